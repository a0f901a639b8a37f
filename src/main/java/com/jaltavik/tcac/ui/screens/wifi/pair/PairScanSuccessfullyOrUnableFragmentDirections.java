/*
 * Defines where the pairing result screen can navigate: to the home screen through an action that
 * can carry an optional IS_TEST_RUN flag, plus the app-wide "anywhere" destinations forwarded to
 * AppNavigationDirections. The factory creates the home action with no arguments. setISTESTRUN
 * stores the flag in a private map, and getArguments copies whatever was set into a Bundle when
 * the action is used. equals, hashCode and toString read the same map, so two actions compare by
 * action id and by whether the flag is set and to what value.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class PairScanSuccessfullyOrUnableFragmentDirections {
  private PairScanSuccessfullyOrUnableFragmentDirections() {
  }

  @NonNull
  public static ActionPairScanSuccessfullyOrUnableFragmentToHomeFragment actionPairScanSuccessfullyOrUnableFragmentToHomeFragment(
      ) {
    // Starts with an empty argument map. Call setISTESTRUN before navigating if the flag should
    // be passed.
    return new ActionPairScanSuccessfullyOrUnableFragmentToHomeFragment();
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

  /**
   * Holds the home-action arguments in a raw HashMap keyed by argument name. The key stays absent
   * until setISTESTRUN runs, and equals and getArguments keep that absence distinct from an
   * explicit false.
   */
  public static class ActionPairScanSuccessfullyOrUnableFragmentToHomeFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionPairScanSuccessfullyOrUnableFragmentToHomeFragment() {
    }

    @NonNull
    public ActionPairScanSuccessfullyOrUnableFragmentToHomeFragment setISTESTRUN(
        boolean iSTESTRUN) {
      // The boolean is autoboxed into the map, a second call overwrites the first, and returning
      // this lets the setter chain onto the factory call.
      this.arguments.put("IS_TEST_RUN", iSTESTRUN);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset flag adds nothing, so the Bundle then has no IS_TEST_RUN entry at all rather than
      // an explicit false.
      if (arguments.containsKey("IS_TEST_RUN")) {
        boolean iSTESTRUN = (boolean) arguments.get("IS_TEST_RUN");
        __result.putBoolean("IS_TEST_RUN", iSTESTRUN);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_pairScanSuccessfullyOrUnableFragment_to_homeFragment;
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
      ActionPairScanSuccessfullyOrUnableFragmentToHomeFragment that = (ActionPairScanSuccessfullyOrUnableFragmentToHomeFragment) object;
      // An unset flag and one set to false both make getISTESTRUN() return false, so presence is
      // compared first to keep those two actions unequal.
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
      // Only the flag value and action id feed the hash, so unset and false hash alike; that is
      // allowed because equal objects still get equal hashes. Example: flag true gives
      // 31*(31*1+1)+actionId = 992+actionId, and false gives 961+actionId.
      result = 31 * result + (getISTESTRUN() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPairScanSuccessfullyOrUnableFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "ISTESTRUN=" + getISTESTRUN()
          + "}";
    }
  }
}
