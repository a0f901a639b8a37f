/*
 * Supplies the navigation targets the pair-other unable-setup screen can reach: each static method
 * forwards to the app-wide global action of the same name in AppNavigationDirections and returns
 * its NavDirections unchanged, so this screen adds no actions or arguments of its own.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other;

import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;

public class PairOtherUnableSetupFragmentDirections {
    /**
     * The private constructor keeps the class a holder of static factories, so no instance can be
     * made from outside.
     */
    private PairOtherUnableSetupFragmentDirections() {
    }

    public static NavDirections anywhereToAbout() {
        return AppNavigationDirections.anywhereToAbout();
    }

    public static NavDirections anywhereToCustomSupport() {
        return AppNavigationDirections.anywhereToCustomSupport();
    }

    public static NavDirections anywhereToAdvancedSettingsInstaller() {
        return AppNavigationDirections.anywhereToAdvancedSettingsInstaller();
    }

    public static NavDirections anywhereToLicense() {
        return AppNavigationDirections.anywhereToLicense();
    }

    public static NavDirections anywhereToAdvancedSettingWifiFragment() {
        return AppNavigationDirections.anywhereToAdvancedSettingWifiFragment();
    }

    public static NavDirections anywhereToSettingDeviceFragment() {
        return AppNavigationDirections.anywhereToSettingDeviceFragment();
    }

    public static NavDirections anywhereToInviteNewScanFragment() {
        return AppNavigationDirections.anywhereToInviteNewScanFragment();
    }
}
