/*
 * Supplies the navigation requests that leave the splash screen. It offers three argument-free
 * actions, to the EULA, advanced-password and app-tour screens, each wrapped in
 * ActionOnlyNavDirections holding only an action id. It also offers the seven app-wide
 * destinations forwarded from AppNavigationDirections. The class holds no state.
 */
package com.jaltavik.tcac.ui.screens.entry.splash;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class SplashFragmentDirections {
  private SplashFragmentDirections() {
  }

  /**
   * Each call returns a new object carrying only the action id, so its getArguments bundle is
   * empty and the target screen receives no values.
   */
  public static NavDirections actionSplashFragmentToEulaFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_eulaFragment);
  }

  public static NavDirections actionSplashFragmentToAdvancedPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_advancedPasswordFragment);
  }

  public static NavDirections actionSplashFragmentToAppTourFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_appTourFragment);
  }

  /**
   * The shared destinations delegate to AppNavigationDirections unchanged.
   */
  public static NavDirections anywhereToAbout() {
    return AppNavigationDirections.anywhereToAbout();
  }

  public static NavDirections anywhereToCustomSupport() {
    return AppNavigationDirections.anywhereToCustomSupport();
  }

  public static NavDirections anywhereToAdvancedSettingsInstaller() {
    return AppNavigationDirections.anywhereToAdvancedSettingsInstaller();
  }

  public static NavDirections anywhereToLicense() {
    return AppNavigationDirections.anywhereToLicense();
  }

  public static NavDirections anywhereToAdvancedSettingWifiFragment() {
    return AppNavigationDirections.anywhereToAdvancedSettingWifiFragment();
  }

  public static NavDirections anywhereToSettingDeviceFragment() {
    return AppNavigationDirections.anywhereToSettingDeviceFragment();
  }

  public static NavDirections anywhereToInviteNewScanFragment() {
    return AppNavigationDirections.anywhereToInviteNewScanFragment();
  }
}
