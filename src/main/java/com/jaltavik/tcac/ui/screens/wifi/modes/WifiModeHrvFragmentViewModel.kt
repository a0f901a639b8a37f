/*
 * Shows and controls one ventilation (HRV) device over the Wi-Fi API. The init block loads the
 * device's operate state, mode, fan speed and support setting, then re-polls every 15 s and turns
 * each response into LiveData for the screen. User actions (open, setTargetMode,
 * setTargetTemperature) send PUT requests and restart a 20 s Handler timer. Polling runs only
 * while mLoadIngDeviceInfo is true, and when the timer fires it clears that flag, which stops both
 * polling and the applying of responses. Fan speed changes pass through a debounced StateFlow, so
 * a quick run of changes ends in a single request.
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
import com.jaltavik.tcac.extenstions.decimalToBinary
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

class WifiModeHrvFragmentViewModel(
    private val api: TCACApiModule,
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val id: String,
    private val mDeviceType: String,
) :
    OperationBaseViewModel(buildingManager, passwordManager, api) {

    /**
     * Set from outside. While true, the polling loop skips its reload but keeps running.
     */
    var mIsDestroy = false
    /**
     * Holds "HRV:<ui value>". The initial "" is removed by the blank filter, so no request goes
     * out at startup. A StateFlow does not re-emit a value equal to the current one.
     */
    private val mFlow = MutableStateFlow<String>("")
    val mOff = SingleLiveEvent<Boolean>();
    val mHaveLoading = SingleLiveEvent<Boolean>();
    val mNetError = MutableLiveData<Boolean>();
    val mNowModeData = MutableLiveData<SupportedMode>()
    val mAllModeData = MutableLiveData<List<SupportedMode>>();
    val mStyleIcon = MutableLiveData<Int>();//设置HRV形态
    val mFat = MutableLiveData<Int>() //Fan Speed:fat

    /**
     * Starts true with no timer running, so polling goes on until the first setCountDownTimer
     * call. After that it stops 20 s after the latest user action.
     */
    var mLoadIngDeviceInfo = true; //是否进行设备轮训

    companion object {
        private const val HRV="HRV"
    }

    init {
        viewModelScope.launch {
            loadData()
            var count = 0
            // Runs until viewModelScope is cancelled. The delay comes at the end of each pass, so
            // loads happen about every 15 s.
            while (true) {

                LogUtils.e("Hrv mIsDestroy:" + mIsDestroy + " DeviceName:" + id)
                if (mLoadIngDeviceInfo) {

                    if (AppUtils.isAppForeground()) {
                        if (!mIsDestroy) {
                            //第一次循环跳过，进入循环前已加载过一次
                            if (count != 0) {
                                // Reloads only when the app is in the foreground, the screen is
                                // not destroyed, polling is on, this is not the first pass and the
                                // request is local.
                                if (Constants.isLocalRequest()) {
                                    loadData()
                                }
                            }

                        }

                    }
                }

                delay(15000L)
                count++

            }

        }


        // Debouncing by 1000 ms means only the last value set within a quiet second is sent. For
        // example, 2 then 3 within half a second sends only "HRV:3".
        viewModelScope.launch(Dispatchers.IO) {
            mFlow
                .debounce(1000)
                .filter { it.isNotBlank() }//令其仅适用有效文本
                .collect {
                    LogUtils.e(it)
                    // Expects "HRV:<value>" as built by setTargetTemperature, so it[1] is the fan
                    // speed UI value.
                    it.split(":").let {
                        setTargetT(it[0], it[1])
                    }
                }
        }

        //初始化后需要给从新写进去
        val mList = LinkedList<String>()
        mList.add(Constants.Model.VentilationAutoMatic.value)
        mList.add(Constants.Model.VentilationALL.value)
        mList.add(Constants.Model.VentilationNormal.value)


        // Fills the list of selectable modes that setResource later uses to resolve the reported
        // HrvMode.
        mAllModeData.postValue(models(mList, null, null, null, null))
    }

    //设置setTargetT
    suspend fun setTargetT(mode: String, targetTemperature: Any) {
        val list = java.util.ArrayList<RequestWifi.Resource>()

        //Fan Speed:fat
        val fanSpeedResource = RequestWifi.Resource()
        fanSpeedResource.type = Constants.Type.HrvFanSpeed.name

        // Turns the value into an Int through a Double, so "3" and "3.0" both give 3. That UI
        // level is mapped to the device's pull value.
        val foundHrvFanSpeedUi = Constants.foundHrvFanSpeedUi((targetTemperature.toString().toDouble()).toInt())

        // If no fan speed entry matches, the value is sent as null.
        fanSpeedResource.value = foundHrvFanSpeedUi?.pullInt

        list.add(fanSpeedResource)

        val requestWifi = RequestWifi(
            method = "PUT",
            url = "api/devices/$id",
            payload = RequestWifi.Payload(list)
        )
        api.baseAPiSupport(
            requestWifi,
            passwordManager.getUserInfo()?.tenantId,
            passwordManager.getUserInfo()?.userId,
            buildingManager.getSelectedBuilding()?.macAddress,
        )

    }


    //load Data
    private suspend fun loadData() {
        val url = "api/devices/$id"

        // Asks for four resource types in one request. No method is set here, so RequestWifi's
        // default applies.
        val req = RequestWifi(
            url = url,
            payload = RequestWifi.Payload(
                listOf(

                    RequestWifi.Resource().apply {
                        this.type = Constants.Type.HrvOperate.name
                    },
                    RequestWifi.Resource().apply {
                        this.type = Constants.Type.HrvMode.name
                    },
                    RequestWifi.Resource().apply {
                        this.type = Constants.Type.HrvFanSpeed.name
                    },
                    RequestWifi.Resource().apply {
                        this.type = Constants.Type.HrvSupportSetting.name
                    },

                    )
            )
        )

        // The network state is posted only while polling is on.
        val response = api.baseAPiSupport(
            req,
            passwordManager.getUserInfo()?.tenantId,
            passwordManager.getUserInfo()?.userId,
            buildingManager.getSelectedBuilding()?.macAddress,
            true
        ) { isConnect, isConnectTCAC ->
            if (mLoadIngDeviceInfo) {
                // 更新 当前网络状态
                postShowNetWork(isConnect)
            }
        }

        // Applies a response only while polling is on, so a late reply after the timer fires
        // leaves the LiveData unchanged.
        if (response != null) {
            if (mLoadIngDeviceInfo) {
                setResource(response)
            }
        }

    }

    private fun setResource(response: TargetTemperatureResponse) {

        response.resource.forEach {

            when (it.type) {

                Constants.Type.HrvMode.name -> {
                    // The reported number may arrive as "2.0", so it is normalised to "2" before
                    // the lookup. The mode is then matched only against the entries in
                    // mAllModeData.
                    val foundModel =
                        Constants.foundModel(it.value.toString().toDouble().toInt().toString())


                    if (foundModel != null) {
                        val foundSupportedMode =
                            Constants.foundSupportedMode(foundModel, mAllModeData.value)

                        if (foundSupportedMode != null)
                            refSupportMode(foundSupportedMode)
                    }
                }

                Constants.Type.HrvSupportSetting.name -> {

                    // Reads characters 8 to 10 of the 16-character string from decimalToBinary.
                    // Each pattern posts its icon style and saves the matching icon type for this
                    // device id.
                    val toInt = it.value.toString().toDouble().toInt() decimalToBinary 16
                    LogUtils.e("HrvSupportSetting",toInt,toInt[10])

                    // Position 10 = '0' gives style 1 (no). The pattern 1,0,0 at positions 10,9,8
                    // gives style 2, 1,1,0 gives 3 and 1,0,1 gives 4. The pattern 1,1,1 posts
                    // nothing.
                    if (toInt[10]=='0') {
                        mStyleIcon.postValue(1)
                        passwordManager.saveHrvIconType(id,Constants.HrvIcon.no)
                    }
                        if (
                            toInt[10]=='1'&&
                            toInt[9]=='0'&&
                            toInt[8]=='0'
                        ) {
                            mStyleIcon.postValue(2)
                            passwordManager.saveHrvIconType(id,Constants.HrvIcon.nor)
                        }

                    if (
                        toInt[10]=='1'&&
                        toInt[9]=='1'&&
                        toInt[8]=='0'
                    ) {
                        mStyleIcon.postValue(3)
                        passwordManager.saveHrvIconType(id,Constants.HrvIcon.left)
                    }


                    if (
                        toInt[10]=='1'&&
                        toInt[9]=='0'&&
                        toInt[8]=='1'
                    ) {
                        mStyleIcon.postValue(4)
                        passwordManager.saveHrvIconType(id,Constants.HrvIcon.right)
                    }



                }

                Constants.Type.HrvFanSpeed.name -> {
                    val pull = it.value.toString().toDouble().toInt()
                    LogUtils.d("HrvFanSpeed:$pull")
                    // Maps the device's pull value back to a UI level. Unknown values leave mFat
                    // as it was.
                    val fan = Constants.foundHrvFanSpeedPull(pull)
                    if (fan != null) {
                        mFat.postValue(fan.uiInt)
                    }
                }

            }

        }

        // A second pass over the resources, so the operate state is posted after the other fields.
        response.resource.forEach {
            if (it.type == Constants.Type.HrvOperate.name) {
                // Compares strings, so only a value printed as "1.0" counts as on. A value printed
                // as "1" would post mOff = true.
                mOff.postValue(it.value.toString() != "1.0")
            }

        }
    }

    //设置世界模式
    private fun refSupportMode(supportMode: SupportedMode) {
        mNowModeData.postValue(supportMode)
    }


    private val con_handler_what=100
    /**
     * A no-argument Handler uses the looper of the thread that builds the ViewModel. Its only job
     * is to end polling when message 100 arrives.
     */
    private val mHandler=object :Handler(){
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            when(msg.what){
                //此消息到达时 则轮训停止
                con_handler_what -> {
                    mLoadIngDeviceInfo = false
                }
            }
        }
    }

    class Factory(
        private val api: TCACApiModule,
        private val buildingManager: BuildingManager,
        private val passwordManager: PasswordManager,
        private val id: String,
        private val mDeviceType: String,
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds this ViewModel, with an unchecked cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WifiModeHrvFragmentViewModel(
                api,
                buildingManager,
                passwordManager,
                id,
                mDeviceType,
            ) as T
        }
    }


    //打开
    fun open() {
        mHaveLoading.postValue(true)
        viewModelScope.launch {
            setCountDownTimer()
            // Marks the device as on before the request finishes. The reload one second later then
            // posts the state the device reports.
            mOff.postValue(false)
            setOff(false, mutableListOf(id), Constants.Type.HrvOperate.name) { response, isConnect ->
                postShowNetWork(isConnect)
            }

            // Waits before reloading so the device has time to apply the change.
            delay(1000)
            loadData()

            mHaveLoading.postValue(false)
        }

    }

    //每次请求后，设置一下联网状态；
    fun postShowNetWork(isConnect: Boolean) {
        // 更新 当前网络状态
        mNetError.postValue(isConnect)
    }

    //设置世界模式
    fun setTargetMode(bean: SupportedMode) {
        viewModelScope.launch {
            setCountDownTimer()

            // OFF is sent as an operate command and not as a mode value. Any other mode is sent as
            // HrvMode.
            if (bean.mode == RemoteMode.OFF) {
                mOff.postValue(true)
                setOff(true, mutableListOf(id), Constants.Type.HrvOperate.name)
            } else {
                val list = java.util.ArrayList<RequestWifi.Resource>()


                val modeResource = RequestWifi.Resource()
                modeResource.type = Constants.Type.HrvMode.name
                // bean.value must print as a whole number, because toInt() on something like "2.0"
                // throws.
                modeResource.value = bean.value.toString().toInt()
                list.add(modeResource)

                val requestWifi = RequestWifi(
                    method = "PUT",
                    url = "api/devices/$id",
                    payload = RequestWifi.Payload(list)
                )
                api.baseAPiSupport(
                    requestWifi,
                    passwordManager.getUserInfo()?.tenantId,
                    passwordManager.getUserInfo()?.userId,
                    buildingManager.getSelectedBuilding()?.macAddress,
                )
            }


        }
    }

    //设置定时器
    private fun setCountDownTimer() {
        //设置定时器
        mHandler.removeMessages(con_handler_what)
        // This also clears the message removed just above, so at most one stop message is ever
        // pending.
        mHandler.removeCallbacksAndMessages(null)
        // Polling stays on for 20 s after the latest user action. Each new action pushes the stop
        // back by restarting the timer.
        mHandler.sendEmptyMessageDelayed(con_handler_what,20000L)
        //开启设备轮训
        mLoadIngDeviceInfo=true
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the pending stop message so the Handler has nothing left to deliver after the
        // ViewModel is cleared.
        mHandler.removeMessages(con_handler_what)
        LogUtils.e("WifiModeThermostatFragmentViewModel onCleared")
    }

    //FAT改变时
    fun setTargetTemperature(it: Int) {
        setCountDownTimer()
        // Sends nothing directly. The debounced collector in init builds the request, so the delay
        // between this call and the request is at least 1 s.
        mFlow.value = ("$HRV:$it")
    }

}
