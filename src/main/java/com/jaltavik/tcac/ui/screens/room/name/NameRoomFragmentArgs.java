/*
 * Holds the one required argument of a navigation destination, a MAC address string, and converts
 * it to and from a Bundle. fromBundle throws when the "mac_address" key is absent or its value is
 * null, and Builder rejects null too, so every instance carries an address. toBundle writes the
 * value back under the same key, so passing its result to fromBundle gives an equal instance.
 */
package com.jaltavik.tcac.ui.screens.room.name;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NameRoomFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private NameRoomFragmentArgs() {
  }

  /**
   * Copies the map's entries, so later Builder setter calls do not change instances that were
   * already built.
   */
  private NameRoomFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static NameRoomFragmentArgs fromBundle(Bundle bundle) {
    NameRoomFragmentArgs __result = new NameRoomFragmentArgs();
    // The class loader is set before any value is read, which the Bundle needs to unparcel
    // app-defined classes.
    bundle.setClassLoader(NameRoomFragmentArgs.class.getClassLoader());
    // A missing key and a present-but-null value both throw IllegalArgumentException, with
    // different messages, so no instance is ever returned without an address.
    if (bundle.containsKey("mac_address")) {
      String macAddress;
      macAddress = bundle.getString("mac_address");
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mac_address", macAddress);
    } else {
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
    NameRoomFragmentArgs that = (NameRoomFragmentArgs) object;
    if (arguments.containsKey("mac_address") != that.arguments.containsKey("mac_address")) {
      return false;
    }
    // After construction the address is never null, so in practice this compares the two strings
    // with equals.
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
    return "NameRoomFragmentArgs{"
        + "macAddress=" + getMacAddress()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so the original is unaffected by setters called on this
     * builder and by instances built from it.
     */
    public Builder(NameRoomFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String macAddress) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
    }

    @NonNull
    public NameRoomFragmentArgs build() {
      NameRoomFragmentArgs result = new NameRoomFragmentArgs(arguments);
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
