/*
 * Converts the rename-adapter screen's one required String argument, adapterId, between a Bundle
 * and typed access for the Android Navigation library. fromBundle validates an incoming Bundle,
 * and toBundle writes the value back. Builder creates or copies args and builds new instances.
 * Every entry point rejects a null adapterId.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RenameAdapterFragmentArgs implements NavArgs {
    /**
     * Backing map keyed by "adapterId", filled only through fromBundle or Builder.build.
     */
    private final HashMap arguments = new HashMap();

    private RenameAdapterFragmentArgs() {
    }

    private RenameAdapterFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static RenameAdapterFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RenameAdapterFragmentArgs __result = new RenameAdapterFragmentArgs();
        bundle.setClassLoader(RenameAdapterFragmentArgs.class.getClassLoader());
        // A missing key throws, because the argument has no default value.
        if (bundle.containsKey("adapterId")) {
            // getString returns null both for an explicit null and for a non-String value stored
            // under the key. Either case therefore throws the non-null error below rather than a
            // ClassCastException.
            String adapterId = bundle.getString("adapterId");
            if (adapterId != null) {
                __result.arguments.put("adapterId", adapterId);
            } else {
                throw new IllegalArgumentException("Argument \"adapterId\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"adapterId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getAdapterId() {
        return (String) this.arguments.get("adapterId");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // With no adapterId entry the returned Bundle is empty. Otherwise it holds the same key
        // that fromBundle reads, so toBundle followed by fromBundle gives an equal instance.
        if (this.arguments.containsKey("adapterId")) {
            __result.putString("adapterId", (String) this.arguments.get("adapterId"));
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
        RenameAdapterFragmentArgs that = (RenameAdapterFragmentArgs) object;
        // Equality needs the key to be present in both or absent in both, and the strings to be
        // equal.
        if (this.arguments.containsKey("adapterId") != that.arguments.containsKey("adapterId")) {
            return false;
        }
        if (getAdapterId() != null) {
            if (!getAdapterId().equals(that.getAdapterId())) {
                return false;
            }
            return true;
        } else if (that.getAdapterId() != null) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Consistent with equals: adapterId "abc" has hash 96354, giving 31 + 96354 = 96385.
        return (1 * 31) + (getAdapterId() != null ? getAdapterId().hashCode() : 0);
    }

    public String toString() {
        return "RenameAdapterFragmentArgs{adapterId=" + getAdapterId() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the entries, so changes made through this Builder do not reach the original
         * instance.
         */
        public Builder(@NonNull RenameAdapterFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull String adapterId) {
            if (adapterId != null) {
                this.arguments.put("adapterId", adapterId);
                return;
            }
            throw new IllegalArgumentException("Argument \"adapterId\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public RenameAdapterFragmentArgs build() {
            return new RenameAdapterFragmentArgs(this.arguments);
        }

        @NonNull
        public Builder setAdapterId(@NonNull String adapterId) {
            if (adapterId != null) {
                this.arguments.put("adapterId", adapterId);
                return this;
            }
            throw new IllegalArgumentException("Argument \"adapterId\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public String getAdapterId() {
            return (String) this.arguments.get("adapterId");
        }
    }
}
