/*
 * Supplies the navigation requests available from the rename screen of the pair-other flow. The
 * two failure outcomes carry no data and are wrapped as ActionOnlyNavDirections. The success
 * outcome carries one required string, name, in a nested NavDirections that stores it in a map and
 * copies it into a Bundle on demand. The anywhereTo methods forward to AppNavigationDirections
 * unchanged.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class PairOtherRenameFragmentDirections {
  private PairOtherRenameFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPairOtherRenameFragmentToPairOtherUnableAddFragment() {
    return new ActionOnlyNavDirections(R.id.action_pairOtherRenameFragment_to_pairOtherUnableAddFragment);
  }

  @NonNull
  public static NavDirections actionPairOtherRenameFragmentToPairOtherUnableSetupFragment() {
    return new ActionOnlyNavDirections(R.id.action_pairOtherRenameFragment_to_pairOtherUnableSetupFragment);
  }

  /**
   * Passes name to the private constructor, which throws IllegalArgumentException on null, so the
   * success action can only be built with a name.
   */
  @NonNull
  public static ActionPairOtherRenameFragmentToPairOtherSuccessAddFragment actionPairOtherRenameFragmentToPairOtherSuccessAddFragment(
      @NonNull String name) {
    return new ActionPairOtherRenameFragmentToPairOtherSuccessAddFragment(name);
  }

  /**
   * These anywhereTo methods add nothing of their own; each returns the AppNavigationDirections
   * result of the same name.
   */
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
   * Holds the name in a private map under the key name. The constructor always stores it and no
   * method removes it, so getName never finds it missing.
   */
  public static class ActionPairOtherRenameFragmentToPairOtherSuccessAddFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPairOtherRenameFragmentToPairOtherSuccessAddFragment(@NonNull String name) {
      // The @NonNull annotation is not enforced at run time, hence the explicit check. setName
      // repeats the same rule before it overwrites the value.
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPairOtherRenameFragmentToPairOtherSuccessAddFragment setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    /**
     * Returns a new Bundle on each call containing name as a String. The containsKey guard is
     * always true for objects built here.
     */
    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        __result.putString("name", name);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Equal only for the same runtime class with the same key presence, an equal name and an
      // equal action id.
      ActionPairOtherRenameFragmentToPairOtherSuccessAddFragment that = (ActionPairOtherRenameFragmentToPairOtherSuccessAddFragment) object;
      if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
        return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Starts at 1 and folds in name, then the action id, with multiplier 31. The result is 31 *
     * (31 * 1 + h) + id, which equals 961 + 31 * h + id, where h is the name's hashCode, and it
     * wraps on int overflow. Equal objects share name and id, so they share this value.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPairOtherRenameFragmentToPairOtherSuccessAddFragment(actionId=" + getActionId() + "){"
          + "name=" + getName()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_pairOtherRenameFragment_to_pairOtherSuccessAddFragment;
    }
  }
}
