/*
 * Supplies connection state and the equipment list for the outdoor unit settings screen. Every
 * status update from BLEContract goes through a map that records the device. On CONNECTED the map
 * adds the device's equipmentList as a source of equipmentData, and on CONNECTING or DISCONNECTED
 * it removes all tracked sources. The map runs only while getConnectionStatus() has an observer,
 * so equipment arrives only while the screen watches it.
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

class ImplOutdoorUnitViewModel(
        bleContract: BLEContract,
        passwordManager: PasswordManager
) : OutdoorUnitViewModel() {

    private val toshibaRCUData: MutableLiveData<BLEModule.ToshibaRCU> = MutableLiveData()
    /**
     * A CONNECTED update without a device throws at the !!. This block is deferred until the
     * result is observed, so liveDataSources below is initialised by then.
     */
    private val connectionDeviceData: LiveData<DeviceConnectionState> = Transformations.map(bleContract.getConnectionStatus()) {
        val rcu = it.device
        // Mirrors the latest device, which may be null on non-connected states.
        toshibaRCUData.value = rcu
        when (it.state) {
            DeviceConnectionState.CONNECTED -> addConnectionResources(rcu!!)
            DeviceConnectionState.CONNECTING -> removeConnectionResources()
            DeviceConnectionState.DISCONNECTED -> removeConnectionResources()
        }
        it.state
    }

    override val equipmentData: MediatorLiveData<List<BaseUnit>> = MediatorLiveData()
    /**
     * The advanced-user flag is taken once, at construction.
     */
    private val isAdvancedUserData = FilledData(passwordManager.isAdvancedUser())

    override fun getConnectionStatus(): LiveData<DeviceConnectionState> = connectionDeviceData
    override fun isAdvancedUserData(): FilledData<Boolean> = isAdvancedUserData

    private fun addConnectionResources(toshibaRCU: BLEModule.ToshibaRCU) {
        // liveDataSources is handed to addSource so removeConnectionResources can later detach
        // what was added; a null response leaves equipmentData unchanged.
        addSource(equipmentData, liveDataSources, toshibaRCU.equipmentList) {
            (it.response ?: return@addSource).let { data ->
                equipmentData.value = data
            }
        }
    }

    private val liveDataSources = HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>()

    /**
     * Clearing the map after detaching means the next CONNECTED starts from an empty set of
     * sources.
     */
    private fun removeConnectionResources() {
        for ((mediatorLiveData, sources) in liveDataSources) {
            sources.forEach { mediatorLiveData.removeSource(it) }
        }
        liveDataSources.clear()
    }
}
