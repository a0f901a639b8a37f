/*
 * Builds one LiveData per remote-control property by merging a one-time read with a subscription
 * stream of the same type. join feeds both into a MediatorLiveData, and whichever source emits
 * last sets the value. So a late read response can overwrite a newer pushed value, and the
 * reverse. Null read results and null pushed values are dropped, so the last good value stays. By
 * the MediatorLiveData contract, the sources are only observed while the returned object has an
 * active observer.
 */
package by.melvono.blemodule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.HistoryEvent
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
import by.melvono.blemodule.models.TestRun

import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.BaseResponse

/**
 * Source callbacks run on the main thread, so setting value here with setValue is allowed.
 */
private fun <T> join(
    get: LiveData<BaseResponse<T>>,
    subscribe: LiveData<T>,
): MediatorLiveData<T> = MediatorLiveData<T>().apply {
    addSource(get) {
        // A BaseResponse whose response is null changes nothing, so the mediator keeps its earlier
        // value or stays unset.
        it.response?.let {
            value = it
        }
    }

    addSource(subscribe) {
        // A null from the subscription is ignored in the same way.
        it?.let {
            value = it
        }
    }
}

/**
 * Each call builds a new mediator, so calling an obtain function twice gives two independent
 * LiveData objects.
 */
fun BLEModule.ToshibaRCU.obtainMode(): MediatorLiveData<RemoteMode> =
    join(mode, subscribeMode())

fun BLEModule.ToshibaRCU.obtainQuickMode(): MediatorLiveData<QuickMode> =
    join(getQuickMode(), subscribeQuickMode())

fun BLEModule.ToshibaRCU.obtainSmartDry(): MediatorLiveData<SmartDry> =
    join(smartDry, subscribeSmartDry())

fun BLEModule.ToshibaRCU.obtainTemperature(): MediatorLiveData<Float> =
    join(getSettingsTemperature(), subscribeSettingsTemperature())

fun BLEModule.ToshibaRCU.obtainHorizontalLouverStep(): MediatorLiveData<LouverHorizontalStep> =
    join(getHorizontalLouverStep(), subscribeHorizontalLouverStep())

fun BLEModule.ToshibaRCU.obtainVerticalLouverStep(): MediatorLiveData<LouverVerticalStep> =
    join(getVerticalLouverStep(), subscribeVerticalLouverStep())

fun BLEModule.ToshibaRCU.obtainFanSpeed(): MediatorLiveData<FanSpeed> =
    join(getFanSpeed(), subscribeFanSpeed())

fun BLEModule.ToshibaRCU.obtainTestRun(): MediatorLiveData<TestRun> =
    join(getTestRun(), subscribeTestRun())

/**
 * An empty history list is still non-null, so it replaces any list shown before.
 */
fun BLEModule.ToshibaRCU.obtainServiceHistory(): MediatorLiveData<List<HistoryEvent>> =
    join(getServiceHistory(), subscribeServiceHistory())

fun BLEModule.ToshibaRCU.obtainRepairState(): MediatorLiveData<RepairState> =
    join(getRepairState(), subscribeRepairState())

fun BLEModule.ToshibaRCU.obtainRepairCode(): MediatorLiveData<RepairCode> =
    join(getRepairCode(), subscribeRepairCode())

fun BLEModule.ToshibaRCU.obtainPreHeatingState(): MediatorLiveData<PreHeatingState> =
    join(getPreHeatingState(), subscribePreHeatingState())

fun BLEModule.ToshibaRCU.obtainSelfCleaningState(): MediatorLiveData<SelfCleaningState> =
    join(getSelfCleaningState(), subscribeSelfCleaningState())

fun BLEModule.ToshibaRCU.obtainCentralControlLock(): MediatorLiveData<CentralControlLock> =
    join(getCentralControlLock(), subscribeCentralControlLock())

fun BLEModule.ToshibaRCU.obtainChildLock(): MediatorLiveData<ChildLock> =
    join(getChildLock(), subscribeChildLock())

fun BLEModule.ToshibaRCU.obtainStandByMode(): MediatorLiveData<StandByMode> =
    join(getStandByMode(), subscribeStandByMode())

fun BLEModule.ToshibaRCU.obtainNoticeState(): MediatorLiveData<NoticeState> =
    join(getNoticeState(), subscribeNoticeState())

fun BLEModule.ToshibaRCU.obtainNoticeCode(): MediatorLiveData<NoticeCode> =
    join(getNoticeCode(), subscribeNoticeCode())
