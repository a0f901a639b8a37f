/*
 * Supplies the navigation requests available from the PairOtherFragment screen: two actions that
 * carry no arguments, plus the shared app-wide actions. Each action-only method wraps a single
 * resource id in an ActionOnlyNavDirections, whose argument Bundle is empty. Each anywhereTo
 * method returns what AppNavigationDirections gives for the same name.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class PairOtherFragmentDirections {
  /**
   * Private, so the class serves only as a holder of static methods.
   */
  private PairOtherFragmentDirections() {
  }

  /**
   * Returns a fresh object on every call with only the action id set, so no data about the target
   * screen is passed along.
   */
  @NonNull
  public static NavDirections actionPairOtherFragmentToPairOtherSelectDIFragment() {
    return new ActionOnlyNavDirections(R.id.action_pairOtherFragment_to_pairOtherSelectDIFragment);
  }

  @NonNull
  public static NavDirections actionPairOtherFragmentToPairOtherSelectDoFragment2() {
    return new ActionOnlyNavDirections(R.id.action_pairOtherFragment_to_pairOtherSelectDoFragment2);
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
