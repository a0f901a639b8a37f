/*
 * Binds a RoomsNewAdapter.Data model to a row whose root is a ConstraintLayout. mapBindings fills
 * five slots: 0 is the root, 1 and 2 are the name text and the selected icon, found through their
 * tags, and 3 and 4 are the menu and room icons, found by id. setModel stores the model, sets flag
 * 0x1 and requests a rebind. executeBindings then reads the name and check under mask 0x3, which
 * covers both a new model and a full invalidate. Only txtName and icSelected are written; the
 * other views are left to the caller.
 */
package com.jaltavik.tcac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

/**
 * Shows a room or device row: model.name, and the selected mark while model.check is true.
 */
public class ItemWifiRoomBindingImpl extends ItemWifiRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 3 and 4 are id-mapped; slots 1 and 2 carry expressions and are found by tag,
        // so they are absent from this map.
        sViewsWithIds.put(R.id.ic_menu, 3);
        sViewsWithIds.put(R.id.wifi_room_img_icon, 4);
    }

    public ItemWifiRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0, the two expression views at 1 and 2, and the two id views at 3
        // and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemWifiRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up with the parent's parameter order: root, menu icon from slot 3,
        // selected icon from slot 2, name from slot 1, then the room icon from slot 4.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.cnstrRoot.setTag(null);
        this.icSelected.setTag(null);
        // The tags of the root and both expression views are cleared once mapBindings has used
        // them, then setRootTag ties root to this binding.
        this.txtName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) stands for a full invalidate; it falls inside the 0x3 mask, so the
                // first pass writes both views even before a model is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; its value is cast to RoomsNewAdapter.Data, so an object
        // of another type throws ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setModel((com.jaltavik.tcac.ui.screens.wifi.adapter.RoomsNewAdapter.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.jaltavik.tcac.ui.screens.wifi.adapter.RoomsNewAdapter.Data Model) {
        // The reference is stored before the flag is set, so the next executeBindings reads this
        // model; null is allowed and clears the row.
        this.mModel = Model;
        synchronized(this) {
            // Or-ing in flag 0 keeps a pending full invalidate (0x2) if there is one.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(1) informs property listeners before the rebind is queued;
        // requestRebind itself does not bind at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelCheck = false;
        int modelCheckViewVISIBLEViewGONE = 0;
        com.jaltavik.tcac.ui.screens.wifi.adapter.RoomsNewAdapter.Data model = mModel;

        // 0x3 covers a new model (0x1) and a full invalidate (0x2); either one recomputes both
        // values.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the name stays null and the check stays false, so the row
                // shows no text and hides the selected icon.
                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                    // read model.check
                    androidxDatabindingViewDataBindingSafeUnboxModelCheck = androidx.databinding.ViewDataBinding.safeUnbox(model.getCheck());
                }
                // read model.check ? View.VISIBLE : View.GONE
                modelCheckViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxModelCheck) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.icSelected.setVisibility(modelCheckViewVISIBLEViewGONE);
            // Example: a model with check true and name Kitchen shows Kitchen with the icon
            // VISIBLE; with check null, safeUnbox gives false and the icon is GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, modelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
