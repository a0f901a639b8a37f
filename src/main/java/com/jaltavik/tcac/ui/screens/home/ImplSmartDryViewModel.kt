/*
 * Turns the BLE connection status into smart-dry humidity settings for the screen, and sends the
 * user's humidity steps back to the connected unit. When the status map sees CONNECTED, the
 * device's mode and smart-dry streams are attached to two mediators. CONNECTING or DISCONNECTED
 * detaches them. Both mediators feed humiditySettingsData, which is recomputed only while the mode
 * is one of the five smart-dry modes. User steps update the settings at once and send setMode
 * after a debounce. The status mapping runs only while getConnectionData is observed, so the
 * device streams depend on that observer.
 */
package com.jaltavik.tcac.ui.screens.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import by.melvono.blemodule.models.DEFAULT_SMART_DRY
import by.melvono.blemodule.obtainMode
import by.melvono.blemodule.obtainSmartDry
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.SmartDry
import by.melvono.nativeandroid.base.addSource

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule.ToshibaRCU
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.managers.DebounceManager

import kotlin.math.max
import kotlin.math.min

class ImplSmartDryViewModel(bleContract: BLEContract) : SmartDryViewModel() {

    private val connectionDeviceData: LiveData<DeviceConnectionState>
    /**
     * Holds the device from the latest connection status, or null if it carries none. The user
     * actions return early on null, and onCleared skips unsubscribing.
     */
    private val toshibaRCUData = MutableLiveData<ToshibaRCU?>()

    private val modeData = MediatorLiveData<RemoteMode>()
    private val smartDryData = MediatorLiveData<SmartDry>()

    private val humidityDebounceManager = DebounceManager()
    private val humidityMapper = HumidityMapper()
    /**
     * Ordered from lowest to highest. The increase and decrease methods move through this list by
     * index: one entry per step with five levels, two entries with three levels.
     */
    private val smartDryModes = arrayListOf(
        RemoteMode.SMART_DRY_40,
        RemoteMode.SMART_DRY_45,
        RemoteMode.SMART_DRY_50,
        RemoteMode.SMART_DRY_55,
        RemoteMode.SMART_DRY_60
    )

    // Device updates are ignored while a user change is still being debounced
    private val humiditySettingsData = MediatorLiveData<HumiditySettings>().apply {
        // Outside the smart-dry modes the map returns the mediator's own current value, so the
        // last settings stay shown rather than being cleared. DEFAULT_SMART_DRY covers a mode that
        // arrives before any smart-dry data.
        addSource(Transformations.map(modeData) { mode ->
            if (mode in smartDryModes) {
                humidityMapper.map(smartDryData.value ?: DEFAULT_SMART_DRY, mode)
            } else {
                value
            }
        }) { data ->
            if (data != null && !humidityDebounceManager.isActiveMode()) {
                value = data
            }
        }

        addSource(Transformations.map(smartDryData) { data ->
            if (modeData.value in smartDryModes) {
                // The `!!` cannot fail here, because a null mode is not in smartDryModes.
                humidityMapper.map(data, modeData.value!!)
            } else {
                value
            }
        }) { data ->
            if (data != null && !humidityDebounceManager.isActiveMode()) {
                value = data
            }
        }
    }

    /**
     * Maps each mediator to the device sources given to it through addSource. On disconnect every
     * listed source is removed and the map is emptied, so a later connect starts fresh.
     */
    private val liveDataSources: HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>> = HashMap()

    init {
        connectionDeviceData = Transformations.map(bleContract.getConnectionStatus()) { data ->
            val toshibaRCU = data.device
            toshibaRCUData.value = toshibaRCU

            when (data.state) {
                DeviceConnectionState.CONNECTED -> {
                    // Assumes a CONNECTED status always carries a device; a null device here
                    // throws.
                    addConnectionResources(toshibaRCU!!)
                }
                DeviceConnectionState.CONNECTING, DeviceConnectionState.DISCONNECTED -> {
                    removeConnectionResources()
                }
            }
            // Only the state is emitted; the device reaches toshibaRCUData as a side effect of the
            // mapping.
            data.state
        }
    }

    private fun addConnectionResources(toshibaRCU: ToshibaRCU) {
        liveDataSources.apply {
            addSource(modeData, this, toshibaRCU.obtainMode()) { data ->
                modeData.value = data
            }

            addSource(smartDryData, this, toshibaRCU.obtainSmartDry()) { data ->
                smartDryData.value = data
            }
        }
    }

    private fun removeConnectionResources() {
        liveDataSources.forEach { (liveData, sources) ->
            sources.forEach { source ->
                liveData.removeSource(source)
            }
        }
        liveDataSources.clear()
    }

    override fun getConnectionData() = connectionDeviceData

    override fun getHumiditySettingsData(): LiveData<HumiditySettings> = humiditySettingsData

    override fun increaseHumidity() {
        val toshibaRCU = toshibaRCUData.value ?: return
        val humiditySettings = humiditySettingsData.value ?: return
        var humidity = humiditySettings.humidity
        // indexOf returns -1 when the shown humidity maps to no listed mode. With LEVELS_5 that
        // steps to index 0 (SMART_DRY_40); with LEVELS_3 it steps to index 1.
        val configuration = humidityMapper.humidityToMode(humidity)
        val currentModeIndex = smartDryModes.indexOf(configuration)

        val newMode: RemoteMode = when (humiditySettings.levels) {
            SmartDry.LEVELS_5 -> {
                // With five modes, LEVELS_5 stops at index 4. LEVELS_3 stops at index 3 or above,
                // so index 2 goes to 4, while index 3 returns unchanged.
                if (currentModeIndex >= smartDryModes.size - 1)
                    return

                smartDryModes[min(smartDryModes.size, (currentModeIndex + 1))]
            }
            SmartDry.LEVELS_3 -> {
                if (currentModeIndex >= smartDryModes.size - 2)
                    return

                smartDryModes[min(smartDryModes.size, (currentModeIndex + 2))]
            }
        }

        humidity = humidityMapper.modeToHumidity(newMode)
        // The settings object is changed in place and then reassigned so observers are notified.
        // This happens before the debounce so the screen shows the step at once, and device
        // updates cannot overwrite it while the debounce is active.
        humiditySettings.humidity = humidity
        humiditySettingsData.value = humiditySettings

        humidityDebounceManager.debounce {
            toshibaRCU.setMode(newMode)
        }
    }

    override fun decreaseHumidity() {
        val toshibaRCU = toshibaRCUData.value ?: return
        val humiditySettings = humiditySettingsData.value ?: return
        var humidity = humiditySettings.humidity
        val configuration = humidityMapper.humidityToMode(humidity)
        val currentModeIndex = smartDryModes.indexOf(configuration)
        // Stops at the lowest mode, and also when the humidity matched no mode (-1). Example:
        // LEVELS_3 at index 1 gives max(0, -1) = 0.
        if (currentModeIndex <= 0)
            return

        val newMode = when (humiditySettings.levels) {
            SmartDry.LEVELS_5 -> smartDryModes[max(0, (currentModeIndex - 1))]
            SmartDry.LEVELS_3 -> smartDryModes[max(0, (currentModeIndex - 2))]
        }

        humidity = humidityMapper.modeToHumidity(newMode)
        humiditySettings.humidity = humidity
        humiditySettingsData.value = humiditySettings

        humidityDebounceManager.debounce {
            toshibaRCU.setMode(newMode)
        }
    }

    /**
     * Unsubscribes the last known device from mode and smart-dry notifications and cancels the
     * debounce manager before the base cleanup.
     */
    override fun onCleared() {
        toshibaRCUData.value?.apply {
            unsubscribeFromNotifications(this)
        }
        humidityDebounceManager.cancel()
        super.onCleared()
    }

    private fun unsubscribeFromNotifications(toshibaRCU: ToshibaRCU) {
        toshibaRCU.unsubscribeMode()
        toshibaRCU.unsubscribeSmartDry()
    }
}
