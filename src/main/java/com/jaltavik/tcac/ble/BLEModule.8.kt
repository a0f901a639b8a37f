package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT16
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import android.util.Log
import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import by.melvono.blemodule.models.DEFAULT_FORMAT
import by.melvono.blemodule.models.DEFAULT_INCREMENT
import by.melvono.blemodule.models.FROST_PROTECTION_C
import by.melvono.blemodule.models.FROST_PROTECTION_F
import by.melvono.blemodule.models.LouverConfiguration
import by.melvono.blemodule.models.LouverHorizontalConfiguration
import by.melvono.blemodule.models.QuickMode
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.SupportedFanSpeedsConfig
import by.melvono.blemodule.models.SupportedQuickMode
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.TemperatureIncrement
import by.melvono.blemodule.models.getLouverHorizontalConfiguration
import by.melvono.blemodule.models.getLouverPositions
import by.melvono.blemodule.models.getTemperatureFormat
import by.melvono.blemodule.models.getTemperatureIncrement
import by.melvono.blemodule.models.modesFromBytes
import by.melvono.blemodule.models.supportedFanSpeedsFromBytes
import by.melvono.blemodule.models.supportedQuickModesFromBytes
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireService
import com.beepiz.bluetooth.gattcoroutines.extensions.service
import com.jaltavik.tcac.ble.BLEAttributes.Companion.BASIC_SERVICE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.INSTALLER_SERVICE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.LOUVER_SETTING_SUPPORTING
import com.jaltavik.tcac.ble.BLEAttributes.Companion.MODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.NEW_FEATURES_SERVICE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.NUMBER_OF_INDOOR_UNITS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.NUMBER_OF_OUTDOOR_UNITS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.QUICK_MODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_FAN_SPEEDS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_HORIZONTAL_LOUVER_STEPS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_LOUVER_POSITIONS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_MODES
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_QUICK_MODES
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_VERTICAL_LOUVER_STEPS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TCC_LINK_VERSION
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TEMPERATURE_FORMAT
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TEMPERATURE_INCREMENT
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TEMPERATURE_LOWER_LIMIT
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TEMPERATURE_UPPER_LIMIT
import com.jaltavik.tcac.ble.BLEAttributes.Companion.USER_SERVICE
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigInteger
import java.util.UUID

class BLEModule : BLEContract {

    companion object

    /**
     * All notification work runs here, off the main thread. That is why values reach LiveData
     * through postValue.
     */
    private val connectionScope = CoroutineScope(Dispatchers.IO)

    /**
     * Holds the characteristics read once per connection and the observable ones. Observable
     * characteristics are shared by all subscribers through a per-LiveData count.
     */
    inner class ToshibaRCU {
        //static characteristics
        private var tccLinkVersion = 0
        private lateinit var supportedModes: ArraySet<RemoteMode>
        private lateinit var supportedQuickModes: ArraySet<SupportedQuickMode>
        // The lateinit fields are assigned only by initStaticCharacteristics. Reading them
        // earlier, including through frostProtection, throws UninitializedPropertyAccessException.
        private lateinit var temperatureFormat: TemperatureFormat
        private lateinit var temperatureIncrement: TemperatureIncrement
        private var temperatureLowerLimit = 0F
        var temperatureUpperLimit = 0F
        lateinit var supportedFanSpeeds: SupportedFanSpeedsConfig
        var supportedLoverSettings = false
        lateinit var supportedLoverPositions: LouverConfiguration
        lateinit var supportedHorizontalLouver: LouverHorizontalConfiguration
        var supportedVerticalLouverSteps = 0
        var indoorUnitsCount = 0
        var outdoorUnitsCount = 0

        //observable characteristics
        private val observableMode = MutableLiveData<RemoteMode>()
        private val observableQuickMode = MutableLiveData<QuickMode>()

        // number of active subscribers per observable characteristic
        private val subscriptionsMap = mutableMapOf<LiveData<*>, Int>()

        //DEFAULT_FROST_PROTECTION
        val frostProtection: Int get() = if (temperatureFormat == TemperatureFormat.CELSIUS) FROST_PROTECTION_C else FROST_PROTECTION_F

        private fun <T> subscribeOnNotifications(
            serviceUUID: UUID,
            characteristicUUID: UUID,
            liveData: MutableLiveData<T>,
            responseMapper: (BluetoothGattCharacteristic) -> T?
        ): LiveData<T> {

            // The collector from the first subscription is never cancelled, so a count of 0 means
            // notifications were disabled but the flow still feeds this LiveData. Re-enabling
            // notifications is enough to resume updates.
            if (subscriptionsMap.containsKey(liveData)) {
                if (subscriptionsMap[liveData]!! == 0) {
                    connectionScope.launch {
                        requireConnection().enableNotifications(serviceUUID, characteristicUUID)
                    }
                }
            } else {
                // This is the first subscriber ever for this LiveData. Start the one long-lived
                // collector; the count is raised to 1 below.
                subscriptionsMap[liveData] = 0
                connectionScope.launch {
                    requireConnection().subscriptionFlow(serviceUUID, characteristicUUID).collect {
                        val result = responseMapper.invoke(it)

                        // Repeated notifications with an unchanged value are not re-posted. An
                        // unknown byte maps to null, and null is posted like any other change.
                        if (liveData.value != result) {
                            liveData.postValue(result)
                        }
                    }
                }
            }

            // This runs for both branches. Every subscribe must be matched by one unsubscribe, or
            // notifications stay enabled.
            subscriptionsMap[liveData] = subscriptionsMap[liveData]!!.plus(1)

            return liveData
        }

        private fun <T> unsubscribeFromNotifications(
            serviceUUID: UUID, characteristicUUID: UUID, liveData: MutableLiveData<T>
        ): LiveData<T> {

            subscriptionsMap[liveData]?.let {

                // Only the last remaining subscriber turns notifications off. Earlier unsubscribes
                // just lower the count.
                if (it == 1) {
                    connectionScope.launch {
                        requireConnection().disableNotifications(serviceUUID, characteristicUUID)
                    }
                }

                // The count never goes below 0. Unsubscribing a LiveData that was never subscribed
                // changes nothing.
                if (it > 0) {
                    subscriptionsMap[liveData] = it.minus(1)
                }

            }

            return liveData
        }

        // This returns at once; the fields update later on the IO scope. Readers may still see the
        // previous values for a while.
        fun reloadStaticCharacteristics() {
            Log.d(javaClass.simpleName, "reloadStaticCharacteristics")
            connectionScope.launch {
                reloadCharacteristics(this@ToshibaRCU)
            }
        }

        // This runs synchronously on the caller's thread and needs a live connection. Each field
        // is overwritten on every call.
        fun initStaticCharacteristics() {
            Log.d(javaClass.simpleName, "Init Static Characteristics:")

            val basicService = requireConnection().requireService(BASIC_SERVICE)
            val installerService = requireConnection().requireService(INSTALLER_SERVICE)
            val userService = requireConnection().requireService(USER_SERVICE)
            // This service is optional. Unlike the three services above, it may be null, and then
            // tccLinkVersion stays 0.
            val newFeaturesService = requireConnection().service(NEW_FEATURES_SERVICE)

            // getIntValue returns null when the value is too short for the format, so a short
            // value also gives 0.
            tccLinkVersion = newFeaturesService?.characteristic(TCC_LINK_VERSION)?.getIntValue(FORMAT_UINT8, 0) ?: 0
            Log.d(javaClass.simpleName, "      tccLinkVersion $tccLinkVersion")

            basicService.requireCharacteristic(SUPPORTED_MODES).let {
                // The bytes are read as a big-endian two's-complement number, e.g. [0x01, 0x02]
                // gives 258. Only the low 32 bits survive toInt(). BigInteger throws
                // NumberFormatException on an empty array.
                supportedModes = modesFromBytes(BigInteger(it.value).toInt())
                Log.d(javaClass.simpleName, "      supportedModes ${it.value.toList()} $supportedModes")
            }

            basicService.requireCharacteristic(SUPPORTED_QUICK_MODES).let {
                supportedQuickModes = supportedQuickModesFromBytes(BigInteger(it.value).toInt())
                Log.d(javaClass.simpleName, "      supportedQuickModes ${it.value.toList()} $supportedQuickModes")
            }

            installerService.requireCharacteristic(TEMPERATURE_FORMAT).let {
                // An unrecognised format code falls back to DEFAULT_FORMAT, so frostProtection
                // always has a unit to pick from.
                temperatureFormat = getTemperatureFormat(it.getIntValue(FORMAT_UINT8, 0)) ?: DEFAULT_FORMAT
                Log.d(javaClass.simpleName, "      temperatureFormatValue ${it.value.toList()} $temperatureFormat")
            }

            installerService.requireCharacteristic(TEMPERATURE_INCREMENT).let {
                temperatureIncrement = getTemperatureIncrement(it.getIntValue(FORMAT_UINT8, 0)) ?: DEFAULT_INCREMENT
                Log.d(javaClass.simpleName, "      temperatureIncrementValue ${it.value.toList()} $temperatureIncrement")
            }

            basicService.requireCharacteristic(TEMPERATURE_LOWER_LIMIT).let {
                // The raw signed 16-bit value is in half-degree steps, e.g. 45 gives 22.5F and -10
                // gives -5.0F.
                temperatureLowerLimit = it.getIntValue(FORMAT_SINT16, 0) / 2.0F
                Log.d(javaClass.simpleName, "      temperatureLowerLimit ${it.value.toList()} $temperatureLowerLimit")
            }

            basicService.requireCharacteristic(TEMPERATURE_UPPER_LIMIT).let {
                temperatureUpperLimit = it.getIntValue(FORMAT_SINT16, 0) / 2.0F
                Log.d(javaClass.simpleName, "      temperatureUpperLimit ${it.value.toList()} $temperatureUpperLimit")
            }

            basicService.requireCharacteristic(SUPPORTED_FAN_SPEEDS).let {
                supportedFanSpeeds = supportedFanSpeedsFromBytes(it.getIntValue(FORMAT_UINT8, 0))
                Log.d(javaClass.simpleName, "      supportedFanSpeed ${it.value.toList()}  $supportedFanSpeeds")
            }

            basicService.requireCharacteristic(LOUVER_SETTING_SUPPORTING).let {
                supportedLoverSettings = it.getBooleanValue(FORMAT_UINT8, 0)
                Log.d(javaClass.simpleName, "      supportedLoverSettings ${it.value.toList()}  $supportedLoverSettings")
            }

            basicService.requireCharacteristic(SUPPORTED_LOUVER_POSITIONS).let {
                // An unrecognised position code becomes NONE rather than leaving the field
                // uninitialised.
                supportedLoverPositions = getLouverPositions(it.getIntValue(FORMAT_UINT8, 0)) ?: LouverConfiguration.NONE
                Log.d(javaClass.simpleName, "      supportedLoverPositions ${it.value.toList()}  $supportedLoverPositions")
            }

            basicService.requireCharacteristic(SUPPORTED_HORIZONTAL_LOUVER_STEPS).let {
                supportedHorizontalLouver = getLouverHorizontalConfiguration(it.getIntValue(FORMAT_UINT8, 0))
                Log.d(javaClass.simpleName, "      supportedHorizontalLouver ${it.value.toList()}  $supportedHorizontalLouver")
            }

            basicService.requireCharacteristic(SUPPORTED_VERTICAL_LOUVER_STEPS).let {
                supportedVerticalLouverSteps = it.getIntValue(FORMAT_UINT8, 0)
                Log.d(javaClass.simpleName, "      supportedVerticalLouverSteps ${it.value.toList()}  $supportedVerticalLouverSteps")
            }

            userService.requireCharacteristic(NUMBER_OF_INDOOR_UNITS).let {
                indoorUnitsCount = it.getIntValue(FORMAT_UINT8, 0)
                Log.d(javaClass.simpleName, "      indoorUnitsCount ${it.value.toList()}  $indoorUnitsCount")
            }

            userService.requireCharacteristic(NUMBER_OF_OUTDOOR_UNITS).let {
                outdoorUnitsCount = it.getIntValue(FORMAT_UINT8, 0)
                Log.d(javaClass.simpleName, "      outdoorUnitsCount ${it.value.toList()}  $outdoorUnitsCount")
            }
        }


        /*
         * Mode
         * */
        fun subscribeMode(): LiveData<RemoteMode> = subscribeOnNotifications(BASIC_SERVICE, MODE, observableMode) { characteristic ->
            RemoteMode.values().firstOrNull { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }
        fun unsubscribeMode(): LiveData<RemoteMode> = unsubscribeFromNotifications(BASIC_SERVICE, MODE, observableMode)
        // Only the low 8 bits of mode.value are written. first{} throws NoSuchElementException if
        // the reply holds a value no RemoteMode has. The subscription mapper yields null in that
        // case.
        fun setMode(mode: RemoteMode): SingleLiveEvent<BaseResponse<RemoteMode>> = generateSetRequest(BASIC_SERVICE, MODE, byteArrayOf(mode.value.toByte())) { characteristic ->
            RemoteMode.values().first { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }
        fun getMode(): SingleLiveEvent<BaseResponse<RemoteMode>> = generateGetRequest(BASIC_SERVICE, MODE) { characteristic ->
            RemoteMode.values().first { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }
        /*
         * Quick Mode
         * */
        fun subscribeQuickMode(): LiveData<QuickMode> = subscribeOnNotifications(BASIC_SERVICE, QUICK_MODE, observableQuickMode) { characteristic ->
            QuickMode.values().firstOrNull { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }
        fun unsubscribeQuickMode(): LiveData<QuickMode> = unsubscribeFromNotifications(BASIC_SERVICE, QUICK_MODE, observableQuickMode)
        // Only the low 8 bits of mode.value are sent. An unknown reply value makes first{} throw.
        fun setQuickMode(mode: QuickMode): SingleLiveEvent<BaseResponse<QuickMode>> = generateSetRequest(BASIC_SERVICE, QUICK_MODE, byteArrayOf(mode.value.toByte())) { characteristic ->
            QuickMode.values().first { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }
        fun getQuickMode(): SingleLiveEvent<BaseResponse<QuickMode>> = generateGetRequest(BASIC_SERVICE, QUICK_MODE) { characteristic ->
            QuickMode.values().first { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }

    }

}
