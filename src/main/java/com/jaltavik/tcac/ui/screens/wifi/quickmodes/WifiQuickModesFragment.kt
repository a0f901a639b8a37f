/*
 * Shows a screen for a device's Wi-Fi quick modes. It has two mutually exclusive switches for high
 * power and sleep, two radio buttons for the home modes, and links to scheduling and custom
 * scenes. The fragment sends user actions to WifiQuickModesViewModel and redraws itself only from
 * that model's LiveData streams. The mode passed in the navigation arguments is stored in Koin so
 * other components can read it, and it is passed on to the custom scenes screen.
 */
package com.jaltavik.tcac.ui.screens.wifi.quickmodes

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.findNavController
import by.melvono.blemodule.models.QuickMode
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.event.EventBean
import com.jaltavik.tcac.event.sendEventBus
import com.jaltavik.tcac.models.TempQuickMode
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.custom.CustomProgressBar
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class WifiQuickModesFragment : BaseFragment() {
    companion object {
        /**
         * Key under which the incoming TempQuickMode is registered as a Koin property.
         */
        const val TEMP_QUICK_MODE = "TempQuickMode"
    }


    override fun getLayoutResourceId(): Int = R.layout.fragment_quick_modes_wifi
    private val viewModel: WifiQuickModesViewModel by viewModel()
    private lateinit var mTempQuickMode: TempQuickMode
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
            // mTempQuickMode must be assigned here, because the custom scenes click handler reads
            // it later.
            mTempQuickMode = WifiQuickModesFragmentArgs.fromBundle(requireArguments()).mode;
            getKoin().setProperty(TEMP_QUICK_MODE, mTempQuickMode)
            setToolbarTitle(getString(R.string.quick_modes))
        setupClickListeners()
        observeViewModel()
        setupCheckedChangeListeners()

        // Called last so that every observer and listener is attached before the first data
        // arrives.
        viewModel.load()
    }
    private fun observeViewModel() {
        viewModel.quickModesData.observe(viewLifecycleOwner) {
            if (it != null)
                setQuickMode(it)
        }
        // This stream and havePowerSleepData toggle the same four rows and dividers, so whichever
        // emits last decides their visibility.
        viewModel.showChangeModeFlow().observe(viewLifecycleOwner){
            requireView().findViewById<View>(R.id.dividerHighPowerModeBottom).setVisibility(it.getViewVisibility())
            requireView().findViewById<View>(R.id.dividerSleepModeBottom).setVisibility(it.getViewVisibility())
            requireView().findViewById<LinearLayout>(R.id.lnrHighPowerMode).setVisibility(it.getViewVisibility())
            requireView().findViewById<LinearLayout>(R.id.lnrSleepMode).setVisibility(it.getViewVisibility())
        }
        // While an operation is running, the progress bar is shown and both switches are made
        // non-clickable, so a second toggle cannot start before the first one finishes.
        viewModel.isProgressing().observe(this) {
            requireView().findViewById<CustomProgressBar>(R.id.progressBar).setVisibility(it.getViewVisibility())
            isSwitchEdit(!it)
        }
        viewModel.nowModel().observe(viewLifecycleOwner) {
            when (it) {
                Constants.WifiQuickHomeModes.GO_HOME -> {
                    requireView().findViewById<RadioButton>(R.id.quick_wifi_modes_txt_go_home).isChecked = true
                }
                Constants.WifiQuickHomeModes.TO_HOME -> {
                    requireView().findViewById<RadioButton>(R.id.quick_wifi_modes_txt_to_home).isChecked = true
                }
                else -> {

                }
            }
        }
        viewModel.havePowerSleepData.observe(viewLifecycleOwner) {
            requireView().findViewById<LinearLayout>(R.id.lnrHighPowerMode).setVisibility(it.getViewVisibility())
            requireView().findViewById<View>(R.id.dividerHighPowerModeBottom).setVisibility(it.getViewVisibility())
            requireView().findViewById<LinearLayout>(R.id.lnrSleepMode).setVisibility(it.getViewVisibility())
            requireView().findViewById<View>(R.id.dividerSleepModeBottom).setVisibility(it.getViewVisibility())
        }
    }

    /**
     * Sets at most one switch on: SLEEP turns high power off and sleep on, HIGH_POWER does the
     * reverse, and DISABLED clears both. Any other value leaves the switches unchanged. These
     * assignments do not call back into the view model, because the checked-change listeners
     * ignore changes that are not pressed.
     */
    private fun setQuickMode(quickMode: QuickMode) {
        when (quickMode) {
            QuickMode.SLEEP -> {
                requireView().findViewById<SwitchCompat>(R.id.switchHighPowerMode).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.switchSleepMode).isChecked = true
            }
            QuickMode.HIGH_POWER -> {
                requireView().findViewById<SwitchCompat>(R.id.switchSleepMode).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.switchHighPowerMode).isChecked = true
            }
            QuickMode.DISABLED -> {
                requireView().findViewById<SwitchCompat>(R.id.switchSleepMode).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.switchHighPowerMode).isChecked = false
            }
            else -> {

            }
        }
    }

    private fun isSwitchEdit(boolean: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switchHighPowerMode).isClickable = boolean
        requireView().findViewById<SwitchCompat>(R.id.switchSleepMode).isClickable = boolean
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatTextView>(R.id.txtScheduling).setOnClickListener {
            findNavController().navigate(R.id.action_wifiQuickModesFragment_to_schedueDevicesFragment)
        }
        requireView().findViewById<AppCompatTextView>(R.id.txtCustomScenes).setOnClickListener {
            // The custom scenes screen receives the same TempQuickMode this screen was opened
            // with.
            val action = WifiQuickModesFragmentDirections.actionWifiQuickModesFragmentToWifiCustomScenesFragment(mTempQuickMode)
            navController.navigate(action)
        }
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            back()
        }
        requireView().findViewById<RadioButton>(R.id.quick_wifi_modes_txt_go_home).setOnClickListener {
            viewModel.goHome()
        }
        requireView().findViewById<RadioButton>(R.id.quick_wifi_modes_txt_to_home).setOnClickListener {
            viewModel.toHome()
        }

        // Sends the system back press through the same back() as the toolbar icon, so the refresh
        // logic runs either way. The callback is tied to the view lifecycle and is removed when
        // the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                back()
            }
        })
    }

    /**
     * If the view model reports that an operation took place, a DETAIL_INFO_REF event is posted
     * with a 500 ms delay. Navigation happens immediately, so the event fires after this screen
     * has already gone back. If isOp is false or has no value, nothing is sent.
     */
    override fun back() {
        if (viewModel.isOp().value == true) {
           Handler().postDelayed({
                sendEventBus(EventBean(Constants.EventCode.DETAIL_INFO_REF, null))
            }, 500)
        }
        super.back()
    }
    private fun setupCheckedChangeListeners() {
        // Only user toggles are sent; programmatic isChecked updates are ignored
        requireView().findViewById<SwitchCompat>(R.id.switchHighPowerMode).setOnCheckedChangeListener { compoundButton, checked ->
            if (compoundButton.isPressed)
                viewModel.setQuickMode(QuickMode.HIGH_POWER, checked);
        }
        requireView().findViewById<SwitchCompat>(R.id.switchSleepMode).setOnCheckedChangeListener { compoundButton, checked ->
            if (compoundButton.isPressed)
                viewModel.setQuickMode(QuickMode.SLEEP, checked);
        }
    }
}
