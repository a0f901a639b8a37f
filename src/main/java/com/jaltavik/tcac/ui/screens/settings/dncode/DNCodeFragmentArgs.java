/*
 * Holds the single required navigation argument for the DN code screen, a BaseUnit stored under
 * the key "unit". fromBundle reads it back from the Bundle a destination receives, toBundle writes
 * it out again, and Builder assembles a new instance or a copy of an existing one. All three share
 * a raw HashMap keyed by argument name. Every path that writes the value rejects null, so a parsed
 * or built instance carries a non-null unit.
 */
package com.jaltavik.tcac.ui.screens.settings.dncode;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import by.melvono.blemodule.models.BaseUnit;

import java.io.Serializable;
import java.util.HashMap;

public class DNCodeFragmentArgs implements NavArgs {
  /**
   * The casts on read rely on nothing but a BaseUnit ever being stored under "unit".
   */
  private final HashMap arguments = new HashMap();

  private DNCodeFragmentArgs() {
  }

  private DNCodeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static DNCodeFragmentArgs fromBundle(Bundle bundle) {
    DNCodeFragmentArgs __result = new DNCodeFragmentArgs();
    // Setting the class loader first lets the Bundle unmarshal the app's BaseUnit class when get
    // is called below.
    bundle.setClassLoader(DNCodeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("unit")) {
      // The check is on the class, not the value, so for a given BaseUnit it takes the same branch
      // on every call; a missing key or a null value both end in IllegalArgumentException.
      if (Parcelable.class.isAssignableFrom(BaseUnit.class) || Serializable.class.isAssignableFrom(BaseUnit.class)) {
        BaseUnit unit = (BaseUnit) bundle.get("unit");
        if (unit == null) {
          throw new IllegalArgumentException("Argument \"unit\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("unit", unit);
      } else {
        throw new UnsupportedOperationException(BaseUnit.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"unit\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public BaseUnit getUnit() {
    return (BaseUnit) arguments.get("unit");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("unit")) {
      BaseUnit unit = (BaseUnit) arguments.get("unit");
      // A null value goes to putParcelable, which stores a null entry; otherwise the unit is
      // written as Parcelable when BaseUnit implements it, else as Serializable.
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

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    DNCodeFragmentArgs that = (DNCodeFragmentArgs)object;
    // Equal when both hold or both lack the key and their units match by BaseUnit.equals, with two
    // nulls counting as equal.
    if (arguments.containsKey("unit") != that.arguments.containsKey("unit")) {
      return false;
    }
    if (getUnit() != null ? !getUnit().equals(that.getUnit()) : that.getUnit() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hashes the unit alone with the 31-multiplier pattern, so equal units give equal hashes,
    // matching equals.
    result = 31 * result + (getUnit() != null ? getUnit().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DNCodeFragmentArgs{"
        + "unit=" + getUnit()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(BaseUnit unit) {
      if (unit == null) {
        throw new IllegalArgumentException("Argument \"unit\" is marked as non-null but was passed a null value.");}
      this.arguments.put("unit", unit);
    }

    /**
     * Copies the original's map entries, so later setUnit calls on this builder leave the original
     * unchanged.
     */
    public Builder(DNCodeFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public DNCodeFragmentArgs build() {
      DNCodeFragmentArgs result = new DNCodeFragmentArgs(arguments);
      return result;
    }

    public Builder setUnit(BaseUnit unit) {
      if (unit == null) {
        throw new IllegalArgumentException("Argument \"unit\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("unit", unit);
      return this;
    }

    @SuppressWarnings("unchecked")
    public BaseUnit getUnit() {
      return (BaseUnit) arguments.get("unit");
    }
  }
}
