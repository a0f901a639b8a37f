/*
 * Gives mode screens hosted inside a parent fragment helpers to recolor the action and status bars
 * and to show, hide or change the mode icon. Each helper passes its call to the parent through
 * ModeSwitcher. setBarColor maps a RemoteMode to a view mode, picks a color for that mode and
 * switches the parent's action bar icons between light and dark. The helpers throw
 * ClassCastException when the parent is missing or isn't a ModeSwitcher, and setBarColor also
 * requires the parent to be a HomeFragmentWifi.
 */
package com.jaltavik.tcac.ui.base

import android.view.View
import by.melvono.blemodule.models.RemoteMode
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.screens.home.ModeMapper
import com.jaltavik.tcac.ui.screens.home.ModeSwitcher
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode
import com.jaltavik.tcac.ui.screens.wifi.HomeFragmentWifi
import com.jaltavik.tcac.ui.view.TemperatureFatView
import com.jaltavik.tcac.ui.view.TemperatureView

abstract class BaseModeFragment : BaseFragment() {


    /**
     * Inside with, the smart-cast parent is the innermost receiver, so the inner call reaches
     * ModeSwitcher's method and doesn't recurse into this one. A null parent fails the is check
     * and throws.
     */
    protected fun changeActionBarColor(actionBarColor: Int) {
        with(parentFragment) {
            if (this is ModeSwitcher)
                changeActionBarColor(actionBarColor)
            else
                throw ClassCastException("$parentFragment must implement ModeSwitcher")
        }
    }

    protected fun changeStatusBarColor(statusBarColor: Int) {
        with(parentFragment) {
            if (this is ModeSwitcher)
                changeStatusBarColor(statusBarColor)
            else
                throw ClassCastException("$parentFragment must implement ModeSwitcher")
        }
    }

    protected fun changeModeIcon(modeIcon: Int) {
        with(parentFragment) {
            if (this is ModeSwitcher)
                changeModeIcon(modeIcon)
            else
                throw ClassCastException("$parentFragment must implement ModeSwitcher")
        }
    }

    /**
     * Both views default to null, so callers without temperature views can still recolor. Each
     * view is touched only in the modes that need it.
     */
    open fun setBarColor(
        mode: RemoteMode,
        temperatureView: TemperatureView? = null,
        temperatureViewFat: TemperatureFatView? = null
    ) {
        // Switches to light icons on every call, so only OFF and unmatched modes end up dark. The
        // plain cast throws ClassCastException for any other parent type.
        with(parentFragment as HomeFragmentWifi) {
            this.switchActionBarIconsToLight()
        }
        // Modes that map to AUTO_COOL reuse the COOL color, and AUTO_HEAT reuses HEAT.
        when (ModeMapper.map(mode)) {
            RemoteViewMode.AUTO_COOL,
            RemoteViewMode.COOL -> {
                changeActionBarColor(R.color.colorModeNewCool)
                changeStatusBarColor(R.color.colorModeNewCool)
            }
            RemoteViewMode.AUTO_HEAT,
            RemoteViewMode.HEAT -> {
                changeStatusBarColor(R.color.colorModeNewHeat)
                changeActionBarColor(R.color.colorModeNewHeat)
            }
            RemoteViewMode.AUTO -> {
                changeActionBarColor(R.color.colorModeNewAuto)
                changeStatusBarColor(R.color.colorModeNewAuto)
            }
            RemoteViewMode.REGULAR_DRY_HIGH -> {
                changeStatusBarColor(R.color.colorModeNewDry)
                changeActionBarColor(R.color.colorModeNewDry)
                // Only this branch changes the temperature view, switching it to percentage
                // display.
                temperatureView?.setPercentageType(true)
            }
            RemoteViewMode.FAN -> {
                // FAN hides the regular temperature view and shows the fat variant.
                temperatureView?.visibility = View.GONE
                temperatureViewFat?.visibility = View.VISIBLE
                changeStatusBarColor(R.color.colorModeNewfan)
                changeActionBarColor(R.color.colorModeNewfan)
            }
            RemoteViewMode.OFF -> {
                changeStatusBarColor(R.color.colorWhite)
                changeActionBarColor(R.color.colorWhite)

                // White bars are paired with dark icons, which replace the light icons set above.
                with(parentFragment as HomeFragmentWifi) {
                    this.switchActionBarIconsToDark()
                }
            }
            else -> {
                // Any other view mode is colored like OFF.
                changeStatusBarColor(R.color.colorWhite)
                changeActionBarColor(R.color.colorWhite)

                with(parentFragment as HomeFragmentWifi) {
                    this.switchActionBarIconsToDark()
                }
            }

        }
    }


    /**
     * Uses the same delegation and ClassCastException rule as the color helpers.
     */
    protected fun showModeIcon() {
        with(parentFragment) {
            if (this is ModeSwitcher)
                showModeIcon()
            else
                throw ClassCastException("$parentFragment must implement ModeSwitcher")
        }
    }

    protected fun hideModeIcon() {
        with(parentFragment) {
            if (this is ModeSwitcher)
                hideModeIcon()
            else
                throw ClassCastException("$parentFragment must implement ModeSwitcher")
        }
    }
}
