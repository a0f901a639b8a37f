/*
 * Shows and controls the mode and target temperature of one device, through a view model built
 * from the first id in the LocalDevices passed as arguments. initView must run before initEvent,
 * because initEvent observes the viewModel that initView creates. Observers on the view model's
 * LiveData switch the loading dialog, the network error panel, the on or off layout, the mode icon
 * and the bar colour. A tap on the mode icon either powers the device on or opens a mode chooser.
 * A chosen mode is applied to the screen first and then sent to the view model.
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
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.dialogs.ChooseModeDialogFragment
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import com.jaltavik.tcac.ui.view.TemperatureFatView
import com.jaltavik.tcac.ui.view.TemperatureView
import com.jaltavik.tcac.utils.DialogUtils
import kotlinx.android.synthetic.main.fragment_wifi_mode_vrf.*
import org.koin.android.ext.android.inject

class WifiModeVRFFragment : BaseModeFragment() {

    private lateinit var mLocalDevices: LocalDevices

    internal lateinit var viewModel: WifiModeVRFFragmentViewModel

    override fun getLayoutResourceId(): Int = R.layout.fragment_wifi_mode_vrf

    private val api: TCACApiModule by inject()
    private val passwordManager: PasswordManager by inject()
    private val buildingManager: BuildingManager by inject()

    override fun isUserEvent(): Boolean = true

    override fun initView() {
        // Needs a LocalDevices under DEVICE_BEAN with at least one device id; only deviceIds[0]
        // and deviceType go into the factory.
        mLocalDevices = arguments?.getSerializable(DEVICE_BEAN) as LocalDevices

        val factory = WifiModeVRFFragmentViewModel.Factory(
            api, buildingManager, passwordManager,
            mLocalDevices.deviceIds[0], mLocalDevices.deviceType
        )
        // The provider is scoped to this fragment, so the factory only builds a new view model
        // when none exists yet for it.
        viewModel = ViewModelProvider(this, factory).get(WifiModeVRFFragmentViewModel::class.java)
    }

    override fun initEvent() {
        // The dialog is created on the first loading emission and reused for every later show or
        // dismiss.
        var dialog: ProgressDialog? = null
        observe(viewModel.mHaveLoading) {
            if (dialog == null) dialog = DialogUtils.showProgressDialog()
            if (it) dialog?.show() else dialog?.dismiss()
        }
        observe(viewModel.mNetError) {
            networkError(it)
        }
        observe(viewModel.mOff) {
            if (it) {
                off()
            } else {
                on()
            }
        }
        observe(viewModel.mNowModeData) {
            setAutoMode(it)
        }
        observe(viewModel.mFat) {
            fragment_temperatute_vie.fatStr(it)
        }
        fragment_temperatute_vie.fanSupportFive(false)
        // Values from the temperature view are mapped through Constants.foundFan3Speed; a null
        // result sends nothing, otherwise the enum's ordinal goes to setTargetTemperature.
        fragment_temperatute_vie.setBack { Constants.foundFan3Speed(it)?.let { s -> viewModel.setTargetTemperature(s.ordinal) } }

        icMode.setOnClickListener {
            // Turned off or not yet known: power on; otherwise offer the mode list
            var isOff: Boolean = (viewModel.mOff.value == true)
            if (!isOff) {
                isOff = viewModel.mOff.value == null
            }
            if (isOff) {
                viewModel.open()
            } else {
                // Opening the chooser needs mAllListShowModeData to already hold a list.
                val data = viewModel.mAllListShowModeData.value
                showModesDialog(data!!)
            }
        }
    }

    private fun networkError(show: Boolean) {
        // The content and the network message always take opposite visibility.
        content.visibility = getViewVisibility(!show)
        fragment_wifi_mode_thermostat_message_network.visibility =
            getViewVisibility(show)
    }

    internal fun setAutoMode(mode: SupportedMode) {
        icMode.setImageResource(mode.icon)
        // For the Off value, off() replaces the icon set just above with the off icon and sets the
        // OFF bar colour, and then the line below sets the colour from mode.mode.
        if (mode.value == Constants.Model.Off.value) {
            off()
        } else {
            on()
        }

        setBarColor(mode.mode)
    }

    fun off() {
        icMode.setImageResource(R.drawable.ic_mode_off_black)
        fragment_temperatute_vie.visibility = getViewVisibility(false)
        timer(false)
        fragment_wifi_mode_thermostat_message_off.visibility =
            getViewVisibility(true)

        setBarColor(RemoteMode.OFF)
    }

    fun on() {
        // Does not set an icon image; setAutoMode sets it before calling this.
        icMode.visibility = getViewVisibility(true)
        timer(true)

        fragment_temperatute_vie.visibility = getViewVisibility(true)
        fragment_wifi_mode_thermostat_message_off.visibility =
            getViewVisibility(false)
    }

    private fun timer(open: Boolean) {
    }


    private fun showModesDialog(modes: List<SupportedMode>) {
        // Skips the call if a chooser with this tag is already attached, so repeated taps do not
        // stack dialogs.
        if (childFragmentManager.findFragmentByTag("CHOOSE_MODE_DIALOG_FRAGMENT_TAG") != null) {
            return
        }



        // The horizontal offset is the icon's x position in pixels, and the vertical offset is
        // 220dp converted to pixels.
        val xOffset = icMode.x.toInt()
        val yOffset = SizeUtils.dp2px(220F)
        val chooseModeDialogFragment =
            ChooseModeDialogFragment.newInstance(xOffset, yOffset, ArrayList(modes))
        chooseModeDialogFragment.modeChangeListener = object :
            ChooseModeDialogFragment.ChangeModeListener {
            override fun changeMode(modeShow: RemoteViewMode) {
                chooseModeDialogFragment.dismiss()
                var target: SupportedMode? = null
                // Matches on the enum names; if several modes share a name, the last one wins.
                modes.forEach {
                    if (modeShow.name == it.mode.name) {
                        target = it
                    }
                }
                // The screen updates before the view model receives the new mode.
                setAutoMode(target!!)
                viewModel.setTargetMode(target!!)
            }
        }
        chooseModeDialogFragment.show(childFragmentManager, "CHOOSE_MODE_DIALOG_FRAGMENT_TAG")
    }

    override fun onResume() {
        super.onResume()
        // The flag is false while resumed and true after onPause.
        viewModel.mIsDestroy = false
        val data = viewModel.mNowModeData.value
        if (data != null) {
            LogUtils.e("changeActionBarColor: WifiModeVRFFragment")
            // Reapplies the bar colour of the current mode, since it may have changed while this
            // screen was not showing.
            setBarColor(data.mode)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.mIsDestroy = true
    }

    companion object {
        const val DEVICE_BEAN = "device_bean"
    }

    override fun setBarColor(mode: RemoteMode, temperatureView: TemperatureView?, temperatureViewFat: TemperatureFatView?) {
        // Passes temperatureView on unchanged, but always swaps the third argument for this
        // screen's temperature view.
        super.setBarColor(mode, temperatureView, fragment_temperatute_vie)
    }
}
