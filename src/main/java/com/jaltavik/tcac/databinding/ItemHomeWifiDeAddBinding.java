/*
 * Binds the item_home_wifi_de_add layout to a LocalDevices model. Every inflate and bind overload
 * ends in ViewDataBinding with this layout's id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A caller first inflates or binds, then calls setModel;
 * setModel is abstract, so a subclass does the storing and view updates.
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
 * Binding for item_home_wifi_de_add: one text view, the root, showing a LocalDevices name.
 */
public abstract class ItemHomeWifiDeAddBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView name;
    /**
     * getModel returns null until this field is assigned; in this class only the abstract setModel
     * takes a model.
     */
    @Bindable
    protected com.jaltavik.tcac.models.LocalDevices mModel;

    protected ItemHomeWifiDeAddBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
    }
    public abstract void setModel(@Nullable com.jaltavik.tcac.models.LocalDevices model);
    @Nullable
    public com.jaltavik.tcac.models.LocalDevices getModel() {
        return mModel;
    }
    /**
     * attachToRoot keeps LayoutInflater's meaning: when true the view is added to root, and when
     * false root only supplies its layout params.
     */
    @NonNull
    public static ItemHomeWifiDeAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * These are the same steps as the three-argument inflate, with a caller-chosen binding
     * component.
     */
    @NonNull
    @Deprecated
    public static ItemHomeWifiDeAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemHomeWifiDeAddBinding>inflateInternal(inflater, R.layout.item_home_wifi_de_add, root, attachToRoot, component);
    }
    @NonNull
    public static ItemHomeWifiDeAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHomeWifiDeAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with false gives a detached view without parent layout params, so the caller
        // must add it to a parent.
        return androidx.databinding.ViewDataBinding.<ItemHomeWifiDeAddBinding>inflateInternal(inflater, R.layout.item_home_wifi_de_add, null, false, component);
    }
    @NonNull
    public static ItemHomeWifiDeAddBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must already be inflated from item_home_wifi_de_add, because bind is given that id
     * and its result is cast to this type.
     */
    @NonNull
    @Deprecated
    public static ItemHomeWifiDeAddBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemHomeWifiDeAddBinding)bind(component, view, R.layout.item_home_wifi_de_add);
    }
}
