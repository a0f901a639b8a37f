/*
 * Builds the navigation requests that leave the advanced-password screen. One factory returns an
 * action to the home screen that carries an optional IS_TEST_RUN boolean, and the rest forward the
 * app-wide destinations unchanged from AppNavigationDirections. The action object gathers its flag
 * in a map through a chained setter. A NavController then reads getActionId and getArguments from
 * it to perform the move. No state is shared between calls; each factory call returns a new
 * object.
 */
package com.jaltavik.tcac.ui.screens.entry.advanced;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

/**
 * The private constructor leaves only the static factories usable.
 */
public class AdvancedPasswordFragmentDirections {
  private AdvancedPasswordFragmentDirections() {
  }

  /**
   * Returns a fresh action with no arguments set. Callers chain setISTESTRUN before navigating
   * when the home screen should receive the flag.
   */
  public static ActionAdvancedPasswordFragmentToHomeFragment actionAdvancedPasswordFragmentToHomeFragment(
      ) {
    return new ActionAdvancedPasswordFragmentToHomeFragment();
  }

  /**
   * This and the following anywhereTo methods delegate to AppNavigationDirections, so the shared
   * destinations can be reached from this screen's directions class.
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

  public static class ActionAdvancedPasswordFragmentToHomeFragment implements NavDirections {
    /**
     * The map is keyed by the bundle key. Whether the key is present, not its value, records
     * whether the flag was ever set.
     */
    private final HashMap arguments = new HashMap();

    private ActionAdvancedPasswordFragmentToHomeFragment() {
    }

    /**
     * Stores the flag boxed and returns this for chaining. A second call overwrites the first.
     */
    public ActionAdvancedPasswordFragmentToHomeFragment setISTESTRUN(boolean ISTESTRUN) {
      this.arguments.put("IS_TEST_RUN", ISTESTRUN);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Only a flag that was set is written. An unset action therefore yields an empty bundle, and
      // HomeFragmentArgs.fromBundle then leaves its own key absent too.
      Bundle __result = new Bundle();
      if (arguments.containsKey("IS_TEST_RUN")) {
        boolean ISTESTRUN = (boolean) arguments.get("IS_TEST_RUN");
        __result.putBoolean("IS_TEST_RUN", ISTESTRUN);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_advancedPasswordFragment_to_homeFragment;
    }

    /**
     * False when setISTESTRUN was never called. equals, hashCode and toString all call this.
     */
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
      ActionAdvancedPasswordFragmentToHomeFragment that = (ActionAdvancedPasswordFragmentToHomeFragment) object;
      // Key presence is compared first. An unset action and one set to false are unequal here,
      // even though getISTESTRUN returns false for both.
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
      // With the flag true this step gives 31*1+1 = 32, then 32*31 plus the action id. Unset and
      // false hash alike, which stays consistent with equals.
      result = 31 * result + (getISTESTRUN() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAdvancedPasswordFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "ISTESTRUN=" + getISTESTRUN()
          + "}";
    }
  }
}
