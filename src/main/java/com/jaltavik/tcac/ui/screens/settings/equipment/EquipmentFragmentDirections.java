/*
 * Builds the navigation actions that leave the equipment screen. Two screen-specific actions carry
 * the selected indoor or outdoor unit, and the global actions are passed through from
 * AppNavigationDirections. A caller picks a factory method and may replace the unit with the
 * setter. Consumers of NavDirections then read getActionId for the destination and getArguments
 * for the Bundle. Each action object keeps its unit in its own map and rejects null at every entry
 * point, so getArguments writes a non-null value under the argument's key.
 */
package com.jaltavik.tcac.ui.screens.settings.equipment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import by.melvono.blemodule.models.IndoorUnit;
import by.melvono.blemodule.models.OutdoorUnit;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;

import java.io.Serializable;
import java.util.HashMap;

public class EquipmentFragmentDirections {
  private EquipmentFragmentDirections() {
  }

  /**
   * Throws IllegalArgumentException when indoorUnit is null, because the private constructor
   * checks it.
   */
  public static ActionEquipmentFragmentToIndoorUnitFragment actionEquipmentFragmentToIndoorUnitFragment(
      IndoorUnit indoorUnit) {
    return new ActionEquipmentFragmentToIndoorUnitFragment(indoorUnit);
  }

  /**
   * Throws IllegalArgumentException when outdoorUnit is null, because the private constructor
   * checks it.
   */
  public static ActionEquipmentFragmentToOutdoorUnitFragment actionEquipmentFragmentToOutdoorUnitFragment(
      OutdoorUnit outdoorUnit) {
    return new ActionEquipmentFragmentToOutdoorUnitFragment(outdoorUnit);
  }

  /**
   * The global actions below return whatever AppNavigationDirections returns for the same name, so
   * they behave the same from any screen that exposes them.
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

  /**
   * Action to the indoor unit screen. It carries one required argument, an IndoorUnit under the
   * key "indoorUnit", and its identity is that unit plus the fixed action id.
   */
  public static class ActionEquipmentFragmentToIndoorUnitFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private so that instances come from the outer factory method; null is rejected before the
     * map is written.
     */
    private ActionEquipmentFragmentToIndoorUnitFragment(IndoorUnit indoorUnit) {
      if (indoorUnit == null) {
        throw new IllegalArgumentException("Argument \"indoorUnit\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("indoorUnit", indoorUnit);
    }

    /**
     * Replaces the unit and returns this same object so calls can be chained; a null argument
     * throws and leaves the previous unit in place.
     */
    public ActionEquipmentFragmentToIndoorUnitFragment setIndoorUnit(IndoorUnit indoorUnit) {
      if (indoorUnit == null) {
        throw new IllegalArgumentException("Argument \"indoorUnit\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("indoorUnit", indoorUnit);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("indoorUnit")) {
        IndoorUnit indoorUnit = (IndoorUnit) arguments.get("indoorUnit");
        // The branch is chosen by IndoorUnit's class, not by the value. A Parcelable type is
        // written with putParcelable, a Serializable type with putSerializable, and a type that is
        // neither throws UnsupportedOperationException whenever the key is present.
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
    public IndoorUnit getIndoorUnit() {
      return (IndoorUnit) arguments.get("indoorUnit");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionEquipmentFragmentToIndoorUnitFragment that = (ActionEquipmentFragmentToIndoorUnitFragment)object;
      // Equality needs the same key presence, equal units under IndoorUnit.equals and the same
      // action id. Because the exact classes are compared first, an outdoor action is never equal
      // to this one.
      if (arguments.containsKey("indoorUnit") != that.arguments.containsKey("indoorUnit")) {
        return false;
      }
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
      // Combines the unit hash and the action id with multiplier 31. For example, a unit hash of 7
      // gives 31*(31*1+7)+id = 1178+id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEquipmentFragmentToIndoorUnitFragment(actionId=" + getActionId() + "){"
          + "indoorUnit=" + getIndoorUnit()
          + "}";
    }

    @Override
    public int getActionId() {
      // This fixed resource id is also read by equals, hashCode and toString, not only by
      // navigation.
      return R.id.action_equipmentFragment_to_indoorUnitFragment;
    }
  }

  /**
   * Mirrors the indoor action for an OutdoorUnit under the key "outdoorUnit", with its own action
   * id; the class check in equals keeps the two action types from ever being equal.
   */
  public static class ActionEquipmentFragmentToOutdoorUnitFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionEquipmentFragmentToOutdoorUnitFragment(OutdoorUnit outdoorUnit) {
      if (outdoorUnit == null) {
        throw new IllegalArgumentException("Argument \"outdoorUnit\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("outdoorUnit", outdoorUnit);
    }

    public ActionEquipmentFragmentToOutdoorUnitFragment setOutdoorUnit(OutdoorUnit outdoorUnit) {
      if (outdoorUnit == null) {
        throw new IllegalArgumentException("Argument \"outdoorUnit\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("outdoorUnit", outdoorUnit);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("outdoorUnit")) {
        OutdoorUnit outdoorUnit = (OutdoorUnit) arguments.get("outdoorUnit");
        // Chooses the Bundle method from OutdoorUnit's class, in the same way as the indoor
        // action. A null value would reach putParcelable and be stored as a null entry, but the
        // constructor and setter keep null out.
        if (Parcelable.class.isAssignableFrom(OutdoorUnit.class) || outdoorUnit == null) {
          __result.putParcelable("outdoorUnit", (Parcelable) Parcelable.class.cast(outdoorUnit));
        } else if (Serializable.class.isAssignableFrom(OutdoorUnit.class)) {
          __result.putSerializable("outdoorUnit", (Serializable) Serializable.class.cast(outdoorUnit));
        } else {
          throw new UnsupportedOperationException(OutdoorUnit.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public OutdoorUnit getOutdoorUnit() {
      return (OutdoorUnit) arguments.get("outdoorUnit");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionEquipmentFragmentToOutdoorUnitFragment that = (ActionEquipmentFragmentToOutdoorUnitFragment)object;
      // A mismatch in key presence, unit or action id makes the two actions unequal.
      if (arguments.containsKey("outdoorUnit") != that.arguments.containsKey("outdoorUnit")) {
        return false;
      }
      if (getOutdoorUnit() != null ? !getOutdoorUnit().equals(that.getOutdoorUnit()) : that.getOutdoorUnit() != null) {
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
      result = 31 * result + (getOutdoorUnit() != null ? getOutdoorUnit().hashCode() : 0);
      // Adds the fixed action id after the unit hash, so two outdoor actions with equal units
      // always hash alike.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEquipmentFragmentToOutdoorUnitFragment(actionId=" + getActionId() + "){"
          + "outdoorUnit=" + getOutdoorUnit()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation-graph action from the equipment screen to the outdoor unit
      // screen.
      return R.id.action_equipmentFragment_to_outdoorUnitFragment;
    }
  }
}
