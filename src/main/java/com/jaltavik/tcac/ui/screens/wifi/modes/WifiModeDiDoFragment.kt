/*
 * Shows and controls one switched device (light, door, curtains, blinds or ventilation) from a
 * serialized LocalDevices passed in the arguments. initView builds a view model for the first
 * device id and asks it to load local state. Its LiveData then drive the status image, the switch
 * position and the visibility of the switch and the timer icon. Toggling the switch goes back
 * through the view model's setApi, and the timer icon opens the schedule screen for all of the
 * device ids. viewModel is lateinit, so initView must run before onResume or onPause touch
 * mIsDestroy.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.melvono.nativeandroid.util.getViewVisibility
import com.blankj.utilcode.util.GsonUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.event.EventBean
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import com.jaltavik.tcac.ui.screens.wifi.HomeFragmentWifiDirections
import com.jaltavik.tcac.ui.view.SwitchImageView
import org.koin.android.ext.android.inject

class WifiModeDiDoFragment : BaseModeFragment() {
    private val api: TCACApiModule by inject()
    private val passwordManager: PasswordManager by inject()
    private val buildingManager: BuildingManager by inject()
    private val localOtherDeviceManager: LocalOtherDeviceManager by inject()
    private lateinit var viewModel: WifiModeDiDoFragmentViewModel
    private lateinit var mLocalDevices: LocalDevices

    override fun getLayoutResourceId(): Int = R.layout.fragment_wifi_mode_lamp

    override fun initView() {
        // A missing or null argument makes this non-null cast throw, so callers must put a
        // LocalDevices under DEVICE_BEAN.
        mLocalDevices = arguments?.getSerializable(DEVICE_BEAN) as LocalDevices
        // Only the first id reaches the view model, and an empty deviceIds list throws here.
        val ids = mLocalDevices.deviceIds[0]
        viewModel = ViewModelProvider(
            this, WifiModeDiDoFragmentViewModel.Factory(
                api,
                buildingManager,
                passwordManager,
                localOtherDeviceManager,
                ids,
                mLocalDevices.deviceType
            )
        ).get(WifiModeDiDoFragmentViewModel::class.java)
        viewModel.loadLocal()
    }

    override fun initEvent() {

        viewModel.run {
            // Until mDataBoolean reports, the status image is drawn in its off state for the known
            // type.
            observe(mLocalDeviceType) { type ->
                setImg(type, false)
            }
            observe(mDataBoolean) {
                // If the type has not arrived yet, the image is skipped but the switch still
                // follows the on/off value.
                viewModel.mLocalDeviceType.value?.let { it1 -> setImg(it1, it) }
                view?.findViewById<SwitchImageView>(R.id.fragment_wifi_mode_lamp_switch)!!
                    .setCheck(it)
            }
            // The switch and the timer icon always share one visibility, taken from the same
            // boolean.
            observe(mDateDoDevice) {
                view?.findViewById<SwitchImageView>(R.id.fragment_wifi_mode_lamp_switch)!!
                    .visibility = it.getViewVisibility()
                view?.findViewById<AppCompatImageView>(R.id.icTimerOnOff)!!.visibility =
                    it.getViewVisibility()
            }
        }
        view?.findViewById<SwitchImageView>(R.id.fragment_wifi_mode_lamp_switch)!!
            .change { check ->
                viewModel.run {
                    // The new checked state is handed to the view model, which decides how to send
                    // it.
                    setApi(check)
                }
            }
        view?.findViewById<AppCompatImageView>(R.id.icTimerOnOff)!!.setOnClickListener() {
            // Every id is sent as a JSON array here, unlike the view model, which only sees the
            // first one.
            val ids = GsonUtils.toJson(mLocalDevices.deviceIds)
            val buildingName = mLocalDevices.name.orEmpty()
            // The device type name is fixed to DODevice whatever mLocalDevices.deviceType holds,
            // and both flags are passed as true.
            val action = HomeFragmentWifiDirections.actionHomeFragmentWifiToSchedueThermostatFragment(
                ids,
                buildingName,
                true,
                DeviceType.DODevice.name,
                true
            )
            this@WifiModeDiDoFragment.findNavController().navigate(action)
        }
    }

    /**
     * Light and Door test isOn in opposite order but pick the on image when isOn is true. Any
     * other type leaves the current image unchanged.
     */
    fun setImg(it: DeviceType, isOn: Boolean) {
        when (it) {
            DeviceType.Light -> view?.findViewById<AppCompatImageView>(R.id.fragment_wifi_mode_lamp_img_sta)!!
                .apply {
                    if (!isOn) setImageResource(R.drawable.ic_di_do_lamp_off)
                    else setImageResource(R.drawable.ic_di_do_lamp_on)
                }
            DeviceType.Door -> view?.findViewById<AppCompatImageView>(R.id.fragment_wifi_mode_lamp_img_sta)!!
                .apply {
                    if (isOn) setImageResource(R.drawable.ic_di_do_lock_on)
                    else setImageResource(R.drawable.ic_di_do_lock_off)
                }
            DeviceType.Curtains -> view?.findViewById<AppCompatImageView>(R.id.fragment_wifi_mode_lamp_img_sta)!!
                .apply {
                    if (isOn) setImageResource(R.drawable.ic_di_do_open_curtains)
                    else setImageResource(R.drawable.ic_di_do_close_curtains)
                }
            DeviceType.Blinds -> view?.findViewById<AppCompatImageView>(R.id.fragment_wifi_mode_lamp_img_sta)!!
                .apply {
                    if (isOn) setImageResource(R.drawable.ic_di_do_open_blinds)
                    else setImageResource(R.drawable.ic_di_do_close_blinds)
                }
            DeviceType.Vrf -> view?.findViewById<AppCompatImageView>(R.id.fragment_wifi_mode_lamp_img_sta)!!
                .apply {
                    if (isOn) setImageResource(R.drawable.ic_di_do_open_ven)
                    else setImageResource(R.drawable.ic_di_do_close_ven)
                }
            else -> {}
        }

    }

    override fun isUserEvent(): Boolean = true

    /**
     * Only REF_MODE_TAR events are handled. Their obj must be a SupportedMode, whose icon and
     * target temperature are shown.
     */
    override fun event(e: EventBean) {
        if (e.code == Constants.EventCode.REF_MODE_TAR) {
            val supportedMode = e.obj as SupportedMode
            view?.findViewById<AppCompatImageView>(R.id.icMode)!!
                .setImageResource(supportedMode.icon)
            view?.findViewById<AppCompatTextView>(R.id.txtDegrees)!!
                .setText(supportedMode.nowTargetTemperature.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model reads this flag to know whether the screen is visible. It is cleared on
        // resume and set again on pause.
        viewModel.mIsDestroy = false
    }

    override fun onPause() {
        super.onPause()
        viewModel.mIsDestroy = true
    }

    companion object {
        /**
         * Argument key under which callers place the LocalDevices read in initView.
         */
        const val DEVICE_BEAN = "device_bean"
    }
}
