/*
 * Exposes the views of the item_wifi_room layout as final fields: a ConstraintLayout root, a name
 * text, a room icon, a menu icon and a selected icon. It also keeps a bindable
 * RoomsNewAdapter.Data model. Instances come from the inflate overloads, which inflate that
 * layout, or from bind on an already inflated view; overloads without a component pass
 * DataBindingUtil's default one. The model is stored by the subclass's setModel and read back
 * unchanged through getModel.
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
import com.jaltavik.tcac.ui.screens.wifi.adapter.RoomsNewAdapter;

public abstract class ItemWifiRoomBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cnstrRoot;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icMenu;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icSelected;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView wifiRoomImgIcon;
    @Bindable
    protected RoomsNewAdapter.Data mModel;

    /**
     * Five views in field order: root, menu icon, selected icon, name text, room icon.
     */
    protected ItemWifiRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout cnstrRoot, androidx.appcompat.widget.AppCompatImageView icMenu
        , androidx.appcompat.widget.AppCompatImageView icSelected, androidx.appcompat.widget.AppCompatTextView txtName
        , androidx.appcompat.widget.AppCompatImageView wifiRoomImgIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cnstrRoot = cnstrRoot;
        this.icMenu = icMenu;
        this.icSelected = icSelected;
        this.txtName = txtName;
        this.wifiRoomImgIcon = wifiRoomImgIcon;
    }
    /**
     * Left to the concrete binding, which decides how a new model is stored and redrawn.
     */
    public abstract void setModel(@Nullable RoomsNewAdapter.Data model);
    @Nullable
    public RoomsNewAdapter.Data getModel() {
        return mModel;
    }
    @NonNull
    public static ItemWifiRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWifiRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemWifiRoomBinding>inflateInternal(inflater, R.layout.item_wifi_room, root, attachToRoot, component);
    }
    @NonNull
    public static ItemWifiRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWifiRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no parent layout params are applied; the caller attaches
        // the root to a list or container itself.
        return androidx.databinding.ViewDataBinding.<ItemWifiRoomBinding>inflateInternal(inflater, R.layout.item_wifi_room, null, false, component);
    }
    @NonNull
    public static ItemWifiRoomBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWifiRoomBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from item_wifi_room, cast to this type.
        return (ItemWifiRoomBinding)bind(component, view, R.layout.item_wifi_room);
    }
}
