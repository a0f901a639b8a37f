/*
 * Provides the navigation actions from the paired-thermostat screen. The action to the room-naming
 * screen needs a non-null MAC address: the factory method supplies it, the constructor checks it,
 * and setMacAddress can replace it under the same check. getArguments then writes it into a Bundle
 * under the key mac_address. The global anywhereTo routes are forwarded unchanged to
 * AppNavigationDirections.
 */
package com.jaltavik.tcac.ui.screens.pair;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class PairThermostatPairedFragmentDirections {
  private PairThermostatPairedFragmentDirections() {
  }

  @NonNull
  public static ActionPairThermostatPairedFragmentToNameRoomFragment actionPairThermostatPairedFragmentToNameRoomFragment(
      @NonNull String macAddress) {
    // Passing null throws IllegalArgumentException from the constructor. The @NonNull annotation
    // alone would not stop it at runtime.
    return new ActionPairThermostatPairedFragmentToNameRoomFragment(macAddress);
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

  public static class ActionPairThermostatPairedFragmentToNameRoomFragment implements NavDirections {
    /**
     * A raw map holding the one argument. The constructor fills it, so it is never empty.
     */
    private final HashMap arguments = new HashMap();

    private ActionPairThermostatPairedFragmentToNameRoomFragment(@NonNull String macAddress) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
    }

    @NonNull
    public ActionPairThermostatPairedFragmentToNameRoomFragment setMacAddress(
        @NonNull String macAddress) {
      // This is the same check as in the constructor, so the stored address can never become null
      // after creation.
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
      Bundle __outBundle = new Bundle();
      // This is always true given the constructor, so every call puts the address in the bundle; a
      // stored value v becomes putString("mac_address", v).
      if (arguments.containsKey("mac_address")) {
        String macAddress = (String) arguments.get("mac_address");
        __outBundle.putString("mac_address", macAddress);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMacAddress() {
      // An unchecked cast from the raw map. It cannot fail, because only Strings are put under
      // this key.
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
      ActionPairThermostatPairedFragmentToNameRoomFragment that = (ActionPairThermostatPairedFragmentToNameRoomFragment) object;
      // Both sides always hold the key, so this check passes for any two instances of this class.
      if (arguments.containsKey("mac_address") != that.arguments.containsKey("mac_address")) {
        return false;
      }
      // A null-aware comparison of the stored strings. Since both sides are non-null by the
      // constructor and setter checks, it reduces to String.equals.
      if (getMacAddress() != null ? !getMacAddress().equals(that.getMacAddress()) : that.getMacAddress() != null) {
        return false;
      }
      // Both sides return the same constant, so this check never fails for two instances of this
      // class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starting from 1, the hash is 31*(31 + h) + id, where h is the address's hashCode and id is
      // the constant action id.
      result = 31 * result + (getMacAddress() != null ? getMacAddress().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPairThermostatPairedFragmentToNameRoomFragment(actionId=" + getActionId() + "){"
          + "macAddress=" + getMacAddress()
          + "}";
    }

    @Override
    public int getActionId() {
      // The id is constant for every instance and selects the graph action to the room-naming
      // screen.
      return R.id.action_pairThermostatPairedFragment_to_nameRoomFragment;
    }
  }
}
