/*
 * Supplies the navigation requests that leave the home screen. It offers five argument-free
 * actions, each an ActionOnlyNavDirections carrying a single action id, plus the seven app-wide
 * destinations forwarded from AppNavigationDirections. Callers pick one and pass it to navigation.
 * Nothing is stored, and each call returns a new object.
 */
package com.jaltavik.tcac.ui.screens.home;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  /**
   * No arguments travel with this or the other local actions, so the destination screens receive
   * an empty bundle.
   */
  public static NavDirections actionHomeFragmentToPairThermostatRoomsFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_pairThermostatRoomsFragment);
  }

  public static NavDirections actionHomeFragmentToQuickModesFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_quickModesFragment);
  }

  public static NavDirections actionHomeFragmentToPairThermostatEmptyFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_pairThermostatEmptyFragment);
  }

  /**
   * This path leads back to the splash screen through its own action id, distinct from the global
   * ones below.
   */
  public static NavDirections actionHomeFragmentToSplashFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_splashFragment);
  }

  public static NavDirections actionHomeFragmentToHomeFragmentWifi() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_homeFragmentWifi);
  }

  /**
   * Forwards unchanged to AppNavigationDirections.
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
