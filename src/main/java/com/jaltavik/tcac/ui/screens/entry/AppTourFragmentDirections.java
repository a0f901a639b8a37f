/*
 * Builds navigation directions for leaving the app tour screen: one action to the home destination
 * that may carry an IS_TEST_RUN flag, plus pass-through methods that return the app-wide actions
 * from AppNavigationDirections unchanged. The private constructor leaves only the static methods
 * in use. The action class keeps the arguments that were set in a map and turns them into a Bundle
 * only when getArguments is called.
 */
package com.jaltavik.tcac.ui.screens.entry;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class AppTourFragmentDirections {
  private AppTourFragmentDirections() {
  }

  @NonNull
  public static ActionAppTourFragmentToHomeFragment actionAppTourFragmentToHomeFragment() {
    return new ActionAppTourFragmentToHomeFragment();
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    // Lets code on this screen reach the app-wide destinations through this class alone.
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

  public static class ActionAppTourFragmentToHomeFragment implements NavDirections {
    /**
     * Holds only the keys that were set, so reading a value back relies on casts.
     */
    private final HashMap arguments = new HashMap();

    private ActionAppTourFragmentToHomeFragment() {
    }

    @NonNull
    public ActionAppTourFragmentToHomeFragment setISTESTRUN(boolean iSTESTRUN) {
      // getArguments and the getter read this same key string, so it must match wherever it is
      // used.
      this.arguments.put("IS_TEST_RUN", iSTESTRUN);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // An unset flag is left out of the Bundle rather than written as false, so the receiving
      // side sees the key as absent.
      if (arguments.containsKey("IS_TEST_RUN")) {
        boolean iSTESTRUN = (boolean)this.arguments.get("IS_TEST_RUN");
        __outBundle.putBoolean("IS_TEST_RUN", iSTESTRUN);
      }
      return __outBundle;
    }

    /**
     * False when setISTESTRUN was never called. equals, hashCode and toString read it too.
     */
    @SuppressWarnings("unchecked")
    public boolean getISTESTRUN() {
      // Returns false when setISTESTRUN has not been called.
      return arguments.containsKey("IS_TEST_RUN") && (boolean) arguments.get("IS_TEST_RUN");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAppTourFragmentToHomeFragment that = (ActionAppTourFragmentToHomeFragment) object;
      // An unset flag and one set to false compare unequal, even though both read as false through
      // the getter.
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
      // hashCode ignores whether the flag was set, and equal objects still get equal hashes.
      result = 31 * result + (getISTESTRUN() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAppTourFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "ISTESTRUN=" + getISTESTRUN()
          + "}";
    }

    @Override
    public int getActionId() {
      // Identifies the action declared in the navigation resources; equals, hashCode and toString
      // all include it.
      return R.id.action_appTourFragment_to_homeFragment;
    }
  }
}
