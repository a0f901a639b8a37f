/*
 * Hosts the main thermostat screen: it watches HomeViewModel streams, swaps a child mode screen in
 * a fixed container, and toggles action-bar and status icons. Dialogs for fan, timer, mode choice,
 * errors and notices are shown through the child fragment manager under fixed tags, which both
 * stop duplicates and let view-model signals dismiss them by tag. A lifecycle callback registered
 * in onAttach reports to the view model whether the fan dialog is open. All observers are attached
 * in onActivityCreated before userLogin is called last, and onDestroyView hands back a white
 * status bar.
 */
package com.jaltavik.tcac.ui.screens.home

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.collection.ArraySet
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import by.melvono.blemodule.models.NoticeCode
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.RepairCode
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.getColor
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.ui.base.BaseMenuFragment
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.dialogs.ChooseModeDialogFragment
import com.jaltavik.tcac.ui.dialogs.FanDialogFragment
import com.jaltavik.tcac.ui.dialogs.NoticeDialogFragment
import com.jaltavik.tcac.ui.dialogs.StatusErrorDialogFragment
import com.jaltavik.tcac.ui.dialogs.timer.TimerAutoOnOffDialogFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeAutoFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeCoolFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeDehumidifyTemperatureFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeDnFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeFanFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeHeatFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeOffFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeRejectedFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeSmartDryFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeStandByFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeSystemStopFragment
import kotlinx.android.synthetic.main.fragment_home.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseMenuFragment(), ModeSwitcher {

    companion object {
        /**
         * Key in the error map whose presence selects the repair-code dialog instead of the notice
         * list in showErrorDialog.
         */
        private const val ERROR_KEY = "ERROR_INDICATION_KEY"
    }


    private val viewModel by viewModel<HomeViewModel>()

    override fun getLayoutResourceId(): Int = R.layout.fragment_home

    /**
     * Keeps the view model's opened-dialog flag in step with the fan dialog's attach and detach
     * events; other dialogs do not change the flag.
     */
    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            super.onFragmentAttached(fm, f, context)
            if (f is FanDialogFragment) {
                viewModel.setOpenedDialogFlag(true)
            }
        }

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            super.onFragmentDetached(fm, f)
            if (f is FanDialogFragment) {
                // On detach the flag is recomputed from whether a fragment is still registered
                // under the fan tag, not simply set to false.
                viewModel.setOpenedDialogFlag(childFragmentManager.findFragmentByTag("TAG_FAN_DIALOG") != null)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered before any child dialog can attach; the recursive flag also reports fragments
        // nested inside child fragments.
        childFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupClickListeners()
        // These observers have empty bodies, but the values are still read directly: supported
        // modes in showModesDialog and errors in showErrorDialog, both through .value.
        observe(viewModel.getConnectionData()) { }

        observe(viewModel.supportedModesData()) { }

        observe(viewModel.getErrorData()) { }

        observe(viewModel.getTitleData()) { txtTitle.text = it }

        observe(viewModel.isActionBarDarkOrLightData()) {
            if (it) {
                switchActionBarIconsToDark()
            } else {
                switchActionBarIconsToLight()
            }
        }

        // The three navigation streams leave this screen for the empty-pairing, splash or Wi-Fi
        // home destinations whatever value they carry.
        observe(viewModel.showEmptyViewData()) { findNavController().navigate(R.id.action_homeFragment_to_pairThermostatEmptyFragment) }

        observe(viewModel.showSplashScreenData()) { findNavController().navigate(R.id.action_homeFragment_to_splashFragment) }

        observe(viewModel.showGoWifiHome()) { findNavController().navigate(R.id.action_homeFragment_to_homeFragmentWifi) }

        // Each mode value goes through switchToMode, which picks the child screen and sometimes
        // the status bar.
        observe(viewModel.getModeData(), ::switchToMode)

        observe(viewModel.showModeIconData()) {
            icMode.visibility = getViewVisibility(show = it)
        }

        observe(viewModel.setModeDebounceData()) {
            // While a mode change is debouncing, the mode icon stops accepting taps.
            icMode.isClickable = !it
        }

        observe(viewModel.disableModeIconData(), ::shouldBeDisabledModeIcon)

        observe(viewModel.showSelectModeDialogData()) {
            showModesDialog()
        }

        observe(viewModel.showFanIconData()) {
            icFan.visibility = getViewVisibility(show = it)
        }

        observe(viewModel.showTimerIconData()) {
            icTimerOnOff.visibility = getViewVisibility(show = it)
        }

        observe(viewModel.showErrorIconData()) {
            icStatusError.visibility = getViewVisibility(show = it)
            // The error click listener is attached only when the icon is shown; hiding the icon
            // does not remove it.
            if (it) icStatusError.setOnClickListener {
                showErrorDialog()
            }
        }

        observe(viewModel.showPreHeatingIconData()) {
            icStatusPreHeat.visibility = getViewVisibility(show = it)
        }

        observe(viewModel.showSelfCleaningIconData()) {
            icStatusSelfCleaning.visibility = getViewVisibility(show = it)
        }

        observe(viewModel.showCentralControlLockIconData()) {
            icStatusCentralLock.visibility = getViewVisibility(show = it)
        }

        observe(viewModel.showChildLockIconData()) {
            icStatusChildLock.visibility = getViewVisibility(show = it)
        }

        observe(viewModel.showStandByIconData()) {
            icStatusStandBy.visibility = getViewVisibility(show = it)
        }

        observe(viewModel.showTestRunIconData()) {
            icStatusTestRun.visibility = getViewVisibility(show = it)
        }

        observe(viewModel.getCloseTimerDialogData()) {
            // The timer dialog has its own close stream; the general close stream below does not
            // include its tag.
            if (it) closeDialogs("TIMER_AUTO_ON_OFF_DIALOG_TAG")
        }

        observe(viewModel.showAdvanceMenu()){
            txtAdvanced.visibility = getViewVisibility(show = it)
            txtAdvancedDivider.visibility = getViewVisibility(show = it)
        }

        observe(viewModel.getCloseDialogsData()) {
            if (it) {
                // Dismisses fan, mode-choice and status-error dialogs together; tags with no
                // dialog are skipped.
                closeDialogs("TAG_FAN_DIALOG", "CHOOSE_MODE_DIALOG_FRAGMENT_TAG", "STATUS_ERROR_DIALOG_TAG")
            }
        }

        // Called only after every observer above is attached.
        viewModel.userLogin()
    }

    /**
     * Disabling takes effect only while the mode is OFF or NOT_INITIALIZED; in any other mode a
     * true value leaves the icon's tint and listener as they were. Enabling clears the tint and
     * reinstalls the same listener that setupClickListeners sets.
     */
    private fun shouldBeDisabledModeIcon(isDisabled: Boolean) {
        if (isDisabled) {
            if (viewModel.getModeData().value == RemoteViewMode.OFF || viewModel.getModeData().value == RemoteViewMode.NOT_INITIALIZED) {
                icMode.setOnClickListener(null)
                icMode.setColorFilter(getColor(R.color.colorButtonInactive))
            }
        } else {
            icMode.colorFilter = null
            icMode.setOnClickListener {
                viewModel.icModeClicked()
            }
        }

    }

    /**
     * Only fragments found under a tag and that are DialogFragments are dismissed; unknown tags
     * are ignored.
     */
    private fun closeDialogs(vararg dialogTags: String) {
        for (dialogTag in dialogTags) {
            (childFragmentManager.findFragmentByTag(dialogTag) as? DialogFragment)?.dismiss()
        }
    }

    /**
     * Reads the latest error map. If it has ERROR_KEY, only a RepairCode under that key produces
     * the status-error dialog, and any other value there shows nothing. Otherwise every NoticeCode
     * value is gathered for the notice dialog. Example: a map holding "a" to a NoticeCode and "b"
     * to a String gives a one-item notice list.
     */
    private fun showErrorDialog() {
        val data = viewModel.getErrorData().value
        if (data != null) {
            if (data.containsKey(ERROR_KEY)) {
                val valueObj = data[ERROR_KEY]
                val value = valueObj as? RepairCode
                if (value != null) {
                    StatusErrorDialogFragment.newInstance(
                        value.addressToString,
                        value.codeToString,
                        value.isBackup()
                    ).show(
                        childFragmentManager,
                        "STATUS_ERROR_DIALOG_TAG"
                    )
                }
            } else if (data.isNotEmpty()) {
                // mutableMapOf keeps insertion order, so the notice list follows the order of the
                // error map's entries.
                val map = mutableMapOf<String, NoticeCode>()
                data.entries.forEach { (key, value) ->
                    if (value is NoticeCode) {
                        map[key] = value
                    }
                }
                val result = map.map { it.value }
                // A non-empty map with no NoticeCode values shows no dialog.
                if (result.isNotEmpty()) {
                    NoticeDialogFragment.newInstance(result)
                        .show(childFragmentManager, "NoticeDialogFragment")
                }
            }
        }

    }

    /**
     * The argument is a color resource id, resolved against the fragment's context before it is
     * applied.
     */
    override fun changeActionBarColor(color: Int) {
        cnstrActionBar.setBackgroundColor(ContextCompat.getColor(requireContext(), color))
    }

    /**
     * The icon is made visible first if it was GONE, so setting an icon always shows it.
     */
    override fun changeModeIcon(icon: Int) {
        if (icMode.visibility == View.GONE) {
            showModeIcon()
        }
        icMode.setImageResource(icon)
    }

    override fun showModeIcon() {
        icMode.visibility = View.VISIBLE
    }

    override fun hideModeIcon() {
        icMode.visibility = View.GONE
    }

    /**
     * The argument is a color resource id. On API 23 and above, setting SYSTEM_UI_FLAG_VISIBLE
     * clears every system UI flag, including the light-status-bar flag, so status icons draw light
     * on the mode color.
     */
    override fun changeStatusBarColor(color: Int) {
        val window = activity?.window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(requireContext(), color)
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the white status bar when the view goes, so the mode color does not carry over
        // to the next screen.
        switchToLightStatusBar()
    }

    /**
     * White background with the light-status-bar flag on API 23 and above, giving dark icons. Both
     * steps return early when the fragment has no activity.
     */
    private fun switchToLightStatusBar() {
        val window: Window = activity?.window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * The mode icon listener set here may later be cleared or reinstalled by
     * shouldBeDisabledModeIcon.
     */
    private fun setupClickListeners() {
        txtTitle.setOnClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_pairThermostatRoomsFragment)
        }

        icTimerOnOff.setOnClickListener {
            showAutoOnOffTimer()
        }

        icFan.setOnClickListener {
            showFanDialog()
        }

        icMenu.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }

        icMode.setOnClickListener {
            viewModel.icModeClicked()
        }

        icQuickModes.setOnClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_quickModesFragment)
        }
    }

    private fun showFanDialog() {
        // A second tap while the fan dialog exists does nothing; the dialog gets the current mode,
        // or ON when no mode is known yet.
        if (childFragmentManager.findFragmentByTag("TAG_FAN_DIALOG") != null) return
        FanDialogFragment.newInstance(viewModel.getModeData().value ?: RemoteViewMode.ON)
            .show(childFragmentManager, "TAG_FAN_DIALOG")
    }

    private fun showAutoOnOffTimer() {
        if (childFragmentManager.findFragmentByTag("TIMER_AUTO_ON_OFF_DIALOG_TAG") != null) return
        TimerAutoOnOffDialogFragment.newInstance().show(childFragmentManager, "TIMER_AUTO_ON_OFF_DIALOG_TAG")
    }

    /**
     * Builds the mode menu at the mode icon's position. OFF is always listed and its enabled state
     * comes from the central-lock on/off permission; every other entry uses the modes permission,
     * and both default to true without lock data. Returns without a dialog when supported modes
     * are unknown.
     */
    private fun showModesDialog() {
        if (childFragmentManager.findFragmentByTag("CHOOSE_MODE_DIALOG_FRAGMENT_TAG") != null) return
        val x: Int = icMode.x.toInt()
        val y: Int = icMode.y.toInt()
        val isOnEnabled: Boolean = viewModel.getCentralControlLockData().value?.enabledOnOff ?: true
        val modesEnabled: Boolean = viewModel.getCentralControlLockData().value?.enabledModes ?: true
        val modes: ArraySet<RemoteMode> = viewModel.supportedModesData().value ?: return

        val offMode = SupportedMode(R.drawable.ic_mode_off_black, getString(R.string.off), RemoteMode.OFF, isOnEnabled)
        val autoMode = SupportedMode(R.drawable.ic_mode_auto, getString(R.string.auto), RemoteMode.AUTO_HEAT, modesEnabled)
        val coolMode = SupportedMode(R.drawable.ic_mode_cool, getString(R.string.cool), RemoteMode.COOL, modesEnabled)
        val heatMode = SupportedMode(R.drawable.ic_mode_heat, getString(R.string.heat), RemoteMode.HEAT, modesEnabled)
        val dryMode = SupportedMode(R.drawable.ic_mode_dehumidify, getString(R.string.dry), RemoteMode.REGULAR_DRY_MEDIUM, modesEnabled)
        val smartDryMode = SupportedMode(R.drawable.ic_mode_smart_dry, getString(R.string.smart_dry), RemoteMode.SMART_DRY_40, modesEnabled)
        val fanMode = SupportedMode(R.drawable.ic_mode_fan, getString(R.string.fan), RemoteMode.FAN, modesEnabled)

        // Each menu item is a single object, so supported modes that map to the same item, such as
        // AUTO_HEAT and AUTO_COOL, add it to the set only once.
        val modesToDisplay = mutableSetOf<SupportedMode>()
        modesToDisplay.add(offMode)

        modes.forEach {
            when (it) {
                RemoteMode.OFF -> {
                    /* do nothing*/
                }
                RemoteMode.AUTO_HEAT, RemoteMode.AUTO_COOL -> modesToDisplay.add(autoMode)
                RemoteMode.COOL -> modesToDisplay.add(coolMode)
                RemoteMode.HEAT -> modesToDisplay.add(heatMode)
                RemoteMode.REGULAR_DRY_LOW, RemoteMode.REGULAR_DRY_MEDIUM, RemoteMode.REGULAR_DRY_HIGH -> {
                    // The dry item is removed before its mode changes and then added back, so the
                    // set holds one dry entry carrying the last dry level in the supported-mode
                    // order.
                    modesToDisplay.remove(dryMode)
                    dryMode.mode = it
                    modesToDisplay.add(dryMode)
                }
                RemoteMode.SMART_DRY_40, RemoteMode.SMART_DRY_45, RemoteMode.SMART_DRY_50, RemoteMode.SMART_DRY_55, RemoteMode.SMART_DRY_60 -> {
                    // Any supported smart-dry level is offered as SMART_DRY_40.
                    smartDryMode.mode = RemoteMode.SMART_DRY_40
                    modesToDisplay.add(smartDryMode)
                }
                RemoteMode.FAN -> modesToDisplay.add(fanMode)
                else -> {}
            }
        }
        // Sorting descending and then reversing gives ascending order of mode.
        val listMode: List<SupportedMode> = modesToDisplay.sortedByDescending { it.mode }.reversed()
        val dialog = ChooseModeDialogFragment.newInstance(x, y, ArrayList(listMode))
        dialog.modeChangeListener = object : ChooseModeDialogFragment.ChangeModeListener {
            // The chosen mode goes to the view model and the dialog closes itself; the screen then
            // changes through the mode observer.
            override fun changeMode(mode: RemoteViewMode) {
                viewModel.setMode(mode)
                dialog.dismiss()
            }

        }

        dialog.show(childFragmentManager, "CHOOSE_MODE_DIALOG_FRAGMENT_TAG")
    }

    /**
     * Picks the child screen for a mode. OFF, REJECTED, STANDBY, DN, SYSTEM_STOP and
     * NOT_INITIALIZED also switch to the white status bar. NOT_INITIALIZED reuses the rejected
     * screen, ON keeps whatever screen is showing, and only the auto modes set the mode icon here.
     */
    private fun switchToMode(mode: RemoteViewMode) {
        when (mode) {
            RemoteViewMode.OFF -> {
                changeChildFragment(ModeOffFragment())
                switchToLightStatusBar()
            }
            RemoteViewMode.AUTO_HEAT, RemoteViewMode.AUTO_COOL -> {
                changeChildFragment(ModeAutoFragment())
                changeModeIcon(R.drawable.ic_mode_auto)
            }
            RemoteViewMode.COOL -> changeChildFragment(ModeCoolFragment())
            RemoteViewMode.HEAT -> changeChildFragment(ModeHeatFragment())
            RemoteViewMode.REGULAR_DRY_LOW, RemoteViewMode.REGULAR_DRY_MEDIUM, RemoteViewMode.REGULAR_DRY_HIGH -> changeChildFragment(ModeDehumidifyTemperatureFragment())
            RemoteViewMode.SMART_DRY_45, RemoteViewMode.SMART_DRY_60, RemoteViewMode.SMART_DRY_50, RemoteViewMode.SMART_DRY_40, RemoteViewMode.SMART_DRY_55 -> changeChildFragment(ModeSmartDryFragment())
            RemoteViewMode.FAN -> changeChildFragment(ModeFanFragment())
            RemoteViewMode.REJECTED -> {
                changeChildFragment(ModeRejectedFragment())
                switchToLightStatusBar()
            }
            RemoteViewMode.STANDBY -> {
                changeChildFragment(ModeStandByFragment())
                switchToLightStatusBar()
            }
            RemoteViewMode.DN -> {
                changeChildFragment(ModeDnFragment())
                switchToLightStatusBar()
            }
            RemoteViewMode.SYSTEM_STOP -> {
                changeChildFragment(ModeSystemStopFragment())
                switchToLightStatusBar()
            }
            RemoteViewMode.NOT_INITIALIZED -> {
                changeChildFragment(ModeRejectedFragment())
                switchToLightStatusBar()
            }
            RemoteViewMode.ON -> { /*do nothing*/
            }
            else -> {}
        }
    }

    /**
     * Replaces the child only when none exists or its class differs. For example, going from
     * REGULAR_DRY_LOW to REGULAR_DRY_HIGH keeps the existing dehumidify screen instance.
     */
    private fun changeChildFragment(fragment: BaseModeFragment) {
        val oldFragment = childFragmentManager.findFragmentByTag("ModeFragment")
        if (oldFragment == null || fragment::class.java != oldFragment::class.java) {
            childFragmentManager.beginTransaction()
                .replace(R.id.childFragmentContainer, fragment, "ModeFragment")
                .commit()
        }

    }

    /**
     * White menu, star, title and chevron, applied when the action-bar flag is false.
     */
    private fun switchActionBarIconsToLight() {
        icMenu.setImageResource(R.drawable.ic_menu_white)
        icQuickModes.setImageResource(R.drawable.ic_star_white)
        txtTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_bottom_white))
    }

    /**
     * Black and gray variants, applied when the action-bar flag is true.
     */
    private fun switchActionBarIconsToDark() {
        icMenu.setImageResource(R.drawable.ic_menu_black)
        icQuickModes.setImageResource(R.drawable.ic_star_gray)
        txtTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlack))
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_bottom_gray))
    }
}
