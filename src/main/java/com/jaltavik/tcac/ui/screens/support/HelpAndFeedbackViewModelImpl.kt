/*
 * Feeds the help and feedback streams from a BLE device connection, driven by the connection
 * status stream. Each status stores its device. A CONNECTED status attaches the device's service
 * history, equipment list, dealer info and user info as sources of private mediators, while
 * DISCONNECTED or CONNECTING detaches every recorded source. indoorModel combines the equipment
 * list and the history. onCleared unsubscribes the last stored device from service history
 * notifications.
 */
package com.jaltavik.tcac.ui.screens.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import by.melvono.blemodule.models.BaseUnit
import by.melvono.blemodule.models.HistoryEvent
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.blemodule.obtainServiceHistory
import by.melvono.nativeandroid.base.addSource

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule.ToshibaRCU
import com.jaltavik.tcac.ble.DeviceConnectionState

import java.util.HashMap
import java.util.HashSet

class HelpAndFeedbackViewModelImpl(bleContract: BLEContract) : HelpAndFeedbackViewModel() {

    private val toshibaRCUData = MutableLiveData<ToshibaRCU?>()

    /**
     * Transformations.map runs this lambda only while connectionStatus has an active observer, so
     * sources are attached and detached only while it is observed. It never runs during
     * construction, which lets it use fields declared further down.
     */
    override val connectionStatus: LiveData<DeviceConnectionState> =
        Transformations.map(bleContract.getConnectionStatus()) { deviceConnection ->
            val device = deviceConnection.device
            toshibaRCUData.value = device

            when (deviceConnection.state) {
                // A CONNECTED status must carry a non-null device, because a null one throws here.
                DeviceConnectionState.CONNECTED -> addConnectionResources(device!!)
                DeviceConnectionState.DISCONNECTED, DeviceConnectionState.CONNECTING -> removeConnectionResources()
            }
            return@map deviceConnection.state
        }
    private val listEquipmentData = MediatorLiveData<List<BaseUnit>>()
    private val serviceHistoryData = MediatorLiveData<List<HistoryEvent>>()
    private val dealerPhoneNumberData = MediatorLiveData<String>()
    private val userPhoneNumberData = MediatorLiveData<String>()

    // Model of the indoor unit whose address matches the first service history event
    override val indoorModel: LiveData<String> =
        MediatorLiveData<String>().apply {
            // Both maps compute the same result, and each reads the other input's current value,
            // so the model updates whichever input changes. For example, equipment arriving before
            // history yields "" until the history arrives and that computation finds the match.
            val equipmentFilled = Transformations.map(listEquipmentData) { listEquipment ->
                serviceHistoryData.value?.let { historyEvents ->
                    if (historyEvents.isNotEmpty()) {
                        val firstHistory = historyEvents[0]
                        listEquipment.forEach { indoorUnit ->
                            if (indoorUnit is IndoorUnit) {
                                if (firstHistory.compareAddressWithIndoorUnit(indoorUnit)) {
                                    // Because forEach is inline, return@map leaves the loop and
                                    // the let at once, so the first matching indoor unit wins.
                                    return@map indoorUnit.model.trim()
                                }
                            }
                        }
                    }
                }
                return@map ""
            }
            val historyFilled = Transformations.map(serviceHistoryData) { serviceHistory ->
                if (serviceHistory.isEmpty()) return@map ""
                listEquipmentData.value?.forEach { indoorUnit ->
                    if (indoorUnit is IndoorUnit) {
                        val firstHistory = serviceHistory[0]
                        if (firstHistory.compareAddressWithIndoorUnit(indoorUnit)) {
                            return@map indoorUnit.model.trim()
                        }
                    }
                }
                return@map ""
            }
            addSource(equipmentFilled) {
                this.value = it
            }
            addSource(historyFilled) {
                this.value = it
            }
        }

    /**
     * Maps each mediator to the sources attached to it, so removeConnectionResources can detach
     * them all and then empty the map.
     */
    private val liveDataSources = HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>()

    override val serviceHistory: LiveData<List<HistoryEvent>> = serviceHistoryData
    override val dealerPhoneNumber: LiveData<String> = dealerPhoneNumberData
    override val userPhoneNumber: LiveData<String> = userPhoneNumberData

    private fun addConnectionResources(device: ToshibaRCU) {
        addSource(serviceHistoryData, liveDataSources, device.obtainServiceHistory()) { history ->
            serviceHistoryData.value = history
        }
        addSource(listEquipmentData, liveDataSources, device.equipmentList) { response ->
            response.response?.let {
                listEquipmentData.value = it
            }
        }
        addSource(dealerPhoneNumberData, liveDataSources, device.dealerInfo) { response ->
            val dealerInfo = response.response ?: return@addSource
            dealerPhoneNumberData.value = dealerInfo.phone
        }
        addSource(userPhoneNumberData, liveDataSources, device.userInfo) { response ->
            val userInfo = response.response ?: return@addSource
            userPhoneNumberData.value = userInfo.phone
        }
    }

    private fun removeConnectionResources() {
        liveDataSources.forEach { mediatorLiveData, hashSetLiveData ->
            hashSetLiveData.forEach { liveData ->
                mediatorLiveData.removeSource(liveData)
            }
        }
        liveDataSources.clear()
    }

    private fun unsubscribeFromNotifications(device: ToshibaRCU) {
        device.unsubscribeServiceHistory()
    }

    override fun onCleared() {
        // toshibaRCUData holds the device from the most recent status, so if that status carried a
        // null device, nothing is unsubscribed.
        toshibaRCUData.value?.let { device ->
            unsubscribeFromNotifications(device)
        }
        super.onCleared()
    }
}
