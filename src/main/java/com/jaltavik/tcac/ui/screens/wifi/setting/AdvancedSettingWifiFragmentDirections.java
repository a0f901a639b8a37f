/*
 * Supplies NavDirections objects for leaving the advanced Wi-Fi setting screen, with each static
 * method passing straight through to AppNavigationDirections for a destination reachable from
 * anywhere in the graph. The class holds no state and has no action of its own, so each returned
 * direction carries whatever AppNavigationDirections gives it.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;

public class AdvancedSettingWifiFragmentDirections {
  /**
   * Private so the class is used only through its static methods and never instantiated.
   */
  private AdvancedSettingWifiFragmentDirections() {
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
