/*
 * Shows the installer's advanced settings screen, where each row displays one device setting and
 * opens a popup to change it. LiveData from AdvancedSettingsViewModel drives the row texts and
 * which rows are shown. Popup choices go back to the view model, which then republishes the new
 * value so the row text updates. Two values are cached in fields for popups to read: the
 * temperature sensor choice, which never leaves this fragment, and the smart dry level, which is
 * also sent to the view model. Click listeners are wired before the observers, and both need the
 * fragment view to exist already.
 */
package com.jaltavik.tcac.ui.screens.settings.advanced

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import by.melvono.blemodule.models.Buzzer
import by.melvono.blemodule.models.RemoteRole
import by.melvono.blemodule.models.SmartDry
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.TemperatureIncrement
import by.melvono.nativeandroid.util.getViewVisibility
import by.melvono.nativeandroid.util.getViewVisibilityTransparent
import com.jaltavik.tcac.BuildConfig
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.base.BasePopupWindow
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AdvancedSettingsFragment : BaseFragment() {

    /**
     * Resolved through Koin on first access, so the view model is only created when a listener or
     * observer first touches it.
     */
    private val viewModel: AdvancedSettingsViewModel by lazy { getViewModel() }
    /**
     * Choices for the temperature sensor row; the selection is kept only in
     * currentTempSensorFormat and is not passed to the view model.
     */
    private enum class TempSensorFormat {
        THERMOSTAT, INDOOR_UNIT
    }
    /**
     * Starts as THERMOSTAT on each new fragment instance, so the sensor popup always opens with
     * the thermostat ticked the first time.
     */
    private var currentTempSensorFormat: TempSensorFormat = TempSensorFormat.THERMOSTAT
    /**
     * Seeded with LEVELS_3 so the dry display popup has a selection to tick before smartDryData
     * has emitted; later set by that observer and by setDryDisplayFormat.
     */
    private var currentDryDisplayFormat: SmartDry = SmartDry.LEVELS_3


    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_advanced_settings_installer
    }


    /**
     * Runs after the view exists, which both setup calls need because they look up rows with
     * requireView().
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setToolbarTitle(getString(R.string.advanced))

        // set listeners
        setupClickListeners()

        // observe respective live data from view model
        observeViewModel()
    }


    /**
     * Binds each view model stream to its row, mapping enum values to string resources; every
     * mapping has two outcomes, so any value other than the one tested shows the second string.
     */
    private fun observeViewModel() {
        // rows shown by build flag; test run shown only for installers
        viewModel.isUserInstallerData
            .observe(viewLifecycleOwner){ userInstaller->
                requireView().findViewById<LinearLayout>(R.id.lnrTempFormat).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()
                // The build flag applies the same visibility to each row and the divider under it,
                // so a row and its divider are always hidden or shown together.
                requireView().findViewById<View>(R.id.divider1).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()
                requireView().findViewById<LinearLayout>(R.id.lnrUnit).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()
                requireView().findViewById<View>(R.id.divider2).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()
                requireView().findViewById<LinearLayout>(R.id.lnrTempSensor).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()
                requireView().findViewById<View>(R.id.divider4).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()
                requireView().findViewById<LinearLayout>(R.id.lnrMasterSlave).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()
                requireView().findViewById<View>(R.id.divider5).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()
                requireView().findViewById<LinearLayout>(R.id.lnrSmartDryMode).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()
                requireView().findViewById<View>(R.id.divider7).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()
                requireView().findViewById<LinearLayout>(R.id.lnrFirmwareVersion).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()
                requireView().findViewById<View>(R.id.divider10).visibility = BuildConfig.SHOULD_BE_BY_PATENT.getViewVisibility()

                // Unlike the rows above, the test run row and its divider follow the installer
                // flag carried by the emitted value rather than the build flag.
                requireView().findViewById<LinearLayout>(R.id.lnrTestRun).visibility = userInstaller.getViewVisibility()
                requireView().findViewById<View>(R.id.divider9).visibility = userInstaller.getViewVisibility()
            }
        viewModel.showSmartDryData
            .observe(viewLifecycleOwner){
                // showSmartDryData only controls whether the dry display row is visible; the level
                // shown in it comes from smartDryData below.
                requireView().findViewById<LinearLayout>(R.id.lnrDryDisplay).visibility = it.getViewVisibility()
                requireView().findViewById<View>(R.id.divider6).visibility = it.getViewVisibility()

            }
            viewModel.temperatureFormatData
                .observe(viewLifecycleOwner) {temperatureFormat->
                    val string = if (temperatureFormat == TemperatureFormat.CELSIUS) {
                        // Only CELSIUS maps to the Celsius label; every other TemperatureFormat
                        // value, including any later added, falls through to Fahrenheit.
                        getString(R.string.celsius)
                    } else {
                        getString(R.string.fahrenheit)
                    }
                    requireView().findViewById<AppCompatTextView>(R.id.txtTempFormat).text = string
            }

        viewModel.connectionStatus.observe(viewLifecycleOwner){ }

        viewModel.temperatureIncrementData
            .observe(viewLifecycleOwner) {temperatureIncrement->
                val string = if (temperatureIncrement == TemperatureIncrement.INTEGER){
                    // INTEGER shows the one degree label and every other increment shows the half
                    // degree label.
                    getString(R.string.one_degree)
                }else{
                    getString(R.string.half_degree)

                }
                requireView().findViewById<AppCompatTextView>(R.id.txtUnit).text = string
            }

        viewModel.remoteRoleData
            .observe(viewLifecycleOwner) { remoteRole->
                val string = if (remoteRole == RemoteRole.PARENT) {
                    // PARENT is shown as master and any other role as slave, the same pairing the
                    // master/slave popup uses for its ticks.
                    getString(R.string.master)
                } else {
                    getString(R.string.slave)

                }
                requireView().findViewById<AppCompatTextView>(R.id.txtMasterSlave).text = string
            }

        viewModel.testRunData
            .observe(viewLifecycleOwner) { }


        // handle data for buzzer state...
        viewModel.buzzerData
            .observe(viewLifecycleOwner) { buzzer ->
                val string = if (buzzer == Buzzer.ON){
                    getString(R.string.on)
                }  else {
                    getString(R.string.off)
                }
                requireView().findViewById<AppCompatTextView>(R.id.txtBuzzerState).text = string
            }

        // The observer both renders the label and updates the cached level, so showDryDisplayPopup
        // ticks whatever the device last reported.
        viewModel.smartDryData
            .observe(viewLifecycleOwner){ smartDry->
                currentDryDisplayFormat = smartDry

                // Only LEVELS_5 shows five levels; LEVELS_3 and any other value show three levels.
                val string = if (smartDry == SmartDry.LEVELS_5) {
                    getString(R.string.five_levels)
                } else {
                    getString(R.string.three_levels)
                }
                requireView().findViewById<AppCompatTextView>(R.id.txtDryDisplay).text = string
            }

        // handle navigation from view model...
        viewModel.moveToHomeData
            .observe(viewLifecycleOwner) {
                // Pops back to the home destination with inclusive false, so home stays on the
                // stack and every screen above it is removed.
                findNavController().popBackStack(R.id.homeFragment, false)
            }
    }


    /**
     * Each setting row opens its own popup anchored to the tapped row; the two text entries
     * navigate to the equipment and display screens.
     */
    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.icBack)
            .setOnClickListener{
                // Plain back: pops only this screen.
                findNavController().popBackStack()
            }
        requireView().findViewById<AppCompatTextView>(R.id.txtEquipment)
            .setOnClickListener{
                findNavController().navigate(R.id.action_advancedSettingsInstallerFragment_to_equipmentFragment)
            }
        requireView().findViewById<LinearLayout>(R.id.lnrFirmwareVersion)
            .setOnClickListener{}
        requireView().findViewById<LinearLayout>(R.id.lnrTestRun).setOnClickListener {
               // Asks for confirmation first; startTestRun is only called on OK, and Cancel just
               // closes the dialog.
               AlertDialog.Builder(requireContext())
                .setMessage(R.string.message_testRun)
                .setPositiveButton(R.string.ok) { _, _ ->
                    viewModel.startTestRun()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        requireView().findViewById<LinearLayout>(R.id.lnrSmartDryMode)
            .setOnClickListener{}
        // The tapped row is passed on as the anchor for the popup.
        requireView().findViewById<LinearLayout>(R.id.lnrDryDisplay)
            .setOnClickListener{ view->
                showDryDisplayPopup(view)
            }

        requireView().findViewById<LinearLayout>(R.id.lnrMasterSlave)
            .setOnClickListener { view ->
                showMasterSlavePopup(view)
            }
        requireView().findViewById<LinearLayout>(R.id.lnrTempSensor)
            .setOnClickListener{
                showTempSensorPopup(it)
            }
        requireView().findViewById<LinearLayout>(R.id.lnrUnit)
            .setOnClickListener{
                showUnitFormatPopup(it)
            }
        requireView().findViewById<AppCompatTextView>(R.id.txtDisplay)
            .setOnClickListener{
                findNavController().navigate(R.id.action_advancedSettingsInstallerFragment_to_DisplayFragment)
            }
        requireView().findViewById<LinearLayout>(R.id.lnrTempFormat)
            .setOnClickListener { view->
                showTempFormatPopup(view)
            }

        requireView().findViewById<LinearLayout>(R.id.lnrBuzzer)
            .setOnClickListener { view ->
                showBuzzerPopup(view)
            }
    }


    /**
     * Opens the Celsius/Fahrenheit chooser; if no format has been received yet the method returns
     * before showing anything, though the popup view is already inflated by then.
     */
    private fun showTempFormatPopup(targetView: View) {
        val popupView = View.inflate(context, R.layout.view_popup_temp_format, null)
        val popupWindow = BasePopupWindow(popupView)

        // set selected state based on actual temp format
        val tempFormat = viewModel.temperatureFormatData.value ?: return
        val icCelsiusSelected = popupView.findViewById<ImageView>(R.id.icCelsiusSelected)
        val icFahrenheitSelected = popupView.findViewById<ImageView>(R.id.icFahrenheitSelected)
        // Ticks the current format and rewrites the row text to match before the popup appears.
        setTempFormat(tempFormat, icCelsiusSelected, icFahrenheitSelected)

        // set options for selecting value
        popupView.findViewById<LinearLayout>(R.id.lnrCelsius)
            .setOnClickListener {
                // Updates the ticks and row text right away; the view model call then republishes
                // the value and the observer writes the same label again.
                setTempFormat(TemperatureFormat.CELSIUS, icCelsiusSelected, icFahrenheitSelected)
                viewModel.setTemperatureFormat(TemperatureFormat.CELSIUS)
                popupWindow.dismiss()
            }
        popupView.findViewById<LinearLayout>(R.id.lnrFahrenheit)
            .setOnClickListener {
                setTempFormat(TemperatureFormat.FAHRENHEIT, icCelsiusSelected, icFahrenheitSelected)
                viewModel.setTemperatureFormat(TemperatureFormat.FAHRENHEIT)
                popupWindow.dismiss()
            }
        // BasePopupWindow handles placement; the tapped row is its anchor.
        popupWindow.showAtLocation(targetView)
    }

    /**
     * Shared by the popup's initial state and its click handlers: sets the row label and makes
     * exactly one tick visible. Ticks use INVISIBLE rather than GONE, so the popup rows keep their
     * size when the tick moves.
     */
    private fun setTempFormat(
        temp:TemperatureFormat,
        icCelsiusSelected: ImageView,
        icFahrenheitSelected: ImageView
    ){
        // The else branch leaves the label and ticks unchanged for any value that is neither
        // CELSIUS nor FAHRENHEIT.
        when(temp){
            TemperatureFormat.CELSIUS ->{
                requireView().findViewById<AppCompatTextView>(R.id.txtTempFormat).text = getString(R.string.celsius)
                (icCelsiusSelected.visibility) = View.VISIBLE
                (icFahrenheitSelected.visibility) = View.INVISIBLE
            }
            TemperatureFormat.FAHRENHEIT ->{
                requireView().findViewById<AppCompatTextView>(R.id.txtTempFormat).text = getString(R.string.fahrenheit)
                (icCelsiusSelected.visibility) = View.INVISIBLE
                (icFahrenheitSelected.visibility) = View.VISIBLE
            }
            else ->{

            }
        }
    }

    /**
     * Same pattern as the temperature format popup, but the null check comes first, so nothing is
     * inflated when no increment is known yet.
     */
    private fun showUnitFormatPopup(targetView: View) {
        val unit = viewModel.temperatureIncrementData.value ?: return

        val popupView = View.inflate(context, R.layout.view_popup_unit, null)
        val popupWindow = BasePopupWindow(popupView)

        // set selected state based on actual unit format
        val icOneDegreeSelected = popupView.findViewById<ImageView>(R.id.icOneDegreeSelected)
        val icHalfDegreeSelected = popupView.findViewById<ImageView>(R.id.icHalfDegreeSelected)
        setUnitFormat(unit, icOneDegreeSelected, icHalfDegreeSelected)

        // set options for selecting value
        popupView.findViewById<LinearLayout>(R.id.lnrOneDegree)
            .setOnClickListener {
                setUnitFormat(
                    TemperatureIncrement.INTEGER,
                    icOneDegreeSelected,
                    icHalfDegreeSelected
                )
                // Sends the one degree choice after the local update; the temperatureIncrementData
                // observer then sets the same label again.
                viewModel.setTemperatureDegree(TemperatureIncrement.INTEGER)
                popupWindow.dismiss()
            }
        popupView.findViewById<LinearLayout>(R.id.lnrHalfDegree)
            .setOnClickListener {
                setUnitFormat(
                    TemperatureIncrement.HALF,
                    icOneDegreeSelected,
                    icHalfDegreeSelected
                )
                viewModel.setTemperatureDegree(TemperatureIncrement.HALF)
                popupWindow.dismiss()
            }
        popupWindow.showAtLocation(targetView)
    }

    /**
     * Keeps txtUnit and the two ticks consistent; for example HALF sets the half degree label,
     * hides the one degree tick and shows the half degree tick.
     */
    private fun setUnitFormat(
        unit: TemperatureIncrement,
        icOneDegreeSelected: ImageView,
        icHalfDegreeSelected: ImageView
    ) {
        when (unit) {
            TemperatureIncrement.INTEGER -> {
                requireView().findViewById<AppCompatTextView>(R.id.txtUnit).text =
                    getString(R.string.one_degree)
                (icOneDegreeSelected.visibility) = View.VISIBLE
                (icHalfDegreeSelected.visibility) = View.INVISIBLE
            }
            TemperatureIncrement.HALF -> {
                requireView().findViewById<AppCompatTextView>(R.id.txtUnit).text =
                    getString(R.string.half_degree)
                (icOneDegreeSelected.visibility) = View.INVISIBLE
                (icHalfDegreeSelected.visibility) = View.VISIBLE
            }
            else -> {

            }
        }
    }

    /**
     * Unlike the other popups, this one does not read the view model: the selection starts from
     * currentTempSensorFormat and is only stored back there.
     */
    private fun showTempSensorPopup(targetView: View) {
        val popupView =
            View.inflate(
                context,
                R.layout.view_popup_temp_sensor,
                null
            )
        val popupWindow = BasePopupWindow(popupView)

        // set selected state based on actual temp sensor format
        val tempSensorFormat = currentTempSensorFormat
        val icThermostatSelected = popupView.findViewById<ImageView>(R.id.icThermostatSelected)
        val icIndoorUnitSelected = popupView.findViewById<ImageView>(R.id.icIndoorSelected)
        // Runs before the popup is shown, so the label and ticks already match the cached choice;
        // this also re-stores the same value into currentTempSensorFormat.
        setTempSensorFormat(tempSensorFormat, icThermostatSelected, icIndoorUnitSelected)

        // set onClick listeners
        popupView.findViewById<LinearLayout>(R.id.lnrThermostat)
            .setOnClickListener {
                // Selecting a sensor updates only local state and the row label, then closes the
                // popup.
                setTempSensorFormat(
                    TempSensorFormat.THERMOSTAT,
                    icThermostatSelected,
                    icIndoorUnitSelected
                )
                popupWindow.dismiss()
            }
        popupView.findViewById<LinearLayout>(R.id.lnrIndoorUnit)
            .setOnClickListener {
                setTempSensorFormat(
                    TempSensorFormat.INDOOR_UNIT,
                    icThermostatSelected,
                    icIndoorUnitSelected
                )
                popupWindow.dismiss()
            }

        popupWindow.showAtLocation(targetView)
    }

    /**
     * Writes the cached field first, then the label and ticks, so the next showTempSensorPopup
     * opens with this choice ticked.
     */
    private fun setTempSensorFormat(
        tempSensorFormat:TempSensorFormat,
        icThermostatSelected: ImageView,
        icIndoorUnitSelected: ImageView
    ){
        currentTempSensorFormat = tempSensorFormat

        when(tempSensorFormat){
            TempSensorFormat.THERMOSTAT ->{
                requireView().findViewById<AppCompatTextView>(R.id.txtTempSensor).text = getString(R.string.thermostat)
                (icThermostatSelected.visibility) = View.VISIBLE
                (icIndoorUnitSelected.visibility) = View.INVISIBLE
            }
            TempSensorFormat.INDOOR_UNIT ->{
                requireView().findViewById<AppCompatTextView>(R.id.txtTempSensor).text = getString(R.string.indoor_unit)
                (icThermostatSelected.visibility) = View.INVISIBLE
                (icIndoorUnitSelected.visibility) = View.VISIBLE
            }
            else ->{

            }
        }
    }

    /**
     * Returns without showing anything until remoteRoleData holds a value.
     */
    private fun showMasterSlavePopup(targetView: View){
        val masterSlave = viewModel.remoteRoleData.value ?: return

        val popupView =
            View.inflate(
                context,
                R.layout.view_popup_master_slave,
                null
            )
        val popupWindow = BasePopupWindow(popupView)

        // set selected state based on actual indoor unit master / slave
        val view_icMasterSelected = popupView.findViewById<AppCompatImageView>(R.id.icMasterSelected)
        val view_icSlaveSelected = popupView.findViewById<AppCompatImageView>(R.id.icSlaveSelected)

        // Each tick is true only for its own role, so for PARENT the master tick is visible and
        // the slave tick is not; the shared extension converts the Boolean.
        view_icMasterSelected.visibility = (masterSlave == RemoteRole.PARENT).getViewVisibilityTransparent()
        view_icSlaveSelected.visibility = (masterSlave == RemoteRole.CHILD).getViewVisibilityTransparent()

        // set options for selecting value
        popupView.findViewById<LinearLayout>(R.id.lnrMaster)
            .setOnClickListener {
                // No local update here: the row label changes only when remoteRoleData emits the
                // new role and its observer runs.
                viewModel.setRemoteRole(RemoteRole.PARENT)
                popupWindow.dismiss()
            }
        popupView.findViewById<LinearLayout>(R.id.lnrSlave)
            .setOnClickListener {
               viewModel.setRemoteRole(RemoteRole.CHILD)
                popupWindow.dismiss()
            }

        // The popup closes on either choice; dismissing it without a choice leaves the role
        // unchanged.
        popupWindow.showAtLocation(targetView)
    }

    private fun setMasterSlaveFormat(
        masterslave: RemoteRole,
        icMasterSelected: ImageView,
        icSlaveSelected: ImageView
    ) {
        when (masterslave) {
            RemoteRole.CHILD -> {
                requireView().findViewById<AppCompatTextView>(R.id.txtMasterSlave).text =
                    getString(R.string.master)
                (icMasterSelected.visibility) = View.VISIBLE
                (icSlaveSelected.visibility) = View.INVISIBLE
            }
            RemoteRole.PARENT -> {
                requireView().findViewById<AppCompatTextView>(R.id.txtMasterSlave).text = getString(R.string.slave)
                (icMasterSelected.visibility) = View.INVISIBLE
                (icSlaveSelected.visibility) = View.VISIBLE
            }

            else -> {

            }
        }
    }

    /**
     * Reads the cached level rather than smartDryData, so the popup opens even before the device
     * has reported a level.
     */
    private fun showDryDisplayPopup(targetView: View){
        val popupView = View.inflate(context, R.layout.view_popup_dry_display, null)
        val popupWindow = BasePopupWindow(popupView)

        val dryDisplay = currentDryDisplayFormat
        val ic3Levels = popupView.findViewById<ImageView>(R.id.ic3Levels)
        val ic5Levels = popupView.findViewById<ImageView>(R.id.ic5Levels)
        setDryDisplayFormat(
            dryDisplay,
            ic3Levels,
            ic5Levels
        )
        popupView.findViewById<LinearLayout>(R.id.lnr3Levels).setOnClickListener {
            // The view model is called first and the local update follows; both the observer and
            // setDryDisplayFormat write the cached level and the label.
            viewModel.setSmartDry(SmartDry.LEVELS_3)
            setDryDisplayFormat(SmartDry.LEVELS_3, ic3Levels, ic5Levels)
            popupWindow.dismiss()
        }

        popupView.findViewById<LinearLayout>(R.id.lnr5Levels).setOnClickListener {
            viewModel.setSmartDry(SmartDry.LEVELS_5)
            setDryDisplayFormat(SmartDry.LEVELS_5, ic3Levels, ic5Levels)
            popupWindow.dismiss()
        }

        popupWindow.showAtLocation(targetView)
    }

    /**
     * Returns without showing the popup if no buzzer state has been received, even though the
     * popup window has already been created at that point.
     */
    private fun showBuzzerPopup(targetView: View) {
        val popupView =
            View.inflate(context, R.layout.view_popup_buzzer, null)
        val popupWindow = BasePopupWindow(popupView)
        val buzzer = viewModel.buzzerData.value ?: return

        val icOnSelected = popupView.findViewById<AppCompatImageView>(R.id.icOnSelected)
        val icOffSelected = popupView.findViewById<AppCompatImageView>(R.id.icOffSelected)
        // Each tick follows its own comparison; for example ON shows the on tick and hides the off
        // tick.
        icOnSelected.visibility = (buzzer == Buzzer.ON).getViewVisibilityTransparent()
        icOffSelected.visibility = (buzzer == Buzzer.OFF).getViewVisibilityTransparent()

        // The row label is not changed here; it updates through the buzzerData observer once the
        // view model republishes the state.
        popupView.findViewById<LinearLayout>(R.id.lnrOn).setOnClickListener {
            viewModel.setBuzzer(Buzzer.ON)
            popupWindow.dismiss()
        }

        popupView.findViewById<LinearLayout>(R.id.lnrOff).setOnClickListener {
            viewModel.setBuzzer(Buzzer.OFF)
            popupWindow.dismiss()
        }

        popupWindow.showAtLocation(targetView)
    }

    /**
     * Used both to set up the popup and after a choice; it stores the level so the next popup
     * opens with this level ticked.
     */
    private fun setDryDisplayFormat(
        smartDry: SmartDry,
        icThreeLevels: ImageView,
        icFiveLevels: ImageView
    ) {
        currentDryDisplayFormat = smartDry

        // The else branch leaves everything, including the label, unchanged for any level other
        // than LEVELS_3 and LEVELS_5, but the cached field has already been overwritten above.
        when (smartDry) {
            SmartDry.LEVELS_3 -> {
                requireView().findViewById<AppCompatTextView>(R.id.txtDryDisplay).text = getString(R.string.three_levels)
                icThreeLevels.visibility = View.VISIBLE
                icFiveLevels.visibility = View.INVISIBLE
            }
            SmartDry.LEVELS_5 -> {
                requireView().findViewById<AppCompatTextView>(R.id.txtDryDisplay).text = getString(R.string.five_levels)
                icThreeLevels.visibility = View.INVISIBLE
                icFiveLevels.visibility = View.VISIBLE
            }
            else -> {

            }
        }
    }
}
