/*
 * Gives typed access to four views of the item_schedule_devices_child layout: a TimeProgressView,
 * a name TextView, a ConstraintLayout and a CheckImgView. No bindable variables are declared, so
 * whoever holds the binding updates these views itself. The inflate overloads differ in whether a
 * parent and an attach flag are given, and those without a component take
 * DataBindingUtil.getDefaultComponent(). The bind overloads wrap a view that is already inflated.
 */
package com.jaltavik.tcac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;
import com.jaltavik.tcac.ui.view.CheckImgView;
import com.jaltavik.tcac.ui.view.TimeProgressView;

public abstract class ItemScheduleDevicesChildBinding extends ViewDataBinding {
  @NonNull
  public final TimeProgressView devicesChildTimeProgressView;

  @NonNull
  public final TextView schedueDevicesCheckName;

  @NonNull
  public final ConstraintLayout schedueDevicesConAllAc;

  @NonNull
  public final CheckImgView scheduleDevicesCheckAllAc;

  /**
   * Parameters follow the field order. ItemScheduleDevicesChildBindingImpl fills them from slots
   * 3, 2, 0 and 1 of its mapped array, in that order.
   */
  protected ItemScheduleDevicesChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TimeProgressView devicesChildTimeProgressView,
      TextView schedueDevicesCheckName, ConstraintLayout schedueDevicesConAllAc,
      CheckImgView scheduleDevicesCheckAllAc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devicesChildTimeProgressView = devicesChildTimeProgressView;
    this.schedueDevicesCheckName = schedueDevicesCheckName;
    this.schedueDevicesConAllAc = schedueDevicesConAllAc;
    this.scheduleDevicesCheckAllAc = scheduleDevicesCheckAllAc;
  }

  @NonNull
  public static ItemScheduleDevicesChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. The parent supplies layout parameters, and
    // attachToRoot decides whether the row is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemScheduleDevicesChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both this overload and the parentless one below reach inflateInternal with
    // R.layout.item_schedule_devices_child; they differ only in the parent and the attach flag.
    return ViewDataBinding.<ItemScheduleDevicesChildBinding>inflateInternal(inflater, R.layout.item_schedule_devices_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScheduleDevicesChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemScheduleDevicesChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: root is null and attachToRoot is false, so the caller places the
    // returned root view.
    return ViewDataBinding.<ItemScheduleDevicesChildBinding>inflateInternal(inflater, R.layout.item_schedule_devices_child, null, false, component);
  }

  public static ItemScheduleDevicesChildBinding bind(@NonNull View view) {
    // Uses the default component and forwards to the overload that casts the result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static ItemScheduleDevicesChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view of item_schedule_devices_child instead of inflating a new one.
    return (ItemScheduleDevicesChildBinding)bind(component, view, R.layout.item_schedule_devices_child);
  }
}
