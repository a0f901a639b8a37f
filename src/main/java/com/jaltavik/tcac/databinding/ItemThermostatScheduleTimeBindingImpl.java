/*
 * Fills one schedule row from a ThermostatScheduleTimeAdapter.Data: the choose flag drives the
 * CheckImgView, the title with start and end time forms one label, and the target goes as text
 * into the content view. Views in slots 0 to 3 are found by their binding tags. The two icons and
 * the more image are found by id through sViewsWithIds, and executeBindings never writes those
 * three. setModel and invalidateAll mark dirty bits under the lock and request a rebind;
 * executeBindings takes the bits, reads the model once, builds the strings and applies them.
 */
package com.jaltavik.tcac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

public class ItemThermostatScheduleTimeBindingImpl extends ItemThermostatScheduleTimeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 4, 5 and 6 of the bindings array, so views with no binding
        // expression are still collected.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hrv_icon, 4);
        sViewsWithIds.put(R.id.fragment_schedue_time_icon, 5);
        sViewsWithIds.put(R.id.item_thermostat_schedule_time_img_more, 6);
    }

    public ItemThermostatScheduleTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 to 3 hold tagged views, and 4 to 6 hold those found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemThermostatScheduleTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: slot 5 is
        // fragmentSchedueTimeIcon and slot 4 is hrvIcon, so swapping the ids above would swap
        // these fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.jaltavik.tcac.ui.view.CheckImgView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Only the four tagged views are cleared, because the three id-mapped views carry no
        // binding tag.
        this.itemThermostatScheduleTimeContent.setTag(null);
        this.itemThermostatScheduleTimeImgCheck.setTag(null);
        this.itemThermostatScheduleTimeImgTitle.setTag(null);
        this.thermostatScheduleTimeRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) {
            setModel((com.jaltavik.tcac.ui.screens.wifi.adapter.ThermostatScheduleTimeAdapter.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.jaltavik.tcac.ui.screens.wifi.adapter.ThermostatScheduleTimeAdapter.Data Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps a pending invalidate bit 0x2 set alongside the model bit.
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
        // Defaults of null and false are what a null model produces, since the reads below are
        // skipped.
        java.lang.String modelTitleNewLine = null;
        java.lang.String titleWithStartTime = null;
        java.lang.String titleWithStartTimeDash = null;
        java.lang.String titleText = null;
        com.jaltavik.tcac.ui.screens.wifi.adapter.ThermostatScheduleTimeAdapter.Data model = mModel;
        java.lang.String modelTitle = null;
        // target is read as Object and turned into text with "" + target, so whatever its type it
        // is shown through its toString.
        java.lang.Object modelTarget = null;
        boolean modelChoose = false;
        java.lang.String targetText = null;
        java.lang.String modelEndTime = null;
        java.lang.String modelStartTime = null;

        // Example: title "Living", start "08:00", end "10:00" and target 22 give the label
        // "Living\n08:00-10:00" and content "22". With a null model or null parts, string
        // concatenation prints "null", for example "null\nnull-null".
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.choose
                    modelChoose = model.getChoose();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.startTime
                    modelStartTime = model.getStartTime();
                    // read model.target
                    modelTarget = model.getTarget();
                    // read model.endTime
                    modelEndTime = model.getEndTime();
                }


                // read model.title + "\n"
                modelTitleNewLine = modelTitle + "\n";
                // read model.target + ""
                targetText = "" + modelTarget;


                // read model.title + "\n" + model.startTime
                titleWithStartTime = (modelTitleNewLine + modelStartTime);
                // read (model.title + "\n" + model.startTime) + "-"
                titleWithStartTimeDash = (titleWithStartTime + "-");
                // read (model.title + "\n" + model.startTime) + "-" + model.endTime
                titleText = (titleWithStartTimeDash + modelEndTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemThermostatScheduleTimeContent, targetText);
            // A null model leaves modelChoose false, so setCheck receives false.
            this.itemThermostatScheduleTimeImgCheck.setCheck(modelChoose);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemThermostatScheduleTimeImgTitle, titleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
