/*
 * Drives a device screen by fetching the device's fan, power and mode resources and publishing
 * them as LiveData, and by sending fan-speed, mode and power changes back through the same API.
 * Reads happen at start-up and then on a 15-second loop. Writes come from open, setTargetMode and
 * setTargetTemperature; the last passes through a one-second debounced flow. Every user action
 * calls setCountDownTimer, which reopens a 20-second window by setting mLoadIngDeviceInfo and
 * scheduling a handler message that clears it. While that flag is false, polling pauses and loaded
 * results and network errors are dropped.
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
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.TargetTemperatureResponse
import com.jaltavik.tcac.ui.screens.home.SupportedMode

import java.util.LinkedList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class WifiModeVRFFragmentViewModel(
    private val api: TCACApiModule,
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val id: String,
    private val mDeviceType: String
) : OperationBaseViewModel(buildingManager, passwordManager, api) {
    /**
     * Builds the view model from the stored arguments whatever modelClass is asked for, so the
     * unchecked cast in create holds only when this class is requested.
     */
    class Factory(
        private val api: TCACApiModule,
        private val buildingManager: BuildingManager,
        private val passwordManager: PasswordManager,
        private val id: String,
        private val mDeviceType: String
    ) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WifiModeVRFFragmentViewModel(
                api,
                buildingManager,
                passwordManager,
                id,
                mDeviceType
            ) as T
        }
    }

    /**
     * Set from outside; while true, the polling loop skips its loads.
     */
    var mIsDestroy: Boolean = false

    /**
     * Holds the pending "HRV:<speed>" string. As a StateFlow it emits only when the value changes,
     * so setting the same speed twice in a row sends it once.
     */
    private val mFlow = MutableStateFlow("")

    /**
     * Posts true when the device is off and false when it is on.
     */
    val mOff = SingleLiveEvent<Boolean>()
    val mHaveLoading = SingleLiveEvent<Boolean>()
    val mNetError = MutableLiveData<Boolean>()

    val mNowModeData = MutableLiveData<SupportedMode>()
    val mAllListShowModeData = MutableLiveData<MutableList<SupportedMode>>()

    val mFat = MutableLiveData<String>()

    /**
     * Starts true, so until the first user action there is no time limit on polling or on applying
     * results; setCountDownTimer turns this into a 20-second window.
     */
    var mLoadIngDeviceInfo = true

    init {
        // Initial load, then poll every 15 seconds while the screen is active
        viewModelScope.launch {
            loadData()
            var started = false
            while (true) {
                LogUtils.e("VRF mIsDestroy:$mIsDestroy DeviceName:$id")
                // The first pass after the initial load only sets started, so the first poll comes
                // 15 seconds after the initial load rather than straight after it. Later loads run
                // only while the app is in the foreground, the screen is not destroyed, requests
                // are local and the 20-second window is open.
                if (mLoadIngDeviceInfo && AppUtils.isAppForeground() && !mIsDestroy && started && Constants.isLocalRequest()) {
                    loadData()
                } else {
                    started = true
                }
                delay(15 * 1000)
            }
        }
        // Values come in as "HRV:<speed>"; only the last one within a second is sent
        viewModelScope.launch(Dispatchers.IO) {
            mFlow.debounce(1000).filter {
                it.isNotBlank()
            }.collect {
                LogUtils.e(it)
                // For "HRV:3", split gives ["HRV", "3"], and only the second part decides the
                // value sent.
                val split = it.split(":")
                setTargetT(split[0], split[1])
            }
        }
        // Publishes a list built from an empty range list, which observers see before any load
        // result arrives.
        mAllListShowModeData.postValue(models(LinkedList(), null, null, null, null))
    }


    internal suspend fun setTargetT(mode: String, targetTemperature: Any) {
        val request = RequestWifi(
            method = "PUT",
            url = "api/devices/$id",
            payload = RequestWifi.Payload(
                resource = mutableListOf(
                    RequestWifi.Resource(
                        type = Constants.Type.HrvFanSpeed.name,
                        value = Constants.foundHrvFanSpeedUi(targetTemperature.toString().toDouble().toInt())?.pullInt,
                    )
                )
            )
        )
        api.baseAPiSupport(
            requestWifi = request,
            tenantId = passwordManager.userInfo?.tenantId,
            userId = passwordManager.userInfo?.userId,
            macId = buildingManager.selectedBuilding?.macAddress
        )
    }

    companion object {
        private const val HRV = "HRV"
    }

    private suspend fun loadData() {
        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId
        // Reads the Fan, Operate, HvacMode and Fan5Support resources in a single request.
        val request = RequestWifi(
            url = "api/devices/$id",
            payload = RequestWifi.Payload(
                arrayOf(
                    RequestWifi.Resource(
                        type = Constants.Type.Fan.name
                    ),
                    RequestWifi.Resource(
                        type = Constants.Type.Operate.name
                    ),
                    RequestWifi.Resource(
                        type = Constants.Type.HvacMode.name
                    ),
                    RequestWifi.Resource(
                        type = Constants.Type.Fan5Support.name
                    ),
                ).toList()
            )
        )
        val p = api.baseAPiSupport(
            requestWifi = request,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress
        ) { showError, hideLoading ->
            if (mLoadIngDeviceInfo) {
                // Network errors are shown only while the window is open.
                postShowNetWork(showError)
            }
        }
        p?.let {
            // Checked again after the request returns, because the 20-second window may have
            // closed while the request was in flight.
            if (mLoadIngDeviceInfo) {
                setResource(it)
            }
        }
    }

    /**
     * Makes two passes over the resources: the first publishes the mode and the raw fan value, and
     * the second publishes the power state, so mOff is always posted after mode and fan.
     */
    private fun setResource(t: TargetTemperatureResponse) {
        t.resource.forEach {
            if (it.type == Constants.Type.HvacMode.name) {
                val ss = "${it.value}"
                // Replaces the resource's ranges with a single entry holding its current value, so
                // the supported-mode lookup sees only the active mode.
                it.ranges = LinkedList()
                it.ranges?.add(ss)
                val models =
                    models(it.ranges, null, null, null, null)
                // If either lookup fails, this element is skipped and no mode is posted.
                val first = Constants.foundModel(ss) ?: return@forEach
                val foundSupportedMode = Constants.foundSupportedMode(first, models) ?: return@forEach
                refSupportMode(foundSupportedMode)
                return@forEach
            }

            if (it.type == Constants.Model.Fan.name) {
                val ss = "${it.value}"
                mFat.postValue(ss)
            }
        }
        t.resource.forEach {
            if (it.type == Constants.Type.Operate.name) {
                // Only the exact text "1.0" counts as on. A value of 1.0 prints as "1.0" and gives
                // mOff false, while any other text, including "1" or "null", posts true.
                mOff.postValue("${it.value}" != "1.0")
                return@forEach
            }
        }
    }

    private fun refSupportMode(supportMode: SupportedMode) {
        mNowModeData.postValue(supportMode)
    }

    /**
     * Turns the device on. It shows loading, reopens the window and posts on at once, then calls
     * setOff and waits a second before reloading the real state and hiding loading.
     */
    fun open() {
        mHaveLoading.postValue(true)
        viewModelScope.launch {
            setCountDownTimer()
            mOff.postValue(false)
            setOff(false, mutableListOf(id)) { mm, s ->
                postShowNetWork(s)
            }
            delay(1000)
            loadData()
            mHaveLoading.postValue(false)
        }

    }

    internal fun postShowNetWork(show: Boolean) {
        mNetError.postValue(show)
    }

    /**
     * An OFF choice is sent as a power-off through setOff, with no mode request. Any other mode is
     * sent as a PUT of HrvMode, whose value text must be an integer such as "2", since toInt
     * rejects "2.0".
     */
    fun setTargetMode(bean: SupportedMode) {
        viewModelScope.launch {
            setCountDownTimer()
            if (bean.mode == RemoteMode.OFF) {
                mOff.postValue(true)
                setOff(true, mutableListOf(id))
                return@launch
            }
            val request = RequestWifi(
                method = "PUT",
                url = "api/devices/$id",
                payload = RequestWifi.Payload(
                    resource = mutableListOf(
                        RequestWifi.Resource(
                            type = Constants.Type.HrvMode.name,
                            value = bean.value.toString().toInt()
                        )
                    )
                )
            )
            api.baseAPiSupport(
                requestWifi = request,
                tenantId = passwordManager.userInfo?.tenantId,
                userId = passwordManager.userInfo?.userId,
                macId = buildingManager.selectedBuilding?.macAddress
            )
        }
    }

    // Stops applying device info updates once the timeout message fires
    private val mHandler = object : Handler() {
        // Lets the handler dispatch normally, then clears mLoadIngDeviceInfo when the timeout
        // message arrives.
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            if (msg.what == con_handler_what) {
                mLoadIngDeviceInfo = false
            }
        }
    }
    /**
     * Read only when a message is dispatched, by which point it is initialised even though
     * mHandler is declared first.
     */
    private val con_handler_what = 100

    /**
     * Restarts the 20-second window. It removes any pending timeout, schedules a new one and sets
     * the flag true, so each call counts 20 seconds from the latest action.
     */
    private fun setCountDownTimer() {
        mHandler.removeMessages(con_handler_what)
        mHandler.removeCallbacksAndMessages(null)
        mHandler.sendEmptyMessageDelayed(con_handler_what, 20 * 1000L)
        mLoadIngDeviceInfo = true
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the pending timeout so it cannot change the flag after the view model is
        // cleared.
        mHandler.removeMessages(con_handler_what)
        LogUtils.e("WifiModeThermostatFragmentViewModel onCleared")
    }

    /**
     * Called for each speed change, but only the last value within a second reaches setTargetT.
     * For example, 2 then 4 in quick succession sends only 4.
     */
    fun setTargetTemperature(it: Int) {
        setCountDownTimer()
        mFlow.value = HRV + ":" + it
    }
}
