/*
 * Builds device requests as RequestWifi objects aimed at "api/devices/<id>" and sends them through
 * TCACApiModule. Each request carries the selected building's MAC address and the signed-in user's
 * tenant and user ids, read at call time. Write methods put a single typed Resource in a PUT
 * payload. Read methods send a type-only Resource and pick the matching entries out of the
 * response. Schedules and room groups sit on the WIFI_ADAPTER_ID device, so the schedule helpers
 * chain getScheduleList, a callback and updateSchedule. Requests run one after another inside
 * suspend functions, and where a method invokes back itself, it does so before returning.
 */
package com.jaltavik.tcac.baseVM

import by.melvono.nativeandroid.base.BaseViewModel

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.configs.Constants.Type
import com.jaltavik.tcac.extenstions.defS
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.ScheduleManager
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.DeviceInfoResponse
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.RoomListResponse
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.ScheduleTypeValue
import com.jaltavik.tcac.models.TargetTemperatureResponse
import com.jaltavik.tcac.ui.screens.wifi.WIFI_ADAPTER_ID

import kotlinx.coroutines.delay

import kotlin.jvm.internal.Ref

/**
 * Base ViewModel with the device requests shared by its subclasses.
 */
abstract class OperationBaseViewModel(
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val api: TCACApiModule
) : BaseViewModel() {

    /**
     * Sends an Operate (or [operateType], e.g. HrvOperate) PUT to each device in turn, with no pause
     * between them. With an empty deviceIds list no request is made, back gets (null, false) and
     * null is returned.
     */
    suspend fun setOff(
        off: Boolean,
        deviceIds: List<String>,
        operateType: String = Type.Operate.name,
        back: ((data: TargetTemperatureResponse?, isComplete: Boolean) -> Unit)? = null
    ): TargetTemperatureResponse? {
        // These ids are read once and shared by every device in the loop; null values are passed
        // on to the API unchanged.
        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId
        var mTargetTemperature: TargetTemperatureResponse? = null

        // This flag holds whatever the latest isComplete callback reported. It stays false if no
        // callback runs.
        var isComplete = false

        deviceIds.forEachIndexed { index, s ->
            val mUrl = "api/devices/" + s
            val requestWifi = RequestWifi(
                method = "PUT",
                url = mUrl,
                payload = RequestWifi.Payload(resource = listOf(RequestWifi.Resource().apply {
                    type = operateType
                    // Off maps to 0 and on to 1; for example, off = true sends value 0.
                    value = if (off) 0 else 1
                }))
            )

            // Each request completes before the next device's request is built, so devices are
            // switched strictly in list order.
            val oneTarget = api.baseAPiSupport(
                requestWifi = requestWifi,
                tenantId = tenantId,
                userId = userId,
                macId = macAddress,
                isComplete = { isErr, _ -> isComplete = isErr }
            )
            // only the first device's response is returned
            if (index == 0) {
                mTargetTemperature = oneTarget
            }
        }

        // back is invoked even when deviceIds is empty or every response was null.
        back?.invoke(
            mTargetTemperature, isComplete
        )

        return mTargetTemperature
    }

    /**
     * Sends either a fan speed or a target temperature to each device, depending on mode, then
     * reports only the error flag through back.
     */
    suspend fun setTargetTBase(
        mode: String?,
        targetTemperature: Any,
        deviceIds: List<String>,
        back: ((data: TargetTemperatureResponse?, isComplete: Boolean) -> Unit)? = null
    ) {

        // Holds the error flag from the latest API callback, so a failure on an earlier device can
        // be overwritten by a later success.
        var mIsComplete = false

        for (localDeviceIds in deviceIds) {
            val requestWifi = RequestWifi(
                method = "PUT",
                url = "api/devices/" + localDeviceIds,
                payload = RequestWifi.Payload(
                    resource = mutableListOf<RequestWifi.Resource>().apply {
                        // In Fan mode the value goes out as given, with no conversion. Any other
                        // mode, including null, sends a TargetTemperature.
                        if (mode == Constants.Model.Fan.value) {
                            add(RequestWifi.Resource().apply {
                                type = Type.Fan.name
                                value = targetTemperature
                            })
                        } else {
                            add(RequestWifi.Resource().apply {
                                type = Type.TargetTemperature.name
                                // The value goes through text to a Float. For example, 24 becomes
                                // "24" and then 24.0f. Text that is not a number makes toFloat
                                // throw NumberFormatException.
                                value = targetTemperature.toString().toFloat()
                            })
                        }
                    }
                )
            )

            // The ids are read again on each iteration, so a building or user change during the
            // delays affects the remaining devices.
            val macAddress = buildingManager.selectedBuilding?.macAddress
            val tenantId = passwordManager.userInfo?.tenantId
            val userId = passwordManager.userInfo?.userId

            api.baseAPiSupport(
                requestWifi = requestWifi,
                tenantId = tenantId,
                userId = userId,
                macId = macAddress,
                isComplete = { isErr, _ -> mIsComplete = isErr }
            )

            // The 2000 ms pause also follows the last device whenever there is more than one.
            // Three devices therefore add 6 seconds of waiting.
            if (deviceIds.size > 1) {
                delay(2000)
            }
        }

        // data is always null here. Only the error flag from the last callback is passed on.
        back?.invoke(
            null, mIsComplete
        )
    }

    /**
     * Turns devices off through setOff, or sends an HvacMode resource to each device in turn.
     */
    suspend fun setTargetModeBase(
        mode: String?,
        deviceIds: List<String>,
        back: ((data: TargetTemperatureResponse?, isComplete: Boolean) -> Unit)? = null
    ) {
        // A null mode returns at once, and back is never called.
        if (mode == null) return
        val model = Constants.foundModel(mode)
        if (model == Constants.Model.Off) {
            // Off delegates entirely to setOff. back then receives setOff's first-device response
            // instead of null.
            setOff(true, deviceIds, back = back)
            return
        }

        var mIsComplete = false

        for (localDeviceIds in deviceIds) {
            val requestWifi = RequestWifi(
                method = "PUT",
                url = "api/devices/" + localDeviceIds,
                payload = RequestWifi.Payload(
                    resource = mutableListOf<RequestWifi.Resource>().apply {
                        add(RequestWifi.Resource().apply {
                            type = Type.HvacMode.name
                            value =
                                if (model == Constants.Model.Auto)
                                    // Auto is sent as the AutoHeat value. Every other mode is sent
                                    // as the caller's string, unchanged.
                                    Constants.Model.AutoHeat.value else mode
                        })
                    }
                )
            )

            val macAddress = buildingManager.selectedBuilding?.macAddress
            val tenantId = passwordManager.userInfo?.tenantId
            val userId = passwordManager.userInfo?.userId

            api.baseAPiSupport(
                requestWifi = requestWifi,
                tenantId = tenantId,
                userId = userId,
                macId = macAddress,
                isComplete = { isErr, _ -> mIsComplete = isErr }
            )

            // As in setTargetTBase, the 2000 ms pause between devices applies only when the list
            // has more than one id.
            if (deviceIds.size > 1) {
                delay(2000)
            }
        }

        back?.invoke(
            null,
            mIsComplete
        )
    }

    /**
     * Sends an AirHandler resource for one device, optionally with a louver position index, and
     * reports the positions that come back.
     */
    suspend fun apiLouverSettings(
        index: Int? = null,
        devicesId: String?,
        back: (louverAPi: ScheduleTypeValue) -> Unit
    ) {

        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId

        // No method is passed here, so RequestWifi's default applies.
        val requestWifi = RequestWifi(
            url = "api/devices/" + devicesId,
            payload = RequestWifi.Payload(
                resource = listOf(RequestWifi.Resource().apply {
                    type = Type.AirHandler.name
                    // With index null, the resource carries no positions.
                    if (index != null) {
                        positions = listOf(
                            ScheduleTypeValue(
                                type = Type.AirHandlerPosition.name,
                                value = index
                            )
                        )
                    }
                })
            )
        )


        val oneTarget = api.baseAPiSupport(
            requestWifi = requestWifi,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress
        )
        // back runs once for every AirHandler resource that has at least one position, and
        // receives only that resource's first position. It runs zero times if the response is null
        // or has no such resource.
        oneTarget?.resource?.forEach {
            if (it.type == Type.AirHandler.name) {
                val targetLouverPositions = it.positions
                if (!targetLouverPositions.isNullOrEmpty()) {
                    back.invoke(targetLouverPositions[0])
                }
            }
        }
    }


    /**
     * back runs only when the response is non-null.
     */
    suspend fun apiDeviceName(
        name: String?,
        devicesId: String?,
        back: () -> Unit
    ) {

        // A null devicesId becomes the text "null" in the URL through string concatenation.
        val mUrl = "api/devices/" + devicesId
        val requestWifi = RequestWifi(
            method = "PUT",
            url = mUrl,
            payload = RequestWifi.Payload(resource = listOf(RequestWifi.Resource().apply {
                type = Type.DeviceName.name
                value = name
            }))
        )

        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId

        val oneTarget = api.baseAPiSupport(
            requestWifi = requestWifi,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress
        )
        oneTarget?.let {
            back.invoke()
        }
    }

    /**
     * Hands the request and callback straight to getDevicesInfo. Whether and when back runs is
     * decided there.
     */
    open suspend fun apiInfoDetail(
        devicesId: String?,
        apiRequestCloud: Boolean? = true,
        back: ((data: DeviceInfoResponse?, isError: Boolean?, isCloud: Boolean?) -> Unit)?
    ): Unit {

        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId

        // apiRequestCloud is forwarded as given, including a null value.
        api.getDevicesInfo(
            getRequestWifiDId(devicesId),
            tenantId,
            userId,
            macAddress,
            apiRequestCloud,
            back
        )
    }

    /**
     * Builds a request carrying only the URL, with no method or payload set. For example, a null
     * devicesId gives "api/devices/null".
     */
    fun getRequestWifiDId(devicesId: String?): RequestWifi {
        return RequestWifi(url = "api/devices/" + devicesId)
    }

    /**
     * Writes the whole schedule list to the WIFI_ADAPTER_ID device in one PUT.
     */
    suspend fun updateSchedule(
        mUpDateList: List<ScheduleList.ScheduleItem>,
        back: (data: TargetTemperatureResponse?) -> Unit
    ) {

        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId

        // defS is applied to the list before it is placed in the payload, so any change it makes
        // is what gets sent.
        defS(mUpDateList)

        val requestWifi = RequestWifi(
            method = "PUT",
            url = "api/devices/" + WIFI_ADAPTER_ID,
            payload = RequestWifi.Payload(
                resource = listOf(RequestWifi.Resource().apply {
                    type = Type.ScheduleList.name
                    value = mUpDateList
                })
            )
        )

        val oneTarget = api.baseAPiSupport(
            requestWifi = requestWifi,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress
        )

        // There is no null check here, so back receives the response even when it is null.
        oneTarget.let {
            back.invoke(it)
        }
    }

    /**
     * Reads the ScheduleList resource of the WIFI_ADAPTER_ID device and passes the raw response,
     * or null, to back before returning.
     */
    suspend fun getScheduleList(back: (data: TargetTemperatureResponse?) -> Unit) {

        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId

        val requestWifi = RequestWifi(
            method = "GET",
            url = "api/devices/" + WIFI_ADAPTER_ID,
            payload = RequestWifi.Payload(
                resource = listOf(RequestWifi.Resource().apply {
                    type = Type.ScheduleList.name
                })
            )
        )

        val oneTarget = api.baseAPiSupport(
            requestWifi = requestWifi,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress
        )

        oneTarget.let {
            back.invoke(it)
        }
    }

    /**
     * Sets a device's SpecialModes resource to value and ignores the response.
     */
    suspend fun apiSpecialModes(value: Int, devicesId: String?): Unit {

        val mUrl = "api/devices/" + devicesId
        val requestWifi = RequestWifi(
            method = "PUT",
            url = mUrl,
            payload = RequestWifi.Payload(resource = listOf(RequestWifi.Resource().apply {
                type = Type.SpecialModes.name
                this.value = value
            }))
        )

        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId

        api.baseAPiSupport(
            requestWifi = requestWifi,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress
        )
    }

    /**
     * Reads a device's SpecialModes value and maps it to a WifiQuickPowerModes entry, defaulting
     * to NO_SETTING.
     */
    suspend fun getSpecialModes(
        devicesId: String?
    ): Constants.WifiQuickPowerModes {

        val mUrl = "api/devices/" + devicesId
        val requestWifi = RequestWifi(
            method = "GET",
            url = mUrl,
            payload = RequestWifi.Payload(resource = listOf(RequestWifi.Resource().apply {
                type = Type.SpecialModes.name
            }))
        )

        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId

        // This default is kept when the response is null, has no SpecialModes entry, or holds a
        // value that foundWifiQuickPowerModes does not recognise.
        var foundModel: Constants.WifiQuickPowerModes = Constants.WifiQuickPowerModes.NO_SETTING
        val oneTarget = api.baseAPiSupport(
            requestWifi = requestWifi,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress
        )
        // If several SpecialModes entries match, the last recognised one wins.
        oneTarget?.resource?.forEach {
            if (Type.SpecialModes.name == it.type) {
                // The value passes through text, Float and Int. For example, 2.0 gives "2.0", then
                // 2.0f, then 2, and 2.9 is truncated to 2. A null value becomes "null", which
                // makes toFloat throw.
                val value = "${it.value}".toFloat().toInt()
                Constants.foundWifiQuickPowerModes(value)?.let { modes ->
                    foundModel = modes
                }
            }
        }

        return foundModel
    }

    /**
     * Clears a device's special mode by writing the NO_SETTING value.
     */
    suspend fun apiCloseSpecialModes(devicesId: String?) {
        apiSpecialModes(Constants.WifiQuickPowerModes.NO_SETTING.value, devicesId)
    }

    /**
     * Deletes the sleep schedules (no repeat day, ending 28:00) of exactly localDeviceIds, whatever
     * their start time.
     */
    suspend fun delSleepSchedule(localDeviceIds: String?) {
        val mList = mutableListOf<ScheduleList.ScheduleItem>()
        // getScheduleList invokes its callback before it returns. Whatever the callback adds to
        // mList is therefore in place before the emptiness check below. A null id is passed as an
        // empty string.
        getScheduleList(DelSleepScheduleCallback(localDeviceIds ?: "", mList))

        // When nothing is to be deleted, no update is sent.
        if (mList.isEmpty()) return

        // The list built by the callback is sent as the device's full schedule list.
        updateSchedule(mList, DelSleepDoneCallback)
    }

    /**
     * True when a sleep schedule of exactly localDeviceIds starts within the next hour.
     */
    suspend fun haveSleepSchedule(localDeviceIds: String?): Boolean {
        // The ref starts false and is passed to the callback. false is returned unless the
        // callback sets it during getScheduleList.
        val existence = Ref.BooleanRef()
        getScheduleList(HaveSleepScheduleCallback(localDeviceIds ?: "", existence))
        return existence.element
    }

    /**
     * Fetches the device list through getAllDevices and returns its result. readCache is forwarded
     * as isAction and back as isBack.
     */
    suspend fun apiBaseAllDevices(
        readCache: Boolean,
        back: ((data: Boolean, isLoading: Boolean, reset: Boolean) -> Unit)? = null
    ): AllDevicesResponse? {

        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId
        val macAddress = buildingManager.selectedBuilding?.macAddress

        // No method or payload is set; the request addresses the "api/devices" collection itself.
        val requestWifi = RequestWifi(url = "api/devices")

        return api.getAllDevices(
            requestWifi = requestWifi,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress,
            isAction = readCache,
            isBack = back
        )
    }

    /**
     * Renames the adapter through an AdapterName resource. back runs only when a response arrives.
     */
    suspend fun apiAdapterName(
        name: String?,
        devicesId: String?,
        back: () -> Unit
    ) {

        val mUrl = "api/devices/" + devicesId
        val requestWifi = RequestWifi(
            method = "PUT",
            url = mUrl,
            payload = RequestWifi.Payload(resource = listOf(RequestWifi.Resource().apply {
                type = Type.AdapterName.name
                value = name
            }))
        )

        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId

        val oneTarget = api.baseAPiSupport(
            requestWifi = requestWifi,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress
        )
        oneTarget?.let {
            back.invoke()
        }
    }

    /**
     * Sends the Int name as a DidoType resource value. back runs only on a non-null response.
     */
    suspend fun apiDIDOFriendlyName(
        name: Int,
        devicesId: String?,
        back: () -> Unit
    ) {

        val mUrl = "api/devices/" + devicesId
        val requestWifi = RequestWifi(
            method = "PUT",
            url = mUrl,
            payload = RequestWifi.Payload(resource = listOf(RequestWifi.Resource().apply {
                type = Type.DidoType.name
                value = name
            }))
        )

        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId

        val oneTarget = api.baseAPiSupport(
            requestWifi = requestWifi,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress
        )
        oneTarget?.let {
            back.invoke()
        }
    }

    /**
     * Sends vList as the GroupList of the WIFI_ADAPTER_ID device, which applies each group by its
     * Id. The response is discarded.
     */
    suspend fun apiSetRoom(
        vList: List<RequestWifi.Resource>
    ) {

        // The ids are read before the request is built; nulls are forwarded unchanged.
        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId

        val requestWifi = RequestWifi(
            method = "PUT",
            url = "api/devices/" + WIFI_ADAPTER_ID,
            payload = RequestWifi.Payload(
                resource = mutableListOf<RequestWifi.Resource>().apply {
                    add(RequestWifi.Resource().apply {
                        type = Type.GroupList.name
                        value = vList
                    })
                }
            )
        )

        api.baseAPiSupport(
            requestWifi = requestWifi,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress
        )
    }

    /**
     * Reads the GroupList resource of WIFI_ADAPTER_ID and converts it into RoomItem objects for
     * back.
     */
    suspend fun apiGetAllRoom(
        back: (data: List<RoomListResponse.RoomItem>) -> Unit
    ) {
        val requestWifi = RequestWifi(
            method = "GET",
            url = "api/devices/" + WIFI_ADAPTER_ID,
            payload = RequestWifi.Payload(
                resource = listOf(RequestWifi.Resource().apply {
                    type = Type.GroupList.name
                })
            )
        )

        val macAddress = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId

        val oneTarget = api.baseAPiSupport(
            requestWifi = requestWifi,
            tenantId = tenantId,
            userId = userId,
            macId = macAddress
        )

        oneTarget?.let {
            // Only the first resource's value is used. It is turned back into JSON so that Gson
            // can parse it into the typed list below.
            val json = GsonUtils.toJson(it.resource.getOrNull(0)?.value)
            var lists = mutableListOf<RoomListResponse.RoomItem>()
            try {
                // A parse failure is swallowed, and back then receives the empty list created
                // above.
                lists = GsonUtils.fromJson(
                    json,
                    object : TypeToken<MutableList<RoomListResponse.RoomItem>>() {}.type
                )

            } catch (e: Exception) {
            }
            // back is called only when the response is non-null, even if it holds no rooms.
            back.invoke(lists)
        }

    }

    /**
     * Parses each ScheduleList resource in the schedule response into ScheduleItem objects.
     */
    suspend fun apiGetAllSchedule(
        back: (data: List<ScheduleList.ScheduleItem>?) -> Unit
    ) {
        getScheduleList {
            it?.resource?.forEach {
                // back runs once for every matching resource, and not at all if the response is
                // null or has none.
                if (Type.ScheduleList.name == it.type) {
                    var lists = mutableListOf<ScheduleList.ScheduleItem>()
                    try {
                        // A value that will not parse into the item list leaves lists empty, and
                        // back still runs with that empty list.
                        lists = GsonUtils.fromJson(
                            GsonUtils.toJson(it.value),
                            object : TypeToken<MutableList<ScheduleList.ScheduleItem>>() {}.type
                        )
                    } catch (e: Exception) {
                    }

                    back.invoke(lists)
                }
            }
        }
    }

    /**
     * Fetches all schedules and hands each parsed list to a new SynAllScheduleCallback built with
     * the given manager.
     */
    suspend fun synAllSchedule(
        mScheduleManager: ScheduleManager,
        macAddress: String?
    ) {
        apiGetAllSchedule {
            // A null list becomes an empty mutable list, and a null macAddress becomes an empty
            // string.
            SynAllScheduleCallback(mScheduleManager, macAddress ?: "").invoke(it.orEmpty().toMutableList())
        }
    }

}
