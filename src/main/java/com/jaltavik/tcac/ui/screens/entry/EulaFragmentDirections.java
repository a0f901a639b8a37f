/*
 * Supplies navigation directions for leaving the EULA screen: one action to the app tour
 * destination that takes no arguments, plus pass-through methods that return the app-wide actions
 * from AppNavigationDirections unchanged. The private constructor leaves only the static methods
 * in use.
 */
package com.jaltavik.tcac.ui.screens.entry;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class EulaFragmentDirections {
  private EulaFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEulaFragmentToAppTourFragment() {
    // ActionOnlyNavDirections carries just the action id and an empty argument Bundle, since this
    // action takes no arguments.
    return new ActionOnlyNavDirections(R.id.action_eulaFragment_to_appTourFragment);
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    // These are the same global actions the app tour screen's directions expose, so code on this
    // screen needs no other class to reach them.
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
