/*
 * Builds NavDirections for leaving the device setting screen: three argument-free actions toward
 * the pair-choose, switch-device and delete-Wi-Fi-adapter-device screens, and pass-throughs to
 * AppNavigationDirections for the global destinations. No state is kept; each action method makes
 * a new ActionOnlyNavDirections whose only content is an action id.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class SettingDeviceFragmentDirections {
  private SettingDeviceFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSettingDeviceFragmentToPairChooseFragment() {
    // An ActionOnlyNavDirections has an empty argument Bundle, so the target screen gets no values
    // from this transition.
    return new ActionOnlyNavDirections(R.id.action_settingDeviceFragment_to_pairChooseFragment);
  }

  @NonNull
  public static NavDirections actionSettingDeviceFragmentToSwitchDeviceFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingDeviceFragment_to_switchDeviceFragment);
  }

  @NonNull
  public static NavDirections actionSettingDeviceFragmentToSettingDelWifiAdapterDeviceFragment(
      ) {
    // This direction carries no IS_TEST_RUN value; in these files the flag is set only on the
    // actions that lead to the home screen.
    return new ActionOnlyNavDirections(R.id.action_settingDeviceFragment_to_settingDelWifiAdapterDeviceFragment);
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
