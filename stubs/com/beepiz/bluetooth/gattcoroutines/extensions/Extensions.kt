/*
 * Stand-in for the BleGattCoroutines library: the service/characteristic look-ups the app calls, over the
 * services found by GattConnection.discoverServices.
 */
package com.beepiz.bluetooth.gattcoroutines.extensions

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.beepiz.bluetooth.gattcoroutines.GattConnection
import java.util.UUID

fun GattConnection.service(uuid: UUID): BluetoothGattService? = getService(uuid)

fun GattConnection.requireService(uuid: UUID): BluetoothGattService =
    service(uuid) ?: throw NoSuchElementException("service $uuid not found")

fun GattConnection.characteristic(serviceUuid: UUID, characteristicUuid: UUID): BluetoothGattCharacteristic? =
    service(serviceUuid)?.characteristic(characteristicUuid)

fun GattConnection.requireCharacteristic(serviceUuid: UUID, characteristicUuid: UUID): BluetoothGattCharacteristic =
    requireService(serviceUuid).requireCharacteristic(characteristicUuid)

fun BluetoothGattService.characteristic(uuid: UUID): BluetoothGattCharacteristic? = getCharacteristic(uuid)

fun BluetoothGattService.requireCharacteristic(uuid: UUID): BluetoothGattCharacteristic =
    characteristic(uuid) ?: throw NoSuchElementException("characteristic $uuid not found in service ${this.uuid}")
