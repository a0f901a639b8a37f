/*
 * Lists the navigation actions available from the Wi-Fi network pairing screen. All but one static
 * method simply delegate to AppNavigationDirections for app-wide destinations. The remaining one
 * builds the action to the password-connecting screen, which needs a non-null ssid. That action
 * object keeps ssid in a map and turns it into a Bundle through getArguments. It also supplies its
 * action id from R. The Bundle key it writes is the one
 * PairWiFiPasswordConnectingFragmentArgs.fromBundle reads.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class PairWiFiNetWorkFragmentDirections {
    /**
     * Private because the class offers only static factories.
     */
    private PairWiFiNetWorkFragmentDirections() {
    }

    /**
     * Returns whatever the shared app-level directions build; the other anywhereTo methods work
     * the same way.
     */
    public static NavDirections anywhereToAbout() {
        return AppNavigationDirections.anywhereToAbout();
    }

    /**
     * Goes through the private constructor, which throws IllegalArgumentException when ssid is
     * null.
     */
    public static PairWiFiNetWorkFragmentDirections.ActionPairWiFiNetWorkFragmentToPairWiFiPasswordConnectingFragment actionPairWiFiNetWorkFragmentToPairWiFiPasswordConnectingFragment(String ssid) {
        return new PairWiFiNetWorkFragmentDirections.ActionPairWiFiNetWorkFragmentToPairWiFiPasswordConnectingFragment(ssid);
    }

    public static NavDirections anywhereToCustomSupport() {
        return AppNavigationDirections.anywhereToCustomSupport();
    }

    public static NavDirections anywhereToAdvancedSettingsInstaller() {
        return AppNavigationDirections.anywhereToAdvancedSettingsInstaller();
    }

    public static NavDirections anywhereToLicense() {
        return AppNavigationDirections.anywhereToLicense();
    }

    public static NavDirections anywhereToAdvancedSettingWifiFragment() {
        return AppNavigationDirections.anywhereToAdvancedSettingWifiFragment();
    }

    public static NavDirections anywhereToSettingDeviceFragment() {
        return AppNavigationDirections.anywhereToSettingDeviceFragment();
    }

    public static NavDirections anywhereToInviteNewScanFragment() {
        return AppNavigationDirections.anywhereToInviteNewScanFragment();
    }

    /**
     * Pairs a constant action id with the ssid argument. setSsid changes this object in place and
     * returns it for chaining.
     */
    public static class ActionPairWiFiNetWorkFragmentToPairWiFiPasswordConnectingFragment implements NavDirections {
        /**
         * Holds the single ssid entry. The constructor always fills it, and setSsid can only
         * replace it with another non-null value.
         */
        private final HashMap arguments = new HashMap();

        private ActionPairWiFiNetWorkFragmentToPairWiFiPasswordConnectingFragment(String ssid) {
            if (ssid == null) {
                throw new IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("ssid", ssid);
            }
        }

        public PairWiFiNetWorkFragmentDirections.ActionPairWiFiNetWorkFragmentToPairWiFiPasswordConnectingFragment setSsid(String ssid) {
            if (ssid == null) {
                throw new IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("ssid", ssid);
                return this;
            }
        }

        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The constructor always stores ssid, so this branch runs for every instance; the
            // resulting Bundle has exactly one string entry.
            if (this.arguments.containsKey("ssid")) {
                String ssid = (String) this.arguments.get("ssid");
                bundle.putString("ssid", ssid);
            }
            return bundle;
        }

        public int getActionId() {
            // Resource id of this action in the navigation graph. The navigation library uses it
            // together with getArguments, and equals and hashCode include it.
            return R.id.action_pairWiFiNetWorkFragment_to_pairWiFiPasswordConnectingFragment;
        }

        public String getSsid() {
            return (String) this.arguments.get("ssid");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                PairWiFiNetWorkFragmentDirections.ActionPairWiFiNetWorkFragmentToPairWiFiPasswordConnectingFragment other = (PairWiFiNetWorkFragmentDirections.ActionPairWiFiNetWorkFragmentToPairWiFiPasswordConnectingFragment) object;
                if (this.arguments.containsKey("ssid") != other.arguments.containsKey("ssid")) {
                    return false;
                } else if (this.getSsid() != null ? !this.getSsid().equals(other.getSsid()) : other.getSsid() != null) {
                    return false;
                } else {
                    // getActionId returns the same constant for every instance of this class, so
                    // once the classes match, equality comes down to ssid.
                    return this.getActionId() == other.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * For an ssid hash h the result is (h+31)*31 + actionId. For example, h = 1 gives 992 +
         * actionId.
         */
        public int hashCode() {
            int ssidHash = this.getSsid() != null ? this.getSsid().hashCode() : 0;
            int result = (ssidHash + 31) * 31;
            return result + this.getActionId();
        }

        public String toString() {
            return "ActionPairWiFiNetWorkFragmentToPairWiFiPasswordConnectingFragment(actionId=" + this.getActionId() + "){ssid=" + this.getSsid() + "}";
        }
    }
}
