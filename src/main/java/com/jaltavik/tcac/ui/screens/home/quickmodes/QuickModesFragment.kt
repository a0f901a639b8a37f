/*
 * Shows and edits the device's quick mode and child lock through switch rows, backed by a
 * QuickModesViewModel supplied by Koin. Data moves both ways: observers on the view model's
 * LiveData set the switches, and checked-change listeners turn each switch change into a
 * setQuickMode or setChildLock call. Sleep and high power act as a mutually exclusive pair, and
 * DISABLED is sent only when both end up off. A separate boolean stream shows or hides both mode
 * rows and their dividers.
 */
package com.jaltavik.tcac.ui.screens.home.quickmodes

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.QuickMode
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.dialogs.OverwiteDisplaySettingsDialogFragment
import kotlinx.android.synthetic.main.fragment_quick_modes.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickModesFragment : BaseFragment() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_quick_modes

    private val viewModel by viewModel<QuickModesViewModel>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setToolbarTitle(getString(R.string.quick_modes))
        setupClickListeners()
        observeViewModel()
        // Observers are registered first, but LiveData delivers values only once the view
        // lifecycle is started, which comes after this method. So the first values already pass
        // through these listeners and are sent back to the view model when they change a switch.
        setupCheckedChangeListeners()
    }

    private fun observeViewModel() {
        viewModel.getConnectionStatus().observe(viewLifecycleOwner) {
            // Do nothing
        }

        viewModel.getChildLockData().observe(viewLifecycleOwner) { childLock ->
            if (childLock != null) setChildLock(childLock)
        }

        viewModel.getQuickModesData().observe(viewLifecycleOwner) { quickMode ->
            if (quickMode != null) setQuickMode(quickMode)
        }
        // One flag drives all four views, so the high-power and sleep rows and their dividers are
        // always shown or hidden together.
        viewModel.showChangeModeFlow().observe(viewLifecycleOwner) {
            dividerHighPowerModeBottom.visibility = it.getViewVisibility()
            dividerSleepModeBottom.visibility = it.getViewVisibility()
            lnrHighPowerMode.visibility = it.getViewVisibility()
            lnrSleepMode.visibility = it.getViewVisibility()
        }
    }

    /**
     * Setting isChecked notifies the listener only when the state actually changes, so a value
     * that already matches the switch is not sent back. Values other than LOCKED and UNLOCKED
     * leave the switch as it is.
     */
    private fun setChildLock(childLock: ChildLock) = when (childLock) {
        ChildLock.LOCKED -> switchChildLock.isChecked = true
        ChildLock.UNLOCKED -> switchChildLock.isChecked = false
        else -> Unit
    }

    /**
     * Changing isChecked here fires the checked-change listeners below, which pass the mode back
     * to viewModel.setQuickMode. The mode that comes on is checked first, so that the other
     * switch going off does not send DISABLED.
     */
    private fun setQuickMode(quickMode: QuickMode) = when (quickMode) {
        QuickMode.DISABLED -> {
            switchSleepMode.isChecked = false
            switchHighPowerMode.isChecked = false
        }
        // SLEEP_DISABLED turns off only the sleep switch. If high power is already off, the sleep
        // listener then sends DISABLED.
        QuickMode.SLEEP_DISABLED -> switchSleepMode.isChecked = false
        QuickMode.HIGH_POWER_DISABLED -> switchHighPowerMode.isChecked = false
        QuickMode.HIGH_POWER -> {
            switchHighPowerMode.isChecked = true
            switchSleepMode.isChecked = false
        }
        QuickMode.SLEEP -> {
            switchSleepMode.isChecked = true
            switchHighPowerMode.isChecked = false
        }
    }

    private fun setupClickListeners() {
        txtCustomScenes.setOnClickListener { findNavController().navigate(R.id.action_quickModes_to_CustomScenesFragment) }
        // Tapping a row toggles its switch, so row taps go through the same checked-change
        // listeners as direct switch taps.
        lnrChildLock.setOnClickListener { switchChildLock.toggle() }
        lnrHighPowerMode.setOnClickListener { switchHighPowerMode.toggle() }
        lnrSleepMode.setOnClickListener { switchSleepMode.toggle() }
        icBack.setOnClickListener { findNavController().popBackStack() }
    }

    private fun setupCheckedChangeListeners() {
        switchSleepMode.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                (OverwiteDisplaySettingsDialogFragment.newInstance()).apply {
                    listener = object : OverwiteDisplaySettingsDialogFragment.DialogButtonClickListener {
                        override fun btnPositiveClicked() {

                        }

                        override fun btnNegativeClicked() {
                            buttonView.isChecked = false
                        }
                    }
                    this.isCancelable = false
                }.show(childFragmentManager, null)
            }
        }

        switchChildLock.setOnCheckedChangeListener { _, isChecked ->
            val childLock = if (isChecked) ChildLock.LOCKED else ChildLock.UNLOCKED
            viewModel.setChildLock(childLock)
        }

        switchSleepMode.setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                // Example: high power is on and the user turns sleep on. Unchecking high power
                // here runs its listener with false while sleep already reads checked, so only
                // SLEEP is sent, not DISABLED.
                switchHighPowerMode.isChecked = false
                viewModel.setQuickMode(QuickMode.SLEEP)
            } else {
                // DISABLED is sent only when both switches are off, so sleep going off because
                // high power came on sends nothing extra.
                if (!switchHighPowerMode.isChecked) {
                    viewModel.setQuickMode(QuickMode.DISABLED)
                }
            }
        }

        switchHighPowerMode.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                switchSleepMode.isChecked = false
                viewModel.setQuickMode(QuickMode.HIGH_POWER)
            } else {
                if (!switchSleepMode.isChecked) {
                    viewModel.setQuickMode(QuickMode.DISABLED)
                }
            }
        }
    }
}
