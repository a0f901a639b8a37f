/*
 * Converts the rename-room screen's one required argument, a string stored under the key
 * "mac_address", between an Android Bundle and a typed object. fromBundle reads and checks a
 * Bundle, getMacAddress reads the stored value, and toBundle writes it back under the same key.
 * Builder either starts from an existing instance or from a MAC address string, and build copies
 * its map into a new instance. Every way into the map rejects a null address with
 * IllegalArgumentException.
 */
package com.jaltavik.tcac.ui.screens.room.rename;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RenameRoomFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to value, which is why each getter casts what it reads out.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map itself after construction.
   */
  private RenameRoomFragmentArgs() {
  }

  private RenameRoomFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so setMacAddress calls on a Builder after build() do not change the
    // instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static RenameRoomFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RenameRoomFragmentArgs __result = new RenameRoomFragmentArgs();
    // Set before any read so values in the Bundle are unparcelled with this app's class loader.
    bundle.setClassLoader(RenameRoomFragmentArgs.class.getClassLoader());
    // The two failure cases differ: a Bundle without the key throws the "missing" error, and a
    // Bundle holding the key with a null string throws the "non-null" error.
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

  @NonNull
  public String getMacAddress() {
    return (String) arguments.get("mac_address");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is set on every path that builds an instance, so the result normally holds exactly
    // one string entry.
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
    RenameRoomFragmentArgs that = (RenameRoomFragmentArgs) object;
    // Compares whether each side has the key, then compares the values with a null-safe equals.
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
    // With a single field the result is 31 * 1 + macAddress.hashCode(), or 31 when the value is
    // null.
    result = 31 * result + (getMacAddress() != null ? getMacAddress().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RenameRoomFragmentArgs{"
        + "macAddress=" + getMacAddress()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(RenameRoomFragmentArgs original) {
      // Starts from a copy of the original's entries, so later edits on the builder leave the
      // original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String macAddress) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
    }

    @NonNull
    public RenameRoomFragmentArgs build() {
      RenameRoomFragmentArgs result = new RenameRoomFragmentArgs(arguments);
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

    @NonNull
    public String getMacAddress() {
      return (String) arguments.get("mac_address");
    }
  }
}
