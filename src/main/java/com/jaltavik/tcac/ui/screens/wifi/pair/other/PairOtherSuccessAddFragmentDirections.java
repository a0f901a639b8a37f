/*
 * Supplies the navigation requests available from the success screen of the pair-other flow: one
 * argument-free action to the Wi-Fi home screen, plus the shared app-wide actions. The action
 * method wraps a resource id in an ActionOnlyNavDirections with an empty argument Bundle. Each
 * anywhereTo method returns the AppNavigationDirections result of the same name.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class PairOtherSuccessAddFragmentDirections {
  /**
   * Private, so callers use only the static methods.
   */
  private PairOtherSuccessAddFragmentDirections() {
  }

  /**
   * A new object is made on each call, and the home screen receives no data through this action.
   */
  @NonNull
  public static NavDirections actionPairOtherSuccessAddFragmentToHomeFragmentWifi() {
    return new ActionOnlyNavDirections(R.id.action_pairOtherSuccessAddFragment_to_homeFragmentWifi);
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
