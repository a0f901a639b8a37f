/*
 * Builds the concrete binding for the parent row of the schedule device list. mapBindings fills a
 * six-slot array from the inflated tree: slot 0 is the root LinearLayout, and slots 1 to 5 hold
 * the name text, a ConstraintLayout, a CheckImgView, a FrameLayout and a divider View. The
 * constructor passes slots 1 to 5 to the parent in the order of its parameters. No variables are
 * bound, so invalidateAll, hasPendingBindings and executeBindings only set and clear one dirty
 * flag.
 */
package com.jaltavik.tcac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

/**
 * No variables: the adapter fills the name, the check view and the child list itself.
 */
public class ItemScheduleDevicesParentBindingImpl extends ItemScheduleDevicesParentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 5; each slot number must match the cast at the same position in
        // the private constructor.
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.schedue_devices_con_all_ac, 2);
        // Slot 3 is cast to CheckImgView, so the layout must use that class for this id or
        // construction throws ClassCastException.
        sViewsWithIds.put(R.id.schedule_devices_check_all_ac, 3);
        sViewsWithIds.put(R.id.schedule_devices_parent_frame, 4);
        sViewsWithIds.put(R.id.schedule_devices_parent_view_line, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemScheduleDevicesParentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at index 0 plus five id-mapped views; a sixth id would need the count
        // raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemScheduleDevicesParentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.jaltavik.tcac.ui.view.CheckImgView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag after mapping, then calling setRootTag, ties root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0 so the first pass is pending; that pass changes no views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; the all-ones start value is replaced here during
                // construction.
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
            // Accepts every variableId and reports true, but stores nothing, since the layout has
            // no variables.
            return variableSet;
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
            // Takes and clears the flags under the lock; with no expressions to evaluate, the pass
            // ends here.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
