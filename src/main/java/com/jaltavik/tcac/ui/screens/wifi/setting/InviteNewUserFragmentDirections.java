/*
 * Supplies NavDirections for leaving the invite-new-user screen, where each method only delegates
 * to AppNavigationDirections for a global anywhere destination. The class keeps no state and
 * defines no action of its own, so it offers the same seven global exits as the other setting
 * screens.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;

public class InviteNewUserFragmentDirections {
  /**
   * Private constructor keeps the class static-only.
   */
  private InviteNewUserFragmentDirections() {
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
