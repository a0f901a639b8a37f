/*
 * Gives the room device-management screen static access to the shared destinations by passing each
 * request straight to the matching AppNavigationDirections method. None of them takes arguments.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;

public class RoomManageDevicesFragmentDirections {
  /**
   * Private, so the class is only used through its static methods.
   */
  private RoomManageDevicesFragmentDirections() {
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    // Each method returns whatever AppNavigationDirections builds, so this screen offers the same
    // directions as RenameRoomNewFragmentDirections and RoomsListFragmentDirections.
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
