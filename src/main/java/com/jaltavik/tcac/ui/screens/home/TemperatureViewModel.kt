/*
 * Mirrors a connected remote controller's mode, lock, test-run and set-temperature state as
 * LiveData and lets the user step the set temperature up or down. Connection-status updates drive
 * everything: on CONNECTED the device's streams are attached to the mediators and recorded in
 * liveDataSources, and on CONNECTING or DISCONNECTED all recorded sources are detached. A
 * temperature step updates temperatureData at once and sends the value to the device through
 * debounceManager. Device temperature updates are ignored while the debouncer reports active mode.
 */
package com.jaltavik.tcac.ui.screens.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.TemperatureIncrement
import by.melvono.blemodule.models.TestRun
import by.melvono.blemodule.models.helpRcuWithFahrenheit
import by.melvono.blemodule.obtainCentralControlLock
import by.melvono.blemodule.obtainMode
import by.melvono.blemodule.obtainTemperature
import by.melvono.blemodule.obtainTestRun
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.addSource

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.managers.DebounceManager

import kotlin.math.floor

class TemperatureViewModel(
    bleContract: BLEContract
) : BaseViewModel() {

    private val toshibaRCUData = MutableLiveData<BLEModule.ToshibaRCU>()
    private val debounceManager = DebounceManager()

    private val connectionDeviceData: LiveData<DeviceConnectionState> =
        Transformations.map(bleContract.getConnectionStatus()) {
            val rcu = it.device
            toshibaRCUData.value = rcu
            when (it.state) {
                // A CONNECTED status must carry a device; a null one throws here.
                DeviceConnectionState.CONNECTED -> addConnectionResources(rcu!!)
                DeviceConnectionState.CONNECTING, DeviceConnectionState.DISCONNECTED -> {
                    removeConnectionResources()
                }
            }
            it.state
        }

    val modeData = MediatorLiveData<RemoteViewMode>()

    private val centralControlLockData = MediatorLiveData<CentralControlLock>()

    private val testRunData = MediatorLiveData<TestRun>()

    val temperatureData = MediatorLiveData<Float>()

    /**
     * True when the central lock disables temperature or a test run is in progress. Each branch
     * reads the other mediator's latest value, so a change in either one recomputes the flag. A
     * missing test run counts as OFF, and a missing lock counts as not disabling.
     */
    private val shouldBeDisabledTemperature = MediatorLiveData<Boolean>()
    .apply {
        val source = testRunData
        addSource(Transformations.map(centralControlLockData) {
            val testRun = testRunData.value ?: TestRun.OFF
            !it.enabledTemperature || testRun == TestRun.IN_PROGRESS
        }) {
            value = it
        }
        addSource(Transformations.map(source) {
            val lockData = centralControlLockData.value
            (lockData != null && !lockData.enabledTemperature) || (it == TestRun.IN_PROGRESS)
        }) {
            value = it
        }
    }

    /**
     * Maps each mediator to the sources added through the addSource overload that takes this map;
     * removeConnectionResources reads it back to detach them.
     */
    private val liveDataSources = hashMapOf<MediatorLiveData<*>, HashSet<LiveData<*>>>()

    val connectionData: LiveData<DeviceConnectionState> get() = connectionDeviceData

    fun shouldBeDisabledTemperature(): MediatorLiveData<Boolean> = shouldBeDisabledTemperature

    /**
     * Fahrenheit and an unknown device both step by whole degrees; only a Celsius device uses its
     * own increment.
     */
    val temperatureIncrement: TemperatureIncrement get() {
        return toshibaRCUData.value.let {
            if (it == null) {
                TemperatureIncrement.INTEGER
            } else {
                if (it.temperatureFormat == TemperatureFormat.FAHRENHEIT) {
                    TemperatureIncrement.INTEGER
                } else {
                    it.temperatureIncrement
                }
            }
        }


    }

    fun plusOneDegree() {
        val rcu = toshibaRCUData.value ?: return
        val currentTemperatureNotNull = temperatureData.value ?: return
        val currentTemperature = currentTemperatureNotNull.toFloat()
        val temperatureLimit = rcu.temperatureUpperLimit
        val minimumTemperature = rcu.temperatureLowerLimit
        val increment = temperatureIncrement
        // With 22.5 as the current value, INTEGER gives floor(23.5) = 23 and HALF gives 23.0.
        val temperatureRequest = when (increment) {
            TemperatureIncrement.INTEGER -> floor(currentTemperature + 1).toFloat()
            TemperatureIncrement.HALF -> currentTemperature + 0.5f
        }
        // A step past the upper limit is dropped, leaving both the display and the device
        // unchanged.
        if (temperatureRequest > temperatureLimit) {
            return
        }

        // A value still below the lower limit is raised to it, so one tap from an out-of-range
        // reading lands on the minimum.
        val temperatureValue = if (temperatureRequest < minimumTemperature) {
            minimumTemperature
        } else {
            temperatureRequest
        }

        // The display changes immediately, before the debounced write to the device.
        temperatureData.value = temperatureValue

        debounceManager.debounce {
            // Fahrenheit values pass through helpRcuWithFahrenheit before being sent.
            if (rcu.temperatureFormat == TemperatureFormat.FAHRENHEIT) {
                rcu.setSettingsTemperature(helpRcuWithFahrenheit(temperatureValue))
            } else {
                rcu.setSettingsTemperature(temperatureValue)
            }
        }
    }

    fun minusOneDegree() {
        val rcu = toshibaRCUData.value ?: return
        val currentTemperatureNotNull = temperatureData.value ?: return
        val currentTemperature = currentTemperatureNotNull.toFloat()
        val minimumTemperature = rcu.temperatureLowerLimit
        val increment = temperatureIncrement
        val temperatureValue = when (increment) {
            // With 22.5 as the current value, INTEGER gives floor(21.5) = 21 and HALF gives 22.0.
            // Unlike plusOneDegree, there is no clamping: a result below the lower limit just
            // aborts.
            TemperatureIncrement.INTEGER -> floor(currentTemperature - 1).toFloat()
            TemperatureIncrement.HALF -> currentTemperature - 0.5f
        }
        if (temperatureValue < minimumTemperature) {
            return
        }

        temperatureData.value = temperatureValue

        debounceManager.debounce {
            if (rcu.temperatureFormat == TemperatureFormat.FAHRENHEIT) {
                rcu.setSettingsTemperature(helpRcuWithFahrenheit(temperatureValue))
            } else {
                rcu.setSettingsTemperature(temperatureValue)
            }
        }
    }

    /**
     * Does nothing when no device is known.
     */
    fun frostProtection() {
        val rcu = toshibaRCUData.value ?: return

        debounceManager.debounce {
            rcu.setFrostProtection()
        }
    }

    /**
     * Each stream is registered in liveDataSources so that a later disconnect can detach it.
     */
    private fun addConnectionResources(toshibaRCU: BLEModule.ToshibaRCU) {
        modeData.addSource(liveDataSources, toshibaRCU.obtainMode()) {
            modeData.value = ModeMapper.map(it)
        }
        centralControlLockData.addSource(liveDataSources, toshibaRCU.obtainCentralControlLock()) {
            centralControlLockData.value = it
        }
        testRunData.addSource(liveDataSources, toshibaRCU.obtainTestRun()) {
            testRunData.value = it
        }
        temperatureData.addSource(liveDataSources, toshibaRCU.obtainTemperature()) {
            val increment = temperatureIncrement
            // For whole-degree stepping a reported 22.5 is shown as 22, which keeps later steps on
            // integer values.
            val temperatureValue = if (increment == TemperatureIncrement.INTEGER) floor(it) else it
            val temperature = temperatureData.value
            // Skip device updates while a user change is still pending
            if (!debounceManager.isActiveMode() && temperature != temperatureValue) temperatureData.value = temperatureValue
        }
    }

    /**
     * Clearing the map after detaching means the next connection starts with no stale sources.
     */
    private fun removeConnectionResources() {
        liveDataSources.forEach {
            val source = it.key
            it.value.forEach { liveData -> source.removeSource(liveData) }
        }
        liveDataSources.clear()
    }

    /**
     * Unsubscribes the last known device and cancels any pending debounced write, so nothing is
     * sent after the ViewModel is gone.
     */
    override fun onCleared() {
        toshibaRCUData.value?.let {
            unsubscribeFromNotifications(it)
        }
        debounceManager.cancel()
        super.onCleared()
    }

    private fun unsubscribeFromNotifications(toshibaRCU: BLEModule.ToshibaRCU) {
        toshibaRCU.unsubscribeMode()
        toshibaRCU.unsubscribeCentralControlLock()
        toshibaRCU.unsubscribeTestRun()
        toshibaRCU.unsubscribeSettingsTemperature()
    }

}
