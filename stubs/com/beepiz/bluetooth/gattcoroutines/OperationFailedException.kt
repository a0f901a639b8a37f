/*
 * Stand-in for the BleGattCoroutines library: a GATT operation that the device or the stack refused,
 * with the GATT status code of the callback.
 */
package com.beepiz.bluetooth.gattcoroutines

class OperationFailedException(val statusCode: Int) : Exception("GATT operation failed, status $statusCode")
