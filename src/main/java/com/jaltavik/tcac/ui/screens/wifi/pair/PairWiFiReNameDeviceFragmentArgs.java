/*
 * Carries the MappingResponse that the rename-device screen receives. fromBundle reads it from the
 * incoming Bundle and refuses a missing or null value. toBundle writes it back by the same rules
 * the sending action uses. Builder creates or edits a set of arguments and hands its map to the
 * private constructor, which copies it.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.jaltavik.tcac.models.MappingResponse;

import java.io.Serializable;
import java.util.HashMap;

public class PairWiFiReNameDeviceFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PairWiFiReNameDeviceFragmentArgs() {
  }

  private PairWiFiReNameDeviceFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PairWiFiReNameDeviceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // The empty constructor is used only so fromBundle can fill in the map.
    PairWiFiReNameDeviceFragmentArgs __result = new PairWiFiReNameDeviceFragmentArgs();
    // Lets the Bundle find the app's classes when it unparcels MappingResponse. Without it,
    // reading a Parcelable that came through a parcel can fail to find the class.
    bundle.setClassLoader(PairWiFiReNameDeviceFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("model")) {
      MappingResponse model;
      // The type is checked on the class. The value is then read with bundle.get and cast, so it
      // reads back whichever of the two ways it was stored.
      if (Parcelable.class.isAssignableFrom(MappingResponse.class) || Serializable.class.isAssignableFrom(MappingResponse.class)) {
        model = (MappingResponse) bundle.get("model");
      } else {
        throw new UnsupportedOperationException(MappingResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is refused just like a missing key, so getModel on a
      // result of fromBundle never returns null.
      if (model == null) {
        throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("model", model);
    } else {
      throw new IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MappingResponse getModel() {
    return (MappingResponse) arguments.get("model");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("model")) {
      MappingResponse model = (MappingResponse) arguments.get("model");
      if (Parcelable.class.isAssignableFrom(MappingResponse.class) || model == null) {
        __result.putParcelable("model", (Parcelable) Parcelable.class.cast(model));
      } else if (Serializable.class.isAssignableFrom(MappingResponse.class)) {
        __result.putSerializable("model", (Serializable) Serializable.class.cast(model));
      } else {
        throw new UnsupportedOperationException(MappingResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PairWiFiReNameDeviceFragmentArgs that = (PairWiFiReNameDeviceFragmentArgs) object;
    // Equal only with the same key set and models that are equal by their own equals.
    if (arguments.containsKey("model") != that.arguments.containsKey("model")) {
      return false;
    }
    if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With one field this is 31 + model.hashCode(), or 31 when the model is null.
    result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PairWiFiReNameDeviceFragmentArgs{"
        + "model=" + getModel()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PairWiFiReNameDeviceFragmentArgs original) {
      // Copies the entries, so later changes made through the builder leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull MappingResponse model) {
      if (model == null) {
        throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("model", model);
    }

    @NonNull
    public PairWiFiReNameDeviceFragmentArgs build() {
      // The constructor copies the map, so setModel calls made after build don't change an object
      // that was already built.
      PairWiFiReNameDeviceFragmentArgs result = new PairWiFiReNameDeviceFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setModel(@NonNull MappingResponse model) {
      if (model == null) {
        throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("model", model);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MappingResponse getModel() {
      return (MappingResponse) arguments.get("model");
    }
  }
}
