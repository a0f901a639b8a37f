/*
 * Builds the user info LiveData from the BLE connection status. Each status goes through a map
 * transformation. On CONNECTED it adds the device's userInfo as a source of the mediator, and on
 * CONNECTING or DISCONNECTED it removes every recorded source. The map body runs only while
 * connectionStatus has an active observer, so userInfoData gets nothing unless that is also
 * observed.
 */
package com.jaltavik.tcac.ui.screens.support.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.nativeandroid.base.addSource
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.models.local.UserInfoView

class UserInfoViewModelImpl(bleContract: BLEContract) : UserInfoViewModel() {

    private val toshibaRCUData = MutableLiveData<BLEModule.ToshibaRCU?>()
    private val connectionDeviceData: LiveData<DeviceConnectionState>

    private val userInfoMediator = MediatorLiveData<UserInfoView>()

    // Sources added to each mediator, so they can be removed on disconnect
    private val liveDataSources =
        HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>()

    init {
        // Subscribes to the device data while connected and drops it otherwise
        connectionDeviceData = Transformations.map(bleContract.getConnectionStatus()) {
            val device = it.device
            // Stores the device of every status update, null included, before the state is
            // handled.
            toshibaRCUData.value = it.device
            when (it.state) {
                DeviceConnectionState.CONNECTING, DeviceConnectionState.DISCONNECTED -> removeConnectionResources()
                DeviceConnectionState.CONNECTED -> addConnectionResources(device!!)
            }
            return@map it.state
        }
    }

    override val connectionStatus: LiveData<DeviceConnectionState>
        get() = connectionDeviceData

    override val userInfoData: LiveData<UserInfoView>
        get() = userInfoMediator

    private fun addConnectionResources(toshibaRCU: BLEModule.ToshibaRCU) {
        addSource(
            userInfoMediator, liveDataSources, toshibaRCU.userInfo
        ) {
            // Emissions with a null response are skipped, so the mediator keeps its previous
            // value.
            val info = it.response
            if (info != null) {
                val name = info.name
                val address = info.address
                val phone = info.phone
                // The constructor order is name, phone, address, not the order of the locals
                // above.
                userInfoMediator.value = UserInfoView(name, phone, address)
            }
        }
    }

    private fun removeConnectionResources() {
        liveDataSources.forEach { mediator ->
            mediator.value.forEach {
                mediator.key.removeSource(it)
            }
        }
        // Clearing the map means a later CONNECTED starts from an empty record. The mediator
        // itself keeps its last value after its sources are removed.
        liveDataSources.clear()
    }

}
