/*
 * Builds the navigation requests that leave the Wi-Fi password connecting screen. The one action
 * of its own carries a MappingResponse to the rename-device screen. The navigation component reads
 * the destination from getActionId and the arguments from getArguments, which turns the stored map
 * into a Bundle. The anywhere methods hold no state and return the app-wide actions from
 * AppNavigationDirections.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;
import com.jaltavik.tcac.models.MappingResponse;

import java.io.Serializable;
import java.util.HashMap;

public class PairWiFiPasswordConnectingFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private PairWiFiPasswordConnectingFragmentDirections() {
  }

  /**
   * A null model fails here with IllegalArgumentException, inside the action's constructor, and
   * not later when the Bundle is built.
   */
  @NonNull
  public static ActionPairWiFiPasswordConnectingFragmentToPairWiFiReNameDeviceFragment actionPairWiFiPasswordConnectingFragmentToPairWiFiReNameDeviceFragment(
      @NonNull MappingResponse model) {
    return new ActionPairWiFiPasswordConnectingFragmentToPairWiFiReNameDeviceFragment(model);
  }

  public static NavDirections anywhereToAbout() {
    return AppNavigationDirections.anywhereToAbout();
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

  public static class ActionPairWiFiPasswordConnectingFragmentToPairWiFiReNameDeviceFragment implements NavDirections {
    /**
     * Holds arguments by their Bundle key. getModel, setModel and getArguments all use the same
     * "model" entry, so renaming the key in one place means renaming it everywhere.
     */
    private final HashMap arguments = new HashMap();

    private ActionPairWiFiPasswordConnectingFragmentToPairWiFiReNameDeviceFragment(@NonNull MappingResponse model) {
      // The annotation is not enforced at runtime, so this check makes a null model fail at once.
      // This constructor is the only way to create the action, so the map always holds a model.
      if (model == null) {
        throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("model", model);
    }

    @NonNull
    public ActionPairWiFiPasswordConnectingFragmentToPairWiFiReNameDeviceFragment setModel(@NonNull MappingResponse model) {
      if (model == null) {
        throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("model", model);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("model")) {
        MappingResponse model = (MappingResponse) arguments.get("model");
        // The test is on the class, not on the value, so every model is written the same way. If
        // MappingResponse implements Parcelable it goes in through putParcelable; otherwise it
        // goes in through putSerializable when it is Serializable.
        if (Parcelable.class.isAssignableFrom(MappingResponse.class) || model == null) {
          __result.putParcelable("model", (Parcelable) Parcelable.class.cast(model));
        } else if (Serializable.class.isAssignableFrom(MappingResponse.class)) {
          __result.putSerializable("model", (Serializable) Serializable.class.cast(model));
        } else {
          // Reached only when MappingResponse is neither, so the problem shows up when the
          // arguments are built.
          throw new UnsupportedOperationException(MappingResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_pairWiFiPasswordConnectingFragment_to_pairWiFiReNameDeviceFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MappingResponse getModel() {
      return (MappingResponse) arguments.get("model");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPairWiFiPasswordConnectingFragmentToPairWiFiReNameDeviceFragment that = (ActionPairWiFiPasswordConnectingFragmentToPairWiFiReNameDeviceFragment) object;
      // Two actions are equal only when they have the same key set, models that are equal by their
      // own equals, and the same action id.
      if (arguments.containsKey("model") != that.arguments.containsKey("model")) {
        return false;
      }
      if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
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
      // Starts from 1 and folds in each field with 31. With a null model the result is 31 * 31 +
      // actionId, which is 961 + actionId.
      result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPairWiFiPasswordConnectingFragmentToPairWiFiReNameDeviceFragment(actionId=" + getActionId() + "){"
          + "model=" + getModel()
          + "}";
    }
  }
}
