/*
 * Mirrors the louver state of the connected BLE device into LiveData for the louver screen, and
 * sends the user's louver changes back to that device. The connection status mapping drives the
 * lifecycle. On CONNECTED it reads the supported configuration and step counts and subscribes to
 * the device's streams. On CONNECTING or DISCONNECTED it removes every subscription recorded in
 * liveDataSources. Each user action first updates its LiveData locally, then raises a skip flag so
 * the device's next echo is ignored, and then sends the command through a debounce manager.
 * Animation timers post drawable frames while a swing is enabled.
 */
package com.jaltavik.tcac.ui.screens.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import by.melvono.blemodule.obtainCentralControlLock
import by.melvono.blemodule.obtainHorizontalLouverStep
import by.melvono.blemodule.obtainVerticalLouverStep
import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.LouverConfiguration
import by.melvono.blemodule.models.LouverHorizontalConfiguration
import by.melvono.blemodule.models.LouverHorizontalStep
import by.melvono.blemodule.models.LouverLock
import by.melvono.blemodule.models.LouverPosition
import by.melvono.blemodule.models.LouverVerticalStep
import by.melvono.nativeandroid.base.FilledData
import by.melvono.nativeandroid.base.addSource

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule.ToshibaRCU
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.managers.AnimationTimer
import com.jaltavik.tcac.managers.DebounceManager
import com.jaltavik.tcac.managers.ImplAnimationTimer

class ImplLouverViewModel(private val bleContract: BLEContract) : LouverViewModel() {

    /**
     * Copied from the device on connect and paired with every horizontal step value, so observers
     * always receive the step together with the configuration it belongs to.
     */
    private var horizontalLouverConfig = LouverHorizontalConfiguration.NONE

    /**
     * Each axis and the position has its own debouncer. A burst of taps on one control sends only
     * the last value and does not cancel pending sends on the others.
     */
    private val verticalStepDebounceManager = DebounceManager()
    private val horizontalStepDebounceManager = DebounceManager()
    private val louverPositionDebounceManager = DebounceManager()

    // Set after a local change so that the next update coming from the device is ignored
    private var shouldSkipNextHorizontalUpdate: Boolean = false
    private var shouldSkipNextVerticalUpdate: Boolean = false
    private var shouldSkipNextLouverPositionUpdate: Boolean = false

    /**
     * Both vertical timers report through this setter, so whichever timer is running writes its
     * frames into verticalLouverAnimationData.
     */
    private val verticalAnimationSetter = object : ImplAnimationTimer.AnimationSetter {
        override fun setAnimation(icon: Int) {
            verticalLouverAnimationData.postData(icon)
        }
    }

    private val horizontalAnimationSetter = object : ImplAnimationTimer.AnimationSetter {
        override fun setAnimation(icon: Int) {
            horizontalLouverAnimationData.postData(icon)
        }
    }

    /**
     * Seven frames, matching the seven horizontal steps assigned on connect.
     * startHorizontalAnimation and stopHorizontalAnimation drive this timer.
     */
    private val animationHorizontalStepTimer: AnimationTimer =
        ImplAnimationTimer(
            modelScope, listOf(
                R.drawable.ic_louver_horizontal_seven,
                R.drawable.ic_louver_horizontal_six,
                R.drawable.ic_louver_horizontal_five,
                R.drawable.ic_louver_horizontal_four,
                R.drawable.ic_louver_horizontal_three,
                R.drawable.ic_louver_horizontal_two,
                R.drawable.ic_louver_horizontal_one
            ),
            horizontalAnimationSetter
        )
    /**
     * The vertical swing animation always uses this five-frame timer, whatever
     * supportedVerticalLouverSteps is.
     */
    private val animationFiveStepTimer: AnimationTimer =
        ImplAnimationTimer(
            modelScope, listOf(
                R.drawable.ic_louver_vertical_one,
                R.drawable.ic_louver_vertical_two,
                R.drawable.ic_louver_vertical_three,
                R.drawable.ic_louver_vertical_four,
                R.drawable.ic_louver_vertical_five
            ),
            verticalAnimationSetter
        )
    private val animationThreeStepTimer: AnimationTimer =
        ImplAnimationTimer(
            modelScope, listOf(
                R.drawable.ic_vertical_ud3_1,
                R.drawable.ic_vertical_ud3_2,
                R.drawable.ic_vertical_ud3_3
            ),
            verticalAnimationSetter
        )
    /**
     * Zero means the axis is unsupported or not yet known. Every move and toggle method returns
     * early while its count is zero.
     */
    private var supportedHorizontalLouverSteps: Int = 0
    private var supportedVerticalLouverSteps: Int = 0

    /**
     * This is a Transformations.map, so the block below, with all its subscription side effects,
     * runs only while getConnectionData() has an active observer.
     */
    private val connectionDeviceData: LiveData<DeviceConnectionState> =
        Transformations.map(bleContract.getConnectionStatus()) { connection ->
            val device = connection.device
            // Stored even when the device is null, so onCleared can later unsubscribe from
            // whichever device was reported last.
            toshibaRCUData.value = device
            when (connection.state) {
                // Drops all device subscriptions. The last values already held by the mediators
                // stay in place until the device reports again.
                DeviceConnectionState.CONNECTING, DeviceConnectionState.DISCONNECTED -> removeConnectionResources()
                DeviceConnectionState.CONNECTED -> {
                    // A CONNECTED status is expected to carry a device; a null device throws here.
                    loverConfigurationData.value = device!!.supportedLoverPositions
                    // liveDataSources is handed to the helper, and removeConnectionResources later
                    // detaches every source recorded in that map.
                    louverPosition.addSource(liveDataSources, device.getLouverPosition()) { response ->
                        if (shouldSkipNextLouverPositionUpdate) {
                            shouldSkipNextLouverPositionUpdate = false
                            return@addSource
                        }
                        louverPosition.value = response.response
                    }
                    // Both step counts must be set before addConnectionResources, because it
                    // checks them to decide which step streams to subscribe to.
                    supportedVerticalLouverSteps = device.supportedVerticalLouverSteps
                    val supportedHorizontalLouverConfig = device.supportedHorizontalLouver
                    horizontalLouverConfig = supportedHorizontalLouverConfig
                    // For example, ONE_DIRECTION or TWO_DIRECTION gives 7 steps. Any other
                    // configuration gives 0, which turns off horizontal moves and skips the
                    // horizontal subscription.
                    supportedHorizontalLouverSteps =
                        when (supportedHorizontalLouverConfig) {
                            LouverHorizontalConfiguration.ONE_DIRECTION,
                            LouverHorizontalConfiguration.TWO_DIRECTION -> 7
                            else -> 0
                        }
                    addConnectionResources(device)
                }
            }
            // Observers receive only the state; the device itself is published through
            // toshibaRCUData.
            connection.state
        }

    override fun getConnectionData(): LiveData<DeviceConnectionState> = connectionDeviceData
    private val centralControlLockData = MediatorLiveData<CentralControlLock>()
    override fun getCentralControlLockData(): LiveData<CentralControlLock> = centralControlLockData
    private var louverLockData = MediatorLiveData<LouverLock>()
    /**
     * Each source recomputes the flag from its own new value plus the latest value of the other
     * source. For example, enabledLouver true with louverLock LOCKED gives true. enabledLouver
     * false gives true whatever the lock is.
     */
    private val disableLouverData = MediatorLiveData<Boolean>().apply {
        val disableData = Transformations.map(centralControlLockData) {
            // A louver lock that has not arrived yet counts as UNLOCKED.
            val louverLock = louverLockData.value ?: LouverLock.UNLOCKED
            !it.enabledLouver || louverLock == LouverLock.LOCKED
        }
        addSource(disableData) { value = it }
        val disableFromLouverLock = Transformations.map(louverLockData) {
            val centralLock = centralControlLockData.value
            // A central lock that has not arrived yet counts as no central lock, so only a LOCKED
            // louver lock disables the control.
            val hasCentralLock = centralLock?.enabledLouver?.not() ?: false
            hasCentralLock || it == LouverLock.LOCKED
        }
        addSource(disableFromLouverLock) { value = it }
    }

    override fun disableLouverData(): LiveData<Boolean> = disableLouverData
    private val loverConfigurationData = MutableLiveData<LouverConfiguration>()
    private val toshibaRCUData = MutableLiveData<ToshibaRCU>()

    override fun getLouverConfiguration(): MutableLiveData<LouverConfiguration> = loverConfigurationData
    private val louverPosition = MediatorLiveData<LouverPosition>()

    override fun getLouverPositionData(): MediatorLiveData<LouverPosition> = louverPosition


    private val verticalLouverStep = MediatorLiveData<LouverViewStep>()
    override fun getVerticalLouverStep(): MediatorLiveData<LouverViewStep> = verticalLouverStep
    private val verticalLouverAnimationData = FilledData<Int>(null)

    override fun getVerticalLouverAnimationData(): FilledData<Int> = verticalLouverAnimationData
    private val horizontalLouverStep =
        MediatorLiveData<Pair<LouverHorizontalStep, LouverHorizontalConfiguration>>()

    override fun getHorizontalLouverStep(): MediatorLiveData<Pair<LouverHorizontalStep, LouverHorizontalConfiguration>> =
        horizontalLouverStep
    private val horizontalLouverAnimationData = FilledData<Int>(null)

    override fun getHorizontalLouverAnimationData(): FilledData<Int> = horizontalLouverAnimationData

    /**
     * Does nothing until the device has reported a position. It then shows Position(4) at once and
     * sends it after the debounce delay.
     */
    override fun setLeftPosition() {
        if (louverPosition.value == null) return
        val newPosition = LouverPosition.Position(4)
        louverPosition.value = newPosition
        shouldSkipNextLouverPositionUpdate = true
        louverPositionDebounceManager.debounce {
            // The device is looked up when the debounced block runs, not when the tap happens. If
            // no device is connected by then, nothing is sent.
            bleContract.getConnectionStatus().value?.device?.setLouverPosition(newPosition)
        }
    }

    /**
     * Same optimistic update, skip flag and debounced send as setLeftPosition, using Position(2).
     */
    override fun setRightPosition() {
        if (louverPosition.value == null) return
        val newPosition = LouverPosition.Position(2)
        louverPosition.value = newPosition
        shouldSkipNextLouverPositionUpdate = true
        louverPositionDebounceManager.debounce {
            bleContract.getConnectionStatus().value?.device?.setLouverPosition(newPosition)
        }
    }

    /**
     * Same flow as setLeftPosition, using Position(3).
     */
    override fun setTopPosition() {
        if (louverPosition.value == null) return
        val newPosition = LouverPosition.Position(3)
        louverPosition.value = newPosition
        shouldSkipNextLouverPositionUpdate = true
        louverPositionDebounceManager.debounce {
            bleContract.getConnectionStatus().value?.device?.setLouverPosition(newPosition)
        }
    }

    /**
     * Same flow as setLeftPosition, using Position(1).
     */
    override fun setBottomPosition() {
        if (louverPosition.value == null) return
        val newPosition = LouverPosition.Position(1)
        louverPosition.value = newPosition
        shouldSkipNextLouverPositionUpdate = true
        louverPositionDebounceManager.debounce {
            bleContract.getConnectionStatus().value?.device?.setLouverPosition(newPosition)
        }
    }

    /**
     * Sends AllSelected instead of a single numbered position, using the same optimistic update
     * and debounce.
     */
    override fun setLockPosition() {
        if (louverPosition.value == null) return
        val newPosition = LouverPosition.AllSelected
        louverPosition.value = newPosition
        shouldSkipNextLouverPositionUpdate = true
        louverPositionDebounceManager.debounce {
            bleContract.getConnectionStatus().value?.device?.setLouverPosition(newPosition)
        }
    }

    /**
     * Raises the step by one up to supportedVerticalLouverSteps. For example, with 5 steps, step 3
     * becomes 4 and step 5 returns without change. A disabled oscillation restarts at step 1.
     */
    override fun moveVerticalStepToUp() {
        if (supportedVerticalLouverSteps == 0) return
        // Nothing happens until the device has reported a vertical step.
        val currentVerticalStep = verticalLouverStep.value?.step ?: return
        val maxStepValue = supportedVerticalLouverSteps
        val newStep =
            when {
                currentVerticalStep is LouverVerticalStep.Oscillation && !currentVerticalStep.enable -> {
                    LouverVerticalStep.getInstance(1)
                }
                currentVerticalStep.value < maxStepValue -> {
                    LouverVerticalStep.getInstance(currentVerticalStep.value.plus(1))
                }
                else -> {
                    return
                }
            }
        // The view state carries the step count and whether the configuration is SWING, so the
        // view can draw the right number of positions.
        val newState =
            LouverViewStep(
                newStep,
                supportedVerticalLouverSteps,
                loverConfigurationData.value == LouverConfiguration.SWING
            )
        verticalLouverStep.value = newState
        // Set after the local value so that the device's next vertical report, probably the echo
        // of the old step, is skipped.
        shouldSkipNextVerticalUpdate = true
        verticalStepDebounceManager.debounce {
            bleContract.getConnectionStatus().value?.device?.setVerticalLouverStep(newStep)
        }
    }

    /**
     * Lowers the step by one down to 1. For example, step 2 becomes 1, and step 1 returns without
     * change. A disabled oscillation jumps to step 1.
     */
    override fun moveVerticalStepToDown() {
        if (supportedVerticalLouverSteps == 0) return
        val currentVerticalStep = verticalLouverStep.value?.step ?: return
        val newStep =
            when {
                currentVerticalStep is LouverVerticalStep.Oscillation && !currentVerticalStep.enable -> {
                    LouverVerticalStep.getInstance(1)
                }
                currentVerticalStep.value > 1 -> {
                    LouverVerticalStep.getInstance(currentVerticalStep.value.minus(1))
                }
                else -> {
                    return
                }
            }
        val newState =
            LouverViewStep(
                newStep,
                supportedVerticalLouverSteps,
                loverConfigurationData.value == LouverConfiguration.SWING
            )
        verticalLouverStep.value = newState
        shouldSkipNextVerticalUpdate = true
        verticalStepDebounceManager.debounce {
            bleContract.getConnectionStatus().value?.device?.setVerticalLouverStep(newStep)
        }
    }

    /**
     * Switches the vertical louver to oscillation on or off. The current step is read only to
     * require that the device has reported one. The animation starts or stops before the new state
     * is published.
     */
    override fun toggleSwingVerticalLouver(shouldEnable: Boolean) {
        if (supportedVerticalLouverSteps == 0) return
        val currentVerticalStep = verticalLouverStep.value?.step ?: return
        val newState =
            LouverViewStep(
                LouverVerticalStep.Oscillation(shouldEnable),
                supportedVerticalLouverSteps,
                loverConfigurationData.value == LouverConfiguration.SWING
            )
        if (shouldEnable) {
            startVerticalAnimation()
        } else {
            stopVerticalAnimation()
        }
        verticalLouverStep.value = newState
        shouldSkipNextVerticalUpdate = true
        verticalStepDebounceManager.debounce {
            // Unlike the horizontal toggle, the vertical toggle goes through the debouncer, so a
            // step change still pending on this axis is replaced by the swing command.
            bleContract.getConnectionStatus().value?.device?.setVerticalLouverStep(newState.step)
        }
    }

    /**
     * Moving left raises the horizontal step, up to 7 when supported. For example, Step(3) becomes
     * Step(4) and Step(7) returns. An enabled oscillation ignores the tap, while a disabled
     * oscillation or Invalid resets to Step(1).
     */
    override fun moveHorizontalStepToLeft() {
        if (supportedHorizontalLouverSteps == 0) return
        val currentStep: LouverHorizontalStep = horizontalLouverStep.value?.first ?: return
        val maxStepValue = supportedHorizontalLouverSteps
        val newStepData =
            when (currentStep) {
                is LouverHorizontalStep.Oscillation -> {
                    if (!currentStep.enable) {
                        LouverHorizontalStep.Step(1)
                    } else {
                        return
                    }
                }

                is LouverHorizontalStep.Step -> {
                    if (currentStep.step < maxStepValue) {
                        val currentValue = currentStep.step
                        if (currentValue < maxStepValue) {
                            LouverHorizontalStep.Step(currentValue.plus(1))
                        } else {
                            return
                        }
                    } else {
                        return
                    }
                }

                is LouverHorizontalStep.Invalid -> {
                    LouverHorizontalStep.Step(1)
                }
            }
        horizontalLouverStep.value = Pair(newStepData, horizontalLouverConfig)
        shouldSkipNextHorizontalUpdate = true
        horizontalStepDebounceManager.debounce {
            bleContract.getConnectionStatus().value?.device?.setHorizontalLouverStep(newStepData)
        }
    }

    /**
     * Moving right lowers the horizontal step down to 1. For example, Step(4) becomes Step(3) and
     * Step(1) returns. An enabled oscillation ignores the tap, while a disabled oscillation or
     * Invalid resets to Step(1).
     */
    override fun moveHorizontalStepToRight() {
        if (supportedHorizontalLouverSteps == 0) return
        val currentStep: LouverHorizontalStep = horizontalLouverStep.value?.first ?: return

        val newStepData =
            when (currentStep) {
                is LouverHorizontalStep.Oscillation -> {
                    if (!currentStep.enable) {
                        LouverHorizontalStep.Step(1)
                    } else {
                        return
                    }
                }

                is LouverHorizontalStep.Step -> {
                    if (currentStep.step > 1) {
                        val currentValue = currentStep.step
                        if (currentValue > 1) {
                            LouverHorizontalStep.Step(currentValue.minus(1))
                        } else {
                            return
                        }
                    } else {
                        return
                    }
                }

                is LouverHorizontalStep.Invalid -> {
                    LouverHorizontalStep.Step(1)
                }
            }
        horizontalLouverStep.value = Pair(newStepData, horizontalLouverConfig)
        shouldSkipNextHorizontalUpdate = true
        horizontalStepDebounceManager.debounce {
            bleContract.getConnectionStatus().value?.device?.setHorizontalLouverStep(newStepData)
        }
    }

    override fun toggleSwingHorizontalLouver(shouldEnable: Boolean) {
        if (supportedHorizontalLouverSteps == 0) return
        // The result is discarded; the line only requires that the device has already reported a
        // horizontal step.
        horizontalLouverStep.value?.first ?: return
        val newState = LouverHorizontalStep.Oscillation(shouldEnable)
        if (shouldEnable) {
            startHorizontalAnimation()
        } else {
            stopHorizontalAnimation()
        }
        horizontalLouverStep.value = Pair(newState, horizontalLouverConfig)
        shouldSkipNextHorizontalUpdate = true
        // A pending debounced step is dropped and the swing is sent at once.
        horizontalStepDebounceManager.cancel()
        bleContract.getConnectionStatus().value?.device?.setHorizontalLouverStep(newState)
    }

    private fun startVerticalAnimation() {
        animationFiveStepTimer.start()
    }

    private fun stopVerticalAnimation() {
        animationFiveStepTimer.stop()
    }

    private fun startHorizontalAnimation() {
        animationHorizontalStepTimer.start()
    }

    private fun stopHorizontalAnimation() {
        animationHorizontalStepTimer.stop()
    }


    /**
     * Subscribes to the lock and step streams of the newly connected device. Each step stream is
     * subscribed only when its axis has a non-zero step count.
     */
    private fun addConnectionResources(toshibaRCU: ToshibaRCU) {
        centralControlLockData.addSource(
            liveDataSources, toshibaRCU.obtainCentralControlLock()
        ) {
            centralControlLockData.value = it
        }
        louverLockData.addSource(liveDataSources, toshibaRCU.getLouverLock()) { louverLock ->
            louverLockData.value = louverLock.response
        }
        // Incoming vertical steps are handled in a fixed order: the skip flag is consumed first,
        // then any update arriving while a local send is still debouncing is dropped, so the
        // device cannot undo a choice it has not yet received.
        if (supportedVerticalLouverSteps != 0) {
            verticalLouverStep.addSource(
                liveDataSources, toshibaRCU.obtainVerticalLouverStep()
            ) {
                if (shouldSkipNextVerticalUpdate) {
                    shouldSkipNextVerticalUpdate = false
                    return@addSource
                }
                if (!verticalStepDebounceManager.isActiveMode()) {
                    verticalLouverStep.value = LouverViewStep(
                        it,
                        supportedVerticalLouverSteps,
                        toshibaRCU.supportedLoverPositions == LouverConfiguration.SWING
                    )
                    // The animation follows the device's reported state, so a swing started from
                    // another controller also animates here.
                    if (it is LouverVerticalStep.Oscillation) {
                        if (it.enable) startVerticalAnimation() else stopVerticalAnimation()
                    } else {
                        stopVerticalAnimation()
                    }
                }
            }
        }
        if (supportedHorizontalLouverSteps != 0) {
            horizontalLouverStep.addSource(
                liveDataSources, toshibaRCU.obtainHorizontalLouverStep()
            ) {
                // Same skip, debounce and animation handling as the vertical stream. The stored
                // configuration is attached to each reported step.
                if (shouldSkipNextHorizontalUpdate) {
                    shouldSkipNextHorizontalUpdate = false
                    return@addSource
                }
                if (!horizontalStepDebounceManager.isActiveMode()) {
                    horizontalLouverStep.value = Pair(it, horizontalLouverConfig)
                    if (it is LouverHorizontalStep.Oscillation) {
                        if (it.enable) {
                            startHorizontalAnimation()
                        } else {
                            stopHorizontalAnimation()
                        }
                    } else {
                        stopHorizontalAnimation()
                    }
                }
            }
        }
    }

    /**
     * Maps each mediator to the sources added to it for the current connection, so disconnecting
     * can detach exactly those sources.
     */
    private val liveDataSources = HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>()

    private fun removeConnectionResources() {
        liveDataSources.forEach { itemMap ->
            val mediatorLiveData = itemMap.key
            itemMap.value.forEach {
                mediatorLiveData.removeSource(it)
            }
        }
        // Cleared so that the next connection's subscriptions start from an empty record.
        liveDataSources.clear()
    }

    /**
     * Unsubscribes from the last device seen, if any, then cancels every pending debounced send so
     * that no command fires after the view model is gone, and finally stops both animation timers.
     */
    override fun onCleared() {
        toshibaRCUData.value?.let { unsubscribeFromNotifications(it) }
        louverPositionDebounceManager.cancel()
        verticalStepDebounceManager.cancel()
        horizontalStepDebounceManager.cancel()
        stopVerticalAnimation()
        stopHorizontalAnimation()
        super.onCleared()
    }

    /**
     * Covers the central control lock and both step notifications. Subscriptions to the position
     * and louver lock streams are not unsubscribed here.
     */
    private fun unsubscribeFromNotifications(toshibaRCU: ToshibaRCU) {
        toshibaRCU.unsubscribeCentralControlLock()
        toshibaRCU.unsubscribeVerticalLouverStep()
        toshibaRCU.unsubscribeHorizontalLouverStep()
    }
}
