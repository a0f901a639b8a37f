/*
 * Shows the version string stored for the Wi-Fi adapter and the chosen temperature unit, and lets
 * the user switch the unit through a popup. initData calls viewModel.load, and the LiveData values
 * it posts reach the observers registered in initEvent, which fill the version label and the unit
 * text. The popup reads the current unit from the view model and marks the matching icon. A tap on
 * either row updates the screen, saves the unit through the view model and closes the popup.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting

import android.view.View
import android.widget.ImageView
import by.melvono.blemodule.models.TemperatureFormat
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.base.BasePopupWindow
import kotlinx.android.synthetic.main.fragment_wifi_advanced_settings.*
import kotlinx.android.synthetic.main.view_popup_temp_format.view.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AdvancedSettingWifiFragment : BaseFragment() {

    /**
     * Resolved through Koin on first access rather than when the fragment is constructed.
     */
    private val viewModel: AdvancedSettingWifiFragmentViewModel by lazy {
        getViewModel<AdvancedSettingWifiFragmentViewModel>()
    }

    override fun getLayoutResourceId() = R.layout.fragment_wifi_advanced_settings

    override fun initView() {
        val string = getString(R.string.advanced)
        setToolbarTitle(string)
    }

    override fun initEvent() {
        icBack.setOnClickListener { back() }
        lnrTempFormat.setOnClickListener { v -> showTempFormatPopup(v) }

        observe(this, viewModel.mDataVersion) {
            version.text = it
        }

        observe(this, viewModel.mCData) {
            setTempFormat(it)
        }
    }

    private fun showTempFormatPopup(targetView: View) {
        val view = View.inflate(context, R.layout.view_popup_temp_format, null)
        val window = BasePopupWindow(view)
        // Pre-selects the icon for the stored unit, which is Celsius when nothing is stored, and
        // also rewrites txtTempFormat with that same value.
        setTempFormat(viewModel.temperatureFormatData, view.icCelsiusSelected, view.icFahrenheitSelected)

        view.lnrCelsius.setOnClickListener {
            // The label changes here because setTemperatureFormat does not re-post mCData, so the
            // observer would not update it.
            setTempFormat(TemperatureFormat.CELSIUS, view.icCelsiusSelected, view.icFahrenheitSelected)
            viewModel.setTemperatureFormat(TemperatureFormat.CELSIUS)
            window.dismiss()
        }

        view.lnrFahrenheit.setOnClickListener {
            setTempFormat(TemperatureFormat.FAHRENHEIT, view.icCelsiusSelected, view.icFahrenheitSelected)
            viewModel.setTemperatureFormat(TemperatureFormat.FAHRENHEIT)
            window.dismiss()
        }

        window.showAtLocation(targetView)
    }

    /**
     * Always sets txtTempFormat; the icons are optional so the mCData observer can pass only the
     * unit when no popup is open, and the safe calls then skip the null icons.
     */
    private fun setTempFormat(
        tempFormat: TemperatureFormat,
        icCelsiusSecSelected: ImageView? = null,
        icFahrenheitSelected: ImageView? = null
    ) {

        when (tempFormat) {
            TemperatureFormat.CELSIUS -> {
                txtTempFormat.text = getString(R.string.celsius)
                icCelsiusSecSelected?.visibility = View.VISIBLE
                icFahrenheitSelected?.visibility = View.INVISIBLE
            }
            TemperatureFormat.FAHRENHEIT -> {
                txtTempFormat.text = getString(R.string.fahrenheit)
                icCelsiusSecSelected?.visibility = View.INVISIBLE
                icFahrenheitSelected?.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        viewModel.load()
    }
}
