/*
 * Declares getters and setters for app-wide and per-device settings: the user model, advanced-user
 * and first-launch flags, user and dealer info, password checking, temperature ranges, OTA
 * versions, session keys, signatures, Wi-Fi adapter ids, icon and display choices. Per-device
 * values take a device id, MAC address or id string as their key. Some getters also have read-only
 * or read-write property forms for callers that use property syntax.
 */
package com.jaltavik.tcac.managers

import by.melvono.blemodule.models.TemperatureFormat

import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.models.DeviceInfoResponse
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.local.UserInfoView

interface PasswordManager {
    fun isWiFiModel(): Boolean
    fun setUserModel(isWifi: Boolean)

    fun isAdvancedUser(): Boolean

    fun activateAdvanceUser()

    fun deactivateAdvanceUser()

    fun isFirstLaunch(): Boolean

    fun invalidateFirstLaunch()

    fun isPasswordValid(password: String): Boolean
    fun getUserInfo(): UserData?
    fun setUserInfo(userData: UserData?)
    /**
     * Property form of get/setUserInfo, for callers that read it as a property.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    var userInfo: UserData?
        @JvmName("userInfo") get() = getUserInfo()
        @JvmName("userInfo") set(value) = setUserInfo(value)
    /**
     * Save accepts a null list; the getter gives null when the stored list can't be read.
     */
    fun saveTemperatureRange(deviceId: String,list: List<DeviceInfoResponse.TemperatureRange>?)
    fun getTemperatureRange (deviceId: String): List<DeviceInfoResponse.TemperatureRange>?
    fun saveOtaVersionDeviceId(deviceId: String, version:String)
    /**
     * Returns a non-null String, so an id with nothing saved still yields some string.
     */
    fun getOtaVersionDeviceId(deviceId: String): String
    fun saveHrvIconType(deviceId: String,index: Constants.HrvIcon)
    fun getHrvIconType (deviceId: String): Constants.HrvIcon
    fun getTestDeviceId(): String?
    fun setTestDeviceId(id:String)
    fun getSessionKeyDeviceId(deviceId:String): String
    fun saveSessionKeyDeviceId(deviceId:String,sessionKey:String)
    fun getSignatureDeviceId(deviceId:String): String
    fun saveSignatureDeviceId(deviceId:String,signature:String)

    fun saveWifiAdapterId(mDnsDeviceId: String,wifiAdapterId: String)

    fun getWifiAdapterId(mDnsDeviceId: String): String
    fun getScheduleRoomsCheck(ids: String): Boolean
    fun saveScheduleRoomsCheck(ids: String,index: Boolean)
    /**
     * saveHaveLocalControlToken takes only the id, so what it records is a yes/no flag per id that
     * this getter reads back.
     */
    fun getHaveLocalControlToken(idWifiAdpterId: String): Boolean
    fun saveHaveLocalControlToken(idWifiAdpterId: String)
    fun getWifiQuickModes(): Constants.WifiQuickHomeModes
    /**
     * The JvmName avoids a clash with getWifiQuickModes, the same way as for userInfo.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    val wifiQuickModes: Constants.WifiQuickHomeModes @JvmName("wifiQuickModes") get() = getWifiQuickModes()
    fun saveWifiQuickModes(index: Constants.WifiQuickHomeModes)
    fun getWifiAdapterFirstNameUpdate(macAddress: String): Boolean

    fun saveWifiAdapterFirstNameUpdate(macAddress: String, first: Boolean)

    fun getWifiTypeIs(): TemperatureFormat
    /**
     * Renamed for the same clash, this time with getWifiTypeIs.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    val wifiTypeIs: TemperatureFormat @JvmName("wifiTypeIs") get() = getWifiTypeIs()
    fun saveWifiTypeIs(index: TemperatureFormat)
    fun getWifiDealerInfo(): UserInfoView?
    fun saveWifiDealerInfo(user: UserInfoView)

}

private const val FIRST_LAUNCH = "FIRST_LAUNCH"
private const val ADVANCE_USER = "ADVANCE_USER"
private const val USER_INFO = "user_info"
private const val TEST_DEVICE_ID = "test_device_id"
private const val WIFI_TEMPERATURERANGE = "TemperatureRange"
private const val SERVICE_DATA = "SERVICE_DATA"
private const val LOCAL_CONTROL_TOKEN = "local_Control_Token"
private const val WIFI_QUICK_MODES = "Wifi_Quick_Modes"
private const val Hrv_Icon = "hrv_icon"
private const val WIFI_ADAPTER_FIRST_NAME = "wifi_adapter_first_name"
private const val T_TYPE_IS = "t_type_is"
private const val DEALER_INFO = "dealer_info"
private const val USER_MODEl = "user_model"
