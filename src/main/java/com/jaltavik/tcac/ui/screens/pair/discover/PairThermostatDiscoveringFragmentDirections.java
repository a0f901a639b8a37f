/*
 * Builds the navigation requests that leave the thermostat discovery screen, for use with the
 * AndroidX Navigation library. Each static factory returns a NavDirections object that pairs an
 * action id with a Bundle of arguments. The action to the paired screen carries a required MAC
 * address string under "mac_address". The action to home carries an optional IS_TEST_RUN flag. The
 * anywhereTo methods only forward to AppNavigationDirections, so callers can reach global
 * destinations through this one class.
 */
package com.jaltavik.tcac.ui.screens.pair.discover;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class PairThermostatDiscoveringFragmentDirections {
  private PairThermostatDiscoveringFragmentDirections() {
  }

  public static ActionPairThermostatDiscoveringFragmentToPairThermostatPairedFragment actionPairThermostatDiscoveringFragmentToPairThermostatPairedFragment(
      @NonNull String macAddress) {
    return new ActionPairThermostatDiscoveringFragmentToPairThermostatPairedFragment(macAddress);
  }

  /**
   * The returned action has no IS_TEST_RUN entry, so its argument Bundle stays empty until
   * setISTESTRUN is called.
   */
  public static ActionPairThermostatDiscoveringFragmentToHomeFragment actionPairThermostatDiscoveringFragmentToHomeFragment(
      ) {
    return new ActionPairThermostatDiscoveringFragmentToHomeFragment();
  }

  /**
   * This and the other anywhereTo methods return exactly what the AppNavigationDirections method
   * of the same name returns, so both call paths navigate the same way.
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

  public static class ActionPairThermostatDiscoveringFragmentToPairThermostatPairedFragment implements NavDirections {
    /**
     * Raw map from argument key to value, holding only "mac_address"; both the constructor and the
     * setter reject null, so the key is always present with a non-null String.
     */
    private final HashMap arguments = new HashMap();

    private ActionPairThermostatDiscoveringFragmentToPairThermostatPairedFragment(
        @NonNull String macAddress) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
    }

    /**
     * Overwrites the stored address and returns this, so calls can be chained after the factory
     * method.
     */
    public ActionPairThermostatDiscoveringFragmentToPairThermostatPairedFragment setMacAddress(
        @NonNull String macAddress) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is filled on every call, so changes to a returned Bundle never reach this
      // object's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("mac_address")) {
        String macAddress = (String) arguments.get("mac_address");
        __result.putString("mac_address", macAddress);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_pairThermostatDiscoveringFragment_to_pairThermostatPairedFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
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
      ActionPairThermostatDiscoveringFragmentToPairThermostatPairedFragment that = (ActionPairThermostatDiscoveringFragmentToPairThermostatPairedFragment) object;
      // Equality needs matching key presence, String.equals on the addresses and the same action
      // id; for example, two actions built with "AA:BB" are equal and hash alike.
      if (arguments.containsKey("mac_address") != that.arguments.containsKey("mac_address")) {
        return false;
      }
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
      // Hashes the same fields that equals compares, in the order address then action id, so equal
      // actions always get equal hashes.
      result = 31 * result + (getMacAddress() != null ? getMacAddress().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPairThermostatDiscoveringFragmentToPairThermostatPairedFragment(actionId=" + getActionId() + "){"
          + "macAddress=" + getMacAddress()
          + "}";
    }
  }

  public static class ActionPairThermostatDiscoveringFragmentToHomeFragment implements NavDirections {
    /**
     * Stays empty until setISTESTRUN stores the flag as a boxed Boolean under "IS_TEST_RUN".
     */
    private final HashMap arguments = new HashMap();

    private ActionPairThermostatDiscoveringFragmentToHomeFragment() {
    }

    public ActionPairThermostatDiscoveringFragmentToHomeFragment setISTESTRUN(
        boolean ISTESTRUN) {
      this.arguments.put("IS_TEST_RUN", ISTESTRUN);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The flag is copied only when it was set, so an unset action yields a Bundle with no
      // IS_TEST_RUN entry at all rather than an explicit false.
      if (arguments.containsKey("IS_TEST_RUN")) {
        boolean ISTESTRUN = (boolean) arguments.get("IS_TEST_RUN");
        __result.putBoolean("IS_TEST_RUN", ISTESTRUN);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_pairThermostatDiscoveringFragment_to_homeFragment;
    }

    /**
     * False until setISTESTRUN is called. equals, hashCode and toString all call this.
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
      ActionPairThermostatDiscoveringFragmentToHomeFragment that = (ActionPairThermostatDiscoveringFragmentToHomeFragment) object;
      // An unset flag and an explicit false both read as false through getISTESTRUN, but this
      // presence check keeps them unequal. hashCode still gives both the same value, which the
      // equals and hashCode contract allows.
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
      result = 31 * result + (getISTESTRUN() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPairThermostatDiscoveringFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "ISTESTRUN=" + getISTESTRUN()
          + "}";
    }
  }
}
