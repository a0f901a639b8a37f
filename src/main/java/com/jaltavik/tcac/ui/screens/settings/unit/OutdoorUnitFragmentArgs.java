/*
 * Converts the outdoor unit screen's single required argument, an OutdoorUnit, between a
 * navigation Bundle and a typed object under the key "outdoorUnit". fromBundle reads and checks
 * the entry, toBundle writes it back, and the nested Builder creates instances in code. Every
 * instance holds a non-null unit, because each way of creating one stores a unit or throws.
 */
package com.jaltavik.tcac.ui.screens.settings.unit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import by.melvono.blemodule.models.OutdoorUnit;

import java.io.Serializable;
import java.util.HashMap;

public class OutdoorUnitFragmentArgs implements NavArgs {
  /**
   * Holds arguments by name, and "outdoorUnit" is the only key used. Getters, toBundle, equals and
   * hashCode read it from here.
   */
  private final HashMap arguments = new HashMap();

  private OutdoorUnitFragmentArgs() {
  }

  private OutdoorUnitFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so changes made to the builder after build() do not reach this
    // instance.
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OutdoorUnitFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OutdoorUnitFragmentArgs __result = new OutdoorUnitFragmentArgs();
    // Must come before reading, so the Bundle resolves OutdoorUnit with this app's class loader
    // while unmarshalling.
    bundle.setClassLoader(OutdoorUnitFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("outdoorUnit")) {
      // Tests the declared class rather than the value. A type that is neither Parcelable nor
      // Serializable throws even when the key is present.
      if (Parcelable.class.isAssignableFrom(OutdoorUnit.class) || Serializable.class.isAssignableFrom(OutdoorUnit.class)) {
        OutdoorUnit outdoorUnit = (OutdoorUnit) bundle.get("outdoorUnit");
        if (outdoorUnit == null) {
          throw new IllegalArgumentException("Argument \"outdoorUnit\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("outdoorUnit", outdoorUnit);
      } else {
        throw new UnsupportedOperationException(OutdoorUnit.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // No default exists for this argument, so a Bundle lacking it is rejected.
      throw new IllegalArgumentException("Required argument \"outdoorUnit\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public OutdoorUnit getOutdoorUnit() {
    return (OutdoorUnit) arguments.get("outdoorUnit");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("outdoorUnit")) {
      OutdoorUnit outdoorUnit = (OutdoorUnit) arguments.get("outdoorUnit");
      // When OutdoorUnit implements Parcelable it is stored with putParcelable, and otherwise with
      // putSerializable. fromBundle reads either form through the untyped get.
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OutdoorUnitFragmentArgs that = (OutdoorUnitFragmentArgs) object;
    if (arguments.containsKey("outdoorUnit") != that.arguments.containsKey("outdoorUnit")) {
      return false;
    }
    // Equal when both units are null. Otherwise OutdoorUnit.equals decides.
    if (getOutdoorUnit() != null ? !getOutdoorUnit().equals(that.getOutdoorUnit()) : that.getOutdoorUnit() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a unit hashCode of 9 gives 31 * 1 + 9 = 40, and a null unit gives 31.
    result = 31 * result + (getOutdoorUnit() != null ? getOutdoorUnit().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OutdoorUnitFragmentArgs{"
        + "outdoorUnit=" + getOutdoorUnit()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull OutdoorUnit outdoorUnit) {
      if (outdoorUnit == null) {
        throw new IllegalArgumentException("Argument \"outdoorUnit\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("outdoorUnit", outdoorUnit);
    }

    public Builder(@NonNull OutdoorUnitFragmentArgs original) {
      // Copies the original's map, so the builder starts with its unit and later setOutdoorUnit
      // calls do not change the original.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public OutdoorUnitFragmentArgs build() {
      OutdoorUnitFragmentArgs result = new OutdoorUnitFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOutdoorUnit(@NonNull OutdoorUnit outdoorUnit) {
      if (outdoorUnit == null) {
        throw new IllegalArgumentException("Argument \"outdoorUnit\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier unit and returns this so calls can be chained before build().
      this.arguments.put("outdoorUnit", outdoorUnit);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OutdoorUnit getOutdoorUnit() {
      return (OutdoorUnit) arguments.get("outdoorUnit");
    }
  }
}
