/*
 * Edits one schedule entry for a thermostat or HRV device. initView reads the navigation
 * arguments, stores the device id and type as Koin properties and hides the temperature widget;
 * initData then asks the view model to load the device. Observers in initEvent fill the mode icon
 * and the temperature, fan or HRV widgets from the loaded schedule, and the mode and fan dialogs
 * change the selection. The commit button turns the selected mode and widget values into a save or
 * an update call, and the success observer then pops the back stack.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import android.view.View
import androidx.navigation.fragment.findNavController
import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.util.getViewVisibility
import com.blankj.utilcode.util.SizeUtils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.ScheduleTime
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.screens.home.ModeMapper
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import kotlinx.android.synthetic.main.fragment_schedule_adjust_thermostat.*
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScheduleAdjustThermostatFragment : BaseFragment() {

    private lateinit var mIds: String
    private lateinit var mTitle: String
    private var mWeekData: ScheduleTime? = null
    private var mIsEdit = false
    var mSupportedMode: SupportedMode? = null
    private var mLocalId: Long = 0
    private lateinit var mDeviceType: String

    private val mConditionerDataListLoad: ArrayList<FanWifiDialogFragment.ConditionerData> = ArrayList()
    private var mConditionerDataList: List<FanWifiDialogFragment.ConditionerData>? = null
    private val viewModel: ScheduleAdjustThermostatFragmentViewModel by viewModel()

    private val toast: ToastManager by inject()

    companion object {
        const val DEVICE_TYPE = "Device_Type"
    }

    override fun initView() {
        val args =
            ScheduleAdjustThermostatFragmentArgs.fromBundle(requireArguments())
        mIds = args.deviceIds
        mTitle = args.title
        mWeekData = args.weekData
        // The flag is true when no week data was passed; commit then calls update with mLocalId
        // and success pops one screen. With week data it saves a new timer and pops back to
        // scheduleThermostatFragment.
        mIsEdit = mWeekData == null
        mLocalId = args.localId
        mDeviceType = args.deviceType

        getKoin().setProperty("Device_id_adjust", mIds)
        // The !! throws if the device type argument has no match in Constants.
        getKoin().setProperty(DEVICE_TYPE, Constants.foundDeviceType(mDeviceType)!!)
        setToolbarTitle(mTitle)
        // Stays hidden until the device type or mode observers choose which widget to show.
        fragment_temperatute_vie.visibility = getViewVisibility(false)
    }

    override fun initEvent() {
        observe(viewModel.mScheduleTimeSuccessfulData) {
            // Sets an application-wide flag after any successful add or edit.
            TcacApplication.HAVE_EDIT_ADD_DEL = true
            if (mIsEdit) {
                navController.popBackStack()
            } else {
                navController.popBackStack(R.id.scheduleThermostatFragment, false)
            }
        }
        observe(viewModel.mFatIcon) {
            fanIcon(it)
        }
        observe(viewModel.mFan5SupportBoolean) {
            fragment_temperatute_fat.fanSupportFive(it)
        }
        observe(viewModel.mScheduleLocalData) {

            // HRV schedules carry only a fan speed, kept in HrvFanSpeed positions. The value is
            // parsed through Double, so "2.0" becomes 2, and then mapped to its UI value; the !!
            // throws if there is no mapping. The early return leaves the thermostat widgets
            // untouched.
            if (viewModel.mDeviceType.value == DeviceType.HRV) {
                it.scheduleItem.infoList?.forEach { infoList ->
                    infoList.positions?.forEach { position ->
                        if (position.type == Constants.Type.HrvFanSpeed.name) {
                            val fanSpeed =
                                    position.value.toString().toDouble().toInt()
                            fragment_temperatute_hrv.fatInt(Constants.foundHrvFanSpeedPull(fanSpeed)!!.uiInt)
                        }
                    }
                }
                return@observe
            }

            // Cleared first so that a repeated emission does not pile up duplicate conditioner
            // entries.
            mConditionerDataListLoad.clear()
            // These defaults are used when the info list has no TargetTemperature or Fan entry.
            var settingC = 25.0f
            var fat: String = Constants.Fan3Speed.One.value

            it.scheduleItem.infoList?.forEach { infoList ->
                if (infoList.type == Constants.Type.HvacMode.name) {
                    var hvacMode = infoList.value
                    // A stored Stop is shown as Off in the picker, the reverse of the mapping done
                    // on commit.
                    if (hvacMode == Constants.Model.Stop.value) {
                        hvacMode = Constants.Model.Off.value
                    }
                    // The last matching mode wins; with no match mSupportedMode keeps its earlier
                    // value, which may be null.
                    for (supportedMode: SupportedMode in (viewModel.mModesData.value
                            ?: emptyList())
                    ) {
                        if (hvacMode == supportedMode.value) {
                            mSupportedMode = supportedMode
                        }
                    }
                }

                if (infoList.type == Constants.Type.TargetTemperature.name) {
                    settingC = infoList.value.toString().toFloat()
                }

                if (infoList.type == Constants.Type.Fan.name) {
                    fat = infoList.value.toString()
                }
                // Each AirHandler position becomes conditioner data, with index and value parsed
                // through Double (for example "3.0" becomes 3) and the flag set to false.
                if (infoList.type == Constants.Type.AirHandler.name) infoList.positions?.forEach { positions ->
                    mConditionerDataListLoad.add(
                            FanWifiDialogFragment.ConditionerData(
                                    positions.index.toString().toDouble().toInt(),
                                    positions.value.toString().toDouble().toInt(),
                                    false))
                }
            }


            // Resource 0 is used when no mode has been matched.
            icMode.setImageResource(mSupportedMode?.icon ?: 0)
            fragment_temperatute_vie.setSettingC(settingC)
            // Fan mode replaces the temperature widget with the fan widget.
            if (mSupportedMode?.value == Constants.Model.Fan.value) {
                fragment_temperatute_vie.visibility = View.GONE
                fragment_temperatute_fat.visibility = View.VISIBLE
            }

            fragment_temperatute_fat.fatStr(fat)
            // The percentage display is used only for Dry mode.
            fragment_temperatute_vie.setPercentageType(mSupportedMode?.value == Constants.Model.Dry.value)
        }
        observe(viewModel.mChooseSupportedMode) {
            mSupportedMode = it
            // A mode chosen through the view model resets the widgets in the same way as a pick
            // from the dialog.
            setAutoMode(mSupportedMode)
        }
        observe(viewModel.mDeviceType) {
            when (it) {
                DeviceType.Thermostat -> fragment_temperatute_vie.visibility = getViewVisibility(true)
                DeviceType.HRV -> fragment_temperatute_hrv.visibility = getViewVisibility(true)
                else -> {}
            }
        }
        observe(viewModel.mStyleIcon) {
            fragment_temperatute_hrv.setStyleIcon(it)
        }


        icBack.setOnClickListener {
            findNavController().popBackStack()
        }
        icMode.setOnClickListener {
            showModesDialog()
        }
        icFan.setOnClickListener {
            showFanDialog()
        }

        fragment_schedue_time_commit.setOnClickListener {

            // Saving needs a selected mode; otherwise only a hint is shown.
            if (mSupportedMode == null) {
                toast.showMessage(getString(R.string.string_adjust_model_hint))
                return@setOnClickListener
            }

            val settingC: Any
            // For HRV the UI fan speed is mapped back to its stored value and sent as a string;
            // for other devices the temperature widget's current value is sent.
            if (viewModel.mDeviceType.value == DeviceType.HRV) {
                val fanSpeedUI =
                        Constants.foundHrvFanSpeedUi(fragment_temperatute_hrv.nowInt())!!.pullInt
                settingC = fanSpeedUI.toString()
            } else {
                settingC = fragment_temperatute_vie.now()
            }

            // In FAN mode the fan value comes from the fan widget, otherwise from the view model,
            // or an empty string if it has none.
            val fat: String = if (mSupportedMode?.mode == RemoteMode.FAN) {
                fragment_temperatute_fat.now()
            } else {
                viewModel.mFatValue.value ?: ""
            }

            var hvacMode: String?
            if (mSupportedMode?.value.toString().contains(Constants.Model.Auto.value)) {
                hvacMode = Constants.Model.AutoHeat.value
            } else if (mSupportedMode?.value.toString().contains(Constants.Model.Off.value)) {
                hvacMode = Constants.Model.Stop.value
            } else {
                hvacMode = mSupportedMode?.value
            }

            if (!mIsEdit) {
                viewModel.saveTimer(mIds, hvacMode, mWeekData, settingC, fat, mConditionerDataList)
            } else {
                viewModel.update(mLocalId, hvacMode, settingC, fat, mConditionerDataList)
            }
        }
    }

    private fun fanIcon(support: Boolean) {
        // INVISIBLE keeps the icon's layout space, so the toolbar does not shift.
        icFan.visibility = if (support) View.VISIBLE else View.INVISIBLE
    }

    override fun initData() {
        viewModel.loadDeviceInfo(mLocalId)
    }

    private fun showFanDialog() {
        // The tag check stops repeated taps from stacking several fan dialogs.
        if (null != childFragmentManager.findFragmentByTag("FanWifiDialogFragment")) {
            return
        }
        // True only for Cool or Dry modes.
        val mFatCoolShow = mSupportedMode?.value == Constants.Model.Cool.value ||  mSupportedMode?.value ?: null == Constants.Model.Dry.value
        val fat: String = if (mSupportedMode?.mode == RemoteMode.FAN) {
            fragment_temperatute_fat.now()
        } else {
            viewModel.mFatValue.value ?: ""
        }
        // The current fan value, 5-speed support, device id, louver settings and loaded
        // conditioner list are passed in. The first callback updates both the fan widget and the
        // view model's fan value.
        FanWifiDialogFragment.newInstance(
            fat,
            viewModel.mFan5SupportBoolean.value == true,
            viewModel.getDeviceId(),
            false,
            mFatCoolShow,
            viewModel.mLouverSettingsValue.value,
            mConditionerDataListLoad,
            {
                fragment_temperatute_fat.fatStr(it)
                viewModel.upFatValue(it)
            },
            {

            },
            {
                // The dialog's result is kept for commit and copied into the load list, so
                // reopening the dialog shows the last choice.
                mConditionerDataList = it
                mConditionerDataListLoad.clear()
                mConditionerDataListLoad.addAll(it)
            }).show(childFragmentManager, "FanWifiDialogFragment")
    }

    private fun showModesDialog() {
        if (null != childFragmentManager.findFragmentByTag("CHOOSE_MODE_DIALOG_FRAGMENT_TAG")) {
            return
        }
        // 200 dp is converted to pixels for the dialog's bottom margin.
        val dialogBottomMargin = SizeUtils.dp2px(200.0f)
        val modeList = viewModel.mModesData.value

        // No dialog is shown until the modes have loaded.
        if (modeList.isNullOrEmpty()) {
            return
        }

        val dialog = ChooseModeWifiDialogFragment.newInstance(10, dialogBottomMargin, ArrayList(modeList))
        dialog.modeChangeListener = object : ChooseModeWifiDialogFragment.ChangeModeListener {
            override fun changeMode(mode: RemoteViewMode) {
                dialog.dismiss()
                // Modes are matched by enum name between RemoteViewMode and SupportedMode.mode; if
                // none matches, the earlier selection stays.
                for (supportedMode: SupportedMode in modeList) {
                    if (mode.name == supportedMode.mode.name) mSupportedMode = supportedMode
                }
                setAutoMode(mSupportedMode)
            }
        }
        dialog.show(childFragmentManager, "CHOOSE_MODE_DIALOG_FRAGMENT_TAG")
    }

    /**
     * Hides all three widgets and then shows one for the mapped mode. For non-HRV devices it also
     * applies the mode's limits and resets the setpoint to 25, so it overwrites values that were
     * loaded from the schedule.
     */
    fun setAutoMode(mode: SupportedMode?) {
        if (mode == null) {
            return
        }
        icMode.setImageResource(mode.icon)
       fragment_temperatute_hrv.visibility = getViewVisibility(false)
        fragment_temperatute_vie.visibility = getViewVisibility(false)
        fragment_temperatute_fat.visibility = getViewVisibility(false)


        when (ModeMapper.map(mode.mode)) {
            // OFF shows the HRV widget or the temperature widget depending on device type, and
            // hides the fan icon.
            RemoteViewMode.OFF -> {
                if (viewModel.mDeviceType.value == DeviceType.HRV) fragment_temperatute_hrv.visibility =
                        getViewVisibility(true) else fragment_temperatute_vie.visibility = getViewVisibility(true)
                fanIcon(false)
            }
            RemoteViewMode.FAN -> {
                fragment_temperatute_fat.visibility = getViewVisibility(true)
                // Entering FAN mode resets the fan widget to the Zero speed.
                fragment_temperatute_fat.fatStr(Constants.Fan5Speed.Zero.value)
            }
            RemoteViewMode.VEN_NOR -> fragment_temperatute_hrv.visibility = getViewVisibility(true)
            RemoteViewMode.VEN_ALL -> fragment_temperatute_hrv.visibility = getViewVisibility(true)
            RemoteViewMode.VEN_AUTO -> fragment_temperatute_hrv.visibility = getViewVisibility(true)
            else -> fragment_temperatute_vie.visibility = getViewVisibility(true)
        }

        // HRV devices get the fan level reset to 1 and skip the temperature limits.
        if (viewModel.mDeviceType.value == DeviceType.HRV) {
            fragment_temperatute_hrv.fatInt(1)
            return
        }

        // The last argument is true only for HWM devices.
        fragment_temperatute_vie.setMaxMinValue(mode.upperLimit,
                mode.lowerLimit,
                viewModel.mDeviceType.value != null && viewModel.mDeviceType.value == DeviceType.HWM)
        fragment_temperatute_vie.setSettingC(25.0f)
        fragment_temperatute_vie.setPercentageType(false)

        // The icon hidden by OFF is shown again only when the view model reports fan support.
        if (viewModel.mFatIcon.value == true) {
            fanIcon(true)
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_schedule_adjust_thermostat
    }
}
