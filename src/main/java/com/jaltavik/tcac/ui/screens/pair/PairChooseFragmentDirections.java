/*
 * Lists the navigation actions available from the pairing choice screen. Four argument-free
 * actions lead into the different pairing flows, and each is wrapped in an ActionOnlyNavDirections
 * that holds just its R.id. Seven global routes are forwarded unchanged to
 * AppNavigationDirections. Callers pass the returned object to a NavController, and the navigation
 * graph, not this class, decides which fragment each id opens.
 */
package com.jaltavik.tcac.ui.screens.pair;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class PairChooseFragmentDirections {
  /**
   * The private constructor means the class is used only through its static methods.
   */
  private PairChooseFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPairChooseFragmentToPairThermostatIntroFragment2() {
    // The trailing 2 is part of the resource id name and must match the action declared in the
    // graph. Renaming one side without the other leaves the R.id reference unresolved, and the
    // build fails.
    return new ActionOnlyNavDirections(R.id.action_pairChooseFragment_to_pairThermostatIntroFragment2);
  }

  @NonNull
  public static NavDirections actionPairChooseFragmentToPairWifiIntroFragment() {
    return new ActionOnlyNavDirections(R.id.action_pairChooseFragment_to_pairWifiIntroFragment);
  }

  @NonNull
  public static NavDirections actionPairChooseFragmentToPairOtherFragment() {
    return new ActionOnlyNavDirections(R.id.action_pairChooseFragment_to_pairOtherFragment);
  }

  @NonNull
  public static NavDirections actionPairChooseFragmentToPairScanQRInfoFragment() {
    // Each call returns a new object that carries no arguments, so the QR info screen receives an
    // empty bundle.
    return new ActionOnlyNavDirections(R.id.action_pairChooseFragment_to_pairScanQRInfoFragment);
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    // Forwards to the global route so that this screen and every other screen reach the about
    // destination through one action id.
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
