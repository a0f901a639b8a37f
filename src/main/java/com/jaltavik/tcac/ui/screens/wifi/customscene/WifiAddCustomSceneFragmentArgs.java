/*
 * Carries the one required argument of the add-custom-scene screen, a non-null TempQuickMode under
 * the key "mode", between a Bundle and typed access. fromBundle checks and unpacks a received
 * Bundle. toBundle packs the mode back, as a Parcelable when TempQuickMode is one and otherwise as
 * a Serializable. Builder makes or copies an instance, and build() hands its map to the private
 * constructor. equals and hashCode look only at the mode.
 */
package com.jaltavik.tcac.ui.screens.wifi.customscene;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.jaltavik.tcac.models.TempQuickMode;

import java.io.Serializable;
import java.util.HashMap;

public class WifiAddCustomSceneFragmentArgs implements NavArgs {
    /**
     * Raw map from key to value; fromBundle or a Builder fills in "mode".
     */
    private final HashMap arguments = new HashMap();

    private WifiAddCustomSceneFragmentArgs() {
    }

    private WifiAddCustomSceneFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static WifiAddCustomSceneFragmentArgs fromBundle(@NonNull Bundle bundle) {
        WifiAddCustomSceneFragmentArgs __result = new WifiAddCustomSceneFragmentArgs();
        // Sets the loader the Bundle needs to rebuild a TempQuickMode, an app class, if its
        // contents are still parcelled.
        bundle.setClassLoader(WifiAddCustomSceneFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("mode")) {
            // Checks the type itself before the cast, so an unsupported type fails with a clear
            // message instead of a cast error.
            if (!Parcelable.class.isAssignableFrom(TempQuickMode.class) && !Serializable.class.isAssignableFrom(TempQuickMode.class)) {
                throw new UnsupportedOperationException(TempQuickMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // bundle.get returns whatever was stored, so a value of another type fails here with
            // ClassCastException.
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
            // The null case goes to putParcelable because Class.cast accepts null; a Serializable,
            // non-Parcelable TempQuickMode takes the else-if branch.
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
        WifiAddCustomSceneFragmentArgs that = (WifiAddCustomSceneFragmentArgs) object;
        // Key presence is compared first, then the values by equals, with two nulls counting as
        // equal.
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
        // Same form as a one-field hash: 31 plus the mode's hash, so a mode hashing to 5 gives 36,
        // and a null mode gives 31.
        return (1 * 31) + (getMode() != null ? getMode().hashCode() : 0);
    }

    public String toString() {
        return "WifiAddCustomSceneFragmentArgs{mode=" + getMode() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull WifiAddCustomSceneFragmentArgs original) {
            // Copies the map entries, so later setMode calls leave original unchanged; the mode
            // object itself is shared.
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
        public WifiAddCustomSceneFragmentArgs build() {
            // The constructor copies this map too, so further Builder changes do not reach an
            // instance already built.
            return new WifiAddCustomSceneFragmentArgs(this.arguments);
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
