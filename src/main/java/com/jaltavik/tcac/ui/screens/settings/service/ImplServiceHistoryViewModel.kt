/*
 * Loads an indoor unit's service history over BLE and republishes it as LiveData, driven by the
 * connection status. A CONNECTED state selects the unit on the device, and each answer triggers a
 * history request. CONNECTING or DISCONNECTED detaches every pending source. History results
 * re-arm the cycle after a delay, so the list keeps being refreshed while connected. setIndoorUnit
 * must run before a CONNECTED state arrives.
 */
package com.jaltavik.tcac.ui.screens.settings.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.blemodule.models.HistoryEvent
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.blemodule.obtainServiceHistory
import by.melvono.nativeandroid.base.SingleLiveEvent
import by.melvono.nativeandroid.base.addSource
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.BaseResponse
import com.jaltavik.tcac.ble.DeviceConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImplServiceHistoryViewModel(bleContract: BLEContract) : ServiceHistoryViewModel() {
    private lateinit var indoorUnit: IndoorUnit
    private val toshibaRCUData = MutableLiveData<BLEModule.ToshibaRCU>()
    private val parentJob = Job()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)

    /**
     * The mapping runs only while someone observes getConnectionStatus(), so the subscribe chain
     * depends on that observer. It also caches the current device in toshibaRCUData so onCleared
     * can reach it.
     */
    private val connectionDeviceData: LiveData<DeviceConnectionState> =
        Transformations.map(bleContract.connectionStatus) {
            val device = it.device
            toshibaRCUData.value = device
            when (it.state) {
                DeviceConnectionState.CONNECTED -> addConnectionResources(device!!)
                DeviceConnectionState.CONNECTING, DeviceConnectionState.DISCONNECTED -> removeConnectionResources()
            }
            it.state
        }

    private val serviceHistory = MediatorLiveData<List<HistoryEvent>>()
    /**
     * Tracks the sources added to each mediator through the addSource helper, so
     * removeConnectionResources can detach them all at once.
     */
    private val liveDataSources = HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>()
    /**
     * While true, each non-empty history result schedules another request 1000 ms later.
     */
    var shouldMakeAnotherRequest = true

    override fun setIndoorUnit(indoorUnit: IndoorUnit) {
        this.indoorUnit = indoorUnit
    }

    override fun getServiceHistory() = serviceHistory

    override fun getConnectionStatus(): LiveData<DeviceConnectionState> = connectionDeviceData

    private fun addConnectionResources(toshibaRCU: BLEModule.ToshibaRCU) {
        val setIndoor = toshibaRCU.selectEquipment(indoorUnit.id)
        coroutineScope.launch(Dispatchers.Main) {
            this@ImplServiceHistoryViewModel.subscribeToServiceHistory(toshibaRCU, setIndoor)
        }
    }

    private suspend fun subscribeToServiceHistory(
        toshibaRCU: BLEModule.ToshibaRCU,
        setIndoor: SingleLiveEvent<BaseResponse<Int>>
    ) {
        // Request history only after selectEquipment answers. The selection event is then
        // detached, so a later emission cannot start a second request.
        serviceHistory.addSource(liveDataSources, setIndoor) {
            val history = toshibaRCU.obtainServiceHistory()
            serviceHistory.addSource(liveDataSources, history) {
                // Each history LiveData is used for one result only. Detaching it here keeps
                // retries from stacking observers on serviceHistory.
                serviceHistory.removeSource(history)
                liveDataSources[serviceHistory]?.remove(history)
                // An empty list is not published; the request is retried after 500 ms instead.
                if (it.isEmpty()){
                    coroutineScope.async(Dispatchers.IO) {
                        resubscribeToServiceHistory(toshibaRCU,500)
                    }
                }
                else {
                    serviceHistory.value = it
                    if (shouldMakeAnotherRequest) {
                        coroutineScope.async(Dispatchers.IO) {
                            resubscribeToServiceHistory(toshibaRCU,1000)
                        }
                    }
                }
            }
            serviceHistory.removeSource(setIndoor)
            liveDataSources[serviceHistory]?.remove(setIndoor)
        }
    }

    private suspend fun resubscribeToServiceHistory(toshibaRCU: BLEModule.ToshibaRCU, delayLong: Long) {
        delay(delayLong)
        // The old history subscription is dropped before addConnectionResources selects the unit
        // again and starts a fresh chain.
        unsubscribeFromNotifications(toshibaRCU)
        addConnectionResources(toshibaRCU)
    }

    private fun removeConnectionResources() {
        liveDataSources.forEach { (mediator, sources) ->
            sources.forEach { source ->
                mediator.removeSource(source)
            }
        }
        liveDataSources.clear()
    }

    override fun onCleared() {
        // Cancelling the job first stops pending delayed retries from re-subscribing while the
        // device is being released.
        parentJob.cancel()
        toshibaRCUData.value?.selectEquipment(0xFF)
        toshibaRCUData.value?.let {
            unsubscribeFromNotifications(it)
        }
        super.onCleared()
    }

    private fun unsubscribeFromNotifications(toshibaRCU: BLEModule.ToshibaRCU) {
        toshibaRCU.unsubscribeServiceHistory()
    }
}
