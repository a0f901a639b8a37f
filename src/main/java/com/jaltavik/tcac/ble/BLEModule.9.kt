package com.jaltavik.tcac.ble

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import by.melvono.blemodule.models.BaseUnit
import by.melvono.blemodule.models.DNCode
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.HistoryEvent
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.blemodule.models.LouverHorizontalStep
import by.melvono.blemodule.models.LouverPosition
import by.melvono.blemodule.models.LouverVerticalStep
import by.melvono.blemodule.models.RemoteRole
import by.melvono.blemodule.models.ServiceCode
import by.melvono.blemodule.models.SmartDry
import by.melvono.blemodule.models.SupportedFanSpeedsConfig
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.TemperatureIncrement
import by.melvono.blemodule.models.TestRun
import by.melvono.blemodule.models.getSupportedFanSpeedValue
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.toByte
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * connectionScope runs the multi-step lookups started by ToshibaRCU. Once it is cancelled, later
 * launches never run their block, so the events those calls return never receive a value.
 */
class BLEModule(private val connectionScope: CoroutineScope) : BLEContract {

    companion object

    // Wraps the installer and basic-service characteristics of the unit as get, set,
    // subscribe and unsubscribe calls, and runs some lookups on the connection scope.
    inner class ToshibaRCU {
        /**
         * Returned for the frost-protection marker in place of a temperature. It holds 0f until
         * assigned, so a marker read before then reports 0.0.
         */
        private var temperatureLowerLimit = 0f

        /**
         * Passed to getSupportedFanSpeedValue on every setFanSpeed call. It stays null until
         * assigned, so the byte written for a given FanSpeed can differ before and after that.
         */
        private var supportedFanSpeeds: SupportedFanSpeedsConfig? = null

        /**
         * Each observable is kept for the life of this instance. The subscribe and unsubscribe
         * calls for one characteristic are handed the same LiveData, so observers of that instance
         * see both.
         */
        private val observableSmartDry = MutableLiveData<SmartDry>()

        private val observableSettingsTemperature = MutableLiveData<Float>()

        private val observableHorizontalLouverStep = MutableLiveData<LouverHorizontalStep>()

        private val observableVerticalLouverStep = MutableLiveData<LouverVerticalStep>()

        private val observableSupportedVerticalLouverSteps = MutableLiveData<Int>()

        private val observableFanSpeed = MutableLiveData<FanSpeed>()

        private val observableDNAddress = MutableLiveData<Int>()

        private val observableDNValue = MutableLiveData<Int>()

        private val observableTestRun = MutableLiveData<TestRun>()

        fun setSmartDry(levels: SmartDry): SingleLiveEvent<BaseResponse<SmartDry>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_SMART_DRY,
                byteArrayOf(levels.value.toByte()),
                setSmartDryMapper
            )

        fun getSmartDry(): SingleLiveEvent<BaseResponse<SmartDry>> =
            generateGetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_SMART_DRY,
                getSmartDryMapper
            )

        fun subscribeSmartDry(): LiveData<SmartDry> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_SMART_DRY,
                observableSmartDry,
                subscribeSmartDryMapper
            )

        fun unsubscribeSmartDry(): LiveData<SmartDry> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_SMART_DRY,
                observableSmartDry
            )

        // The frost-protection marker maps to the lower limit; other raw values are half degrees.
        private fun getTemperatureWithoutFrostProtection(value: Int): Float =
            if (value == getFrostProtection()) {
                // The marker shares the characteristic with real setpoints, so it has to be
                // checked before the halving below. Otherwise it would be shown as a temperature
                // of half its raw value.
                temperatureLowerLimit
            } else {
                // The raw value counts half degrees, so 45 reads as 22.5.
                value.toFloat() / 2
            }

        fun subscribeSettingsTemperature(): LiveData<Float> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.TEMPERATURE,
                observableSettingsTemperature,
                subscribeSettingsTemperatureMapper
            )

        fun unsubscribeSettingsTemperature(): LiveData<Float> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.TEMPERATURE,
                observableSettingsTemperature
            )

        /**
         * Sent as a count of half degrees in one byte: 22.5 is written as 45. toInt truncates, so
         * 22.3 becomes 44 and is stored as 22.0. Only 0 to 63.5 fit in 0 to 127.
         */
        fun setSettingsTemperature(temperature: Float): SingleLiveEvent<BaseResponse<Float>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.TEMPERATURE,
                byteArrayOf((temperature * 2).toInt().toByte()),
                setSettingsTemperatureMapper
            )

        /**
         * Writes the marker to the same TEMPERATURE characteristic as setSettingsTemperature.
         * Reads of that characteristic must therefore tell the marker apart, as
         * getTemperatureWithoutFrostProtection does.
         */
        fun setFrostProtection(): SingleLiveEvent<BaseResponse<Boolean>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.TEMPERATURE,
                byteArrayOf(getFrostProtection().toByte()),
                setFrostProtectionMapper
            )

        fun getSettingsTemperature(): SingleLiveEvent<BaseResponse<Float>> =
            generateGetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.TEMPERATURE,
                getSettingsTemperatureMapper
            )

        fun setTemperatureFormat(
            temperatureFormat: TemperatureFormat
        ): SingleLiveEvent<BaseResponse<TemperatureFormat>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEMPERATURE_FORMAT,
                byteArrayOf(temperatureFormat.value.toByte()),
                setTemperatureFormatMapper
            )

        fun getTemperatureFormat(): SingleLiveEvent<BaseResponse<TemperatureFormat>> =
            generateGetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEMPERATURE_FORMAT,
                getTemperatureFormatMapper
            )

        fun setTemperatureIncrement(
            temperatureIncrement: TemperatureIncrement
        ): SingleLiveEvent<BaseResponse<TemperatureIncrement>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEMPERATURE_INCREMENT,
                byteArrayOf(temperatureIncrement.value.toByte()),
                setTemperatureIncrementMapper
            )

        fun getTemperatureIncrement(): SingleLiveEvent<BaseResponse<TemperatureIncrement>> =
            generateGetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEMPERATURE_INCREMENT,
                getTemperatureIncrementMapper
            )

        fun setLouverPosition(position: LouverPosition): SingleLiveEvent<BaseResponse<LouverPosition>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.LOUVER_POSITION,
                byteArrayOf(position.value.toByte()),
                setLouverPositionMapper
            )

        fun getLouverPosition(): SingleLiveEvent<BaseResponse<LouverPosition>> =
            generateGetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.LOUVER_POSITION,
                getLouverPositionMapper
            )

        fun subscribeHorizontalLouverStep(): LiveData<LouverHorizontalStep> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.HORIZONTAL_LOUVER_STEP,
                observableHorizontalLouverStep,
                subscribeHorizontalLouverStepMapper
            )

        fun unsubscribeHorizontalLouverStep(): LiveData<LouverHorizontalStep> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.HORIZONTAL_LOUVER_STEP,
                observableHorizontalLouverStep
            )

        /**
         * Unlike the other louver calls, the horizontal step goes through the Probable request
         * variants for both set and get.
         */
        fun setHorizontalLouverStep(step: LouverHorizontalStep): SingleLiveEvent<BaseResponse<LouverHorizontalStep>> =
            generateSetProbableRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.HORIZONTAL_LOUVER_STEP,
                byteArrayOf(step.value.toByte()),
                setHorizontalLouverStepMapper
            )

        fun getHorizontalLouverStep(): SingleLiveEvent<BaseResponse<LouverHorizontalStep>> =
            generateGetProbableRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.HORIZONTAL_LOUVER_STEP,
                getHorizontalLouverStepMapper
            )

        fun subscribeSupportedVerticalLouverSteps(): LiveData<Int> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_VERTICAL_LOUVER_STEPS,
                observableSupportedVerticalLouverSteps,
                subscribeSupportedVerticalLouverStepsMapper
            )

        fun unsubscribeSupportedVerticalLouverSteps(): LiveData<Int> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_VERTICAL_LOUVER_STEPS,
                observableSupportedVerticalLouverSteps
            )

        fun subscribeVerticalLouverStep(): LiveData<LouverVerticalStep> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.VERTICAL_LOUVER_STEP,
                observableVerticalLouverStep,
                subscribeVerticalLouverStepMapper
            )

        fun unsubscribeVerticalLouverStep(): LiveData<LouverVerticalStep> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.VERTICAL_LOUVER_STEP,
                observableVerticalLouverStep
            )

        fun setVerticalLouverStep(step: LouverVerticalStep): SingleLiveEvent<BaseResponse<LouverVerticalStep>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.VERTICAL_LOUVER_STEP,
                byteArrayOf(step.value.toByte()),
                setVerticalLouverStepMapper
            )

        fun getVerticalLouverStep(): SingleLiveEvent<BaseResponse<LouverVerticalStep>> =
            generateGetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.VERTICAL_LOUVER_STEP,
                getVerticalLouverStepMapper
            )

        fun subscribeFanSpeed(): LiveData<FanSpeed> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.FAN_SPEED,
                observableFanSpeed,
                subscribeFanSpeedMapper
            )

        fun unsubscribeFanSpeed(): LiveData<FanSpeed> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.FAN_SPEED,
                observableFanSpeed
            )

        /**
         * The FanSpeed is not sent as its own value. It is translated against the supported-speeds
         * config first, so the same speed may be sent as different bytes on units with different
         * configs.
         */
        fun setFanSpeed(speed: FanSpeed): SingleLiveEvent<BaseResponse<FanSpeed>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.FAN_SPEED,
                byteArrayOf(getSupportedFanSpeedValue(speed, supportedFanSpeeds).toByte()),
                setFanSpeedMapper
            )

        fun getFanSpeed(): SingleLiveEvent<BaseResponse<FanSpeed>> =
            generateGetRequest(BLEAttributes.BASIC_SERVICE, BLEAttributes.FAN_SPEED, getFanSpeedMapper)

        fun getSupportedFanSpeed(): SingleLiveEvent<BaseResponse<SupportedFanSpeedsConfig>> =
            generateGetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_FAN_SPEEDS,
                getSupportedFanSpeedMapper
            )

        fun setRemoteRole(role: RemoteRole): SingleLiveEvent<BaseResponse<RemoteRole>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.REMOTE_MODE,
                byteArrayOf(role.value.toByte()),
                setRemoteRoleMapper
            )

        fun getRemoteRole(): SingleLiveEvent<BaseResponse<RemoteRole>> =
            generateGetRequest(BLEAttributes.INSTALLER_SERVICE, BLEAttributes.REMOTE_MODE, getRemoteRoleMapper)

        fun subscribeTestRun(): LiveData<TestRun> =
            subscribeOnNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEST_RUN,
                observableTestRun,
                subscribeTestRunMapper
            )

        fun unsubscribeTestRun(): LiveData<TestRun> =
            unsubscribeFromNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEST_RUN,
                observableTestRun
            )

        fun setTestRun(state: TestRun): SingleLiveEvent<BaseResponse<TestRun>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEST_RUN,
                byteArrayOf(state.value.toByte()),
                setTestRunMapper
            )

        fun getTestRun(): SingleLiveEvent<BaseResponse<TestRun>> =
            generateGetRequest(BLEAttributes.INSTALLER_SERVICE, BLEAttributes.TEST_RUN, getTestRunMapper)

        /**
         * The event is returned before the coroutine runs. Callers must observe it, because the
         * result arrives later from getEquipmentListBlock.
         */
        fun getEquipmentList(): SingleLiveEvent<BaseResponse<List<BaseUnit>>> {
            val event = SingleLiveEvent<BaseResponse<List<BaseUnit>>>()
            connectionScope.launch {
                // This ToshibaRCU is passed so the block can issue its own requests through these
                // methods.
                getEquipmentListBlock(
                    bleContract = this@BLEModule,
                    toshibaRCU = this@ToshibaRCU,
                    event = event
                )
            }
            return event
        }

        /**
         * Like getEquipmentList, this returns at once and the value is posted later. indoorIndex
         * is forwarded unchanged.
         */
        fun getIndoorUnit(indoorIndex: Int): SingleLiveEvent<BaseResponse<IndoorUnit>> {
            val event = SingleLiveEvent<BaseResponse<IndoorUnit>>()
            connectionScope.launch {
                getIndoorUnitBlock(
                    bleContract = this@BLEModule,
                    event = event,
                    indoorIndex = indoorIndex,
                    toshibaRCU = this@ToshibaRCU
                )
            }
            return event
        }

        /**
         * toByte keeps only the low 8 bits, so unitId 300 is sent as 44 and ids above 255 reach a
         * different unit.
         */
        fun selectEquipment(unitId: Int): SingleLiveEvent<BaseResponse<Int>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.UNIT,
                byteArrayOf(unitId.toByte()),
                selectEquipmentMapper
            )

        /**
         * A null dnAddress is passed to getDNCodeBlock as is. The choice of what to read is left
         * to that block.
         */
        fun getDNCode(dnAddress: Int? = null): SingleLiveEvent<BaseResponse<DNCode>> {
            val event = SingleLiveEvent<BaseResponse<DNCode>>()
            connectionScope.launch {
                getDNCodeBlock(this@BLEModule, event, dnAddress, this@ToshibaRCU)
            }
            return event
        }

        /**
         * Same single-byte rule as selectEquipment: only the low 8 bits of dnValue are sent.
         */
        fun setDNValue(dnValue: Int): SingleLiveEvent<BaseResponse<Int>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_VALUE,
                byteArrayOf(dnValue.toByte()),
                setDNValueMapper
            )

        /**
         * Unlike the other setters, this writes a fixed multi-byte payload, the string's UTF-8
         * bytes, rather than one value byte.
         */
        fun resetDN(): SingleLiveEvent<BaseResponse<Boolean>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_RESET,
                "Eg5cDKGeK4\$Ss\$BA\$OfelxKFIn8Nc*gU".toByteArray(),
                resetDNMapper
            )

        fun subscribeDNAddress(): LiveData<Int> =
            subscribeOnNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_ADDRESS,
                observableDNAddress,
                subscribeDNAddressMapper
            )

        fun unsubscribeDNAddress(): LiveData<Int> =
            unsubscribeFromNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_ADDRESS,
                observableDNAddress
            )

        fun subscribeDNValue(): LiveData<Int> =
            subscribeOnNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_VALUE,
                observableDNValue,
                subscribeDNValueMapper
            )

        fun unsubscribeDNValue(): LiveData<Int> =
            unsubscribeFromNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_VALUE,
                observableDNValue
            )

        /**
         * serviceItem defaults to null and is forwarded unchanged. This block gets no ToshibaRCU
         * reference, unlike the DN and equipment lookups.
         */
        fun getServiceCode(serviceItem: Int? = null): SingleLiveEvent<BaseResponse<ServiceCode>> {
            val event = SingleLiveEvent<BaseResponse<ServiceCode>>()
            connectionScope.launch {
                getServiceCodeBlock(this@BLEModule, event, serviceItem)
            }
            return event
        }

        fun getServiceHistory(): SingleLiveEvent<BaseResponse<List<HistoryEvent>>> =
            generateGetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.SERVICE_HISTORY,
                getServiceHistoryMapper
            )
    }
}
