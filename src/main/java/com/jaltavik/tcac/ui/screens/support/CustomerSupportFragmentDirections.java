/*
 * Supplies the navigation requests available from the customer-support screen. Four actions lead
 * to the support, dealer, user and Wi-Fi user info screens; each is an ActionOnlyNavDirections
 * that holds only its action id. The remaining methods forward the app-wide anywhere actions from
 * AppNavigationDirections. No method keeps state between calls.
 */
package com.jaltavik.tcac.ui.screens.support;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

public class CustomerSupportFragmentDirections {
  /**
   * Private, so no instance is ever made.
   */
  private CustomerSupportFragmentDirections() {
  }

  /**
   * This and the next three methods pass only an R.id action id, so the destination receives
   * nothing from this request and must load any data it needs by itself.
   */
  public static NavDirections actionCustomerSupportFragmentToToshibaSupportFragment() {
    return new ActionOnlyNavDirections(R.id.action_CustomerSupportFragment_to_ToshibaSupportFragment);
  }

  public static NavDirections actionCustomerSupportFragmentToDealerInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_CustomerSupportFragment_to_DealerInfoFragment);
  }

  public static NavDirections actionCustomerSupportFragmentToUserInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_CustomerSupportFragment_to_UserInfoFragment);
  }

  public static NavDirections actionCustomerSupportFragmentToWifiUserInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_customerSupportFragment_to_wifiUserInfoFragment);
  }

  /**
   * Each anywhere method forwards to AppNavigationDirections, so a change to those shared actions
   * applies here too.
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
