/*
 * Static factories that each wrap one navigation action id in an ActionOnlyNavDirections. None of
 * them carries arguments, so each result describes only which action to take.
 */
package com.jaltavik.tcac;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class AppNavigationDirections {
  /**
   * Private so the class is never instantiated; only its static factories are used.
   */
  private AppNavigationDirections() {
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    return new ActionOnlyNavDirections(R.id.anywhere_to_about);
  }

  @NonNull
  public static NavDirections anywhereToCustomSupport() {
    return new ActionOnlyNavDirections(R.id.anywhere_to_custom_support);
  }

  @NonNull
  public static NavDirections anywhereToAdvancedSettingsInstaller() {
    return new ActionOnlyNavDirections(R.id.anywhere_to_advanced_settings_installer);
  }

  @NonNull
  public static NavDirections anywhereToLicense() {
    return new ActionOnlyNavDirections(R.id.anywhere_to_license);
  }

  @NonNull
  public static NavDirections anywhereToAdvancedSettingWifiFragment() {
    return new ActionOnlyNavDirections(R.id.anywhere_to_advancedSettingWifiFragment);
  }

  @NonNull
  public static NavDirections anywhereToSettingDeviceFragment() {
    return new ActionOnlyNavDirections(R.id.anywhere_to_settingDeviceFragment);
  }

  @NonNull
  public static NavDirections anywhereToInviteNewScanFragment() {
    return new ActionOnlyNavDirections(R.id.anywhere_to_inviteNewScanFragment);
  }
}
