/*
 * Declares the Retrofit HTTP calls the app makes, as suspend functions that return parsed response
 * models. The first group reaches cloud account, session, command, mapping and owner/guest request
 * endpoints, and the second group reaches a device on the local network. Almost every call takes a
 * full address through @Url, which replaces the Retrofit base URL. Header maps default to
 * headers(), tokenHeaders() or localHeaders(), depending on the endpoint group, and callers may
 * pass their own map instead.
 */
package com.jaltavik.tcac.bd.api

import com.jaltavik.tcac.models.AccessTokenBody
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.CloudALLDeviceResponse
import com.jaltavik.tcac.models.CreateMappingsBody
import com.jaltavik.tcac.models.CreateSessionBody
import com.jaltavik.tcac.models.CreateSessionResponse
import com.jaltavik.tcac.models.DeviceInfoResponse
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
import com.jaltavik.tcac.utils.headers
import com.jaltavik.tcac.utils.localHeaders
import com.jaltavik.tcac.utils.tokenHeaders

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiInterface {

    //-------------------------------------------Cloud API------------------------------------------------
    @POST
    suspend fun registerUser(
        @Body signUpRequestBody: UserData?,
        @HeaderMap headers: HashMap<String, Any> = headers(),
        @Url url: String = "$API_BASE_URL_CLOUD/api/tenants/TCAC/users/Accounts"
    ): UserIdResponse

    /**
     * Login uses the plain headers() map rather than tokenHeaders(), and it returns the same
     * UserTokenResponse type as refreshAccessToken below.
     */
    @POST
    suspend fun userLogin(
        @Body signUpRequestBody: AccessTokenBody,
        @HeaderMap headers: HashMap<String, Any> = headers(),
        @Url url: String = "$API_BASE_URL_CLOUD/api/tenants/TCAC/users/Accounts/accessToken"
    ): UserTokenResponse

    //    refreshToken
    @POST
    suspend fun refreshAccessToken(
        @Body signUpRequestBody: RefreshAccessTokenBody?,
        @HeaderMap headers: HashMap<String, Any> = headers(),
        @Url url: String = "$API_BASE_URL_CLOUD/api/tenants/TCAC/users/Accounts/refreshToken"
    ): UserTokenResponse

    /**
     * This call, commandsExecute and createMapping have no default address, so the caller must
     * always supply baseUrl; only the token header map has a default.
     */
    @POST
    suspend fun createSession(
        @Body signUpRequestBody: CreateSessionBody?,
        @HeaderMap headers: HashMap<String, Any> = tokenHeaders(),
        @Url baseUrl: String
    ): CreateSessionResponse

    @POST
    suspend fun commandsExecute(
        @Body signUpRequestBody: RequestCommandsBody,
        @HeaderMap headers: HashMap<String, Any> = tokenHeaders(),
        @Url baseUrl: String
    ): CloudALLDeviceResponse

    @POST
    suspend fun createMapping(
        @Body signUpRequestBody: CreateMappingsBody?,
        @HeaderMap headers: HashMap<String, Any> = tokenHeaders(),
        @Url baseUrl: String
    ): MappingResponse

    /**
     * This is a GET with no body, yet it parses into MappingResponse, the same model that
     * createMapping and guestRequestResponseRedeem return.
     */
    @GET
    suspend fun localControlToken(
        @HeaderMap headers: HashMap<String, Any> = tokenHeaders(),
        @Url url: String
    ): MappingResponse

    /**
     * The OwnerRequestResponse fetched here is the same type that ownerRequestResponse posts back
     * as its body, and that call returns OwnerRequestResponse2.
     */
    @GET
    suspend fun ownerRequest(
        @HeaderMap headers: HashMap<String, Any> = tokenHeaders(),
        @Url url: String
    ): OwnerRequestResponse

    @POST
    suspend fun ownerRequestResponse(
        @Body signUpRequestBody: OwnerRequestResponse?,
        @HeaderMap headers: HashMap<String, Any> = tokenHeaders(),
        @Url url: String
    ): OwnerRequestResponse2

    @POST
    suspend fun guestRequestResponseRedeem(
        @HeaderMap headers: HashMap<String, Any> = tokenHeaders(),
        @Url url: String
    ): MappingResponse

    @POST
    suspend fun guestRequest(
        @HeaderMap headers: HashMap<String, Any> = tokenHeaders(),
        @Url url: String
    ): GuestRequestResponse

    /**
     * This is the only call that puts its path in the annotation. Retrofit resolves "apk/latest"
     * against the base URL the instance was built with. The body defaults to a new Key.
     */
    @POST("apk/latest")
    suspend fun checkAppUpdates(
        @Body signUpRequestBody: Key = Key()
    ): UpdateApp

    /**
     * This overload shares its name with the call above and differs only by taking a full file
     * address. The response is still parsed as UpdateApp.
     */
    @Streaming
    @GET
    suspend fun checkAppUpdates(
        @Url fileUrl: String
    ): UpdateApp

    /**
     * The DELETE response is read as a String rather than as a model.
     */
    @DELETE
    suspend fun delMapping(
        @HeaderMap headers: HashMap<String, Any> = tokenHeaders(),
        @Url url: String
    ): String

    //---------------------------------------------Local API-------------------------------------------------
    @POST
    suspend fun getAllDevices(
        @Body signUpRequestBody: RequestWifi?,
        @HeaderMap headers: HashMap<String, Any> = localHeaders(),
        @Url url: String = "$API_BASE_URL_LOCAL/$API_NAME"
    ): AllDevicesResponse

    /**
     * getAllDevices, this call and fan5Support all post RequestWifi to the same default address
     * with localHeaders(). What sets them apart on the wire is only the body the caller passes,
     * and each call parses the reply into a different type.
     */
    @POST
    suspend fun getDevicesInfo(
        @Body signUpRequestBody: RequestWifi?,
        @HeaderMap headers: HashMap<String, Any> = localHeaders(),
        @Url url: String = "$API_BASE_URL_LOCAL/$API_NAME"
    ): DeviceInfoResponse

    @POST
    suspend fun fan5Support(
        @Body signUpRequestBody: RequestWifi?,
        @HeaderMap headers: HashMap<String, Any> = localHeaders(),
        @Url url: String = "$API_BASE_URL_LOCAL/$API_NAME"
    ): TargetTemperatureResponse

    @Streaming
    @GET
    suspend fun downloadFileFromUrl(
        @Url fileUrl: String
    ): ResponseBody

}
