/*
 * Declares the suspend calls the app makes to the cloud service: updates, login and tokens, device
 * data, mappings, commands, sessions, and guest or owner requests. networkModule binds this
 * interface to TCACApiModuleImpl as a Koin single, so every consumer shares one instance. Most
 * results are nullable, and three calls also report through Boolean callbacks.
 */
package com.jaltavik.tcac.bd.api

import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.CreateMappingsBody
import com.jaltavik.tcac.models.CreateSessionBody
import com.jaltavik.tcac.models.CreateSessionResponse
import com.jaltavik.tcac.models.DeviceInfoResponse
import com.jaltavik.tcac.models.GuestRequestResponse
import com.jaltavik.tcac.models.MappingResponse
import com.jaltavik.tcac.models.OwnerRequestResponse
import com.jaltavik.tcac.models.OwnerRequestResponse2
import com.jaltavik.tcac.models.RefreshAccessTokenBody
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.TargetTemperatureResponse
import com.jaltavik.tcac.models.UpdateApp
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.UserIdResponse
import com.jaltavik.tcac.models.UserTokenResponse
import okhttp3.ResponseBody

interface TCACApiModule {
    suspend fun checkAppUpdates(): UpdateApp?
    suspend fun checkAppUpdatesNew(): UpdateApp?
    suspend fun cloudRegisterUser(req: UserData?): UserIdResponse?
    suspend fun cloudUserLogin(userName: String, password: String): UserTokenResponse?
    suspend fun cloudRefreshAccessToken(req: RefreshAccessTokenBody?): UserTokenResponse?
    suspend fun downloadFileFromUrl(fileUrl: String): ResponseBody?
    suspend fun getDevicesInfo(req: RequestWifi?, tenantId: String?, users: String?, devicesId: String?, apiRequestCloud: Boolean?=true, back: ((DeviceInfoResponse?, Boolean, Boolean) -> Unit)?): Unit
    /**
     * Kotlin overrides cannot redeclare defaults, so these values hold for every implementation:
     * reWifiData false, isAction true and no callback.
     */
    suspend fun getAllDevices(requestWifi: RequestWifi?, tenantId: String?, userId: String?, macId: String?, reWifiData: Boolean?=false, isAction: Boolean?=true, isBack: ((Boolean, Boolean, Boolean) -> Unit)? = null): AllDevicesResponse?
    fun getNoWifiAdapter(devices: List<AllDevicesResponse.Device>): List<AllDevicesResponse.Device>
    suspend fun baseAPiSupport(requestWifi: RequestWifi?, tenantId: String?, userId: String?, macId: String?, isReqCloudApi: Boolean?=true, showToast: Boolean?=true, isComplete: ((Boolean, Boolean) -> Unit)? = null): TargetTemperatureResponse?
    suspend fun cloudMappings(tenantId: String?, users: String?, devicesId: String?, authorizationTicket: CreateMappingsBody?): MappingResponse?
    suspend fun localControlToken(tenantId: String?, users: String?, devicesId: String?): MappingResponse?
    suspend fun guestRequest(tenantId: String?, users: String?): GuestRequestResponse?
    suspend fun guestRequestResponseRedeem(tenantId: String?, users: String?, requestId: String?, responsesId: String?): MappingResponse?
    suspend fun cloudDelMapping(tenantId: String?, users: String?, devicesId: String?): ApiException.ResponseResult<String>
    /**
     * The reply comes back as a raw String rather than a parsed model.
     */
    suspend fun cloudCommands(tenantId: String?, users: String?, devicesId: String?, req: RequestWifi?): String?
    suspend fun cloudCreateSession(tenantId: String?, users: String?, devicesId: String?, req: CreateSessionBody?): CreateSessionResponse?

    suspend fun ownerRequest(tenantId: String?, users: String?, requestId: String?): OwnerRequestResponse?
    suspend fun ownerRequestResponses(tenantId: String?, users: String?, requestId: String?, ownerRequestResponse: OwnerRequestResponse?): OwnerRequestResponse2?
}
