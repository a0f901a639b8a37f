/*
 * Holds the thermostat screen state for one Wi-Fi device group: it loads device details and status
 * resources, turns them into LiveData for modes, fan, louvers, alarms and status icons, and sends
 * user changes back through the API. Reads always use the first id in deviceIds, while power,
 * louver and quick-mode writes loop over every id. Temperature and fan changes pass through a
 * debounced StateFlow before being sent. Each send opens a 20-second window in which polling skips
 * refreshes, so stale device state does not replace the value just chosen. Polling runs in two
 * places: a 15-second local loop started in init, and a 5-second flow returned by flows() that
 * runs only while collected.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import android.os.Handler
import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.event.EventBean
import com.jaltavik.tcac.event.sendEventBus
import com.jaltavik.tcac.extenstions.decimalToBinary
import com.jaltavik.tcac.extenstions.models
import com.jaltavik.tcac.extenstions.modelsAll
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceInfoResponse
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.ScheduleTypeValue
import com.jaltavik.tcac.models.StatusIcons
import com.jaltavik.tcac.models.TargetTemperatureResponse
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import com.jaltavik.tcac.ui.screens.wifi.scheduling.FanWifiDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

class ImpWifiModeThermostatFragmentViewModel(
    private val api: TCACApiModule,
    internal val deviceIds: List<String>,
    private val passwordManager: PasswordManager,
    private val buildingManager: BuildingManager,
    private var mDeviceName: String,
) : WifiModeThermostatFragmentViewModel(buildingManager, passwordManager, api) {
    /**
     * True during the 20-second window started by setCountDownTimer and cleared by mHandler; while
     * true, loadDeviceInfo returns before any request.
     */
    internal var mLoadIngDeviceInfo = false
    private val mDeviceInfo = MutableLiveData<DeviceInfoResponse>()
    private val mModesData = MutableLiveData<List<SupportedMode>>()
    private val mNowModeData = MutableLiveData<SupportedMode>()
    private val mTemperatureIncrementData = MutableLiveData<DeviceInfoResponse.Resource>()
    private val mFan5SupportBoolean = MutableLiveData<Boolean>()
    private val mFanValue = MutableLiveData<String>()
    private val mLouverSettingsValue = SingleLiveEvent<Constants.LouverSettings>()
    private val mLouverSettingsList = SingleLiveEvent<List<ScheduleTypeValue>>()
    private val mOff = SingleLiveEvent<Boolean>()
    private val mNetError = MutableLiveData<Boolean>()
    private val mCurrentTemperature = MutableLiveData<Float>()
    private val mAlarm = SingleLiveEvent<String>()
    private val mStatusIcons = SingleLiveEvent<StatusIcons>()
    private val mFatIcon = SingleLiveEvent<Boolean>()
    private val mLouverThree = SingleLiveEvent<Boolean>()
    private val mHaveLoading = SingleLiveEvent<Boolean>()
    /**
     * Carries the latest "modeValue:target" text from setTargetTemperature and setDialogFat; it
     * must be declared above the init block because init reads it.
     */
    private val mFlow = MutableStateFlow("")

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // The debounce sends only the last value set within one second, and the empty initial
            // value is filtered out; a StateFlow also drops a value equal to the current one, so
            // repeating the same setting sends nothing.
            val modeChangeFlow = mFlow.debounce(1000).filter { it.isNotEmpty() }
            modeChangeFlow.collect {
                // Splits at the first colon, so "cool:24.5" gives mode "cool" and target "24.5".
                setTargetT(it.substringBefore(":"), it.substringAfter(":"))
            }
        }
        viewModelScope.launch {
            // The first load asks the cloud; the loop below then waits 15 s before its first local
            // poll.
            loadDeviceInfo(true)
            // local polling only starts after the first 15 s wait
            var started = false
            while (true) {
                LogUtils.e("Thermostat mIsDestroy:$mIsDestroy DeviceName:$mDeviceName")
                // Polls only while the app is in the foreground, the screen is not destroyed and
                // requests go to the local network.
                if (AppUtils.isAppForeground() && !mIsDestroy && started) {
                    if (Constants.isLocalRequest()) {
                        loadDeviceInfo(false, true)
                    }
                }
                delay(15000)
                started = true
            }
        }
    }

    override fun haveFatIcon() = mFatIcon
    override val statusIcons get() = mStatusIcons
    override val isNetError get() = mNetError
    override fun getDeviceInfo() = mDeviceInfo
    override val modes get() = mModesData
    override val nowMode get() = mNowModeData
    override val temperatureIncrement get() = mTemperatureIncrementData
    override fun fan5Support() = mFan5SupportBoolean
    override val louverSettings get() = mLouverSettingsList
    override fun fanValue() = mFanValue
    override fun louverSettingsSupport() = mLouverSettingsValue
    override val isOff get() = mOff
    fun getMHaveLoading() = mHaveLoading
    /**
     * Powers the devices on, waits one second, reloads once and hides the loading state; if the
     * mode still reads OFF, it reloads again after 15 s.
     */
    override fun open() {
        mHaveLoading.postValue(true)
        viewModelScope.launch {
            setOff(false, deviceIds) { _, isNetError ->
                postShowNetWork(isNetError)
            }
            delay(1000)
            loadOnceDeviceInfo()
            getMHaveLoading().postValue(false)
            if (mNowModeData.value?.mode === RemoteMode.OFF) {
                delay(5000L * 3L)
                loadOnceDeviceInfo()
            }
        }
    }

    override val currentTemperature get() = mCurrentTemperature
    override val alarm get() = mAlarm
    override fun louverThree() = mLouverThree
    override fun setTargetTemperature(mode: SupportedMode, targetTemperature: Any?) {
        // Starts the skip window before the value is queued, so a poll during the debounce cannot
        // overwrite the new target.
        setCountDownTimer()
        mFlow.value = "${mode.value}:$targetTemperature"
    }

    /**
     * Each call restarts the 20-second window: any pending clear message is removed before a new
     * one is scheduled.
     */
    private fun setCountDownTimer() {
        mHandler.removeMessages(con_handler_what)
        mHandler.removeCallbacksAndMessages(null)
        mHandler.sendEmptyMessageDelayed(con_handler_what, 1000 * 20L)
        mLoadIngDeviceInfo = true
    }

    private val con_handler_what = 100
    /**
     * Handler() binds to the Looper of the creating thread, so the flag is cleared on that thread
     * when the delayed message is dispatched.
     */
    private val mHandler = object : Handler() {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            if (msg.what == con_handler_what) {
                mLoadIngDeviceInfo = false
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops a pending clear message; the init loops end when viewModelScope is cancelled, but
        // work launched on the application scope keeps running.
        mHandler.removeMessages(con_handler_what)
        LogUtils.e("WifiModeThermostatFragmentViewModel onCleared")
    }

    /**
     * Sends the value to all devices and then updates local state without waiting for a poll; for
     * any mode except fan the text must parse as a Float, and only the currently shown mode gets
     * the new target.
     */
    internal suspend fun setTargetT(mode: String, targetTemperature: Any) {
        setTargetTBase(mode, targetTemperature, deviceIds) { response, isNetError ->
            postShowNetWork(isNetError)
        }
        if (mode == Constants.Model.Fan.value) {
            mFanValue.postValue(targetTemperature.toString())
        } else {
            mNowModeData.value?.apply { nowTargetTemperature = targetTemperature.toString().toFloat() }?.let { refSupportMode(it) }
        }
        // Runs on the application scope, so quick power mode is still cleared if the ViewModel is
        // cleared first.
        TcacApplication.applicationScope.launch { closeSleepPower() }
    }

    /**
     * Reads the quick power mode of the first device: with no setting it does nothing; in sleep
     * mode it also deletes the sleep schedule for all ids, sent as a JSON array, before closing
     * the special mode on each device.
     */
    internal suspend fun closeSleepPower() {
        val id = getDeviceId()
        val modes = getSpecialModes(id)
        if (modes == Constants.WifiQuickPowerModes.NO_SETTING) {
            return
        }
        if (modes == Constants.WifiQuickPowerModes.SLEEP) {
            delSleepSchedule(GsonUtils.toJson(deviceIds))
        }
        deviceIds.forEach {
            apiCloseSpecialModes(it)
        }
    }

    override fun setTargetMode(mode: SupportedMode?) {
        mode ?: return
        setCountDownTimer()
        viewModelScope.launch {
            setTargetModeRequest(mode)
        }
    }

    private suspend fun setTargetModeRequest(mode: SupportedMode) = SetTargetModeBlock(mode, this).invoke(viewModelScope)

    /**
     * Waits 500 ms, then skips everything if a user change is still inside its skip window;
     * otherwise it applies device details first and then the status resources.
     */
    override suspend fun loadDeviceInfo(piRequestCloud: Boolean?, isWhile: Boolean?) {
        delay(500)
        LogUtils.e("info Api: need-$mLoadIngDeviceInfo")
        if (mLoadIngDeviceInfo) return
        LogUtils.e("info Api: Load ing")
        apiInfoDetail(
            getDeviceId(),
            piRequestCloud
        ) { response, isNetError, _ ->
            setDeviceInfo(response)
            postShowNetWork(isNetError)
        }

        requestDeviceStatus(piRequestCloud)?.let { setResource(it) }
        when (louverSettingsSupport().value) {
            Constants.LouverSettings.DirectionOne -> {

            }

            Constants.LouverSettings.DirectionTwo -> {

            }

            Constants.LouverSettings.DirectionFour -> {

            }
            else -> {}
        }
    }

    internal fun postShowNetWork(boolean: Boolean?) {
        mNetError.postValue(boolean)
    }


    private suspend fun loadOnceDeviceInfo() {
        LogUtils.e("loadOnceDeviceInfo")
        apiInfoDetail(
            getDeviceId(),
        ) { response, autoChange, isNetError ->
            setDeviceInfo(response)
        }
        requestDeviceStatus()?.let { setResource(it) }
    }

    /**
     * Proceeds only if the id appears in the full device list with a type other than DI or DO; an
     * unknown id, or a failed list, returns without calling back.
     */
    override suspend fun apiInfoDetail(
        devicesId: String?,
        apiRequestCloud: Boolean?,
        back: ((response: DeviceInfoResponse?, isError: Boolean?, isCloud: Boolean?) -> Unit)?,
    ) {
        var found = false
        apiBaseAllDevices(true)?.devices?.forEach { i ->
            val dType = Constants.foundDeviceType(i.deviceType)
            if (i.id == devicesId && dType != DeviceType.DIDevice && dType != DeviceType.DODevice) {
                found = true
            }
        }
        if (!found) return
        super.apiInfoDetail(devicesId, apiRequestCloud, back)
    }

    /**
     * Builds one read request for the first device that names nine resource types; the response is
     * applied by setResource, and the call asks the cloud unless told otherwise.
     */
    internal suspend fun requestDeviceStatus(apiRequestCloud: Boolean? = true): TargetTemperatureResponse? {
        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId
        val url = "api/devices/${getDeviceId()}"
        val listResource = listOf(
            RequestWifi.Resource().apply {
                type = Constants.Type.HvacMode.name
            },
            RequestWifi.Resource().apply {
                type = Constants.Type.Fan.name
            },
            RequestWifi.Resource().apply {
                type = Constants.Type.LouverSettings.name
            },
            RequestWifi.Resource().apply {
                type = Constants.Type.Fan5Support.name
            },
            RequestWifi.Resource().apply {
                type = Constants.Type.Operate.name
            },
            RequestWifi.Resource().apply {
                type = Constants.Type.CurrentTemperature.name
            },
            RequestWifi.Resource().apply {
                type = Constants.Type.Alarm.name
            },
            RequestWifi.Resource().apply {
                type = Constants.Type.Notice.name
            },
            RequestWifi.Resource().apply {
                type = Constants.Type.AirconIndicator.name
            },
        )
        val payload = RequestWifi.Payload(listResource)
        val body = RequestWifi(url = url, payload = payload)
        return api.baseAPiSupport(body, tenantId, userId, macAddress, apiRequestCloud, false)
    }

    /**
     * Applies one status response. Fan values are posted in a second pass, after all other
     * resources have been handled.
     */
    internal fun setResource(body: TargetTemperatureResponse?) {
        body ?: return
        var alarmBase = ""
        var stateBaseNumber = "0"
        var alarmCodes = ""
        body.resource.forEach {
            if (it.type == Constants.Type.LouverSettings.name) {
                val louverSetting = it.louverSettings?.value?.let { it1 -> Constants.foundLouverSettings(it1) }
                louverSetting?.let { it1 -> mLouverSettingsValue.postValue(it1) }
            }
            if (it.type == Constants.Type.Fan5Support.name) {
                // The value is compared as text, so 1.0 means supported and any other rendering
                // means not supported.
                mFan5SupportBoolean.postValue("${it.value}" == "1.0")
            }
            if (it.type == Constants.Type.Operate.name) {
                // The device counts as off when the shown mode is OFF or Operate is not 1.0; the
                // fat icon is hidden when off and shown when on, but only if setDeviceInfo enabled
                // it.
                val b = mNowModeData.value?.mode === RemoteMode.OFF || "${it.value}" != "1.0"
                mOff.postValue(b)
                if (b) mFatIcon.postValue(false)
                if (mHaveFatIcon && !b) mFatIcon.postValue(true)
            }
            if (it.type == Constants.Type.CurrentTemperature.name) {
                mCurrentTemperature.postValue("${it.value}".toFloat())
            }
            if (it.type == Constants.Type.AirconIndicator.name) {
                // A value such as 5.0 becomes "5" and is decoded into the status icons below.
                stateBaseNumber = "${it.value}".toFloat().toInt().toString()
            }
            if (it.type == Constants.Type.Alarm.name) {
                // Alarm and Notice entries count unless their indication is exactly 0; each adds a
                // code line separated by newlines, while the heading text comes from the last such
                // entry only.
                if (it.indication == null || it.indication != 0) {
                    alarmBase = indication(it.indication)
                    if (alarmCodes.isNotEmpty()) alarmCodes += "\n"
                    alarmCodes += "${StringUtils.getString(R.string.code)}:${it.code}"
                }
            }
            if (it.type == Constants.Type.Notice.name) {
                if (it.indication == null || it.indication != 0) {
                    alarmBase = indication(it.indication)
                    if (alarmCodes.isNotEmpty()) alarmCodes += "\n"
                    alarmCodes += "${StringUtils.getString(R.string.code)}:${it.code}"
                }
            }
        }

        body.resource.forEach {
            if (it.type == Constants.Type.Fan.name) {
                mFanValue.postValue("${it.value}")
            }
        }
        // With no alarms both parts stay empty and an empty string is posted.
        mAlarm.postValue(alarmBase + alarmCodes)

        val statusIcons = StatusIcons()
        // The icons read five binary digits from right to left: if 5 gives 00101, index 4 sets
        // icon 1 and index 2 sets icon 3.
        val stateBase = stateBaseNumber.toInt().decimalToBinary(5)

        if (stateBase[4] == '1') statusIcons.statusIcons1 = true
        if (stateBase[3] == '1') statusIcons.statusIcons2 = true
        if (stateBase[2] == '1') statusIcons.statusIcons3 = true
        if (stateBase[1] == '1') statusIcons.statusIcons4 = true
        if (stateBase[0] == '1') statusIcons.statusIcons5 = true
        mStatusIcons.postValue(statusIcons)
    }

    /**
     * Returns the indoor-name label followed by the loaded device name, or an empty string when
     * indication is null.
     */
    private fun indication(indication: Int?): String {
        indication ?: return ""
        val bodyIndication = indication.decimalToBinary(16)
        val bodyIndication1 = bodyIndication.substring(2)
        val b1 = bodyIndication1.substring(0, 7)
        val b2 = bodyIndication1.substring(7, 14)
        val i1 = b1.toInt(2)
        val i2 = b2.toInt(2)
        return "${StringUtils.getString(R.string.string_indoor_name)}：${mDeviceInfo.value?.name ?: ""}\n"
    }

    /**
     * Falls back to "0" when the list is empty, so every read then targets that id.
     */
    internal fun getDeviceId(): String = if (deviceIds.isNotEmpty()) deviceIds[0] else "0"
    /**
     * A cold flow that starts polling only when collected through flows(): every 5 s while in the
     * foreground it loads and emits Unit, and after any exception it logs the cause and restarts 5
     * s later, without end.
     */
    private val pollingFlow = flow {
        while (true) {
            if (AppUtils.isAppForeground() && !mIsDestroy) {
                loadDeviceInfo()
                emit(Unit)
            }
            delay(5000)
        }
    }.flowOn(Dispatchers.IO).retryWhen { cause, _ ->
        LogUtils.e(cause)
        delay(5000)
        true
    }
        .onEach { }

    override fun flows(): Flow<Unit> = pollingFlow

    /**
     * For each resource type, a later entry of the same type replaces an earlier one. The HvacMode
     * value selects the current mode, and the TCACThermostatSetting ranges give the per-mode
     * temperature limits passed into models and modelsAll.
     */
    override fun setDeviceInfo(deviceInfoResponse: DeviceInfoResponse?) {
        deviceInfoResponse ?: return
        mDeviceInfo.postValue(deviceInfoResponse)
        var resource: DeviceInfoResponse.Resource? = null
        var temperatureRange: List<DeviceInfoResponse.TemperatureRange>? = null
        var targetTemperature: DeviceInfoResponse.Resource? = null
        deviceInfoResponse.resources.forEach {
            if (it.type == Constants.Type.HvacMode.name) {
                resource = it
            } else if (it.type == Constants.Type.TemperatureIncrement.name) {
                mTemperatureIncrementData.postValue(it)
            } else if (it.type == Constants.Type.TCACThermostatSetting.name) {
                temperatureRange = it.temperatureRange
            } else if (it.type == Constants.Type.TargetTemperature.name) {
                targetTemperature = it
            }

        }
        var heat: DeviceInfoResponse.TemperatureRange? = null
        var cool: DeviceInfoResponse.TemperatureRange? = null
        var auto: DeviceInfoResponse.TemperatureRange? = null
        var dry: DeviceInfoResponse.TemperatureRange? = null
        temperatureRange?.forEach {
            when (it.mode) {
                Constants.Model.Heat.value -> heat = it
                Constants.Model.Cool.value -> cool = it
                Constants.Model.Auto.value -> auto = it
                Constants.Model.Dry.value -> dry = it
                else -> null
            }
        }
        val models = models(resource?.ranges, heat, cool, auto, dry)
        mModesData.postValue(models)
        var nowMode = "${resource?.value}"
        // Stop, an empty value and "invalid" are all shown as Off.
        if (nowMode == Constants.Model.Stop.value || nowMode.isEmpty() || nowMode == "invalid") {
            nowMode = Constants.Model.Off.value
        }
        val allModes = modelsAll(resource?.ranges, heat, cool, auto, dry)
        allModes.forEach {
            // Uses a substring match, and a mode with a null value matches everything;
            // refSupportMode runs for each match, so the posted mode ends as the last match in
            // allModes.
            val contains = nowMode.contains(it.value ?: "")
            if (contains) {
                val nowTemp = targetTemperature?.value?.toString()?.toFloat()
                it.nowTargetTemperature = nowTemp
                refSupportMode(it)
            }
        }
        // Only non-HWM devices enable the fat icon that setResource shows while the device is on.
        if (Constants.foundDeviceType(deviceInfoResponse.deviceType) != DeviceType.HWM) mHaveFatIcon = true
    }

    /**
     * Publishes the mode, broadcasts it on the event bus and updates the three-way louver flag.
     */
    private fun refSupportMode(supportMode: SupportedMode) {
        mNowModeData.postValue(supportMode)
        sendEventBus(EventBean(Constants.EventCode.REF_MODE_TAR, supportMode))
        settingLouverThree(supportMode.value)
    }


    internal fun settingLouverThree(model: String?) {
        // The three-way louver option is on only for Cool and Dry.
        val b = model == Constants.Model.Cool.value || model == Constants.Model.Dry.value
        mLouverThree.postValue(b)
    }

    /**
     * Sends a fan speed through the same debounced path as temperatures, using the last Fan entry
     * in modes; a fan change within one second of a temperature change replaces it, because only
     * the latest text is sent.
     */
    override fun setDialogFat(fat: String) {
        val fan = modes.value?.lastOrNull { it.value == Constants.Model.Fan.value }
        if (fan != null) {
            setTargetTemperature(fan, fat)
        }
    }

    override fun setLouverSettings(conditionerData: FanWifiDialogFragment.ConditionerData) {
        // Nothing is sent unless the dialog marks the change for the API.
        if (!conditionerData.sendApi) return
        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId
        viewModelScope.launch {
            // Sends one PUT with the air-handler position to each device in turn, then clears
            // quick power mode.
            deviceIds.forEach {
                val url = "api/devices/${it}"
                val resource = RequestWifi.Resource().apply {
                    type = Constants.Type.AirHandler.name
                    positions = listOf(ScheduleTypeValue(Constants.Type.AirHandlerPosition.name, conditionerData.value, null, conditionerData.index))
                }
                val listResource = listOf(resource)
                val payload = RequestWifi.Payload(listResource)
                val body = RequestWifi(url = url, method = "PUT", payload = payload)
                api.baseAPiSupport(body, tenantId, userId, macAddress)
            }
            closeSleepPower()
        }
    }

    /**
     * Clears status icon 1 on the current icons object in place and reposts it, then sends the
     * number mapped from the quick power mode of the first device; the when covers every mode, so
     * a new mode needs its own branch.
     */
    override fun clean() {
        TcacApplication.applicationScope.launch {
            mStatusIcons.value?.let { it.statusIcons1 = false;mStatusIcons.postValue(it) }

            val qMode = when (getSpecialModes(getDeviceId())) {
                Constants.WifiQuickPowerModes.NO_SETTING -> 4
                Constants.WifiQuickPowerModes.POWER -> 5
                Constants.WifiQuickPowerModes.SLEEP -> 6
            }
            apiSpecialModes(qMode, getDeviceId())
        }
    }

    /**
     * Loads once without the skip-window check and without posting network errors.
     */
    override fun loadDetailOnce() {
        viewModelScope.launch { loadOnceDeviceInfo() }
    }

    /**
     * Passes its arguments unchanged to a new ViewModel and casts it to the requested class,
     * whatever that class is.
     */
    class Factory(
        private val api: TCACApiModule,
        private val deviceIds: List<String>,
        private val passwordManager: PasswordManager,
        private val buildingManager: BuildingManager,
        private var mDeviceName: String,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ImpWifiModeThermostatFragmentViewModel(api, deviceIds, passwordManager, buildingManager, mDeviceName) as T
        }
    }
}
