/*
 * Carries the single required dealer_info argument, a DealerInfoView, into the add-user-info
 * screen as an androidx NavArgs object. fromBundle reads it from an incoming Bundle and throws
 * when the key is absent, while toBundle writes it back under the same key, so a round trip keeps
 * the value. Builder creates new instances or copies existing ones. Each instance holds its value
 * in a private map keyed by the argument name, which equals, hashCode and toString read through
 * getDealerInfo.
 */
package com.jaltavik.tcac.ui.screens.support.user;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.jaltavik.tcac.models.local.DealerInfoView;

import java.io.Serializable;
import java.util.HashMap;

public class AddUserInfoFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AddUserInfoFragmentArgs() {
  }

  private AddUserInfoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AddUserInfoFragmentArgs fromBundle(Bundle bundle) {
    AddUserInfoFragmentArgs __result = new AddUserInfoFragmentArgs();
    // Sets the class loader before reading so the Bundle can rebuild the DealerInfoView stored
    // under dealer_info.
    bundle.setClassLoader(AddUserInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("dealer_info")) {
      DealerInfoView dealerInfo;
      // Checks the declared class, not the value: if DealerInfoView were neither Parcelable nor
      // Serializable, every call would fail here even with the key present.
      if (Parcelable.class.isAssignableFrom(DealerInfoView.class) || Serializable.class.isAssignableFrom(DealerInfoView.class)) {
        dealerInfo = (DealerInfoView) bundle.get("dealer_info");
      } else {
        throw new UnsupportedOperationException(DealerInfoView.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("dealer_info", dealerInfo);
    } else {
      // A missing key is an error rather than a null value; a key that is present but holds null
      // is accepted and stored as null.
      throw new IllegalArgumentException("Required argument \"dealer_info\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public DealerInfoView getDealerInfo() {
    return (DealerInfoView) arguments.get("dealer_info");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("dealer_info")) {
      DealerInfoView dealerInfo = (DealerInfoView) arguments.get("dealer_info");
      // A null value takes the Parcelable branch, so the key is still written, holding null,
      // rather than dropped.
      if (Parcelable.class.isAssignableFrom(DealerInfoView.class) || dealerInfo == null) {
        __result.putParcelable("dealer_info", (Parcelable) Parcelable.class.cast(dealerInfo));
      } else if (Serializable.class.isAssignableFrom(DealerInfoView.class)) {
        __result.putSerializable("dealer_info", (Serializable) Serializable.class.cast(dealerInfo));
      } else {
        throw new UnsupportedOperationException(DealerInfoView.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings("CheckResult")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AddUserInfoFragmentArgs that = (AddUserInfoFragmentArgs) object;
    // Presence is compared before value, so two instances differ when only one holds the key, even
    // though getDealerInfo returns null for both.
    if (arguments.containsKey("dealer_info") != that.arguments.containsKey("dealer_info")) {
      return false;
    }
    if (getDealerInfo() != null ? !getDealerInfo().equals(that.getDealerInfo()) : that.getDealerInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1, so a null dealer info hashes to 31.
    result = 31 * result + (getDealerInfo() != null ? getDealerInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddUserInfoFragmentArgs{"
        + "dealerInfo=" + getDealerInfo()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(DealerInfoView dealerInfo) {
      this.arguments.put("dealer_info", dealerInfo);
    }

    /**
     * Copies the original's map, so setDealerInfo on this builder leaves the original untouched.
     */
    public Builder(AddUserInfoFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public AddUserInfoFragmentArgs build() {
      // The constructor copies the builder's map, so later setDealerInfo calls on this builder do
      // not change the instance already built.
      AddUserInfoFragmentArgs result = new AddUserInfoFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setDealerInfo(@SuppressWarnings("unused @NonNull") DealerInfoView dealerInfo) {
      arguments.put("dealer_info", dealerInfo);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public DealerInfoView getDealerInfo() {
      return (DealerInfoView) arguments.get("dealer_info");
    }
  }
}
