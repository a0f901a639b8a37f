/*
 * Builds the navigation actions that leave the custom-scenes screen. Two factory methods return
 * action objects that keep their arguments in a private map. Each action exposes its destination
 * through getActionId() and its arguments as a Bundle through getArguments();
 * NavController.navigate reads both. The anywhereTo methods only forward to
 * AppNavigationDirections. Setters return the same object so arguments can be changed in a chain
 * before navigating, and equals compares the action id as well as every argument.
 */
package com.jaltavik.tcac.ui.screens.wifi.customscene;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;
import com.jaltavik.tcac.models.TempQuickMode;

import java.io.Serializable;
import java.util.HashMap;

public class WifiCustomScenesFragmentDirections {
    /**
     * Private: the class is only a holder of static factory methods.
     */
    private WifiCustomScenesFragmentDirections() {
    }

    @NonNull
    public static ActionWifiCustomScenesFragmentToWifiAddCustomSceneFragment actionWifiCustomScenesFragmentToWifiAddCustomSceneFragment(@NonNull TempQuickMode mode) {
        return new ActionWifiCustomScenesFragmentToWifiAddCustomSceneFragment(mode);
    }

    @NonNull
    public static ActionWifiCustomScenesFragmentToWifiRenameCustomSceneFragment actionWifiCustomScenesFragmentToWifiRenameCustomSceneFragment(@NonNull String customSceneName, long id) {
        return new ActionWifiCustomScenesFragmentToWifiRenameCustomSceneFragment(customSceneName, id);
    }

    @NonNull
    public static NavDirections anywhereToAbout() {
        // Each of these returns what AppNavigationDirections gives for the same action, so both
        // routes lead to the same destination.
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
     * Action to the add-custom-scene screen; it can only be created through the factory above,
     * since its constructor is private.
     */
    public static class ActionWifiCustomScenesFragmentToWifiAddCustomSceneFragment implements NavDirections {
        /**
         * getArguments turns this map into a Bundle under the same key that
         * WifiAddCustomSceneFragmentArgs.fromBundle reads.
         */
        private final HashMap arguments = new HashMap();

        private ActionWifiCustomScenesFragmentToWifiAddCustomSceneFragment(@NonNull TempQuickMode mode) {
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mode", mode);
        }

        @NonNull
        public ActionWifiCustomScenesFragmentToWifiAddCustomSceneFragment setMode(@NonNull TempQuickMode mode) {
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mode", mode);
            return this;
        }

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

        public int getActionId() {
            // Fixed id from the navigation graph; navigate uses it to pick the destination.
            return R.id.action_wifiCustomScenesFragment_to_wifiAddCustomSceneFragment;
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
            ActionWifiCustomScenesFragmentToWifiAddCustomSceneFragment that = (ActionWifiCustomScenesFragmentToWifiAddCustomSceneFragment) object;
            if (this.arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
                return false;
            }
            // Null-safe comparison: the modes match when both are null or when equals holds.
            if (getMode() != null ? !getMode().equals(that.getMode()) : that.getMode() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        public int hashCode() {
            int result = 1;
            result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
            // Mixes the action id in with the usual 31 multiplier: with mode hash h and action id
            // a, the result is 31 * (31 + h) + a.
            result = 31 * result + getActionId();
            return result;
        }

        public String toString() {
            return "ActionWifiCustomScenesFragmentToWifiAddCustomSceneFragment(actionId=" + getActionId() + "){mode=" + getMode() + "}";
        }
    }

    /**
     * Action to the rename screen, carrying the scene's current name and its id.
     */
    public static class ActionWifiCustomScenesFragmentToWifiRenameCustomSceneFragment implements NavDirections {
        /**
         * Holds customSceneName as a String and id boxed as a Long; getId unboxes it with a cast.
         */
        private final HashMap arguments = new HashMap();

        private ActionWifiCustomScenesFragmentToWifiRenameCustomSceneFragment(@NonNull String customSceneName, long id) {
            if (customSceneName == null) {
                throw new IllegalArgumentException("Argument \"customSceneName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("customSceneName", customSceneName);
            this.arguments.put("id", id);
        }

        @NonNull
        public ActionWifiCustomScenesFragmentToWifiRenameCustomSceneFragment setCustomSceneName(@NonNull String customSceneName) {
            if (customSceneName == null) {
                throw new IllegalArgumentException("Argument \"customSceneName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("customSceneName", customSceneName);
            return this;
        }

        @NonNull
        public ActionWifiCustomScenesFragmentToWifiRenameCustomSceneFragment setId(long id) {
            // No check is needed: any long, zero and negative included, is stored as given.
            this.arguments.put("id", id);
            return this;
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("customSceneName")) {
                // The constructor always sets both keys and no setter removes one, so both
                // containsKey checks pass and both values are written.
                __result.putString("customSceneName", (String) this.arguments.get("customSceneName"));
            }
            if (this.arguments.containsKey("id")) {
                __result.putLong("id", (long) this.arguments.get("id"));
            }
            return __result;
        }

        public int getActionId() {
            return R.id.action_wifiCustomScenesFragment_to_wifiRenameCustomSceneFragment;
        }

        @NonNull
        public String getCustomSceneName() {
            return (String) this.arguments.get("customSceneName");
        }

        public long getId() {
            // Unboxing cast; it would throw NullPointerException only if "id" were absent, which
            // the constructor rules out.
            return (long) this.arguments.get("id");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionWifiCustomScenesFragmentToWifiRenameCustomSceneFragment that = (ActionWifiCustomScenesFragmentToWifiRenameCustomSceneFragment) object;
            if (this.arguments.containsKey("customSceneName") != that.arguments.containsKey("customSceneName")) {
                return false;
            }
            // Names are compared with null-safe equals; the id, a primitive, is then compared with
            // ==.
            if (getCustomSceneName() != null ? !getCustomSceneName().equals(that.getCustomSceneName()) : that.getCustomSceneName() != null) {
                return false;
            }
            if (this.arguments.containsKey("id") != that.arguments.containsKey("id")) {
                return false;
            }
            if (getId() != that.getId()) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        public int hashCode() {
            int result = 1;
            result = 31 * result + (getCustomSceneName() != null ? getCustomSceneName().hashCode() : 0);
            // Folds the 64-bit id into an int the way Long.hashCode does, XOR of high and low
            // halves: id 5 adds 5, and id 1L << 32 (4294967296) adds 1.
            result = 31 * result + (int) (getId() ^ (getId() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        public String toString() {
            return "ActionWifiCustomScenesFragmentToWifiRenameCustomSceneFragment(actionId=" + getActionId() + "){customSceneName=" + getCustomSceneName() + ", id=" + getId() + "}";
        }
    }
}
