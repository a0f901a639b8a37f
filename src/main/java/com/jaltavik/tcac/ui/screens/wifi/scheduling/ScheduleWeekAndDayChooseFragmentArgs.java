/*
 * Carries the five values the week-and-day schedule screen receives (deviceIds, title, weekData,
 * localId, deviceType) in one map, using the same string keys as the Bundle form. fromBundle reads
 * and checks a Bundle into an instance, and toBundle writes the present entries back under those
 * keys. Builder copies or sets entries and then produces a new instance through the map-copying
 * constructor. deviceIds, title and deviceType are rejected when null, weekData may be null, and
 * localId is a primitive long stored boxed.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.jaltavik.tcac.models.ScheduleTime;

import java.io.Serializable;
import java.util.HashMap;

public class ScheduleWeekAndDayChooseFragmentArgs implements NavArgs {
    /**
     * Holds the entries keyed by argument name; an absent key and a key mapped to null are told
     * apart by equals and toBundle.
     */
    private final HashMap arguments = new HashMap();

    private ScheduleWeekAndDayChooseFragmentArgs() {
    }

    private ScheduleWeekAndDayChooseFragmentArgs(HashMap hashMap) {
        // Copies the entries, so a Builder changed after build() does not change an instance it
        // already returned.
        this.arguments.putAll(hashMap);
    }

    /**
     * Checks the arguments in a fixed order (deviceIds, title, weekData, localId, deviceType) and
     * throws on the first one that is missing or, for the String ones, null; an instance is
     * returned only after all five are stored.
     */
    public static ScheduleWeekAndDayChooseFragmentArgs fromBundle(Bundle bundle) {
        ScheduleWeekAndDayChooseFragmentArgs scheduleWeekAndDayChooseFragmentArgs = new ScheduleWeekAndDayChooseFragmentArgs();
        // Lets the Bundle rebuild the ScheduleTime object it may hold with the app's class loader,
        // which the get call below needs.
        bundle.setClassLoader(ScheduleWeekAndDayChooseFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("deviceIds")) {
            String deviceIds = bundle.getString("deviceIds");
            if (deviceIds != null) {
                scheduleWeekAndDayChooseFragmentArgs.arguments.put("deviceIds", deviceIds);
                if (bundle.containsKey("title")) {
                    String title = bundle.getString("title");
                    if (title != null) {
                        scheduleWeekAndDayChooseFragmentArgs.arguments.put("title", title);
                        if (!bundle.containsKey("weekData")) {
                            throw new IllegalArgumentException("Required argument \"weekData\" is missing and does not have an android:defaultValue");
                        } else if (Parcelable.class.isAssignableFrom(ScheduleTime.class) || Serializable.class.isAssignableFrom(ScheduleTime.class)) {
                            // No null check here, so a Bundle holding weekData mapped to null
                            // yields an instance whose getWeekData returns null.
                            scheduleWeekAndDayChooseFragmentArgs.arguments.put("weekData", (ScheduleTime) bundle.get("weekData"));
                            if (!bundle.containsKey("localId")) {
                                throw new IllegalArgumentException("Required argument \"localId\" is missing and does not have an android:defaultValue");
                            }
                            // getLong returns 0 for an absent key, so the containsKey check above
                            // is what turns a missing localId into an error.
                            scheduleWeekAndDayChooseFragmentArgs.arguments.put("localId", Long.valueOf(bundle.getLong("localId")));
                            if (bundle.containsKey("deviceType")) {
                                String deviceType = bundle.getString("deviceType");
                                if (deviceType != null) {
                                    scheduleWeekAndDayChooseFragmentArgs.arguments.put("deviceType", deviceType);
                                    return scheduleWeekAndDayChooseFragmentArgs;
                                }
                                throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
                            }
                            throw new IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue");
                        } else {
                            throw new UnsupportedOperationException(ScheduleTime.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                        }
                    } else {
                        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
                }
            } else {
                throw new IllegalArgumentException("Argument \"deviceIds\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"deviceIds\" is missing and does not have an android:defaultValue");
        }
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
     * Unboxes the stored Long; every path here that returns an instance stores localId first, so
     * the map is expected to hold it.
     */
    public long getLocalId() {
        return ((Long) this.arguments.get("localId")).longValue();
    }

    public String getDeviceType() {
        return (String) this.arguments.get("deviceType");
    }

    /**
     * Writes only the keys present in the map, with the same names fromBundle reads, so
     * fromBundle(x.toBundle()) gives back equal values.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("deviceIds")) {
            bundle.putString("deviceIds", (String) this.arguments.get("deviceIds"));
        }
        if (this.arguments.containsKey("title")) {
            bundle.putString("title", (String) this.arguments.get("title"));
        }
        if (this.arguments.containsKey("weekData")) {
            ScheduleTime scheduleTime = (ScheduleTime) this.arguments.get("weekData");
            // A null weekData always goes through putParcelable, whatever ScheduleTime implements,
            // so the key still appears in the Bundle, with a null value.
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

    /**
     * For each argument in turn, compares first whether both maps contain the key and then the
     * values, with null equal only to null.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ScheduleWeekAndDayChooseFragmentArgs scheduleWeekAndDayChooseFragmentArgs = (ScheduleWeekAndDayChooseFragmentArgs) obj;
        if (this.arguments.containsKey("deviceIds") != scheduleWeekAndDayChooseFragmentArgs.arguments.containsKey("deviceIds")) {
            return false;
        }
        if (getDeviceIds() != null ? !getDeviceIds().equals(scheduleWeekAndDayChooseFragmentArgs.getDeviceIds()) : scheduleWeekAndDayChooseFragmentArgs.getDeviceIds() != null) {
            return false;
        }
        if (this.arguments.containsKey("title") != scheduleWeekAndDayChooseFragmentArgs.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(scheduleWeekAndDayChooseFragmentArgs.getTitle()) : scheduleWeekAndDayChooseFragmentArgs.getTitle() != null) {
            return false;
        }
        if (this.arguments.containsKey("weekData") != scheduleWeekAndDayChooseFragmentArgs.arguments.containsKey("weekData")) {
            return false;
        }
        if (getWeekData() != null ? !getWeekData().equals(scheduleWeekAndDayChooseFragmentArgs.getWeekData()) : scheduleWeekAndDayChooseFragmentArgs.getWeekData() != null) {
            return false;
        }
        // localId is compared as a primitive, so 5 and 5 are equal however they were boxed.
        if (this.arguments.containsKey("localId") != scheduleWeekAndDayChooseFragmentArgs.arguments.containsKey("localId") || getLocalId() != scheduleWeekAndDayChooseFragmentArgs.getLocalId() || this.arguments.containsKey("deviceType") != scheduleWeekAndDayChooseFragmentArgs.arguments.containsKey("deviceType")) {
            return false;
        }
        if (getDeviceType() != null) {
            return getDeviceType().equals(scheduleWeekAndDayChooseFragmentArgs.getDeviceType());
        }
        if (scheduleWeekAndDayChooseFragmentArgs.getDeviceType() == null) {
            return true;
        }
        return false;
    }

    /**
     * Mixes the fields in the same order equals checks them, so equal instances give equal hashes.
     */
    public int hashCode() {
        int deviceIdsHash;
        int deviceTypeHash = 0;
        if (getDeviceIds() != null) {
            deviceIdsHash = getDeviceIds().hashCode();
        } else {
            deviceIdsHash = 0;
        }
        // The long is folded to an int by xoring its upper half into its lower half: localId 5
        // gives 5, and localId 4294967296 (1 shifted left 32) gives 4294967296 ^ 1, which casts to
        // 1.
        int hashCode = (((((((deviceIdsHash + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31) + (getWeekData() != null ? getWeekData().hashCode() : 0)) * 31) + ((int) (getLocalId() ^ (getLocalId() >>> 32)))) * 31;
        if (getDeviceType() != null) {
            deviceTypeHash = getDeviceType().hashCode();
        }
        return hashCode + deviceTypeHash;
    }

    public String toString() {
        return "ScheduleWeekAndDayChooseFragmentArgs{deviceIds=" + getDeviceIds() + ", title=" + getTitle() + ", weekData=" + getWeekData() + ", localId=" + getLocalId() + ", deviceType=" + getDeviceType() + "}";
    }

    /**
     * Mutable staging map used to create or modify argument sets before build() turns them into an
     * instance.
     */
    public static class Builder {
        private final HashMap arguments;

        public Builder(ScheduleWeekAndDayChooseFragmentArgs scheduleWeekAndDayChooseFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // Starts from a copy of the given instance's entries, so setters on this Builder leave
            // that instance unchanged.
            hashMap.putAll(scheduleWeekAndDayChooseFragmentArgs.arguments);
        }

        /**
         * Applies the same null rules as fromBundle: deviceIds, then title, then deviceType are
         * checked, and the first null one throws before the Builder exists.
         */
        public Builder(String deviceIds, String title, ScheduleTime scheduleTime, long localId, String deviceType) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (deviceIds != null) {
                hashMap.put("deviceIds", deviceIds);
                if (title != null) {
                    hashMap.put("title", title);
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

        public ScheduleWeekAndDayChooseFragmentArgs build() {
            return new ScheduleWeekAndDayChooseFragmentArgs(this.arguments);
        }

        public Builder setDeviceIds(String deviceIds) {
            if (deviceIds != null) {
                this.arguments.put("deviceIds", deviceIds);
                return this;
            }
            throw new IllegalArgumentException("Argument \"deviceIds\" is marked as non-null but was passed a null value.");
        }

        public Builder setTitle(String title) {
            if (title != null) {
                this.arguments.put("title", title);
                return this;
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }

        /**
         * Accepts null, matching fromBundle, which stores weekData without a null check.
         */
        public Builder setWeekData(ScheduleTime scheduleTime) {
            this.arguments.put("weekData", scheduleTime);
            return this;
        }

        public Builder setLocalId(long localId) {
            this.arguments.put("localId", Long.valueOf(localId));
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            if (deviceType != null) {
                this.arguments.put("deviceType", deviceType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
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

        public long getLocalId() {
            return ((Long) this.arguments.get("localId")).longValue();
        }

        public String getDeviceType() {
            return (String) this.arguments.get("deviceType");
        }
    }
}
