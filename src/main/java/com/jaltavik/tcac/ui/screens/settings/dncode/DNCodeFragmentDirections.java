/*
 * Gives the DN code screen the same global navigation actions as the other settings screens. Each
 * static method returns the NavDirections that AppNavigationDirections builds for the matching
 * name, and no arguments are added here.
 */
package com.jaltavik.tcac.ui.screens.settings.dncode;

import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;

public class DNCodeFragmentDirections {
  /**
   * Private so that no instance is made; callers use the static methods directly.
   */
  private DNCodeFragmentDirections() {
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
