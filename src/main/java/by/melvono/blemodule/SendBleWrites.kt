package by.melvono.blemodule

import android.bluetooth.BluetoothGattCharacteristic
import androidx.lifecycle.MutableLiveData
import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic
import com.jaltavik.tcac.ble.BLEAttributes

suspend fun BLEModuleWifi.sendBleWrites(
    dataList: List<*>,
    toshiba: BLEModuleWifi.ToshibaRCUWifi,
    liveData: MutableLiveData<BleRequestAndResult>,
    request: BleRequest
) {
    requireConnection().run {

        // Returns without writing anything if the service or characteristic is missing; writes go
        // out without waiting for a response.
        val characteristicUCGIn: BluetoothGattCharacteristic = (characteristic(
            BLEAttributes.UCG_SERVICE, BLEAttributes.UCG_OUT
        ) ?: return).apply { writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE }

        // The response handler is set up before the first chunk is written, so an answer that
        // comes at once is not lost.
        val characteristicUCGOut: BluetoothGattCharacteristic = (
                characteristic(
                    BLEAttributes.UCG_SERVICE, BLEAttributes.UCG_IN
                ) ?: return
                )
        // The subscription is kept on toshiba, so notifications are enabled only on the first
        // call.
        if (toshiba.notificationSubscription == null) {
            setCharacteristicNotificationsEnabledOnRemoteDevice(
                characteristicUCGOut, true
            )
            toshiba.notificationSubscription = openNotificationSubscription(
                characteristicUCGOut, false
            )
        }
        // An empty list sends nothing and never reads a response.
        for (i in 0 until dataList.size) {
            // Every element must be a ByteArray, or the cast throws.
            characteristicUCGIn.value = dataList[i] as ByteArray
            writeCharacteristic(characteristicUCGIn)
            // The response is read once the last chunk has been written.
            if (i == (dataList.size - 1)) {
                // Collects bytes across notifications until a complete response arrives.
                val fullCommand: MutableList<Byte> = mutableListOf()
                @Suppress("BlockingMethodInNonBlockingContext")
                // Reads the kept subscription until this request's response is complete.
                for (notification in toshiba.notificationSubscription!!) {

                    when (notification.uuid) {
                        characteristicUCGOut.uuid -> {
                            val response = String(notification.value)
                            // a new response starts: drop the bytes collected so far
                            if (response.contains("1\uFFFD\u0001")) {
                                fullCommand.clear()
                            }
                            fullCommand.addAll(notification.value.asIterable())

                            // the response is complete once the closing brace arrives
                            if (response.contains("}")) {
                                // A response counts as complete once the text contains a closing
                                // brace.
                                val result = MainTest.receiveBleCmd(fullCommand.toByteArray())
                                liveData.postValue(
                                    BleRequestAndResult(
                                        request, result
                                    )
                                )
                                return
                            }
                        }
                    }
                }
            }
        }
    }
}
