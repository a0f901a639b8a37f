/*
 * Gives the add-custom-scene screen access to the seven app-wide destinations only. Each method
 * forwards unchanged to AppNavigationDirections, and the private constructor leaves the class
 * static-only.
 */
package com.jaltavik.tcac.ui.screens.home.customscene;

import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;

public class AddCustomSceneFragmentDirections {
  private AddCustomSceneFragmentDirections() {
  }

  /**
   * Returns whatever AppNavigationDirections builds; nothing is added or checked here.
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
