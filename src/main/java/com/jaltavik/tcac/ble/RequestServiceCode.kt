/*
 * Fetches a service monitor reading from the installer service and posts it to the given
 * SingleLiveEvent. When serviceItem is non-null, it first writes that item number to select what
 * the unit monitors. It then reads back the selected item number and the raw value bytes and wraps
 * them in a ServiceCode. An OperationFailedException from a GATT call inside the try is posted
 * instead as an error response carrying its status code, so callers observe both success and
 * failure through the same event.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import by.melvono.blemodule.models.ServiceCode
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.beepiz.bluetooth.gattcoroutines.OperationFailedException
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireService
import kotlinx.coroutines.delay

internal suspend fun BLEModule.requestServiceCode(
    getRequest: SingleLiveEvent<BaseResponse<ServiceCode>>,
    serviceItem: Int?
) {
    // These lookups sit outside the try, so any exception they throw propagates to the caller and
    // is never posted as an error response.
    val service = requireConnection().requireService(BLEAttributes.INSTALLER_SERVICE)
    val serviceMonitorItem =
        service.requireCharacteristic(BLEAttributes.SERVICE_MONITOR_ITEM)
    val serviceMonitorValue =
        service.requireCharacteristic(BLEAttributes.SERVICE_MONITOR_VALUE)
    try {
        val serviceCode: ServiceCode
        val connection = requireConnection()
        // Select the monitored item first and give the unit time to update the value
        serviceItem?.apply {
            serviceMonitorItem.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            serviceMonitorItem.value = byteArrayOf(serviceItem.toByte())
            connection.writeCharacteristic(serviceMonitorItem)
            delay(500)
        }

        // The log message makes its own reads of both characteristics, so each request reads each
        // of them twice.
        Log.i(
            connection.javaClass.simpleName,
            "Service Monitor: ${connection.readCharacteristic(serviceMonitorItem).getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)} - ${connection.readCharacteristic(serviceMonitorValue).value.toList()}"
        )
        val item = connection.readCharacteristic(serviceMonitorItem).getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
        val valueBytes = connection.readCharacteristic(serviceMonitorValue).value
        serviceCode = ServiceCode(
            item,
            valueBytes,
        )

        getRequest.postValue(BaseResponse(serviceCode))
    } catch (e: OperationFailedException) {
        getRequest.postValue(BaseResponse(error = Error(e.statusCode, "")))
    }
}
