/*
 * Gives the service history screen the navigation actions that are available from any destination.
 * Each method returns the NavDirections built by AppNavigationDirections, so their action ids and
 * arguments are defined in one place and shared by every screen.
 */
package com.jaltavik.tcac.ui.screens.settings.service;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;

public class ServiceHistoryFragmentDirections {
  /**
   * Private so that callers use only the static methods. The class holds no state and is never
   * instantiated.
   */
  private ServiceHistoryFragmentDirections() {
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
