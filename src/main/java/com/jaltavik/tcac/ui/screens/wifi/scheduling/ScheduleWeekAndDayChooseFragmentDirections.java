/*
 * Describes the navigation actions that leave the week-and-day schedule screen. The anywhereTo*
 * methods each forward to the app-wide directions of the same name and return that result
 * unchanged. The one screen-specific action carries the same five arguments as the screen's own
 * argument class. It checks them on construction and through its setters, and it packs them into a
 * Bundle when navigation asks for getArguments. Its equals and hashCode include the action id, so
 * two actions with the same arguments but different ids are not equal.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;
import com.jaltavik.tcac.models.ScheduleTime;

import java.io.Serializable;
import java.util.HashMap;

public class ScheduleWeekAndDayChooseFragmentDirections {
    /**
     * Private so that the class is used only through its static factory methods.
     */
    private ScheduleWeekAndDayChooseFragmentDirections() {
    }

    /**
     * Each anywhereTo* method adds nothing of its own; it delegates so callers on this screen can
     * reach shared destinations through this one class.
     */
    public static NavDirections anywhereToCustomSupport() {
        return AppNavigationDirections.anywhereToCustomSupport();
    }

    /**
     * Only entry point for the action, since its constructor is private; the null rules of that
     * constructor apply to these arguments.
     */
    public static ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment(String deviceIds, String title, ScheduleTime scheduleTime, long localId, String deviceType) {
        return new ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment(deviceIds, title, scheduleTime, localId, deviceType);
    }

    public static NavDirections anywhereToAbout() {
        return AppNavigationDirections.anywhereToAbout();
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

    /**
     * Pairs the resource id of the schedule-to-adjust-thermostat action with a map of its
     * arguments, keyed by the names the destination reads from its Bundle.
     */
    public static class ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment implements NavDirections {
        private final HashMap arguments;

        /**
         * Checks deviceIds, then title, then deviceType for null and throws on the first one;
         * weekData and localId are stored without a check.
         */
        private ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment(String deviceIds, String title, ScheduleTime scheduleTime, long localId, String deviceType) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (deviceIds != null) {
                hashMap.put("deviceIds", deviceIds);
                if (title != null) {
                    hashMap.put("title", title);
                    // Stored even when null; getArguments then still writes the weekData key, with
                    // a null value.
                    hashMap.put("weekData", scheduleTime);
                    hashMap.put("localId", Long.valueOf(localId));
                    if (deviceType != null) {
                        hashMap.put("deviceType", deviceType);
                        return;
                    }
                    throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"deviceIds\" is marked as non-null but was passed a null value.");
        }

        public ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment setDeviceIds(String deviceIds) {
            if (deviceIds != null) {
                this.arguments.put("deviceIds", deviceIds);
                return this;
            }
            throw new IllegalArgumentException("Argument \"deviceIds\" is marked as non-null but was passed a null value.");
        }

        public ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment setTitle(String title) {
            if (title != null) {
                this.arguments.put("title", title);
                return this;
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }

        /**
         * Accepts null, as the constructor does, unlike the three String setters.
         */
        public ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment setWeekData(ScheduleTime scheduleTime) {
            this.arguments.put("weekData", scheduleTime);
            return this;
        }

        /**
         * Setters return this, so several can be chained on the result of the factory method.
         */
        public ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment setLocalId(long localId) {
            this.arguments.put("localId", Long.valueOf(localId));
            return this;
        }

        public ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment setDeviceType(String deviceType) {
            if (deviceType != null) {
                this.arguments.put("deviceType", deviceType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            // Resource id that identifies this action in the navigation graph; equals and hashCode
            // depend on it as well as on the arguments.
            return R.id.action_schedueWeekAndDayChooseFragment2_to_scheduleAdjustThermostatFragment;
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            // Builds a new Bundle on each call from the keys present in the map, with the same key
            // names and value types the argument class's fromBundle expects.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("deviceIds")) {
                bundle.putString("deviceIds", (String) this.arguments.get("deviceIds"));
            }
            if (this.arguments.containsKey("title")) {
                bundle.putString("title", (String) this.arguments.get("title"));
            }
            if (this.arguments.containsKey("weekData")) {
                ScheduleTime scheduleTime = (ScheduleTime) this.arguments.get("weekData");
                // If ScheduleTime is Parcelable, or the value is null, putParcelable is used;
                // otherwise Serializable is tried, and a type that is neither throws
                // UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(ScheduleTime.class) || scheduleTime == null) {
                    bundle.putParcelable("weekData", (Parcelable) Parcelable.class.cast(scheduleTime));
                } else if (Serializable.class.isAssignableFrom(ScheduleTime.class)) {
                    bundle.putSerializable("weekData", (Serializable) Serializable.class.cast(scheduleTime));
                } else {
                    throw new UnsupportedOperationException(ScheduleTime.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("localId")) {
                bundle.putLong("localId", ((Long) this.arguments.get("localId")).longValue());
            }
            if (this.arguments.containsKey("deviceType")) {
                bundle.putString("deviceType", (String) this.arguments.get("deviceType"));
            }
            return bundle;
        }

        public String getDeviceIds() {
            return (String) this.arguments.get("deviceIds");
        }

        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        public ScheduleTime getWeekData() {
            return (ScheduleTime) this.arguments.get("weekData");
        }

        /**
         * Unboxes the stored Long; the constructor always stores localId, so the key is present on
         * every instance.
         */
        public long getLocalId() {
            return ((Long) this.arguments.get("localId")).longValue();
        }

        public String getDeviceType() {
            return (String) this.arguments.get("deviceType");
        }

        /**
         * Compares key presence and value for each argument in the same order as the argument
         * class, and then adds a final check of the action id.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment = (ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment) obj;
            if (this.arguments.containsKey("deviceIds") != actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.arguments.containsKey("deviceIds")) {
                return false;
            }
            if (getDeviceIds() != null ? !getDeviceIds().equals(actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.getDeviceIds()) : actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.getDeviceIds() != null) {
                return false;
            }
            if (this.arguments.containsKey("title") != actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.getTitle()) : actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.getTitle() != null) {
                return false;
            }
            if (this.arguments.containsKey("weekData") != actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.arguments.containsKey("weekData")) {
                return false;
            }
            if (getWeekData() != null ? !getWeekData().equals(actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.getWeekData()) : actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.getWeekData() != null) {
                return false;
            }
            // Short-circuits: a missing localId key on only one side returns false before the
            // values are compared.
            if (this.arguments.containsKey("localId") != actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.arguments.containsKey("localId") || getLocalId() != actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.getLocalId() || this.arguments.containsKey("deviceType") != actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.arguments.containsKey("deviceType")) {
                return false;
            }
            if (getDeviceType() != null ? !getDeviceType().equals(actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.getDeviceType()) : actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.getDeviceType() != null) {
                return false;
            }
            // Reached only when all five arguments match, so the action id decides the result.
            if (getActionId() == actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment.getActionId()) {
                return true;
            }
            return false;
        }

        /**
         * Same field mixing as the argument class, with one more step that multiplies by 31 and
         * adds the action id, matching the extra check in equals.
         */
        public int hashCode() {
            int deviceIdsHash;
            int deviceTypeHash = 0;
            if (getDeviceIds() != null) {
                deviceIdsHash = getDeviceIds().hashCode();
            } else {
                deviceIdsHash = 0;
            }
            // Folds the long into an int by xoring its upper and lower 32 bits: localId 7 gives 7,
            // since its upper half is zero.
            int hashCode = (((((((deviceIdsHash + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31) + (getWeekData() != null ? getWeekData().hashCode() : 0)) * 31) + ((int) (getLocalId() ^ (getLocalId() >>> 32)))) * 31;
            if (getDeviceType() != null) {
                deviceTypeHash = getDeviceType().hashCode();
            }
            return ((hashCode + deviceTypeHash) * 31) + getActionId();
        }

        /**
         * Puts the action id ahead of the argument values, so two actions with the same arguments
         * can be told apart in logs.
         */
        public String toString() {
            return "ActionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment(actionId=" + getActionId() + "){deviceIds=" + getDeviceIds() + ", title=" + getTitle() + ", weekData=" + getWeekData() + ", localId=" + getLocalId() + ", deviceType=" + getDeviceType() + "}";
        }
    }
}
