/*
 * Supplies the navigation actions available from the quick-modes screen as NavDirections objects
 * to hand to a NavController. The one local action carries only an action id. Each anywhereTo
 * method returns whatever the same-named method of AppNavigationDirections returns, so all screens
 * share one definition of those global routes.
 */
package com.jaltavik.tcac.ui.screens.home.quickmodes;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class QuickModesFragmentDirections {
  /**
   * The private constructor leaves the class as a holder of static factories, and nothing creates
   * instances.
   */
  private QuickModesFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionQuickModesToCustomScenesFragment() {
    // No arguments travel with this action, so its argument bundle is empty. The destination is
    // whichever one the navigation graph binds to this action id.
    return new ActionOnlyNavDirections(R.id.action_quickModes_to_CustomScenesFragment);
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    // Delegating means a change to the shared action in AppNavigationDirections reaches this
    // screen without edits here.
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
