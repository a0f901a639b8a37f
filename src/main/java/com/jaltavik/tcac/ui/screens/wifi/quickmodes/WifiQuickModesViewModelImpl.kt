/*
 * Runs the Wi-Fi quick-modes screen. The two home modes switch building devices on or off. The
 * high-power and sleep quick modes are applied to or cleared from the devices named in the
 * TempQuickMode passed in. Each user action first sets mProgressing, then does its network work in
 * TcacApplication.applicationScope, and reports back through LiveData with postValue. load()
 * should run before setQuickMode, because only load() sets havePower, and havePower decides
 * whether turning power off steps the temperature and fan back. Turning sleep on can also build
 * two one-off schedules an hour apart and push them, unless an existing one-off schedule starts
 * near them.
 */
package com.jaltavik.tcac.ui.screens.wifi.quickmodes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.QuickMode
import by.melvono.nativeandroid.base.SingleLiveEvent

import com.blankj.utilcode.util.TimeUtils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.timeZoneGmt
import com.jaltavik.tcac.extenstions.toMin
import com.jaltavik.tcac.extenstions.weekZoneGmt
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.ScheduleManager
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.ScheduleTime
import com.jaltavik.tcac.models.ScheduleTypeValue
import com.jaltavik.tcac.models.TempQuickMode
import com.jaltavik.tcac.models.local.ScheduleLocal
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode

import kotlinx.coroutines.launch
import kotlin.math.abs

class WifiQuickModesViewModelImpl(private val mode: TempQuickMode,
                                  private val toastManager: ToastManager,
                                  private val buildingManager: BuildingManager,
                                  private val passwordManager: PasswordManager,
                                  private val api: TCACApiModule,
                                  private val scheduleManager: ScheduleManager) : WifiQuickModesViewModel(buildingManager, passwordManager, api) {
    private val modeData = MediatorLiveData<RemoteViewMode>()
    /**
     * Shows the change-mode flow for every RemoteViewMode except FAN, AUTO_HEAT, AUTO_COOL, OFF
     * and NOT_INITIALIZED. For example, a COOL value in modeData emits true and OFF emits false.
     */
    private val showChangeModeFlowData = MediatorLiveData<Boolean>().apply {
        addSource(
                Transformations.map(modeData) {
                    it != RemoteViewMode.FAN &&
                            it != RemoteViewMode.AUTO_HEAT &&
                            it != RemoteViewMode.AUTO_COOL &&
                            it != RemoteViewMode.OFF &&
                            it != RemoteViewMode.NOT_INITIALIZED
                }
        ) { value = it }
    }

    override fun showChangeModeFlow(): LiveData<Boolean> = showChangeModeFlowData

    override val childLockData = MediatorLiveData<ChildLock?>()

    override fun setChildLock(childLock: ChildLock) = Unit

    override val quickModesData = MediatorLiveData<QuickMode?>()

    override fun isProgressing(): SingleLiveEvent<Boolean> = mProgressing
    override fun nowModel(): SingleLiveEvent<Constants.WifiQuickHomeModes> = mWifiQuickModes
    /**
     * This is a getter with no backing field, so it reads mHavePowerSleep each time it is called.
     * An initializer would run before the field declared further down is set.
     */
    override val havePowerSleepData get() = mHavePowerSleep
    override fun isOp(): SingleLiveEvent<Boolean> = mIsHaveOp

    /**
     * Set to true only by load(), when the first device already reports POWER. power(false) undoes
     * its temperature and fan steps only while this is true.
     */
    private var havePower = false

    private val mProgressing = SingleLiveEvent<Boolean>()
    private val mWifiQuickModes = SingleLiveEvent<Constants.WifiQuickHomeModes>()
    private val mHavePowerSleep = MutableLiveData<Boolean>()
    private val mIsHaveOp = SingleLiveEvent<Boolean>()

    /**
     * Callers that index [0] need at least one parsed id, because an empty list throws there.
     */
    private fun getDeviceIds(): List<String> {
        return scheduleManager.parseIds(mode.deviceIds)
    }

    /**
     * Saves GO_HOME and sends the request with off = false, so only thermostats are collected.
     */
    override fun goHome()  {
        mProgressing.value = true
        passwordManager.saveWifiQuickModes(Constants.WifiQuickHomeModes.GO_HOME)
        apiRequest(false)
    }

    /**
     * Saves TO_HOME and sends the request with off = true, which collects the wider set of device
     * types.
     */
    override fun toHome() {
        mProgressing.value = true
        passwordManager.saveWifiQuickModes(Constants.WifiQuickHomeModes.TO_HOME)
        apiRequest(true)
    }

    /**
     * The user and building values are read on the calling thread before the coroutine starts. If
     * there is no user info or no selected building, null is passed on to getAllDevices.
     */
    private fun apiRequest(off: Boolean) {
        val tenantId = passwordManager.userInfo?.tenantId
        val user = passwordManager.userInfo?.userId
        val dids = buildingManager.selectedBuilding?.macAddress
        TcacApplication.applicationScope.launch {
            val wifi = RequestWifi(url = "api/devices")
            val operateIds: MutableList<String> = mutableListOf()
            // HRV power is its HrvOperate resource, as on the HRV page
            val hrvOperateIds: MutableList<String> = mutableListOf()
            // If the response is null, no ids are collected and the coroutine only clears the
            // progress flag.
            val response = api.getAllDevices(wifi, tenantId, user, dids, null, true)
            response?.let {
                it.devices.forEach { item ->
                    val type: DeviceType? = Constants.foundDeviceType(item.deviceType)
                    // With off set, Thermostat, VRF, HEXE and HWM ids go through the default
                    // setOff call. HRV ids are kept apart so they can be sent with the HrvOperate
                    // type.
                    if (off && (type == DeviceType.Thermostat ||
                                    type == DeviceType.VRF ||
                                    type == DeviceType.HEXE ||
                                    type == DeviceType.HWM)) operateIds.add(item.id)
                    if (off && type == DeviceType.HRV) hrvOperateIds.add(item.id)
                    // Without off, only thermostats are collected.
                    if (!off && (type == DeviceType.Thermostat)) operateIds.add(item.id)
                }
            }
            // A setOff call is skipped when its list is empty, so a building with no matching
            // devices sends nothing.
            if (operateIds.isNotEmpty()) setOff(off, operateIds)
            if (hrvOperateIds.isNotEmpty()) setOff(off, hrvOperateIds, Constants.Type.HrvOperate.name)
            // postValue is used because this runs inside the coroutine, not through a direct value
            // assignment.
            mProgressing.postValue(false)
        }
    }

    override fun load() {
        // Shows the home mode saved by goHome or toHome.
        mWifiQuickModes.value = passwordManager.wifiQuickModes
        // The !! calls are reached only after isNullOrEmpty has returned false. A missing mode or
        // an Off, Fan, Auto, AutoCool or AutoHeat model hides the power and sleep options and
        // makes no network call.
        if (mode.mode.isNullOrEmpty() ||
                Constants.foundModel(mode.mode!!) == Constants.Model.Off ||
                Constants.foundModel(mode.mode!!) == Constants.Model.Fan ||
                Constants.foundModel(mode.mode!!) == Constants.Model.Auto ||
                Constants.foundModel(mode.mode!!) == Constants.Model.AutoCool ||
                Constants.foundModel(mode.mode!!) == Constants.Model.AutoHeat
        ) {
            mHavePowerSleep.postValue(false)
        } else {
            TcacApplication.applicationScope.launch {
                mProgressing.postValue(true)
                // Only the first device's special mode is read and stands for the whole group.
                val result = getSpecialModes(getDeviceIds()[0])
                when (result) {
                    Constants.WifiQuickPowerModes.POWER -> {
                        quickModesData.postValue(QuickMode.HIGH_POWER)
                        havePower = true
                    }
                    Constants.WifiQuickPowerModes.SLEEP -> {
                        quickModesData.postValue(QuickMode.SLEEP)
                    }
                    else -> Unit
                }
                // The options are shown even when the result is neither POWER nor SLEEP. In that
                // case quickModesData keeps its earlier value.
                mHavePowerSleep.postValue(true)
                mProgressing.postValue(false)
            }
        }
    }

    /**
     * check turns the mode on when true and off when false. A QuickMode other than HIGH_POWER or
     * SLEEP still toggles the progress flag but sends nothing.
     */
    override fun setQuickMode(quickMode: QuickMode, check: Boolean) {
        mProgressing.postValue(true)
        mIsHaveOp.postValue(true)
        TcacApplication.applicationScope.launch {
            if (quickMode == QuickMode.HIGH_POWER) power(check)
            if (quickMode == QuickMode.SLEEP) sleep(check)
            mProgressing.postValue(false)
        }
    }


    suspend fun power(open: Boolean) {
        val state = mode.mode.orEmpty()
        val st = Constants.foundModel(state)
        mode.deviceType
        // The temperature goes through its string form, so a value such as 24 becomes 24.0F. A
        // non-numeric value throws a NumberFormatException.
        var target = mode.temperature.toString().toFloat()
        // This network call runs before the fan check, so it is made even when mode.fan is null.
        val result = isFan5Support()
        // When mode.fan is null, nothing is sent and quickModesData is left unchanged.
        mode.fan?.let { fan ->
            if (st == Constants.Model.Heat) {
                if (open) {
                    if ((target + 1.0F) <= mode.upperLimit!!)
                        target = target + 1.0F
                } else {
                    if (havePower) {
                        if ((target - 1.0F) >= mode.lowerLimit!!)
                            target = target - 1.0F
                    }
                }
            } else if (st == Constants.Model.Dry || st == Constants.Model.Cool) {
                if (open) {
                    if ((target - 1.0F) >= mode.lowerLimit!!)
                        target -= 1.0F
                } else {
                    if (havePower) {
                        if ((target + 1.0F) <= mode.upperLimit!!)
                            target += 1.0F
                    }
                }
            }
            // Turning power on moves the fan one step up. The value stays as it is when the fan is
            // unrecognised or already at Five (five-speed) or Three (three-speed).
            val fanSpeed =
                    if (open) {
                        if (result) {
                            val speed = Constants.foundFan5Speed(fan)
                            when {
                                speed == null ||
                                        speed == Constants.Fan5Speed.Five -> fan
                                else -> {
                                    // The next step is looked up by ordinal. If no speed matches,
                                    // an empty string is sent.
                                    val new = Constants.foundFan5Speed(speed.ordinal + 1)
                                    new?.value ?: ""
                                }
                            }
                        } else {
                            val speed = Constants.foundFan3Speed(fan)
                            when {
                                speed == null || speed == Constants.Fan3Speed.Three -> fan
                                else -> {
                                    val new = Constants.foundFan3Speed(speed.ordinal + 1)
                                    new?.value ?: ""
                                }
                            }
                        }
                    } else {
                        // Turning power off moves the fan one step down. It stays as it is when
                        // the fan is unrecognised, already at One, or havePower is false.
                        if (result) {
                            val speed = Constants.foundFan5Speed(fan)
                            when {
                                speed == null ||
                                        speed == Constants.Fan5Speed.One ||
                                        !havePower -> fan
                                else -> {
                                    val new = Constants.foundFan5Speed(speed.ordinal - 1)
                                    new?.value ?: ""
                                }
                            }
                        } else {
                            val speed = Constants.foundFan3Speed(fan)
                            when {
                                speed == null || speed == Constants.Fan3Speed.One || !havePower -> fan
                                else -> {
                                    val new = Constants.foundFan3Speed(speed.ordinal - 1)
                                    new?.value ?: ""
                                }
                            }
                        }
                    }
            // The target is sent under the current mode's key and the fan speed under the Fan
            // model's key, both to every device id.
            setTargetTBase(state, target, getDeviceIds())
            setTargetTBase(Constants.Model.Fan.value, fanSpeed, getDeviceIds())
            val modes = if (open) Constants.WifiQuickPowerModes.POWER else Constants.WifiQuickPowerModes.NO_SETTING
            // Each device gets POWER when power is turned on, and NO_SETTING when it is turned
            // off.
            getDeviceIds().forEach { id -> apiSpecialModes(modes.value, id) }
            if (open) {
                quickModesData.postValue(QuickMode.HIGH_POWER)
            } else {
                quickModesData.postValue(QuickMode.DISABLED)
            }
        }
    }

    /**
     * Turning sleep on always sends the Fan5Speed.One value, even when isFan5Support is not
     * checked.
     */
    private suspend fun sleep(open: Boolean) {
        if (open) {
            setTargetTBase(
                Constants.Model.Fan.value,
                Constants.Fan5Speed.One.value,
                getDeviceIds()
            )
            // If a sleep schedule already exists, the special mode and the schedule upload are
            // both skipped and only the SLEEP state is posted.
            if (haveSleepSchedule(mode.deviceIds)) {
                quickModesData.postValue(QuickMode.SLEEP)
                return
            }
        }
        val modes = if (open) Constants.WifiQuickPowerModes.SLEEP else Constants.WifiQuickPowerModes.NO_SETTING
        getDeviceIds().forEach { id -> apiSpecialModes(modes.value, id) }
        if (!open) {
            // Turning sleep off clears the special mode on each device before the sleep schedule
            // is deleted.
            delSleepSchedule(mode.deviceIds)
            quickModesData.postValue(QuickMode.DISABLED)
        } else {
            upDataApi()
            quickModesData.postValue(QuickMode.SLEEP)
        }
    }

    /**
     * Builds two one-off sleep schedules and pushes them together with the building's synced
     * schedules. A one-off schedule that starts too close to them blocks the upload.
     */
    suspend fun upDataApi() {
        val data: MutableList<ScheduleLocal> = mutableListOf()
        var new: MutableList<ScheduleList.ScheduleItem> = mutableListOf()
        var mac = ""
        // If no building is selected, mac stays empty and data stays empty.
        buildingManager.selectedBuilding?.let { building ->
            mac = building.macAddress
            synAllSchedule(scheduleManager,mac)
            data.addAll(scheduleManager.getAdapterAllSchedules(building.macAddress))
        }

        // Returns after the sync when the mode is missing, so no schedule is built.
        val state = mode.mode ?: return
        val model = Constants.foundModel(state)
        var first = mode.temperature.toString().toFloat()
        var second: Float
        // This step eases the temperature by one degree toward saving: down for Heat and up for
        // Dry or Cool, held at the limit. For example, Cool at 24 with upperLimit 30 gives 25.
        when {
            model == Constants.Model.Heat -> {
                second = first - 1f
                first = if (second >= mode.lowerLimit!!) second else first
            }
            model == Constants.Model.Dry || model == Constants.Model.Cool -> {
                second = first + 1f
                first = if (second <= mode.upperLimit!!) second else first
            }
            else -> Unit
        }

        // The first entry starts an hour from now and the second an hour after that, both
        // formatted as local HH:mm. For example, 22:10 now gives 23:10 and 00:10.
        val time: Long = TimeUtils.getNowMills() + (1000 * 60 * 60)
        val startTime = TimeUtils.millis2String(time, "HH:mm")
        val endTime =
            TimeUtils.millis2String(time + (1000 * 60 * 60), "HH:mm")
        val can: MutableList<ScheduleLocal> = mutableListOf()

        // New indexes continue after the existing schedules, so with 3 existing they are 4 and 5.
        // Both use the 28:00 end marker that is later read as one of these entries.
        can.add(
            local(
                state,
                first,
                data.size + 1,
                mac,
                startTime,
                "28:00"
            )
        )

        // The same step is applied a second time, so the Cool example becomes 26 for the second
        // entry.
        when {
            model == Constants.Model.Heat -> {
                second = first - 1f
                first = if (second >= mode.lowerLimit!!) second else first
            }
            model == Constants.Model.Dry || model == Constants.Model.Cool -> {
                second = first + 1f
                first = if (second <= mode.upperLimit!!) second else first
            }
            else -> Unit
        }

        can.add(local(state, first, data.size + 2, mac, endTime, "28:00"))

        val newSchedule: MutableList<ScheduleLocal> = mutableListOf()
        // Collects existing schedules with no week, which are one-off ones.
        data.forEach {
            val time1 = it.scheduleItem.time
            if (time1?.week.isNullOrEmpty()) newSchedule.add(it)
        }
        // one-off schedules starting close to the new ones block the update
        var conflict = false
        // A one-off schedule whose start is within 120 minutes of either new start, as toMin
        // measures them, sets conflict.
        newSchedule.forEach {
            val time1 = it.scheduleItem.time
            can.forEach { created ->
                if (abs(toMin(time1?.start) - toMin(created.scheduleItem.time?.start)) <= 120)
                    conflict = true
            }
        }

        // The new entries are added after the conflict check, so they are not compared with each
        // other.
        data.addAll(can)

        // Every entry's scheduleItem is changed in place, so the local ScheduleLocal objects also
        // hold the converted times.
        data.forEach {
            val item = it.scheduleItem
            var week = 0
            // The week offset that timeZoneGmt reports is kept and applied to the week days below.
            item.time?.start = timeZoneGmt(item.time?.start) { week = it }
            val time1 = item.time?.end
            // An empty end becomes 25:00, 28:00 is kept as a marker, and any other end is
            // converted like the start.
            item.time?.end =
                if (time1.isNullOrEmpty()) "25:00" else when (time1) {
                    "28:00" -> "28:00"
                    else -> timeZoneGmt(item.time?.end)
                }
            item.time?.week = weekZoneGmt(week, item.time?.week)

            // true for entries ending at the 28:00 marker, such as the two built above.
            val start = item.time?.end == "28:00"

            val airHandlerPositions = mutableListOf<ScheduleTypeValue>()

            // A checked entry is sent only when there is no conflict and it ends at 28:00. It
            // gains an AirHandler entry with positions from louver settings for the first device.
            // An unchecked entry is sent as an empty item that keeps only its type and index.
            if (it.check) {
                if (!conflict && start) {
                    apiLouverSettings(0, getDeviceIds()[0]) {
                        airHandlerPositions.add(
                            ScheduleTypeValue(
                                Constants.Type.AirHandlerPosition.name,
                                it.value, null, 0
                            )
                        )
                        item.infoList?.add(
                            ScheduleTypeValue(
                                Constants.Type.AirHandler.name,
                                null,
                                airHandlerPositions
                            )
                        )
                    }
                    new.add(item)
                }
            } else new.add(
                ScheduleList.ScheduleItem(
                    item.type,
                    mutableListOf(),
                    index = item.index
                )
            )
        }

        // On a conflict, no louver calls have run and nothing is uploaded.
        if (conflict) return

        // Once the update returns a non-null result, every one-off schedule in data, counted after
        // the conversion above, is marked disabled and saved locally.
        updateSchedule(new) {
            it?.let {
                data.forEach { local ->
                    if (local.scheduleItem.time?.week.isNullOrEmpty()) {
                        local.disable = true
                        scheduleManager.updateSchedule(local)
                    }
                }
            }
        }
    }

    /**
     * Builds a one-off schedule entry, with a null week, that sets the HVAC mode and target
     * temperature for the mode's devices.
     */
    private fun local(
        model: String,
        temp: Any,
        index: Int,
        mac: String,
        start: String,
        end: String
    ): ScheduleLocal {
        val create = ScheduleLocal(
            null, mode.deviceIds, "",
            index,
            true,
            true, mac
        )
        // The end argument is 28:00 for every caller here, and the null week makes the entry
        // one-off.
        val time = ScheduleTime(start, end, null)
        val ls: MutableList<ScheduleTypeValue> = mutableListOf()
        ls.add(ScheduleTypeValue(Constants.Type.HvacMode.name, model))
        ls.add(ScheduleTypeValue(Constants.Type.TargetTemperature.name, temp))
        create.scheduleItem = ScheduleList.ScheduleItem(
            Constants.Type.ScheduleItem.name, getDeviceIds(), time,
            create.index.toString(), ls
        )
        return create
    }

    /**
     * Asks the first device for its Fan5Support resource. It answers true when there is no
     * response or no such resource.
     */
    private suspend fun isFan5Support(apiRequestCloud: Boolean? = true): Boolean {
        var result = true
        val request = RequestWifi(
            payload = RequestWifi.Payload(
                listOf(
                    RequestWifi.Resource().apply {
                        type = Constants.Type.Fan5Support.name
                    }
                )
            ),
            url = "api/devices/${getDeviceIds()[0]}"
        )
        val response = api.baseAPiSupport(
            request,
            passwordManager.userInfo?.tenantId,
            passwordManager.userInfo?.userId,
            buildingManager.selectedBuilding?.macAddress,
            apiRequestCloud,
            false
        )
        response?.let {
            response.resource.forEach {
                if (it.type == Constants.Type.Fan5Support.name) {
                    // Only a value whose string form is exactly "1.0" counts as support. A Double
                    // 1.0 matches, but an Int 1 gives "1" and counts as no support.
                    result = "${it.value}" == "1.0"
                }
            }
        }
        return result
    }
}
