/*
 * Wraps the item_week layout together with a bindable Constants.Week model, and offers inflate and
 * bind factories for that layout. No view fields are exposed, so callers reach the view through
 * getRoot. setModel is left for the subclass to implement.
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
import com.jaltavik.tcac.configs.Constants;

public abstract class ItemWeekBinding extends ViewDataBinding {
    /**
     * Set only through the subclass's setModel; getModel returns null until then.
     */
    @Bindable
    protected Constants.Week mModel;

    /**
     * No view parameters, because this binding exposes no named views.
     */
    protected ItemWeekBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setModel(@Nullable Constants.Week model);
    @Nullable
    public Constants.Week getModel() {
        return mModel;
    }
    @NonNull
    public static ItemWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemWeekBinding>inflateInternal(inflater, R.layout.item_week, root, attachToRoot, component);
    }
    @NonNull
    public static ItemWeekBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach; the caller adds the returned root itself.
        return androidx.databinding.ViewDataBinding.<ItemWeekBinding>inflateInternal(inflater, R.layout.item_week, null, false, component);
    }
    @NonNull
    public static ItemWeekBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWeekBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses a view already inflated from item_week and casts its binding to this type.
        return (ItemWeekBinding)bind(component, view, R.layout.item_week);
    }
}
