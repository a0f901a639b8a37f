/*
 * Shows and controls one Wi-Fi thermostat device. initView reads the LocalDevices argument and
 * builds the view model. initEvent then observes the view model's LiveData to drive the
 * temperature views, fan and louver controls, status icons, and the off and network-error states.
 * User taps open dialogs for mode, fan/louver and cleaning, or navigate to scheduling, and the
 * chosen values go back through view model setters. initEvent, the click handlers and setAutoMode
 * depend on the lateinit fields set in initView, so initView must run first.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import android.app.ProgressDialog

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.util.getViewVisibility
import by.melvono.nativeandroid.util.getViewVisibilityTransparent

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.configs.Constants.Model
import com.jaltavik.tcac.event.EventBean
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.models.TempQuickMode
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.dialogs.ChooseModeDialogFragment
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import com.jaltavik.tcac.ui.screens.wifi.HomeFragmentWifi
import com.jaltavik.tcac.ui.screens.wifi.HomeFragmentWifiDirections
import com.jaltavik.tcac.ui.screens.wifi.scheduling.FanWifiDialogFragment
import com.jaltavik.tcac.ui.view.TemperatureFatView
import com.jaltavik.tcac.ui.view.TemperatureView
import com.jaltavik.tcac.utils.DialogUtils

import kotlinx.android.synthetic.main.fragment_wifi_mode_thermostat.*

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class WifiModeThermostatFragment : BaseModeFragment() {
    companion object {
        /**
         * Key under which initView stores the device ids as a Koin property.
         */
        const val DEVICE_IDS = "Device_id"
        /**
         * Argument key for the serialized LocalDevices that initView requires.
         */
        const val DEVICE_BEAN = "device_bean"
    }

    lateinit var viewModel: ImpWifiModeThermostatFragmentViewModel

    private val api: TCACApiModule by inject()
    private val passwordManager: PasswordManager by inject()
    private val buildingManager: BuildingManager by inject()

    /**
     * Cached from viewModel.modes; while it is null, tapping the mode icon in the on state opens
     * nothing.
     */
    private var mModels: List<SupportedMode>? = null
    private lateinit var mLocalDevices: LocalDevices
    /**
     * One list instance, refilled on every louverSettings emission and handed to the fan dialog as
     * its current louver state.
     */
    private val mConditionerDataList = mutableListOf<FanWifiDialogFragment.ConditionerData>()

    override fun getLayoutResourceId(): Int = R.layout.fragment_wifi_mode_thermostat

    override fun isUserEvent(): Boolean = true

    override fun initData() {}

    override fun initView() {
        // The arguments must hold a LocalDevices under DEVICE_BEAN, or this cast fails.
        this.mLocalDevices = arguments?.getSerializable(DEVICE_BEAN) as LocalDevices

        getKoin().setProperty(DEVICE_IDS, mLocalDevices.deviceIds)

        // The factory gets the device ids, both managers and the device name (empty when null);
        // ViewModelProvider keeps one instance per fragment scope.
        viewModel = ViewModelProvider(
            this, ImpWifiModeThermostatFragmentViewModel.Factory(api, mLocalDevices.deviceIds, passwordManager, buildingManager , mLocalDevices.name ?: "")
        ).get(ImpWifiModeThermostatFragmentViewModel::class.java)

        LogUtils.e(
            "WifiModeThermostatFragmentNew initView：" + mLocalDevices.name + "ID:" + mLocalDevices.deviceIds
        )

    }

    override fun initEvent() {
        // Created lazily by the loading observer on its first emission, then reused for every
        // later show or dismiss.
        var mProgressDialog: ProgressDialog? = null

        observe(viewModel.modes) { mModels = it }
        observe(viewModel.nowMode) { setAutoMode(it) }
        // The increment passes through its string form, so a value of 0.5 becomes "0.5" and then
        // 0.5f.
        observe(viewModel.temperatureIncrement) { fragment_temperatute_vie.setIncrementValue(it.value.toString().toFloat()) }
        observe(viewModel.fan5Support()) {
            fragment_temperatute_fat.fanSupportFive(it)
            fragment_wifi_mode_thermostat_fat.fanSupportFive(it)
        }

        observe(viewModel.fanValue()) {
            // Each flag must be exactly true or false; a null flag leaves the fan controls
            // untouched. In Auto fan or FAN mode, fanIcon(true) shows the icon and panel, then
            // fanV(false) hides only the panel.
            if (viewModel.haveFatIcon().value == true && viewModel.isNetError.value == false && viewModel.isOff.value == false
            ) {
                fanIcon(true)
                if (Model.Auto.value == it || viewModel.nowMode.value?.mode == RemoteMode.FAN) {
                    fanV(false)
                }
            }
            // Text is updated even while hidden, so it is current when the views reappear.
            fragment_temperatute_fat.fatStr(it)
            fragment_wifi_mode_thermostat_fat.fatStr(it)
        }
        observe(viewModel.haveFatIcon()) {
            fanIcon(it)
            if (viewModel.nowMode.value?.mode == RemoteMode.FAN) {
                fanV(false)
            }
        }

        observe(viewModel.louverSettings) {
            mConditionerDataList.clear()
            it.forEach { i ->
                mConditionerDataList.add(
                    FanWifiDialogFragment.ConditionerData(
                        i.index.toString().toDouble().toInt(), i.value.toString().toDouble().toInt(),
                        false
                    )
                )
            }

        }

        // Every emission switches the whole screen between the off and on layouts.
        observe(viewModel.isOff) { if (it) off() else on() }
        observe(viewModel.isNetError) { networkError(it) }
        observe(viewModel.currentTemperature) {
            fragment_temperatute_vie.setNow(it, mLocalDevices.eDeviceType == DeviceType.HWM)
        }

        observe(viewModel.alarm) {
            icStatusError.visibility = getViewVisibility(it.isNotEmpty())
            // The listener is set again on every emission so the dialog shows the latest alarm
            // text; its button callback does nothing.
            icStatusError.setOnClickListener { _ ->
                DialogUtils.showDialogNoBackCancel(
                    it,
                    getString(R.string.string_dialog_connect_error_btn),
                    getString(R.string.string_dialog_connect_error_hint)
                ) { _, _ ->
                }
            }

        }

        observe(viewModel.statusIcons) {
            // Comparing with true keeps an icon hidden when its flag is null.
            icStatusError1.visibility = getViewVisibility(it.statusIcons1 == true)
            icStatusError2.visibility = getViewVisibility(it.statusIcons2 == true)
            icStatusError3.visibility = getViewVisibility(it.statusIcons3 == true)
            icStatusError4.visibility = getViewVisibility(it.statusIcons4 == true)
            icStatusError5.visibility = getViewVisibility(it.statusIcons5 == true)

        }

        observe(viewModel.getMHaveLoading()) {
            if (mProgressDialog == null) {
                mProgressDialog = DialogUtils.showProgressDialog()
            }
            if (it) mProgressDialog?.show() else mProgressDialog?.dismiss()
        }

        // an unknown (null) off state is treated as off
        icMode.setOnClickListener {
            if (viewModel.isOff.value != false) viewModel.open() else mModels?.let(::showModesDialog)
        }

        icFan.setOnClickListener {
            showFanDialog()
        }

        icTimerOnOff.setOnClickListener {
            // Device ids go to the schedule screen as a JSON string, the same form getTempMode
            // uses.
            val id= GsonUtils.toJson(mLocalDevices.deviceIds)
            val action =
                HomeFragmentWifiDirections.actionHomeFragmentWifiToSchedueThermostatFragment(
                    id,
                    mLocalDevices.name?:"",
                    true,
                    mLocalDevices.deviceType,
                    true)
            findNavController().navigate(action)
        }

        // Debounced so that rapid taps do not open several cleaning confirmations.
        ClickUtils.applyGlobalDebouncing(icStatusError1) {
            showCleanDialog()
        }

    }

    override fun onResume() {
        super.onResume()
        // The flag stays false while the fragment is resumed and becomes true after onPause.
        viewModel.mIsDestroy = false

        // Reapplies the bar color for the last known mode when the fragment returns to the
        // foreground.
        viewModel.nowMode.value?.let { current ->
            LogUtils.e("changeActionBarColor: WifiModeThermostatFragment")
            setBarColor(current.mode)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.mIsDestroy = true
    }

    private fun showFanDialog() {
        // The tag lookup stops repeated taps from stacking a second fan dialog.
        if (childFragmentManager.findFragmentByTag("FanWifiDialogFragment") != null) return
        // Fan support defaults to five speeds when unknown. Only the first device id is passed, so
        // deviceIds must not be empty. The two callbacks forward the fan and louver choices to the
        // view model.
        FanWifiDialogFragment.newInstance(
            viewModel.fanValue().value.toString(),
            viewModel.fan5Support().value ?: true,
            mLocalDevices.deviceIds[0],
            true,
            viewModel.louverThree().value == true,
            viewModel.louverSettingsSupport().value,
            mConditionerDataList,
            { viewModel.setDialogFat(it) },
            {
                viewModel.setLouverSettings(it)
            },
        ).show(childFragmentManager, "FanWifiDialogFragment")
    }

    private fun showModesDialog(modes: List<SupportedMode>) {

        // A dialog already open under this tag blocks a new one.
        if (childFragmentManager.findFragmentByTag("CHOOSE_MODE_DIALOG_FRAGMENT_TAG") != null) return

        // The popup is placed at the mode icon's x position with a height of 220 dp.
        val fragment = ChooseModeDialogFragment.newInstance(
            icMode.x.toInt(), SizeUtils.dp2px(220f), ArrayList(
                modes
            )
        )

        fragment.modeChangeListener = object : ChooseModeDialogFragment.ChangeModeListener {
            override fun changeMode(mode: RemoteViewMode) {
                fragment.dismiss()
                var temp: SupportedMode? = null
                // Maps the picked RemoteViewMode back to a SupportedMode by name; if several
                // match, the last one wins. The UI updates before the view model is told.
                modes.forEach { if (mode.name == it.mode.name) temp = it }
                setAutoMode(temp)
                viewModel.setTargetMode(temp!!)
            }
        }

        fragment.show(childFragmentManager, "CHOOSE_MODE_DIALOG_FRAGMENT_TAG")
    }


    /**
     * Ignores null. Otherwise it reconfigures the screen for the given mode: temperature limits,
     * icon, off message, temperature callbacks, bar color and fan visibility.
     */
    internal fun setAutoMode(mode: SupportedMode?) {
        if (mode == null) return

        fragment_temperatute_vie.setMaxMinValue(
            mode.upperLimit, mode.lowerLimit, mLocalDevices.eDeviceType == DeviceType.HWM
        )

        icMode.setImageResource(mode.icon)

        (parentFragment as HomeFragmentWifi).switchActionBarIconsToLight()

        val isOff = mode.mode == RemoteMode.OFF

        // The fat temperature view is always hidden here, and the standard view shows for every
        // mode except OFF.
        fragment_temperatute_fat.visibility = getViewVisibility(false)
        fragment_temperatute_vie.visibility = getViewVisibility(!isOff)
        timer(!isOff)

        fragment_wifi_mode_thermostat_message_off.visibility = getViewVisibility(isOff)

        fragment_temperatute_vie.setPercentageType(false)
        fragment_temperatute_vie.setSettingC(mode.nowTargetTemperature)

        // Both callbacks capture this mode and are replaced on each call, so later temperature
        // changes target the latest mode.
        fragment_temperatute_vie.setBack {
            viewModel.setTargetTemperature(mode, it)
        }
        fragment_temperatute_fat.setBack {
            viewModel.setTargetTemperature(mode, it)
            fragment_wifi_mode_thermostat_fat.fatStr(it)
        }

        setBarColor(mode.mode)

        // FAN hides the panel, OFF hides both icon and panel. Other modes show them only when
        // haveFatIcon is true and the fan is not Auto; otherwise visibility is left unchanged.
        if (mode.mode == RemoteMode.FAN) {
            fanV(false)
        } else if (mode.mode == RemoteMode.OFF) {
            fanIcon(false)
        } else {
            if (viewModel.haveFatIcon().value == true) {
                if (viewModel.fanValue().value != Model.Auto.value) fanIcon(true)
            }
        }
    }

    internal fun fanIcon(visibility: Boolean) {
        // Sets the icon and the fan panel together; fanV alone changes only the panel.
        icFan.visibility = getViewVisibilityTransparent(visibility)
        fanV(visibility)
    }

    internal fun fanV(visibility: Boolean) {
        fragment_wifi_mode_thermostat_fat.visibility =
            getViewVisibilityTransparent(visibility)
    }

    /**
     * Keeps the mode icon visible with the off drawable so a tap can still turn the device on.
     */
    fun off() {
        icMode.setImageResource(R.drawable.ic_mode_off_black)
        fragment_temperatute_vie.visibility = getViewVisibility(false)
        fragment_temperatute_fat.visibility = getViewVisibility(false)
        timer(false)
        model_lin_StatusError.visibility = getViewVisibility(false)
        fragment_wifi_mode_thermostat_message_off.visibility = getViewVisibility(true)
    }

    /**
     * Does not restore the temperature views; setAutoMode does that when the mode arrives.
     */
    fun on() {
        icMode.visibility = getViewVisibility(true)
        timer(true)
        model_lin_StatusError.visibility = getViewVisibility(true)
        fragment_wifi_mode_thermostat_message_off.visibility = getViewVisibility(false)
    }

    private fun networkError(it: Boolean) {
        // Hides the whole content area while the error message shows, and shows it again when the
        // error clears.
        content.visibility = getViewVisibility(!it)
        fragment_wifi_mode_thermostat_message_network.visibility = getViewVisibility(it)
    }

    private fun timer(it: Boolean) {
        icTimerOnOff.visibility = getViewVisibility(it)
    }

    /**
     * Builds a snapshot of the current mode, target temperature, limits and fan setting. Any
     * exception yields null instead of a partial object.
     */
    fun getTempMode(): TempQuickMode? {
        return try {
            val current = viewModel.nowMode.value
            val fan = viewModel.fanValue().value
            TempQuickMode(
                GsonUtils.toJson(mLocalDevices.deviceIds),
                current?.value,
                current?.nowTargetTemperature,
                fan,
                mLocalDevices.eDeviceType,
                current?.upperLimit,
                current?.lowerLimit,
                viewModel.fan5Support().value
            )
        } catch (e: Exception) {
            null
        }
    }
    private fun showCleanDialog() {
        // Only the confirm callback acts, and it calls viewModel.clean.
        DialogUtils.showDialogMsgSureAndCancel(
            getString(R.string.string_dialog_clean_title),
            getString(R.string.string_dialog_clean_sure),
            getString(R.string.string_dialog_clean_cancel),
            getString(R.string.string_dialog_connect_error_hint), null
        ) { dialog, which ->
            viewModel.clean()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("WifiModeThermostatFragmentNew onDestroy")

    }

    override fun event(e: EventBean) {
        // Only DETAIL_INFO_REF events reload details; all other codes are ignored.
        if (e.code == Constants.EventCode.DETAIL_INFO_REF) viewModel.loadDetailOnce()
    }

    /**
     * The views passed in are ignored; this fragment's own two temperature views always go to the
     * base implementation.
     */
    override fun setBarColor(
        mode: RemoteMode,
        temperatureView: TemperatureView?,
        temperatureViewFat: TemperatureFatView?
    ) {
        val view = fragment_temperatute_vie
        val view2 = fragment_temperatute_fat
        super.setBarColor(mode, view, view2)
    }
}
