/*
 * Abstract binding for the items_net_log row that holds a NetLog model and no direct view fields.
 * setModel is left to a subclass, which decides how the model reaches the views; getModel only
 * returns the last stored value. The static inflate and bind overloads add DataBindingUtil's
 * default component and pass on to deprecated overloads, which call the library with
 * R.layout.items_net_log.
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
 * Binding for items_net_log: one logged request (NetLog) per row.
 */
public abstract class ItemsNetLogBinding extends ViewDataBinding {
    @Bindable
    protected com.jaltavik.tcac.logout.NetLog mModel;

    /**
     * Takes no view arguments, because every view of this layout is reached only through binding
     * expressions in the subclass.
     */
    protected ItemsNetLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The subclass must assign mModel so that getModel returns the same object that was bound.
     */
    public abstract void setModel(@Nullable com.jaltavik.tcac.logout.NetLog model);
    @Nullable
    public com.jaltavik.tcac.logout.NetLog getModel() {
        return mModel;
    }
    @NonNull
    public static ItemsNetLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemsNetLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated row is added to root;
        // otherwise the caller attaches it.
        return androidx.databinding.ViewDataBinding.<ItemsNetLogBinding>inflateInternal(inflater, R.layout.items_net_log, root, attachToRoot, component);
    }
    @NonNull
    public static ItemsNetLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemsNetLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false return a detached root.
        return androidx.databinding.ViewDataBinding.<ItemsNetLogBinding>inflateInternal(inflater, R.layout.items_net_log, null, false, component);
    }
    @NonNull
    public static ItemsNetLogBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemsNetLogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from items_net_log; a view from another layout
        // yields a different binding type and the cast fails.
        return (ItemsNetLogBinding)bind(component, view, R.layout.items_net_log);
    }
}
