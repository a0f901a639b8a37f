/*
 * Converts the indoor unit screen's single required argument, an IndoorUnit, between a navigation
 * Bundle and a typed object. fromBundle reads and checks the "indoorUnit" entry, and toBundle
 * writes it back under the same key. The nested Builder creates an instance in code. Each instance
 * holds one non-null IndoorUnit, because every path that creates one either stores a unit or
 * throws.
 */
package com.jaltavik.tcac.ui.screens.settings.service;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import by.melvono.blemodule.models.IndoorUnit;

import java.io.Serializable;
import java.util.HashMap;

public class ServiceHistoryFragmentArgs implements NavArgs {
  /**
   * Stores the arguments by name, and "indoorUnit" is the only key. The getters, toBundle, equals
   * and hashCode all read from this map.
   */
  private final HashMap arguments = new HashMap();

  private ServiceHistoryFragmentArgs() {
  }

  /**
   * Copies the entries instead of keeping the caller's map, so a Builder that keeps changing after
   * build() cannot alter this instance.
   */
  private ServiceHistoryFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ServiceHistoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ServiceHistoryFragmentArgs __result = new ServiceHistoryFragmentArgs();
    // Set before reading so the Bundle resolves IndoorUnit with this app's class loader when it
    // unmarshals the stored value.
    bundle.setClassLoader(ServiceHistoryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("indoorUnit")) {
      // The test checks the declared class, not the stored value, so it gives the same answer on
      // every call. A type that is neither Parcelable nor Serializable fails here even when the
      // key is present.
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
      // There is no default to fall back on, so a Bundle without the key is rejected rather than
      // producing an empty instance.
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
      // When the type implements both interfaces, Parcelable wins and the unit is written with
      // putParcelable. fromBundle reads it back through the untyped get either way.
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
    ServiceHistoryFragmentArgs that = (ServiceHistoryFragmentArgs) object;
    if (arguments.containsKey("indoorUnit") != that.arguments.containsKey("indoorUnit")) {
      return false;
    }
    // Two absent units count as equal. Otherwise IndoorUnit.equals decides.
    if (getIndoorUnit() != null ? !getIndoorUnit().equals(that.getIndoorUnit()) : that.getIndoorUnit() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a unit whose hashCode is 5 gives 31 * 1 + 5 = 36, and a null unit gives 31.
    result = 31 * result + (getIndoorUnit() != null ? getIndoorUnit().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ServiceHistoryFragmentArgs{"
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

    public Builder(@NonNull ServiceHistoryFragmentArgs original) {
      // Copies the original's map, so the new builder starts with the same unit and later
      // setIndoorUnit calls leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ServiceHistoryFragmentArgs build() {
      ServiceHistoryFragmentArgs result = new ServiceHistoryFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIndoorUnit(@NonNull IndoorUnit indoorUnit) {
      if (indoorUnit == null) {
        throw new IllegalArgumentException("Argument \"indoorUnit\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier unit. It returns this so calls can be chained before build().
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
