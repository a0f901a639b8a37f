/*
 * Reads a device's target temperature, on/off state, HVAC mode and current temperature from a
 * remote endpoint and publishes them to LiveData for a screen. It also sends commands: power on
 * and off, mode changes and target temperature. The init block loads once, then polls every 15
 * seconds. After the first load, each poll runs only while mLoadIngDeviceInfo is true, the app is
 * in the foreground and the local-request setting is on. Each command calls setCountDownTimer,
 * which sets that flag and schedules a handler message that clears it. Temperature edits pass
 * through a debounced StateFlow before they are sent.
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
import com.blankj.utilcode.util.LogUtils
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.models
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceInfoResponse
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.TargetTemperatureResponse
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

@OptIn(FlowPreview::class)
class WifiModeHexeFragmentViewModel(
    private val api: TCACApiModule,
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val id: String,
    private val mDeviceType: String,
) : OperationBaseViewModel(buildingManager, passwordManager, api) {

    /**
     * While true, the polling loop skips its reload. It is a public var and is read only by that
     * loop.
     */
    var mIsDestroy = false

    companion object {
        private const val HEXE = "HEXE"
    }

    /**
     * Holds the latest "mode:temperature" request. The empty start value is dropped by the blank
     * filter. Because StateFlow ignores a value equal to the current one, setting the same string
     * again sends nothing new.
     */
    private val mFlow = MutableStateFlow("")

    /*** UI Data */
    val mOff = SingleLiveEvent<Boolean>()
    val mHaveLoading = SingleLiveEvent<Boolean>()
    val mNetError: MutableLiveData<Boolean> = MutableLiveData()
    val mNowModeData: MutableLiveData<SupportedMode> = MutableLiveData()
    val mAllListShowModeData: MutableLiveData<List<SupportedMode>> =
        MutableLiveData()
    val mCurrentTemperature: MutableLiveData<Float> =
        MutableLiveData()
    /**
     * Gates three things: polling, whether loadData posts network errors, and whether it applies
     * results. It starts true, so the first load always applies. Only the handler message clears
     * it, which happens 20 seconds after the latest command.
     */
    var mLoadIngDeviceInfo = true
    /**
     * The backing LiveData is filled only when a response contains a TemperatureIncrement
     * resource.
     */
    val temperatureIncrement: MutableLiveData<DeviceInfoResponse.Resource> get() = mTemperatureIncrementData
    private val mTemperatureIncrementData = MutableLiveData<DeviceInfoResponse.Resource>()

    private val mHandler: Handler
    private val con_handler_what = 100

    init {
        // Refresh the device state every 15 seconds while refreshing is active
        viewModelScope.launch {
            // Starts false because loadData has just run on the line below, so the first pass does
            // not load twice. Trace: at 0 s it loads and the check is skipped. After the 15 s
            // delay, first becomes true, and from then on each pass may reload.
            var first = false
            loadData()
            while (true) {
                LogUtils.e("Hexe mIsDestroy:${mIsDestroy} DeviceName:$id first:$first mLoadIngDeviceInfo:$mLoadIngDeviceInfo")
                if (mLoadIngDeviceInfo && AppUtils.isAppForeground() && !mIsDestroy) {

                    if (first) {
                        if (Constants.isLocalRequest()) {
                            loadData()
                        }

                    }
                }
                delay(15000)
                first = true
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // With a 1000 ms debounce, only the last value sent within a second is used. If 22 and
            // then 23 are set within 0.5 s, only "value:23" reaches setTargetT.
            mFlow.debounce(1000)
                .filter {
                    it.isNotBlank()
                }
                .collect {
                    LogUtils.e(it)
                    // The first part is the mode value and the second is the temperature text, for
                    // example "3:24.5" gives "3" and "24.5".
                    val list = it.split(":")
                    setTargetT(list[0], list[1])
                }
        }
        // Publishes a default mode list built from empty ranges, before any response has arrived.
        mAllListShowModeData.postValue(models(LinkedList(), null, null, null, null))

        // The no-argument Handler uses the looper of the thread that builds this ViewModel. A
        // message with con_handler_what ends the refresh window.
        mHandler = object : Handler() {
            override fun dispatchMessage(msg: Message) {
                super.dispatchMessage(msg)
                if (msg.what == con_handler_what) {
                    mLoadIngDeviceInfo = false
                }
            }
        }

    }


    /**
     * After sending the temperature to this device's id, updates the target on the mode held in
     * mNowModeData. The screen then shows the new value without waiting for the next poll. The
     * text is parsed with toFloat, so "24.5" becomes 24.5f.
     */
    internal suspend fun setTargetT(mode: String, targetTemperature: Any) {
        setTargetTBase(mode, targetTemperature, mutableListOf(id)) { _, show ->
            postShowNetWork(show)
        }
        mNowModeData.value?.let {
            it.nowTargetTemperature = targetTemperature.toString().toFloat()
            refSupportMode(it)
        }
    }

    /**
     * Asks for four resource types in one request. A null result leaves all LiveData unchanged.
     */
    private suspend fun loadData() {
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId
        val list = api.baseAPiSupport(
            RequestWifi(
                url = "api/devices/$id",
                payload = RequestWifi.Payload(listOf(RequestWifi.Resource().apply {
                    type = Constants.Type.TargetTemperature.name
                }, RequestWifi.Resource().apply {
                    type = Constants.Type.Operate.name
                },
                    RequestWifi.Resource().apply {
                        type = Constants.Type.HvacMode.name
                    }, RequestWifi.Resource().apply {
                        type = Constants.Type.CurrentTemperature.name
                    })),
            ),
            tenantId, userId, buildingManager.selectedBuilding?.macAddress, true
        ) { show, cancel ->
            if (mLoadIngDeviceInfo) {
                postShowNetWork(show)
            }
        }
        if (list != null) {
            if (mLoadIngDeviceInfo) {
                setResource(list)
            }
        }
    }

    private fun setResource(t: TargetTemperatureResponse) {
        var targetTemperature: DeviceInfoResponse.Resource? = null
        var str = ""
        var listShowMode: List<SupportedMode>? = null
        t.resource.forEach {
            when (it.type) {

                // The single HvacMode value is wrapped in a one-item ranges list, so models()
                // builds a list holding only the current mode. str is kept for the match below.
                Constants.Type.HvacMode.name -> {
                    str = it.value.toString()
                    it.ranges = LinkedList()
                    it.ranges?.add(str)
                    listShowMode = models(it.ranges, null, null, null, null)
                }
                Constants.Type.CurrentTemperature.name -> {
                    // toFloat throws if the value is not numeric text.
                    mCurrentTemperature.postValue(it.value.toString().toFloat())
                }
                Constants.Type.TemperatureIncrement.name -> {
                    mTemperatureIncrementData.postValue(it)
                }
                Constants.Type.TargetTemperature.name -> {
                    targetTemperature = it

                }

            }
        }
        // Finds the mode that matches the reported HvacMode text within the list built above. If
        // either lookup fails, verifyMode is null and no mode is posted.
        val verifyMode =
            Constants.foundModel(str)?.let { model ->
                Constants.foundSupportedMode(model, listShowMode)
            }
        // If the response had no TargetTemperature resource, the target is set to null.
        verifyMode?.nowTargetTemperature = targetTemperature?.value?.toString()?.toFloat()
        verifyMode?.let { refSupportMode(it) }
        for (resource in t.resource) {
            if (resource.type == Constants.Type.Operate.name) {
                // Only the text "1.0" counts as on and posts false. Any other value, including
                // null, posts true (off).
                val value = !(resource.value?.toString() == "1.0")
                mOff.postValue(value)
            }
        }
    }

    private fun refSupportMode(supportMode: SupportedMode) {
        mNowModeData.postValue(supportMode)
    }

    /**
     * Shows the loading state, then posts off=false before the command finishes. After setOff, it
     * waits one second before reading the state back, then hides the loading state.
     */
    fun open() {
        mHaveLoading.postValue(true)
        viewModelScope.launch {
            setCountDownTimer()
            mOff.postValue(false)
            setOff(false, mutableListOf(id)) { _, show ->
                postShowNetWork(show)
            }
            delay(1000)
            loadData()
            mHaveLoading.postValue(false)
        }
    }

    internal fun postShowNetWork(show: Boolean) {
        mNetError.postValue(show)
    }

    fun setTargetMode(bean: SupportedMode) {
        viewModelScope.launch {
            setCountDownTimer()
            // OFF is sent through setOff. Every other mode is sent with a PUT of an HrvMode
            // resource whose value is bean.value parsed with toInt, which throws on text such as
            // "2.0".
            if (bean.mode == RemoteMode.OFF) {
                mOff.postValue(true)
                setOff(true, mutableListOf(id))
            } else {
                api.baseAPiSupport(
                    RequestWifi(
                        url = "api/devices/$id",
                        method = "PUT",
                        payload = RequestWifi.Payload(
                            listOf(
                                RequestWifi.Resource().apply {
                                    this.type = Constants.Type.HrvMode.name
                                    value = bean.value.toString().toInt()
                                }
                            ),
                        ),
                    ),
                    passwordManager.userInfo?.tenantId, passwordManager.userInfo?.userId,
                    buildingManager.selectedBuilding?.macAddress
                )
            }
        }
    }

    // Keeps device-state refreshing active for 20 seconds after the last command
    private fun setCountDownTimer() {
        mHandler.removeMessages(con_handler_what)
        // Clears every pending message, so each new command restarts the window. For example,
        // commands at 0 s and at 10 s clear the flag at 30 s, not at 20 s.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.sendEmptyMessageDelayed(con_handler_what, 1000 * 20)
        mLoadIngDeviceInfo = true
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the pending message so the handler does not fire after clearing. The polling
        // coroutines end when viewModelScope is cancelled.
        mHandler.removeMessages(con_handler_what)
        LogUtils.e("WifiModeThermostatFragmentViewModel onCleared")
    }

    /**
     * Opens the refresh window at once, but the network call happens only in the collector, after
     * one second without further edits. For example, mode value 3 and 24.5 produce "3:24.5".
     */
    fun setTargetTemperature(mode: SupportedMode, targetTemperature: Any) {
        setCountDownTimer()
        mFlow.value = "${mode.value}:${targetTemperature}"
    }

    class Factory constructor(
        private val api: TCACApiModule,
        private val buildingManager: BuildingManager,
        private val passwordManager: PasswordManager,
        private val id: String,
        private val mDeviceType: String
    ) :
        ViewModelProvider.Factory {
        /**
         * Always builds this ViewModel and casts it to T without checking modelClass.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WifiModeHexeFragmentViewModel(
                api,
                buildingManager,
                passwordManager,
                id, mDeviceType
            ) as T
        }
    }
}
