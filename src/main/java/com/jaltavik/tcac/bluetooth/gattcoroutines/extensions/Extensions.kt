/*
 * Converts between GATT values and Kotlin types; for example, 258.intToByteArray() gives 0, 0, 1,
 * 2, and true.toByte() gives 1.
 */
package com.jaltavik.tcac.bluetooth.gattcoroutines.extensions

import android.bluetooth.BluetoothGattCharacteristic

/**
 * True when the number at offset is not 0; a value too short for the format reads as false.
 */
fun BluetoothGattCharacteristic.getBooleanValue(formatType: Int, offset: Int): Boolean =
    (getIntValue(formatType, offset) ?: 0) != 0

/**
 * Four bytes, most significant first.
 */
fun Int.intToByteArray(): ByteArray = ByteArray(4) { (this shr (24 - 8 * it)).toByte() }

fun Boolean.toByte(): Byte = if (this) 1 else 0
