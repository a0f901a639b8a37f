package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32

import by.melvono.blemodule.models.Timer

import java.util.Calendar

/**
 * Reader for the ON timer.
 *
 * Notes the current seconds in rcu.setOnTimerSeconds and reduces the ON time value read by them.
 * */
internal class OnTimerReader(private val rcu: BLEModule.ToshibaRCU) :
    (BluetoothGattCharacteristic) -> Timer {

    override fun invoke(it: BluetoothGattCharacteristic): Timer =
        Timer.getInstance(it.getIntValue(FORMAT_SINT32, 0)).apply {
            if (this is Timer.OnTimer) {
                // Remember the current seconds, e.g. 42 for a read at 10:15:42
                rcu.setOnTimerSeconds = Calendar.getInstance().get(Calendar.SECOND)
                // Moves the timer back by rcu.setOnTimerSeconds, so 60 makes it one minute
                // earlier. Other Timer kinds are returned unchanged.
                time.add(
                    Calendar.SECOND,
                    -rcu.setOnTimerSeconds
                )
            }
        }
}
