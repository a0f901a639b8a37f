/*
 * Builds the navigation targets reachable from the Wi-Fi home screen. Two routes carry no
 * arguments and are plain ActionOnlyNavDirections holding only an action id. Two carry arguments
 * in their own NavDirections classes, one for the thermostat schedule screen and one for the
 * quick-modes screen, while the anywhereTo routes are passed through from AppNavigationDirections.
 * Each argument class keeps its values in a private map keyed by argument name: the constructor
 * and setters fill it, getArguments turns it into the navigation Bundle, and the getters, equals,
 * hashCode and toString all read from it.
 */
package com.jaltavik.tcac.ui.screens.wifi;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;
import com.jaltavik.tcac.models.TempQuickMode;

import java.io.Serializable;
import java.util.HashMap;

public class HomeFragmentWifiDirections {
  private HomeFragmentWifiDirections() {
  }

  @NonNull
  public static ActionHomeFragmentWifiToSchedueThermostatFragment actionHomeFragmentWifiToSchedueThermostatFragment(
      @NonNull String deviceIds, @NonNull String title, boolean needUpdateToApi,
      @NonNull String deviceType, boolean synchronous) {
    // The three strings are checked for null inside the constructor, so an
    // IllegalArgumentException for a null string surfaces from this call.
    return new ActionHomeFragmentWifiToSchedueThermostatFragment(deviceIds, title, needUpdateToApi, deviceType, synchronous);
  }

  @NonNull
  public static NavDirections actionHomeFragmentWifiToRoomsListFragment() {
    // The route needs no arguments, so it is only an action id and its Bundle stays empty.
    return new ActionOnlyNavDirections(R.id.action_homeFragmentWifi_to_roomsListFragment);
  }

  @NonNull
  public static NavDirections actionHomeFragmentWifiToPairWifiIntroFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragmentWifi_to_pairWifiIntroFragment);
  }

  @NonNull
  public static ActionHomeFragmentWifiToWifiQuickModesFragment actionHomeFragmentWifiToWifiQuickModesFragment(
      @NonNull TempQuickMode mode) {
    return new ActionHomeFragmentWifiToWifiQuickModesFragment(mode);
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    // The anywhereTo methods only forward to AppNavigationDirections and add nothing of their own.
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

  public static class ActionHomeFragmentWifiToSchedueThermostatFragment implements NavDirections {
    /**
     * The constructor puts all five keys (deviceIds, title, needUpdateToApi, deviceType and
     * synchronous) and no method removes one, so each key stays present for the object's whole
     * life.
     */
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentWifiToSchedueThermostatFragment(@NonNull String deviceIds,
        @NonNull String title, boolean needUpdateToApi, @NonNull String deviceType,
        boolean synchronous) {
      // The checks run one argument at a time, so a null title is reported only after deviceIds
      // has passed; the half-filled object is never returned.
      if (deviceIds == null) {
        throw new IllegalArgumentException("Argument \"deviceIds\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceIds", deviceIds);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      // The booleans are stored boxed with no check, since a primitive cannot be null.
      this.arguments.put("needUpdateToApi", needUpdateToApi);
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      this.arguments.put("synchronous", synchronous);
    }

    @NonNull
    public ActionHomeFragmentWifiToSchedueThermostatFragment setDeviceIds(
        @NonNull String deviceIds) {
      // The setters repeat the constructor's null checks, so the non-null rule for the strings
      // holds after any sequence of calls; each setter returns this for chaining.
      if (deviceIds == null) {
        throw new IllegalArgumentException("Argument \"deviceIds\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceIds", deviceIds);
      return this;
    }

    @NonNull
    public ActionHomeFragmentWifiToSchedueThermostatFragment setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public ActionHomeFragmentWifiToSchedueThermostatFragment setNeedUpdateToApi(
        boolean needUpdateToApi) {
      this.arguments.put("needUpdateToApi", needUpdateToApi);
      return this;
    }

    @NonNull
    public ActionHomeFragmentWifiToSchedueThermostatFragment setDeviceType(
        @NonNull String deviceType) {
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      return this;
    }

    @NonNull
    public ActionHomeFragmentWifiToSchedueThermostatFragment setSynchronous(boolean synchronous) {
      this.arguments.put("synchronous", synchronous);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key is present from construction, so all five values are written. Strings go in with
      // putString and flags with putBoolean, under the same names the map uses.
      if (arguments.containsKey("deviceIds")) {
        String deviceIds = (String) arguments.get("deviceIds");
        __result.putString("deviceIds", deviceIds);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      if (arguments.containsKey("needUpdateToApi")) {
        boolean needUpdateToApi = (boolean) arguments.get("needUpdateToApi");
        __result.putBoolean("needUpdateToApi", needUpdateToApi);
      }
      if (arguments.containsKey("deviceType")) {
        String deviceType = (String) arguments.get("deviceType");
        __result.putString("deviceType", deviceType);
      }
      if (arguments.containsKey("synchronous")) {
        boolean synchronous = (boolean) arguments.get("synchronous");
        __result.putBoolean("synchronous", synchronous);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // A fixed resource id, so every instance of this class navigates along the same action
      // whatever its arguments.
      return R.id.action_homeFragmentWifi_to_schedueThermostatFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDeviceIds() {
      return (String) arguments.get("deviceIds");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    public boolean getNeedUpdateToApi() {
      // The cast unboxes the stored Boolean; the constructor always puts this key, so the lookup
      // does not return null here.
      return (boolean) arguments.get("needUpdateToApi");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDeviceType() {
      return (String) arguments.get("deviceType");
    }

    @SuppressWarnings("unchecked")
    public boolean getSynchronous() {
      return (boolean) arguments.get("synchronous");
    }

    @Override
    @SuppressWarnings("CheckResult")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeFragmentWifiToSchedueThermostatFragment that = (ActionHomeFragmentWifiToSchedueThermostatFragment) object;
      // Both objects received all five keys in their constructors, so these presence checks always
      // agree and the result rests on the values and the action id.
      if (arguments.containsKey("deviceIds") != that.arguments.containsKey("deviceIds")) {
        return false;
      }
      if (getDeviceIds() != null ? !getDeviceIds().equals(that.getDeviceIds()) : that.getDeviceIds() != null) {
        return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("needUpdateToApi") != that.arguments.containsKey("needUpdateToApi")) {
        return false;
      }
      // The flags are compared as primitives, needUpdateToApi here and synchronous below.
      if (getNeedUpdateToApi() != that.getNeedUpdateToApi()) {
        return false;
      }
      if (arguments.containsKey("deviceType") != that.arguments.containsKey("deviceType")) {
        return false;
      }
      if (getDeviceType() != null ? !getDeviceType().equals(that.getDeviceType()) : that.getDeviceType() != null) {
        return false;
      }
      if (arguments.containsKey("synchronous") != that.arguments.containsKey("synchronous")) {
        return false;
      }
      if (getSynchronous() != that.getSynchronous()) {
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
      // The fields are folded in a fixed order, each step multiplying the running total by 31
      // before adding. For example, the third step adds 1 when needUpdateToApi is true and 0 when
      // it is false.
      result = 31 * result + (getDeviceIds() != null ? getDeviceIds().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getNeedUpdateToApi() ? 1 : 0);
      result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
      result = 31 * result + (getSynchronous() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentWifiToSchedueThermostatFragment(actionId=" + getActionId() + "){"
          + "deviceIds=" + getDeviceIds()
          + ", title=" + getTitle()
          + ", needUpdateToApi=" + getNeedUpdateToApi()
          + ", deviceType=" + getDeviceType()
          + ", synchronous=" + getSynchronous()
          + "}";
    }
  }

  public static class ActionHomeFragmentWifiToWifiQuickModesFragment implements NavDirections {
    /**
     * Holds the single key mode, set in the constructor and replaced by setMode; both reject null.
     */
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentWifiToWifiQuickModesFragment(@NonNull TempQuickMode mode) {
      // Rejecting null here means getMode, marked NonNull, returns the value given at construction
      // or by the latest setMode.
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mode", mode);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionHomeFragmentWifiToWifiQuickModesFragment setMode(@NonNull TempQuickMode mode) {
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mode", mode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("mode")) {
        TempQuickMode mode = (TempQuickMode) arguments.get("mode");
        // The branch is picked from the TempQuickMode class, not from the value, so every call
        // takes the same branch. If the class were neither Parcelable nor Serializable, the
        // exception would be thrown here, when navigation asks for the arguments, not when the
        // action is built.
        if (Parcelable.class.isAssignableFrom(TempQuickMode.class) || mode == null) {
          __result.putParcelable("mode", (Parcelable) Parcelable.class.cast(mode));
        } else if (Serializable.class.isAssignableFrom(TempQuickMode.class)) {
          __result.putSerializable("mode", (Serializable) Serializable.class.cast(mode));
        } else {
          throw new UnsupportedOperationException(TempQuickMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_homeFragmentWifi_to_wifiQuickModesFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TempQuickMode getMode() {
      return (TempQuickMode) arguments.get("mode");
    }

    @Override
    @SuppressWarnings("CheckResult")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeFragmentWifiToWifiQuickModesFragment that = (ActionHomeFragmentWifiToWifiQuickModesFragment) object;
      if (arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
        return false;
      }
      // Modes are compared with TempQuickMode.equals, then the action ids.
      if (getMode() != null ? !getMode().equals(that.getMode()) : that.getMode() != null) {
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
      // With mode hash m and action id a, the result is 31 * (31 + m) + a, that is 961 + 31m + a.
      result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentWifiToWifiQuickModesFragment(actionId=" + getActionId() + "){"
          + "mode=" + getMode()
          + "}";
    }
  }
}
