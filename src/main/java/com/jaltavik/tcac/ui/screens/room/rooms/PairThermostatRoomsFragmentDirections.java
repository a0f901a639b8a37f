/*
 * Builds the navigation directions available from the pair-thermostat rooms screen. The first
 * three factories cover this screen's own actions. One takes no arguments, one carries an optional
 * boolean "IS_TEST_RUN" flag, and one carries a required "mac_address" string. The remaining
 * factories forward to the app-wide actions in AppNavigationDirections. Each argument-carrying
 * action keeps its values in a map and copies only the keys that are present into the Bundle
 * returned by getArguments. Equality and hashing combine those values with the action id.
 */
package com.jaltavik.tcac.ui.screens.room.rooms;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class PairThermostatRoomsFragmentDirections {
  private PairThermostatRoomsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPairThermostatEmptyFragmentToPairThermostatIntroFragment(
      ) {
    // Carries only the action id and has no arguments.
    return new ActionOnlyNavDirections(R.id.action_pairThermostatEmptyFragment_to_pairThermostatIntroFragment);
  }

  @NonNull
  public static ActionPairThermostatRoomsFragmentToHomeFragment actionPairThermostatRoomsFragmentToHomeFragment(
      ) {
    // IS_TEST_RUN starts unset, which getISTESTRUN, equals, hashCode and toString read as false.
    return new ActionPairThermostatRoomsFragmentToHomeFragment();
  }

  @NonNull
  public static ActionPairThermostatRoomsFragmentToReNameRoomFragment actionPairThermostatRoomsFragmentToReNameRoomFragment(
      @NonNull String macAddress) {
    // The constructor throws IllegalArgumentException for a null address, so the caller sees the
    // failure here rather than at navigation time.
    return new ActionPairThermostatRoomsFragmentToReNameRoomFragment(macAddress);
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
   * Home action whose single argument is optional, so the caller may chain setISTESTRUN before
   * navigating.
   */
  public static class ActionPairThermostatRoomsFragmentToHomeFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionPairThermostatRoomsFragmentToHomeFragment() {
    }

    @NonNull
    public ActionPairThermostatRoomsFragmentToHomeFragment setISTESTRUN(boolean ISTESTRUN) {
      // Stored as a boxed Boolean, so the key is present after this call even when the value is
      // false.
      arguments.put("IS_TEST_RUN", ISTESTRUN);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is written only when it was set, so the destination can tell "not passed" apart
      // from an explicit false.
      if (arguments.containsKey("IS_TEST_RUN")) {
        boolean ISTESTRUN = (boolean) arguments.get("IS_TEST_RUN");
        __result.putBoolean("IS_TEST_RUN", ISTESTRUN);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_pairThermostatRoomsFragment_to_homeFragment;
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
      ActionPairThermostatRoomsFragmentToHomeFragment that = (ActionPairThermostatRoomsFragmentToHomeFragment) object;
      // An instance built with setISTESTRUN(false) is not equal to one where the flag was never
      // set, even though getISTESTRUN returns false for both.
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
      // Unset and false both add 0, giving 31 * 31 + actionId, which equals 961 + actionId. Two
      // such instances still hash the same even though equals treats them as different.
      result = 31 * result + (getISTESTRUN() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPairThermostatRoomsFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "ISTESTRUN=" + getISTESTRUN()
          + "}";
    }
  }

  /**
   * Rename action whose MAC address is required at construction time and can be replaced later
   * through setMacAddress.
   */
  public static class ActionPairThermostatRoomsFragmentToReNameRoomFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the static factory method above.
     */
    private ActionPairThermostatRoomsFragmentToReNameRoomFragment(@NonNull String macAddress) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
    }

    @NonNull
    public ActionPairThermostatRoomsFragmentToReNameRoomFragment setMacAddress(
        @NonNull String macAddress) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts the key, so the Bundle always contains the address.
      if (arguments.containsKey("mac_address")) {
        String macAddress = (String) arguments.get("mac_address");
        __result.putString("mac_address", macAddress);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_pairThermostatRoomsFragment_to_reNameRoomFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMacAddress() {
      return (String) arguments.get("mac_address");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPairThermostatRoomsFragmentToReNameRoomFragment that = (ActionPairThermostatRoomsFragmentToReNameRoomFragment) object;
      if (arguments.containsKey("mac_address") != that.arguments.containsKey("mac_address")) {
        return false;
      }
      // Null-safe string comparison of the two addresses; the action ids are compared after it.
      if (getMacAddress() != null ? !getMacAddress().equals(that.getMacAddress()) : that.getMacAddress() != null) {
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
      // For example, an address with hash h gives 31 * (31 + h) + actionId, which the int
      // arithmetic may wrap around.
      result = 31 * result + (getMacAddress() != null ? getMacAddress().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPairThermostatRoomsFragmentToReNameRoomFragment(actionId=" + getActionId() + "){"
          + "macAddress=" + getMacAddress()
          + "}";
    }
  }
}
