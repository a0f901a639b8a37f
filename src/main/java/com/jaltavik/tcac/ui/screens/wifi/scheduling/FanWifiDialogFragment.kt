/*
 * Shows a bottom-sheet dialog where the user sets fan speed and louver direction, and reports each
 * change to the caller through callbacks. newInstance packs the plain settings into the fragment
 * arguments and stores the callbacks on the instance. onActivityCreated reads the arguments,
 * builds the view model from them, draws the starting speed, shows the louver views that fit the
 * louver setting, and then calls setupClickListeners. Louver changes go through the view model and
 * come back as LiveData that updates the icons and calls the louver callbacks. Fan speed changes
 * stay in this fragment and go out through backFan.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import android.os.Bundle
import by.melvono.nativeandroid.util.getViewVisibility
import by.melvono.nativeandroid.util.getViewVisibilityTransparent
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.configs.Constants.LouverSettings
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.ui.dialogs.BaseBottomDialogFragment
import java.io.Serializable
import kotlinx.android.synthetic.main.view_dialog_fan_wifi.*
import org.koin.android.ext.android.inject

class FanWifiDialogFragment : BaseBottomDialogFragment() {

    private val passwordManager by inject<PasswordManager>()
    private val buildingManager by inject<BuildingManager>()
    private val api by inject<TCACApiModule>()

    /**
     * Created in onActivityCreated, so it must not be read before that method has run.
     */
    private lateinit var louverViewModel: FanWifiDialogFragmentViewModel

    /**
     * Speed step shown by the icon. 0 means auto or no speed, and the plus/minus buttons keep it
     * between mMinFat and mMxFat.
     */
    private var mCurrentFat = 0
    private var mMinFat = 1
    /**
     * Set to 5 or 3 from the five-speed flag in onActivityCreated.
     */
    private var mMxFat = 0

    /**
     * Callbacks are assigned only by newInstance and are not part of the arguments Bundle; the
     * empty lambdas apply when they are never set.
     */
    private var backFan: (str: String) -> Unit = {}
    private var backLouverSettings: (conditionerData: ConditionerData) -> Unit = {}
    private var backAllLouverSettings: ((listData: List<ConditionerData>) -> Unit)? = {}

    private var mFanSupportFive = true
    /**
     * Holds the speed string last sent by backs or matched by fatStr.
     */
    private var backFanStr = ""
    /**
     * Chooses between the three-step and five-step image sets in setConditionerValue.
     */
    private var louverThree = false

    private var mLouverSettingsValue: LouverSettings? = null

    companion object {
        private const val NOW_FAT = "now_fat"
        private const val IS_FIVE_FAT = "is_five_fat"
        private const val LOUVER_LIST_DATA = "louver_list_data"
        private const val DEIVCES_ID = "deivces_Id"
        private const val API_REQUEST = "api_Request"
        private const val LOUVER_SETTINGS = "louverSettings"
        private const val LOUVER_THREE = "louverThree"

        const val TAG = "FanWifiDialogFragment"

        /**
         * Any argument may be null. A null louverSettingsSut shows no louver views, and a null
         * nowFat is treated like an empty string.
         */
        fun newInstance(
            nowFat: String?,
            isFiveFat: Boolean,
            deivcesId: String?,
            apiRequest: Boolean,
            louverThree: Boolean,
            louverSettingsSut: LouverSettings?,
            checkConditionerDataList: List<ConditionerData>?,
            backFan: (str: String) -> Unit,
            backLouverSettings: (conditionerData: ConditionerData) -> Unit,
            backAllLouverSettings: ((conditionerDataList: List<ConditionerData>) -> Unit)? = null
        ): FanWifiDialogFragment {
            val args = Bundle()
            args.putString(NOW_FAT, nowFat)
            args.putBoolean(IS_FIVE_FAT, isFiveFat)
            args.putSerializable(LOUVER_SETTINGS, louverSettingsSut)
            // The list must be a Serializable implementation, or this cast throws.
            args.putSerializable(LOUVER_LIST_DATA, checkConditionerDataList as Serializable?)
            args.putString(DEIVCES_ID, deivcesId)
            args.putBoolean(API_REQUEST, apiRequest)
            args.putBoolean(LOUVER_THREE, louverThree)

            val fragment = FanWifiDialogFragment()
            fragment.arguments = args
            fragment.backFan = backFan
            fragment.backLouverSettings = backLouverSettings
            // This overwrites the field's empty-lambda default, so leaving the parameter out
            // stores null and skips all-louver reports.
            fragment.backAllLouverSettings = backAllLouverSettings

            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The list is passed on as mutable, and it is null when the caller gave none.
        val checkConditionerDataList =
            requireArguments().getSerializable(LOUVER_LIST_DATA) as MutableList<ConditionerData>?
        val deivcesId = requireArguments().getString(DEIVCES_ID)
        val apiRequest = requireArguments().getBoolean(API_REQUEST)
        louverThree = requireArguments().getBoolean(LOUVER_THREE)

        louverViewModel = FanWifiDialogFragmentViewModel(
            checkConditionerDataList,
            deivcesId,
            apiRequest,
            louverThree,
            buildingManager,
            passwordManager,
            api
        )

        // The "auto" string checks the auto switch, shows step 0 and turns off plus/minus. An
        // empty string shows step 0 with the buttons left on.
        val nowFat = requireArguments().getString(NOW_FAT) ?: ""
        mFanSupportFive = requireArguments().getBoolean(IS_FIVE_FAT)

        mMxFat = if (mFanSupportFive) 5 else 3
        mLouverSettingsValue =
            requireArguments().getSerializable(LOUVER_SETTINGS) as LouverSettings?

        if (nowFat == "auto") {
            fatInt(0)
            switchSpeedOsc.isChecked = true
            fanEdit(false)
        } else {
            // An unknown string makes fatStr match nothing, so mCurrentFat keeps its initial 0 and
            // the icon is left as the layout set it.
            if (nowFat.isNotEmpty()) {
                fatStr(nowFat)
            } else {
                fatInt(0)
            }
        }

        // Everything louver-related is hidden first. Each case below shows only its own views, and
        // null or any other setting leaves them all hidden.
        imgLock.visibility = getViewVisibility(false)
        dividerTopHorizontal.visibility = getViewVisibility(false)
        louverContainer.visibility = getViewVisibility(false)
        dividerBottomHorizontal.visibility = getViewVisibility(false)

        when (mLouverSettingsValue) {
            LouverSettings.DirectionOne -> {
                louverContainer.visibility = getViewVisibility(true)
                dividerBottomHorizontal.visibility = getViewVisibility(true)
            }

            LouverSettings.DirectionTwo -> {
                // Two-direction units keep the lock image but hide the left and right lock icons.
                icLockLeft.visibility = getViewVisibilityTransparent(false)
                icLockRight.visibility = getViewVisibilityTransparent(false)
                imgLock.visibility = getViewVisibility(true)

                dividerTopHorizontal.visibility = getViewVisibility(true)
                louverContainer.visibility = getViewVisibility(true)
                dividerBottomHorizontal.visibility = getViewVisibility(true)
            }

            LouverSettings.DirectionFour -> {
                imgLock.visibility = getViewVisibility(true)
                dividerTopHorizontal.visibility = getViewVisibility(true)
                louverContainer.visibility = getViewVisibility(true)
                dividerBottomHorizontal.visibility = getViewVisibility(true)
            }

            // Swing-only units show the louver area with the up/down direction buttons turned off.
            LouverSettings.SwingOnly -> {
                louverContainer.visibility = getViewVisibility(true)
                dividerBottomHorizontal.visibility = getViewVisibility(true)

                icDirectionVerticalToTop.isEnabled = false
                icDirectionVerticalToBottom.isEnabled = false
                icDirectionVerticalToTop.isEnabled = false
            }

            else -> {
            }
        }
        // Must run after louverViewModel is assigned, because it subscribes to the view model's
        // LiveData.
        setupClickListeners()
    }

    override fun getLayoutResourceId(): Int = R.layout.view_dialog_fan_wifi

    private fun setupClickListeners() {
        // A null animation resource is ignored and the current image stays.
        louverViewModel.verticalLouverAnimationData.observe(this) { anim ->
            anim?.let {
                icConditionerVertical.setImageResource(anim)
            }
        }

        // One flag drives both enabled and activated on both direction buttons, so they always
        // change together.
        louverViewModel.verticalBtnTopBom.observe(this) {
            icDirectionVerticalToTop.isEnabled = it
            icDirectionVerticalToBottom.isEnabled = it

            icDirectionVerticalToTop.isActivated = it
            icDirectionVerticalToBottom.isActivated = it
        }

        // Clears all five lock icons and then lights the ones for the chosen index. Index 0 lights
        // all five, 1 bottom, 2 right, 3 top and 4 left, and any other index leaves them all off.
        // It then redraws the louver image and reports the item to the caller.
        louverViewModel.mChooseConditionerData.observe(this) {
            icLockCenter.isActivated = false
            icLockTop.isActivated = false
            icLockLeft.isActivated = false
            icLockRight.isActivated = false
            icLockBottom.isActivated = false

            when (it.index) {
                0 -> {
                    icLockCenter.isActivated = true
                    icLockTop.isActivated = true
                    icLockLeft.isActivated = true
                    icLockRight.isActivated = true
                    icLockBottom.isActivated = true
                }

                1 -> {
                    icLockBottom.isActivated = true
                }

                2 -> {
                    icLockRight.isActivated = true
                }

                3 -> {
                    icLockTop.isActivated = true
                }

                4 -> {
                    icLockLeft.isActivated = true
                }
            }

            setConditionerValue(it.value)
            backLouverSettings(it)
        }

        // Calls the all-louver callback only when newInstance received one.
        louverViewModel.mAllConditionerData.observe(this) { it1 ->
            backAllLouverSettings?.let { it(it1) }
        }

        louverViewModel.verticalOscCheck.observe(this) {
            switchVerticalOsc.isChecked = it
        }

        louverViewModel.verticalBtnOsc.observe(this) {
            switchVerticalOsc.isEnabled = it
        }

        icLockCenter.setOnClickListener {
            louverViewModel.setLockCenter()
        }
        icLockTop.setOnClickListener {
            louverViewModel.setLockTop()
        }
        icLockRight.setOnClickListener {
            louverViewModel.setLockRight()
        }
        icLockBottom.setOnClickListener {
            louverViewModel.setLockBottom()
        }
        icLockLeft.setOnClickListener {
            louverViewModel.setLockLeft()
        }

        // Only react to user presses, not programmatic changes
        switchVerticalOsc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                louverViewModel.toggleSwingVerticalLouver(isChecked)
            }
        }

        // The direction buttons only forward to the view model; their enabled state comes back
        // through verticalBtnTopBom.
        icDirectionVerticalToTop.setOnClickListener {
            louverViewModel.setDirectionVerticalToTop()
        }
        icDirectionVerticalToBottom.setOnClickListener {
            louverViewModel.setDirectionVerticalToBottom()
        }

        // Stops at the maximum. For example, a five-speed fan at step 5 ignores the press, while a
        // three-speed fan stops at 3.
        icPlus.setOnClickListener {
            if (mCurrentFat < mMxFat) {
                mCurrentFat++

                fatInt(mCurrentFat)

                backs()
            }
        }

        // Stops at mMinFat, which is 1, so the minus button never returns to auto; only the auto
        // switch gives step 0.
        icMinus.setOnClickListener {
            if (mCurrentFat > mMinFat) {
                mCurrentFat--

                fatInt(mCurrentFat)

                backs()
            }
        }

        // Only user presses count. Checking shows step 0, turns off plus/minus and sends "auto".
        // Unchecking shows step 1, turns the buttons back on and sends the One value for the fan
        // type.
        switchSpeedOsc.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                fatInt(if (isChecked) 0 else 1)
                fanEdit(!isChecked)
                backFan(
                    if (isChecked) "auto"
                    else {
                        if (mFanSupportFive) {
                            Constants.Fan5Speed.One.value
                        } else {
                            Constants.Fan3Speed.One.value
                        }
                    }
                )
            }
        }
    }

    /**
     * Turns mCurrentFat into its speed string and sends it. When the lookup gives null, nothing is
     * sent and backFanStr keeps its old value.
     */
    private fun backs() {
        if (mFanSupportFive) {
            Constants.foundFan5Speed(mCurrentFat)?.let {
                backFanStr = it.value
                backFan(backFanStr)
            }
        } else {
            Constants.foundFan3Speed(mCurrentFat)?.let {
                backFanStr = it.value
                backFan(backFanStr)
            }
        }
    }

    /**
     * The matched constant's ordinal becomes the speed step, so the order of the speed enums must
     * match the 1..max icon steps.
     */
    private fun fatStr(fanStr: String) {
        if (mFanSupportFive) {
            Constants.foundFan5Speed(fanStr)?.let {
                backFanStr = it.value
                fatInt(it.ordinal)
            }
        } else {
            Constants.foundFan3Speed(fanStr)?.let {
                backFanStr = it.value
                fatInt(it.ordinal)
            }
        }
    }

    /**
     * Records the step and picks the icon. The five-speed set has icons for 1–5 and an inactive
     * icon for anything else. A three-speed fan replaces that with its own set, so step 0 or 4 on
     * a three-speed fan shows the auto icon.
     */
    private fun fatInt(fan: Int) {
        mCurrentFat = fan
        var src = R.drawable.ic_speed_horizontal_inactive

        when (fan) {
            1 -> src = R.drawable.ic_speed_horizontal_one
            2 -> src = R.drawable.ic_speed_horizontal_two
            3 -> src = R.drawable.ic_speed_horizontal_three
            4 -> src = R.drawable.ic_speed_horizontal_four
            5 -> src = R.drawable.ic_speed_horizontal_five
        }

        if (!mFanSupportFive) {
            src = R.drawable.ic_fan_speed3_auto_black
            when (fan) {
                1 -> src = R.drawable.ic_fan_speed3_1_black
                2 -> src = R.drawable.ic_fan_speed3_2_black
                3 -> src = R.drawable.ic_fan_speed3_3_black
            }
        }

        // The icon is set as the view background, not as its image.
        icSpeedHorizontal.setBackgroundResource(src)
    }

    /**
     * A value outside the table leaves the current image. For example, 5 on a three-step louver
     * changes nothing, while 7 shows the edge image in both sets.
     */
    private fun setConditionerValue(value: Int) {
        if (louverThree) {
            when (value) {
                2 -> icConditionerVertical.setImageResource(R.drawable.ic_vertical_ud3_1)
                3 -> icConditionerVertical.setImageResource(R.drawable.ic_vertical_ud3_2)
                4 -> icConditionerVertical.setImageResource(R.drawable.ic_vertical_ud3_3)
                7 -> icConditionerVertical.setImageResource(R.drawable.ic_vertical_ud3_edge)
            }
        } else {
            when (value) {
                2 -> icConditionerVertical.setImageResource(R.drawable.ic_louver_vertical_one)
                3 -> icConditionerVertical.setImageResource(R.drawable.ic_louver_vertical_two)
                4 -> icConditionerVertical.setImageResource(R.drawable.ic_louver_vertical_three)
                5 -> icConditionerVertical.setImageResource(R.drawable.ic_louver_vertical_four)
                6 -> icConditionerVertical.setImageResource(R.drawable.ic_louver_vertical_five)
                7 -> icConditionerVertical.setImageResource(R.drawable.ic_vertical_ud5_edge)
            }
        }
    }

    /**
     * Public so it can be called from outside, as well as on startup and by the auto switch.
     */
    fun fanEdit(enabled: Boolean) {
        icPlus.isEnabled = enabled
        icMinus.isEnabled = enabled
    }

    /**
     * Serializable so a list of these can travel in the fragment arguments. The index chooses the
     * lock icons in the mChooseConditionerData observer, and value chooses the louver image in
     * setConditionerValue.
     */
    data class ConditionerData(
        val index: Int,
        var value: Int,
        var choose: Boolean,
        var edit: Boolean = false,
        var sendApi: Boolean = false,
        var stopAnimation: Boolean = false,
        var stopAnimationValue: Int = 0
    ) : Serializable
}
