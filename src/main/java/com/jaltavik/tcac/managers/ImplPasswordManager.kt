/*
 * Persists app settings and per-device values in one private SharedPreferences file named
 * SERVICE_DATA, and checks an entered password against a string resource. Flags and enums are
 * stored as booleans or ints. User and dealer profiles and temperature ranges are stored as Gson
 * JSON. Per-device values sit under keys built as the device id followed by a fixed suffix. Every
 * write uses apply(), which returns before the disk write finishes, while later reads on the same
 * preferences already see the new value; readers fall back to defaults when a key is absent.
 */
package com.jaltavik.tcac.managers

import android.content.Context
import android.content.SharedPreferences

import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.getTemperatureFormat

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.models.DeviceInfoResponse
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.local.UserInfoView

class ImplPasswordManager(context: Context) : PasswordManager {
    /**
     * Opened on first use, so constructing the manager touches no storage; every key below lives
     * in this one file.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences("SERVICE_DATA", Context.MODE_PRIVATE) }

    /**
     * Resolved once from resources and kept for the manager's lifetime.
     */
    private val correctPassword by lazy { context.getString(R.string.correct_password) }


    /**
     * Defaults to true, so it stays true until invalidateFirstLaunch stores false.
     */
    override fun isFirstLaunch(): Boolean = prefs.getBoolean("FIRST_LAUNCH", true)

    override fun invalidateFirstLaunch() {
        prefs.edit().putBoolean("FIRST_LAUNCH", false).apply()
    }

    override fun isPasswordValid(password: String): Boolean {
        // Exact, case-sensitive string equality against the resource value, with no trimming.
        return correctPassword == password
    }

    override fun isAdvancedUser(): Boolean = prefs.getBoolean("ADVANCE_USER", false)

    override fun activateAdvanceUser() {
        prefs.edit().putBoolean("ADVANCE_USER", true).apply()
    }

    override fun deactivateAdvanceUser() {
        prefs.edit().putBoolean("ADVANCE_USER", false).apply()
    }

    /**
     * Read from the user_model key; false when setUserModel has never been called.
     */
    override fun isWiFiModel(): Boolean = prefs.getBoolean("user_model", false)

    override fun setUserModel(isWifi: Boolean) {
        prefs.edit().putBoolean("user_model", isWifi).apply()
    }

    override fun setUserInfo(userData: UserData?) {
        prefs.edit().putString("user_info", GsonUtils.toJson(userData)).apply()
    }

    override fun getUserInfo(): UserData? {
        // An absent key becomes an empty string, which is treated as no stored user.
        val string = prefs.getString("user_info", "") ?: ""
        if (string.isNotEmpty()) {
            try {
                return GsonUtils.fromJson(string, UserData::class.java)
            } catch (ignore: Exception) {

            }
        }
        return null
    }


    override fun setTestDeviceId(id: String) = prefs.edit().putString("test_device_id", id).apply()
    /**
     * Returns an empty string, not null, when nothing was saved.
     */
    override fun getTestDeviceId(): String? = prefs.getString("test_device_id", "")

    override fun saveWifiAdapterId(mDnsDeviceId: String, wifiAdapterId: String) {
        // The mDNS id itself is the key, with no suffix, in the same file as all other entries.
        prefs.edit().putString(mDnsDeviceId, wifiAdapterId).apply()
    }

    override fun getWifiAdapterId(mDnsDeviceId: String): String {
        // Empty string when no adapter id was saved for this mDNS id.
        return prefs.getString(mDnsDeviceId, "")!!
    }

    override fun saveSessionKeyDeviceId(deviceId: String, sessionKey: String) {
        // The key is the device id plus SessionKey; for example, device AB12 is stored under
        // AB12SessionKey.
        prefs.edit().putString("${deviceId}SessionKey", sessionKey).apply()
    }

    override fun getSessionKeyDeviceId(deviceId: String): String {
        return prefs.getString("${deviceId}SessionKey", "")!!
    }

    override fun saveSignatureDeviceId(deviceId: String, signature: String) {
        prefs.edit().putString("${deviceId}Signature", signature).apply()
    }

    override fun getSignatureDeviceId(deviceId: String): String {
        return prefs.getString("${deviceId}Signature", "")!!
    }

    override fun saveOtaVersionDeviceId(deviceId: String, version: String) {
        prefs.edit().putString("${deviceId}otaVersion", version).apply()
    }

    override fun getOtaVersionDeviceId(deviceId: String): String {
        return prefs.getString("${deviceId}otaVersion", "")!!
    }

    override fun saveWifiDealerInfo(user: UserInfoView) {
        prefs.edit().putString("dealer_info", GsonUtils.toJson(user)).apply()
    }

    override fun getWifiDealerInfo(): UserInfoView? {
        val json = prefs.getString("dealer_info", "")

        try {
            // Runs inside the try, so an empty value returns null and a parse error also ends in
            // null.
            if (json!!.isNotEmpty()) {
                return GsonUtils.fromJson(json, UserInfoView::class.java)
            }
        } catch (ignore: Exception) {

        }
        return null
    }

    override fun saveWifiTypeIs(format: TemperatureFormat) {
        prefs.edit().putInt("t_type_is", format.value).apply()
    }

    override fun getWifiTypeIs(): TemperatureFormat {
        // With nothing stored, the CELSIUS value is looked up; a stored int with no matching
        // format makes the lookup null and !! throws.
        return getTemperatureFormat(
            prefs.getInt("t_type_is", TemperatureFormat.CELSIUS.value)
        )!!
    }

    override fun saveWifiQuickModes(mode: Constants.WifiQuickHomeModes) {
        prefs.edit().putInt("Wifi_Quick_Modes", mode.value).apply()
    }

    override fun getWifiQuickModes(): Constants.WifiQuickHomeModes {
        // A missing key maps to NO_SETTING; as in getWifiTypeIs, an unmatched stored int throws
        // through !!.
        return Constants.foundWifiQuickHomeModes(
            prefs.getInt(
                "Wifi_Quick_Modes",
                Constants.WifiQuickHomeModes.NO_SETTING.value
            )
        )!!
    }

    override fun saveTemperatureRange(deviceId: String, list: List<DeviceInfoResponse.TemperatureRange>?) {
        prefs.edit().putString("${deviceId}TemperatureRange", GsonUtils.toJson(list)).apply()
    }

    override fun getTemperatureRange(deviceId: String): List<DeviceInfoResponse.TemperatureRange>? {
        // The default [] makes an unsaved device yield an empty list, while unparsable JSON yields
        // null.
        val element = prefs.getString("${deviceId}TemperatureRange", "[]")
        return try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // TemperatureRange objects rather than maps.
            GsonUtils.fromJson(element, object : TypeToken<List<DeviceInfoResponse.TemperatureRange>>() {}.type)
        } catch (ignore: Exception) {
            null
        }
    }

    override fun saveScheduleRoomsCheck(ids: String, checked: Boolean) {
        // The caller's ids string is used directly as the key, so distinct entries need distinct
        // strings.
        prefs.edit().putBoolean(ids, checked).apply()
    }

    override fun getScheduleRoomsCheck(ids: String): Boolean {
        return prefs.getBoolean(ids, false)
    }

    override fun saveHaveLocalControlToken(idWifiAdpterId: String) {
        // Only ever stores true; no method here clears the flag.
        prefs.edit().putBoolean("${idWifiAdpterId}local_Control_Token", true).apply()
    }

    override fun getHaveLocalControlToken(idWifiAdpterId: String): Boolean {
        return prefs.getBoolean("${idWifiAdpterId}local_Control_Token", false)
    }

    override fun saveWifiAdapterFirstNameUpdate(macAddress: String, first: Boolean) {
        prefs.edit().putBoolean("${macAddress}wifi_adapter_first_name", first).apply()
    }

    override fun getWifiAdapterFirstNameUpdate(macAddress: String): Boolean {
        return prefs.getBoolean("${macAddress}wifi_adapter_first_name", false)
    }

    override fun saveHrvIconType(deviceId: String, icon: Constants.HrvIcon) {
        prefs.edit().putString("${deviceId}hrv_icon", icon.value).apply()
    }

    override fun getHrvIconType(deviceId: String): Constants.HrvIcon {
        val v = prefs.getString(
            "${deviceId}hrv_icon",
            Constants.HrvIcon.no.value
        )!!
        // A stored icon value that foundHrvIcon does not recognise makes it return null, and !!
        // throws.
        return Constants.foundHrvIcon(v)!!
    }


}
