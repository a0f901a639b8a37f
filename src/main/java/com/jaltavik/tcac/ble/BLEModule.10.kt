package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import by.melvono.blemodule.models.Buzzer
import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.DealerInfo
import by.melvono.blemodule.models.HistoryEvent
import by.melvono.blemodule.models.LEDBrightness
import by.melvono.blemodule.models.LedMode
import by.melvono.blemodule.models.LedTimer
import by.melvono.blemodule.models.LouverLock
import by.melvono.blemodule.models.NoticeCode
import by.melvono.blemodule.models.NoticeState
import by.melvono.blemodule.models.PreHeatingState
import by.melvono.blemodule.models.RepairCode
import by.melvono.blemodule.models.RepairState
import by.melvono.blemodule.models.SelfCleaningState
import by.melvono.blemodule.models.StandByMode
import by.melvono.blemodule.models.Timer
import by.melvono.blemodule.models.UserInfo
import by.melvono.blemodule.models.getLedMode
import by.melvono.blemodule.models.getLedTimer
import by.melvono.blemodule.models.infoToString
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import com.jaltavik.tcac.ble.BLEAttributes.Companion.BASIC_SERVICE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.BUZZER
import com.jaltavik.tcac.ble.BLEAttributes.Companion.CENTRAL_CONTROL_LOCK_MODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.CHILD_LOCK
import com.jaltavik.tcac.ble.BLEAttributes.Companion.DEALER_INFO
import com.jaltavik.tcac.ble.BLEAttributes.Companion.INSTALLER_SERVICE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.LED_BRIGHTNESS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.LED_MODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.LOUVER_LOCK
import com.jaltavik.tcac.ble.BLEAttributes.Companion.NEW_FEATURES_SERVICE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.NOTICE_CODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.NOTICE_INDICATION
import com.jaltavik.tcac.ble.BLEAttributes.Companion.PRE_HEATING_INDICATION
import com.jaltavik.tcac.ble.BLEAttributes.Companion.REPAIR_CODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.REPAIR_INDICATION
import com.jaltavik.tcac.ble.BLEAttributes.Companion.RUNNING_STAND_BY_MODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SELF_CLEANING_OPERATION
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SERVICE_HISTORY
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TIMER_ON_OFF_1
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TIMER_ON_OFF_2
import com.jaltavik.tcac.ble.BLEAttributes.Companion.USER_INFO
import com.jaltavik.tcac.ble.BLEAttributes.Companion.USER_SERVICE
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.intToByteArray
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.toByte

class BLEModule : BLEContract {

    // Get, set and notification requests for the device's characteristics.
    inner class ToshibaRCU {

        /**
         * Each notifying characteristic has one LiveData, shared by its subscribe and unsubscribe
         * calls, so both return the instance the caller observes.
         */
        private val observableRepairState: MutableLiveData<RepairState> = MutableLiveData()
        private val observableRepairCode: MutableLiveData<RepairCode> = MutableLiveData()
        private val observablePreHeatingState: MutableLiveData<PreHeatingState> = MutableLiveData()
        private val observableSelfCleaningState: MutableLiveData<SelfCleaningState> = MutableLiveData()
        private val observableCentralControlLock: MutableLiveData<CentralControlLock> = MutableLiveData()
        private val observableChildLock: MutableLiveData<ChildLock> = MutableLiveData()
        private val observableStandByMode: MutableLiveData<StandByMode> = MutableLiveData()
        private val observableNoticeState: MutableLiveData<NoticeState> = MutableLiveData()
        private val observableNoticeCode: MutableLiveData<NoticeCode> = MutableLiveData()
        private val observableServiceHistory: MutableLiveData<List<HistoryEvent>> = MutableLiveData()

        /**
         * Mappers given this@ToshibaRCU can reach its members, such as the ByteArray.isNull
         * extension, which can only be called with a ToshibaRCU in scope. isNull is also true for
         * an empty array, because the fold starts from true.
         */
        fun subscribeServiceHistory(): LiveData<List<HistoryEvent>> =
            subscribeOnNotifications(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = SERVICE_HISTORY,
                liveData = observableServiceHistory,
                responseMapper = SubscribeServiceHistoryMapper(this@ToshibaRCU)
            )

        fun unsubscribeServiceHistory(): LiveData<List<HistoryEvent>> =
            unsubscribeFromNotifications(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = SERVICE_HISTORY,
                liveData = observableServiceHistory
            )

        /**
         * Sent as a single byte built from buzzer.value. setChildLock and setLEDBrightness use the
         * same one-byte form.
         */
        fun setBuzzer(buzzer: Buzzer): SingleLiveEvent<BaseResponse<Buzzer>> =
            generateSetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = BUZZER,
                value = byteArrayOf(buzzer.value.toByte()),
                responseMapper = SetBuzzerMapper
            )

        fun getBuzzer(): SingleLiveEvent<BaseResponse<Buzzer>> =
            generateGetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = BUZZER,
                responseMapper = GetBuzzerMapper
            )

        fun subscribeRepairState(): LiveData<RepairState> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_INDICATION,
                liveData = observableRepairState,
                responseMapper = SubscribeRepairStateMapper
            )

        fun unsubscribeRepairState(): LiveData<RepairState> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_INDICATION,
                liveData = observableRepairState
            )

        /**
         * Reads the same REPAIR_INDICATION characteristic that subscribeRepairState listens on, so
         * the value is available without waiting for a notification.
         */
        fun getRepairState(): SingleLiveEvent<BaseResponse<RepairState>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_INDICATION,
                responseMapper = GetRepairStateMapper
            )

        /**
         * Unlike the repair state mapper, the repair code mappers are built with this instance,
         * both here and in getRepairCode.
         */
        fun subscribeRepairCode(): LiveData<RepairCode> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_CODE,
                liveData = observableRepairCode,
                responseMapper = SubscribeRepairCodeMapper(this@ToshibaRCU)
            )

        fun unsubscribeRepairCode(): LiveData<RepairCode> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_CODE,
                liveData = observableRepairCode
            )

        fun getRepairCode(): SingleLiveEvent<BaseResponse<RepairCode>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_CODE,
                responseMapper = GetRepairCodeMapper(this@ToshibaRCU)
            )

        fun subscribePreHeatingState(): LiveData<PreHeatingState> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = PRE_HEATING_INDICATION,
                liveData = observablePreHeatingState,
                responseMapper = SubscribePreHeatingStateMapper
            )

        fun unsubscribePreHeatingState(): LiveData<PreHeatingState> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = PRE_HEATING_INDICATION,
                liveData = observablePreHeatingState
            )

        fun getPreHeatingState(): SingleLiveEvent<BaseResponse<PreHeatingState>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = PRE_HEATING_INDICATION,
                responseMapper = GetPreHeatingStateMapper
            )

        fun subscribeSelfCleaningState(): LiveData<SelfCleaningState> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = SELF_CLEANING_OPERATION,
                liveData = observableSelfCleaningState,
                responseMapper = SubscribeSelfCleaningStateMapper
            )

        fun unsubscribeSelfCleaningState(): LiveData<SelfCleaningState> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = SELF_CLEANING_OPERATION,
                liveData = observableSelfCleaningState
            )

        fun getSelfCleaningState(): SingleLiveEvent<BaseResponse<SelfCleaningState>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = SELF_CLEANING_OPERATION,
                responseMapper = GetSelfCleaningStateMapper
            )

        fun subscribeCentralControlLock(): LiveData<CentralControlLock> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CENTRAL_CONTROL_LOCK_MODE,
                liveData = observableCentralControlLock,
                responseMapper = SubscribeCentralControlLockMapper
            )

        fun unsubscribeCentralControlLock(): LiveData<CentralControlLock> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CENTRAL_CONTROL_LOCK_MODE,
                liveData = observableCentralControlLock
            )

        fun getCentralControlLock(): SingleLiveEvent<BaseResponse<CentralControlLock>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CENTRAL_CONTROL_LOCK_MODE,
                responseMapper = GetCentralControlLockMapper
            )

        /**
         * LOUVER_LOCK has only a get here, with no set or subscription.
         */
        fun getLouverLock(): SingleLiveEvent<BaseResponse<LouverLock>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = LOUVER_LOCK,
                responseMapper = GetLouverLockMapper
            )

        fun subscribeChildLock(): LiveData<ChildLock> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CHILD_LOCK,
                liveData = observableChildLock,
                responseMapper = SubscribeChildLockMapper
            )

        fun unsubscribeChildLock(): LiveData<ChildLock> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CHILD_LOCK,
                liveData = observableChildLock
            )

        fun getChildLock(): SingleLiveEvent<BaseResponse<ChildLock>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CHILD_LOCK,
                responseMapper = GetChildLockMapper
            )

        fun setChildLock(state: ChildLock): SingleLiveEvent<BaseResponse<ChildLock>> =
            generateSetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CHILD_LOCK,
                value = byteArrayOf(state.value.toByte()),
                responseMapper = SetChildLockMapper
            )

        fun subscribeStandByMode(): LiveData<StandByMode> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = RUNNING_STAND_BY_MODE,
                liveData = observableStandByMode,
                responseMapper = SubscribeStandByModeMapper
            )

        fun unsubscribeStandByMode(): LiveData<StandByMode> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = RUNNING_STAND_BY_MODE,
                liveData = observableStandByMode
            )

        fun getStandByMode(): SingleLiveEvent<BaseResponse<StandByMode>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = RUNNING_STAND_BY_MODE,
                responseMapper = GetStandByModeMapper
            )

        fun subscribeNoticeState(): LiveData<NoticeState> =
            subscribeOnNotifications(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_INDICATION,
                liveData = observableNoticeState,
                responseMapper = SubscribeNoticeStateMapper
            )

        fun unsubscribeNoticeState(): LiveData<NoticeState> =
            unsubscribeFromNotifications(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_INDICATION,
                liveData = observableNoticeState
            )

        /**
         * The NEW_FEATURES_SERVICE gets use generateGetProbableRequest, while every other get in
         * this class uses generateGetRequest.
         */
        fun getNoticeState(): SingleLiveEvent<BaseResponse<NoticeState>> =
            generateGetProbableRequest(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_INDICATION,
                responseMapper = GetNoticeStateMapper
            )

        fun getNoticeCode(): SingleLiveEvent<BaseResponse<NoticeCode>> =
            generateGetProbableRequest(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_CODE,
                responseMapper = GetNoticeCodeMapper(this@ToshibaRCU)
            )

        fun subscribeNoticeCode(): LiveData<NoticeCode> =
            subscribeOnNotifications(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_CODE,
                liveData = observableNoticeCode,
                responseMapper = SubscribeNoticeCodeMapper(this@ToshibaRCU)
            )

        fun unsubscribeNoticeCode(): LiveData<NoticeCode> =
            unsubscribeFromNotifications(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_CODE,
                liveData = observableNoticeCode
            )

        fun setLEDBrightness(state: LEDBrightness): SingleLiveEvent<BaseResponse<LEDBrightness>> =
            generateSetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = LED_BRIGHTNESS,
                value = byteArrayOf(state.value.toByte()),
                responseMapper = SetLEDBrightnessMapper
            )

        fun getLEDBrightness(): SingleLiveEvent<BaseResponse<LEDBrightness>> =
            generateGetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = LED_BRIGHTNESS,
                responseMapper = GetLEDBrightnessMapper
            )

        fun setLEDMode(mode: LedMode): SingleLiveEvent<BaseResponse<LedMode>> =
            generateSetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = LED_MODE,
                value = getLEDModeValue(mode),
                responseMapper = SetLEDModeMapper
            )

        /**
         * Builds the one-byte LED_MODE value for a new mode and keeps the timer part already
         * stored. Mode and timer share this characteristic, so writing only the mode would drop
         * the timer.
         */
        private fun getLEDModeValue(mode: LedMode): ByteArray {
            // getIntValue parses the value held in the local characteristic object, which the last
            // read or notification filled in. It does not read the device again. If
            // getLEDModWithTimer has not run recently, the timer kept here may be stale.
            val previousValue =
                requireConnection().requireCharacteristic(USER_SERVICE, LED_MODE)
                    .getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
            // Only the timer part is taken from the old byte. Its mode part is replaced by the new
            // mode.
            val timer: LedTimer = previousValue.getLedTimer()

            // The two parts are added, which merges them correctly only while their values use
            // separate bits. For example, if the mode were 0x01 and the timer 0x10, the byte sent
            // would be 0x11.
            return byteArrayOf((mode.value + timer.value).toByte())
        }

        /**
         * Writes the same LED_MODE characteristic as setLEDMode. getLEDTimerValue builds the value
         * so the current mode is kept.
         */
        fun setLEDTimer(timer: LedTimer): SingleLiveEvent<BaseResponse<LedTimer>> =
            generateSetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = LED_MODE,
                value = getLEDTimerValue(timer),
                responseMapper = SetLEDTimerMapper
            )

        /**
         * Mirror of getLEDModeValue: it keeps the mode part of the cached byte and swaps in the
         * new timer. The same staleness rule applies, since the cached value is read here too.
         */
        private fun getLEDTimerValue(timer: LedTimer): ByteArray {
            val previousValue =
                requireConnection().requireCharacteristic(USER_SERVICE, LED_MODE)
                    .getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
            val mode: LedMode = previousValue.getLedMode()

            // The order of addition does not matter. For the same mode and timer, the byte equals
            // the one getLEDModeValue builds.
            return byteArrayOf((timer.value + mode.value).toByte())
        }

        /**
         * res: key - mode, value - timer
         */

        fun getLEDModWithTimer(): SingleLiveEvent<BaseResponse<Pair<LedMode, LedTimer>>> =
            generateGetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = LED_MODE,
                responseMapper = GetLEDModWithTimerMapper
            )

        /**
         * Minutes go out in the reverse of the byte order intToByteArray produces. GetTimer1Mapper
         * has to read them back in that same order, so change the two together.
         */
        fun setTimer1(timer: Timer): SingleLiveEvent<BaseResponse<Timer>> =
            generateSetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = TIMER_ON_OFF_1,
                value = timer.minutes.intToByteArray().toList().reversed().toByteArray(),
                responseMapper = SetTimer1Mapper(this)
            )

        fun getTimer1(): SingleLiveEvent<BaseResponse<Timer>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = TIMER_ON_OFF_1,
                responseMapper = GetTimer1Mapper(this)
            )

        /**
         * Encoded exactly like setTimer1. Only the characteristic differs, so both timers share
         * one byte layout.
         */
        fun setTimer2(timer: Timer): SingleLiveEvent<BaseResponse<Timer>> =
            generateSetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = TIMER_ON_OFF_2,
                value = timer.minutes.intToByteArray().toList().reversed().toByteArray(),
                responseMapper = SetTimer2Mapper(this)
            )

        fun getTimer2(): SingleLiveEvent<BaseResponse<Timer>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = TIMER_ON_OFF_2,
                responseMapper = GetTimer2Mapper(this)
            )

        /**
         * The string is sent as UTF-8, so each character outside ASCII takes two to four bytes.
         * The payload can therefore be longer than the string's length.
         */
        fun setDealerInfo(info: DealerInfo): SingleLiveEvent<BaseResponse<DealerInfo>> =
            generateSetRequest(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = DEALER_INFO,
                value = info.infoToString().toByteArray(charset = Charsets.UTF_8),
                responseMapper = SetDealerInfoMapper
            )

        fun getDealerInfo(): SingleLiveEvent<BaseResponse<DealerInfo>> =
            generateGetRequest(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = DEALER_INFO,
                responseMapper = GetDealerInfoMapper
            )

        /**
         * Uses the same UTF-8 encoding as setDealerInfo and writes to USER_INFO in the same
         * installer service.
         */
        fun setUserInfo(info: UserInfo): SingleLiveEvent<BaseResponse<UserInfo>> =
            generateSetRequest(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = USER_INFO,
                value = info.infoToString().toByteArray(charset = Charsets.UTF_8),
                responseMapper = SetUserInfoMapper
            )

        fun getUserInfo(): SingleLiveEvent<BaseResponse<UserInfo>> =
            generateGetRequest(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = USER_INFO,
                responseMapper = GetUserInfoMapper
            )

        // True when every byte is 0xFF.
        fun ByteArray.isNull(): Boolean =
            fold(true) { result, byte -> result && byte == 255.toByte() }
    }

    companion object
}
