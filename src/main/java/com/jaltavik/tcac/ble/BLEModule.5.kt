package com.jaltavik.tcac.ble

import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.beepiz.bluetooth.gattcoroutines.OperationFailedException
import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireService
import com.beepiz.bluetooth.gattcoroutines.extensions.service
import kotlinx.coroutines.delay

class BLEModule : BLEContract {

    private val connectionStatus = MutableLiveData<DeviceConnection>()

    // Reads the device capability characteristics one after another;
    // on a failed GATT operation the device is reported as disconnected.
    private suspend fun readDeviceState(): Boolean {
        var result = false
        Log.d(this.javaClass.simpleName, "readDeviceState")

        delay(COMMAND_DELAY)

        // These service lookups sit outside the try, so any exception they throw reaches the
        // caller without a DISCONNECTED status being posted.
        val basicService = requireConnection().requireService(BLEAttributes.BASIC_SERVICE)
        val installerService = requireConnection().requireService(BLEAttributes.INSTALLER_SERVICE)
        val userService = requireConnection().requireService(BLEAttributes.USER_SERVICE)
        // This service is optional: service() may return null, and then the link version read
        // below is skipped.
        val connectionKitService =
            requireConnection().service(BLEAttributes.NEW_FEATURES_SERVICE)

        try {
            val connection = requireConnection()
            // Each read suspends until it completes, so the characteristics are read strictly one
            // at a time in this order.
            connectionKitService?.characteristic(BLEAttributes.TCC_LINK_VERSION)
                ?.let { connection.readCharacteristic(it) }

            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_MODES
                )
            )
            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_QUICK_MODES
                )
            )

            connection.readCharacteristic(
                installerService.requireCharacteristic(
                    BLEAttributes.TEMPERATURE_FORMAT
                )
            )

            connection.readCharacteristic(
                installerService.requireCharacteristic(
                    BLEAttributes.TEMPERATURE_INCREMENT
                )
            )

            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.TEMPERATURE_LOWER_LIMIT
                )
            )
            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.TEMPERATURE_UPPER_LIMIT
                )
            )

            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_FAN_SPEEDS
                )
            )

            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.LOUVER_SETTING_SUPPORTING
                )
            )

            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_LOUVER_POSITIONS
                )
            )

            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_HORIZONTAL_LOUVER_STEPS
                )
            )
            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_VERTICAL_LOUVER_STEPS
                )
            )

            connection.readCharacteristic(
                userService.requireCharacteristic(
                    BLEAttributes.NUMBER_OF_INDOOR_UNITS
                )
            )


            connection.readCharacteristic(
                userService.requireCharacteristic(
                    BLEAttributes.NUMBER_OF_OUTDOOR_UNITS
                )
            )


            // Reached only when every read above has completed without an
            // OperationFailedException.
            result = true
        } catch (e: OperationFailedException) {
            e.printStackTrace()
            Log.w(
                javaClass.simpleName,
                "readDeviceState ${Unit}"

            )
            // postValue lets the status be published from a non-main thread.
            connectionStatus.postValue(DeviceConnection(DeviceConnectionState.DISCONNECTED))
            result = false
        }
        return result
    }

    companion object {
        /**
         * Pause before the first read: 500 ms on API level 26 or lower, 300 ms on later levels.
         */
        private val COMMAND_DELAY = if (Build.VERSION.SDK_INT<=26)  500L else 300L
    }
}
