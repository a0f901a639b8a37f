/*
 * Carries the five arguments that a schedule-adjust screen needs (device ids, title, week data, a
 * local id and a device type) and moves them between a navigation Bundle and typed getters.
 * fromBundle reads and checks a Bundle, toBundle writes one back with the same keys, and the
 * nested Builder assembles a set in code before build produces an instance. Every path keeps the
 * values in one HashMap keyed by argument name, so equals, hashCode and toString work from the
 * same map. All five keys are required. Every String argument must be non-null, while weekData is
 * never null-checked.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.jaltavik.tcac.models.ScheduleTime;

import java.io.Serializable;
import java.util.HashMap;

public class ScheduleAdjustThermostatFragmentArgs implements NavArgs {
    /**
     * Argument name to value. localId is stored boxed as a Long, so its getter unboxes it.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the map key by key after validating each one.
     */
    private ScheduleAdjustThermostatFragmentArgs() {
    }

    /**
     * Used by Builder.build. putAll copies the builder's entries into this instance's own map, so
     * later builder setters do not change an instance already built.
     */
    private ScheduleAdjustThermostatFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Reads the keys in a fixed order and throws IllegalArgumentException at the first one that is
     * missing or is a null String. For example, a Bundle holding every key except "title" fails at
     * the title check, before weekData is looked at.
     */
    @NonNull
    public static ScheduleAdjustThermostatFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ScheduleAdjustThermostatFragmentArgs __result = new ScheduleAdjustThermostatFragmentArgs();
        // Unparceling weekData needs a class loader that can see ScheduleTime, so this is set
        // before any value is read.
        bundle.setClassLoader(ScheduleAdjustThermostatFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("deviceIds")) {
            String deviceIds;
            deviceIds = bundle.getString("deviceIds");
            if (deviceIds == null) {
                throw new IllegalArgumentException("Argument \"deviceIds\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("deviceIds", deviceIds);
            }
        } else {
            throw new IllegalArgumentException("Required argument \"deviceIds\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("title")) {
            String title;
            title = bundle.getString("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("title", title);
            }
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("weekData")) {
            ScheduleTime weekData;
            // Checks the ScheduleTime type at runtime, so one read path serves either a Parcelable
            // or a Serializable class. A type that is neither fails here with
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(ScheduleTime.class) || Serializable.class.isAssignableFrom(ScheduleTime.class)) {
                // bundle.get returns the stored object as it is, so a null stored under "weekData"
                // passes through and is kept.
                weekData = (ScheduleTime) bundle.get("weekData");
            } else {
                throw new UnsupportedOperationException(ScheduleTime.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("weekData", weekData);
        } else {
            throw new IllegalArgumentException("Required argument \"weekData\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("localId")) {
            long localId;
            // The key is known to be present, so the value stored under it is read. It is boxed
            // into the map as a Long.
            localId = bundle.getLong("localId");
            __result.arguments.put("localId", localId);
        } else {
            throw new IllegalArgumentException("Required argument \"localId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("deviceType")) {
            String deviceType;
            deviceType = bundle.getString("deviceType");
            if (deviceType == null) {
                throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("deviceType", deviceType);
            }
        } else {
            throw new IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Returns the value that fromBundle or the Builder stored. The cast fails only if something
     * other than a String sits under the key.
     */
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
    @NonNull
    public ScheduleTime getWeekData() {
        return (ScheduleTime) arguments.get("weekData");
    }

    /**
     * Unboxing would throw NullPointerException if "localId" were absent. Every instance made
     * through fromBundle or the Builder has the key, because both of them always store it.
     */
    @SuppressWarnings("unchecked")
    public long getLocalId() {
        return (long) arguments.get("localId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDeviceType() {
        return (String) arguments.get("deviceType");
    }

    /**
     * Writes back only the keys present in the map, using the same names fromBundle reads, so
     * fromBundle(toBundle()) gives back an equal instance.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("deviceIds")) {
            String deviceIds = (String) arguments.get("deviceIds");
            __result.putString("deviceIds", deviceIds);
        }
        if (arguments.containsKey("title")) {
            String title = (String) arguments.get("title");
            __result.putString("title", title);
        }
        if (arguments.containsKey("weekData")) {
            ScheduleTime weekData = (ScheduleTime) arguments.get("weekData");
            // A null weekData takes the Parcelable branch whatever the type, so the key is still
            // written and a null reaches fromBundle unchanged.
            if (Parcelable.class.isAssignableFrom(ScheduleTime.class) || weekData == null) {
                __result.putParcelable("weekData", (Parcelable) Parcelable.class.cast(weekData));
            } else if (Serializable.class.isAssignableFrom(ScheduleTime.class)) {
                __result.putSerializable("weekData", (Serializable) Serializable.class.cast(weekData));
            } else {
                throw new UnsupportedOperationException(ScheduleTime.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("localId")) {
            long localId = (long) arguments.get("localId");
            __result.putLong("localId", localId);
        }
        if (arguments.containsKey("deviceType")) {
            String deviceType = (String) arguments.get("deviceType");
            __result.putString("deviceType", deviceType);
        }
        return __result;
    }

    /**
     * Two instances are equal only if each key is present in both or absent in both, and the
     * values then match. Null-safe comparison handles a null weekData.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ScheduleAdjustThermostatFragmentArgs that = (ScheduleAdjustThermostatFragmentArgs) object;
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
        if (arguments.containsKey("weekData") != that.arguments.containsKey("weekData")) {
            return false;
        }
        if (getWeekData() != null ? !getWeekData().equals(that.getWeekData()) : that.getWeekData() != null) {
            return false;
        }
        if (arguments.containsKey("localId") != that.arguments.containsKey("localId")) {
            return false;
        }
        // Compares the values as primitives after unboxing the two Longs.
        if (getLocalId() != that.getLocalId()) {
            return false;
        }
        if (arguments.containsKey("deviceType") != that.arguments.containsKey("deviceType")) {
            return false;
        }
        if (getDeviceType() != null ? !getDeviceType().equals(that.getDeviceType()) : that.getDeviceType() != null) {
            return false;
        }
        return true;
    }

    /**
     * Folds each value into the result with multiplier 31, starting from 1, in the same order that
     * equals checks them. A null value contributes 0.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getDeviceIds() != null ? getDeviceIds().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getWeekData() != null ? getWeekData().hashCode() : 0);
        // Folds the 64-bit value into an int by XOR-ing its high half into its low half. For
        // example, localId 0x100000001 gives 0x100000001 ^ 0x1 = 0x100000000, which casts to 0,
        // and localId 5 gives 5.
        result = 31 * result + (int) (getLocalId() ^ (getLocalId() >>> 32));
        result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
        return result;
    }

    /**
     * Calls the getters, so it would throw if "localId" were missing. The instances built by this
     * class always have that key.
     */
    @Override
    public String toString() {
        return "ScheduleAdjustThermostatFragmentArgs{"
                + "deviceIds=" + getDeviceIds()
                + ", title=" + getTitle()
                + ", weekData=" + getWeekData()
                + ", localId=" + getLocalId()
                + ", deviceType=" + getDeviceType()
                + "}";
    }

    /**
     * Builds an argument set in code. It keeps its own map, which is checked key by key in the
     * same way as fromBundle.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from a copy of an existing instance's values, so setters can change single
         * arguments without touching the original.
         */
        public Builder(ScheduleAdjustThermostatFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Stores each argument in order and throws at the first null String. Because the exception
         * escapes the constructor, no half-filled builder is ever returned.
         */
        public Builder(@NonNull String deviceIds, @NonNull String title, ScheduleTime weekData, long localId, @NonNull String deviceType) {
            if (deviceIds == null) {
                throw new IllegalArgumentException("Argument \"deviceIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deviceIds", deviceIds);
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            // weekData is stored without a null check, unlike the three String arguments.
            this.arguments.put("weekData", weekData);
            this.arguments.put("localId", localId);
            if (deviceType == null) {
                throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deviceType", deviceType);
        }

        @NonNull
        public ScheduleAdjustThermostatFragmentArgs build() {
            ScheduleAdjustThermostatFragmentArgs result = new ScheduleAdjustThermostatFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setDeviceIds(@NonNull String deviceIds) {
            if (deviceIds == null) {
                throw new IllegalArgumentException("Argument \"deviceIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deviceIds", deviceIds);
            return this;
        }

        @NonNull
        public Builder setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        /**
         * Accepts null, in the same way as the constructor.
         */
        @NonNull
        public Builder setWeekData(ScheduleTime weekData) {
            this.arguments.put("weekData", weekData);
            return this;
        }

        @NonNull
        public Builder setLocalId(long localId) {
            this.arguments.put("localId", localId);
            return this;
        }

        @NonNull
        public Builder setDeviceType(@NonNull String deviceType) {
            if (deviceType == null) {
                throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deviceType", deviceType);
            return this;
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
        @NonNull
        public ScheduleTime getWeekData() {
            return (ScheduleTime) arguments.get("weekData");
        }

        /**
         * The key is always present, because both constructors store it.
         */
        @SuppressWarnings("unchecked")
        public long getLocalId() {
            return (long) arguments.get("localId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getDeviceType() {
            return (String) arguments.get("deviceType");
        }
    }
}
