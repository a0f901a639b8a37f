/*
 * Drives a screen's fan-speed controls from a BLE remote's connection status. Each status value
 * goes through a map transformation: on CONNECTED the remote's mode, central-control lock and
 * fan-speed LiveData are attached to mediators, and on CONNECTING or DISCONNECTED they are
 * detached. fanSpeedData and supportedFanSpeedsConfigData are combined by FanSpeedMapper into
 * fanSpeedSettingsData. The increase, decrease and toggle methods change the settings on screen
 * first, set shouldSkipNextSpeedUpdate, and send the new speed to the device through
 * fanSpeedDebounceManager.
 */
package com.jaltavik.tcac.ui.screens.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations.map

import by.melvono.blemodule.obtainCentralControlLock
import by.melvono.blemodule.obtainFanSpeed
import by.melvono.blemodule.obtainMode
import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.DEFAULT_FAN_SPEED
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.SupportedFanSpeedsConfig
import by.melvono.nativeandroid.base.addSource

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule.ToshibaRCU
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.managers.DebounceManager
import com.jaltavik.tcac.models.FanSpeedSettings

class ImplFanSpeedViewModel(
    bleContract: BLEContract
) : FanSpeedViewModel() {
    /**
     * Holds the device from the latest connection status, which may be null. The speed methods
     * return early while it is null, and onCleared reads it.
     */
    private val toshibaRCUData = MutableLiveData<ToshibaRCU?>()

    private val fanSpeedDebounceManager = DebounceManager()
    /**
     * A single flag shared by the fan-speed source and the supported-speeds source, so the next
     * emission from either one clears it instead of being applied.
     */
    private var shouldSkipNextSpeedUpdate = false

    private val fanSpeedMapper = FanSpeedMapper()

    /**
     * Map transformations run only while observed, so devices are attached and detached only while
     * connectionData has an active observer. The CONNECTED branch requires a non-null device.
     */
    private val connectionDeviceData = map(bleContract.getConnectionStatus()) {
        val toshibaRCU = it.device
        toshibaRCUData.value = toshibaRCU
        when (it.state) {
            DeviceConnectionState.CONNECTED -> addConnectionResources(toshibaRCU!!)
            DeviceConnectionState.CONNECTING, DeviceConnectionState.DISCONNECTED -> {
                removeConnectionResources()
            }
        }
        it.state
    }
    override val modeData = MediatorLiveData<RemoteMode>()
    override val centralControlLockData = MediatorLiveData<CentralControlLock>()

    private val fanSpeedData = MediatorLiveData<FanSpeed>()
    private val supportedFanSpeedsConfigData = MediatorLiveData<SupportedFanSpeedsConfig>()
    // Recalculated settings are not published while a speed change is being debounced
    override val fanSpeedSettingsData = MediatorLiveData<FanSpeedSettings>().apply {
        addSource(map(fanSpeedData) {
            // Requires the config to be set before any speed arrives; addConnectionResources sets
            // it before attaching the fan-speed source.
            val supportedFanSpeedConfig = supportedFanSpeedsConfigData.value!!
            fanSpeedMapper.map(it, supportedFanSpeedConfig)
        }) {
            if (!fanSpeedDebounceManager.isActiveMode()) {
                value = it
            }
        }
        addSource(map(supportedFanSpeedsConfigData) {
            // Uses DEFAULT_FAN_SPEED when no speed has arrived yet.
            val fanSpeed = fanSpeedData.value ?: DEFAULT_FAN_SPEED
            fanSpeedMapper.map(fanSpeed, it)
        }) {
            if (!fanSpeedDebounceManager.isActiveMode()) {
                value = it
            }
        }
    }

    /**
     * Maps each mediator to the sources attached to it through the addSource overload that takes
     * this map. removeConnectionResources reads it to detach them all.
     */
    private val liveDataSources = HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>()

    override val connectionData: LiveData<DeviceConnectionState> get() = connectionDeviceData

    override fun increaseSpeed() {
        val toshibaRCU = toshibaRCUData.value ?: return
        val fanSpeedSettings = fanSpeedSettingsData.value ?: return
        val mode = modeData.value ?: return
        val currentFanSpeed = fanSpeedSettings.fanSpeed
        // Disable the increase if the current fan speed is AUTO and the mode is not the fan mode
        if (currentFanSpeed == FanSpeed.AUTO && mode != RemoteMode.FAN) {
            return
        }

        val listOfSupportedFanSpeed = fanSpeedSettings.listOfSupportedFanSpeed
        // If the index is not found, the result will be -1,
        // so the first supported speed is chosen
        val currentFanSpeedIndex = listOfSupportedFanSpeed.indexOf(currentFanSpeed)
        // Example: with the list [AUTO, A, B] and current speed A (index 1), the next index is 2,
        // so B is chosen. With B (index 2), the next index is 3, which equals the size, so nothing
        // changes.
        val nextSpeedIndex = currentFanSpeedIndex + 1
        if (nextSpeedIndex == listOfSupportedFanSpeed.size) return
        val newSpeed = listOfSupportedFanSpeed[nextSpeedIndex]
        // Updates the existing settings object in place and then reassigns it so observers are
        // notified; setting fanSpeedData also feeds the mapper path.
        fanSpeedSettings.fanSpeed = newSpeed
        fanSpeedSettingsData.value = fanSpeedSettings
        fanSpeedData.value = newSpeed
        shouldSkipNextSpeedUpdate = true
        // Only the device write is debounced. While the manager reports active mode, recalculated
        // settings and device speeds are not applied.
        fanSpeedDebounceManager.debounce {
            toshibaRCU.setFanSpeed(newSpeed)
        }
    }

    override fun decreaseSpeed() {
        val toshibaRCU = toshibaRCUData.value ?: return
        val fanSpeedSettings = fanSpeedSettingsData.value ?: return
        val mode = modeData.value ?: return
        val currentFanSpeed = fanSpeedSettings.fanSpeed
        // Disable the decrease if the current fan speed is AUTO and the mode is not the fan mode
        if (currentFanSpeed == FanSpeed.AUTO && mode != RemoteMode.FAN) {
            return
        }

        val listOfSupportedFanSpeed = fanSpeedSettings.listOfSupportedFanSpeed
        val currentFanSpeedIndex = listOfSupportedFanSpeed.indexOf(currentFanSpeed)
        // If the index is not found, the result will be -1
        if (currentFanSpeedIndex <= 0) return
        val nextFanSpeed = listOfSupportedFanSpeed[currentFanSpeedIndex - 1]
        // Decreasing never reaches AUTO. Example: with [AUTO, A], current speed A gives AUTO as
        // the previous entry, so the method stops.
        if (nextFanSpeed == FanSpeed.AUTO) {
            return
        }
        fanSpeedSettings.fanSpeed = nextFanSpeed
        fanSpeedSettingsData.value = fanSpeedSettings
        fanSpeedData.value = nextFanSpeed
        shouldSkipNextSpeedUpdate = true

        fanSpeedDebounceManager.debounce {
            toshibaRCU.setFanSpeed(nextFanSpeed)
        }
    }

    override fun toggleFanSpeedAsc(shouldSetAutoMode: Boolean) {
        val toshibaRCU = toshibaRCUData.value ?: return
        val fanSpeedSettings = fanSpeedSettingsData.value ?: return
        val mode = modeData.value ?: return
        // Toggling does nothing in FAN mode, which is the only mode where increase and decrease
        // work from AUTO.
        if (mode == RemoteMode.FAN) return
        val listOfSupportedFanSpeed = fanSpeedSettings.listOfSupportedFanSpeed

        val fanSpeed = if (shouldSetAutoMode) {
            FanSpeed.AUTO
        } else {
            // When AUTO is absent, indexOf gives -1, so index 0 is chosen. With [AUTO, A] the
            // result is A; with [AUTO] alone the method returns.
            val startNextValueIndex = listOfSupportedFanSpeed.indexOf(FanSpeed.AUTO) + 1
            // There is no next value in the list
            if (listOfSupportedFanSpeed.size == startNextValueIndex) return
            listOfSupportedFanSpeed[startNextValueIndex]
        }

        fanSpeedSettings.fanSpeed = fanSpeed
        fanSpeedSettingsData.value = fanSpeedSettings
        fanSpeedData.value = fanSpeed
        shouldSkipNextSpeedUpdate = true

        fanSpeedDebounceManager.debounce {
            toshibaRCU.setFanSpeed(fanSpeed)
        }
    }

    private fun addConnectionResources(toshibaRCU: ToshibaRCU) {
        modeData.addSource(liveDataSources, toshibaRCU.obtainMode()) {
            // The supported fans speeds are changed if the mode is changed except for DN mode
            if (it != RemoteMode.DN) {
                updateSupportedFanSpeed(toshibaRCU)
            }
            modeData.value = it
        }
        centralControlLockData.addSource(liveDataSources, toshibaRCU.obtainCentralControlLock()) {
            centralControlLockData.value = it
        }
        // Set before the fan-speed source is attached so the mapper finds a config.
        supportedFanSpeedsConfigData.value = toshibaRCU.supportedFanSpeeds
        fanSpeedData.addSource(liveDataSources, toshibaRCU.obtainFanSpeed()) {
            // Drops one device emission right after a user change, so the screen keeps the value
            // the user chose.
            if (shouldSkipNextSpeedUpdate) {
                shouldSkipNextSpeedUpdate = false
            } else {
                if (!fanSpeedDebounceManager.isActiveMode()) {
                    fanSpeedData.value = it
                }
            }
        }
    }

    private fun updateSupportedFanSpeed(toshibaRCU: ToshibaRCU) {
        val liveData = toshibaRCU.getSupportedFanSpeed()
        // This source is not recorded in liveDataSources. It is removed only by its own callback
        // after the first emission that is not skipped, and a null response falls back to the
        // device's stored supportedFanSpeeds.
        supportedFanSpeedsConfigData.addSource(liveData) {
            if (shouldSkipNextSpeedUpdate) {
                shouldSkipNextSpeedUpdate = false
            } else {
                val newFanSpeedsConfig = it.response ?: toshibaRCU.supportedFanSpeeds
                supportedFanSpeedsConfigData.value = newFanSpeedsConfig
                supportedFanSpeedsConfigData.removeSource(liveData)
            }
        }
    }

    private fun removeConnectionResources() {
        // Detaches every recorded source from its mediator, then clears the map so a later
        // connection starts empty.
        liveDataSources.forEach { source ->
            source.value.forEach { liveData ->
                source.key.removeSource(liveData)
            }
        }
        liveDataSources.clear()
    }

    override fun onCleared() {
        // Cancelling the debounce prevents a pending speed write after the ViewModel is cleared.
        toshibaRCUData.value?.unsubscribeFromNotifications()
        fanSpeedDebounceManager.cancel()
        super.onCleared()
    }

    /**
     * Groups the three device unsubscribe calls used on clearing.
     */
    private fun ToshibaRCU.unsubscribeFromNotifications() {
        unsubscribeMode()
        unsubscribeFanSpeed()
        unsubscribeCentralControlLock()
    }
}
