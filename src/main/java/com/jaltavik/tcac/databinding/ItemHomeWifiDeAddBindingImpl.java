/*
 * Keeps one text view in step with the name of a LocalDevices model. setModel stores the model,
 * raises dirty bit 0x1 and asks for a rebind. executeBindings later takes the bits and clears them
 * under the lock, then writes the name into the view. The constructor maps the single view and
 * then calls invalidateAll, so a first pass sets the text even before any model arrives.
 */
package com.jaltavik.tcac.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemHomeWifiDeAddBindingImpl extends ItemHomeWifiDeAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemHomeWifiDeAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array from the tagged views under root; slot 0 becomes the
        // text view. No included layouts or id-only views are registered, so both static tables
        // are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemHomeWifiDeAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 replaces the all-ones start value with the full-refresh bit, and the
            // 0x3 mask in executeBindings accepts it just like a model change.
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
            // Id 1 is the model variable, the same id passed to notifyPropertyChanged. A value of
            // another type throws ClassCastException at the cast, and any other id is reported as
            // not set.
            if (1 == variableId) {
                setModel((com.jaltavik.tcac.models.LocalDevices) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.jaltavik.tcac.models.LocalDevices Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        java.lang.String modelData_name = null;
        com.jaltavik.tcac.models.LocalDevices model = mModel;

        // Example: flags are 0x1 after setModel and 0x2 after invalidateAll, and either one ANDed
        // with 0x3 is non-zero. A null model leaves modelData_name null, so the view's text is
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.name
                    modelData_name = model.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, modelData_name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
