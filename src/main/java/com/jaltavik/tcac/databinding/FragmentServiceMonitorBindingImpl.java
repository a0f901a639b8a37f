/*
 * Keeps txtCodeItem and txtCodeValue in step with the view model's serviceCodeItem and
 * serviceCodeValue LiveData through a set of dirty-flag bits. A new view model, a LiveData change
 * or invalidateAll each sets its bit and requests a rebind. executeBindings takes and clears the
 * bits under the lock and updates only the text views those bits select. Each LiveData is
 * registered again in its observer slot whenever it is read, so replacing the view model moves
 * observation to its objects.
 */
package com.jaltavik.tcac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

/**
 * Shows viewmodel.serviceCodeItem and viewmodel.serviceCodeValue while the lifecycle owner is active.
 */
public class FragmentServiceMonitorBindingImpl extends FragmentServiceMonitorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentServiceMonitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings expects 3 views: the root LinearLayout at 0 and the item and value text
        // views at 1 and 2, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentServiceMonitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData observer slots: 0 for serviceCodeItem and 1 for
        // serviceCodeValue.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtCodeItem.setTag(null);
        this.txtCodeValue.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets both texts even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x8 alone, which both the 0xd and 0xe masks include.
                mDirtyFlags = 0x8L;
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
        // Only variable id 2 is handled; any other id returns false, so the caller knows it was
        // not taken.
        if (2 == variableId) {
            setViewmodel((com.jaltavik.tcac.ui.screens.settings.service.ServiceMonitorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.jaltavik.tcac.ui.screens.settings.service.ServiceMonitorViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x4 makes the next pass read both LiveData from the new view model, or clear both
            // texts when it is null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; returning
        // true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelServiceCodeItem((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelServiceCodeValue((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelServiceCodeItem(androidx.lifecycle.LiveData<java.lang.String> ViewmodelServiceCodeItem, int fieldId) {
        // A LiveData change arrives as field id 0; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelServiceCodeValue(androidx.lifecycle.LiveData<java.lang.String> ViewmodelServiceCodeValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock keeps a change that arrives mid-pass as
            // a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelServiceCodeItemGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelServiceCodeItem = null;
        java.lang.String viewmodelServiceCodeValueGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelServiceCodeValue = null;
        com.jaltavik.tcac.ui.screens.settings.service.ServiceMonitorViewModel viewmodel = mViewmodel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines 0x1, 0x4 and 0x8. For example, after only serviceCodeValue changes the
            // flags are 0x2; 0x2 & 0xd is 0, so txtCodeItem keeps its text, while 0x2 & 0xe is not
            // 0, so txtCodeValue is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.serviceCodeItem
                        viewmodelServiceCodeItem = viewmodel.getServiceCodeItem();
                    }
                    // Registering null drops the old observer, so a null view model stops
                    // observation in slot 0.
                    updateLiveDataRegistration(0, viewmodelServiceCodeItem);


                    // A LiveData with no value yet gives null, which leaves the text empty.
                    if (viewmodelServiceCodeItem != null) {
                        // read viewmodel.serviceCodeItem.getValue()
                        viewmodelServiceCodeItemGetValue = viewmodelServiceCodeItem.getValue();
                    }
            }
            // 0xe combines 0x2, 0x4 and 0x8: the value text is refreshed when its LiveData, the
            // view model or everything changed.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.serviceCodeValue
                        viewmodelServiceCodeValue = viewmodel.getServiceCodeValue();
                    }
                    updateLiveDataRegistration(1, viewmodelServiceCodeValue);


                    if (viewmodelServiceCodeValue != null) {
                        // read viewmodel.serviceCodeValue.getValue()
                        viewmodelServiceCodeValueGetValue = viewmodelServiceCodeValue.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCodeItem, viewmodelServiceCodeItemGetValue);
        }
        // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCodeValue, viewmodelServiceCodeValueGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.serviceCodeItem
        flag 1 (0x2L): viewmodel.serviceCodeValue
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
