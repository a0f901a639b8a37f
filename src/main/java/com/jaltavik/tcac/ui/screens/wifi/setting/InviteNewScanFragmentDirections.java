/*
 * Supplies NavDirections for leaving the invite-new-scan screen: one argument-free action to the
 * invite-new-user screen, plus static pass-throughs to AppNavigationDirections for the global
 * anywhere destinations. Nothing is stored, so each call returns a fresh or delegated directions
 * object that a NavController can navigate with.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class InviteNewScanFragmentDirections {
  private InviteNewScanFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionInviteNewScanFragmentToInviteNewUserFragment() {
    // ActionOnlyNavDirections carries only the action id with an empty argument bundle, which is
    // all this transition needs since it takes no arguments.
    return new ActionOnlyNavDirections(R.id.action_inviteNewScanFragment_to_inviteNewUserFragment);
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
