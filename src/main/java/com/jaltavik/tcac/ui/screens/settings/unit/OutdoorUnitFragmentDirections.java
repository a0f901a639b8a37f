/*
 * Builds the navigation requests that leave the outdoor-unit screen: one action to the DN-code
 * screen carries a BaseUnit argument, and the other methods forward to the app-wide actions in
 * AppNavigationDirections. A caller gets the action from the static factory and may replace the
 * unit with setUnit. It then hands the action to a navigation controller, which reads getActionId
 * and getArguments. The unit sits in a private map until getArguments copies it into a new Bundle
 * under the key "unit".
 */
package com.jaltavik.tcac.ui.screens.settings.unit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import by.melvono.blemodule.models.BaseUnit;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.io.Serializable;
import java.util.HashMap;

public class OutdoorUnitFragmentDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private OutdoorUnitFragmentDirections() {
  }

  /**
   * The nested constructor rejects a null unit, so every instance starts with the "unit" key
   * filled.
   */
  public static ActionOutdoorUnitFragmentToDNCodeFragment actionOutdoorUnitFragmentToDNCodeFragment(
      @NonNull BaseUnit unit) {
    return new ActionOutdoorUnitFragmentToDNCodeFragment(unit);
  }

  /**
   * Each anywhere method forwards to AppNavigationDirections, so these shared destinations are
   * reachable through this class and take no argument of their own.
   */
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

  public static class ActionOutdoorUnitFragmentToDNCodeFragment implements NavDirections {
    /**
     * Only "unit" is ever put in this map, by the constructor and by setUnit.
     */
    private final HashMap arguments = new HashMap();

    private ActionOutdoorUnitFragmentToDNCodeFragment(@NonNull BaseUnit unit) {
      if (unit == null) {
        throw new IllegalArgumentException("Argument \"unit\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("unit", unit);
    }

    @NonNull
    public ActionOutdoorUnitFragmentToDNCodeFragment setUnit(@NonNull BaseUnit unit) {
      // Repeats the constructor's null check, so the stored unit stays non-null after any chain of
      // setUnit calls.
      if (unit == null) {
        throw new IllegalArgumentException("Argument \"unit\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("unit", unit);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("unit")) {
        BaseUnit unit = (BaseUnit) arguments.get("unit");
        // The branch is chosen by the declared class BaseUnit, not by the runtime object. A
        // Parcelable BaseUnit goes through putParcelable; otherwise a Serializable one goes
        // through putSerializable. Any other type throws only when the Bundle is built, not when
        // the action is created.
        if (Parcelable.class.isAssignableFrom(BaseUnit.class) || unit == null) {
          __outArguments.putParcelable("unit", Parcelable.class.cast(unit));
        } else if (Serializable.class.isAssignableFrom(BaseUnit.class)) {
          __outArguments.putSerializable("unit", Serializable.class.cast(unit));
        } else {
          throw new UnsupportedOperationException(BaseUnit.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public BaseUnit getUnit() {
      return (BaseUnit) arguments.get("unit");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // getClass is used rather than instanceof, so only this exact class can compare equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOutdoorUnitFragmentToDNCodeFragment that = (ActionOutdoorUnitFragmentToDNCodeFragment) object;
      if (arguments.containsKey("unit") != that.arguments.containsKey("unit")) {
        return false;
      }
      if (getUnit() != null ? !getUnit().equals(that.getUnit()) : that.getUnit() != null) {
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
      // With a null unit and action id A the hash is 31 * (31 * 1 + 0) + A = 961 + A; a unit with
      // hash h makes it 31 * (31 + h) + A.
      result = 31 * result + (getUnit() != null ? getUnit().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOutdoorUnitFragmentToDNCodeFragment(actionId=" + getActionId() + "){"
          + "unit=" + getUnit()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_outdoorUnitFragment_to_DNCodeFragment;
    }
  }
}
