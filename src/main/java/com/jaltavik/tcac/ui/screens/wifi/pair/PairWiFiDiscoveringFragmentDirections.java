/*
 * Defines where the Wi-Fi discovering screen can navigate: to the paired screen with a required
 * mac_address string, plus the app-wide "anywhere" destinations forwarded to
 * AppNavigationDirections. The static factory needs the address up front, setMacAddress can
 * replace it later, and both reject null. The value sits in a private map until getArguments
 * copies it into a Bundle under the same key.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class PairWiFiDiscoveringFragmentDirections {
  private PairWiFiDiscoveringFragmentDirections() {
  }

  @NonNull
  public static ActionPairWiFiDiscoveringFragmentToPairWifiPairedFragment actionPairWiFiDiscoveringFragmentToPairWifiPairedFragment(
      @NonNull String macAddress) {
    // The action's constructor is private, so this factory is the only way to get an instance, and
    // every instance starts with an address.
    return new ActionPairWiFiDiscoveringFragmentToPairWifiPairedFragment(macAddress);
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    return AppNavigationDirections.anywhereToAbout();
  }

  @NonNull
  public static NavDirections anywhereToCustomSupport() {
    return AppNavigationDirections.anywhereToCustomSupport();
  }

  @NonNull
  public static NavDirections anywhereToAdvancedSettingsInstaller() {
    return AppNavigationDirections.anywhereToAdvancedSettingsInstaller();
  }

  @NonNull
  public static NavDirections anywhereToLicense() {
    return AppNavigationDirections.anywhereToLicense();
  }

  @NonNull
  public static NavDirections anywhereToAdvancedSettingWifiFragment() {
    return AppNavigationDirections.anywhereToAdvancedSettingWifiFragment();
  }

  @NonNull
  public static NavDirections anywhereToSettingDeviceFragment() {
    return AppNavigationDirections.anywhereToSettingDeviceFragment();
  }

  @NonNull
  public static NavDirections anywhereToInviteNewScanFragment() {
    return AppNavigationDirections.anywhereToInviteNewScanFragment();
  }

  public static class ActionPairWiFiDiscoveringFragmentToPairWifiPairedFragment implements NavDirections {
    /**
     * Keyed by the destination's argument name. After construction the map always holds
     * mac_address, because no method removes it.
     */
    private final HashMap arguments = new HashMap();

    private ActionPairWiFiDiscoveringFragmentToPairWifiPairedFragment(@NonNull String macAddress) {
      // @NonNull is only an annotation, so this runtime check is what actually rejects a null
      // address from callers that ignore the hint.
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
    }

    @NonNull
    public ActionPairWiFiDiscoveringFragmentToPairWifiPairedFragment setMacAddress(
        @NonNull String macAddress) {
      // Same guard as the constructor, so a later overwrite can never put a null address into the
      // map.
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("mac_address")) {
        String macAddress = (String) arguments.get("mac_address");
        __result.putString("mac_address", macAddress);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_pairWiFiDiscoveringFragment_to_pairWifiPairedFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMacAddress() {
      // The cast is unchecked because the map is raw; it holds only Strings, put there by the
      // constructor and the setter.
      return (String) arguments.get("mac_address");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPairWiFiDiscoveringFragmentToPairWifiPairedFragment that = (ActionPairWiFiDiscoveringFragmentToPairWifiPairedFragment) object;
      if (arguments.containsKey("mac_address") != that.arguments.containsKey("mac_address")) {
        return false;
      }
      // Compares by value and tolerates null, so two actions whose address text is equal are equal
      // even if they hold different String objects.
      if (getMacAddress() != null ? !getMacAddress().equals(that.getMacAddress()) : that.getMacAddress() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: with h as the address's String hashCode, the result is 31*(31*1+h)+actionId =
      // 961+31h+actionId, so equal addresses always give equal hashes.
      result = 31 * result + (getMacAddress() != null ? getMacAddress().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPairWiFiDiscoveringFragmentToPairWifiPairedFragment(actionId=" + getActionId() + "){"
          + "macAddress=" + getMacAddress()
          + "}";
    }
  }
}
