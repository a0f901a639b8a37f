/*
 * Provides the navigation directions available from the advanced settings screen. Two factories
 * return this screen's own actions, to the equipment screen and to the display screen. Neither
 * action carries arguments, so each one is only an action id. The remaining factories forward
 * unchanged to the app-wide actions in AppNavigationDirections, so their targets are defined there
 * rather than here.
 */
package com.jaltavik.tcac.ui.screens.settings.advanced;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class AdvancedSettingsFragmentDirections {
  private AdvancedSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAdvancedSettingsInstallerFragmentToEquipmentFragment(
      ) {
    // Wraps only the action id, so the destination receives an empty argument Bundle.
    return new ActionOnlyNavDirections(R.id.action_advancedSettingsInstallerFragment_to_equipmentFragment);
  }

  @NonNull
  public static NavDirections actionAdvancedSettingsInstallerFragmentToDisplayFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_advancedSettingsInstallerFragment_to_DisplayFragment);
  }

  /**
   * Forwards to the shared global action, so this screen adds nothing to it.
   */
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
