/*
 * Builds NavDirections for leaving the switch-device screen: a typed action to the home screen
 * that can carry an IS_TEST_RUN flag, and pass-throughs to AppNavigationDirections for the global
 * destinations. Callers create the home action, optionally chain setISTESTRUN, and hand it to a
 * NavController, which reads getActionId and getArguments. The flag sits in a private map, so an
 * unset flag is left out of the Bundle yet reads as false through getISTESTRUN, which hashCode and
 * toString use.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class SwitchDeviceFragmentDirections {
  private SwitchDeviceFragmentDirections() {
  }

  /**
   * The action id is fixed for every instance; only the flag varies between them.
   */
  @NonNull
  public static ActionSwitchDeviceFragmentToHomeFragment actionSwitchDeviceFragmentToHomeFragment(
      ) {
    return new ActionSwitchDeviceFragmentToHomeFragment();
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

  public static class ActionSwitchDeviceFragmentToHomeFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSwitchDeviceFragmentToHomeFragment() {
    }

    @NonNull
    public ActionSwitchDeviceFragmentToHomeFragment setISTESTRUN(boolean ISTESTRUN) {
      // Calling again overwrites the earlier value, as the map holds one entry per key.
      this.arguments.put("IS_TEST_RUN", ISTESTRUN);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Skipping the put when unset means the Bundle has no IS_TEST_RUN key rather than a false
      // one.
      if (arguments.containsKey("IS_TEST_RUN")) {
        boolean ISTESTRUN = (boolean) arguments.get("IS_TEST_RUN");
        __result.putBoolean("IS_TEST_RUN", ISTESTRUN);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_switchDeviceFragment_to_HomeFragment;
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
      ActionSwitchDeviceFragmentToHomeFragment that = (ActionSwitchDeviceFragmentToHomeFragment) object;
      // Checking presence first keeps an unset flag and an explicit false unequal even though
      // getISTESTRUN returns false for both.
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
      // Unset and false both add 0 here, so those two unequal instances share a hash, which equals
      // still tells apart.
      result = 31 * result + (getISTESTRUN() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSwitchDeviceFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "ISTESTRUN=" + getISTESTRUN()
          + "}";
    }
  }
}
