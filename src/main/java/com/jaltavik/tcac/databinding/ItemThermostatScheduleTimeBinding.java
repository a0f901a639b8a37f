/*
 * Exposes the seven views of the item_thermostat_schedule_time layout as final fields, holds a
 * bindable ThermostatScheduleTimeAdapter.Data model, and creates instances. The inflate overloads
 * inflate that layout through inflateInternal, while bind wraps a view that already holds it. The
 * shorter overloads just forward DataBindingUtil's default component. A subclass passes the views
 * into the constructor and implements setModel, which must store the model in mModel for getModel
 * to return it.
 */
package com.jaltavik.tcac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;
import com.jaltavik.tcac.ui.screens.wifi.adapter.ThermostatScheduleTimeAdapter;
import com.jaltavik.tcac.ui.view.CheckImgView;

public abstract class ItemThermostatScheduleTimeBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView fragmentSchedueTimeIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView hrvIcon;
    @NonNull
    public final TextView itemThermostatScheduleTimeContent;
    @NonNull
    public final CheckImgView itemThermostatScheduleTimeImgCheck;
    @NonNull
    public final ImageView itemThermostatScheduleTimeImgMore;
    @NonNull
    public final TextView itemThermostatScheduleTimeImgTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout thermostatScheduleTimeRoot;
    /**
     * Protected so the subclass can read it when binding; getModel returns it as is, which is null
     * until a model is set.
     */
    @Bindable
    protected ThermostatScheduleTimeAdapter.Data mModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The NonNull field
     * annotations expect every view argument to be present.
     */
    protected ItemThermostatScheduleTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView fragmentSchedueTimeIcon
        , androidx.appcompat.widget.AppCompatImageView hrvIcon
        , TextView itemThermostatScheduleTimeContent
        , CheckImgView itemThermostatScheduleTimeImgCheck
        , ImageView itemThermostatScheduleTimeImgMore
        , TextView itemThermostatScheduleTimeImgTitle
        , androidx.constraintlayout.widget.ConstraintLayout thermostatScheduleTimeRoot
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentSchedueTimeIcon = fragmentSchedueTimeIcon;
        this.hrvIcon = hrvIcon;
        this.itemThermostatScheduleTimeContent = itemThermostatScheduleTimeContent;
        this.itemThermostatScheduleTimeImgCheck = itemThermostatScheduleTimeImgCheck;
        this.itemThermostatScheduleTimeImgMore = itemThermostatScheduleTimeImgMore;
        this.itemThermostatScheduleTimeImgTitle = itemThermostatScheduleTimeImgTitle;
        this.thermostatScheduleTimeRoot = thermostatScheduleTimeRoot;
    }
    /**
     * Declared abstract so each subclass can mark itself dirty and schedule a rebind when the
     * model changes.
     */
    public abstract void setModel(@Nullable ThermostatScheduleTimeAdapter.Data model);
    @Nullable
    public ThermostatScheduleTimeAdapter.Data getModel() {
        return mModel;
    }
    @NonNull
    public static ItemThermostatScheduleTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form with the default component. root supplies layout
        // params and, when attachToRoot is true, the parent the row is added to.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemThermostatScheduleTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemThermostatScheduleTimeBinding>inflateInternal(inflater, R.layout.item_thermostat_schedule_time, root, attachToRoot, component);
    }
    @NonNull
    public static ItemThermostatScheduleTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, since the overload below passes null and
        // false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemThermostatScheduleTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemThermostatScheduleTimeBinding>inflateInternal(inflater, R.layout.item_thermostat_schedule_time, null, false, component);
    }
    @NonNull
    public static ItemThermostatScheduleTimeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemThermostatScheduleTimeBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view already inflated from item_thermostat_schedule_time and
        // casts it to this type.
        return (ItemThermostatScheduleTimeBinding)bind(component, view, R.layout.item_thermostat_schedule_time);
    }
}
