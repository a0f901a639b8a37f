/*
 * Holds the three views of the item_wifi_mac_address layout, a radio button and two text views, as
 * final fields. It creates the binding by inflating that layout or by binding a view that already
 * contains it. It declares no model variable, so callers fill the views directly through these
 * fields. The shorter inflate and bind overloads forward to the deprecated ones with
 * DataBindingUtil's default component.
 */
package com.jaltavik.tcac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

public abstract class ItemWifiMacAddressBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton rbMacAddress;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtController;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtMacAddress;

    /**
     * The three views arrive in the same order as the fields: radio button, controller text, then
     * address text.
     */
    protected ItemWifiMacAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatRadioButton rbMacAddress, androidx.appcompat.widget.AppCompatTextView txtController
        , androidx.appcompat.widget.AppCompatTextView txtMacAddress
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rbMacAddress = rbMacAddress;
        this.txtController = txtController;
        this.txtMacAddress = txtMacAddress;
    }
    @NonNull
    public static ItemWifiMacAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWifiMacAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_wifi_mac_address into root and returns the binding for it;
        // attachToRoot decides whether the row is added to root.
        return androidx.databinding.ViewDataBinding.<ItemWifiMacAddressBinding>inflateInternal(inflater, R.layout.item_wifi_mac_address, root, attachToRoot, component);
    }
    @NonNull
    public static ItemWifiMacAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWifiMacAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemWifiMacAddressBinding>inflateInternal(inflater, R.layout.item_wifi_mac_address, null, false, component);
    }
    @NonNull
    public static ItemWifiMacAddressBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWifiMacAddressBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from item_wifi_mac_address and returns the binding for that
        // layout cast to this type.
        return (ItemWifiMacAddressBinding)bind(component, view, R.layout.item_wifi_mac_address);
    }
}
