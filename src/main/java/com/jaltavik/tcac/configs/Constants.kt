/*
 * Collects app-wide constants, mutable flags and enums that map between UI labels, wire strings
 * and integer codes. Most lookup functions scan an enum's values() and return the entry whose
 * string, int or ordinal matches, or null when none does. Local-network requests depend on shared
 * mutable state: IS_WIFI_NETWORK together with API_BASE_URL_LOCAL, which saveIp sets and clearIP
 * empties. isLocalRequest and isHaveIP read that state, so an IP must be saved before local
 * requests can be chosen.
 */
package com.jaltavik.tcac.configs

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_LOCAL
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import java.io.Serializable

object Constants {

    //外网请求最长耗时
    val NET_TIME_OUT_SEC: Long = 15

    const val TENANT_ID = "TCAC"
    const val URL_CHECK_APP = "https://www.vendor.example/phone/dist/default/page/goApp/app/checkUploading.txt"
    const val URL_DONGZHI_SERVICE = "https://www.vendor.example/dongzhi/service"

    const val TIMER_SIZE = 15
    const val ROOM_SIZE = 15
    const val ROOM_DEVICE_SIZE = 32
    const val TEMPERATUTE_DEF = 25f
    const val TIME_25 = "25:00"
    const val TIME_28 = "28:00"
    const val TIME_25_CLOUD = "25:0"
    const val TIME_28_CLOUD = "28:0"

    // 请求延时判断，判断钱指令是否已经完成
    const val LOCAL_API_DELAY = 1000L * 15
    /**
     * 5000 ms, a third of the 15000 ms LOCAL_API_DELAY.
     */
    const val LOCAL_DIDO_DELAY = 1000L * 5

    /**
     * Mutable process-wide flag; it keeps its value until some caller reassigns it.
     */
    var MDNS_ONCE = true
    const val LOCAL_TOKEN_NUM = 4


    /**
     * Mutable flag shared across callers, starting false.
     */
    var LOCAL_TIME_OUT: Boolean = false
    var IS_WIFI_NETWORK: Boolean = false

    /**
     * 是否需要局域网请求api
     */
    fun isLocalRequest(): Boolean {
        // Both parts are needed: on Wi-Fi but after clearIP (empty base URL) this returns false.
        return IS_WIFI_NETWORK && API_BASE_URL_LOCAL.isNotEmpty();
    }

    object  EventCode{  //event总线发送event规范

        const val REF_TOKEN = 0x00100001
        const val ROOM_BACK = 0x00100002
        const val REF_HOME = 0x00100003
        const val REF_MODE_TAR = 0x00100004
        const val RET_WIFI_ADAPTER_ID = 0x00100005
        const val DETAIL_INFO_REF = 0x00100008

        const val UPDATE_DEVICE_RENAME = 0x00100007
    }



    /**
     * 单模式
     * "heat" | "cool" | "fan" | "dry" | "off" | "auto heat" | "auto cool" | "auto" | "ventilation" | "stop"
     */
    enum class Model(val value: String) {
        Heat("heat"),
        Cool("cool"),
        Fan("fan"),
        Dry("dry"),
        Off("off"),
        AutoHeat("auto heat"),
        AutoCool("auto cool"),
        Auto("auto"),
        Ventilation("ventilation"),
        Stop("stop"),
        VentilationNormal("1"),
        VentilationALL("2"),
        VentilationAutoMatic("3")    //通风
        ;
    }

    /**
     * Returns constant names such as "AutoHeat", not the wire values such as "auto heat".
     */
    fun models():List<String>{
        return Model.values().map { it.name }.toMutableList()
    }

    /**
     * 单模式
     */
    fun foundModel(va:String) :Model? {
        // Scans every entry without stopping, but each value string is distinct, so at most one
        // matches: "auto cool" gives AutoCool, while "AutoCool" gives null.
        var model: Model? = null
        Model.values().forEach {
            if (va == it.value) {
                model = it
            }
        }
        return model
    }


    /**
     * 查询是哪个模式
     */
    fun foundSupportedMode(model: Model, list: List<SupportedMode>?): SupportedMode? {
        // Compares each SupportedMode's value with the model's value and keeps the first match; a
        // null list or no match returns null.
        var regular: SupportedMode? = null
        if (list != null) {
            for (item in list) {
                if (item.value == model.value){
                    regular = item
                    break
                }
            }
        }
        return regular
    }


    //”LL” | ”L” | ”L+” | ”H” | ”H+” | “HH”
    enum class Fan5Speed(val  value:String) {
        Zero("LL"),
        One("L"),
        Two("L+"),
        Three("H"),
        Four("H+"),
        Five("HH"),
        ;
    }

    fun foundFan5Speed(va:String):Fan5Speed?{

        // Matches the wire string, e.g. "H+" gives Four.
        return  Fan5Speed.values().find { va == it.value}
    }

    fun foundFan5Speed(key:Int):Fan5Speed?{

        // Matches the ordinal: 0..5 map to Zero..Five, and 6 gives null.
        return  Fan5Speed.values().find { key == it.ordinal}
    }

    //”LL” | ”L” | ”H” | ”HH”
    enum class Fan3Speed(val  value:String) {
        Zero("LL"),
        One("L"),
        Two("H"),
        Three("HH")
    }

    fun foundFan3Speed(va:String):Fan3Speed?{

        // Shares "LL", "L" and "HH" with Fan5Speed, but "H" is ordinal 2 here and 3 in Fan5Speed.
        return  Fan3Speed.values().find { va == it.value}
    }

    fun foundFan3Speed(key:Int):Fan3Speed?{

        // Only ordinals 0..3 match; 4 gives null.
        return  Fan3Speed.values().find { key == it.ordinal}
    }

    //0 | 1 | 2 | 3 | 4
    enum class LouverSettings(val v: Int) :Serializable {
        NoLouver(0),
        SwingOnly(1),
        DirectionOne(2),
        DirectionTwo(3),
        DirectionFour(4);
    }

    fun foundLouverSettings(key:Int): LouverSettings?{

        // Matches on v, which here equals each entry's ordinal.
        return   LouverSettings.values().find { key == it.v }
    }

    fun foundDeviceType(v: String?) :DeviceType? {
        // Compares against the exact constant name, so the match is case-sensitive; null or an
        // unknown name returns null.
        var type: DeviceType? = null
        DeviceType.values() .forEach {
            if (v == it.name ){
                type = it
            }
        }
        return type
    }

    /**
     * 按空闲提花
     */
    fun getIndex(localIndex:List<Int>,size:Int): Int {
        // Returns the smallest number in 1..size that is not in localIndex, e.g. [1,2,4] with size
        // 5 gives 3. When every slot is taken, or size is below 1, it returns 1.
        val indexArray = (1..size).toList()
        val compared = indexArray.filter { !localIndex.contains(it) }
        return if(compared.isNotEmpty()) compared[0] else 1
    }

    /**
     * 设备类型
     */
    enum class Type{
        Fan5Support,
        DIDeviceState,
        DODeviceState,
        LouverSettings,
        HvacMode,
        TargetTemperature,
        ScheduleItem,
        Fan,
        TCACThermostatSetting,
        AirHandler,
        AirHandlerPosition,
        TemperatureIncrement,
        Operate,
        ScheduleList,
        CurrentTemperature,
        Alarm,
        Notice,
        GroupList,
        TCACWiFiAdapterSetting,
        AirconIndicator,
        DeviceName,
        SpecialModes,
        AdapterName,
        DidoType,
        HrvOperate,
        HrvSupportSetting,
        HrvMode,
        HrvFanSpeed
    }

    //定时的schedule
    data class Week(
        var choose: Boolean,
        var week: String,
        var weekQ: String
    ) {
    }

     /**
      * Builds a fresh list on each call with every day unselected, starting at Sunday. week holds
      * the localized label and weekQ the WeekEnum name. The labels come from string resources
      * through StringUtils.
      */
     fun getWeekDates(): List<Week> {
        return mutableListOf(
            Week(false,StringUtils.getString(R.string.week_1), WeekEnum.Sunday.name),
            Week(false,StringUtils.getString(R.string.week_2), WeekEnum.Monday.name),
            Week(false,StringUtils.getString(R.string.week_3), WeekEnum.Tuesday.name),
            Week(false,StringUtils.getString(R.string.week_4), WeekEnum.Wednesday.name),
            Week(false,StringUtils.getString(R.string.week_5), WeekEnum.Thursday.name),
            Week(false,StringUtils.getString(R.string.week_6), WeekEnum.Friday.name),
            Week(false,StringUtils.getString(R.string.week_7), WeekEnum.Saturday.name)
        )
    }

    fun foundWeekEnum(key:Int): WeekEnum?{

        // Matches the ordinal: 0 gives Monday and 6 gives Sunday.
        return   WeekEnum.values().find { key == it.ordinal }
    }


    enum class WeekEnum {
        Monday,
        Tuesday,
        Wednesday,
        Thursday,
        Friday,
        Saturday,
        Sunday
    }

    /**
     * 清理IP以及无IP的时候基础逻辑，就是不请求本地的标准
     */
    fun saveIp(ip:String){
        // Any non-empty value makes isHaveIP true and, on Wi-Fi, makes isLocalRequest true.
        API_BASE_URL_LOCAL = ip
        LogUtils.e("cccccc:"+ip)
    }
    fun clearIP(){
        // The empty string is what turns local requests off.
        API_BASE_URL_LOCAL = ""
    }
    fun isHaveIP():Boolean{
        return  API_BASE_URL_LOCAL.isNotEmpty()
    }



    //快捷键

    enum class WifiQuickHomeModes(val value: Int) {
        NO_SETTING(1),
        GO_HOME(2),
        TO_HOME(3)
    }

    fun foundWifiQuickHomeModes(va: Int) :WifiQuickHomeModes? {
        // Codes start at 1 here, so 0 returns null.
        var mode: WifiQuickHomeModes? = null
        WifiQuickHomeModes.values().forEach {
            if (va == it.value ){
                mode = it
            }
        }
        return mode
    }


    enum class WifiQuickPowerModes(val value: Int) {
        NO_SETTING(0),
        SLEEP(1),
        POWER(2),}

    fun foundWifiQuickPowerModes(va: Int) :WifiQuickPowerModes? {
        // Unlike WifiQuickHomeModes, NO_SETTING is 0 here.
        var mode: WifiQuickPowerModes? = null
        WifiQuickPowerModes.values().forEach {
            if (va == it.value ){
                mode = it
            }
        }
        return mode
    }


    enum class UserType(val value: String) {
        OWNER("owner"),
        GUEST("guest");
    }

    fun foundUserType(va:String) :UserType? {
        // Exact lowercase match: "Owner" returns null.
        var type: UserType? = null
        UserType.values().forEach {
            if (va == it.value) {
                type = it
            }
        }
        return type
    }

    //----------------------------

    //新风

    enum class HrvIcon(val value: String) {
        no("no"),
        nor("nor"),
        left("left"),//左转
        right("right")//右转
    }

    fun foundHrvIcon(va:String) :HrvIcon? {
        // Exact match on the lowercase value; any other string returns null.
        var hrvIcon: HrvIcon? = null
        HrvIcon.values().forEach {
            if (va == it.value) {
                hrvIcon = it
            }
        }
        return hrvIcon
    }

    /**
     * 风速三档转换为ui两个键对应的值
     */
    enum class HrvFanSpeed(val uiInt: Int,val pullInt:Int) {
        /**
         * The UI and pull codes differ: UI 1 maps to pull 3, UI 2 to pull 2, and UI 3 to pull 4.
         */
        ONE(1,3),
        TWO(2,2),
        Three(3,4)
    }

    /**
     * Maps a UI value to its entry, e.g. 1 gives ONE, whose pullInt is 3.
     */
    fun foundHrvFanSpeedUi(uiInt:Int) :HrvFanSpeed? {
        var hrvFanSpeed: HrvFanSpeed? = null
        HrvFanSpeed.values().forEach {
            if (uiInt == it.uiInt) {
                hrvFanSpeed = it
            }
        }
        return hrvFanSpeed
    }

    /**
     * Inverse of foundHrvFanSpeedUi: 3 gives ONE (uiInt 1), while pull value 1 matches nothing and
     * returns null.
     */
    fun foundHrvFanSpeedPull(pullInt:Int) :HrvFanSpeed? {
        var hrvFanSpeed: HrvFanSpeed? = null
        HrvFanSpeed.values().forEach {
            if (pullInt == it.pullInt) {
                hrvFanSpeed = it
            }
        }
        return hrvFanSpeed
    }
}
