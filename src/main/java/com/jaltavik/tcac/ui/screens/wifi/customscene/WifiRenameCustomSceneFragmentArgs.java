/*
 * Reads and writes the two required arguments of the rename-custom-scene screen: a non-null String
 * "customSceneName" and a long "id". fromBundle rejects a Bundle that lacks either key or holds a
 * null name, and keeps both values in a private map. toBundle writes them back under the same
 * keys, matching what the rename action's getArguments produces. Builder creates or copies an
 * instance, and equals and hashCode cover both values.
 */
package com.jaltavik.tcac.ui.screens.wifi.customscene;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WifiRenameCustomSceneFragmentArgs implements NavArgs {
    /**
     * Map from key to value; id is stored boxed as a Long.
     */
    private final HashMap arguments = new HashMap();

    private WifiRenameCustomSceneFragmentArgs() {
    }

    private WifiRenameCustomSceneFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static WifiRenameCustomSceneFragmentArgs fromBundle(@NonNull Bundle bundle) {
        WifiRenameCustomSceneFragmentArgs __result = new WifiRenameCustomSceneFragmentArgs();
        // Sets the loader the Bundle uses if it must unparcel its contents.
        bundle.setClassLoader(WifiRenameCustomSceneFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("customSceneName")) {
            // getString returns null both for a stored null and for a non-String value under the
            // key, and either case throws below.
            String customSceneName = bundle.getString("customSceneName");
            if (customSceneName == null) {
                throw new IllegalArgumentException("Argument \"customSceneName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("customSceneName", customSceneName);
        } else {
            throw new IllegalArgumentException("Required argument \"customSceneName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("id")) {
            // containsKey is checked first because getLong returns 0 for a missing key, which
            // would look the same as a real id of 0.
            __result.arguments.put("id", bundle.getLong("id"));
        } else {
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getCustomSceneName() {
        return (String) this.arguments.get("customSceneName");
    }

    public long getId() {
        // Every construction path stores "id", so this unboxing cast never meets a null.
        return (long) this.arguments.get("id");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Uses the same keys fromBundle reads, so fromBundle(toBundle()) gives an equal instance.
        if (this.arguments.containsKey("customSceneName")) {
            __result.putString("customSceneName", (String) this.arguments.get("customSceneName"));
        }
        if (this.arguments.containsKey("id")) {
            __result.putLong("id", (long) this.arguments.get("id"));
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
        WifiRenameCustomSceneFragmentArgs that = (WifiRenameCustomSceneFragmentArgs) object;
        if (this.arguments.containsKey("customSceneName") != that.arguments.containsKey("customSceneName")) {
            return false;
        }
        if (getCustomSceneName() != null ? !getCustomSceneName().equals(that.getCustomSceneName()) : that.getCustomSceneName() != null) {
            return false;
        }
        if (this.arguments.containsKey("id") != that.arguments.containsKey("id")) {
            return false;
        }
        return getId() == that.getId();
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (getCustomSceneName() != null ? getCustomSceneName().hashCode() : 0);
        // Long-to-int fold as in Long.hashCode: id 5 adds 5, and id -1 adds 0 because its two
        // halves are equal. The full result is 31 * (31 + nameHash) + fold.
        result = 31 * result + (int) (getId() ^ (getId() >>> 32));
        return result;
    }

    public String toString() {
        return "WifiRenameCustomSceneFragmentArgs{customSceneName=" + getCustomSceneName() + ", id=" + getId() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull WifiRenameCustomSceneFragmentArgs original) {
            // Copies the entries, so Builder changes leave original untouched; the String itself
            // is shared but cannot change.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull String customSceneName, long id) {
            if (customSceneName == null) {
                throw new IllegalArgumentException("Argument \"customSceneName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("customSceneName", customSceneName);
            this.arguments.put("id", id);
        }

        @NonNull
        public WifiRenameCustomSceneFragmentArgs build() {
            // The private constructor copies the map, so the Builder can be changed and built
            // again without affecting earlier results.
            return new WifiRenameCustomSceneFragmentArgs(this.arguments);
        }

        @NonNull
        public Builder setCustomSceneName(@NonNull String customSceneName) {
            if (customSceneName == null) {
                throw new IllegalArgumentException("Argument \"customSceneName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("customSceneName", customSceneName);
            return this;
        }

        @NonNull
        public Builder setId(long id) {
            // Boxed to Long on put; any value, zero and negative included, is accepted.
            this.arguments.put("id", id);
            return this;
        }

        @NonNull
        public String getCustomSceneName() {
            return (String) this.arguments.get("customSceneName");
        }

        public long getId() {
            return (long) this.arguments.get("id");
        }
    }
}
