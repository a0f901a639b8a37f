/*
 * Supplies connection state and the equipment list for the indoor unit settings screen. Each BLE
 * status update passes through a map that stores the device. On CONNECTED the map attaches the
 * device's equipmentList to equipmentData, and on CONNECTING or DISCONNECTED it detaches every
 * tracked source. The map runs only while getConnectionStatus() is observed, so equipmentData
 * fills only then.
 */
package com.jaltavik.tcac.ui.screens.settings.unit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.blemodule.models.BaseUnit
import by.melvono.nativeandroid.base.FilledData
import by.melvono.nativeandroid.base.addSource
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.managers.PasswordManager

class ImplIndoorUnitViewModel(
    bleContract: BLEContract,
    passwordManager: PasswordManager
) : IndoorUnitViewModel() {

    private val toshibaRCUData: MutableLiveData<BLEModule.ToshibaRCU> = MutableLiveData()
    /**
     * CONNECTED needs a non-null device, or the !! throws. Because map defers this block until an
     * observer is active, liveDataSources, declared further down, is already set when it runs.
     */
    private val connectionDeviceData: LiveData<DeviceConnectionState> = Transformations.map(bleContract.getConnectionStatus()) {
        val toshibaRCU = it.device
        toshibaRCUData.value = toshibaRCU
        when (it.state) {
            DeviceConnectionState.CONNECTED -> addConnectionResources(toshibaRCU!!)
            DeviceConnectionState.CONNECTING -> { removeConnectionResources() }
            DeviceConnectionState.DISCONNECTED -> { removeConnectionResources() }
        }
        it.state
    }

    override val equipmentData: MediatorLiveData<List<BaseUnit>> = MediatorLiveData()
    /**
     * isAdvancedUser() is read once, when the view model is built.
     */
    private val isAdvancedUserData = FilledData(passwordManager.isAdvancedUser())

    override fun getConnectionStatus(): LiveData<DeviceConnectionState> = connectionDeviceData
    override fun isAdvancedUserData(): FilledData<Boolean> = isAdvancedUserData

    private fun addConnectionResources(toshibaRCU: BLEModule.ToshibaRCU) {
        addSource(equipmentData, liveDataSources, toshibaRCU.equipmentList) {
            (it.response ?: return@addSource).let {
                equipmentData.value = it
            }
        }
    }

    private val liveDataSources = HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>()

    /**
     * Detaching on CONNECTING as well as DISCONNECTED keeps an old device's list from staying
     * attached when a new CONNECTED arrives; equipmentData still holds its last value.
     */
    private fun removeConnectionResources() {
        for ((mediatorLiveData, sources) in liveDataSources) {
            sources.forEach { mediatorLiveData.removeSource(it) }
        }
        liveDataSources.clear()
    }
}
