/*
 * Shows a bottom-sheet dialog that mirrors louver direction, louver position and fan speed state
 * from two view models into its layout, and turns taps and switch changes back into view model
 * calls. onActivityCreated reads the dialog mode from the arguments, then wires the click
 * listeners and then the LiveData observers, all bound to viewLifecycleOwner. State flows one way:
 * view models emit, observers set visibility, enabled, activated flags and drawables, and user
 * input only calls view model methods. The one piece of local state, currentMode, is set from the
 * arguments before any observer can read it, and fills in for the mode until the fan speed view
 * model has emitted one.
 */
package com.jaltavik.tcac.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.LouverConfiguration
import by.melvono.blemodule.models.LouverHorizontalConfiguration
import by.melvono.blemodule.models.LouverHorizontalStep
import by.melvono.blemodule.models.LouverPosition
import by.melvono.blemodule.models.LouverVerticalStep
import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.FanSpeedsMode
import com.jaltavik.tcac.ui.screens.home.FanSpeedViewModel
import com.jaltavik.tcac.ui.screens.home.LouverViewModel
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Supplies its layout through getLayoutResourceId and is built through newInstance, so that
 * KEY_MODE is always present in the arguments.
 */
class FanDialogFragment : BaseBottomDialogFragment() {

    /**
     * Both view models come from Koin's viewModel() delegate, so each is created lazily on first
     * access and is kept for the life of this fragment.
     */
    private val louverViewModel: LouverViewModel by viewModel()
    private val fanSpeedViewModel: FanSpeedViewModel by viewModel()

    /**
     * Set once in onActivityCreated from the arguments; the fan speed observer reads it, so it
     * must be assigned before observeViewModel runs or the read throws.
     */
    private lateinit var currentMode: RemoteViewMode

    override fun getLayoutResourceId(): Int = R.layout.view_dialog_fan

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Decodes the ordinal stored by newInstance, so newInstance(RemoteViewMode.FAN) reads back
        // FAN; missing arguments or a missing key give 0, the first constant, and an int outside
        // the enum's range would throw.
        currentMode = RemoteViewMode.values()[arguments?.getInt(KEY_MODE) ?: 0]
        val swtSpeedOsc = requireView().findViewById<SwitchCompat>(R.id.switchSpeedOsc)
        // Initial state only: the auto speed switch is hidden in FAN mode, and the fan speed
        // observer later overrides this visibility once settings arrive.
        swtSpeedOsc.visibility = (currentMode != RemoteViewMode.FAN).getViewVisibility()
        // Listeners are attached before the observers so that any view the observers enable can
        // already forward taps.
        setupClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        fanSpeedViewModel.connectionData.observe(viewLifecycleOwner) {
        }

        fanSpeedViewModel.modeData.observe(viewLifecycleOwner) {
        }

        // The louver configuration decides which louver sections exist: NONE hides the whole
        // louver container, SWING, ONE_WAY and TWO_OR_FOUR_WAY show only the container, and
        // FOUR_WAY also shows the lock image and the top divider. The centre vertical divider is
        // hidden in every branch.
        louverViewModel.getLouverConfiguration().observe(viewLifecycleOwner) {
            when (it) {
                LouverConfiguration.NONE -> {
                    requireView().findViewById<AppCompatImageView>(R.id.imgLock).visibility =
                            false.getViewVisibility()
                    requireView().findViewById<View>(R.id.dividerTopHorizontal).visibility =
                            false.getViewVisibility()
                    requireView().findViewById<ConstraintLayout>(R.id.louverContainer).visibility =
                            false.getViewVisibility()

                    requireView().findViewById<View>(R.id.dividerCenterVertical).visibility =
                            false.getViewVisibility()
                }

                LouverConfiguration.SWING -> {
                    requireView().findViewById<AppCompatImageView>(R.id.imgLock).visibility =
                            false.getViewVisibility()

                    requireView().findViewById<View>(R.id.dividerTopHorizontal).visibility =
                            false.getViewVisibility()
                    requireView().findViewById<ConstraintLayout>(R.id.louverContainer).visibility =
                            true.getViewVisibility()
                    requireView().findViewById<View>(R.id.dividerCenterVertical).visibility =
                            false.getViewVisibility()
                }

                LouverConfiguration.ONE_WAY -> {
                    requireView().findViewById<AppCompatImageView>(R.id.imgLock).visibility =
                            false.getViewVisibility()

                    requireView().findViewById<View>(R.id.dividerTopHorizontal).visibility =
                            false.getViewVisibility()
                    requireView().findViewById<ConstraintLayout>(R.id.louverContainer).visibility =
                            true.getViewVisibility()
                    requireView().findViewById<View>(R.id.dividerCenterVertical).visibility =
                            false.getViewVisibility()
                }

                LouverConfiguration.TWO_OR_FOUR_WAY -> {
                    requireView().findViewById<AppCompatImageView>(R.id.imgLock).visibility =
                            false.getViewVisibility()

                    requireView().findViewById<View>(R.id.dividerTopHorizontal).visibility =
                            false.getViewVisibility()
                    requireView().findViewById<ConstraintLayout>(R.id.louverContainer).visibility =
                            true.getViewVisibility()
                    requireView().findViewById<View>(R.id.dividerCenterVertical).visibility =
                            false.getViewVisibility()
                }

                LouverConfiguration.FOUR_WAY -> {
                    requireView().findViewById<AppCompatImageView>(R.id.imgLock).visibility =
                            true.getViewVisibility()

                    requireView().findViewById<View>(R.id.dividerTopHorizontal).visibility =
                            true.getViewVisibility()
                    // The horizontal step observer below also writes this visibility, so whichever
                    // LiveData emits last decides whether the horizontal section stays visible.
                    requireView().findViewById<View>(R.id.viewConditionerHorizontal).visibility = false.getViewVisibility()

                    requireView().findViewById<ConstraintLayout>(R.id.louverContainer).visibility =
                            true.getViewVisibility()
                    requireView().findViewById<View>(R.id.dividerCenterVertical).visibility =
                            false.getViewVisibility()
                }

            }
        }

        louverViewModel.getConnectionData().observe(viewLifecycleOwner) {
        }

        // The central control lock only affects fan speed here: when it reports enabledFanSpeed as
        // false, an overlay is shown over the fan speed controls.
        louverViewModel.getCentralControlLockData().observe(viewLifecycleOwner) {
            shouldBeEnabledFanSpeed(it.enabledFanSpeed)
        }

        // Each emission is a pair of the current horizontal step and the horizontal configuration;
        // the section is shown unless the configuration is NONE, and a SWING configuration
        // disables both direction arrows whatever the step is.
        louverViewModel.getHorizontalLouverStep().observe(viewLifecycleOwner) {

            requireView().findViewById<View>(R.id.viewConditionerHorizontal).visibility = (it.second != LouverHorizontalConfiguration.NONE).getViewVisibility()
            val isAllLouverSwing = it.second == LouverHorizontalConfiguration.SWING
            when (it.first) {

                is LouverHorizontalStep.Invalid -> {
                    requireView().findViewById<AppCompatImageView>(
                            R.id.icConditionerHorizontal
                    ).setImageResource(R.drawable.ic_louver_horizontal)
                }

                is LouverHorizontalStep.Oscillation -> {
                    // The listener is removed before isChecked is set so that this programmatic
                    // change does not call toggleSwingHorizontalLouver and send the received state
                    // back to the view model; it is reattached right after.
                    requireView().findViewById<SwitchCompat>(R.id.switchHorizontalOsc)
                            .setOnCheckedChangeListener(null)
                    requireView().findViewById<SwitchCompat>(R.id.switchHorizontalOsc).isChecked = (it.first as LouverHorizontalStep.Oscillation).enable
                    requireView().findViewById<SwitchCompat>(R.id.switchHorizontalOsc)
                            .setOnCheckedChangeListener { _, isChecked ->
                                louverViewModel.toggleSwingHorizontalLouver(isChecked)
                            }

                    // While oscillating, the louver picture is enabled and the arrows are
                    // disabled. With enable false and a non-SWING configuration, the arrows become
                    // enabled and the picture disabled.
                    requireView().findViewById<AppCompatImageView>(R.id.icConditionerHorizontal).isEnabled =
                            (it.first as LouverHorizontalStep.Oscillation).enable
                    requireView().findViewById<AppCompatImageView>(R.id.icDirectionHorizontalToLeft).isEnabled =
                            !isAllLouverSwing && !(it.first as LouverHorizontalStep.Oscillation).enable
                    requireView().findViewById<AppCompatImageView>(R.id.icDirectionHorizontalToRight).isEnabled =
                            !isAllLouverSwing && !(it.first as LouverHorizontalStep.Oscillation).enable

                    requireView().findViewById<AppCompatImageView>(
                            R.id.icConditionerHorizontal
                    ).setImageResource(R.drawable.ic_louver_horizontal)
                }

                is LouverHorizontalStep.Step -> {
                    // A fixed step means oscillation is off, so the switch is forced unchecked
                    // using the same detach, set, reattach order as above.
                    requireView().findViewById<SwitchCompat>(R.id.switchHorizontalOsc)
                            .setOnCheckedChangeListener(null)
                    requireView().findViewById<SwitchCompat>(R.id.switchHorizontalOsc).isChecked =
                            false
                    requireView().findViewById<SwitchCompat>(R.id.switchHorizontalOsc)
                            .setOnCheckedChangeListener { _, isChecked ->
                                louverViewModel.toggleSwingHorizontalLouver(isChecked)
                            }
                    requireView().findViewById<AppCompatImageView>(R.id.icDirectionHorizontalToLeft).isEnabled =
                            !isAllLouverSwing
                    requireView().findViewById<AppCompatImageView>(R.id.icDirectionHorizontalToRight).isEnabled =
                            !isAllLouverSwing

                    // Step 1 (and unknown steps) maps to the outermost image, step 7 to the opposite edge
                    val img: Int = when ((it.first as LouverHorizontalStep.Step).step) {
                        2 -> R.drawable.ic_louver_horizontal_six
                        3 -> R.drawable.ic_louver_horizontal_five
                        4 -> R.drawable.ic_louver_horizontal_four
                        5 -> R.drawable.ic_louver_horizontal_three
                        6 -> R.drawable.ic_louver_horizontal_two
                        7 -> R.drawable.ic_louver_horizontal_one
                        else -> R.drawable.ic_louver_horizontal_seven
                    }
                    requireView().findViewById<AppCompatImageView>(
                            R.id.icConditionerHorizontal
                    ).setImageResource(img)
                }
            }
        }

        // The emission itself may be null, and so may its step; in both cases the null branch does
        // nothing and the vertical controls keep their last state.
        louverViewModel.getVerticalLouverStep().observe(viewLifecycleOwner) {
            when (it?.step) {
                is LouverVerticalStep.Oscillation -> {
                    // Same detach, set, reattach order as the horizontal switch, so syncing the
                    // checkbox never calls toggleSwingVerticalLouver.
                    requireView().findViewById<SwitchCompat>(R.id.switchVerticalOsc)
                            .setOnCheckedChangeListener(null)
                    requireView().findViewById<SwitchCompat>(R.id.switchVerticalOsc).isChecked =
                            (it.step as LouverVerticalStep.Oscillation).enable
                    requireView().findViewById<SwitchCompat>(R.id.switchVerticalOsc)
                            .setOnCheckedChangeListener { _, isChecked ->
                                louverViewModel.toggleSwingVerticalLouver(isChecked)
                            }
                    // The up and down arrows are usable only when oscillation is off and the
                    // configuration is not swing; either condition alone disables both.
                    requireView().findViewById<AppCompatImageView>(R.id.icDirectionVerticalToTop).isEnabled =
                            !(it.step as LouverVerticalStep.Oscillation).enable && !it.isSwingConfiguration
                    requireView().findViewById<AppCompatImageView>(R.id.icDirectionVerticalToBottom).isEnabled =
                            !(it.step as LouverVerticalStep.Oscillation).enable && !it.isSwingConfiguration
                    // The edge picture is set only when oscillation is off; while it is on, the
                    // picture stays as last set, for example by the vertical animation observer
                    // below. A supportStep of 3 selects the three-step edge image, and any other
                    // value the five-step one.
                    if (!(it.step as LouverVerticalStep.Oscillation).enable)
                        requireView().findViewById<AppCompatImageView>(R.id.icConditionerVertical).setImageResource(
                                if (
                                        it.supportStep == SUPPORTED_STEP_THREE
                                ) R.drawable.ic_vertical_ud3_edge else R.drawable.ic_vertical_ud5_edge
                        )
                }

                is LouverVerticalStep.Step -> {
                    // A fixed vertical step forces the switch unchecked, again without calling the
                    // view model.
                    requireView().findViewById<SwitchCompat>(R.id.switchVerticalOsc)
                            .setOnCheckedChangeListener(null)
                    requireView().findViewById<SwitchCompat>(R.id.switchVerticalOsc).isChecked =
                            false
                    requireView().findViewById<SwitchCompat>(R.id.switchVerticalOsc)
                            .setOnCheckedChangeListener { _, isChecked ->
                                louverViewModel.toggleSwingVerticalLouver(isChecked)
                            }
                    // With a fixed step the arrows depend only on the swing configuration.
                    requireView().findViewById<AppCompatImageView>(R.id.icDirectionVerticalToTop).isEnabled =
                            !it.isSwingConfiguration
                    requireView().findViewById<AppCompatImageView>(R.id.icDirectionVerticalToBottom).isEnabled =
                            !it.isSwingConfiguration

                    // Three-step units have their own images for the first three positions
                    val img = when ((it.step as LouverVerticalStep.Step).value) {
                        1 -> if (it.supportStep == SUPPORTED_STEP_THREE) R.drawable.ic_vertical_ud3_1 else R.drawable.ic_louver_vertical_one
                        2 -> if (it.supportStep == SUPPORTED_STEP_THREE) R.drawable.ic_vertical_ud3_2 else R.drawable.ic_louver_vertical_two
                        3 -> if (it.supportStep == SUPPORTED_STEP_THREE) R.drawable.ic_vertical_ud3_3 else R.drawable.ic_louver_vertical_three
                        4 -> R.drawable.ic_louver_vertical_four
                        else -> R.drawable.ic_louver_vertical_five
                    }

                    requireView().findViewById<AppCompatImageView>(
                            R.id.icConditionerVertical
                    ).setImageResource(img)
                }
                null -> {}
            }

        }

        // Exactly one lock icon is activated for a single position and all five for AllSelected; a
        // null emission changes nothing.
        louverViewModel.getLouverPositionData().observe(viewLifecycleOwner) {
            when (it) {

                is LouverPosition.AllSelected -> {
                    requireView().findViewById<AppCompatImageView>(R.id.icLockCenter).isActivated =
                            true
                    requireView().findViewById<AppCompatImageView>(R.id.icLockTop).isActivated =
                            true
                    requireView().findViewById<AppCompatImageView>(R.id.icLockLeft).isActivated =
                            true
                    requireView().findViewById<AppCompatImageView>(R.id.icLockRight).isActivated =
                            true
                    requireView().findViewById<AppCompatImageView>(R.id.icLockBottom).isActivated =
                            true
                }

                is LouverPosition.Position -> {
                    // Positions map 1 to bottom, 2 to right, 3 to top and 4 to left; any other
                    // number has no branch and leaves every icon's activated state as before.
                    when (it.position) {

                        1 -> {
                            requireView().findViewById<AppCompatImageView>(R.id.icLockCenter).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockTop).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockLeft).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockRight).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockBottom).isActivated =
                                    true
                        }

                        2 -> {
                            requireView().findViewById<AppCompatImageView>(R.id.icLockCenter).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockTop).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockLeft).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockRight).isActivated =
                                    true
                            requireView().findViewById<AppCompatImageView>(R.id.icLockBottom).isActivated =
                                    false
                        }

                        3 -> {
                            requireView().findViewById<AppCompatImageView>(R.id.icLockCenter).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockTop).isActivated =
                                    true
                            requireView().findViewById<AppCompatImageView>(R.id.icLockLeft).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockRight).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockBottom).isActivated =
                                    false
                        }

                        4 -> {
                            requireView().findViewById<AppCompatImageView>(R.id.icLockCenter).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockTop).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockLeft).isActivated =
                                    true
                            requireView().findViewById<AppCompatImageView>(R.id.icLockRight).isActivated =
                                    false
                            requireView().findViewById<AppCompatImageView>(R.id.icLockBottom).isActivated =
                                    false
                        }

                    }
                }
                null -> {}
            }
        }

        // Animation frames arrive as drawable resource ids and overwrite the same image the step
        // observer sets, so the latest emission from either source is what shows; null frames are
        // skipped.
        louverViewModel.getVerticalLouverAnimationData().observe(viewLifecycleOwner) {
            if (it == null) return@observe
            requireView().findViewById<AppCompatImageView>(R.id.icConditionerVertical).setImageResource(it)
        }

        // Same as the vertical frames: it shares icConditionerHorizontal with the horizontal step
        // observer, and the last writer wins.
        louverViewModel.getHorizontalLouverAnimationData().observe(viewLifecycleOwner) {
            if (it == null) return@observe
            requireView().findViewById<AppCompatImageView>(R.id.icConditionerHorizontal).setImageResource(it)
        }

        fanSpeedViewModel.fanSpeedSettingsData.observe(viewLifecycleOwner) {
            // Settings are ignored until the view model has produced a non-null value.
            if (it == null) return@observe
            // Uses the mode reported by the view model once it has emitted, otherwise whether the
            // dialog was opened in FAN mode.
            val mode = fanSpeedViewModel.modeData.value
                    ?: if (currentMode == RemoteViewMode.FAN) RemoteMode.FAN else null
            val state = it.state
            val fanSpeed = it.fanSpeed

            // This replaces the visibility set in onActivityCreated: the auto switch appears only
            // outside FAN mode and only when the unit reports an auto mode.
            requireView().findViewById<SwitchCompat>(R.id.switchSpeedOsc).visibility =
                    (mode != RemoteMode.FAN && it.hasAutoMode).getViewVisibility()

            // The switch mirrors whether the speed is AUTO; detaching the listener first keeps
            // this sync from calling toggleFanSpeedAsc.
            requireView().findViewById<SwitchCompat>(R.id.switchSpeedOsc)
                    .setOnCheckedChangeListener(null)
            requireView().findViewById<SwitchCompat>(R.id.switchSpeedOsc).isChecked =
                    fanSpeed == FanSpeed.AUTO
            requireView().findViewById<SwitchCompat>(R.id.switchSpeedOsc)
                    .setOnCheckedChangeListener { _, isChecked ->
                        fanSpeedViewModel.toggleFanSpeedAsc(isChecked)
                    }

            // Plus and minus are disabled while AUTO drives the speed; in FAN mode their enabled
            // state is left untouched here.
            if (mode != RemoteMode.FAN) {
                requireView().findViewById<AppCompatImageView>(R.id.icMinus).isEnabled =
                        fanSpeed != FanSpeed.AUTO
                requireView().findViewById<AppCompatImageView>(R.id.icPlus).isEnabled =
                        fanSpeed != FanSpeed.AUTO
            }
            // With no supported speed list, only the auto picture is shown, and the switch and
            // buttons keep the state set above.
            if (it.listOfSupportedFanSpeed.isNullOrEmpty()) {
                requireView().findViewById<AppCompatImageView>(
                        R.id.icSpeedHorizontal
                ).setBackgroundResource(R.drawable.ic_fan_speed3_auto_black)

                return@observe
            }
            // In three-speed units L, H and HH map to the pictures 1 to 3. AUTO changes the
            // picture only outside FAN mode, and any other speed leaves the previous background in
            // place. The pictures are set as backgrounds, not as image sources.
            if (state == FanSpeedsMode.THREE) {
                when (fanSpeed) {
                    FanSpeed.SPEED_L -> {
                        requireView().findViewById<AppCompatImageView>(
                                R.id.icSpeedHorizontal
                        ).setBackgroundResource(R.drawable.ic_fan_speed3_1_black)
                    }
                    FanSpeed.SPEED_H -> {
                        requireView().findViewById<AppCompatImageView>(
                                R.id.icSpeedHorizontal
                        ).setBackgroundResource(R.drawable.ic_fan_speed3_2_black)
                    }
                    FanSpeed.SPEED_HH -> {
                        requireView().findViewById<AppCompatImageView>(
                                R.id.icSpeedHorizontal
                        ).setBackgroundResource(R.drawable.ic_fan_speed3_3_black)
                    }
                    FanSpeed.AUTO -> {
                        if (mode != RemoteMode.FAN) {
                            requireView().findViewById<AppCompatImageView>(
                                    R.id.icSpeedHorizontal
                            ).setBackgroundResource(R.drawable.ic_fan_speed3_auto_black)
                        }
                    }
                    else -> {
                    }
                }
            } else {
                // The other layout uses five levels ordered L, LP, H, HP, HH for pictures one to
                // five; for example SPEED_HP shows ic_speed_horizontal_four. AUTO outside FAN mode
                // shows the inactive picture.
                when (fanSpeed) {
                    FanSpeed.SPEED_L -> {
                        requireView().findViewById<AppCompatImageView>(
                                R.id.icSpeedHorizontal
                        ).setBackgroundResource(R.drawable.ic_speed_horizontal_one)
                    }
                    FanSpeed.SPEED_H -> {
                        requireView().findViewById<AppCompatImageView>(
                                R.id.icSpeedHorizontal
                        ).setBackgroundResource(R.drawable.ic_speed_horizontal_three)
                    }
                    FanSpeed.SPEED_HH -> {
                        requireView().findViewById<AppCompatImageView>(
                                R.id.icSpeedHorizontal
                        ).setBackgroundResource(R.drawable.ic_speed_horizontal_five)
                    }
                    FanSpeed.AUTO -> {
                        if (mode != RemoteMode.FAN) {
                            requireView().findViewById<AppCompatImageView>(
                                    R.id.icSpeedHorizontal
                            ).setBackgroundResource(R.drawable.ic_speed_horizontal_inactive)
                        }
                    }
                    FanSpeed.SPEED_LP -> {
                        requireView().findViewById<AppCompatImageView>(
                                R.id.icSpeedHorizontal
                        ).setBackgroundResource(R.drawable.ic_speed_horizontal_two)
                    }
                    FanSpeed.SPEED_HP -> {
                        requireView().findViewById<AppCompatImageView>(
                                R.id.icSpeedHorizontal
                        ).setBackgroundResource(R.drawable.ic_speed_horizontal_four)
                    }

                    else -> {}
                }
            }
        }

        // A true value covers the louver controls with the inactive overlay; false removes it.
        louverViewModel.disableLouverData().observe(viewLifecycleOwner) {
            shouldBeDisableLouver(it)
        }


    }

    /**
     * Shows the overlay when disableLouver is true.
     */
    private fun shouldBeDisableLouver(disableLouver: Boolean) {
        requireView().findViewById<View>(
                R.id.viewLouverInactive
        ).visibility = disableLouver.getViewVisibility()
    }

    /**
     * The flag is inverted, so the overlay appears when fan speed is not enabled.
     */
    private fun shouldBeEnabledFanSpeed(enabledFanSpeed: Boolean) {
        requireView().findViewById<View>(
                R.id.viewFanSpeedInactive
        ).visibility = (!enabledFanSpeed).getViewVisibility()
    }

    /**
     * Every tap only calls a view model method; the dialog never changes its own views here and
     * waits for the observers above to reflect the new state.
     */
    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.icDirectionHorizontalToLeft)
                .setOnClickListener {
                    louverViewModel.moveHorizontalStepToLeft()
                }
        requireView().findViewById<AppCompatImageView>(R.id.icDirectionHorizontalToRight)
                .setOnClickListener {
                    louverViewModel.moveHorizontalStepToRight()
                }
        // The top arrow calls moveVerticalStepToDown and the bottom arrow calls
        // moveVerticalStepToUp.
        requireView().findViewById<AppCompatImageView>(R.id.icDirectionVerticalToTop)
                .setOnClickListener {
                    louverViewModel.moveVerticalStepToDown()
                }
        requireView().findViewById<AppCompatImageView>(R.id.icDirectionVerticalToBottom)
                .setOnClickListener {
                    louverViewModel.moveVerticalStepToUp()
                }
        requireView().findViewById<AppCompatImageView>(R.id.icPlus).setOnClickListener {
            fanSpeedViewModel.increaseSpeed()
        }
        requireView().findViewById<AppCompatImageView>(R.id.icMinus).setOnClickListener {
            fanSpeedViewModel.decreaseSpeed()
        }
        // The five lock icons each request one position, and the position observer then activates
        // the matching icon.
        requireView().findViewById<AppCompatImageView>(R.id.icLockLeft).setOnClickListener {
            louverViewModel.setLeftPosition()
        }
        requireView().findViewById<AppCompatImageView>(R.id.icLockRight).setOnClickListener {
            louverViewModel.setRightPosition()
        }
        requireView().findViewById<AppCompatImageView>(R.id.icLockTop).setOnClickListener {
            louverViewModel.setTopPosition()
        }
        requireView().findViewById<AppCompatImageView>(R.id.icLockBottom).setOnClickListener {
            louverViewModel.setBottomPosition()
        }
        requireView().findViewById<AppCompatImageView>(R.id.icLockCenter).setOnClickListener {
            louverViewModel.setLockPosition()
        }
    }

    /**
     * KEY_MODE links newInstance to onActivityCreated, which reads the stored ordinal back.
     */
    companion object {
        private const val SUPPORTED_STEP_FIVE = 5
        /**
         * Compared with the vertical supportStep; any other value selects the five-step pictures.
         */
        private const val SUPPORTED_STEP_THREE = 3
        const val TAG = "TAG_FAN_DIALOG"
        private const val KEY_MODE = "KEY_MODE"

        /**
         * Stores the mode as its ordinal, which onActivityCreated turns back into a RemoteViewMode
         * by index.
         */
        fun newInstance(mode: RemoteViewMode) = FanDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_MODE, mode.ordinal)
            }
        }
    }
}
