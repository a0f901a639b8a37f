/*
 * Carries the single required TempQuickMode argument of the quick-modes screen between a Bundle
 * and typed access for the Android Navigation library. fromBundle reads and checks the Bundle a
 * destination receives, and toBundle writes the value back out. Builder starts from a mode or from
 * existing args, lets the mode be replaced and builds a new instance. Every path that accepts a
 * mode rejects null, and both fromBundle and toBundle require TempQuickMode to be Parcelable or
 * Serializable.
 */
package com.jaltavik.tcac.ui.screens.wifi.quickmodes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.jaltavik.tcac.models.TempQuickMode;

import java.io.Serializable;
import java.util.HashMap;

public class WifiQuickModesFragmentArgs implements NavArgs {
    /**
     * Holds the argument under the key "mode". Instances are filled only by fromBundle or by
     * Builder.build, and getMode reads from here.
     */
    private final HashMap arguments = new HashMap();

    private WifiQuickModesFragmentArgs() {
    }

    private WifiQuickModesFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static WifiQuickModesFragmentArgs fromBundle(@NonNull Bundle bundle) {
        WifiQuickModesFragmentArgs __result = new WifiQuickModesFragmentArgs();
        // The class loader is set before reading, so a Parcelable or Serializable TempQuickMode in
        // the Bundle can be rebuilt with the app's classes.
        bundle.setClassLoader(WifiQuickModesFragmentArgs.class.getClassLoader());
        // A missing key and a null value both end in IllegalArgumentException, so a returned
        // instance always holds a non-null mode.
        if (bundle.containsKey("mode")) {
            // Checks the declared type rather than the stored value, so an unsupported
            // TempQuickMode fails here before anything is read.
            if (!Parcelable.class.isAssignableFrom(TempQuickMode.class) && !Serializable.class.isAssignableFrom(TempQuickMode.class)) {
                throw new UnsupportedOperationException(TempQuickMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            TempQuickMode mode = (TempQuickMode) bundle.get("mode");
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("mode", mode);
        } else {
            throw new IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public TempQuickMode getMode() {
        return (TempQuickMode) this.arguments.get("mode");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("mode")) {
            TempQuickMode mode = (TempQuickMode) this.arguments.get("mode");
            // Parcelable is tried first, and the Serializable branch runs only when TempQuickMode
            // is not Parcelable. An instance with no "mode" entry yields an empty Bundle.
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

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WifiQuickModesFragmentArgs that = (WifiQuickModesFragmentArgs) object;
        // Two instances are equal only when both have the "mode" key, or both lack it, and the
        // modes are then equal by equals or both null.
        if (this.arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
            return false;
        }
        if (getMode() != null) {
            if (!getMode().equals(that.getMode())) {
                return false;
            }
            return true;
        } else if (that.getMode() != null) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Consistent with equals: for a mode whose hashCode is 7 the result is 31 + 7 = 38, and
        // with no mode it is 31.
        return (1 * 31) + (getMode() != null ? getMode().hashCode() : 0);
    }

    public String toString() {
        return "WifiQuickModesFragmentArgs{mode=" + getMode() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the original's entries into a new map, so setMode on this Builder leaves the
         * original args unchanged. build copies again, so later setMode calls do not alter
         * instances already built.
         */
        public Builder(@NonNull WifiQuickModesFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull TempQuickMode mode) {
            if (mode != null) {
                this.arguments.put("mode", mode);
                return;
            }
            throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public WifiQuickModesFragmentArgs build() {
            return new WifiQuickModesFragmentArgs(this.arguments);
        }

        @NonNull
        public Builder setMode(@NonNull TempQuickMode mode) {
            if (mode != null) {
                this.arguments.put("mode", mode);
                return this;
            }
            throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public TempQuickMode getMode() {
            return (TempQuickMode) this.arguments.get("mode");
        }
    }
}
