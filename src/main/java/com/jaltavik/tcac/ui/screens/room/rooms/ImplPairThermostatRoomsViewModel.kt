/*
 * Backs the room list used while pairing thermostats and exposes RoomManager's rooms and the
 * selected room's name. Selecting or removing a room becomes BLE connect and disconnect calls.
 * Selecting clears the previous selection before marking the new room, so this path leaves one
 * room selected. Removal also deletes the room's custom scenes and recomputes whether the Next
 * button is disabled, and each change refreshes shouldShowAdvancedItem from
 * RoomManager.selectedRoom.
 */
package com.jaltavik.tcac.ui.screens.room.rooms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.blemodule.BluetoothReceiverManager
import by.melvono.nativeandroid.base.FilledData
import com.jaltavik.tcac.bd.dao.CustomScenesDao
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.models.local.RoomItem

class ImplPairThermostatRoomsViewModel(
    private val bluetoothManager: BluetoothReceiverManager,
    private val roomManager: RoomManager,
    private val bleContract: BLEContract,
    private val customScenesDao: CustomScenesDao
) : PairThermostatRoomsViewModel() {

    /**
     * Computed when the view model is built and again after a room is removed.
     */
    private val shouldDisableNextButtonData = FilledData(roomManager.isRoomsOverFlowed())
    private val shouldShowAdvancedItem = MutableLiveData<Boolean>()
    private val roomWasSelectedLiveData = MutableLiveData<Boolean>()

    /**
     * Emits null while no room is selected.
     */
    override fun titleToolbarData(): LiveData<String> =
        Transformations.map(roomManager.getSelectedRoomsData()) { it?.name }

    override fun shouldDisableNextButtonData() = shouldDisableNextButtonData

    override fun roomsData() = roomManager.roomsData

    override fun removeRoomItem(roomItem: RoomItem) {
        // Disconnects only when the removed room is the selected one, since selectRoom opens
        // connections only for the selected room.
        if (roomItem.isSelected) {
            bleContract.disconnectFromDevice()
        }

        roomManager.removeItem(roomItem)
        // Only removal updates this value here, and selecting a room leaves it unchanged.
        shouldDisableNextButtonData.postValue(roomManager.isRoomsOverFlowed())

        // remove scenes of the room
        customScenesDao.deleteCustomScenesByMacAddress(roomItem.macAddress)

        shouldShowAdvancedItem.postValue(
            roomManager.selectedRoom != null
        )
    }

    override fun selectRoom(roomItem: RoomItem) {
        // unselect previous room
        roomManager.selectedRoom?.also {
            it.isSelected = false
            roomManager.updateRoom(it)
            bleContract.disconnectFromDevice()
        }

        // selecting current room
        roomItem.isSelected = true
        roomManager.updateRoom(roomItem)
        // connect only when Bluetooth is enabled
        if (bluetoothManager.stateLiveData.value == BluetoothReceiverManager.State.ON) {
            bleContract.connectToDevice(roomItem.macAddress)
        }

        shouldShowAdvancedItem.postValue(roomManager.selectedRoom != null)
    }

    override fun shouldShowAdvanceFlow() = shouldShowAdvancedItem
    override fun roomWasSelectedLiveData() = roomWasSelectedLiveData
}
