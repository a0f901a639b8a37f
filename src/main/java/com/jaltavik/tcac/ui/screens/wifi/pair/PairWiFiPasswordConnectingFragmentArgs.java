/*
 * Holds the single ssid argument for the password-connecting screen, stored in a HashMap under the
 * key "ssid". fromBundle requires that key with a non-null value, and toBundle writes it back
 * under the same key. The nested Builder stages a non-null ssid, and build() copies it into a new
 * instance.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PairWiFiPasswordConnectingFragmentArgs implements NavArgs {
    /**
     * Its only entry is ssid, put there by fromBundle or copied from a Builder.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which stores ssid straight after creating the empty instance.
     */
    private PairWiFiPasswordConnectingFragmentArgs() {
    }

    /**
     * Copies the Builder's entries, so later setSsid calls on that Builder leave the built
     * instance unchanged.
     */
    private PairWiFiPasswordConnectingFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static PairWiFiPasswordConnectingFragmentArgs fromBundle(Bundle bundle) {
        PairWiFiPasswordConnectingFragmentArgs args = new PairWiFiPasswordConnectingFragmentArgs();
        // Set before reading, so the Bundle is unparcelled with the class loader that loaded this
        // class.
        bundle.setClassLoader(PairWiFiPasswordConnectingFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null both throw IllegalArgumentException, each with
        // its own message.
        if (bundle.containsKey("ssid")) {
            String ssid = bundle.getString("ssid");
            if (ssid == null) {
                throw new IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value.");
            } else {
                args.arguments.put("ssid", ssid);
                return args;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"ssid\" is missing and does not have an android:defaultValue");
        }
    }

    public String getSsid() {
        return (String) this.arguments.get("ssid");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Every instance holds ssid, so the Bundle always carries it and fromBundle can read it
        // back.
        if (this.arguments.containsKey("ssid")) {
            String ssid = (String) this.arguments.get("ssid");
            bundle.putString("ssid", ssid);
        }

        return bundle;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            PairWiFiPasswordConnectingFragmentArgs other = (PairWiFiPasswordConnectingFragmentArgs) object;
            // Compares presence before value and, through the class check above, never matches
            // another class.
            if (this.arguments.containsKey("ssid") != other.arguments.containsKey("ssid")) {
                return false;
            } else if (this.getSsid() != null) {
                return this.getSsid().equals(other.getSsid());
            } else {
                return other.getSsid() == null;
            }
        } else {
            return false;
        }
    }

    /**
     * Adds the ssid hash to 31. For example, a hash of 100 gives 131. Equal instances hold equal
     * ssid strings, so their hashes agree.
     */
    public int hashCode() {
        int result = 31;
        int ssidHash;
        if (this.getSsid() != null) {
            ssidHash = this.getSsid().hashCode();
        } else {
            ssidHash = 0;
        }

        return result + ssidHash;
    }

    public String toString() {
        return "PairWiFiPasswordConnectingFragmentArgs{ssid=" + this.getSsid() + "}";
    }

    /**
     * Stages an ssid before build(). Each build() copies the map, so one Builder can produce
     * several separate instances.
     */
    public static class Builder {
        private final HashMap arguments;

        /**
         * Starts from an existing instance's entries. Because the map is copied, setSsid here
         * never changes the original.
         */
        public Builder(PairWiFiPasswordConnectingFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        public Builder(String ssid) {
            this.arguments = new HashMap();
            if (ssid == null) {
                throw new IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("ssid", ssid);
            }
        }

        public PairWiFiPasswordConnectingFragmentArgs build() {
            return new PairWiFiPasswordConnectingFragmentArgs(this.arguments);
        }

        /**
         * Rejects null like the constructor and returns this so calls can be chained.
         */
        public Builder setSsid(String ssid) {
            if (ssid == null) {
                throw new IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("ssid", ssid);
                return this;
            }
        }

        public String getSsid() {
            return (String) this.arguments.get("ssid");
        }
    }
}
