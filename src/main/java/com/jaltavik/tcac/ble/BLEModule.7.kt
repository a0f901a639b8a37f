package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.DEFAULT_FORMAT
import by.melvono.blemodule.models.DEFAULT_INCREMENT
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.HistoryEvent
import by.melvono.blemodule.models.LouverConfiguration
import by.melvono.blemodule.models.LouverHorizontalConfiguration
import by.melvono.blemodule.models.LouverHorizontalStep
import by.melvono.blemodule.models.LouverVerticalStep
import by.melvono.blemodule.models.NoticeCode
import by.melvono.blemodule.models.NoticeState
import by.melvono.blemodule.models.PreHeatingState
import by.melvono.blemodule.models.QuickMode
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.RepairCode
import by.melvono.blemodule.models.RepairState
import by.melvono.blemodule.models.SelfCleaningState
import by.melvono.blemodule.models.SmartDry
import by.melvono.blemodule.models.StandByMode
import by.melvono.blemodule.models.SupportedFanSpeedsConfig
import by.melvono.blemodule.models.SupportedQuickMode
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.TemperatureIncrement
import by.melvono.blemodule.models.TestRun
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.beepiz.bluetooth.gattcoroutines.OperationFailedException
import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BLEModule : BLEContract {
    private val connectionStatus = MutableLiveData<DeviceConnection>()
    /**
     * Every request is launched separately on this scope, so requests run concurrently and their
     * results can arrive in any order.
     */
    private val connectionScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    // "Probable" requests do nothing when the characteristic is not present on the device.
    private fun <T> generateGetProbableRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ) : SingleLiveEvent<BaseResponse<T>> {
        // The event is returned at once and filled later from the IO coroutine through postValue,
        // so callers must observe it rather than read it straight away.
        val event = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            try {
                with(requireConnection()) {
                    // As with the probable write, a missing characteristic leaves the event
                    // without any value.
                    characteristic(
                        serviceUUID,
                        characteristicUUID
                    )
                        ?.let { characteristic ->
                            event.postValue(BaseResponse(data = readCharacteristic(characteristic).let(
                                responseMapper
                            )))
                        }
                }
            } catch (e: OperationFailedException) {
                // Only OperationFailedException becomes an error response, carrying its status
                // code and an empty message. Any other failure ends the coroutine without posting
                // anything.
                event.postValue(BaseResponse(error = Error(e.statusCode, "")))
            }
        }
        // Returned before the read has run, so the event is still empty here.
        return event
    }
    private fun <T> generateSetRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        value: ByteArray,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ) : SingleLiveEvent<BaseResponse<T>> {
        val event = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            try {
                with(requireConnection()) {
                    // Unlike the probable variants, this write expects the characteristic to be
                    // present on the device.
                    val characteristic = requireCharacteristic(
                        serviceUUID,
                        characteristicUUID
                    )
                    // The value must be set before writeCharacteristic, because Android writes
                    // whatever value the characteristic object holds at that moment.
                    characteristic.value = value
                    // With no-response writes the device sends no acknowledgement, so a successful
                    // write does not mean the unit accepted the value.
                    characteristic.writeType = BluetoothGattCharacteristic
                        .WRITE_TYPE_NO_RESPONSE
                    writeCharacteristic(characteristic)
                        .let { event.postValue(BaseResponse(data = responseMapper(it))) }
                }
            } catch (e: OperationFailedException) {
                // Same error mapping as the read, with the status code kept and an empty message.
                event.postValue(BaseResponse(error = Error(e.statusCode, "")))
            }
        }
        return event
    }
    private fun <T> generateSetProbableRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        value: ByteArray,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ) : SingleLiveEvent<BaseResponse<T>> {
        val event = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            try {
                with(requireConnection()) {
                    // When this returns null, nothing is posted at all, so observers of the
                    // returned event never receive a value.
                    characteristic(
                        serviceUUID,
                        characteristicUUID
                    )
                        ?.let { characteristic ->
                            characteristic.value = value
                            characteristic.writeType = BluetoothGattCharacteristic
                                .WRITE_TYPE_NO_RESPONSE
                            // The mapper gets the characteristic returned by the write, not the
                            // original object.
                            event.postValue(
                                BaseResponse(
                                    data = writeCharacteristic(characteristic).let(responseMapper)
                                )
                            )
                        }
                }
            } catch (e: OperationFailedException) {
                event.postValue(BaseResponse(error = Error(e.statusCode, "")))
            }
        }
        return event
    }

    companion object

    /**
     * This is an inner class so it can derive its state from the module-wide connectionStatus.
     */
    inner class ToshibaRCU(private val macAddress: String) {
        var outdoorUnitsCount = 0
        var indoorUnitsCount = 0
        var tccLinkVersion = 0
        var supportedModes = ArraySet<RemoteMode>()
        var supportedQuickModes = ArraySet<SupportedQuickMode>()
        var temperatureFormat: TemperatureFormat = DEFAULT_FORMAT
        var temperatureIncrement: TemperatureIncrement = DEFAULT_INCREMENT
        var supportedFanSpeeds = SupportedFanSpeedsConfig()
        var temperatureLowerLimit = 0f
        private var temperatureUpperLimit = 0f
        private var supportedLoverPositions = LouverConfiguration.NONE
        private var supportedHorizontalLouver = LouverHorizontalConfiguration.NONE
        private var supportedLoverSettings = false
        private var supportedVerticalLouverSteps = 0
        var setOffTimerSeconds = 0
        var setOnTimerSeconds = 0
        private val subscriptionsMap = mutableMapOf<LiveData<*>, Int>()
        /**
         * This follows the module's single shared connectionStatus, so each ToshibaRCU instance
         * sees updates for that one connection.
         */
        private val deviceConnectionStatus: LiveData<DeviceConnectionState> = Transformations.map(connectionStatus) { connection ->
            if (macAddress == this.macAddress) connection.state else DeviceConnectionState.DISCONNECTED
        }
        val observableMode = MutableLiveData<RemoteMode>()
        val observableQuickMode = MutableLiveData<QuickMode>()
        val observableSmartDry = MutableLiveData<SmartDry>()
        val observableSettingsTemperature = MutableLiveData<Float>()
        val observableHorizontalLouverStep = MutableLiveData<LouverHorizontalStep>()
        val observableVerticalLouverStep = MutableLiveData<LouverVerticalStep>()
        val observableSupportedHorizontalLouverSteps = MutableLiveData<Int>()
        val observableSupportedVerticalLouverSteps = MutableLiveData<Int>()
        val observableFanSpeed = MutableLiveData<FanSpeed>()
        val observableDNAddress = MutableLiveData<Int>()
        val observableDNValue = MutableLiveData<Int>()
        val observableTestRun = MutableLiveData<TestRun>()
        val observableRepairState = MutableLiveData<RepairState>()
        val observableRepairCode = MutableLiveData<RepairCode>()
        val observablePreHeatingState = MutableLiveData<PreHeatingState>()
        val observableSelfCleaningState = MutableLiveData<SelfCleaningState>()
        val observableCentralControlLock = MutableLiveData<CentralControlLock>()
        val observableChildLock = MutableLiveData<ChildLock>()
        val observableStandByMode = MutableLiveData<StandByMode>()
        val observableServiceHistory = MutableLiveData<List<HistoryEvent>>()
        val observableNoticeState = MutableLiveData<NoticeState>()
        val observableNoticeCode = MutableLiveData<NoticeCode>()
        fun getMACAddress(): String = macAddress
    }
}
