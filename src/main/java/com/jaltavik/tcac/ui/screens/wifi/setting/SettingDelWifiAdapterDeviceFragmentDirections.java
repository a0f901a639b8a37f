/*
 * Builds NavDirections for leaving the screen that removes a Wi-Fi adapter device: a typed action
 * back to the home screen with an optional IS_TEST_RUN flag, plus pass-throughs to
 * AppNavigationDirections for global destinations. The home action keeps its flag in a private map
 * that callers fill through setISTESTRUN before navigating, and getArguments then copies it into a
 * Bundle under the same key. Hashing and text output read the flag through getISTESTRUN, so an
 * unset flag shows there as false.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class SettingDelWifiAdapterDeviceFragmentDirections {
  private SettingDelWifiAdapterDeviceFragmentDirections() {
  }

  /**
   * Returns the concrete type rather than NavDirections so callers can chain setISTESTRUN before
   * passing it to a NavController.
   */
  @NonNull
  public static ActionSettingDelWifiAdapterDeviceFragmentToHomeFragment actionSettingDelWifiAdapterDeviceFragmentToHomeFragment(
      ) {
    return new ActionSettingDelWifiAdapterDeviceFragmentToHomeFragment();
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

  public static class ActionSettingDelWifiAdapterDeviceFragmentToHomeFragment implements NavDirections {
    /**
     * Holds only keys actually set; the absence of IS_TEST_RUN is what lets getArguments leave the
     * key out of the Bundle.
     */
    private final HashMap arguments = new HashMap();

    private ActionSettingDelWifiAdapterDeviceFragmentToHomeFragment() {
    }

    @NonNull
    public ActionSettingDelWifiAdapterDeviceFragmentToHomeFragment setISTESTRUN(boolean ISTESTRUN) {
      this.arguments.put("IS_TEST_RUN", ISTESTRUN);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only a flag set through setISTESTRUN is written, so an unset flag yields an empty Bundle
      // with no IS_TEST_RUN key at all.
      if (arguments.containsKey("IS_TEST_RUN")) {
        boolean ISTESTRUN = (boolean) arguments.get("IS_TEST_RUN");
        __result.putBoolean("IS_TEST_RUN", ISTESTRUN);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_settingDelWifiAdapterDeviceFragment_to_homeFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getISTESTRUN() {
      // Returns false when setISTESTRUN has not been called.
      return arguments.containsKey("IS_TEST_RUN") && (boolean) arguments.get("IS_TEST_RUN");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSettingDelWifiAdapterDeviceFragmentToHomeFragment that = (ActionSettingDelWifiAdapterDeviceFragmentToHomeFragment) object;
      // Presence is compared first because getISTESTRUN reports false both for an unset flag and
      // for an explicit false, which the value check alone would treat as equal.
      if (arguments.containsKey("IS_TEST_RUN") != that.arguments.containsKey("IS_TEST_RUN")) {
        return false;
      }
      if (getISTESTRUN() != that.getISTESTRUN()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: flag true gives 31 * (31 * 1 + 1) + actionId = 992 + actionId, while unset or
      // false gives 961 + actionId.
      result = 31 * result + (getISTESTRUN() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSettingDelWifiAdapterDeviceFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "ISTESTRUN=" + getISTESTRUN()
          + "}";
    }
  }
}
