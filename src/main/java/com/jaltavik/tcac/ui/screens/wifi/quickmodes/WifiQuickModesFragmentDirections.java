/*
 * Lists where the quick-modes screen can navigate. Two screen-specific actions are built here. One
 * leads to the custom-scenes screen and carries a required TempQuickMode; it is returned as the
 * nested NavDirections class. The other leads to the schedule-devices screen without arguments and
 * is returned as an ActionOnlyNavDirections. The remaining methods forward to the app-wide global
 * actions in AppNavigationDirections. The nested class stores the mode in a map, writes it into a
 * Bundle on getArguments and reports a fixed action id.
 */
package com.jaltavik.tcac.ui.screens.wifi.quickmodes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;
import com.jaltavik.tcac.models.TempQuickMode;

import java.io.Serializable;
import java.util.HashMap;

public class WifiQuickModesFragmentDirections {
    /**
     * The private constructor means the class only groups static factories.
     */
    private WifiQuickModesFragmentDirections() {
    }

    /**
     * Throws IllegalArgumentException on a null mode, because the nested constructor rejects it.
     */
    @NonNull
    public static ActionWifiQuickModesFragmentToWifiCustomScenesFragment actionWifiQuickModesFragmentToWifiCustomScenesFragment(@NonNull TempQuickMode mode) {
        return new ActionWifiQuickModesFragmentToWifiCustomScenesFragment(mode);
    }

    /**
     * This action takes no arguments, so only the action id from R is wrapped.
     */
    @NonNull
    public static NavDirections actionWifiQuickModesFragmentToSchedueDevicesFragment() {
        return new ActionOnlyNavDirections(R.id.action_wifiQuickModesFragment_to_schedueDevicesFragment);
    }

    /**
     * Global actions: each call returns what AppNavigationDirections gives for the same name, so
     * their targets are defined there.
     */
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
     * Directions for the custom-scenes action. A mode is set at construction and may be replaced
     * with setMode; neither accepts null, so getMode never returns null on an instance of this
     * class.
     */
    public static class ActionWifiQuickModesFragmentToWifiCustomScenesFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionWifiQuickModesFragmentToWifiCustomScenesFragment(@NonNull TempQuickMode mode) {
            if (mode != null) {
                this.arguments.put("mode", mode);
                return;
            }
            throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ActionWifiQuickModesFragmentToWifiCustomScenesFragment setMode(@NonNull TempQuickMode mode) {
            if (mode != null) {
                this.arguments.put("mode", mode);
                return this;
            }
            throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
        }

        /**
         * Builds a fresh Bundle on each call from the stored mode, trying Parcelable before
         * Serializable. A TempQuickMode that is neither makes this throw
         * UnsupportedOperationException.
         */
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("mode")) {
                TempQuickMode mode = (TempQuickMode) this.arguments.get("mode");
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

        @NonNull
        public TempQuickMode getMode() {
            return (TempQuickMode) this.arguments.get("mode");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionWifiQuickModesFragmentToWifiCustomScenesFragment that = (ActionWifiQuickModesFragmentToWifiCustomScenesFragment) object;
            if (this.arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
                return false;
            }
            // Equal when the modes match by equals and the action ids match. Because the id is a
            // constant, any two instances are compared by mode alone.
            if (getMode() != null) {
                if (!getMode().equals(that.getMode())) {
                    return false;
                }
                return getActionId() == that.getActionId();
            } else if (that.getMode() != null) {
                return false;
            } else {
                if (getActionId() == that.getActionId()) {
                    return true;
                }
                return false;
            }
        }

        public int hashCode() {
            // Folds the mode hash and the action id with factor 31. For a mode hash of 5 it gives
            // (31 + 5) * 31 + actionId = 1116 + actionId.
            return (((1 * 31) + (getMode() != null ? getMode().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionWifiQuickModesFragmentToWifiCustomScenesFragment(actionId=" + getActionId() + "){mode=" + getMode() + "}";
        }

        /**
         * Fixed id of the custom-scenes action from R, which the Navigation library uses to
         * resolve the destination when these directions are navigated.
         */
        public int getActionId() {
            return R.id.action_wifiQuickModesFragment_to_wifiCustomScenesFragment;
        }
    }
}
