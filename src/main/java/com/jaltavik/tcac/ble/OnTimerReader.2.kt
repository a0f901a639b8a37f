package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.Timer

import java.util.Calendar

class OnTimerReader constructor(private val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> Timer {
    override fun invoke(p1: BluetoothGattCharacteristic): Timer {
        // This reads four bytes as a signed little-endian integer. Only OnTimer results are
        // adjusted. Other Timer kinds are returned unchanged.
        val formatType = BluetoothGattCharacteristic.FORMAT_SINT32
        val timerVal = Timer.getInstance(p1.getIntValue(formatType, 0))

        if (timerVal is Timer.OnTimer) {
            // Remember the current seconds and shift the timer back by them
            rcu.setOnTimerSeconds = Calendar.getInstance().get(Calendar.SECOND)
            // For example, if the read happens at 10:15:42, setOnTimerSeconds becomes 42 and time
            // moves back 42 seconds.
            timerVal.time.add(Calendar.SECOND, -rcu.setOnTimerSeconds)
        }
        return timerVal
    }
}
