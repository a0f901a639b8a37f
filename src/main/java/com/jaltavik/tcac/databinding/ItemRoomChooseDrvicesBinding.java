/*
 * Holds the check image and the name text of the item_room_choose_drvices layout and offers static
 * factories for it. No bindable variables are declared, so callers set the image and the text
 * through the two public fields directly. The inflate and bind overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and pass it to the matching overload, which hands the
 * layout id to ViewDataBinding.
 */
package com.jaltavik.tcac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

public abstract class ItemRoomChooseDrvicesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView roomChooseDevicesImgCheck;

  @NonNull
  public final TextView roomChooseDevicesTxtName;

  protected ItemRoomChooseDrvicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView roomChooseDevicesImgCheck, TextView roomChooseDevicesTxtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roomChooseDevicesImgCheck = roomChooseDevicesImgCheck;
    this.roomChooseDevicesTxtName = roomChooseDevicesTxtName;
  }

  @NonNull
  public static ItemRoomChooseDrvicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true the row is added to root; if false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemRoomChooseDrvicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoomChooseDrvicesBinding>inflateInternal(inflater, R.layout.item_room_choose_drvices, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomChooseDrvicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemRoomChooseDrvicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no layout parameters from a container are applied.
    return ViewDataBinding.<ItemRoomChooseDrvicesBinding>inflateInternal(inflater, R.layout.item_room_choose_drvices, null, false, component);
  }

  public static ItemRoomChooseDrvicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static ItemRoomChooseDrvicesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view, which must have been inflated from item_room_choose_drvices.
    return (ItemRoomChooseDrvicesBinding)bind(component, view, R.layout.item_room_choose_drvices);
  }
}
