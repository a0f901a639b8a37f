/*
 * Builds the navigation requests that leave the screen this class serves. One action carries no
 * arguments, one carries an optional DealerInfoView, and the anywhereTo methods forward global
 * actions from AppNavigationDirections. The DealerInfoView action keeps its value in a HashMap. It
 * writes the value into a Bundle as Parcelable or Serializable, depending on which interface the
 * DealerInfoView type implements.
 */
package com.jaltavik.tcac.ui.screens.room.name;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaltavik.tcac.AppNavigationDirections;
import com.jaltavik.tcac.R;
import com.jaltavik.tcac.models.local.DealerInfoView;

import java.io.Serializable;
import java.util.HashMap;

public class NameRoomFragmentDirections {
  private NameRoomFragmentDirections() {
  }

  /**
   * ActionOnlyNavDirections carries only the action id and an empty argument Bundle, which fits an
   * action that takes no arguments.
   */
  public static NavDirections actionNameRoomFragmentToAddDealerInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_nameRoomFragment_to_AddDealerInfoFragment);
  }

  public static ActionNameRoomFragmentToAddUserInfoFragment actionNameRoomFragmentToAddUserInfoFragment(
      @Nullable DealerInfoView dealerInfo) {
    return new ActionNameRoomFragmentToAddUserInfoFragment(dealerInfo);
  }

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

  public static class ActionNameRoomFragmentToAddUserInfoFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * There is no null check here, so a null is stored as an explicit map entry and the
     * "dealer_info" key is always present after construction.
     */
    private ActionNameRoomFragmentToAddUserInfoFragment(@Nullable DealerInfoView dealerInfo) {
      this.arguments.put("dealer_info", dealerInfo);
    }

    public ActionNameRoomFragmentToAddUserInfoFragment setDealerInfo(
        @Nullable DealerInfoView dealerInfo) {
      this.arguments.put("dealer_info", dealerInfo);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("dealer_info")) {
        DealerInfoView dealerInfo = (DealerInfoView) arguments.get("dealer_info");
        // The branch is chosen by the DealerInfoView type, not by the value. If the type
        // implements Parcelable, or the value is null, putParcelable is used, and a null passes
        // because casting null always succeeds. Otherwise Serializable is tried. A type
        // implementing neither throws UnsupportedOperationException when the Bundle is built, not
        // when the action is created.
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
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_nameRoomFragment_to_AddUserInfoFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public DealerInfoView getDealerInfo() {
      // Returns null when null was passed to the factory or to setDealerInfo.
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
      ActionNameRoomFragmentToAddUserInfoFragment that = (ActionNameRoomFragmentToAddUserInfoFragment) object;
      // Both sides always hold the key, so equality comes down to DealerInfoView.equals and the
      // action id.
      if (arguments.containsKey("dealer_info") != that.arguments.containsKey("dealer_info")) {
        return false;
      }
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
      // Relies on DealerInfoView.hashCode agreeing with its equals; otherwise equal actions could
      // hash differently in sets or maps.
      result = 31 * result + (getDealerInfo() != null ? getDealerInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNameRoomFragmentToAddUserInfoFragment(actionId=" + getActionId() + "){"
          + "dealerInfo=" + getDealerInfo()
          + "}";
    }
  }
}
