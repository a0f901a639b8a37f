/*
 * Holds the two edit-text fields of the fragment_dn_code layout and the DnCodeViewModel variable
 * they display. Every inflate and bind overload ends in ViewDataBinding with this layout's id, and
 * passes DataBindingUtil's default component when none is given. setViewmodel is abstract, so
 * storing the view model and refreshing the fields falls to the concrete object that those
 * factories return.
 */
package com.jaltavik.tcac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

/**
 * Binding for fragment_dn_code: the DN address and value fields show the view model's values.
 */
public abstract class FragmentDnCodeBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the inflated layout.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText dnCodeAddress;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText dnCodeValue;
    /**
     * Null until setViewmodel is called; getViewmodel returns it as it is.
     */
    @Bindable
    protected com.jaltavik.tcac.ui.screens.settings.dncode.DnCodeViewModel mViewmodel;

    /**
     * _localFieldCount is how many observed values the subclass may register;
     * FragmentDnCodeBindingImpl passes 2, one per field.
     */
    protected FragmentDnCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatEditText dnCodeAddress, androidx.appcompat.widget.AppCompatEditText dnCodeValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dnCodeAddress = dnCodeAddress;
        this.dnCodeValue = dnCodeValue;
    }
    public abstract void setViewmodel(@Nullable com.jaltavik.tcac.ui.screens.settings.dncode.DnCodeViewModel viewmodel);
    @Nullable
    public com.jaltavik.tcac.ui.screens.settings.dncode.DnCodeViewModel getViewmodel() {
        return mViewmodel;
    }
    /**
     * Attaches to root only when attachToRoot is true; otherwise root just supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentDnCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDnCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentDnCodeBinding>inflateInternal(inflater, R.layout.fragment_dn_code, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentDnCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the new root view is left detached.
     */
    @NonNull
    @Deprecated
    public static FragmentDnCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentDnCodeBinding>inflateInternal(inflater, R.layout.fragment_dn_code, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_dn_code instead of inflating a new one.
     */
    @NonNull
    public static FragmentDnCodeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDnCodeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDnCodeBinding)bind(component, view, R.layout.fragment_dn_code);
    }
}
