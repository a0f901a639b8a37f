/*
 * Supplies the navigation targets for the add-user-info screen. One is an action to the home
 * screen, built as ActionAddUserInfoToHomeFragment; the others are the app-wide anywhereTo routes,
 * passed straight through from AppNavigationDirections. The action object keeps an optional
 * IS_TEST_RUN flag in a private map. setISTESTRUN fills the map, getArguments copies it into the
 * Bundle used for navigation, and equals and hashCode combine it with the action id.
 */
package com.jaltavik.tcac.ui.screens.support.user;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class AddUserInfoFragmentDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private AddUserInfoFragmentDirections() {
  }

  @NonNull
  public static ActionAddUserInfoToHomeFragment actionAddUserInfoToHomeFragment() {
    return new ActionAddUserInfoToHomeFragment();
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

  public static class ActionAddUserInfoToHomeFragment implements NavDirections {
    /**
     * Stays empty until setISTESTRUN is called; IS_TEST_RUN is the only key used.
     */
    private final HashMap arguments = new HashMap();

    private ActionAddUserInfoToHomeFragment() {
    }

    @NonNull
    public ActionAddUserInfoToHomeFragment setISTESTRUN(boolean ISTESTRUN) {
      this.arguments.put("IS_TEST_RUN", ISTESTRUN);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The flag is written only when it was set, so by default the destination receives no
      // IS_TEST_RUN key at all, rather than false.
      if (arguments.containsKey("IS_TEST_RUN")) {
        boolean ISTESTRUN = (boolean) arguments.get("IS_TEST_RUN");
        __result.putBoolean("IS_TEST_RUN", ISTESTRUN);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_addUserInfo_to_HomeFragment;
    }

    /**
     * The map has no entry until setISTESTRUN is called; the getter then returns false.
     */
    @SuppressWarnings("unchecked")
    public boolean getISTESTRUN() {
      // Returns false when setISTESTRUN has not been called.
      return arguments.containsKey("IS_TEST_RUN") && (boolean) arguments.get("IS_TEST_RUN");
    }

    @Override
    @SuppressWarnings("CheckResult")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAddUserInfoToHomeFragment that = (ActionAddUserInfoToHomeFragment) object;
      // An unset flag and a flag set to false both read as false through getISTESTRUN, yet this
      // check makes the two actions unequal.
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
      // Presence is not hashed: unset and false both give 31 * (31 + 0) + actionId, that is 961 +
      // actionId, so equal objects still get equal hashes.
      result = 31 * result + (getISTESTRUN() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAddUserInfoToHomeFragment(actionId=" + getActionId() + "){"
          + "ISTESTRUN=" + getISTESTRUN()
          + "}";
    }
  }
}
