/*
 * Builds the navigation requests that leave the custom-scenes list. It offers an argument-free
 * action to the add screen, an action to the rename screen that must carry a non-null
 * customSceneName, and forwarded app-wide destinations. The rename action stores the name in a map
 * and exposes it through getArguments as a string under the same key.
 * RenameCustomSceneFragmentArgs.fromBundle on the receiving side rejects a bundle lacking that
 * key. Because both the constructor and the setter validate, every rename action holds a name.
 */
package com.jaltavik.tcac.ui.screens.home.customscene;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.util.HashMap;

public class CustomScenesFragmentDirections {
  private CustomScenesFragmentDirections() {
  }

  public static NavDirections actionCustomScenesFragmentToAddCustomSceneFragment() {
    return new ActionOnlyNavDirections(R.id.action_customScenesFragment_to_AddCustomSceneFragment);
  }

  /**
   * The name is taken up front, unlike the home action's optional flag, because the rename screen
   * throws without it.
   */
  public static ActionCustomScenesFragmentToRenameCustomSceneFragment actionCustomScenesFragmentToRenameCustomSceneFragment(
      String customSceneName) {
    return new ActionCustomScenesFragmentToRenameCustomSceneFragment(customSceneName);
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

  public static class ActionCustomScenesFragmentToRenameCustomSceneFragment implements NavDirections {
    /**
     * After construction the customSceneName key is always present with a non-null String.
     */
    private final HashMap arguments = new HashMap();

    private ActionCustomScenesFragmentToRenameCustomSceneFragment(
        String customSceneName) {
      // Null is rejected with IllegalArgumentException before anything is stored, which keeps the
      // non-null invariant.
      if (customSceneName == null) {
        throw new IllegalArgumentException("Argument \"customSceneName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("customSceneName", customSceneName);
    }

    /**
     * Replaces the stored name. Passing null throws and leaves the previous name in place.
     */
    public ActionCustomScenesFragmentToRenameCustomSceneFragment setCustomSceneName(
        String customSceneName) {
      if (customSceneName == null) {
        throw new IllegalArgumentException("Argument \"customSceneName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("customSceneName", customSceneName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor guarantees the key, so the bundle always carries the name.
      if (arguments.containsKey("customSceneName")) {
        String customSceneName = (String) arguments.get("customSceneName");
        __result.putString("customSceneName", customSceneName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_customScenesFragment_to_RenameCustomSceneFragment;
    }

    @SuppressWarnings("unchecked")
    public String getCustomSceneName() {
      return (String) arguments.get("customSceneName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCustomScenesFragmentToRenameCustomSceneFragment that = (ActionCustomScenesFragmentToRenameCustomSceneFragment) object;
      // Key presence always matches between two such actions, so the string comparison below
      // decides. It is case-sensitive: "Kitchen" and "kitchen" differ.
      if (arguments.containsKey("customSceneName") != that.arguments.containsKey("customSceneName")) {
        return false;
      }
      if (getCustomSceneName() != null ? !getCustomSceneName().equals(that.getCustomSceneName()) : that.getCustomSceneName() != null) {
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
      // For the name "a" (hash 97) this step gives 31*1+97 = 128, then the next line adds 128*31 =
      // 3968 plus the action id.
      result = 31 * result + (getCustomSceneName() != null ? getCustomSceneName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCustomScenesFragmentToRenameCustomSceneFragment(actionId=" + getActionId() + "){"
          + "customSceneName=" + getCustomSceneName()
          + "}";
    }
  }
}
