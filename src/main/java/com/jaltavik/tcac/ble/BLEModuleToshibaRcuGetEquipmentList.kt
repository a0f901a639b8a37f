/*
 * Reads the unit list from a Toshiba remote controller over BLE. It selects each unit by writing
 * to the installer service's unit characteristic, then reads that unit's address and, for indoor
 * units only, its model and serial number. Outdoor units are queried first, then indoor units, and
 * the function ends by writing 0xFF as the unit selection. Every read depends on the unit write
 * just before it, so each unit's write-then-read order must be kept. The finished list, or the
 * failing GATT status, is posted to the given event.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.BaseUnit
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.blemodule.models.OUTDOOR_PREFIX
import by.melvono.blemodule.models.OutdoorUnit
import by.melvono.nativeandroid.base.SingleLiveEvent

import com.beepiz.bluetooth.gattcoroutines.OperationFailedException
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireService

internal suspend fun getEquipmentList(module: BLEModule,
                                     rcu: BLEModule.ToshibaRCU,
                                     getRequest: SingleLiveEvent<BaseResponse<List<BaseUnit>>>){
    val installerService = module.requireConnection().requireService(BLEAttributes.INSTALLER_SERVICE)
    val unitCharacteristic = installerService.requireCharacteristic(BLEAttributes.UNIT)
    unitCharacteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
    val addressCharacteristic = installerService.requireCharacteristic(BLEAttributes.ADDRESS)
    val modelNumberCharacteristic = installerService.requireCharacteristic(BLEAttributes.MODEL_NUMBER)
    val serialNumberCharacteristic = installerService.requireCharacteristic(BLEAttributes.SERIAL_NUMBER)
    try {
        // The capacity is the sum of both counts, so the list never needs to grow.
        val equipmentList = ArrayList<BaseUnit>(rcu.indoorUnitsCount + rcu.outdoorUnitsCount)
        with(module.requireConnection()) {
            // Outdoor units are selected by their index with the high bit set
            for (index in 1..rcu.outdoorUnitsCount){
                // Only the low 8 bits of the prefixed index survive toByte().
                unitCharacteristic.value = ByteArray(1) { (index + OUTDOOR_PREFIX).toByte() }
                writeCharacteristic(unitCharacteristic)
                // The address is read in reversed byte order
                addressCharacteristic.value = readCharacteristic(addressCharacteristic).value.asList().reversed().toByteArray()
                // Outdoor units keep the prefixed index as their id, while indoor units use the
                // plain index.
                equipmentList.add(OutdoorUnit(index + OUTDOOR_PREFIX, addressCharacteristic.value))
            }
            // With a count of 0, the range 1..0 is empty and no indoor unit is queried.
            for (index in 1..rcu.indoorUnitsCount){
                unitCharacteristic.value = ByteArray(1) { index.toByte() }
                writeCharacteristic(unitCharacteristic)
                addressCharacteristic.value = readCharacteristic(addressCharacteristic).value.asList().reversed().toByteArray()
                val address = addressCharacteristic.value
                val model = readCharacteristic(modelNumberCharacteristic).getStringValue(0)
                val serialNumberCharacteristicData = readCharacteristic(serialNumberCharacteristic)
                // Null is used when the rcu-scoped isNull check accepts the raw bytes; otherwise
                // the bytes are decoded as a string from offset 0.
                var serialNumber = if (with(rcu) { serialNumberCharacteristicData.value.isNull() }) null else serialNumberCharacteristicData.getStringValue(0)
                // Serials longer than 8 characters lose indices 0..3, so a 10-character serial
                // becomes 6. A null serial counts as length 0 and is left as null.
                if (serialNumber?.length?:0 > 8) serialNumber = serialNumber?.removeRange(0..3).toString()
                equipmentList.add(IndoorUnit(index, address, model, serialNumber))
            }
            unitCharacteristic.value = ByteArray(1){ (0xFF).toByte() }
            writeCharacteristic(unitCharacteristic)
            getRequest.postValue(BaseResponse(equipmentList))
        }
    } catch (e: OperationFailedException) {
        // A failure in any single read or write abandons the whole list, and only the status code
        // is posted.
        getRequest.postValue(BaseResponse(
            error = Error(e.statusCode, ""))
        )
    }
}
