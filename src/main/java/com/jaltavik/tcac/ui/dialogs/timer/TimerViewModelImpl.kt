/*
 * Connects the BLE contract to the timer dialog. Connection status is mapped down to its state.
 * Each CONNECTED status that carries a device adds that device's timer1 and timer2 streams as
 * sources of two mediators, which keep the latest non-null response. The setters send through the
 * current device and feed the reply into the same mediators.
 */
package com.jaltavik.tcac.ui.dialogs.timer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations

import by.melvono.blemodule.models.Timer

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.DeviceConnectionState

class TimerViewModelImpl(private val bleContract: BLEContract) : TimerViewModel() {

    private val _timerOnData = MediatorLiveData<Timer?>()
    override val timerOnData: LiveData<Timer?> = _timerOnData

    private val _timerOffData = MediatorLiveData<Timer?>()
    override val timerOffData: LiveData<Timer?> = _timerOffData

    /**
     * Transformations.map runs this block only while connectionData has an active observer, so
     * timer sources are attached only once something observes the connection state. DISCONNECTED
     * and CONNECTING leave the mediators holding their last values.
     */
    private val connectionDeviceData = Transformations.map(bleContract.connectionStatus) {

        when (it.state) {

            DeviceConnectionState.CONNECTED -> {

                it.device?.let { device ->

                    _timerOnData.addSource(device.timer1) {
                        it.response?.let { timerOn -> _timerOnData.value = timerOn }
                    }
                    _timerOffData.addSource(device.timer2) {
                        it.response?.let { timerOff -> _timerOffData.value = timerOff }
                    }

                }

            }

            DeviceConnectionState.DISCONNECTED -> {

            }

            DeviceConnectionState.CONNECTING -> {

            }

        }
        it.state
    }

    override val connectionData: LiveData<DeviceConnectionState>
        get() = connectionDeviceData

    /**
     * Does nothing when there is no status or no device. A null response is skipped, so the
     * previous timer stays visible.
     */
    override fun setTimerOn(timer: Timer) {
        bleContract.connectionStatus.value
            ?.device?.let { rcu ->
            _timerOnData.addSource(rcu.setTimer1(timer)) {
                it.response?.let { timerOn -> _timerOnData.value = timerOn }
            }
        }
    }

    override fun setTimerOff(timer: Timer) {
        bleContract.connectionStatus.value
            ?.device?.let { rcu ->
                _timerOffData.addSource(rcu.setTimer2(timer)) {
                    it.response?.let { timerOff -> _timerOffData.value = timerOff }
                }
            }
    }


}
