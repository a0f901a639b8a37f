/*
 * Implements the add-user-info view model over the BLE connection and the local DAOs. The mapped
 * connection status attaches the connected device's userInfo stream to the user-info mediator.
 * That mediator is filled from the device, or from the cached database row when the reply is empty
 * or incomplete, and leaving CONNECTED detaches every recorded source. The setters write to the
 * connected device if there is one and replace the stored row. setUserInfo also resets the room
 * selection and fires the move-home event. connectionStatus must be observed for any of this
 * wiring to run.
 */
package com.jaltavik.tcac.ui.screens.support.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import by.melvono.blemodule.models.DealerInfo
import by.melvono.blemodule.models.UserInfo
import by.melvono.nativeandroid.base.SingleLiveEvent

import com.jaltavik.tcac.bd.dao.DealerInfoDao
import com.jaltavik.tcac.bd.dao.UserInfoDao
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.models.local.DealerInfoView
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.models.local.UserInfoView

import java.util.HashMap
import java.util.HashSet

class AddUserInfoViewModelImpl(
    private val bleContract: BLEContract,
    private val roomItem: RoomItem,
    private val userInfoDao: UserInfoDao,
    private val dealerInfoDao: DealerInfoDao,
    private val roomManager: RoomManager,
    private val passwordManager: PasswordManager,
) : AddUserInfoViewModel() {

    private val toshibaRCUData: MutableLiveData<BLEModule.ToshibaRCU?> = MutableLiveData<BLEModule.ToshibaRCU?>()
    private val connectionDeviceData: LiveData<DeviceConnectionState> =
        Transformations.map(bleContract.getConnectionStatus()) {
                val device = it.device
                toshibaRCUData.value = device
                when(it.state){
                    // A CONNECTED status is assumed to carry a device, and a null one throws here.
                    DeviceConnectionState.CONNECTED -> addConnectionResources(device!!)
                    DeviceConnectionState.CONNECTING,
                    DeviceConnectionState.DISCONNECTED -> removeConnectionResources()
                }
                return@map it.state
            }

    private val moveToHomeData:SingleLiveEvent<Unit> = SingleLiveEvent()
    /**
     * Records each source attached to each mediator so that removeConnectionResources can detach
     * exactly those. The one-shot cache source is not recorded because it removes itself.
     */
    private val liveDataSources: HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>> =
        HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>()
    private val _userInfoData: MediatorLiveData<UserInfoView> = MediatorLiveData<UserInfoView>()

    override val connectionStatus: LiveData<DeviceConnectionState>
        get() = connectionDeviceData

    override fun moveToHomeData(): SingleLiveEvent<Unit> {
        return moveToHomeData
    }

    override fun getUserInfoData(): LiveData<UserInfoView> {
        return this._userInfoData
    }

    override fun setDealerInfo(dealerInfoView: DealerInfoView) {
        val toshibaRCU = bleContract.getConnectionStatus().value?.device

        toshibaRCU?.setDealerInfo(
            DealerInfo(
                dealerInfoView.name,
                dealerInfoView.address,
                dealerInfoView.phone
            )
        )

        // Deleting before adding keeps a single stored dealer row.
        dealerInfoDao.deleteDealerInfo()
        dealerInfoDao.addDealerInfo(dealerInfoView)
    }

    override fun setUserInfo(name: String, phone: String, address: String) {
        val toshibaRCU = bleContract.getConnectionStatus().value?.device

        toshibaRCU?.setUserInfo(UserInfo(name, address, phone))

        val userInfoView = UserInfoView(name, phone, address)
        userInfoDao.deleteUserInfo()
        userInfoDao.addUserInfo(userInfoView)

        // The previously selected room is deselected and saved before the injected roomItem is
        // saved.
        val room = roomManager.getSelectedRoom()
        if (room != null) {
            room.isSelected = false

            roomManager.updateRoom(room)
        }

        passwordManager.setUserModel(false)

        roomManager.save(this.roomItem)

        // This is fired last, so navigation happens only after the device and database writes have
        // been issued.
        moveToHomeData.call()
    }

    private fun addConnectionResources(toshibaRCU: BLEModule.ToshibaRCU) {
        val userInfo = toshibaRCU.userInfo
        liveDataSources.getOrPut(this._userInfoData) { HashSet() }.add(userInfo)
        this._userInfoData.addSource(
            userInfo
        ) {
            val response = it.response
            if(response == null)
                getUserInfoFromCache()
            else{
                val name: String = response.name
                val address: String = response.address
                val phone: String = response.phone
                // All three fields must be non-blank. For example, name "A", address "" and phone
                // "1" fall back to the cache.
                if (name.isNotBlank() && address.isNotBlank() && phone.isNotBlank()) {
                    this._userInfoData.value = UserInfoView(name, phone, address)
                } else
                    getUserInfoFromCache()
            }

        }
    }

    private fun getUserInfoFromCache() {
        // Assumes the DAO returns a LiveData, and a null one throws.
        val userInfoView = userInfoDao.getUserInfo()!!

        // read the cached value once, then stop listening
        _userInfoData.addSource(userInfoView) {
            it?.let { this._userInfoData.value = it }
            // The source is removed after its first emission even when that value was null, so
            // later database changes are not mirrored.
            _userInfoData.removeSource(userInfoView)
        }
    }

    private fun removeConnectionResources() {
        for ( key in liveDataSources.keys)
            for (value in liveDataSources[key]!!)
                key.removeSource(value)
        // The map is cleared after the loop rather than during it, so it is not modified while
        // being iterated.
        liveDataSources.clear()
    }

}
