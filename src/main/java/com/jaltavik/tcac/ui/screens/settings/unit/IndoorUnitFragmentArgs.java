/*
 * Converts the single required IndoorUnit argument of the indoor unit screen between a typed
 * object and a navigation Bundle. fromBundle validates and reads the "indoorUnit" entry, toBundle
 * writes it out again, and the nested Builder assembles an instance directly. Every instance
 * carries a non-null unit, because each creation path stores one or throws.
 */
package com.jaltavik.tcac.ui.screens.settings.unit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import by.melvono.blemodule.models.IndoorUnit;

import java.io.Serializable;
import java.util.HashMap;

public class IndoorUnitFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its value. Only "indoorUnit" is ever put here, and every other
   * method reads that key.
   */
  private final HashMap arguments = new HashMap();

  private IndoorUnitFragmentArgs() {
  }

  private IndoorUnitFragmentArgs(HashMap argumentsMap) {
    // Takes a copy of the builder's entries, so the built object does not change if the builder is
    // modified afterwards.
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IndoorUnitFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IndoorUnitFragmentArgs __result = new IndoorUnitFragmentArgs();
    // Lets the Bundle load IndoorUnit through this app's class loader when it unmarshals the
    // stored value. It must happen before the get below.
    bundle.setClassLoader(IndoorUnitFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("indoorUnit")) {
      // Decided by the declared class rather than the stored object. A type implementing neither
      // interface is refused even when the key exists.
      if (Parcelable.class.isAssignableFrom(IndoorUnit.class) || Serializable.class.isAssignableFrom(IndoorUnit.class)) {
        IndoorUnit indoorUnit = (IndoorUnit) bundle.get("indoorUnit");
        if (indoorUnit == null) {
          throw new IllegalArgumentException("Argument \"indoorUnit\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("indoorUnit", indoorUnit);
      } else {
        throw new UnsupportedOperationException(IndoorUnit.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The argument has no default, so an absent key throws instead of yielding an instance
      // without a unit.
      throw new IllegalArgumentException("Required argument \"indoorUnit\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public IndoorUnit getIndoorUnit() {
    return (IndoorUnit) arguments.get("indoorUnit");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("indoorUnit")) {
      IndoorUnit indoorUnit = (IndoorUnit) arguments.get("indoorUnit");
      // Parcelable takes priority over Serializable when the type implements both, so the same
      // type is always written the same way.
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    IndoorUnitFragmentArgs that = (IndoorUnitFragmentArgs) object;
    if (arguments.containsKey("indoorUnit") != that.arguments.containsKey("indoorUnit")) {
      return false;
    }
    // Treats two null units as equal and otherwise delegates to IndoorUnit.equals.
    if (getIndoorUnit() != null ? !getIndoorUnit().equals(that.getIndoorUnit()) : that.getIndoorUnit() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with a unit hashCode of 12, the result is 31 * 1 + 12 = 43.
    result = 31 * result + (getIndoorUnit() != null ? getIndoorUnit().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IndoorUnitFragmentArgs{"
        + "indoorUnit=" + getIndoorUnit()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull IndoorUnit indoorUnit) {
      if (indoorUnit == null) {
        throw new IllegalArgumentException("Argument \"indoorUnit\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("indoorUnit", indoorUnit);
    }

    public Builder(@NonNull IndoorUnitFragmentArgs original) {
      // Starts from a copy of the original's entries, so edits made through this builder never
      // reach the original instance.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public IndoorUnitFragmentArgs build() {
      IndoorUnitFragmentArgs result = new IndoorUnitFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIndoorUnit(@NonNull IndoorUnit indoorUnit) {
      if (indoorUnit == null) {
        throw new IllegalArgumentException("Argument \"indoorUnit\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the stored unit and returns the same builder for chaining. A null is rejected
      // as in the constructor.
      this.arguments.put("indoorUnit", indoorUnit);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IndoorUnit getIndoorUnit() {
      return (IndoorUnit) arguments.get("indoorUnit");
    }
  }
}
