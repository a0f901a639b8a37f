/*
 * Drives joining a device to Wi-Fi and then mapping it in the cloud. sendSsidPwd asks the Wi-Fi
 * connection manager to add the network, and the callback set in init receives the result. On
 * success, the credentials go to the connected BLE device with the session key, and its JSON reply
 * is watched through backRCUData. An "ok" reply either signals password success or starts cloud
 * mapping polling; mapping success sends a BLE request and sets backData true. Every failure path
 * sets backData false and hides the progress bar.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.blemodule.BLEContractWifi
import by.melvono.blemodule.BLEOkResponse
import by.melvono.blemodule.BleRequest
import by.melvono.blemodule.BleRequestAndResult
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.ApiException
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.WifiConnectionManager
import com.jaltavik.tcac.models.CreateMappingsBody
import com.jaltavik.tcac.models.MappingResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PairWiFiPasswordConnectingFragmentViewModel(
    private val bleContract: BLEContractWifi,
    private val toastManager: ToastManager,
    private val wifiConnectionManager: WifiConnectionManager,
    private val sessionKey: String,
    private val tenantId: String,
    private val userId: String,
    private val deviceID: String,
    private val authorizationTicket: String,
    private val mWifiPassWord: Boolean,
    private val api: TCACApiModule,
) : BaseViewModel() {
    /**
     * Each BLE reply LiveData is added here as a source, and its handler only runs while this
     * mediator is being observed.
     */
    var backRCUData = MediatorLiveData<Boolean>()


    // Polls the mapping endpoint up to 36 times, 5 s apart, until it succeeds
    private fun setMappingApi() {
        viewModelScope.launch {
            // The delay comes before each call, so the first request goes out 5 s after start and
            // all 36 attempts span at least 180 s.
            val timer = 5000L
            for (j in 1..36) {
                delay(timer)
                val rsp = apiMapping()
                if (rsp.isSuccessful) {
                    mappingGo(rsp.data)
                    break
                }
                // Earlier failed attempts show nothing; only the last one hides progress and shows
                // the reset-adapter message.
                if (j == 36) {
                    progressBarData.postValue(false)
                    toastManager.showMessage(StringUtils.getString(R.string.string_wifi_reset_adapter))
                }
            }
        }
    }
    /**
     * Runs on the IO dispatcher and turns any thrown error into a failed ResponseResult, so the
     * polling loop receives a result rather than an exception.
     */
    private suspend fun apiMapping(): ApiException.ResponseResult<MappingResponse> = withContext(Dispatchers.IO){
        try {
            val d = api.cloudMappings(
                tenantId,
                userId,
                deviceID,
                CreateMappingsBody(deviceID,authorizationTicket)
            )
            ApiException.ResponseResult(ApiException.SUCCESS,"",d)
        } catch (e: Throwable) {
            Log.e("ApiCaller", "request error", e)
            ApiException.build(e, false).toResponse()
        }
    }
    private fun mappingGo(mm: MappingResponse?){
        // A null payload returns with no effect.
        mm ?: return
        progressBarData.postValue(false)
        mDataMapping.setValue(mm)
        // Sent only when a device is connected; the reply is delivered into mDataOne.
        bleContract.connectionStatus.value?.device?.sendBle(
            BleRequest(7),
            mDataOne
        )
        bleReDisConnect("")
    }



    /**
     * The outcome of adding the network arrives later through the setBack callback registered in
     * init.
     */
    fun sendSsidPwd(ssid:String?,pwd:String){
        ssid?:return
        if(pwd.isEmpty()) {
            toastManager.showMessage(R.string.password) ;
            return ;
        }
        progressBarData.postValue(true)
        wifiConnectionManager.addNetwork(ssid,pwd)
    }



    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these events and
     * backData exist before init installs the callback that posts to them.
     */
    val progressBarData = SingleLiveEvent<Boolean>()
    val mDataMapping = SingleLiveEvent<MappingResponse>()
    val mDataOne = SingleLiveEvent<BleRequestAndResult>()
    val mWifiPasswordSuccess = SingleLiveEvent<Boolean>()


    /**
     * Sets backData true, the success counterpart of the false values set on failure paths.
     */
    fun bleReDisConnect(json: String) {
        backData?.value = true
    }

    var backData: SingleLiveEvent<Boolean>? = SingleLiveEvent()

    init {
        wifiConnectionManager.registerReceiver(ActivityUtils.getTopActivity())
        // When b is true, the SSID and password are sent over BLE with the session key, but only
        // if a device is connected.
        wifiConnectionManager.setBack{ ssid, pwd, b ->
            LogUtils.e(ssid, b)
            if (b){
                bleContract.connectionStatus.value?.device?.let { device ->
                    progressBarData.postValue(true)
                    device.setWifiSsid(ssid,pwd,sessionKey).apply {
                        backRCUData.addSource(this){
                            try {
                                // A reply that fails to parse, or whose st is not "ok", takes the
                                // failure path.
                                if (GsonUtils.fromJson(it.json, BLEOkResponse::class.java).st == "ok") {
                                    // When mWifiPassWord is true, success is posted after 1 s and
                                    // no mapping runs; otherwise mapping polling starts.
                                    if (mWifiPassWord) {
                                        viewModelScope.launch {
                                            delay(1000)
                                            mWifiPasswordSuccess.postValue(true)
                                        }
                                    } else {
                                        setMappingApi()
                                    }
                                }else{
                                    backData?.value = false
                                    progressBarData.postValue(false)
                                }
                            }catch (e:Exception){
                                backData?.value = false
                                progressBarData.postValue(false)
                            }
                        }
                    }
                }
            }else{
                backData?.value = false
                progressBarData.postValue(false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the receiver registration done in init.
        wifiConnectionManager.unregisterReceiver(ActivityUtils.getTopActivity())
    }
}
