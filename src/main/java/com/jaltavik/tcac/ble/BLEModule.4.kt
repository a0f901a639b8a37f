package com.jaltavik.tcac.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.util.Log
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch

/**
 * The lint permission check is suppressed, so Bluetooth permissions must be granted before any
 * method here runs.
 */
@SuppressLint("MissingPermission")
class BLEModule(val context: Context) : BLEContract {

    private val connectionScope = CoroutineScope(Dispatchers.IO)

    companion object

    // region ********* General methods***************

    // Builds the device model and keeps its limits and louver steps updated from notifications.
    private fun getDeviceWithCharacteristics(): ToshibaRCU {
        val device = ToshibaRCU(requireConnection().bluetoothDevice.address)

        Log.d(device::class.java.simpleName, "      ...subscribe on TEMPERATURE_UPPER_LIMIT")

        // Each subscription runs in its own coroutine, so the device is returned before any limit
        // arrives; its fields keep their initial values until the first notification.
        connectionScope.launch {
            requireConnection().run {
                val temperature = requireCharacteristic(BLEAttributes.BASIC_SERVICE, BLEAttributes.TEMPERATURE_UPPER_LIMIT)
                setCharacteristicNotificationsEnabledOnRemoteDevice(temperature, true)

                openNotificationSubscription(temperature, false)
                    .consume {
                        for (characteristic in this) {
                            // Limits arrive as signed 16-bit values in half-degree steps: raw 45
                            // becomes 22.5, raw -10 becomes -5.0. getIntValue returns null when
                            // the value is shorter than two bytes, so the !! throws and ends this
                            // subscription.
                            device.temperatureUpperLimit =
                                temperature.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0)!!
                                    .toFloat() / 2
                        }
                    }
            }
        }

        Log.d(device::class.java.simpleName, "      ...subscribe on TEMPERATURE_LOWER_LIMIT")

        connectionScope.launch {
            requireConnection().run {
                val temperature = requireCharacteristic(BLEAttributes.BASIC_SERVICE, BLEAttributes.TEMPERATURE_LOWER_LIMIT)
                setCharacteristicNotificationsEnabledOnRemoteDevice(temperature, true)

                openNotificationSubscription(temperature, false)
                    .consume {
                        for (characteristic in this) {
                            device.temperatureLowerLimit =
                                temperature.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0)!!
                                    .toFloat() / 2
                        }
                    }
            }
        }

        Log.d(device::class.java.simpleName, "      ...subscribe on SUPPORTED_VERTICAL_LOUVER_STEPS")

        connectionScope.launch {
            requireConnection().run {
                val temperature = requireCharacteristic(BLEAttributes.BASIC_SERVICE, BLEAttributes.SUPPORTED_VERTICAL_LOUVER_STEPS)
                setCharacteristicNotificationsEnabledOnRemoteDevice(temperature, true)

                openNotificationSubscription(temperature, false)
                    .consume {
                        for (characteristic in this) {
                            // The step count is a single unsigned byte, from 0 to 255.
                            device.supportedVerticalLouverSteps =
                                temperature.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)!!
                        }
                    }
            }
        }


        device.initStaticCharacteristics()

        return device
    }


    // endregion ********* General methods***************
}
