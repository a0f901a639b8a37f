/*
 * Binds a NetLog to a row of three TextViews inside a LinearLayout. No view has an id mapping, so
 * mapBindings finds all four slots by their tags, and the constructor keeps them as private
 * fields. setModel stores the model, sets flag 0x1 and requests a rebind. executeBindings reads
 * time, path, content and isShowContent under mask 0x3 and writes the three texts and the content
 * visibility. The base class receives no view fields, so callers see these TextViews only through
 * the model.
 */
package com.jaltavik.tcac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

/**
 * Shows a NetLog: time, path, and the content only while model.isShowContent is set.
 */
public class ItemsNetLogBindingImpl extends ItemsNetLogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A null id map means every bound view is located by tag alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemsNetLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 and the three TextViews at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemsNetLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        // Each tag is cleared once its view is captured, and setRootTag then ties root to this
        // binding.
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidate; it falls inside the 0x3 mask, so the first pass
                // writes all views even with no model.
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
        // Only variable id 1 is accepted and cast to NetLog; another type throws
        // ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setModel((com.jaltavik.tcac.logout.NetLog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.jaltavik.tcac.logout.NetLog Model) {
        this.mModel = Model;
        synchronized(this) {
            // Or-ing keeps a pending full invalidate (0x2) while adding the model flag.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // The view update waits for the queued rebind; notifyPropertyChanged(1) runs first, so
        // listeners hear of the change before the views are redrawn.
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
        java.lang.String modelTime = null;
        java.lang.String modelPath = null;
        java.lang.String modelContent = null;
        int modelIsShowContentViewVISIBLEViewGONE = 0;
        com.jaltavik.tcac.logout.NetLog model = mModel;

        // A new model (0x1) or a full invalidate (0x2) recomputes all four values.
        if ((dirtyFlags & 0x3L) != 0) {

                // isShowContent is read directly with no safeUnbox, and each getter's value goes
                // to the views unchanged.
                if (model != null) {
                    // read model.time
                    modelTime = model.getTime();
                    // read model.path
                    modelPath = model.getPath();
                    // read model.content
                    modelContent = model.getContent();
                    // read model.isShowContent ? View.VISIBLE : View.GONE
                    modelIsShowContentViewVISIBLEViewGONE = ((model.isShowContent()) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                else {
                    // With no model, all three texts become null and the content view is hidden.
                    modelIsShowContentViewVISIBLEViewGONE = android.view.View.GONE;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelPath);
            // The content text is set even while it is hidden, so toggling only its visibility
            // later shows the current content.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelContent);
            // Example: a log with isShowContent false shows time and path, with the content view
            // GONE; true makes it VISIBLE.
            this.mboundView3.setVisibility(modelIsShowContentViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
