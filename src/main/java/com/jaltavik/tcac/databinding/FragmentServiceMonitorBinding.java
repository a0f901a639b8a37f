/*
 * Holds the two text views of the fragment_service_monitor layout and the ServiceMonitorViewModel
 * variable they display. Every inflate and bind overload ends in ViewDataBinding with this
 * layout's id, and passes DataBindingUtil's default component when none is given. setViewmodel is
 * abstract, so storing the view model and refreshing the text falls to the concrete object that
 * those factories return.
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
 * Binding for fragment_service_monitor: the service item and its value show the view model's values.
 */
public abstract class FragmentServiceMonitorBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the inflated layout.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtCodeItem;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtCodeValue;
    /**
     * Null until setViewmodel is called; getViewmodel returns it as it is.
     */
    @Bindable
    protected com.jaltavik.tcac.ui.screens.settings.service.ServiceMonitorViewModel mViewmodel;

    /**
     * _localFieldCount is how many observed values the subclass may register;
     * FragmentServiceMonitorBindingImpl passes 2, one per text view.
     */
    protected FragmentServiceMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView txtCodeItem, androidx.appcompat.widget.AppCompatTextView txtCodeValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtCodeItem = txtCodeItem;
        this.txtCodeValue = txtCodeValue;
    }
    public abstract void setViewmodel(@Nullable com.jaltavik.tcac.ui.screens.settings.service.ServiceMonitorViewModel viewmodel);
    @Nullable
    public com.jaltavik.tcac.ui.screens.settings.service.ServiceMonitorViewModel getViewmodel() {
        return mViewmodel;
    }
    /**
     * Attaches to root only when attachToRoot is true; otherwise root just supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentServiceMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServiceMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentServiceMonitorBinding>inflateInternal(inflater, R.layout.fragment_service_monitor, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentServiceMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the new root view is left detached.
     */
    @NonNull
    @Deprecated
    public static FragmentServiceMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentServiceMonitorBinding>inflateInternal(inflater, R.layout.fragment_service_monitor, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_service_monitor instead of inflating a new one.
     */
    @NonNull
    public static FragmentServiceMonitorBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServiceMonitorBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentServiceMonitorBinding)bind(component, view, R.layout.fragment_service_monitor);
    }
}
