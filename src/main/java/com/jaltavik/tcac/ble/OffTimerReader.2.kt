package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.Timer

import java.util.Calendar

class OffTimerReader constructor(private val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> Timer {
    override fun invoke(p1: BluetoothGattCharacteristic): Timer {
        // This reads four bytes as a signed little-endian integer. Only OffTimer results are
        // shifted. Other Timer kinds pass through untouched.
        val formatType = BluetoothGattCharacteristic.FORMAT_SINT32
        val timerVal = Timer.getInstance(p1.getIntValue(formatType, 0))
        if (timerVal is Timer.OffTimer) {
            // Remember the current seconds and shift the timer back by them
            rcu.setOffTimerSeconds = Calendar.getInstance().get(Calendar.SECOND)
            // For example, a read at 10:15:42 stores 42 in setOffTimerSeconds and moves time back
            // 42 seconds.
            timerVal.time.add(Calendar.SECOND, -rcu.setOffTimerSeconds)
        }
        return timerVal
    }
}
