/*
 * Builds the navigation actions that leave the thermostat pairing intro screen. The step to the
 * discovering screen needs no arguments and is an ActionOnlyNavDirections. The step to home is a
 * dedicated NavDirections class that keeps an optional IS_TEST_RUN boolean in a private map; a
 * chained setter writes it, and it is copied into a Bundle only if it was set. The global
 * anywhereTo routes are forwarded to AppNavigationDirections.
 */
package com.jaltavik.tcac.ui.screens.pair;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class PairThermostatIntroFragmentDirections {
  private PairThermostatIntroFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPairThermostatIntroFragmentToPairThermostatDiscoveringFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_pairThermostatIntroFragment_to_pairThermostatDiscoveringFragment);
  }

  @NonNull
  public static ActionPairThermostatIntroFragmentToHomeFragment actionPairThermostatIntroFragmentToHomeFragment(
      ) {
    // The result starts with no IS_TEST_RUN entry. Call setISTESTRUN on it before navigating if
    // the flag must reach the destination.
    return new ActionPairThermostatIntroFragmentToHomeFragment();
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

  public static class ActionPairThermostatIntroFragmentToHomeFragment implements NavDirections {
    /**
     * A raw map keyed by argument name. A key is present only after its setter has run, which lets
     * getArguments and equals tell an unset flag apart from false.
     */
    private final HashMap arguments = new HashMap();

    private ActionPairThermostatIntroFragmentToHomeFragment() {
    }

    @NonNull
    public ActionPairThermostatIntroFragmentToHomeFragment setISTESTRUN(boolean ISTESTRUN) {
      // The flag is autoboxed to Boolean, and returning this allows chaining, e.g.
      // actionPairThermostatIntroFragmentToHomeFragment().setISTESTRUN(true).
      this.arguments.put("IS_TEST_RUN", ISTESTRUN);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // When the flag was never set, the bundle stays empty, so the destination finds no
      // IS_TEST_RUN key at all rather than a false value.
      if (arguments.containsKey("IS_TEST_RUN")) {
        boolean ISTESTRUN = (boolean) arguments.get("IS_TEST_RUN");
        __outBundle.putBoolean("IS_TEST_RUN", ISTESTRUN);
      }
      return __outBundle;
    }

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
      ActionPairThermostatIntroFragmentToHomeFragment that = (ActionPairThermostatIntroFragmentToHomeFragment) object;
      // An unset flag and a flag set to false differ here even though getISTESTRUN reports false
      // for both, so such a pair is never equal.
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
      // Starting from 1, the hash is 31*(31 + b) + id, where b is 1 for true and 0 otherwise. An
      // unset flag and false hash alike, which is allowed because equal objects still share a
      // hash.
      result = 31 * result + (getISTESTRUN() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPairThermostatIntroFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "ISTESTRUN=" + getISTESTRUN()
          + "}";
    }

    @Override
    public int getActionId() {
      // The id is fixed for every instance and selects the graph action to the home screen.
      return R.id.action_pairThermostatIntroFragment_to_homeFragment;
    }
  }
}
