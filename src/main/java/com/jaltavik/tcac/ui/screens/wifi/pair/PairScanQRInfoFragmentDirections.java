/*
 * Lists where the QR-info screen can navigate: one argument-free action onward to the QR-scan
 * screen, plus the app-wide "anywhere" destinations, passed through unchanged from
 * AppNavigationDirections. Because of that pass-through, these entries match the ones in the other
 * pairing direction classes.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class PairScanQRInfoFragmentDirections {
  /**
   * Not instantiable; callers use the static methods only.
   */
  private PairScanQRInfoFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPairScanQRInfoFragmentToPairScanQRFragment() {
    // Wraps only the action id, so navigating with it gives the QR-scan screen an empty argument
    // Bundle.
    return new ActionOnlyNavDirections(R.id.action_pairScanQRInfoFragment_to_pairScanQRFragment);
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    // Delegates to the shared definition, so changing the About destination there changes it for
    // this screen too.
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
