/*
 * Exposes the BLE connection state and the remote unit's LED brightness, mode and timer to the
 * display settings screen, and sends changes to them. Each connection update stores the device. On
 * CONNECTED, reads of brightness and mode-with-timer are attached to two mediators. On CONNECTING
 * or DISCONNECTED, every source tracked in liveDataSources is detached. Setters send a request
 * only for a changed value, publish the device's reply, then detach that request's source.
 */
package com.jaltavik.tcac.ui.screens.settings.display

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.blemodule.models.LEDBrightness
import by.melvono.blemodule.models.LedMode
import by.melvono.blemodule.models.LedTimer
import by.melvono.nativeandroid.base.addSource
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.DeviceConnectionState

class DisplayViewModelImpl(bleContract: BLEContract) :
    DisplayViewModel() {

    override val connectionStatus: LiveData<DeviceConnectionState>
    private val toshibaRCUData = MutableLiveData<BLEModule.ToshibaRCU?>()

    init {
        // The mapping block runs only while connectionStatus has an active observer, because
        // Transformations.map returns a mediator. Without an observer, no device is stored and no
        // sources are attached.
        connectionStatus = Transformations.map(bleContract.getConnectionStatus()) {
            val device = it.device
            // The device is stored before the state check, so setters always use the latest one.
            // While it is null they return without sending.
            toshibaRCUData.value = device
            when (it.state) {
                DeviceConnectionState.CONNECTED -> {
                    // A CONNECTED update is assumed to carry a device; a null one throws here.
                    addConnectionResources(device!!)
                }
                DeviceConnectionState.CONNECTING,
                DeviceConnectionState.DISCONNECTED -> {
                    removeConnectionResources()
                }
            }
            it.state
        }
    }

    private val ledBrightnessMediator = MediatorLiveData<LEDBrightness>()
    override val ledBrightnessData: LiveData<LEDBrightness> = ledBrightnessMediator

    private val ledModeWithTimerMediator = MediatorLiveData<Pair<LedMode, LedTimer>>()
    override val ledModeWithTimerData: LiveData<Pair<LedMode, LedTimer>> = ledModeWithTimerMediator

    // Sources added to each mediator, removed again when the device disconnects
    private val liveDataSources: HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>> = HashMap()

    override fun setLedBrightnessMode(ledBrightness: LEDBrightness) {
        if (ledBrightness == ledBrightnessMediator.value) {
            return
        }

        // The returned LiveData emits the device's reply. With no device stored, nothing is sent.
        val event = toshibaRCUData.value?.setLEDBrightness(ledBrightness) ?: return
        ledBrightnessMediator.addSource(liveDataSources, event) {
            it.response?.let {
                ledBrightnessMediator.value = it
            }
            // The source is detached after its first emission, so each request updates the
            // mediator at most once.
            ledBrightnessMediator.removeSource(event)
        }
    }

    override fun setLedMode(ledMode: LedMode) {
        // This returns until the mode-with-timer pair has been read from the device, since the new
        // pair needs the current timer.
        val ledModWithTimer = ledModeWithTimerMediator.value ?: return
        if (ledMode == ledModWithTimer.first) {
            return
        }

        val event = toshibaRCUData.value?.setLEDMode(ledMode) ?: return
        // The reply is paired with the timer known when the request was sent.
        val timer = ledModWithTimer.second
        ledModeWithTimerMediator.addSource(liveDataSources, event) {
            it?.response?.let {
                ledModeWithTimerMediator.value = Pair(it, timer)
            }
            ledModeWithTimerMediator.removeSource(event)
        }
    }

    override fun setLedTimer(ledTimer: LedTimer) {
        val ledModWithTimer = ledModeWithTimerMediator.value ?: return
        if (ledTimer == ledModWithTimer.second) {
            return
        }

        // The reply is paired with the mode known when the request was sent.
        val ledMode = ledModWithTimer.first
        val event = toshibaRCUData.value?.setLEDTimer(ledTimer) ?: return
        ledModeWithTimerMediator.addSource(liveDataSources, event) {
            it?.response?.let {
                ledModeWithTimerMediator.value = Pair(ledMode, it)
            }
            ledModeWithTimerMediator.removeSource(event)
        }
    }

    private fun addConnectionResources(toshibaRCUSettings: BLEModule.ToshibaRCU) {
        ledBrightnessMediator.addSource(
            liveDataSources,
            toshibaRCUSettings.getLEDBrightness()
        ) {
            it.response?.let {
                ledBrightnessMediator.value = it
            }
        }

        ledModeWithTimerMediator.addSource(
            liveDataSources,
            toshibaRCUSettings.getLEDModWithTimer()
        ) {
            it.response?.let {
                ledModeWithTimerMediator.value = it
            }
        }
    }

    private fun removeConnectionResources() {
        liveDataSources.forEach { (mediatorLiveData, set) ->
            set.forEach {
                mediatorLiveData.removeSource(it)
            }
        }

        // Clearing the map lets the next CONNECTED start from an empty set. The mediators keep
        // their last values.
        liveDataSources.clear()
    }
}
