/*
 * Builds the navigation actions available from the schedule devices screen. One of them carries
 * five arguments and the rest delegate to the app-wide AppNavigationDirections. The static factory
 * creates the argument-carrying action, its setters adjust the values, and getArguments turns them
 * into a Bundle while getActionId names the destination. The action keeps its values in one
 * HashMap, so getArguments, equals, hashCode and toString all read from the same map.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

/**
 * Static factories only, with no state of its own.
 */
public class ScheduleDevicesFragmentDirections {
    private ScheduleDevicesFragmentDirections() {
    }

    /**
     * Creates the action with all five arguments. It throws IllegalArgumentException if any String
     * argument is null.
     */
    @NonNull
    public static ActionSchedueDevicesFragmentToSchedueThermostatFragment actionSchedueDevicesFragmentToSchedueThermostatFragment(
            @NonNull String deviceIds, @NonNull String title, boolean needUpdateToApi,
            @NonNull String deviceType, boolean synchronous) {
        return new ActionSchedueDevicesFragmentToSchedueThermostatFragment(deviceIds, title, needUpdateToApi, deviceType, synchronous);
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

    /**
     * Pairs a fixed action id with a mutable set of arguments. Setters return the same object so
     * that calls can be chained before navigating.
     */
    public static class ActionSchedueDevicesFragmentToSchedueThermostatFragment implements NavDirections {
        /**
         * Argument name to value. The booleans are stored boxed and unboxed by their getters.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so the outer factory is the only way to create the action. Each String is
         * checked before it is stored and both booleans are always stored, so every key exists
         * afterwards.
         */
        private ActionSchedueDevicesFragmentToSchedueThermostatFragment(
                @NonNull String deviceIds, @NonNull String title, boolean needUpdateToApi,
                @NonNull String deviceType, boolean synchronous) {
            if (deviceIds == null) {
                throw new IllegalArgumentException("Argument \"deviceIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deviceIds", deviceIds);
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            this.arguments.put("needUpdateToApi", needUpdateToApi);
            if (deviceType == null) {
                throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deviceType", deviceType);
            this.arguments.put("synchronous", synchronous);
        }

        @NonNull
        public ActionSchedueDevicesFragmentToSchedueThermostatFragment setDeviceIds(@NonNull String deviceIds) {
            if (deviceIds == null) {
                throw new IllegalArgumentException("Argument \"deviceIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deviceIds", deviceIds);
            return this;
        }

        @NonNull
        public ActionSchedueDevicesFragmentToSchedueThermostatFragment setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        @NonNull
        public ActionSchedueDevicesFragmentToSchedueThermostatFragment setNeedUpdateToApi(boolean needUpdateToApi) {
            this.arguments.put("needUpdateToApi", needUpdateToApi);
            return this;
        }

        @NonNull
        public ActionSchedueDevicesFragmentToSchedueThermostatFragment setDeviceType(@NonNull String deviceType) {
            if (deviceType == null) {
                throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deviceType", deviceType);
            return this;
        }

        @NonNull
        public ActionSchedueDevicesFragmentToSchedueThermostatFragment setSynchronous(boolean synchronous) {
            this.arguments.put("synchronous", synchronous);
            return this;
        }

        /**
         * Produces a new Bundle on each call, with the same keys as the map. Later setter calls do
         * not change a Bundle that was already returned.
         */
        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("deviceIds")) {
                String deviceIds = (String) arguments.get("deviceIds");
                __result.putString("deviceIds", deviceIds);
            }
            if (arguments.containsKey("title")) {
                String title = (String) arguments.get("title");
                __result.putString("title", title);
            }
            if (arguments.containsKey("needUpdateToApi")) {
                // Unboxes the stored Boolean. The key is always present, because the constructor
                // stores it.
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

        /**
         * The destination id is fixed. It does not depend on the arguments, but equals and
         * hashCode still include it.
         */
        @Override
        public int getActionId() {
            return R.id.action_schedueDevicesFragment_to_schedueThermostatFragment;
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

        /**
         * Unboxing cannot fail here, because the constructor always stores this key.
         */
        @SuppressWarnings("unchecked")
        public boolean getNeedUpdateToApi() {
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

        /**
         * Two actions are equal when every key is present in both or absent in both, every value
         * matches, and the action ids are the same.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSchedueDevicesFragmentToSchedueThermostatFragment that = (ActionSchedueDevicesFragmentToSchedueThermostatFragment) object;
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
            // Comparing the ids keeps two actions equal only if they lead to the same destination.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Combines the values with multiplier 31 in the same order that equals compares them. A
         * null String contributes 0.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getDeviceIds() != null ? getDeviceIds().hashCode() : 0);
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            // A boolean contributes 1 for true and 0 for false. For example, needUpdateToApi true
            // and synchronous false add 1 and then 0 at their steps.
            result = 31 * result + (getNeedUpdateToApi() ? 1 : 0);
            result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
            result = 31 * result + (getSynchronous() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Lists the action id first, then the arguments in the order the constructor takes them.
         */
        @Override
        public String toString() {
            return "ActionSchedueDevicesFragmentToSchedueThermostatFragment(actionId=" + getActionId() + "){"
                    + "deviceIds=" + getDeviceIds()
                    + ", title=" + getTitle()
                    + ", needUpdateToApi=" + getNeedUpdateToApi()
                    + ", deviceType=" + getDeviceType()
                    + ", synchronous=" + getSynchronous()
                    + "}";
        }
    }
}
