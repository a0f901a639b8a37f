/*
 * Shows one Wi-Fi device's mode and target temperature and sends the user's changes back. initView
 * reads the LocalDevices argument and builds the view model from its first device id and type.
 * initEvent uses that view model, so it relies on initView having run first. Observers then drive
 * the loading dialog, the network-error view, the on/off state, the mode icon and the
 * temperatures. Mode picks from the dialog and temperature drags go back through the view model,
 * and onResume and onPause set its mIsDestroy flag.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import android.app.ProgressDialog
import androidx.lifecycle.ViewModelProvider
import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.util.getViewVisibility
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.dialogs.ChooseModeDialogFragment
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import com.jaltavik.tcac.ui.view.TemperatureFatView
import com.jaltavik.tcac.ui.view.TemperatureView
import com.jaltavik.tcac.utils.DialogUtils
import kotlinx.android.synthetic.main.fragment_wifi_mode_hexe.*
import org.koin.android.ext.android.inject

class WifiModeHexeFragment : BaseModeFragment() {
    private val api: TCACApiModule by inject()
    private val passwordManager: PasswordManager by inject()
    private val buildingManager: BuildingManager by inject()
    private lateinit var mLocalDevices: LocalDevices
    override fun isUserEvent(): Boolean = true

    override fun getLayoutResourceId(): Int = R.layout.fragment_wifi_mode_hexe

    lateinit var viewModel: WifiModeHexeFragmentViewModel

    override fun initView() {
        // The arguments must hold a LocalDevices under DEVICE_BEAN; if they are missing, the cast
        // to a non-null type throws.
        mLocalDevices = arguments?.getSerializable(DEVICE_BEAN) as LocalDevices
        // Only deviceIds[0] reaches the view model, so an empty id list throws here.
        viewModel = ViewModelProvider(
            this,
            WifiModeHexeFragmentViewModel.Factory(
                api,
                buildingManager,
                passwordManager,
                mLocalDevices.deviceIds[0],
                mLocalDevices.deviceType
            )
        ).get(WifiModeHexeFragmentViewModel::class.java)
    }

    override fun initEvent() {
        // One dialog is shared across every loading emission: it is created on the first emission,
        // even a false one, and then only shown or dismissed.
        var progressDialog: ProgressDialog? = null

        observe(this, viewModel.mHaveLoading) { haveLoading ->
            if (progressDialog == null) progressDialog = DialogUtils.showProgressDialog()
            if (haveLoading) progressDialog?.show()
            else progressDialog?.dismiss()
        }
        observe(this, viewModel.mNetError) { isShow ->
            networkError(isShow)
        }

        observe(this, viewModel.mOff) { isShow ->
            if (isShow) off()
            else on()
        }

        observe(this, viewModel.mNowModeData) { mode ->
            setAutoMode(mode)
        }

        // The increment is turned into a Float by way of its string form.
        observe(this, viewModel.temperatureIncrement){ increment ->
            fragment_temperatute_vie.setIncrementValue(increment.value.toString().toFloat())
        }

        observe(this, viewModel.mCurrentTemperature){ temperature ->
            fragment_temperatute_vie.setNow(temperature,mLocalDevices.eDeviceType == DeviceType.HWM)
        }

        icMode.setOnClickListener {
            // A null mOff means no state has arrived yet and counts as off, so the tap asks the
            // view model to open. Otherwise mAllListShowModeData must already be set, or the !!
            // throws.
            if (viewModel.mOff.value == true || viewModel.mOff.value == null) {
                viewModel.open()
            } else {
                showModesDialog(viewModel.mAllListShowModeData.value!!)
            }
        }

        showSetting(false)
    }

    /**
     * Applies a mode to the screen. It sets the icon, the limits, the on/off state, the bar color
     * and the target. It then rebinds the temperature callback, so later drags send targets for
     * this mode.
     */
    fun setAutoMode(mode: SupportedMode) {
        icMode.setImageResource(mode.icon)
        //设置温度显示的极限
        fragment_temperatute_vie.setMaxMinValue(
            mode.upperLimit,
            mode.lowerLimit,
            mLocalDevices.eDeviceType == DeviceType.HWM
        )

        // A mode whose value equals Off's shows the off state even though it arrived as a mode.
        if (mode.value == Constants.Model.Off.value) {
            off()
        } else {
            on()
        }
        setBarColor(mode.mode)
        fragment_temperatute_vie.setSettingC(mode.nowTargetTemperature)
        fragment_temperatute_vie.setBack { temperature ->
            viewModel.setTargetTemperature(mode, temperature)
        }

    }


    private fun networkError(show: Boolean) {
        content.visibility = getViewVisibility(!show)
        fragment_wifi_mode_thermostat_message_network.visibility = getViewVisibility(show)
    }

    fun off() {
        icMode.setImageResource(R.drawable.ic_mode_off_black)
        showSetting(false)
        timer(false)
        fragment_wifi_mode_thermostat_message_off.visibility = getViewVisibility(true)
        setBarColor(RemoteMode.OFF)
    }

    fun on() {
        icMode.visibility = getViewVisibility(true)
        timer(true)
        // Any mode other than Fan shows the temperature setting. While the current mode is Fan it
        // stays hidden, and with no mode yet it shows.
        showSetting(viewModel.mNowModeData.value?.value != Constants.Model.Fan.value)
        fragment_wifi_mode_thermostat_message_off.visibility = getViewVisibility(false)
    }



    private fun showModesDialog(modes: List<SupportedMode>) {
        val fragmentTag = "CHOOSE_MODE_DIALOG_FRAGMENT_TAG"
        val prev = childFragmentManager.findFragmentByTag(fragmentTag)
        // A dialog already under this tag blocks a second one, which prevents stacked dialogs on
        // repeated taps.
        if (prev != null) return

        // The dialog is placed at the icon's x position, with a height of 220dp converted to
        // pixels.
        val x = icMode.x.toInt()
        val height = SizeUtils.dp2px(220f)
        val dialog = ChooseModeDialogFragment.newInstance(x, height, ArrayList(modes))
        dialog.modeChangeListener = object : ChooseModeDialogFragment.ChangeModeListener {
            override fun changeMode(mode: RemoteViewMode) {
                dialog.dismiss()
                var supportedMode: SupportedMode? = null
                // Modes are matched by name, and the last match wins. With no match, supportedMode
                // stays null and the !! below throws.
                for (bean in modes) {
                    if (mode.name == bean.mode.name) {
                        supportedMode = bean
                    }
                }
                // The screen updates to the picked mode before the view model is told of it.
                setAutoMode(supportedMode!!)
                viewModel.setTargetMode(supportedMode)
            }
        }
        dialog.show(childFragmentManager, fragmentTag)
    }

    override fun onResume() {
        super.onResume()
        // The flag is false only between resume and pause.
        viewModel.mIsDestroy = false

        //页面切换 这里需要刷新下主题的颜色
        val supportedMode = viewModel.mNowModeData.value
        // The bar color is reapplied only once a mode has been received.
        if(supportedMode!=null){
        LogUtils.e("changeActionBarColor: " + "WifiModeHexeFragment")

            setBarColor(supportedMode.mode)
        }

    }

    override fun onPause() {
        super.onPause()
        viewModel.mIsDestroy = true
    }

    companion object {
        const val DEVICE_BEAN = "device_bean"
    }

    private fun showSetting(show: Boolean) {
        fragment_temperatute_vie.visibility = getViewVisibility(show)
    }

    private fun timer(show: Boolean) {

    }

    override fun setBarColor(
        mode: RemoteMode,
        view: TemperatureView?,
        temperatureViewFat: TemperatureFatView?
    ) {
        // Uses this screen's temperature view in place of the one passed in, and keeps the passed
        // fat view.
        super.setBarColor(mode, fragment_temperatute_vie, temperatureViewFat)
    }


}
