/*
 * Converts the single required room id for the rename-room screen between an Android Bundle and a
 * typed object. fromBundle reads it and rejects a Bundle that lacks it, and toBundle writes it
 * back under the same "wifiRoomId" key. Builder either starts from a raw id or copies an existing
 * instance, and build hands its map to the private constructor.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RenameRoomNewFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name and holding a boxed Long, so each getter unboxes it; a missing key
   * would throw NullPointerException rather than yield 0.
   */
  private final HashMap arguments = new HashMap();

  private RenameRoomNewFragmentArgs() {
  }

  private RenameRoomNewFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RenameRoomNewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RenameRoomNewFragmentArgs __result = new RenameRoomNewFragmentArgs();
    // Sets the class loader on the Bundle before any value is read from it.
    bundle.setClassLoader(RenameRoomNewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("wifiRoomId")) {
      long wifiRoomId;
      wifiRoomId = bundle.getLong("wifiRoomId");
      __result.arguments.put("wifiRoomId", wifiRoomId);
    } else {
      // There is no default value, so a Bundle without the key fails here instead of silently
      // producing a room id of 0.
      throw new IllegalArgumentException("Required argument \"wifiRoomId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public long getWifiRoomId() {
    return (long) arguments.get("wifiRoomId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("wifiRoomId")) {
      long wifiRoomId = (long) arguments.get("wifiRoomId");
      __result.putLong("wifiRoomId", wifiRoomId);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RenameRoomNewFragmentArgs that = (RenameRoomNewFragmentArgs) object;
    // Key presence is compared before the value, so an instance holding the id never equals one
    // that lacks it.
    if (arguments.containsKey("wifiRoomId") != that.arguments.containsKey("wifiRoomId")) {
      return false;
    }
    if (getWifiRoomId() != that.getWifiRoomId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int by xoring its high and low halves: id 5 gives 5, so the
    // result is 31 + 5 = 36; id 4294967296 gives 4294967297, which casts to 1, so the result is
    // 32.
    result = 31 * result + (int) (getWifiRoomId() ^ (getWifiRoomId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "RenameRoomNewFragmentArgs{"
        + "wifiRoomId=" + getWifiRoomId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(RenameRoomNewFragmentArgs original) {
      // Copies the original's entries, so later setter calls on this builder leave the original
      // instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(long wifiRoomId) {
      this.arguments.put("wifiRoomId", wifiRoomId);
    }

    @NonNull
    public RenameRoomNewFragmentArgs build() {
      // The private constructor copies the map, so changing the builder after build does not alter
      // instances it already returned.
      RenameRoomNewFragmentArgs result = new RenameRoomNewFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setWifiRoomId(long wifiRoomId) {
      this.arguments.put("wifiRoomId", wifiRoomId);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public long getWifiRoomId() {
      return (long) arguments.get("wifiRoomId");
    }
  }
}
