/*
 * Declares the view holder and the model slot for the item_other_di_do layout, with static ways to
 * obtain one. Each inflate or bind overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. That overload calls into
 * ViewDataBinding with the layout id, and setModel is left for a subclass to supply.
 */
package com.jaltavik.tcac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;
import com.jaltavik.tcac.models.LocalDevices;

public abstract class ItemOtherDiDoBinding extends ViewDataBinding {
  @NonNull
  public final TextView otherDiDoTxtName;

  /**
   * Holds the model that the subclass in this package stores in setModel. getModel returns it as
   * is, and it is null before any model is set.
   */
  @Bindable
  protected LocalDevices mModel;

  protected ItemOtherDiDoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView otherDiDoTxtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otherDiDoTxtName = otherDiDoTxtName;
  }

  public abstract void setModel(@Nullable LocalDevices model);

  @Nullable
  public LocalDevices getModel() {
    return mModel;
  }

  @NonNull
  public static ItemOtherDiDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with a parent. If attachToRoot is true the new row is added to root; otherwise root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemOtherDiDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOtherDiDoBinding>inflateInternal(inflater, R.layout.item_other_di_do, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOtherDiDoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemOtherDiDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the row is created detached and the caller must add the root view
    // itself.
    return ViewDataBinding.<ItemOtherDiDoBinding>inflateInternal(inflater, R.layout.item_other_di_do, null, false, component);
  }

  public static ItemOtherDiDoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static ItemOtherDiDoBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from item_other_di_do instead of inflating a
    // new one.
    return (ItemOtherDiDoBinding)bind(component, view, R.layout.item_other_di_do);
  }
}
