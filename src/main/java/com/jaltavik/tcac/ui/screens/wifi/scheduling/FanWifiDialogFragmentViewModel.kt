/*
 * Holds the vertical louver setting for five selectable entries and publishes it to the dialog
 * through LiveData. Each entry's value is one of the companion codes: START while swinging, F1 to
 * F5 for a fixed position, or STOP. The setLock methods pick the chosen entry, the direction and
 * swing methods change that entry in place and republish it, and setAllData publishes every edited
 * entry. While swinging, an animation timer cycles louver icons and records the matching position,
 * so stopping can keep the last shown position. When apiRequest is set, choosing an entry also
 * loads its stored value through the inherited request.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.FilledData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.jaltavik.tcac.R
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.AnimationTimer
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.ImplAnimationTimer
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.ScheduleTypeValue
import com.jaltavik.tcac.ui.screens.wifi.scheduling.FanWifiDialogFragment.ConditionerData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * louverThree selects the three-frame animation and also limits stepping toward the bottom to F3
 * instead of F5.
 */
class FanWifiDialogFragmentViewModel(
    defList: List<FanWifiDialogFragment.ConditionerData>?,
    private val devicesId: String?,
    private val apiRequest: Boolean,
    private val louverThree: Boolean,
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val api: TCACApiModule
) : OperationBaseViewModel(buildingManager, passwordManager, api) {
    /**
     * Value codes kept in ConditionerData.value: START (1) marks swinging, F1 to F5 (2 to 6) are
     * fixed positions with F1 at the end reached by stepping toward the top, and STOP (7) marks a
     * stopped louver.
     */
    companion object {
        const val F1 = 2
        const val F2 = 3
        const val F3 = 4
        const val F4 = 5
        const val F5 = 6
        const val START = 1
        const val STOP = 7
    }

    /**
     * Receives each frame icon from whichever animation timer is running.
     */
    val verticalLouverAnimationData = FilledData<Int>(null)
    /**
     * Posted false while the swing is on, and true when it is turned off or a selection is made.
     */
    val verticalBtnTopBom = MutableLiveData<Boolean>()
    val verticalBtnOsc = MutableLiveData<Boolean>()
    /**
     * One-shot signal posted true whenever the swing is started for the chosen entry.
     */
    val verticalOscCheck = SingleLiveEvent<Boolean>()
    val mChooseConditionerData = MutableLiveData<ConditionerData>()
    /**
     * Holds only the entries marked edited; see setAllData.
     */
    val mAllConditionerData = MutableLiveData<List<ConditionerData>>()
    private val mConditionerDataList =
        mutableListOf(
            ConditionerData(0, STOP, true),
            ConditionerData(1, STOP, false),
            ConditionerData(2, STOP, false),
            ConditionerData(3, STOP, false),
            ConditionerData(4, STOP, false)
        )

    /**
     * Copies values from defList onto entries with the same index. Entries with no match are
     * ignored, and if an index repeats, the last value wins.
     */
    init {
        if (defList != null) {
            for (i in defList) {
                mConditionerDataList.forEach {
                    if (i.index == it.index){
                        it.value = i.value
                    }
                }

            }
        }
        // Kotlin initializes members in declaration order, so this runs before the timers below
        // exist. Any animation start triggered here happens later, inside a launched coroutine.
        getConditionerData()
    }

    /**
     * Position of the last animation frame shown, so that turning off the swing can freeze the
     * louver there.
     */
    private var mTmpValue = F1

    /**
     * Shared by both timers: each frame is published for display and translated into its position
     * code.
     */
    private val verticalAnimationSetter = object : ImplAnimationTimer.AnimationSetter {
        override fun setAnimation(icon: Int) {
            verticalLouverAnimationData.postData(icon)
            mTmpValue = iconToValue(icon)
        }
    }
    private val animationFiveStepTimer: AnimationTimer = ImplAnimationTimer(
        modelScope,
        listOf(
            R.drawable.ic_louver_vertical_one,
            R.drawable.ic_louver_vertical_two,
            R.drawable.ic_louver_vertical_three,
            R.drawable.ic_louver_vertical_four,
            R.drawable.ic_louver_vertical_five
        ),
        verticalAnimationSetter
    )

    private val animationThreeStepTimer: AnimationTimer = ImplAnimationTimer(
        modelScope,
        listOf(
            R.drawable.ic_vertical_ud3_1,
            R.drawable.ic_vertical_ud3_2,
            R.drawable.ic_vertical_ud3_3
        ),
        verticalAnimationSetter
    )

    internal fun startVerticalAnimation() {
        if (louverThree) animationThreeStepTimer.start() else animationFiveStepTimer.start()
    }

    internal fun stopVerticalAnimation() {
        if (louverThree) animationThreeStepTimer.stop() else animationFiveStepTimer.stop()
    }

    /**
     * Edits the chosen entry in place and marks it edited and to be sent. Disabling stores the
     * last frame's position in stopAnimationValue; for example, stopping on the third frame gives
     * F3 (4).
     */
    fun toggleSwingVerticalLouver(shouldEnable: Boolean) {
        mChooseConditionerData.value?.edit = true
        mChooseConditionerData.value?.sendApi = true
        if (shouldEnable) {
            startVerticalAnimation()
            mChooseConditionerData.value?.value = START
            mChooseConditionerData.value?.stopAnimation = false
        } else {
            stopVerticalAnimation()
            mChooseConditionerData.value?.value = STOP
            mChooseConditionerData.value?.stopAnimation = true
            mChooseConditionerData.value?.stopAnimationValue = mTmpValue

        }
        // Reposting the same instance is what notifies observers of the in-place changes.
        mChooseConditionerData.postValue(mChooseConditionerData.value)
        verticalBtnTopBom.postValue(!shouldEnable)
        setAllData()
    }

    /**
     * Unlike the other setLock methods, this one resets and reselects even when entry 0 is already
     * chosen. Each switch clears sendApi on all entries and marks the new choice edited, so
     * setAllData includes it.
     */
    fun setLockCenter() {
        mConditionerDataList.forEach { data ->
            data.choose = false
            data.sendApi = false
        }
        mConditionerDataList[0].choose = true
        mConditionerDataList[0].edit = true
        getConditionerData()
    }

    fun setLockBottom() {
        // Reselecting the entry that is already chosen skips the reset. It still republishes and,
        // with apiRequest, reloads the entry.
        if (!mConditionerDataList[1].choose) {
            mConditionerDataList.forEach { data ->
                data.choose = false
                data.sendApi = false
            }
            mConditionerDataList[1].choose = true
            mConditionerDataList[1].edit = true
        }
        getConditionerData()
    }

    fun setLockRight() {
        if (!mConditionerDataList[2].choose) {
            mConditionerDataList.forEach { data ->
                data.choose = false
                data.sendApi = false
            }
            mConditionerDataList[2].choose = true
            mConditionerDataList[2].edit = true
        }
        getConditionerData()
    }

    fun setLockTop() {
        if (!mConditionerDataList[3].choose) {
            mConditionerDataList.forEach { data ->
                data.choose = false
                data.sendApi = false
            }
            mConditionerDataList[3].choose = true
            mConditionerDataList[3].edit = true
        }
        getConditionerData()
    }

    fun setLockLeft() {
        if (!mConditionerDataList[4].choose) {
            mConditionerDataList.forEach { data ->
                data.choose = false
                data.sendApi = false
            }
            mConditionerDataList[4].choose = true
            mConditionerDataList[4].edit = true
        }
        getConditionerData()
    }

    /**
     * Publishes the chosen entry and resets the button states. With no chosen entry, only the list
     * and the buttons are posted, and any request is made with a null index.
     */
    private fun getConditionerData() {
        val chosenConditionerData = mConditionerDataList.firstOrNull { it.choose }
        setAllData()
        chosenConditionerData?.let {
            mChooseConditionerData.postValue(it)
            if (it.value == START) {
                viewModelScope.launch {
                    delay(100)
                    startVerticalAnimation()
                    verticalOscCheck.postValue(true)
                }
            }
        }
        verticalBtnTopBom.postValue(true)
        verticalBtnOsc.postValue(true)
        // The reply overrides the local value and decides whether the animation runs or stops.
        if (apiRequest) {
            apiLouverSettings(chosenConditionerData?.index) {
                if (chosenConditionerData != null) {
                    // Converting through String and Float accepts a reply such as 4.0 as well as
                    // 4; both give 4 (F3).
                    chosenConditionerData.value =
                        it.value.toString().toFloat().toInt()
                    mChooseConditionerData.postValue(chosenConditionerData)
                }
                setAllData()
                if (chosenConditionerData?.value == START) {
                    startVerticalAnimation()
                    verticalOscCheck.postValue(true)
                } else {
                    stopVerticalAnimation()
                    verticalBtnTopBom.postValue(true)
                }
                verticalBtnOsc.postValue(true)
            }
        }
    }

    /**
     * If nothing is edited, nothing is posted, so observers keep the previous list.
     */
    internal fun setAllData() {
        val list = mConditionerDataList.filter { it.edit }
        if (list.isNotEmpty()) mAllConditionerData.postValue(list)
    }

    /**
     * Steps one position toward F1, and STOP counts as F1. For example, F3 (4) becomes F2 (3),
     * while F1 and STOP both end at F1.
     */
    fun setDirectionVerticalToTop() {
        var pos = mChooseConditionerData.value?.value?.takeIf {
            it != STOP
        } ?: F1
        if (pos > F1) {
            pos--
        }
        mChooseConditionerData.value?.value = pos
        mChooseConditionerData.value?.edit = true
        mChooseConditionerData.value?.sendApi = true
        mChooseConditionerData.postValue(mChooseConditionerData.value)
        setAllData()
    }

    fun setDirectionVerticalToBottom() {
        // A stopped louver starts one step above the first position, so the increment lands on it
        var pos = mChooseConditionerData.value?.value?.let {
            if (it == STOP) START else it
        } ?: F1
        // The lower limit is F3 for a three-step louver and F5 otherwise. So with louverThree, F3
        // stays F3; without it, F4 becomes F5.
        if (if (louverThree) pos < F3 else pos < F5) {
            pos++
        }
        mChooseConditionerData.value?.value = pos
        mChooseConditionerData.value?.edit = true
        mChooseConditionerData.value?.sendApi = true
        mChooseConditionerData.postValue(mChooseConditionerData.value)
        setAllData()
    }

    /**
     * Runs the inherited suspending request for this entry and device in viewModelScope and hands
     * its reply to back.
     */
    private fun apiLouverSettings(index: Int?, back: (ScheduleTypeValue) -> Unit) {
        viewModelScope.launch { apiLouverSettings(index, devicesId, back) }
    }

    /**
     * Maps an animation frame back to its position code. The first frame of either set, and any
     * unknown icon, give F1.
     */
    fun iconToValue(@DrawableRes icon: Int) = when (icon) {
        R.drawable.ic_louver_vertical_two, R.drawable.ic_vertical_ud3_2 -> F2
        R.drawable.ic_louver_vertical_three, R.drawable.ic_vertical_ud3_3 -> F3
        R.drawable.ic_louver_vertical_four -> F4
        R.drawable.ic_louver_vertical_five -> F5
        else -> F1
    }
}
