/*
 * Exposes the one ImageView of the item_custom_scene_schedule layout and gives static entry points
 * that either inflate that layout or attach to a view that was already inflated. The short inflate
 * and bind overloads add DataBindingUtil's default component and pass on to their deprecated
 * counterparts. Those call the library's inflateInternal or bind with
 * R.layout.item_custom_scene_schedule, so every path ends in the same library call. The concrete
 * object returned comes from the library's lookup for that layout id, not from this class.
 */
package com.jaltavik.tcac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

/**
 * Binding for item_custom_scene_schedule; it binds no variables.
 */
public abstract class ItemCustomSceneScheduleBinding extends ViewDataBinding {
    /**
     * Final and non-null: assigned once from the constructor argument, so it refers to the same
     * ImageView for the whole life of the binding.
     */
    @NonNull
    public final android.widget.ImageView itemThermostatScheduleTimeImgMore;
    protected ItemCustomSceneScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView itemThermostatScheduleTimeImgMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemThermostatScheduleTimeImgMore = itemThermostatScheduleTimeImgMore;
    }
    @NonNull
    public static ItemCustomSceneScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Only adds the default component, so this overload and the four-argument one produce
        // identical bindings.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCustomSceneScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated layout is added to root;
        // otherwise root only supplies layout parameters or is unused.
        return androidx.databinding.ViewDataBinding.<ItemCustomSceneScheduleBinding>inflateInternal(inflater, R.layout.item_custom_scene_schedule, root, attachToRoot, component);
    }
    @NonNull
    public static ItemCustomSceneScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCustomSceneScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root, which the caller must add
        // to a parent itself.
        return androidx.databinding.ViewDataBinding.<ItemCustomSceneScheduleBinding>inflateInternal(inflater, R.layout.item_custom_scene_schedule, null, false, component);
    }
    @NonNull
    public static ItemCustomSceneScheduleBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCustomSceneScheduleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_custom_scene_schedule; a view from
        // another layout yields a binding of another type and the cast fails.
        return (ItemCustomSceneScheduleBinding)bind(component, view, R.layout.item_custom_scene_schedule);
    }
}
