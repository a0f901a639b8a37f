/*
 * Exposes the menu icon, the title text and the divider view of the item_rooms_build layout, plus
 * static ways to inflate or bind it. No variables are declared, so the caller fills in the title
 * and handles the icon through the public fields. Each overload that lacks a component looks up
 * DataBindingUtil.getDefaultComponent() and delegates to the overload that takes one.
 */
package com.jaltavik.tcac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

public abstract class ItemRoomsBuildBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icMenu;

  @NonNull
  public final TextView roomBuildTxtTitle;

  @NonNull
  public final View roomsBuildLine;

  /**
   * Takes the views already located in the layout and stores each in its final field.
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ItemRoomsBuildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icMenu, TextView roomBuildTxtTitle, View roomsBuildLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icMenu = icMenu;
    this.roomBuildTxtTitle = roomBuildTxtTitle;
    this.roomsBuildLine = roomsBuildLine;
  }

  @NonNull
  public static ItemRoomsBuildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemRoomsBuildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate path ends here or in the parentless variant below, and both use
    // R.layout.item_rooms_build.
    return ViewDataBinding.<ItemRoomsBuildBinding>inflateInternal(inflater, R.layout.item_rooms_build, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomsBuildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemRoomsBuildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the row is created without a parent and is not attached to one.
    return ViewDataBinding.<ItemRoomsBuildBinding>inflateInternal(inflater, R.layout.item_rooms_build, null, false, component);
  }

  public static ItemRoomsBuildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static ItemRoomsBuildBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast works only if the view came from item_rooms_build.
    return (ItemRoomsBuildBinding)bind(component, view, R.layout.item_rooms_build);
  }
}
