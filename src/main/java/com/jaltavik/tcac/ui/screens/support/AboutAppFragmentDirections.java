/*
 * Supplies the navigation requests from the about screen: one action to the app tour with no
 * arguments, built as ActionOnlyNavDirections from a resource id, plus forwards to the app-wide
 * actions in AppNavigationDirections.
 */
package com.jaltavik.tcac.ui.screens.support;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class AboutAppFragmentDirections {
  /**
   * Private constructor; the class serves only its static methods.
   */
  private AboutAppFragmentDirections() {
  }

  /**
   * ActionOnlyNavDirections carries only this action id, so the tour screen gets no arguments from
   * this request.
   */
  public static NavDirections actionAboutAppFragmentToAppTourFragment() {
    return new ActionOnlyNavDirections(R.id.action_aboutAppFragment_to_appTourFragment);
  }

  /**
   * Each anywhere method forwards unchanged to AppNavigationDirections.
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
