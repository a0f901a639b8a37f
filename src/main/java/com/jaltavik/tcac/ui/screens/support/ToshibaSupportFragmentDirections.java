/*
 * Lists the navigation requests reachable from this support screen, which are only the shared
 * anywhere actions. Each method forwards to AppNavigationDirections and adds no arguments or state
 * of its own.
 */
package com.jaltavik.tcac.ui.screens.support;

import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;

public class ToshibaSupportFragmentDirections {
  /**
   * Private; the class holds no state and exists only for its static methods.
   */
  private ToshibaSupportFragmentDirections() {
  }

  /**
   * A change to the shared anywhere actions in AppNavigationDirections reaches every method here
   * without an edit to this class.
   */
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
