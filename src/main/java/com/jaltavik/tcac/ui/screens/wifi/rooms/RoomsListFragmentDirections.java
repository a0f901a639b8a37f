/*
 * Builds the navigation requests the rooms-list screen can issue, each pairing an action id from R
 * with a Bundle of arguments. An action with no arguments comes back as a plain
 * ActionOnlyNavDirections. The three nested classes collect their arguments in a private map, let
 * callers change them through chained setters, and turn them into a Bundle only when getArguments
 * is called. The anywhereTo methods pass straight through to AppNavigationDirections, so they
 * match the same methods in the other direction classes of this package.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class RoomsListFragmentDirections {
  /**
   * Private, so the class is only used through its static methods and nested types.
   */
  private RoomsListFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionRoomsListFragmentToRoomManageDevicesFragment() {
    // Carries only the action id; the destination receives no arguments from this action.
    return new ActionOnlyNavDirections(R.id.action_roomsListFragment_to_roomManageDevicesFragment);
  }

  @NonNull
  public static ActionRoomsListFragmentToRenameRoomNewFragment actionRoomsListFragmentToRenameRoomNewFragment(
      long wifiRoomId) {
    // The id is a primitive, so there is no null check; any long value is accepted, including 0
    // and negative values.
    return new ActionRoomsListFragmentToRenameRoomNewFragment(wifiRoomId);
  }

  @NonNull
  public static ActionRoomsListFragmentToRenameDevicesNewFragment actionRoomsListFragmentToRenameDevicesNewFragment(
      @NonNull String deviceId, @NonNull String deviceName, @NonNull String deviceType) {
    // The constructor checks the strings in the order id, name, type and throws
    // IllegalArgumentException on the first null.
    return new ActionRoomsListFragmentToRenameDevicesNewFragment(deviceId, deviceName, deviceType);
  }

  @NonNull
  public static ActionRoomsListFragmentToRenameAdapterFragment actionRoomsListFragmentToRenameAdapterFragment(
      @NonNull String adapterId) {
    // Throws IllegalArgumentException if adapterId is null.
    return new ActionRoomsListFragmentToRenameAdapterFragment(adapterId);
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    // Pure delegation; nothing here adds arguments or changes the action.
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
   * Navigation request for renaming a room, holding the room id that
   * RenameRoomNewFragmentArgs.fromBundle later reads on the receiving side.
   */
  public static class ActionRoomsListFragmentToRenameRoomNewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionRoomsListFragmentToRenameRoomNewFragment(long wifiRoomId) {
      // Stored at construction, so the key is always present and getWifiRoomId can unbox it
      // without a null check.
      this.arguments.put("wifiRoomId", wifiRoomId);
    }

    @NonNull
    public ActionRoomsListFragmentToRenameRoomNewFragment setWifiRoomId(long wifiRoomId) {
      this.arguments.put("wifiRoomId", wifiRoomId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key must match the one RenameRoomNewFragmentArgs.fromBundle looks up; under any other
      // name fromBundle would throw for the missing argument.
      if (arguments.containsKey("wifiRoomId")) {
        long wifiRoomId = (long) arguments.get("wifiRoomId");
        __result.putLong("wifiRoomId", wifiRoomId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed for the class, and it takes part in equals and hashCode alongside the arguments.
      return R.id.action_roomsListFragment_to_renameRoomNewFragment;
    }

    @SuppressWarnings("unchecked")
    public long getWifiRoomId() {
      return (long) arguments.get("wifiRoomId");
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
      ActionRoomsListFragmentToRenameRoomNewFragment that = (ActionRoomsListFragmentToRenameRoomNewFragment) object;
      // Two requests are equal only when key presence, room id and action id all agree, in that
      // order.
      if (arguments.containsKey("wifiRoomId") != that.arguments.containsKey("wifiRoomId")) {
        return false;
      }
      if (getWifiRoomId() != that.getWifiRoomId()) {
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
      // Same long-to-int fold as the args class, then the action id is mixed in: for room id 5, 31
      // + 5 = 36, and the result is 36 * 31 + actionId.
      result = 31 * result + (int) (getWifiRoomId() ^ (getWifiRoomId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRoomsListFragmentToRenameRoomNewFragment(actionId=" + getActionId() + "){"
          + "wifiRoomId=" + getWifiRoomId()
          + "}";
    }
  }

  /**
   * Navigation request for renaming a device, carrying its id, name and type as three strings that
   * are required to be non-null.
   */
  public static class ActionRoomsListFragmentToRenameDevicesNewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionRoomsListFragmentToRenameDevicesNewFragment(@NonNull String deviceId,
        @NonNull String deviceName, @NonNull String deviceType) {
      // Each value is checked before it is stored, so a null aborts construction and no instance
      // with a missing entry is ever returned.
      if (deviceId == null) {
        throw new IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceId", deviceId);
      if (deviceName == null) {
        throw new IllegalArgumentException("Argument \"deviceName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceName", deviceName);
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
    }

    @NonNull
    public ActionRoomsListFragmentToRenameDevicesNewFragment setDeviceId(@NonNull String deviceId) {
      // Setters repeat the constructor's null checks, so all three getters keep returning non-null
      // strings after any change.
      if (deviceId == null) {
        throw new IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceId", deviceId);
      return this;
    }

    @NonNull
    public ActionRoomsListFragmentToRenameDevicesNewFragment setDeviceName(
        @NonNull String deviceName) {
      if (deviceName == null) {
        throw new IllegalArgumentException("Argument \"deviceName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceName", deviceName);
      return this;
    }

    @NonNull
    public ActionRoomsListFragmentToRenameDevicesNewFragment setDeviceType(
        @NonNull String deviceType) {
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Given the null checks, all three keys are always present and each is copied under its own
      // name; the if guards only matter if an entry were absent.
      Bundle __result = new Bundle();
      if (arguments.containsKey("deviceId")) {
        String deviceId = (String) arguments.get("deviceId");
        __result.putString("deviceId", deviceId);
      }
      if (arguments.containsKey("deviceName")) {
        String deviceName = (String) arguments.get("deviceName");
        __result.putString("deviceName", deviceName);
      }
      if (arguments.containsKey("deviceType")) {
        String deviceType = (String) arguments.get("deviceType");
        __result.putString("deviceType", deviceType);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_roomsListFragment_to_renameDevicesNewFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDeviceId() {
      return (String) arguments.get("deviceId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDeviceName() {
      return (String) arguments.get("deviceName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDeviceType() {
      return (String) arguments.get("deviceType");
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
      ActionRoomsListFragmentToRenameDevicesNewFragment that = (ActionRoomsListFragmentToRenameDevicesNewFragment) object;
      if (arguments.containsKey("deviceId") != that.arguments.containsKey("deviceId")) {
        return false;
      }
      // A null-safe string comparison; it also treats two nulls as equal, a case the null checks
      // leave unreachable.
      if (getDeviceId() != null ? !getDeviceId().equals(that.getDeviceId()) : that.getDeviceId() != null) {
        return false;
      }
      if (arguments.containsKey("deviceName") != that.arguments.containsKey("deviceName")) {
        return false;
      }
      if (getDeviceName() != null ? !getDeviceName().equals(that.getDeviceName()) : that.getDeviceName() != null) {
        return false;
      }
      if (arguments.containsKey("deviceType") != that.arguments.containsKey("deviceType")) {
        return false;
      }
      if (getDeviceType() != null ? !getDeviceType().equals(that.getDeviceType()) : that.getDeviceType() != null) {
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
      // The fields are folded in order as ((31 + h(id)) * 31 + h(name)) * 31 + h(type), then
      // multiplied by 31 and added to the action id; the int arithmetic wraps on overflow.
      result = 31 * result + (getDeviceId() != null ? getDeviceId().hashCode() : 0);
      result = 31 * result + (getDeviceName() != null ? getDeviceName().hashCode() : 0);
      result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id ahead of the argument values.
      return "ActionRoomsListFragmentToRenameDevicesNewFragment(actionId=" + getActionId() + "){"
          + "deviceId=" + getDeviceId()
          + ", deviceName=" + getDeviceName()
          + ", deviceType=" + getDeviceType()
          + "}";
    }
  }

  /**
   * Navigation request for renaming an adapter, carrying one required non-null string id.
   */
  public static class ActionRoomsListFragmentToRenameAdapterFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionRoomsListFragmentToRenameAdapterFragment(@NonNull String adapterId) {
      // A null id is rejected before anything is stored, so every instance holds the key.
      if (adapterId == null) {
        throw new IllegalArgumentException("Argument \"adapterId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adapterId", adapterId);
    }

    @NonNull
    public ActionRoomsListFragmentToRenameAdapterFragment setAdapterId(@NonNull String adapterId) {
      // The same check as the constructor, so getAdapterId never returns null.
      if (adapterId == null) {
        throw new IllegalArgumentException("Argument \"adapterId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adapterId", adapterId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Written as a String under the "adapterId" key, which is the name the receiving screen must
      // look up.
      if (arguments.containsKey("adapterId")) {
        String adapterId = (String) arguments.get("adapterId");
        __result.putString("adapterId", adapterId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_roomsListFragment_to_renameAdapterFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAdapterId() {
      return (String) arguments.get("adapterId");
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
      ActionRoomsListFragmentToRenameAdapterFragment that = (ActionRoomsListFragmentToRenameAdapterFragment) object;
      if (arguments.containsKey("adapterId") != that.arguments.containsKey("adapterId")) {
        return false;
      }
      // Compares the id by value, then the action id, so two separately built requests for the
      // same adapter are equal.
      if (getAdapterId() != null ? !getAdapterId().equals(that.getAdapterId()) : that.getAdapterId() != null) {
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
      // For the same adapter id the hash is the same on every run, because String.hashCode depends
      // only on the characters.
      result = 31 * result + (getAdapterId() != null ? getAdapterId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRoomsListFragmentToRenameAdapterFragment(actionId=" + getActionId() + "){"
          + "adapterId=" + getAdapterId()
          + "}";
    }
  }
}
