/*
 * Routes device queries either to a local call or to cloud endpoints, depending on
 * Constants.isLocalRequest(). The three device methods (getAllDevices, getDevicesInfo,
 * baseAPiSupport) try the local call helper first when local mode is on; on a timeout they retry
 * through a cloud helper and parse the cloud payload from its toString() form with Gson. Each
 * reports its outcome through a caller-supplied callback. Device lists are cached per device id,
 * and thermostat temperature ranges per request device id, in companion maps shared by every
 * instance. The remaining methods build cloud URLs from tenant, user and device ids and pass them
 * to ApiInterface or to call helpers on the IO dispatcher.
 */
package com.jaltavik.tcac.bd.api

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.event.EventBean
import com.jaltavik.tcac.event.sendEventBus
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.AccessTokenBody
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.CloudALLDeviceResponse
import com.jaltavik.tcac.models.CreateMappingsBody
import com.jaltavik.tcac.models.CreateSessionBody
import com.jaltavik.tcac.models.CreateSessionResponse
import com.jaltavik.tcac.models.DeviceInfoResponse
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.GuestRequestResponse
import com.jaltavik.tcac.models.MappingResponse
import com.jaltavik.tcac.models.OwnerRequestResponse
import com.jaltavik.tcac.models.OwnerRequestResponse2
import com.jaltavik.tcac.models.RefreshAccessTokenBody
import com.jaltavik.tcac.models.RequestCommandsBody
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.TargetTemperatureResponse
import com.jaltavik.tcac.models.UpdateApp
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.UserIdResponse
import com.jaltavik.tcac.models.UserTokenResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * apiInterface is the client for the direct calls below; several helpers also receive this
 * instance as an argument.
 */
class TCACApiModuleImpl(
    val apiInterface: ApiInterface,
    private val passwordManager: PasswordManager
) : TCACApiModule {
    companion object {
        /**
         * Holds the last device list for each device id. Because it lives in the companion, every
         * instance shares it and it survives across calls. A null result from a failed fetch is
         * stored too, so the next readCache check misses and fetches again.
         */
        val beanCache: HashMap<String, AllDevicesResponse?> = HashMap()
        /**
         * Keyed by req.devicesId. A stored null or empty range is overwritten by the next
         * response's range; once a non-empty range is stored, it is kept.
         */
        val beanRange = HashMap<String, List<DeviceInfoResponse.TemperatureRange>?>()
    }

    override suspend fun checkAppUpdates(): UpdateApp? {
        return apiInterface.checkAppUpdates()
    }

    override suspend fun checkAppUpdatesNew(): UpdateApp? {
        // Passes a fixed absolute address to the overload that takes a URL, instead of calling the
        // parameterless overload used above.
        return apiInterface.checkAppUpdates("https://www.vendor.example/phone/dist/default/page/goApp/app/checkUploading.txt")
    }

    override suspend fun downloadFileFromUrl(fileUrl: String): ResponseBody? {
        return apiInterface.downloadFileFromUrl(fileUrl)
    }

    override suspend fun getAllDevices(
        req: RequestWifi?,
        tenantId: String?,
        users: String?,
        devicesId: String?,
        reWifiData: Boolean?,
        readCache: Boolean?,
        back: ((isErr: Boolean, isCloud: Boolean, isTimeOuted: Boolean) -> Unit)?
    ): AllDevicesResponse? {
        var res: ApiException.ResponseResult<AllDevicesResponse>
        // A null devicesId falls back to one shared key, so all calls without an id read and write
        // the same cache entry.
        val key = (devicesId ?: "")
        // back1 records whether the cloud call failed. It stays false when no cloud call runs, for
        // example after a successful local call.
        val back1 = Ref.BooleanRef()
        val netErrorBack: (isError: Boolean) -> Unit = { back1.element = it }
        // A cache hit returns before any network call, and the callback then gets false for all
        // three flags.
        if (readCache == true && beanCache[key] != null) {
            LogUtils.e("getAllDevices have Cache")
            val data = beanCache[key]
            back?.invoke(false, false, back1.element)
            return data
        }
        var isCloud = false
        var isTimeOut = false
        var data: AllDevicesResponse? = null
        // With local mode off, only the cloud path runs, and isCloud and isTimeOut stay false.
        if (Constants.isLocalRequest().not()) {
            LogUtils.e("getAllDevices Cloud")
            data = getAllDevicesCloud(
                req,
                tenantId,
                users,
                devicesId,
                back1 = netErrorBack
            )
        } else {
            // isCloud is set in the local branch. Per the callback note below, this first flag
            // means a local request was made.
            isCloud = true
            res = withContext(Dispatchers.IO) { getAllDevicesApiCallDefault(true, this@TCACApiModuleImpl, req) }
            isTimeOut = res.isTimeOut

            LogUtils.e("getAllDevices isSuccessful:" + res.isSuccessful + " timeOut :" + res.isTimeOut + " ")
            if (res.isSuccessful) {
                data = res.data
            } else if (res.isTimeOut) {
                Constants.clearIP()
                data = getAllDevicesCloud(
                    req,
                    tenantId,
                    users,
                    devicesId,
                    back1 = netErrorBack
                )
            }
        }

        // Adapters are removed only when reWifiData is exactly false; null keeps them. Kotlin's
        // filter returns an ArrayList, so the cast to MutableList holds.
        if (reWifiData == false && data != null) {
            data.devices = getNoWifiAdapter(data.devices) as MutableList<AllDevicesResponse.Device>
        }

        // The list is cached after filtering, so a later readCache hit returns it without adapters
        // and posts no adapter events again.
        beanCache[key] = data
        val bean = beanCache[key]
        // local request made, local request timed out, cloud request failed
        back?.invoke(
            isCloud,
            isTimeOut,
            back1.element
        )
        return bean
    }

    /**
     * Serves both branches of getAllDevices. It returns null on a failed call or unparsable JSON,
     * and it always reports failure through back1, which the caller passes on as the third
     * callback flag.
     */
    private suspend fun getAllDevicesCloud(
        req: RequestWifi?,
        tenantId: String?,
        users: String?,
        devicesId: String?,
        back1: (isError: Boolean) -> Unit
    ): AllDevicesResponse? {
        val res2 = withContext(Dispatchers.IO) { allDevicesCloudApiCall(false, tenantId, users, devicesId, req) }
        var data: AllDevicesResponse? = null
        if (res2.isSuccessful) {
            try {
                data = GsonUtils.fromJson(
                    res2.data.toString(),
                    AllDevicesResponse::class.java
                )
            } catch (_: Exception) {
            }
        }
        LogUtils.e("getAllDevicesCloud isSuccessful:" + res2.isSuccessful + " isNetError:" + res2.isNetError + " isTimeOut:" + res2.isTimeOut + " ")
        back1.invoke(res2.isSuccessful.not())
        return data
    }

    /**
     * Keeps non-adapter devices in their original order. An empty input returns an empty list and
     * posts nothing.
     */
    override fun getNoWifiAdapter(devices: List<AllDevicesResponse.Device>): List<AllDevicesResponse.Device> {
        // The filter has a side effect: each Wi-Fi adapter posts event RET_WIFI_ADAPTER_ID before
        // it is dropped.
        val noWifiDevice = devices.filter {
            if (it.deviceType == DeviceType.WiFiAdapter.name) {
                sendEventBus(EventBean(Constants.EventCode.RET_WIFI_ADAPTER_ID, it))
            }
            return@filter it.deviceType != DeviceType.WiFiAdapter.name
        }
        return noWifiDevice
    }

    /**
     * Returns nothing. The parsed info, an error flag and a cloud flag reach the caller only
     * through back, so a null back discards the result; beanRange is still updated.
     */
    override suspend fun getDevicesInfo(
        req: RequestWifi?,
        tenantId: String?,
        users: String?,
        devicesId: String?,
        apiRequestCloud: Boolean?, back: ((beanInfo: DeviceInfoResponse?, isError: Boolean, isCloud: Boolean) -> Unit)?
    ) {
        var isErr = false
        var res: ApiException.ResponseResult<*>
        var beanInfo: DeviceInfoResponse? = null
        var isCloud = false
        if (Constants.isLocalRequest().not()) {
            // With local mode off, the cloud is queried only when apiRequestCloud is true.
            // Otherwise back gets null, with isErr and isCloud both false.
            if (apiRequestCloud == true) {
                isCloud = true
                res = withContext(Dispatchers.IO) { devicesInfoCloudApiCall(false, tenantId, users, devicesId, req) }
                beanInfo = null
                isErr = !res.isSuccessful
                if (res.isSuccessful) {
                    try {
                        beanInfo = GsonUtils.fromJson(
                            res.data.toString(),
                            DeviceInfoResponse::class.java
                        )

                    } catch (_: Exception) {
                    }
                }

            }
        } else {
            res = withContext(Dispatchers.IO) { devicesInfoApiCall(true, req) }
            isErr = !res.isSuccessful
            if (res.isTimeOut) {
                // local request timed out: request again with the tenant, user and device ids
                val res2 = withContext(Dispatchers.IO) { devicesInfoCloudApiCall(false, tenantId, users, devicesId, req) }
                beanInfo = null
                isErr = !res2.isSuccessful
                if (res2.isSuccessful) {
                    try {
                        beanInfo = GsonUtils.fromJson(
                            res2.data.toString(),
                            DeviceInfoResponse::class.java
                        )
                    } catch (_: Exception) {
                    }
                }
                isCloud = true
            }
            // After a timeout, isErr reflects the cloud call, so this block may read the local
            // res.data. Only non-null data replaces beanInfo, so a null local result keeps the
            // cloud result.
            if (!isErr) {
                val bean = res.data as DeviceInfoResponse?
                if (bean != null) {
                    beanInfo = bean
                }
            }
        }
        // For each thermostat-setting resource, the range is fixed per device. For example, if the
        // first response carries 16 to 30, that range is stored; a later response carrying 10 to
        // 35 is rewritten to 16 to 30. req must be non-null when such a resource is present, or
        // the !! throws.
        if (beanInfo != null) {
            for (resource in beanInfo.resources) {
                if (resource.type == Constants.Type.TCACThermostatSetting.name){
                    var temperatureRange = beanRange[req!!.devicesId]
                    if (temperatureRange == null||temperatureRange.isEmpty()) {
                        beanRange[req!!.devicesId]=resource.temperatureRange
                        temperatureRange = beanRange[req!!.devicesId]
                    }
                    resource.temperatureRange=temperatureRange

                }

            }
        }
        back?.invoke(
            beanInfo, isErr, isCloud
        )
    }

    /**
     * Follows the same local-first, timeout-to-cloud pattern, but for TargetTemperatureResponse.
     * isCloud is true only when a cloud call ran, and nothing is cached.
     */
    override suspend fun baseAPiSupport(
        req: RequestWifi?,
        tenantId: String?,
        users: String?,
        devicesId: String?, isReqCloudApi: Boolean?, showToast: Boolean?,
        back: ((isErr: Boolean, isCloud: Boolean) -> Unit)?
    ): TargetTemperatureResponse? {
        var isErr = false
        var isCloud = false
        var data: TargetTemperatureResponse? = null

        if (Constants.isLocalRequest().not()) {
            // With local mode off and isReqCloudApi not true, the method returns null with both
            // flags false.
            if (isReqCloudApi == true) {
                isCloud = true
                val res = withContext(Dispatchers.IO) { baseAPiSupportApiCallDefault1(false, this@TCACApiModuleImpl, tenantId, users, devicesId, req) }
                isErr = !res.isSuccessful
                if (res.isSuccessful) {
                    try {
                        data = GsonUtils.fromJson(
                            res.data.toString(),
                            TargetTemperatureResponse::class.java
                        )
                    } catch (_: Exception) {
                    }
                }
            }

        } else {
            val res = withContext(Dispatchers.IO) { baseAPiSupportApiCall(true, this@TCACApiModuleImpl, req) }
            isErr = !res.isSuccessful

            // On a timeout, the cloud outcome replaces the local failure. A failure without a
            // timeout leaves data null and isErr true.
            if (res.isTimeOut) {
                Constants.clearIP()
                val t = withContext(Dispatchers.IO) { baseAPiSupportApiCallDefault2(false, this@TCACApiModuleImpl, tenantId, users, devicesId, req) }
                data = null
                isErr = !t.isSuccessful
                if (t.isSuccessful) {
                    try {
                        data = GsonUtils.fromJson(
                            t.data.toString(),
                            TargetTemperatureResponse::class.java
                        )
                    } catch (_: Exception) {
                    }
                }

                isCloud = true
            } else if (res.isSuccessful) {
                data = res.data
            }


        }
        back?.invoke(isErr, isCloud)
        return data

    }


    override suspend fun cloudRegisterUser(req: UserData?): UserIdResponse? {
        return apiInterface.registerUser(req)
    }

    override suspend fun cloudUserLogin(userName: String, password: String): UserTokenResponse? {
        return apiInterface.userLogin(AccessTokenBody(userName, password))
    }

    override suspend fun cloudRefreshAccessToken(req: RefreshAccessTokenBody?): UserTokenResponse? {
        return apiInterface.refreshAccessToken(req)
    }

    override suspend fun cloudCreateSession(
        tenantId: String?,
        users: String?,
        devicesId: String?,
        req: CreateSessionBody?
    ): CreateSessionResponse? {
        // The URL is built by plain concatenation, so a null id becomes the text null in the path;
        // the same holds for every cloud URL below.
        val baseUrl =
            API_BASE_URL_CLOUD + "/api/tenants/" + tenantId + "/users/" + users + "/Devices/" + devicesId + "/session"
        return apiInterface.createSession(req, baseUrl = baseUrl)
    }

    override suspend fun cloudMappings(
        tenantId: String?,
        users: String?,
        devicesId: String?,
        authorizationTicket: CreateMappingsBody?
    ): MappingResponse? {
        val baseUrl =
            API_BASE_URL_CLOUD + "/api/tenants/" + tenantId + "/users/" + users + "/Devices/" + devicesId + "/mappings"
        return apiInterface.createMapping(authorizationTicket, baseUrl = baseUrl)
    }


    override suspend fun cloudCommands(
        tenantId: String?,
        users: String?,
        devicesId: String?,
        req: RequestWifi?
    ): String? {
        // The request is serialized to JSON with a fresh Gson and base64-encoded into
        // RequestCommandsBody. The reply's result field is base64-decoded to a UTF-8 string and
        // returned without parsing.
        val body = RequestCommandsBody(
            EncodeUtils.base64Encode(GsonUtils.toJson(Gson(), req)).toString(Charsets.UTF_8)
        )
        val baseUrl =
            API_BASE_URL_CLOUD + "/api/tenants/" + tenantId + "/users/" + users + "/Devices/" + devicesId + "/commands/execute"
        val res = apiInterface.commandsExecute(body, baseUrl = baseUrl)
        val result = EncodeUtils.base64Decode(res.result).toString(Charsets.UTF_8)
        return result
    }

    /**
     * Drops the helper's success and timeout flags and returns only its data.
     */
    override suspend fun guestRequest(tenantId: String?, users: String?): GuestRequestResponse? {
        val baseUrl =
            API_BASE_URL_CLOUD + "/api/tenants/" + tenantId + "/guests/" + users + "/devices/requests"
        // Passing this module lets the call helper reach the API.
        return withContext(Dispatchers.IO) { guestRequestApiCall(false, baseUrl) }
            .data
    }


    override suspend fun guestRequestResponseRedeem(
        tenantId: String?,
        users: String?,
        requestId: String?,
        responsesId: String?,
    ): MappingResponse? {
        val baseUrl =
            API_BASE_URL_CLOUD + "/api/tenants/" + tenantId + "/guests/" + users + "/devices/requests/" + requestId + "/responses/" + responsesId + "/redeem"
        return withContext(Dispatchers.IO) { guestRequestResponseRedeemApiCall(false, baseUrl) }.data
    }

    override suspend fun cloudDelMapping(
        tenantId: String?,
        users: String?,
        devicesId: String?
    ): ApiException.ResponseResult<String> {
        val baseUrl =
            API_BASE_URL_CLOUD + "/api/tenants/" + tenantId + "/owners/" + users + "/devices/" + devicesId + "/mappings"
        // Unlike the other cloud methods, this returns the whole ResponseResult, so callers can
        // check isSuccessful. The path uses owners and lowercase devices.
        return withContext(Dispatchers.IO) { cloudDelMappingApiCallDefault(false, this@TCACApiModuleImpl, baseUrl) }
    }

    override suspend fun ownerRequest(
        tenantId: String?,
        users: String?,
        requestId: String?,
    ): OwnerRequestResponse? {
        val baseUrl =
            API_BASE_URL_CLOUD + "/api/tenants/" + tenantId + "/owners/" + users + "/devices/requests/" + requestId
        // This inner ownerRequest(false, baseUrl) takes a Boolean and a URL, so it resolves to
        // another overload, not to this method.
        return withContext(Dispatchers.IO) { ownerRequest(false, baseUrl) }
            .data
    }

    override suspend fun ownerRequestResponses(
        tenantId: String?, users: String?, requestId: String?,
        ownerRequestResponse: OwnerRequestResponse?
    ): OwnerRequestResponse2? {
        val baseUrl =
            API_BASE_URL_CLOUD + "/api/tenants/" + tenantId + "/owners/" + users + "/devices/requests/" + requestId + "/responses"
        // Sends ownerRequestResponse as the payload to the responses path of the same request and
        // returns only the helper's data.
        return withContext(Dispatchers.IO) { ownerRequestResponses(false, ownerRequestResponse, baseUrl) }.data
    }

    override suspend fun localControlToken(
        tenantId: String?,
        users: String?,
        devicesId: String?
    ): MappingResponse? {
        val baseUrl =
            API_BASE_URL_CLOUD + "/api/tenants/" + tenantId + "/users/" + users + "/devices/" + devicesId + "/localControlToken"
        // As with ownerRequest, this resolves to the URL-taking localControlToken overload, not to
        // this method.
        return withContext(Dispatchers.IO) { localControlToken(false, baseUrl) }
            .data
    }


}
