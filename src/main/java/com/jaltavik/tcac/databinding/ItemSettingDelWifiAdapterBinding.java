/*
 * Binds the item_setting_del_wifi_adapter layout to a single String model and exposes no view
 * fields. getModel returns mModel as it is, while storing a value and any rebind are left to a
 * subclass's setModel. The static inflate and bind overloads create or attach the binding, and
 * they fill in DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.jaltavik.tcac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

public abstract class ItemSettingDelWifiAdapterBinding extends ViewDataBinding {
  /**
   * Null until assigned. As a String it cannot change after it is stored, so getModel can return
   * it directly.
   */
  @Bindable
  protected String mModel;

  protected ItemSettingDelWifiAdapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, so storing the value and requesting a rebind belong to the subclass.
   */
  public abstract void setModel(@Nullable String model);

  @Nullable
  public String getModel() {
    return mModel;
  }

  @NonNull
  public static ItemSettingDelWifiAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the row joins root or only takes
    // layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemSettingDelWifiAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSettingDelWifiAdapterBinding>inflateInternal(inflater, R.layout.item_setting_del_wifi_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingDelWifiAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static ItemSettingDelWifiAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller adds the returned root view.
    return ViewDataBinding.<ItemSettingDelWifiAdapterBinding>inflateInternal(inflater, R.layout.item_setting_del_wifi_adapter, null, false, component);
  }

  public static ItemSettingDelWifiAdapterBinding bind(@NonNull View view) {
    // Forwards with the default component to the overload that casts.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static ItemSettingDelWifiAdapterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from item_setting_del_wifi_adapter instead of creating a new
    // one.
    return (ItemSettingDelWifiAdapterBinding)bind(component, view, R.layout.item_setting_del_wifi_adapter);
  }
}
