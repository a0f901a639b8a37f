/*
 * Holds the seven navigation arguments for the Wi-Fi network pairing screen: six non-null strings
 * and one boolean. All seven live in one HashMap, keyed by the same strings the Bundle uses.
 * fromBundle reads and checks a Bundle from navigation, and toBundle writes the map back out. The
 * nested Builder assembles or copies a set of values, and build() hands them to the private map
 * constructor. Every creation path either fills all seven keys or throws IllegalArgumentException,
 * so the getters can count on each key being there.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PairWiFiNetWorkFragmentArgs implements NavArgs {
    /**
     * Maps each Bundle key to its value. The map is raw, so each getter casts its value back.
     * After construction, only fromBundle or the copying constructor ever put entries into it.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the empty map itself right after creating the instance.
     */
    private PairWiFiNetWorkFragmentArgs() {
    }

    /**
     * Copies the Builder's entries, so setter calls made on the Builder after build() do not
     * change an instance that is already built.
     */
    private PairWiFiNetWorkFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Checks the keys in a fixed order: mac_address, sessionKey, tenantId, userId, deviceID,
     * authorizationTicket, wifiPassWord. It throws on the first one that is missing or null. For
     * example, a Bundle lacking both userId and deviceID fails with the userId message. Any extra
     * keys in the Bundle are ignored.
     */
    public static PairWiFiNetWorkFragmentArgs fromBundle(Bundle bundle) {
        PairWiFiNetWorkFragmentArgs args = new PairWiFiNetWorkFragmentArgs();
        // Set before the first read, so the Bundle's contents are unparcelled with the class
        // loader that loaded this class.
        bundle.setClassLoader(PairWiFiNetWorkFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("mac_address")) {
            String macAddress = bundle.getString("mac_address");
            // containsKey alone is not enough, because a key that is explicitly mapped to null
            // still passes it. The value is therefore checked separately and rejected.
            if (macAddress == null) {
                throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
            } else {
                args.arguments.put("mac_address", macAddress);
                if (bundle.containsKey("sessionKey")) {
                    String sessionKey = bundle.getString("sessionKey");
                    if (sessionKey == null) {
                        throw new IllegalArgumentException("Argument \"sessionKey\" is marked as non-null but was passed a null value.");
                    } else {
                        args.arguments.put("sessionKey", sessionKey);
                        if (bundle.containsKey("tenantId")) {
                            String tenantId = bundle.getString("tenantId");
                            if (tenantId == null) {
                                throw new IllegalArgumentException("Argument \"tenantId\" is marked as non-null but was passed a null value.");
                            } else {
                                args.arguments.put("tenantId", tenantId);
                                if (bundle.containsKey("userId")) {
                                    String userId = bundle.getString("userId");
                                    if (userId == null) {
                                        throw new IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.");
                                    } else {
                                        args.arguments.put("userId", userId);
                                        if (bundle.containsKey("deviceID")) {
                                            String deviceID = bundle.getString("deviceID");
                                            if (deviceID == null) {
                                                throw new IllegalArgumentException("Argument \"deviceID\" is marked as non-null but was passed a null value.");
                                            } else {
                                                args.arguments.put("deviceID", deviceID);
                                                if (bundle.containsKey("authorizationTicket")) {
                                                    String authorizationTicket = bundle.getString("authorizationTicket");
                                                    if (authorizationTicket == null) {
                                                        throw new IllegalArgumentException("Argument \"authorizationTicket\" is marked as non-null but was passed a null value.");
                                                    } else {
                                                        args.arguments.put("authorizationTicket", authorizationTicket);
                                                        if (bundle.containsKey("wifiPassWord")) {
                                                            // Only presence is checked. Bundle.getBoolean
                                                            // returns false when the stored value is not a
                                                            // boolean, so a wrongly typed entry reads as false
                                                            // instead of failing.
                                                            boolean wifiPassWord = bundle.getBoolean("wifiPassWord");
                                                            // Autoboxed to Boolean because the map holds
                                                            // objects; getWifiPassWord unboxes it again.
                                                            args.arguments.put("wifiPassWord", wifiPassWord);
                                                            // Reached only after all seven keys have been
                                                            // stored.
                                                            return args;
                                                        } else {
                                                            throw new IllegalArgumentException("Required argument \"wifiPassWord\" is missing and does not have an android:defaultValue");
                                                        }
                                                    }
                                                } else {
                                                    throw new IllegalArgumentException("Required argument \"authorizationTicket\" is missing and does not have an android:defaultValue");
                                                }
                                            }
                                        } else {
                                            throw new IllegalArgumentException("Required argument \"deviceID\" is missing and does not have an android:defaultValue");
                                        }
                                    }
                                } else {
                                    throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
                                }
                            }
                        } else {
                            throw new IllegalArgumentException("Required argument \"tenantId\" is missing and does not have an android:defaultValue");
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"sessionKey\" is missing and does not have an android:defaultValue");
                }
            }
        } else {
            throw new IllegalArgumentException("Required argument \"mac_address\" is missing and does not have an android:defaultValue");
        }
    }

    /**
     * The cast holds because only String values are ever stored under this key. The same is true
     * for the other string getters.
     */
    public String getMacAddress() {
        return (String) this.arguments.get("mac_address");
    }

    public String getSessionKey() {
        return (String) this.arguments.get("sessionKey");
    }

    public String getTenantId() {
        return (String) this.arguments.get("tenantId");
    }

    public String getUserId() {
        return (String) this.arguments.get("userId");
    }

    public String getDeviceID() {
        return (String) this.arguments.get("deviceID");
    }

    public String getAuthorizationTicket() {
        return (String) this.arguments.get("authorizationTicket");
    }

    /**
     * Unboxes the stored Boolean. Every construction path stores this key, so the value is never
     * null here.
     */
    public boolean getWifiPassWord() {
        return (Boolean) this.arguments.get("wifiPassWord");
    }

    /**
     * Writes each present key under the same name fromBundle reads, so fromBundle(args.toBundle())
     * yields an instance equal to args.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("mac_address")) {
            String macAddress = (String) this.arguments.get("mac_address");
            bundle.putString("mac_address", macAddress);
        }

        if (this.arguments.containsKey("sessionKey")) {
            String sessionKey = (String) this.arguments.get("sessionKey");
            bundle.putString("sessionKey", sessionKey);
        }

        if (this.arguments.containsKey("tenantId")) {
            String tenantId = (String) this.arguments.get("tenantId");
            bundle.putString("tenantId", tenantId);
        }

        if (this.arguments.containsKey("userId")) {
            String userId = (String) this.arguments.get("userId");
            bundle.putString("userId", userId);
        }

        if (this.arguments.containsKey("deviceID")) {
            String deviceID = (String) this.arguments.get("deviceID");
            bundle.putString("deviceID", deviceID);
        }

        if (this.arguments.containsKey("authorizationTicket")) {
            String authorizationTicket = (String) this.arguments.get("authorizationTicket");
            bundle.putString("authorizationTicket", authorizationTicket);
        }

        if (this.arguments.containsKey("wifiPassWord")) {
            boolean wifiPassWord = (Boolean) this.arguments.get("wifiPassWord");
            bundle.putBoolean("wifiPassWord", wifiPassWord);
        }

        return bundle;
    }

    /**
     * Two instances are equal only if they hold the same keys and every value matches. For each
     * key, presence is compared before the value, which tells an absent key apart from a stored
     * null even though both read back as null.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            PairWiFiNetWorkFragmentArgs other = (PairWiFiNetWorkFragmentArgs) object;
            if (this.arguments.containsKey("mac_address") != other.arguments.containsKey("mac_address")) {
                return false;
            } else if (this.getMacAddress() != null ? !this.getMacAddress().equals(other.getMacAddress()) : other.getMacAddress() != null) {
                return false;
            } else if (this.arguments.containsKey("sessionKey") != other.arguments.containsKey("sessionKey")) {
                return false;
            } else if (this.getSessionKey() != null ? !this.getSessionKey().equals(other.getSessionKey()) : other.getSessionKey() != null) {
                return false;
            } else if (this.arguments.containsKey("tenantId") != other.arguments.containsKey("tenantId")) {
                return false;
            } else if (this.getTenantId() != null ? !this.getTenantId().equals(other.getTenantId()) : other.getTenantId() != null) {
                return false;
            } else if (this.arguments.containsKey("userId") != other.arguments.containsKey("userId")) {
                return false;
            } else if (this.getUserId() != null ? !this.getUserId().equals(other.getUserId()) : other.getUserId() != null) {
                return false;
            } else if (this.arguments.containsKey("deviceID") != other.arguments.containsKey("deviceID")) {
                return false;
            } else if (this.getDeviceID() != null ? !this.getDeviceID().equals(other.getDeviceID()) : other.getDeviceID() != null) {
                return false;
            } else if (this.arguments.containsKey("authorizationTicket") != other.arguments.containsKey("authorizationTicket")) {
                return false;
            } else if (this.getAuthorizationTicket() != null ? !this.getAuthorizationTicket().equals(other.getAuthorizationTicket()) : other.getAuthorizationTicket() != null) {
                return false;
            } else if (this.arguments.containsKey("wifiPassWord") != other.arguments.containsKey("wifiPassWord")) {
                return false;
            } else {
                // Compared with == because both getters return unboxed primitives.
                return this.getWifiPassWord() == other.getWifiPassWord();
            }
        } else {
            return false;
        }
    }

    /**
     * Folds the seven values in the same order as equals, multiplying by 31 between steps, and a
     * null string adds 0. The first step equals the usual 31*(31+h) chaining: a mac hash of 1
     * gives (1+31)*31 = 992.
     */
    public int hashCode() {
        int macAddressHash = this.getMacAddress() != null ? this.getMacAddress().hashCode() : 0;
        int result = (macAddressHash + 31) * 31;
        result += this.getSessionKey() != null ? this.getSessionKey().hashCode() : 0;
        result *= 31;
        result += this.getTenantId() != null ? this.getTenantId().hashCode() : 0;
        result *= 31;
        result += this.getUserId() != null ? this.getUserId().hashCode() : 0;
        result *= 31;
        result += this.getDeviceID() != null ? this.getDeviceID().hashCode() : 0;
        result *= 31;
        result += this.getAuthorizationTicket() != null ? this.getAuthorizationTicket().hashCode() : 0;
        // The flag adds 1 for true and 0 for false at the last step, so two sets that differ only
        // in this flag hash exactly one apart.
        return 31 * result + (this.getWifiPassWord() ? 1 : 0);
    }

    public String toString() {
        // Labels the mac_address value as macAddress, following the getter name rather than the
        // Bundle key.
        return "PairWiFiNetWorkFragmentArgs{macAddress=" + this.getMacAddress() + ", sessionKey=" + this.getSessionKey() + ", tenantId=" + this.getTenantId() + ", userId=" + this.getUserId() + ", deviceID=" + this.getDeviceID() + ", authorizationTicket=" + this.getAuthorizationTicket() + ", wifiPassWord=" + this.getWifiPassWord() + "}";
    }

    /**
     * Mutable staging area for an instance. build() copies the map, so one Builder can produce
     * several independent instances.
     */
    public static class Builder {
        private final HashMap arguments;

        /**
         * Starts from an existing instance's entries, so a caller can change a few values. Because
         * the map is copied, setters here never alter the original instance.
         */
        public Builder(PairWiFiNetWorkFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        /**
         * Requires all values at once. It checks the strings in the same order and with the same
         * messages as fromBundle, throwing on the first null.
         */
        public Builder(String macAddress, String sessionKey, String tenantId, String userId, String deviceID, String authorizationTicket, boolean wifiPassWord) {
            this.arguments = new HashMap();
            if (macAddress == null) {
                throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("mac_address", macAddress);
                if (sessionKey == null) {
                    throw new IllegalArgumentException("Argument \"sessionKey\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("sessionKey", sessionKey);
                    if (tenantId == null) {
                        throw new IllegalArgumentException("Argument \"tenantId\" is marked as non-null but was passed a null value.");
                    } else {
                        this.arguments.put("tenantId", tenantId);
                        if (userId == null) {
                            throw new IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.");
                        } else {
                            this.arguments.put("userId", userId);
                            if (deviceID == null) {
                                throw new IllegalArgumentException("Argument \"deviceID\" is marked as non-null but was passed a null value.");
                            } else {
                                this.arguments.put("deviceID", deviceID);
                                if (authorizationTicket == null) {
                                    throw new IllegalArgumentException("Argument \"authorizationTicket\" is marked as non-null but was passed a null value.");
                                } else {
                                    this.arguments.put("authorizationTicket", authorizationTicket);
                                    // Stored last without a check, because a primitive boolean
                                    // cannot be null.
                                    this.arguments.put("wifiPassWord", wifiPassWord);
                                }
                            }
                        }
                    }
                }
            }
        }

        public PairWiFiNetWorkFragmentArgs build() {
            return new PairWiFiNetWorkFragmentArgs(this.arguments);
        }

        /**
         * Each setter rejects null just as the constructors do, and returns this so calls can be
         * chained before build().
         */
        public Builder setMacAddress(String macAddress) {
            if (macAddress == null) {
                throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("mac_address", macAddress);
                return this;
            }
        }

        public Builder setSessionKey(String sessionKey) {
            if (sessionKey == null) {
                throw new IllegalArgumentException("Argument \"sessionKey\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("sessionKey", sessionKey);
                return this;
            }
        }

        public Builder setTenantId(String tenantId) {
            if (tenantId == null) {
                throw new IllegalArgumentException("Argument \"tenantId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("tenantId", tenantId);
                return this;
            }
        }

        public Builder setUserId(String userId) {
            if (userId == null) {
                throw new IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("userId", userId);
                return this;
            }
        }

        public Builder setDeviceID(String deviceID) {
            if (deviceID == null) {
                throw new IllegalArgumentException("Argument \"deviceID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("deviceID", deviceID);
                return this;
            }
        }

        public Builder setAuthorizationTicket(String authorizationTicket) {
            if (authorizationTicket == null) {
                throw new IllegalArgumentException("Argument \"authorizationTicket\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("authorizationTicket", authorizationTicket);
                return this;
            }
        }

        /**
         * Takes a primitive, so there is no null check; the value is autoboxed into the map.
         */
        public Builder setWifiPassWord(boolean wifiPassWord) {
            this.arguments.put("wifiPassWord", wifiPassWord);
            return this;
        }

        public String getMacAddress() {
            return (String) this.arguments.get("mac_address");
        }

        public String getSessionKey() {
            return (String) this.arguments.get("sessionKey");
        }

        public String getTenantId() {
            return (String) this.arguments.get("tenantId");
        }

        public String getUserId() {
            return (String) this.arguments.get("userId");
        }

        public String getDeviceID() {
            return (String) this.arguments.get("deviceID");
        }

        public String getAuthorizationTicket() {
            return (String) this.arguments.get("authorizationTicket");
        }

        /**
         * Unboxes the map value. Both constructors store this key, so it is always present.
         */
        public boolean getWifiPassWord() {
            return (Boolean) this.arguments.get("wifiPassWord");
        }
    }
}
