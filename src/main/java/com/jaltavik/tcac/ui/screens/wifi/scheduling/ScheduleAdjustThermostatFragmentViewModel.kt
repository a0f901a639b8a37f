/*
 * Backs the screen that creates or edits one timed schedule entry for a thermostat-type device or
 * an HRV. loadDeviceInfo must run first. It copies the constructor's deviceType into mDeviceType,
 * and saveTimer, update and loadLocalData all branch on that value. For HRV it posts a fixed
 * ventilation mode list at once. For other devices it fetches device info and fan/louver support
 * in a coroutine and posts modes from the response. saveTimer builds and saves a new ScheduleItem,
 * while update rewrites the entries of a stored ScheduleLocal in place; both post true on
 * mScheduleTimeSuccessfulData when they write.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.models
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.ScheduleManager
import com.jaltavik.tcac.models.DeviceInfoResponse
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.ScheduleTime
import com.jaltavik.tcac.models.ScheduleTypeValue
import com.jaltavik.tcac.models.TargetTemperatureResponse
import com.jaltavik.tcac.models.local.ScheduleLocal
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import kotlinx.coroutines.launch
import java.util.LinkedList

/**
 * deviceIds is a raw string split by mScheduleManager.parseIds. Only its first id is used, for
 * device requests and the HRV icon lookup.
 */
class ScheduleAdjustThermostatFragmentViewModel(
    private val deviceIds: String,
    private val mScheduleManager: ScheduleManager,
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val api: TCACApiModule,
    private val deviceType: DeviceType
) :
    BaseViewModel() {
    val mScheduleTimeSuccessfulData = MutableLiveData<Boolean>()
    val mScheduleLocalData = MutableLiveData<ScheduleLocal>()
    val mModesData = SingleLiveEvent<List<SupportedMode>>()
    /**
     * Posted true when the Operate resource's value prints as "0.0".
     */
    val mOff = SingleLiveEvent<Boolean>()
    /**
     * Default mode choice: the second entry of the posted mode list.
     */
    val mChooseSupportedMode = SingleLiveEvent<SupportedMode?>()
    /**
     * Posted true only for Thermostat or HEXE devices, after both network calls finish.
     */
    val mFatIcon = MutableLiveData<Boolean>()
    val mFatValue = MutableLiveData<String?>()
    val mFan5SupportBoolean = MutableLiveData<Boolean>()

    val mLouverSettingsValue = SingleLiveEvent<Constants.LouverSettings>()

    val mDeviceType = MutableLiveData<DeviceType>()
    /**
     * Holds 1, 2 or 3 for the nor, left and right HRV icon types; any other type posts nothing.
     */
    val mStyleIcon = MutableLiveData<Int>()


    /**
     * Returns without posting when timer is null or no building is selected. All collected
     * positions end up inside one AirHandler entry, which is appended last to the info list.
     */
    fun saveTimer(
        ids: String,
        model: String?,
        timer: ScheduleTime?,
        targetTemperature: Any,
        fanValue: String,
        cl: List<FanWifiDialogFragment.ConditionerData>?
    ){
        val time = timer?: return

        val macAddress = buildingManager.selectedBuilding?.macAddress ?: return

        val list = mScheduleManager.getAdapterAllSchedules(macAddress)

        val indexValue = list.map { it.index }

        // The indices of the building's existing schedules go to Constants.getIndex with
        // TIMER_SIZE to pick this schedule's index.
        val index = Constants.getIndex(indexValue, Constants.TIMER_SIZE)

        val values = arrayListOf<ScheduleTypeValue>()
        val positions = arrayListOf<ScheduleTypeValue>()

        //add Hvac ModeS
        if (mDeviceType.value == DeviceType.HRV) {
            // For HRV, Off and Stop become an HvacMode entry of Stop with no HrvMode position. Any
            // other model is parsed to Int as an HrvMode position at index 2; a null model becomes
            // the text "null" and toInt throws. targetTemperature carries the fan speed and is
            // parsed the same way into an HrvFanSpeed position at index 3.
            when(model){
                Constants.Model.Off.value, Constants.Model.Stop.value->{
                    values.add(
                        ScheduleTypeValue(
                            type = Constants.Type.HvacMode.name,
                            value = Constants.Model.Stop.value
                        )
                    )
                }else -> {
                    positions.add(
                        ScheduleTypeValue(
                            type = Constants.Type.HrvMode.name,
                            value = model.toString().toInt(),
                            index = 2
                        )
                    )
                }
            }

            //add temperature
            positions.add(
                ScheduleTypeValue(
                    type = Constants.Type.HrvFanSpeed.name,
                    value = targetTemperature.toString().toInt(),
                    index = 3
                )
            )

        }else{
            //add Hvac ModeS
            values.add(
                ScheduleTypeValue(
                    type = Constants.Type.HvacMode.name,
                    value = model
                )
            )

            //add temperature
            values.add(
                ScheduleTypeValue(
                    type = Constants.Type.TargetTemperature.name,
                    value = targetTemperature
                )
            )

            // An empty fanValue adds no Fan entry. The single AirHandlerPosition that follows
            // takes cl's first value and index, or value 0 at index 1 when cl is null or empty.
            if (fanValue.isNotEmpty()) {
                values.add(
                    ScheduleTypeValue(
                        type = Constants.Type.Fan.name,
                        value = fanValue
                    )
                )
            }
            //add position
            positions.add(
                ScheduleTypeValue(
                    type = Constants.Type.AirHandlerPosition.name,
                    value = if (cl.isNullOrEmpty()) 0 else cl[0].value,
                    index = if (cl.isNullOrEmpty()) 1 else cl[0].index
                )
            )
        }

        // This entry's value is null; it only carries the positions list.
        values.add( //add Position
            ScheduleTypeValue(
                type = Constants.Type.AirHandler.name,
                value = null,
                positions = positions
            )
        )
        // The index computed above is stored as text, and the device list comes from
        // parseIds(ids).
        val scheduleItem = ScheduleList.ScheduleItem(
            type = Constants.Type.ScheduleItem.name,
            devices = mScheduleManager.parseIds(ids),
            time = time,
            index = index.toString(),
            infoList = values
        )


        // The schedule is built from the selected building's macAddress, saved, and only then is
        // success posted.
        buildingManager.selectedBuilding?.let { building ->
            val newSch = mScheduleManager.createSchedule(
                scheduleItem = scheduleItem,
                macId = building.macAddress
            )

            mScheduleManager.save(newSch)

            mScheduleTimeSuccessfulData.postValue(true)
        }
    }


    /**
     * Looks up the stored schedule by localId; if none is found, nothing is written or posted.
     * Saving re-enables the schedule. The ScheduleTypeValue objects inside oldInfo are changed in
     * place rather than rebuilt.
     */
    fun update(
        localId: Long,
        model: String?,
        targetTemperature: Any,
        fanValue: String,
        cl: List<FanWifiDialogFragment.ConditionerData>?,
    ) {

        // Every cl entry is turned into an AirHandlerPosition, but only the first is read below.
        val air =  ArrayList<ScheduleTypeValue>().apply {
            cl?.forEach {
                this.add(ScheduleTypeValue(
                    type = Constants.Type.AirHandlerPosition.name,
                    value = it.value,
                    index = it.index)
                )
            }
        }

        // A null mDeviceType, meaning loadDeviceInfo has not run, takes the non-HRV branch.
        val checkDevice = mDeviceType.value == DeviceType.HRV

        val scheduleLocal = mScheduleManager.getScheduleId(localId)

        scheduleLocal?.let { scheduleLocal ->
            scheduleLocal.disable = false
            val oldInfo = scheduleLocal.scheduleItem
            oldInfo.infoList?.let { infoList ->
                infoList.forEach { it ->
                    if(checkDevice){
                        // Off and Stop map to Stop, as in saveTimer; every other model is written
                        // as Cool.
                        if (it.type == Constants.Type.HvacMode.name) {
                            it.value = if(model == Constants.Model.Off.value || model == Constants.Model.Stop.value){
                                Constants.Model.Stop.value
                            }else{
                                Constants.Model.Cool.value
                            }
                        }

                        // Existing positions are rewritten. A schedule saved with Off or Stop has
                        // no HrvMode position, so a ventilation mode gets one, as in saveTimer.
                        it.positions?.forEach { pos->
                            if(pos.type == Constants.Type.HrvMode.name){
                                // A model that does not parse as Int, such as null, leaves the
                                // stored HrvMode unchanged.
                                model?.toIntOrNull()?.let { pos.value = it }
                            }
                            if(pos.type == Constants.Type.HrvFanSpeed.name){
                                // The fan speed arrives in targetTemperature; text that is not an
                                // integer throws here.
                                pos.value = targetTemperature.toString().toInt()
                            }
                        }
                        val hrvMode = model?.toIntOrNull()
                        // On a null positions list, none yields null rather than true, so an
                        // AirHandler with no positions list gets no HrvMode added.
                        if (it.type == Constants.Type.AirHandler.name && hrvMode != null && it.positions?.none { pos -> pos.type == Constants.Type.HrvMode.name } == true) {
                            it.positions = it.positions.orEmpty() + ScheduleTypeValue(type = Constants.Type.HrvMode.name, value = hrvMode, index = 2)
                        }

                    }else {
                        if (it.type == Constants.Type.HvacMode.name) {
                            // The model is copied as given, null included.
                            it.value = model
                        }

                        if (it.type == Constants.Type.TargetTemperature.name) {
                            it.value = targetTemperature
                        }

                        // An empty fanValue keeps the stored fan setting.
                        if (it.type == Constants.Type.Fan.name && fanValue.isNotEmpty()) {
                            it.value = fanValue
                        }

                        it.positions?.forEach { pos ->
                            if (pos.type == Constants.Type.AirHandlerPosition.name && pos.index.toString().toDouble().toInt()==0) {
                                val a = air.getOrNull(0)
                                pos.value = a?.value
                            }
                        }
                    }
                }
                // A schedule saved with a ventilation mode has no HvacMode entry: Stop is added to it.
                if (checkDevice && model == Constants.Model.Stop.value && infoList.none { it.type == Constants.Type.HvacMode.name }) {
                    // Only a Stop model adds the entry, and it goes at the front of the list.
                    infoList.add(0, ScheduleTypeValue(type = Constants.Type.HvacMode.name, value = Constants.Model.Stop.value))
                }
            }
            // The edited item is assigned back before updateSchedule persists it; success is
            // posted after that.
            scheduleLocal.scheduleItem = oldInfo
            mScheduleManager.updateSchedule(scheduleLocal)
            mScheduleTimeSuccessfulData.postValue(true)
        }
    }


    /**
     * Stored by loadDeviceInfo so that setDeviceInfo, which runs later from the network callback,
     * loads the same schedule.
     */
    private var mLocalId = 0L

    /**
     * A localId of 0 means no stored schedule, and it returns null without posting. Otherwise it
     * posts the found schedule and, for non-HRV devices only, sends the value of each Fan entry to
     * upFatValue.
     */
    private fun loadLocalData(localId: Long): ScheduleLocal? {
        if (localId != 0L) {


            mScheduleManager.getScheduleId(localId)?.let { scheduleLocal ->


                mScheduleLocalData.postValue(scheduleLocal)


                // This brace-less if governs the whole forEach below.
                if (mDeviceType.value != DeviceType.HRV)
                scheduleLocal.scheduleItem.infoList?.forEach {
                    if (it.type == Constants.Type.Fan.name) {
                        upFatValue(it.value.toString())
                    }
                }
                return scheduleLocal
            }


            return null
        }
        return null
    }

    /**
     * The HRV branch posts everything without network calls. The other branch runs device info,
     * then the fan/louver request, then the icon flag, in that order inside one viewModelScope
     * coroutine.
     */
    fun loadDeviceInfo(localId: Long) {
        mLocalId = localId
        mDeviceType.value = deviceType
        if (mDeviceType.value == DeviceType.HRV) {


            val i = passwordManager.getHrvIconType(mScheduleManager.parseIds(deviceIds)[0])
            when (i) {
                Constants.HrvIcon.nor -> {
                    mStyleIcon.postValue(1)
                }
                Constants.HrvIcon.left -> {
                    mStyleIcon.postValue(2)
                }
                Constants.HrvIcon.right -> {
                    mStyleIcon.postValue(3)
                }
                else -> {}
            }

            // The three ventilation modes go to models with no temperature ranges. Because list[1]
            // is posted as the default, models must return at least two entries here.
            val resources = LinkedList<String>()
            resources.add(Constants.Model.VentilationAutoMatic.value)
            resources.add(Constants.Model.VentilationALL.value)
            resources.add(Constants.Model.VentilationNormal.value)

            val list = models(resources, null, null, null, null)

            mModesData.postValue(list)

            mChooseSupportedMode.postValue(list[1])

            // The stored schedule is loaded after the mode list has been posted.
            loadLocalData(localId)
        } else {

            viewModelScope.launch {
                // Only the response reaches setDeviceInfo; the error and cloud flags are ignored.
                apiInfoDetail {
                        response, _, _ ->
                        setDeviceInfo(response)
                }


                val targetTemperatureResponse = requestFanAndLouverSupport()
                targetTemperatureResponse?.let {
                    setResource(it)
                }

                // Read here from the value set synchronously at the top of this method.
                mDeviceType.value?.let {
                    if(it == DeviceType.Thermostat || it == DeviceType.HEXE){
                        mFatIcon.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * A null response is ignored. When several resources or ranges share a type or mode, the last
     * one wins. An empty mode list posts nothing and loads no schedule. A default mode is chosen
     * only when more than one mode exists.
     */
    internal fun setDeviceInfo(deviceInfoResponse: DeviceInfoResponse?) {
        if(deviceInfoResponse == null) return
        var temperatureRanges: List<DeviceInfoResponse.TemperatureRange>? = null
        var resourcesItem: DeviceInfoResponse.Resource? = null

        deviceInfoResponse.resources.forEach {

            val type = it.type

            when (type) {
                Constants.Type.HvacMode.name -> {
                    resourcesItem = it
                }
                Constants.Type.TCACThermostatSetting.name -> {
                    temperatureRanges = it.temperatureRange
                }
            }


        }

        var heat: DeviceInfoResponse.TemperatureRange? = null
        var cool: DeviceInfoResponse.TemperatureRange? = null
        var auto: DeviceInfoResponse.TemperatureRange? = null
        var dry: DeviceInfoResponse.TemperatureRange? = null

        temperatureRanges?.forEach {
            when (it.mode) {
                Constants.Model.Heat.value -> {
                    heat = it
                }
                Constants.Model.Cool.value -> {
                    cool = it
                }
                Constants.Model.Auto.value -> {
                    auto = it
                }

                Constants.Model.Dry.value -> {
                    dry = it
                }
            }
        }

        // The HvacMode resource's ranges name the modes, and the four ranges supply their
        // temperature limits.
        val list = models(resourcesItem?.ranges, heat, cool, auto, dry)
        if (list.isNotEmpty()) {
            if (list.size > 1) {
                mChooseSupportedMode.postValue(list[1])
            }
            mModesData.postValue(list)
            // Uses the id saved earlier by loadDeviceInfo.
            loadLocalData(mLocalId)
        }

    }


    /**
     * Sends the selected building's macAddress when a building is selected, and null otherwise.
     * The caller's callback is passed through to api.getDevicesInfo.
     */
    private suspend fun apiInfoDetail(
        apiRequestCloud: Boolean? = true,
        back: (deviceInfoResponse: DeviceInfoResponse?, isError: Boolean, isCloud: Boolean) -> Unit
    ) {
        buildingManager.selectedBuilding?.let {

            return api.getDevicesInfo(
                requestWifiDId,
                passwordManager.userInfo?.tenantId,
                passwordManager.userInfo?.userId,
                it.macAddress,
                apiRequestCloud,
                back
            )
        }
        return api.getDevicesInfo(
            requestWifiDId,
            passwordManager.userInfo?.tenantId,
            passwordManager.userInfo?.userId,
            null,
            apiRequestCloud,
            back
        )
    }

    /**
     * Builds a new request on each access, with the path "api/devices/" plus getDeviceId().
     */
    private val requestWifiDId: RequestWifi
        get() {
            return RequestWifi(
                null,
                null,
                "api/devices/" + getDeviceId(),
                null
            )
        }

    /**
     * Returns "0" for an empty deviceIds; otherwise it returns the first parsed id.
     */
    fun getDeviceId(): String {
        return if (deviceIds.isNotEmpty()) {
            val targetIds = mScheduleManager.parseIds(deviceIds)
            targetIds[0]
        } else "0"
    }

    /**
     * Asks for Fan5Support and LouverSettings in one payload; the macAddress is chosen the same
     * way as in apiInfoDetail.
     */
    private suspend fun requestFanAndLouverSupport(apiRequestCloud: Boolean? = true): TargetTemperatureResponse? {
        val fanWifi = RequestWifi.Resource()
        fanWifi.type = Constants.Type.Fan5Support.name

        val louverSettingsResource = RequestWifi.Resource()
        louverSettingsResource.type = Constants.Type.LouverSettings.name


        buildingManager.selectedBuilding?.let {
            return api.baseAPiSupport(
                RequestWifi(
                    null,
                    null,
                    "api/devices/" + getDeviceId(),
                    RequestWifi.Payload(
                        listOf<RequestWifi.Resource>(
                            fanWifi,
                            louverSettingsResource
                        )
                    )
                ),
                passwordManager.userInfo?.tenantId,
                passwordManager.userInfo?.userId,
                it.macAddress, apiRequestCloud
            )
        }
        return api.baseAPiSupport(
            RequestWifi(
                null,
                null,
                "api/devices/" + getDeviceId(),
                RequestWifi.Payload(
                    listOf<RequestWifi.Resource>(
                        fanWifi,
                        louverSettingsResource
                    )
                )
            ),
            passwordManager.userInfo?.tenantId,
            passwordManager.userInfo?.userId,
            null, apiRequestCloud
        )
    }

    /**
     * Values are matched by their printed form. A Double 0.0 prints as "0.0" and sets mOff true,
     * while a value printed as "0" matches neither test. A louver value that
     * Constants.foundLouverSettings cannot map posts nothing.
     */
    private fun setResource(t: TargetTemperatureResponse) {
        t.resource.forEach {

            if (it.type == Constants.Type.Operate.name) {
                mOff.postValue(it.value.toString() == "0.0")
            }
            if (it.type == Constants.Type.Fan5Support.name) {
                mFan5SupportBoolean.postValue(it.value.toString() == "1.0")
            }

            if(it.type == Constants.Type.TCACThermostatSetting.name){
                it.louverSettings?.value?.let { value ->
                    Constants.foundLouverSettings(value)?.let{ louver ->
                        mLouverSettingsValue.postValue(louver)
                    }
                }
            }
        }
    }

    /**
     * Uses postValue, so it can be called from background threads.
     */
    fun upFatValue(fanValue: String){
        mFatValue.postValue(fanValue)
    }
    companion object{
        const val ADJUST_DEVICE_IDS = "Device_id_adjust"
    }
}
