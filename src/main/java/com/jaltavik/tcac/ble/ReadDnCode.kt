/*
 * Reads one DN code entry from the installer service and posts the result to the given event. If
 * an address is given, it is written first, followed by a 500 ms pause. The address and value
 * characteristics are then read back and combined into a DNCode. A failed GATT operation is posted
 * as an error carrying its status code.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import by.melvono.blemodule.models.DNCode
import by.melvono.nativeandroid.base.SingleLiveEvent

import com.beepiz.bluetooth.gattcoroutines.GattConnection
import com.beepiz.bluetooth.gattcoroutines.OperationFailedException
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireService

import java.math.BigInteger

import kotlinx.coroutines.delay

public suspend fun BLEModule.readDnCode(
    getRequest: SingleLiveEvent<BaseResponse<DNCode>>,
    dnAddress: Int?,
    rcu: BLEModule.ToshibaRCU
) {
    // Get the service
    val service: BluetoothGattService =
        requireConnection().requireService(BLEAttributes.INSTALLER_SERVICE)

    // Get the required characteristics
    val characteristicDnAddress =
        service.requireCharacteristic(BLEAttributes.DN_ADDRESS)
    val characteristicDnValue =
        service.requireCharacteristic(BLEAttributes.DN_VALUE)

    // The service and characteristic lookups above sit outside this try, so their exceptions
    // escape instead of being posted.
    try {
        val connection: GattConnection = requireConnection()
        dnAddress?.let {
            // No response is awaited, so the fixed delay below is the only wait before reading.
            characteristicDnAddress.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            // Address as two little-endian bytes
            characteristicDnAddress.value = byteArrayOf(it.toByte(), (it ushr 8).toByte())
            connection.writeCharacteristic(characteristicDnAddress)
            delay(500)
        }

        // Reversed to big-endian for BigInteger, read as unsigned: [0x34, 0x12] gives 0x1234 =
        // 4660, and [0xFE, 0xFF] gives 0xFFFE.
        val dnAddressValue = connection
            .readCharacteristic(characteristicDnAddress).value
            .toList()
            .reversed()
            .toByteArray()
            .let { BigInteger(1, it).toInt() }
        // Link version 0 reads one signed byte, where 0xFF gives -1. Any other version reads a
        // signed little-endian 16-bit value.
        val dnValue = connection
            .readCharacteristic(characteristicDnValue)
            .getIntValue(
                if (rcu.tccLinkVersion == 0) BluetoothGattCharacteristic.FORMAT_SINT8
                else BluetoothGattCharacteristic.FORMAT_SINT16,
                0
            )
        val dnCode = DNCode(dnAddressValue, dnValue)
        getRequest.postValue(BaseResponse(response = dnCode))
    } catch (e: OperationFailedException) {
        // The message is left empty, so only the GATT status code identifies the failure.
        getRequest.postValue(BaseResponse(error = Error(e.statusCode, "")))
    }
}
