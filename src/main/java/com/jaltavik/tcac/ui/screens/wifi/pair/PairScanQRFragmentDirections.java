/*
 * Supplies the navigation directions for the QR-scan screen: two local actions, one to the manual
 * code-entry screen and one to the success-or-failure result screen, plus the same app-wide
 * "anywhere" destinations forwarded from AppNavigationDirections. Neither local action takes
 * arguments, so each is an ActionOnlyNavDirections holding only an action id from R.id.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class PairScanQRFragmentDirections {
  /**
   * Private constructor; the class only groups static factory methods.
   */
  private PairScanQRFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPairScanQRFragmentToPairScanInputCodeFragment() {
    // A new ActionOnlyNavDirections is built on each call, and its argument Bundle is empty, so
    // the code-entry screen receives nothing through this action.
    return new ActionOnlyNavDirections(R.id.action_pairScanQRFragment_to_pairScanInputCodeFragment);
  }

  @NonNull
  public static NavDirections actionPairScanQRFragmentToPairScanSuccessfullyOrUnableFragment() {
    // Also argument-free, so the result screen gets no outcome data through this action.
    return new ActionOnlyNavDirections(R.id.action_pairScanQRFragment_to_pairScanSuccessfullyOrUnableFragment);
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
