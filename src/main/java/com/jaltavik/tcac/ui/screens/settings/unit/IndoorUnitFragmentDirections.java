/*
 * Builds the navigation requests that leave the indoor unit screen. Two actions carry an argument.
 * The DN code action wraps a BaseUnit under "unit", and the service history action wraps an
 * IndoorUnit under "indoorUnit". Each is a nested NavDirections class that checks its value, packs
 * it into a Bundle in getArguments and reports a fixed action id from R. The service monitor
 * action carries no arguments. The remaining methods forward to AppNavigationDirections for
 * destinations reachable from anywhere.
 */
package com.jaltavik.tcac.ui.screens.settings.unit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import by.melvono.blemodule.models.BaseUnit;
import by.melvono.blemodule.models.IndoorUnit;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.io.Serializable;
import java.util.HashMap;

public class IndoorUnitFragmentDirections {
  private IndoorUnitFragmentDirections() {
  }

  @NonNull
  public static ActionIndoorUnitFragmentToDNCodeFragment actionIndoorUnitFragmentToDNCodeFragment(
      @NonNull BaseUnit unit) {
    // A null unit makes the nested constructor throw IllegalArgumentException. The returned object
    // can still be changed with setUnit before it is passed to navigation.
    return new ActionIndoorUnitFragmentToDNCodeFragment(unit);
  }

  @NonNull
  public static ActionIndoorUnitFragmentToServiceHistoryFragment actionIndoorUnitFragmentToServiceHistoryFragment(
      @NonNull IndoorUnit indoorUnit) {
    // The argument lands in the Bundle under "indoorUnit", the key
    // ServiceHistoryFragmentArgs.fromBundle requires, so the receiving screen can read what is
    // sent here.
    return new ActionIndoorUnitFragmentToServiceHistoryFragment(indoorUnit);
  }

  @NonNull
  public static NavDirections actionIndoorUnitFragmentToServiceMonitorFragment() {
    // ActionOnlyNavDirections pairs the action id with an empty argument Bundle, since this action
    // passes no input.
    return new ActionOnlyNavDirections(R.id.action_indoorUnitFragment_to_serviceMonitorFragment);
  }

  @NonNull
  public static NavDirections anywhereToAbout() {
    // This shared action and those below return the AppNavigationDirections result unchanged.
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

  public static class ActionIndoorUnitFragmentToDNCodeFragment implements NavDirections {
    /**
     * Holds the single "unit" entry. Every instance has it, because the only constructor stores a
     * non-null value or throws.
     */
    private final HashMap arguments = new HashMap();

    private ActionIndoorUnitFragmentToDNCodeFragment(@NonNull BaseUnit unit) {
      if (unit == null) {
        throw new IllegalArgumentException("Argument \"unit\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("unit", unit);
    }

    @NonNull
    public ActionIndoorUnitFragmentToDNCodeFragment setUnit(@NonNull BaseUnit unit) {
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
      // A fresh Bundle is built on every call, so changing the returned Bundle does not touch the
      // stored unit.
      Bundle __result = new Bundle();
      if (arguments.containsKey("unit")) {
        BaseUnit unit = (BaseUnit) arguments.get("unit");
        // BaseUnit is written with putParcelable when its class implements Parcelable, and
        // otherwise with putSerializable. Because the test is on the class, every call picks the
        // same branch.
        if (Parcelable.class.isAssignableFrom(BaseUnit.class) || unit == null) {
          __result.putParcelable("unit", (Parcelable) Parcelable.class.cast(unit));
        } else if (Serializable.class.isAssignableFrom(BaseUnit.class)) {
          __result.putSerializable("unit", (Serializable) Serializable.class.cast(unit));
        } else {
          throw new UnsupportedOperationException(BaseUnit.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BaseUnit getUnit() {
      return (BaseUnit) arguments.get("unit");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionIndoorUnitFragmentToDNCodeFragment that = (ActionIndoorUnitFragmentToDNCodeFragment) object;
      if (arguments.containsKey("unit") != that.arguments.containsKey("unit")) {
        return false;
      }
      // Two actions with null units compare equal here. Otherwise BaseUnit.equals decides.
      if (getUnit() != null ? !getUnit().equals(that.getUnit()) : that.getUnit() != null) {
        return false;
      }
      // The action id is part of identity along with the unit.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUnit() != null ? getUnit().hashCode() : 0);
      // Example: a unit hashing to 5 gives 31 * (31 * 1 + 5) + actionId = 1116 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionIndoorUnitFragmentToDNCodeFragment(actionId=" + getActionId() + "){"
          + "unit=" + getUnit()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed resource id of this graph action. Navigation uses it together with getArguments to
      // reach the DN code destination.
      return R.id.action_indoorUnitFragment_to_DNCodeFragment;
    }
  }

  public static class ActionIndoorUnitFragmentToServiceHistoryFragment implements NavDirections {
    /**
     * Holds only "indoorUnit". The constructor guarantees the entry is present and non-null.
     */
    private final HashMap arguments = new HashMap();

    private ActionIndoorUnitFragmentToServiceHistoryFragment(@NonNull IndoorUnit indoorUnit) {
      if (indoorUnit == null) {
        throw new IllegalArgumentException("Argument \"indoorUnit\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("indoorUnit", indoorUnit);
    }

    @NonNull
    public ActionIndoorUnitFragmentToServiceHistoryFragment setIndoorUnit(
        @NonNull IndoorUnit indoorUnit) {
      if (indoorUnit == null) {
        throw new IllegalArgumentException("Argument \"indoorUnit\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the previous unit. The object returned by the factory method can be adjusted
      // this way before navigating.
      this.arguments.put("indoorUnit", indoorUnit);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("indoorUnit")) {
        IndoorUnit indoorUnit = (IndoorUnit) arguments.get("indoorUnit");
        // Parcelable is chosen first when the type implements it, and Serializable is the
        // fallback. The choice depends on the class, not on the instance.
        if (Parcelable.class.isAssignableFrom(IndoorUnit.class) || indoorUnit == null) {
          __result.putParcelable("indoorUnit", (Parcelable) Parcelable.class.cast(indoorUnit));
        } else if (Serializable.class.isAssignableFrom(IndoorUnit.class)) {
          __result.putSerializable("indoorUnit", (Serializable) Serializable.class.cast(indoorUnit));
        } else {
          throw new UnsupportedOperationException(IndoorUnit.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IndoorUnit getIndoorUnit() {
      return (IndoorUnit) arguments.get("indoorUnit");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionIndoorUnitFragmentToServiceHistoryFragment that = (ActionIndoorUnitFragmentToServiceHistoryFragment) object;
      if (arguments.containsKey("indoorUnit") != that.arguments.containsKey("indoorUnit")) {
        return false;
      }
      // Null units on both sides count as equal. Otherwise IndoorUnit.equals decides.
      if (getIndoorUnit() != null ? !getIndoorUnit().equals(that.getIndoorUnit()) : that.getIndoorUnit() != null) {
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
      result = 31 * result + (getIndoorUnit() != null ? getIndoorUnit().hashCode() : 0);
      // Example: a unit hashCode of 7 yields 31 * (31 + 7) + actionId = 1178 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionIndoorUnitFragmentToServiceHistoryFragment(actionId=" + getActionId() + "){"
          + "indoorUnit=" + getIndoorUnit()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed action id that leads to the service history destination.
      return R.id.action_indoorUnitFragment_to_serviceHistoryFragment;
    }
  }
}
