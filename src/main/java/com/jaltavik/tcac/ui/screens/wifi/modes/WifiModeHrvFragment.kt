/*
 * Shows and controls one Wi-Fi HRV device, taken from the LocalDevices in the fragment arguments.
 * initView builds a view model for that device, and initEvent needs it to have run first, because
 * the observers and click handlers use viewModel and mLocalDevices. The view model's LiveData
 * (loading, network error, off state, current mode, style icon and fat value) is rendered into the
 * layout. User actions go back the other way: a mode tap either switches the device on or opens a
 * picker whose choice goes to setTargetMode, the custom view sends target temperatures, and the
 * timer icon opens scheduling.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import android.app.ProgressDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.melvono.nativeandroid.util.getViewVisibility
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.modelColor
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.dialogs.ChooseModeDialogFragment
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import com.jaltavik.tcac.ui.screens.wifi.HomeFragmentWifi
import com.jaltavik.tcac.ui.screens.wifi.HomeFragmentWifiDirections
import com.jaltavik.tcac.utils.DialogUtils
import kotlinx.android.synthetic.main.fragment_wifi_mode_hrv.*
import org.koin.android.ext.android.inject

class WifiModeHrvFragment : BaseModeFragment() {

    private val api: TCACApiModule by inject()
    private val passwordManager: PasswordManager by inject()
    private val buildingManager: BuildingManager by inject()
    private lateinit var mLocalDevices: LocalDevices

    lateinit var viewModel: WifiModeHrvFragmentViewModel

    companion object {
        const val DEVICE_BEAN = "device_bean"
    }

    override fun initView() {
        // The cast to a non-null type fails if the DEVICE_BEAN argument is missing.
        mLocalDevices = arguments?.getSerializable(DEVICE_BEAN) as LocalDevices
        // The view model is scoped to this fragment and only ever gets the first device id, so an
        // empty deviceIds list throws here.
        viewModel = ViewModelProvider(
            this,
            WifiModeHrvFragmentViewModel.Factory(api, buildingManager, passwordManager,mLocalDevices.deviceIds[0], mLocalDevices.deviceType)
        ).get(WifiModeHrvFragmentViewModel::class.java)
    }

    override fun initEvent() {
        // The dialog is created on the first loading emission and then reused, so later show and
        // dismiss calls act on the same instance.
        var mProgressDialog :ProgressDialog? = null
        observe(viewModel.mHaveLoading){
            if(mProgressDialog==null){
                mProgressDialog = DialogUtils.showProgressDialog()
            }
            if(it){
                    mProgressDialog?.show()
            }else{
                    mProgressDialog?.dismiss()
            }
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
        observe(viewModel.mStyleIcon){
            fragment_hrv_vie.setStyleIcon(it)
        }
        observe(viewModel.mFat){
            fragment_hrv_vie.fatInt(it)
        }

        icTimerOnOff.setOnClickListener {
            // The schedule screen receives every device id as a JSON array, plus the device name,
            // or an empty string when the name is null.
            val action = HomeFragmentWifiDirections
                .actionHomeFragmentWifiToSchedueThermostatFragment(
                    GsonUtils.toJson(mLocalDevices.deviceIds),
                    mLocalDevices.name ?: "",
                    true,
                    mLocalDevices.deviceType,
                    true
                )
            findNavController().navigate(action)
        }
        icMode.setOnClickListener {
            // While off (or state unknown) a tap switches the device on; otherwise it opens the mode picker
            if (viewModel.mOff.value == true || viewModel.mOff.value == null) {
                viewModel.open()
            } else {
                // When the device is on, mAllModeData must already hold a value, or this throws.
                showModesDialog(viewModel.mAllModeData.value!!)
            }
        }
        // The view reports an integer, which is forwarded unchanged as the target temperature.
        fragment_hrv_vie.setBackInt {
            viewModel.setTargetTemperature(it)
        }
    }
    /**
     * The mode's icon is set first, but an Off mode then has it replaced by the off drawable
     * inside off().
     */
    fun setAutoMode(mode: SupportedMode) {
        icMode.setImageResource(mode.icon)
        if (mode.value == Constants.Model.Off.value) {
            off()
        } else {
            on()
        }
    }

    /**
     * When error is true the content is hidden and the network message is shown; when false it is
     * the reverse.
     */
    private fun networkError(error: Boolean) {
        content.setVisibility(getViewVisibility(!error))
        fragment_wifi_mode_thermostat_message_network.setVisibility(getViewVisibility(error))
    }

    /**
     * Uses white bars with dark icons; the cast below requires the parent fragment to be a
     * HomeFragmentWifi.
     */
    fun off() {
        icMode.setImageResource(R.drawable.ic_mode_off_black)
        fragment_hrv_vie.setVisibility(getViewVisibility(false))
        timer(false)
        fragment_wifi_mode_thermostat_message_off.setVisibility(
            getViewVisibility(
                true
            )
        )
        changeStatusBarColor(R.color.colorWhite)
        changeActionBarColor(R.color.colorWhite)
        (parentFragment as HomeFragmentWifi).switchActionBarIconsToDark()
    }

    fun on() {
        icMode.setVisibility(getViewVisibility(true))
        timer(true)
        fragment_hrv_vie.setVisibility(getViewVisibility(true))
        fragment_wifi_mode_thermostat_message_off.setVisibility(
            getViewVisibility(false)
        )
        // The bar colour is always the ventilation-automatic colour, whatever mode is active.
        changeActionBarColor(modelColor(Constants.Model.VentilationAutoMatic.value))
        changeStatusBarColor(modelColor(Constants.Model.VentilationAutoMatic.value))
        (parentFragment as HomeFragmentWifi).switchActionBarIconsToLight()
    }

    private fun timer(visibility: Boolean) {
        icTimerOnOff.setVisibility(getViewVisibility(visibility))
    }

    private fun showModesDialog(modes: List<SupportedMode>) {
        // Repeated taps while the picker is already showing do nothing, which prevents stacked
        // dialogs.
        if (childFragmentManager.findFragmentByTag("CHOOSE_MODE_DIALOG_FRAGMENT_TAG") != null) {
            return
        }
        // The picker is anchored at the icon's x position and a fixed 220dp, converted to pixels,
        // from the top.
        val x: Int = icMode.getX().toInt()
        val y: Int = SizeUtils.dp2px(220f)
        val fragment = ChooseModeDialogFragment.newInstance(x, y, ArrayList<SupportedMode>(modes))
        fragment.modeChangeListener = object : ChooseModeDialogFragment.ChangeModeListener {
            override fun changeMode(mode: RemoteViewMode) {
                fragment.dismiss()
                var selectSupportedMode: SupportedMode? = null
                // Modes are matched by name and the last match wins; if nothing matches, the !!
                // below throws.
                for (supportedMode in modes) {
                    if (mode.name == supportedMode.mode.name) {
                        selectSupportedMode = supportedMode
                    }
                }
                setAutoMode(selectSupportedMode!!)
                viewModel.setTargetMode(selectSupportedMode)
            }
        }
        fragment.show(
            childFragmentManager,
            "CHOOSE_MODE_DIALOG_FRAGMENT_TAG"
        )
    }

    override fun onResume() {
        super.onResume()
        // mIsDestroy is false only between resume and pause, which tells the view model whether
        // the screen is in the foreground.
        viewModel.mIsDestroy = false
        when (viewModel.mOff.value) {
            true -> off()
            false -> on()
            // With no on/off state received yet, the UI is left as it is.
            null -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.mIsDestroy = true
    }

    override fun getLayoutResourceId() = R.layout.fragment_wifi_mode_hrv

    override fun isUserEvent() = true
}
