/*
 * Holds five views of the item_schedule_devices_parent layout: a name text, a ConstraintLayout, a
 * CheckImgView, a FrameLayout and a plain View, each stored once in a final field. No bindable
 * variables are declared, so the code using the binding sets their content directly. The static
 * inflate and bind overloads create or locate the layout. Those without a component obtain
 * DataBindingUtil.getDefaultComponent() and forward to the overload that accepts one.
 */
package com.jaltavik.tcac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;
import com.jaltavik.tcac.ui.view.CheckImgView;

public abstract class ItemScheduleDevicesParentBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  /**
   * Shares its name and type with the field in ItemScheduleDevicesChildBinding. The two classes
   * have no common type other than ViewDataBinding, so each field must be reached through its own
   * binding.
   */
  @NonNull
  public final ConstraintLayout schedueDevicesConAllAc;

  @NonNull
  public final CheckImgView scheduleDevicesCheckAllAc;

  @NonNull
  public final FrameLayout scheduleDevicesParentFrame;

  @NonNull
  public final View scheduleDevicesParentViewLine;

  /**
   * Stores each view as it is passed, and hands _localFieldCount to ViewDataBinding unchanged.
   */
  protected ItemScheduleDevicesParentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView name, ConstraintLayout schedueDevicesConAllAc,
      CheckImgView scheduleDevicesCheckAllAc, FrameLayout scheduleDevicesParentFrame,
      View scheduleDevicesParentViewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.schedueDevicesConAllAc = schedueDevicesConAllAc;
    this.scheduleDevicesCheckAllAc = scheduleDevicesCheckAllAc;
    this.scheduleDevicesParentFrame = scheduleDevicesParentFrame;
    this.scheduleDevicesParentViewLine = scheduleDevicesParentViewLine;
  }

  @NonNull
  public static ItemScheduleDevicesParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. If attachToRoot is true the row is added to root; otherwise
    // root only gives layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemScheduleDevicesParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end in inflateInternal with R.layout.item_schedule_devices_parent; only
    // the parent and the attach flag differ.
    return ViewDataBinding.<ItemScheduleDevicesParentBinding>inflateInternal(inflater, R.layout.item_schedule_devices_parent, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScheduleDevicesParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemScheduleDevicesParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless: a null root and false, so the row is not added to any container.
    return ViewDataBinding.<ItemScheduleDevicesParentBinding>inflateInternal(inflater, R.layout.item_schedule_devices_parent, null, false, component);
  }

  public static ItemScheduleDevicesParentBinding bind(@NonNull View view) {
    // Forwards with the default component to the casting overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static ItemScheduleDevicesParentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for the view, so the view must have come from
    // item_schedule_devices_parent.
    return (ItemScheduleDevicesParentBinding)bind(component, view, R.layout.item_schedule_devices_parent);
  }
}
