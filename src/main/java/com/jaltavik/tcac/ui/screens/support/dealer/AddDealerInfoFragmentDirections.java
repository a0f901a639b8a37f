/*
 * Builds the navigation requests that leave the add-dealer-info screen: one action to the
 * add-user-info screen carries a DealerInfoView under the key "dealer_info", and the other methods
 * forward the app-wide anywhere actions from AppNavigationDirections. The factory creates the
 * action and setDealerInfo may replace the value. A navigation controller then reads getActionId
 * and getArguments, which copies the stored value into a new Bundle.
 */
package com.jaltavik.tcac.ui.screens.support.dealer;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;
import com.jaltavik.tcac.models.local.DealerInfoView;

import java.io.Serializable;
import java.util.HashMap;

public class AddDealerInfoFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private AddDealerInfoFragmentDirections() {
  }

  /**
   * Hands dealerInfo straight to the nested action, which stores it as given.
   */
  public static ActionAddDealerInfoToAddUserInfoFragment actionAddDealerInfoToAddUserInfoFragment(
      @NonNull DealerInfoView dealerInfo) {
    return new ActionAddDealerInfoToAddUserInfoFragment(dealerInfo);
  }

  /**
   * Each anywhere method forwards unchanged to AppNavigationDirections.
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

  public static class ActionAddDealerInfoToAddUserInfoFragment implements NavDirections {
    /**
     * Only "dealer_info" is put in this map, by the constructor and by setDealerInfo, so every
     * instance holds that key.
     */
    private final HashMap arguments = new HashMap();

    private ActionAddDealerInfoToAddUserInfoFragment(@NonNull DealerInfoView dealerInfo) {
      this.arguments.put("dealer_info", dealerInfo);
    }

    @NonNull
    public ActionAddDealerInfoToAddUserInfoFragment setDealerInfo(@NonNull DealerInfoView dealerInfo) {
      // Overwrites the value and returns this so calls can be chained before navigating; a null
      // passed here is stored as it is.
      this.arguments.put("dealer_info", dealerInfo);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("dealer_info")) {
        DealerInfoView dealerInfo = (DealerInfoView) arguments.get("dealer_info");
        // The branch is chosen by the declared class DealerInfoView, not by the runtime value. A
        // Parcelable type uses putParcelable; otherwise a Serializable one uses putSerializable,
        // and any other type throws here. A null value also takes the first branch and is written
        // as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(DealerInfoView.class) || dealerInfo == null) {
          __outArguments.putParcelable("dealer_info", Parcelable.class.cast(dealerInfo));
        } else if (Serializable.class.isAssignableFrom(DealerInfoView.class)) {
          __outArguments.putSerializable("dealer_info", Serializable.class.cast(dealerInfo));
        } else {
          throw new UnsupportedOperationException(DealerInfoView.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DealerInfoView getDealerInfo() {
      // Casts the stored value back; the result is null only if null was stored.
      return (DealerInfoView) arguments.get("dealer_info");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAddDealerInfoToAddUserInfoFragment that = (ActionAddDealerInfoToAddUserInfoFragment) object;
      if (arguments.containsKey("dealer_info") != that.arguments.containsKey("dealer_info")) {
        return false;
      }
      // Two actions are equal when their dealer info values are equal by equals, or both null, and
      // their action ids match; the ids always match, because getActionId returns a constant.
      if (getDealerInfo() != null ? !getDealerInfo().equals(that.getDealerInfo()) : that.getDealerInfo() != null) {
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
      // With a dealer info hash h and action id A, the result is 31 * (31 + h) + A; a null value
      // counts as h = 0.
      result = 31 * result + (getDealerInfo() != null ? getDealerInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAddDealerInfoToAddUserInfoFragment(actionId=" + getActionId() + "){"
          + "dealerInfo=" + getDealerInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_addDealerInfo_to_AddUserInfoFragment;
    }
  }
}
