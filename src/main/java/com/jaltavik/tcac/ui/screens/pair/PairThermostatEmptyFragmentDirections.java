/*
 * Offers the navigation actions from the empty-thermostat pairing screen. Two argument-free
 * actions lead toward the pairing choice screen, and each wraps its own action id in an
 * ActionOnlyNavDirections. The remaining methods forward the app-wide anywhereTo routes to
 * AppNavigationDirections, so callers can reach every destination through this one class.
 */
package com.jaltavik.tcac.ui.screens.pair;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class PairThermostatEmptyFragmentDirections {
  private PairThermostatEmptyFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPairThermostatEmptyFragmentToPairChooseFragment() {
    // Carries only the action id, so the destination receives no arguments from this call.
    return new ActionOnlyNavDirections(R.id.action_pairThermostatEmptyFragment_to_pairChooseFragment);
  }

  @NonNull
  public static NavDirections actionPairThermostatEmptyFragmentToPairChooseFragment2() {
    // Uses a different action id from the method above even though both names point to the choice
    // screen. Whatever sets the two apart lives in the navigation graph, so choose by the action
    // your flow declares there.
    return new ActionOnlyNavDirections(R.id.action_pairThermostatEmptyFragment_to_pairChooseFragment2);
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    // Returns exactly what AppNavigationDirections returns for the global about route.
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
