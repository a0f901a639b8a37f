/*
 * Holds the single required mac_address string passed to the paired-thermostat screen. fromBundle
 * reads and checks it from an incoming Bundle, toBundle writes it back, and Builder creates new
 * instances or copies existing ones. All three keep the value in a private map keyed by the
 * argument name. A missing or null value is rejected with IllegalArgumentException, so instances
 * reached through these paths hold a non-null address.
 */
package com.jaltavik.tcac.ui.screens.pair;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PairThermostatPairedFragmentArgs implements NavArgs {
  /**
   * A raw map, so every read casts. Only Strings are ever stored under mac_address.
   */
  private final HashMap arguments = new HashMap();

  private PairThermostatPairedFragmentArgs() {
  }

  private PairThermostatPairedFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later setMacAddress calls on the Builder do not alter an instance
    // that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PairThermostatPairedFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PairThermostatPairedFragmentArgs __result = new PairThermostatPairedFragmentArgs();
    // Sets this class's loader on the bundle before any value is read from it.
    bundle.setClassLoader(PairThermostatPairedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("mac_address")) {
      String macAddress;
      macAddress = bundle.getString("mac_address");
      // A key that is present but holds null fails here, separately from the missing-key case
      // below, e.g. for a bundle filled with putString("mac_address", null).
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mac_address", macAddress);
    } else {
      // There is no fallback value, so the caller must always supply the address.
      throw new IllegalArgumentException("Required argument \"mac_address\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMacAddress() {
    return (String) arguments.get("mac_address");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // This is always true for instances from fromBundle or Builder, so the result holds exactly
    // one entry, and passing it back through fromBundle yields an equal object.
    if (arguments.containsKey("mac_address")) {
      String macAddress = (String) arguments.get("mac_address");
      __result.putString("mac_address", macAddress);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PairThermostatPairedFragmentArgs that = (PairThermostatPairedFragmentArgs) object;
    // Presence of the key is compared first, then the value with a null-aware check.
    if (arguments.containsKey("mac_address") != that.arguments.containsKey("mac_address")) {
      return false;
    }
    if (getMacAddress() != null ? !getMacAddress().equals(that.getMacAddress()) : that.getMacAddress() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getMacAddress() != null ? getMacAddress().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PairThermostatPairedFragmentArgs{"
        + "macAddress=" + getMacAddress()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies an existing instance so that one value can be changed and a new instance built,
     * leaving the original untouched.
     */
    public Builder(PairThermostatPairedFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String macAddress) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
    }

    @NonNull
    public PairThermostatPairedFragmentArgs build() {
      // Each build call makes a fresh instance from the current map, so one Builder can produce
      // several independent results.
      PairThermostatPairedFragmentArgs result = new PairThermostatPairedFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMacAddress(@NonNull String macAddress) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMacAddress() {
      return (String) arguments.get("mac_address");
    }
  }
}
