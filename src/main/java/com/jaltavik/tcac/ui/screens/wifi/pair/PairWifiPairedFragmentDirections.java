/*
 * Builds the navigation request that moves from the paired Wi-Fi screen to the Wi-Fi network
 * screen, carrying six required strings and one boolean. A caller gets an
 * ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment from the static factory and may replace
 * values through its chained setters. Through the NavDirections contract it then exposes
 * getActionId and getArguments. The values live in one private HashMap that the setters, getters,
 * equals and hashCode all share, and getArguments copies them into a fresh Bundle. The remaining
 * static methods pass straight through to AppNavigationDirections, so app-wide actions can be
 * reached from the same class.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class PairWifiPairedFragmentDirections {
  /**
   * The private constructor keeps this holder from being instantiated, so it is used only through
   * its static methods.
   */
  private PairWifiPairedFragmentDirections() {
  }

  /**
   * Passes the seven values, in the order the nested action's constructor takes them, on
   * unchanged. A null string throws IllegalArgumentException there, so no action object is
   * returned.
   */
  @NonNull
  public static ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment actionPairWifiPairedFragmentToPairWiFiNetWorkFragment(
      @NonNull String macAddress, @NonNull String sessionKey, @NonNull String tenantId,
      @NonNull String userId, @NonNull String deviceID, @NonNull String authorizationTicket,
      boolean wifiPassWord) {
    return new ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment(macAddress, sessionKey, tenantId, userId, deviceID, authorizationTicket, wifiPassWord);
  }

  /**
   * Each anywhereTo method here returns whatever AppNavigationDirections returns for the same name
   * and adds no arguments, so the app-wide destinations are reachable through this class as well.
   */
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

  /**
   * Implements NavDirections for one action: getActionId always returns the same resource id, and
   * getArguments turns the stored map into a Bundle. Instances come only from the outer static
   * factory, since the constructor is private.
   */
  public static class ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment implements NavDirections {
    /**
     * Raw map keyed by Bundle key, holding Strings plus a Boolean for wifiPassWord. The
     * constructor fills all seven keys and nothing removes them, so every key stays present for
     * the life of the object.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment(@NonNull String macAddress,
        @NonNull String sessionKey, @NonNull String tenantId, @NonNull String userId,
        @NonNull String deviceID, @NonNull String authorizationTicket, boolean wifiPassWord) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      // The map key is mac_address, not macAddress, and that same key reaches the Bundle, so
      // anything reading these arguments must use the underscore form.
      this.arguments.put("mac_address", macAddress);
      if (sessionKey == null) {
        throw new IllegalArgumentException("Argument \"sessionKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sessionKey", sessionKey);
      if (tenantId == null) {
        throw new IllegalArgumentException("Argument \"tenantId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tenantId", tenantId);
      if (userId == null) {
        throw new IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userId", userId);
      if (deviceID == null) {
        throw new IllegalArgumentException("Argument \"deviceID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceID", deviceID);
      if (authorizationTicket == null) {
        throw new IllegalArgumentException("Argument \"authorizationTicket\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authorizationTicket", authorizationTicket);
      // The boolean is autoboxed to a Boolean and needs no null check.
      this.arguments.put("wifiPassWord", wifiPassWord);
    }

    /**
     * Each setter applies the same null rule as the constructor, overwrites the existing entry and
     * returns this so calls can be chained, for example factory(...).setTenantId(t).setUserId(u).
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment setMacAddress(
        @NonNull String macAddress) {
      if (macAddress == null) {
        throw new IllegalArgumentException("Argument \"mac_address\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mac_address", macAddress);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment setSessionKey(
        @NonNull String sessionKey) {
      if (sessionKey == null) {
        throw new IllegalArgumentException("Argument \"sessionKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sessionKey", sessionKey);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment setTenantId(
        @NonNull String tenantId) {
      if (tenantId == null) {
        throw new IllegalArgumentException("Argument \"tenantId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tenantId", tenantId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment setUserId(@NonNull String userId) {
      if (userId == null) {
        throw new IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userId", userId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment setDeviceID(
        @NonNull String deviceID) {
      if (deviceID == null) {
        throw new IllegalArgumentException("Argument \"deviceID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceID", deviceID);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment setAuthorizationTicket(
        @NonNull String authorizationTicket) {
      if (authorizationTicket == null) {
        throw new IllegalArgumentException("Argument \"authorizationTicket\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authorizationTicket", authorizationTicket);
      return this;
    }

    /**
     * Unlike the string setters, there is nothing to reject here, since a primitive cannot be
     * null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment setWifiPassWord(boolean wifiPassWord) {
      this.arguments.put("wifiPassWord", wifiPassWord);
      return this;
    }

    /**
     * Builds a new Bundle on every call, so changing the returned Bundle does not affect this
     * object. Strings go in with putString and the flag with putBoolean, under the same keys as
     * the map.
     */
    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Because every key is always set, each containsKey test here is true for any instance of
      // this class.
      if (arguments.containsKey("mac_address")) {
        String macAddress = (String) arguments.get("mac_address");
        __result.putString("mac_address", macAddress);
      }
      if (arguments.containsKey("sessionKey")) {
        String sessionKey = (String) arguments.get("sessionKey");
        __result.putString("sessionKey", sessionKey);
      }
      if (arguments.containsKey("tenantId")) {
        String tenantId = (String) arguments.get("tenantId");
        __result.putString("tenantId", tenantId);
      }
      if (arguments.containsKey("userId")) {
        String userId = (String) arguments.get("userId");
        __result.putString("userId", userId);
      }
      if (arguments.containsKey("deviceID")) {
        String deviceID = (String) arguments.get("deviceID");
        __result.putString("deviceID", deviceID);
      }
      if (arguments.containsKey("authorizationTicket")) {
        String authorizationTicket = (String) arguments.get("authorizationTicket");
        __result.putString("authorizationTicket", authorizationTicket);
      }
      if (arguments.containsKey("wifiPassWord")) {
        // The cast unboxes the stored Boolean back to a primitive before it is put in the Bundle.
        boolean wifiPassWord = (boolean) arguments.get("wifiPassWord");
        __result.putBoolean("wifiPassWord", wifiPassWord);
      }
      return __result;
    }

    /**
     * Getters read straight from the map without a containsKey test and rely on the constructor
     * having stored every key.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getMacAddress() {
      return (String) arguments.get("mac_address");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSessionKey() {
      return (String) arguments.get("sessionKey");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTenantId() {
      return (String) arguments.get("tenantId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserId() {
      return (String) arguments.get("userId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDeviceID() {
      return (String) arguments.get("deviceID");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAuthorizationTicket() {
      return (String) arguments.get("authorizationTicket");
    }

    @SuppressWarnings("unchecked")
    public boolean getWifiPassWord() {
      // Unboxing would throw NullPointerException if the key were absent, which the constructor
      // rules out by always storing it.
      return (boolean) arguments.get("wifiPassWord");
    }

    /**
     * Two actions are equal only if they are the same runtime class, hold the same keys, have
     * equal values for each key and share the action id. Strings are compared with equals and the
     * flag with ==.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Comparing getClass rather than using instanceof means a subclass instance is never equal
      // to an instance of this class.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment that = (ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment) object;
      // Presence is compared before value, so a missing key and a null value are not treated as
      // the same. With this constructor, both sides always have every key.
      if (arguments.containsKey("mac_address") != that.arguments.containsKey("mac_address")) {
        return false;
      }
      if (getMacAddress() != null ? !getMacAddress().equals(that.getMacAddress()) : that.getMacAddress() != null) {
        return false;
      }
      if (arguments.containsKey("sessionKey") != that.arguments.containsKey("sessionKey")) {
        return false;
      }
      if (getSessionKey() != null ? !getSessionKey().equals(that.getSessionKey()) : that.getSessionKey() != null) {
        return false;
      }
      if (arguments.containsKey("tenantId") != that.arguments.containsKey("tenantId")) {
        return false;
      }
      if (getTenantId() != null ? !getTenantId().equals(that.getTenantId()) : that.getTenantId() != null) {
        return false;
      }
      if (arguments.containsKey("userId") != that.arguments.containsKey("userId")) {
        return false;
      }
      if (getUserId() != null ? !getUserId().equals(that.getUserId()) : that.getUserId() != null) {
        return false;
      }
      if (arguments.containsKey("deviceID") != that.arguments.containsKey("deviceID")) {
        return false;
      }
      if (getDeviceID() != null ? !getDeviceID().equals(that.getDeviceID()) : that.getDeviceID() != null) {
        return false;
      }
      if (arguments.containsKey("authorizationTicket") != that.arguments.containsKey("authorizationTicket")) {
        return false;
      }
      if (getAuthorizationTicket() != null ? !getAuthorizationTicket().equals(that.getAuthorizationTicket()) : that.getAuthorizationTicket() != null) {
        return false;
      }
      if (arguments.containsKey("wifiPassWord") != that.arguments.containsKey("wifiPassWord")) {
        return false;
      }
      if (getWifiPassWord() != that.getWifiPassWord()) {
        return false;
      }
      // Every instance of this class returns the same constant id, so this test never fails
      // between two of them.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the same fields that equals compares, in the same order, so equal actions get equal
     * hashes. It starts at 1, then for each field multiplies by 31 and adds the field's hash, with
     * null counting as 0, and ends with the action id. The int arithmetic wraps on overflow.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getMacAddress() != null ? getMacAddress().hashCode() : 0);
      result = 31 * result + (getSessionKey() != null ? getSessionKey().hashCode() : 0);
      result = 31 * result + (getTenantId() != null ? getTenantId().hashCode() : 0);
      result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
      result = 31 * result + (getDeviceID() != null ? getDeviceID().hashCode() : 0);
      result = 31 * result + (getAuthorizationTicket() != null ? getAuthorizationTicket().hashCode() : 0);
      // The flag adds 1 when true and 0 when false, so a running result r becomes 31 * r + 1 when
      // wifiPassWord is true.
      result = 31 * result + (getWifiPassWord() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints the action id followed by every stored value, read through the getters.
     */
    @Override
    public String toString() {
      return "ActionPairWifiPairedFragmentToPairWiFiNetWorkFragment(actionId=" + getActionId() + "){"
          + "macAddress=" + getMacAddress()
          + ", sessionKey=" + getSessionKey()
          + ", tenantId=" + getTenantId()
          + ", userId=" + getUserId()
          + ", deviceID=" + getDeviceID()
          + ", authorizationTicket=" + getAuthorizationTicket()
          + ", wifiPassWord=" + getWifiPassWord()
          + "}";
    }

    /**
     * This resource id identifies the action in the navigation graph, and both equals and hashCode
     * include it.
     */
    @Override
    public int getActionId() {
      return R.id.action_pairWifiPairedFragment_to_pairWiFiNetWorkFragment;
    }
  }
}
