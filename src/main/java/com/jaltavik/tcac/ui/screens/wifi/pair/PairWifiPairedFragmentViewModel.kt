/*
 * Pairs a Wi-Fi adapter over BLE in two rounds. oneJson sends command 2, and setKeyAPi takes the
 * adapter's first JSON reply, checks the gateway id with buildingManager, and, depending on the
 * oob flag and that check, calls api to create a cloud session. When that succeeds, api stores the
 * session fields, saves the session key, and twoJson sends the returned signature as command 4.
 * twoJsonRet reads the command 4 reply and posts mAdapterAuthentication true when the status is
 * "ok". mProgressBarData is posted true at the start and false on several exit paths.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.util.Log
import androidx.lifecycle.viewModelScope
import by.melvono.blemodule.BLEContractWifi
import by.melvono.blemodule.BLEOkResponse
import by.melvono.blemodule.BleFirstResponse
import by.melvono.blemodule.BleRequest
import by.melvono.blemodule.BleRequestAndResult
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.ApiException
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.CreateSessionBody
import com.jaltavik.tcac.models.CreateSessionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PairWifiPairedFragmentViewModel(
        private val bleContract: BLEContractWifi,
        val api: TCACApiModule,
        private val passwordManager: PasswordManager,
        private val buildingManager:BuildingManager,
        private val toastManager: ToastManager
) : BaseViewModel() {

    //是否有密码
    var mWifiPassWord = false
    /**
     * Posts true only when the command 4 reply has status "ok"; nothing in this class posts false.
     */
    val mAdapterAuthentication = SingleLiveEvent<Boolean>()
    /**
     * On the non-oob path this first holds the locally stored key, then api overwrites it with the
     * key from the cloud response.
     */
    var mSessionKey = ""
    var mTenantId = ""
    var mUserId = ""
    var mDeviceId = ""
    var mAuthorizationTicket = ""
    val mProgressBarData = SingleLiveEvent<Boolean>()


    /**
     * 发送第一份json给蓝牙
     */
    fun oneJson() {
        // With no connected device, nothing is sent and the progress flag is not set.
        val bd = bleContract.connectionStatus.value?.device
        bd?.apply {
            mProgressBarData.postValue(true)
            sendBle(BleRequest(2, "tcac"), mDataOne)
        }
    }

    /**
     * 本地处理第一次数据
     */
    fun setKeyAPi(json: String) {
        try {
            val firstResponse = GsonUtils.fromJson(json, BleFirstResponse::class.java)
            // A missing or empty nonce stops the flow before any cloud call.
            if (firstResponse.nonce.isNullOrEmpty()) {
                toastManager.showMessage(R.string.string_toast_nonce_null)
                return
            }
            viewModelScope.launch {
                //先拿到手机用户的用户名和租户名
                val userInfo = passwordManager.userInfo

                // Without user info, empty strings are passed to the session request unchanged.
                val tenantId = userInfo?.tenantId ?: ""
                val userId = userInfo?.userId ?: ""

                // An adapter id of 123 gives "WG-123", which is used both for the permission check
                // and as the key under which the session key is stored.
                val id = "WG-${firstResponse.id}"
                val oob = firstResponse.oob
                val bean = CreateSessionBody(firstResponse.id, "WG", firstResponse.nonce, "TCAC", firstResponse.text, "Asia/Shanghai", oob)

                //检查用户是否能连接网关
                var isOK = buildingManager.check(id)
                // oob and permitted: message only. oob and not permitted: api with mWifi false.
                // Not oob, permitted and a stored key: api with true. Not oob otherwise: message
                // only.
                if (oob) {
                    if (isOK) {
                        toastManager.showMessage(StringUtils.getString(R.string.string_pair_wifi_local_deivce_oob_true))
                        mProgressBarData.postValue(false)
                    } else {
                        //用手机走API去请求
                        api(false, tenantId, userId, id, bean)
                    }
                } else {
                    //手机用户有没有可以连接网关的权限
                    if (isOK) {
                        //权限OK
                        //取用户授权码
                        mSessionKey = passwordManager.getSessionKeyDeviceId(id)
                        if (mSessionKey.isEmpty()) {
                            //无法配对
                            toastManager.showMessage(StringUtils.getString(R.string.string_no_phone_authorization))
                        } else {
                            api(true, tenantId, userId, id, bean)
                        }
                    } else {
                        //无权限不让用户配对
                        toastManager.showMessage(StringUtils.getString(R.string.string_wifi_adapter_reset))
                    }
                    // Runs only after api returns, because api suspends until the cloud request
                    // finishes and command 4 has been handed to sendBle.
                    mProgressBarData.postValue(false)
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * 给手机适配器返回的数据，发送第二份请求
     * {"cmd":4,"sg":"签名"}
     */
    private fun twoJson(data: String) {
        // An empty signature ends pairing without sending command 4.
        if (data.isEmpty()) {
            mProgressBarData.postValue(false)
        } else {
            val bd = bleContract.connectionStatus.value?.device
            bd?.apply {
                sendBle(BleRequest(4,sg = data), mDataTwo)
            }
        }

    }


    /**
     * The cloud call runs on the IO dispatcher. Any Throwable is logged and turned into a failed
     * result, so errors do not reach setKeyAPi.
     */
    suspend fun api(mWifi: Boolean, tenantId: String, userId:String, deviceId: String, bean: CreateSessionBody) {
        val result: ApiException.ResponseResult<CreateSessionResponse> = withContext(Dispatchers.IO) {
            try {
                ApiException.ResponseResult(ApiException.SUCCESS, "", api.cloudCreateSession(tenantId, userId,deviceId, bean))
            } catch (e: Throwable) {
                Log.e("ApiCaller", "request error", e)
                ApiException.build(e, false).toResponse()
            }
        }
        if (result.isSuccessful) {
            mWifiPassWord = mWifi
            // Missing response fields become empty strings, and the key is saved under deviceId
            // even when it is empty.
            mSessionKey = result.data?.sessionKey ?: ""
            mTenantId = tenantId
            mUserId = userId
            mDeviceId = deviceId
            mAuthorizationTicket = result.data?.authorizationTicket ?: ""

            val json = result.data?.signature ?: ""
            //保存一份密码

            passwordManager.saveSessionKeyDeviceId(deviceId, mSessionKey)
            twoJson(json)

        } else {
            mProgressBarData.postValue(false)
        }
    }

    val mDataOne = SingleLiveEvent<BleRequestAndResult>()
    val mDataTwo = SingleLiveEvent<BleRequestAndResult>()

    /**
     * Only command 4 is handled, and any other cmd value is ignored. Parse exceptions are
     * swallowed, leaving the progress flag as it was.
     */
    fun twoJsonRet(ble: BleRequestAndResult) {
        when (ble.cmd.cmd) {
            4 -> {
                try {
                    val two = GsonUtils.fromJson(
                            ble.json,
                            BLEOkResponse::class.java)
                    if (two.st == "ok")
                    {
                        //配对成功
                        mAdapterAuthentication.postValue(true)
                    }
                    else
                    {
                        mProgressBarData.postValue(false)
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

}
