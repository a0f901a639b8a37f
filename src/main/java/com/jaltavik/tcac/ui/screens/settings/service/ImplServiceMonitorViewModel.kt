/*
 * Drives a service monitor screen that steps through service items 0–255 and reads each item's
 * value from the connected device. Once connectionStatus is observed and reports CONNECTED, the
 * device's service-code stream feeds serviceCodeData, from which the item and value texts are
 * mapped. Stepping the item only edits the held ServiceCode locally. setItemToBle then requests
 * that item and, on the reply, allows one value refresh and raises serviceCodeValueUpdated.
 * setIndoorUnit must run before a CONNECTED state is mapped.
 */
package com.jaltavik.tcac.ui.screens.settings.service

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.blemodule.models.ServiceCode
import by.melvono.nativeandroid.util.toHexWithTwoDigit
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.DeviceConnectionState
import java.math.BigInteger

class ImplServiceMonitorViewModel(private val bleModule: BLEContract) : ServiceMonitorViewModel() {

    /**
     * Read when the connection maps to CONNECTED, so if it is still unset there, a
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var indoorUnit: IndoorUnit

    override val serviceCodeData = MediatorLiveData<ServiceCode>()
    override val serviceCodeItem: LiveData<String> =
        Transformations.map(serviceCodeData) { serviceCode -> serviceCode.item.toHexWithTwoDigit() }
    override val serviceCodeValue: LiveData<String> =
        Transformations.map(serviceCodeData) { serviceCode ->
            if (shouldUpdateValue)
                currentValueOnDisplay =
                    when {
                        serviceCode.value[2].toInt() and 0x01 > 0 ->
                            // If NACK (bit 16 is 1) then App don't display any value
                            ""
                        // Each branch builds a signed big-endian BigInteger from two bytes, but
                        // items 0x00 and 0x01 swap the byte order. For example, value [0x02, 0x01]
                        // gives 258 here and 513 otherwise, and a leading byte of 0x80 or more
                        // gives a negative number.
                        serviceCode.item == 0x00
                                || serviceCode.item == 0x01 ->
                            BigInteger(byteArrayOf(serviceCode.value[1], serviceCode.value[0]))
                                .toString() // magic addresses 00 and 01
                        else ->
                            BigInteger(byteArrayOf(serviceCode.value[0], serviceCode.value[1]))
                                .toString() // Bit0~15 = Value to display on the screen
                    }
            // Cleared after every evaluation, so only the first emission after setItemToBle
            // refreshes the value.
            shouldUpdateValue = false
            currentValueOnDisplay
        }
    private val serviceCodeValueUpdatedData = MutableLiveData<Boolean>()
    override val serviceCodeValueUpdated: MutableLiveData<Boolean>
        get() = serviceCodeValueUpdatedData
    private val connectionDeviceData: LiveData<DeviceConnectionState> =
        Transformations.map(bleModule.connectionStatus) { connection ->
            when (connection.state) {
                DeviceConnectionState.CONNECTED -> {
                    Log.d(javaClass.simpleName, "status is CONNECTED")
                    connection.device?.let { toshibaRCU ->
                        toshibaRCU.selectEquipment(indoorUnit.id)
                        // Replies with a null response are dropped rather than clearing the
                        // current code.
                        serviceCodeData.addSource(toshibaRCU.getServiceCode()) {
                            it.response?.let { response -> serviceCodeData.value = response }
                        }
                    }
                }
                DeviceConnectionState.CONNECTING,
                DeviceConnectionState.DISCONNECTED ->
                    Log.d(javaClass.simpleName, "status is CONNECTING or DISCONNECTED")
            }
            return@map connection.state
        }
    override val connectionStatus: LiveData<DeviceConnectionState>
        get() = connectionDeviceData
    private val shouldShowCodeValueData = MutableLiveData<Boolean>()
    override val shouldShowCodeValue: LiveData<Boolean>
        get() = shouldShowCodeValueData

    private var shouldUpdateValue: Boolean = true
    private var currentValueOnDisplay = ""

    override fun setIndoorUnit(indoorUnit: IndoorUnit) {
        this.indoorUnit = indoorUnit
    }

    override fun increaseServiceItem() {
        Log.d(javaClass.simpleName, "increaseServiceItem()")
        serviceCodeData.value?.let {
            // A null item returns from the whole method without posting; otherwise 255 wraps to 0.
            it.item =
                (it.item ?: return).plus(1).let { item ->
                    if (item > 255) {
                        0
                    } else {
                        item
                    }
                }
            serviceCodeData.value = it
        }
    }

    override fun reduceServiceItem() {
        Log.d(javaClass.simpleName, "reduceServiceItem()")
        serviceCodeData.value?.let {
            it.item =
                (it.item ?: return).minus(1).let { item ->
                    if (item < 0) {
                        255
                    } else {
                        item
                    }
                }
            serviceCodeData.value = it
        }
    }

    override fun setItemToBle() {
        serviceCodeData.value?.let { serviceCode ->
            bleModule.connectionStatus.value?.device?.getServiceCode(
                serviceCode.item ?: return
            )?.let { baseResponseEvent ->
                serviceCodeData.addSource(baseResponseEvent) {
                    shouldUpdateValue = true
                    serviceCodeData.value = it.response
                    serviceCodeData.removeSource(baseResponseEvent)
                    serviceCodeValueUpdatedData.value = true
                }
            }
        }
    }

    override fun onCleared() {
        // If a device is connected, selects equipment 255 on it before the view model is torn
        // down.
        bleModule.connectionStatus.value?.device?.selectEquipment(255)
        super.onCleared()
    }
}
