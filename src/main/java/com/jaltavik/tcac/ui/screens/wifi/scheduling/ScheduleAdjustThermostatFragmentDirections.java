/*
 * Exposes the app-wide navigation actions to the thermostat-adjust screen as static factories,
 * each of which returns the matching AppNavigationDirections action without change.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;

/**
 * Holds only static methods. Each one delegates, so changing a target is done in
 * AppNavigationDirections and not here.
 */
public class ScheduleAdjustThermostatFragmentDirections {
    /**
     * Private so that the class is never instantiated.
     */
    private ScheduleAdjustThermostatFragmentDirections() {
    }

    @NonNull
    public static NavDirections anywhereToAbout() {
        return AppNavigationDirections.anywhereToAbout();
    }

    @NonNull
    public static NavDirections anywhereToCustomSupport() {
        return AppNavigationDirections.anywhereToCustomSupport();
    }

    @NonNull
    public static NavDirections anywhereToAdvancedSettingsInstaller() {
        return AppNavigationDirections.anywhereToAdvancedSettingsInstaller();
    }

    @NonNull
    public static NavDirections anywhereToLicense() {
        return AppNavigationDirections.anywhereToLicense();
    }

    @NonNull
    public static NavDirections anywhereToAdvancedSettingWifiFragment() {
        return AppNavigationDirections.anywhereToAdvancedSettingWifiFragment();
    }

    @NonNull
    public static NavDirections anywhereToSettingDeviceFragment() {
        return AppNavigationDirections.anywhereToSettingDeviceFragment();
    }

    @NonNull
    public static NavDirections anywhereToInviteNewScanFragment() {
        return AppNavigationDirections.anywhereToInviteNewScanFragment();
    }
}
