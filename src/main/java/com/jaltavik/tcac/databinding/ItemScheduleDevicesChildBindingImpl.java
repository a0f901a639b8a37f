/*
 * Maps the four views of the schedule child row into typed fields and does no other binding work.
 * The static table gives slots 1 to 3 by view id, and slot 0 goes to the ConstraintLayout found by
 * its tag. The constructor hands these views to the superclass in its field order. With no
 * variables, the single dirty bit only records that a pass is pending, and executeBindings just
 * clears it.
 */
package com.jaltavik.tcac.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

public class ItemScheduleDevicesChildBindingImpl extends ItemScheduleDevicesChildBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to an array slot: the check view to 1, the name text to 2 and the
        // progress view to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.schedule_devices_check_all_ac, 1);
        sViewsWithIds.put(R.id.schedue_devices_check_name, 2);
        sViewsWithIds.put(R.id.devices_child_time_progress_view, 3);
    }

    public ItemScheduleDevicesChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 4 covers slot 0 plus the three slots mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemScheduleDevicesChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jaltavik.tcac.ui.view.TimeProgressView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.jaltavik.tcac.ui.view.CheckImgView) bindings[1]
            );
        this.schedueDevicesConAllAc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag in the mapping, so a full invalidation and a pending pass
            // are the same state.
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is all the pass does, because no expression reads a variable. After
            // one pass, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
