/*
 * Carries the MAC address string the paired screen receives under the key "mac_address".
 * fromBundle reads it from the incoming Bundle and refuses a missing or null value. toBundle
 * writes it back with putString, so reading the output of toBundle gives an equal object. Builder
 * collects a value and hands its map to the private constructor, which copies it.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PairWifiPairedFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PairWifiPairedFragmentArgs() {
  }

  private PairWifiPairedFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PairWifiPairedFragmentArgs fromBundle(Bundle bundle) {
    PairWifiPairedFragmentArgs __result = new PairWifiPairedFragmentArgs();
    bundle.setClassLoader(PairWifiPairedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("mac_address")) {
      String macAddress;
      // Bundle.getString also returns null when the key holds a value of another type, so that
      // case is refused with the same null error.
      macAddress = bundle.getString("mac_address");
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mac_address", macAddress);
    } else {
      // Absence is an error rather than a default, so every object built by fromBundle holds an
      // address.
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
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("mac_address")) {
      String macAddress = (String) arguments.get("mac_address");
      // Only the key is checked here, and Builder and fromBundle both refuse null, so a non-null
      // string is always written.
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
    PairWifiPairedFragmentArgs that = (PairWifiPairedFragmentArgs) object;
    // Equal only when both have the key and the addresses are equal as strings.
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
    // Hash of one field: 31 + macAddress.hashCode().
    result = 31 * result + (getMacAddress() != null ? getMacAddress().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PairWifiPairedFragmentArgs{"
        + "macAddress=" + getMacAddress()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PairWifiPairedFragmentArgs original) {
      // Copies the original's entries, so setMacAddress on the builder leaves original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String macAddress) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
    }

    @NonNull
    public PairWifiPairedFragmentArgs build() {
      // The constructor copies the map, so a built object does not follow later changes to the
      // builder.
      PairWifiPairedFragmentArgs result = new PairWifiPairedFragmentArgs(arguments);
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
