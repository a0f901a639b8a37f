/*
 * Keeps the two edit texts in step with the view model's dnCodeAddress and dnCodeValue LiveData
 * through a set of dirty-flag bits. Setting the view model, a LiveData change or invalidateAll
 * each sets a flag and asks for a rebind. executeBindings then takes and clears the flags under
 * the lock and refreshes only the fields those flags affect. Each time it reads a LiveData it
 * registers it again in its observer slot, so a new view model moves observation to its objects.
 */
package com.jaltavik.tcac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

/**
 * Shows viewmodel.dnCodeAddress and viewmodel.dnCodeValue in the two code fields while the lifecycle owner is active.
 */
public class FragmentDnCodeBindingImpl extends FragmentDnCodeBinding  {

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

    public FragmentDnCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings expects 3 views: the root LinearLayout at 0 and the address and value fields
        // at 1 and 2, the order in which the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentDnCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData observer slots: 0 for dnCodeAddress and 1 for dnCodeValue.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dnCodeAddress.setTag(null);
        this.dnCodeValue.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills both fields even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them; 0x8 alone selects both fields through
                // the 0xd and 0xe masks.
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
        // Only variable id 2 belongs to this layout; any other id returns false, so the caller
        // knows it was not taken.
        if (2 == variableId) {
            setViewmodel((com.jaltavik.tcac.ui.screens.settings.dncode.DnCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.jaltavik.tcac.ui.screens.settings.dncode.DnCodeViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x4 makes the next pass read both LiveData again from the new view model, or clear
            // both fields when it is null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; returning
        // true tells the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDnCodeAddress((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelDnCodeValue((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelDnCodeAddress(androidx.lifecycle.LiveData<java.lang.String> ViewmodelDnCodeAddress, int fieldId) {
        // A LiveData change arrives as field id 0; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDnCodeValue(androidx.lifecycle.LiveData<java.lang.String> ViewmodelDnCodeValue, int fieldId) {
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
            // Reading and clearing under one lock means a change that arrives during this pass
            // sets a fresh flag for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelDnCodeAddressGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelDnCodeAddress = null;
        java.lang.String viewmodelDnCodeValueGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelDnCodeValue = null;
        com.jaltavik.tcac.ui.screens.settings.dncode.DnCodeViewModel viewmodel = mViewmodel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 combined, so the address is refreshed when its LiveData, the
            // view model or everything changed. After only a dnCodeValue change the flags are 0x2,
            // 0x2 & 0xd is 0, and the address field is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.dnCodeAddress
                        viewmodelDnCodeAddress = viewmodel.getDnCodeAddress();
                    }
                    // Registering null drops the old observer, so a null view model stops
                    // observation in slot 0.
                    updateLiveDataRegistration(0, viewmodelDnCodeAddress);


                    // A LiveData with no value yet gives null, which leaves the field empty.
                    if (viewmodelDnCodeAddress != null) {
                        // read viewmodel.dnCodeAddress.getValue()
                        viewmodelDnCodeAddressGetValue = viewmodelDnCodeAddress.getValue();
                    }
            }
            // 0xe is 0x2, 0x4 and 0x8 combined, the same rule for the value field.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.dnCodeValue
                        viewmodelDnCodeValue = viewmodel.getDnCodeValue();
                    }
                    updateLiveDataRegistration(1, viewmodelDnCodeValue);


                    if (viewmodelDnCodeValue != null) {
                        // read viewmodel.dnCodeValue.getValue()
                        viewmodelDnCodeValueGetValue = viewmodelDnCodeValue.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dnCodeAddress, viewmodelDnCodeAddressGetValue);
        }
        // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dnCodeValue, viewmodelDnCodeValueGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.dnCodeAddress
        flag 1 (0x2L): viewmodel.dnCodeValue
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
