/*
 * Carries the name string the success screen in the other-device pairing flow receives under the
 * key "name". fromBundle requires the key and a non-null string. toBundle writes it back with
 * putString. Builder creates or edits a value, and build copies its map into a new object.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PairOtherSuccessAddFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PairOtherSuccessAddFragmentArgs() {
  }

  private PairOtherSuccessAddFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PairOtherSuccessAddFragmentArgs fromBundle(Bundle bundle) {
    PairOtherSuccessAddFragmentArgs __result = new PairOtherSuccessAddFragmentArgs();
    bundle.setClassLoader(PairOtherSuccessAddFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("name")) {
      String name;
      // getString gives null both for a stored null and for a value that is not a String, so both
      // fail the check below.
      name = bundle.getString("name");
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("name", name);
    } else {
      // There is no default, so a Bundle without "name" cannot produce an object at all.
      throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getName() {
    return (String) arguments.get("name");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("name")) {
      String name = (String) arguments.get("name");
      // Written with putString, which is exactly what fromBundle reads back.
      __result.putString("name", name);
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
    PairOtherSuccessAddFragmentArgs that = (PairOtherSuccessAddFragmentArgs) object;
    // Equal only when both have the key and the names are equal as strings.
    if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
      return false;
    }
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hash of one field: 31 + name.hashCode().
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PairOtherSuccessAddFragmentArgs{"
        + "name=" + getName()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PairOtherSuccessAddFragmentArgs original) {
      // Copies the entries, so the builder can change the name without touching original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
    }

    @NonNull
    public PairOtherSuccessAddFragmentArgs build() {
      // The map is copied by the constructor, so the result does not change with the builder.
      PairOtherSuccessAddFragmentArgs result = new PairOtherSuccessAddFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }
  }
}
