/*
 * Selects one indoor unit by writing its index to the UNIT characteristic, then reads its address,
 * model number and serial number in that order and posts them as an IndoorUnit to getRequest. An
 * OperationFailedException during these steps becomes an error response instead.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.beepiz.bluetooth.gattcoroutines.OperationFailedException
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireService

suspend fun BLEModule.requestIndoorUnit(
        getRequest: SingleLiveEvent<BaseResponse<IndoorUnit>>,
        indoorIndex: Int,
        rcu: BLEModule.ToshibaRCU
){
    // The service and characteristic lookups run before the try, so a failure there is not posted
    // to getRequest and reaches the caller.
    val installerService = requireConnection().requireService(BLEAttributes.INSTALLER_SERVICE)
    val unitCharacteristic = installerService.requireCharacteristic(BLEAttributes.UNIT)
    unitCharacteristic.writeType = WRITE_TYPE_NO_RESPONSE
    val addressCharacteristic = installerService.requireCharacteristic(BLEAttributes.ADDRESS)
    val modelNumberCharacteristic = installerService.requireCharacteristic(BLEAttributes.MODEL_NUMBER)
    val serialNumberCharacteristic = installerService.requireCharacteristic(BLEAttributes.SERIAL_NUMBER)
    try {
        with(requireConnection()){
            val index = indoorIndex+0
            unitCharacteristic.value = byteArrayOf(index.toByte())
            writeCharacteristic(unitCharacteristic)
            // the address is delivered in reversed byte order
            val address = readCharacteristic(addressCharacteristic).value
                    .asList()
                    .reversed()
                    .toByteArray()
            // The reversed bytes are stored back on the characteristic and read out again as
            // address2, which is what IndoorUnit receives.
            addressCharacteristic.value = address
            val address2 = addressCharacteristic.value
            val modelCharacteristic = readCharacteristic(modelNumberCharacteristic)
            val model = modelCharacteristic.getStringValue(0)
            val serialCharacteristic = readCharacteristic(serialNumberCharacteristic)
            // serial becomes null when the RCU-scoped isNull check flags the raw value; otherwise
            // it is decoded as a string from offset 0.
            val serial = if (with(rcu) { serialCharacteristic.value.isNull() }) null else serialCharacteristic.getStringValue(0)

            val indoorUnit =IndoorUnit(index, address2, model, serial)
            getRequest.postValue(BaseResponse(indoorUnit))
        }
    }catch (exception: OperationFailedException){
        // Only the GATT status code is kept; the message is left empty, and other exception types
        // are not caught here.
        getRequest.postValue(BaseResponse(error = Error(exception.statusCode, "")))
    }
}
