/*
 * Exposes the app-wide navigation actions to the display settings screen. Every static method
 * returns the NavDirections that AppNavigationDirections builds for the same name, so this screen
 * reaches the same global destinations as the other settings screens.
 */
package com.jaltavik.tcac.ui.screens.settings.display;

import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;

public class DisplayFragmentDirections {
  /**
   * The constructor is private, so the class only holds static factory methods and is never
   * instantiated.
   */
  private DisplayFragmentDirections() {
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
