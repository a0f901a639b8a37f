/*
 * Converts the three required String arguments of the device-rename screen (deviceId, deviceName
 * and deviceType) between a Bundle and typed getters for the Android Navigation library.
 * fromBundle checks the keys one at a time in that order and throws at the first one that is
 * missing or null. toBundle writes whichever keys are present. Builder starts from three values or
 * from existing args, lets each value be replaced and builds a new instance. Every entry point
 * rejects null for all three.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RenameDevicesNewFragmentArgs implements NavArgs {
    /**
     * Map keyed by the three argument names. An instance from fromBundle, or from a Builder made
     * with the three-value constructor, holds all three.
     */
    private final HashMap arguments = new HashMap();

    private RenameDevicesNewFragmentArgs() {
    }

    private RenameDevicesNewFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static RenameDevicesNewFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RenameDevicesNewFragmentArgs __result = new RenameDevicesNewFragmentArgs();
        // The class loader is set before reading, as in the other args classes, so the Bundle
        // unparcels with the app's class loader.
        bundle.setClassLoader(RenameDevicesNewFragmentArgs.class.getClassLoader());
        // Checks run in key order, so a Bundle missing both deviceName and deviceType reports only
        // deviceName. A partly filled result is never returned.
        if (bundle.containsKey("deviceId")) {
            // getString also yields null for a non-String value under the key, which then throws
            // the non-null error.
            String deviceId = bundle.getString("deviceId");
            if (deviceId != null) {
                __result.arguments.put("deviceId", deviceId);
            } else {
                throw new IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("deviceName")) {
            String deviceName = bundle.getString("deviceName");
            if (deviceName != null) {
                __result.arguments.put("deviceName", deviceName);
            } else {
                throw new IllegalArgumentException("Argument \"deviceName\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"deviceName\" is missing and does not have an android:defaultValue");
        }
        // This is the last of the three checks; reaching the return means all three keys held
        // non-null strings.
        if (bundle.containsKey("deviceType")) {
            String deviceType = bundle.getString("deviceType");
            if (deviceType != null) {
                __result.arguments.put("deviceType", deviceType);
            } else {
                throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * The getters read straight from the map. They are non-null for instances built through this
     * class, since every input path checks for null.
     */
    @NonNull
    public String getDeviceId() {
        return (String) this.arguments.get("deviceId");
    }

    @NonNull
    public String getDeviceName() {
        return (String) this.arguments.get("deviceName");
    }

    @NonNull
    public String getDeviceType() {
        return (String) this.arguments.get("deviceType");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("deviceId")) {
            __result.putString("deviceId", (String) this.arguments.get("deviceId"));
        }
        if (this.arguments.containsKey("deviceName")) {
            __result.putString("deviceName", (String) this.arguments.get("deviceName"));
        }
        if (this.arguments.containsKey("deviceType")) {
            __result.putString("deviceType", (String) this.arguments.get("deviceType"));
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
        RenameDevicesNewFragmentArgs that = (RenameDevicesNewFragmentArgs) object;
        // Each argument is compared in turn, key presence first and then value. The first
        // difference returns false, and only the deviceType step can return true.
        if (this.arguments.containsKey("deviceId") != that.arguments.containsKey("deviceId")) {
            return false;
        }
        if (getDeviceId() != null) {
            if (!getDeviceId().equals(that.getDeviceId())) {
                return false;
            }
        } else if (that.getDeviceId() != null) {
            return false;
        }
        if (this.arguments.containsKey("deviceName") != that.arguments.containsKey("deviceName")) {
            return false;
        }
        if (getDeviceName() != null) {
            if (!getDeviceName().equals(that.getDeviceName())) {
                return false;
            }
        } else if (that.getDeviceName() != null) {
            return false;
        }
        if (this.arguments.containsKey("deviceType") != that.arguments.containsKey("deviceType")) {
            return false;
        }
        if (getDeviceType() != null) {
            if (!getDeviceType().equals(that.getDeviceType())) {
                return false;
            }
            return true;
        } else if (that.getDeviceType() != null) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds the three hashes with factor 31 in the order equals checks them. For "a", "b" and
        // "c" (hashes 97, 98 and 99) it gives ((31 + 97) * 31 + 98) * 31 + 99 = 126145.
        return (((((1 * 31) + (getDeviceId() != null ? getDeviceId().hashCode() : 0)) * 31) + (getDeviceName() != null ? getDeviceName().hashCode() : 0)) * 31) + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
    }

    public String toString() {
        return "RenameDevicesNewFragmentArgs{deviceId=" + getDeviceId() + ", deviceName=" + getDeviceName() + ", deviceType=" + getDeviceType() + "}";
    }

    /**
     * The Builder holds its own map, separate from any args it was started from or built into.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the entries of the original, so the setters here never change it.
         */
        public Builder(@NonNull RenameDevicesNewFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Checks the values in the order deviceId, deviceName, deviceType. A null throws before
         * the Builder is returned, so a half-filled Builder never escapes.
         */
        public Builder(@NonNull String deviceId, @NonNull String deviceName, @NonNull String deviceType) {
            if (deviceId != null) {
                this.arguments.put("deviceId", deviceId);
                if (deviceName != null) {
                    this.arguments.put("deviceName", deviceName);
                    if (deviceType != null) {
                        this.arguments.put("deviceType", deviceType);
                        return;
                    }
                    throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Argument \"deviceName\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public RenameDevicesNewFragmentArgs build() {
            // Passes the map to the private constructor, which copies it, so later setter calls on
            // this Builder do not affect the returned args.
            return new RenameDevicesNewFragmentArgs(this.arguments);
        }

        /**
         * Each setter replaces one value, rejects null with IllegalArgumentException and returns
         * this for chaining.
         */
        @NonNull
        public Builder setDeviceId(@NonNull String deviceId) {
            if (deviceId != null) {
                this.arguments.put("deviceId", deviceId);
                return this;
            }
            throw new IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setDeviceName(@NonNull String deviceName) {
            if (deviceName != null) {
                this.arguments.put("deviceName", deviceName);
                return this;
            }
            throw new IllegalArgumentException("Argument \"deviceName\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setDeviceType(@NonNull String deviceType) {
            if (deviceType != null) {
                this.arguments.put("deviceType", deviceType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
        }

        /**
         * The Builder getters return the current value, including any replacement made by a
         * setter.
         */
        @NonNull
        public String getDeviceId() {
            return (String) this.arguments.get("deviceId");
        }

        @NonNull
        public String getDeviceName() {
            return (String) this.arguments.get("deviceName");
        }

        @NonNull
        public String getDeviceType() {
            return (String) this.arguments.get("deviceType");
        }
    }
}
