/*
 * Feeds the equipment screen from the BLE connection status. While connectionStatus is observed,
 * each update stores the device. If the state is CONNECTED, the device's equipment list is
 * attached to equipmentData; otherwise every recorded source is detached. A null or empty list
 * triggers a reload, a one-second pause and a new attachment, at most three times in the life of
 * the view model.
 */
package com.jaltavik.tcac.ui.screens.settings.equipment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.blemodule.models.BaseUnit
import by.melvono.nativeandroid.base.addSource
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule.ToshibaRCU
import com.jaltavik.tcac.ble.DeviceConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImplEquipmentViewModel(bleContract: BLEContract) : EquipmentViewModel() {

    // Equipment mediator data resource
    override val equipmentData = MediatorLiveData<List<BaseUnit>>()

    // Connection state of the RCU
    private val connectionDeviceData = Transformations.map(bleContract.getConnectionStatus()) { connection ->
        val toshibaRCU = connection.device
        toshibaRCUData.value = toshibaRCU
        when (connection.state) {
            // The !! requires a device to be present whenever the state is CONNECTED.
            DeviceConnectionState.CONNECTED -> addConnectionResources(toshibaRCU!!)
            DeviceConnectionState.CONNECTING,
            DeviceConnectionState.DISCONNECTED -> removeConnectionResources()
        }
        connection.state
    }
    private val toshibaRCUData = MutableLiveData<ToshibaRCU>()

    private val liveDataSources = HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>()

    /**
     * Never reset: the values 0, 1 and 2 each allow one retry, so the fourth empty result goes to
     * the else branch.
     */
    private var resubscribeCounter = 0

    private val parentJob = Job()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)

    override val connectionStatus: LiveData<DeviceConnectionState>
        get() = connectionDeviceData

    private fun addConnectionResources(rcu: ToshibaRCU) {
        // Sources of a MediatorLiveData must be added on the main thread, hence Dispatchers.Main.
        coroutineScope.launch (Dispatchers.Main) { subscribeToConnectionResources(rcu) }
    }

    private suspend fun subscribeToConnectionResources(rcu: ToshibaRCU) {
        equipmentData.addSource(liveDataSources, rcu.equipmentList) { equipment ->
            // An empty list is retried a few times before being published
            if (equipment.response.isNullOrEmpty() && resubscribeCounter <= 2) {
                resubscribeCounter++
                coroutineScope.async (Dispatchers.IO) {
                    resubscribeToConnectionResources(rcu)
                }
            } else {
                // Once the retries run out, an empty list is published, but a null response
                // returns without changing the value.
                equipmentData.value = equipment.response ?: return@addSource
            }
        }
    }

    private suspend fun resubscribeToConnectionResources(rcu: ToshibaRCU) {
        rcu.reloadStaticCharacteristics()
        delay(1000)
        addConnectionResources(rcu)
    }

    /**
     * Runs on CONNECTING and DISCONNECTED; it removes every source recorded in liveDataSources
     * from its mediator and then clears the map.
     */
    private fun removeConnectionResources() {
        liveDataSources.forEach {
            for (source in it.value) {
                it.key.removeSource(source)
            }
        }
        liveDataSources.clear()
    }
}
