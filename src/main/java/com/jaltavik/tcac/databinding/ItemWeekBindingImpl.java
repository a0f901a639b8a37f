/*
 * Renders a Constants.Week into the single TextView that is the row's root, taking the week text
 * from getWeek. The choose flag picks between a selected look (white text on
 * background_corners_1000dp_black) and an unselected look (black text on
 * background_corners_1000dp_stroke_1dp_black). setModel and invalidateAll set dirty bits under the
 * lock and request a rebind. executeBindings takes the bits, resolves the color and drawable from
 * the view's context, and applies background, text and text color together.
 */
package com.jaltavik.tcac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavik.tcac.R;

public class ItemWeekBindingImpl extends ItemWeekBinding  {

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
    private final android.widget.TextView mboundView0;

    public ItemWeekBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemWeekBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the look even before a model arrives.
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
        // Any id other than 1 returns false, so a caller setting an unrelated variable can tell it
        // was ignored.
        if (1 == variableId) {
            setModel((com.jaltavik.tcac.configs.Constants.Week) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.jaltavik.tcac.configs.Constants.Week Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 1, the model, changed, before the rebind
        // is requested.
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
        int modelChooseMboundView0AndroidColorColorWhiteMboundView0AndroidColorColorBlack = 0;
        android.graphics.drawable.Drawable modelChooseMboundView0AndroidDrawableBackgroundCornersDpBlackMboundView0AndroidDrawableBackgroundCornersDpStroke = null;
        // These defaults match a null model: unselected styling and null text.
        boolean modelChoose = false;
        java.lang.String modelWeek = null;
        com.jaltavik.tcac.configs.Constants.Week model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example: a Week with choose true gives white text on the black rounded
                // background, while choose false or a null model gives black text on the outlined
                // background.
                if (model != null) {
                    // read model.choose
                    modelChoose = model.getChoose();
                    // read model.week
                    modelWeek = model.getWeek();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelChoose) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read model.choose ? @color/colorWhite : @color/colorBlack
                modelChooseMboundView0AndroidColorColorWhiteMboundView0AndroidColorColorBlack = ((modelChoose) ? (getColorFromResource(mboundView0, R.color.colorWhite)) : (getColorFromResource(mboundView0, R.color.colorBlack)));
                // read model.choose ? @drawable/background_corners_1000dp_black : @drawable/background_corners_1000dp_stroke_1dp_black
                modelChooseMboundView0AndroidDrawableBackgroundCornersDpBlackMboundView0AndroidDrawableBackgroundCornersDpStroke = ((modelChoose) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.background_corners_1000dp_black)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.background_corners_1000dp_stroke_1dp_black)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Color and drawable are resolved on each pass from mboundView0's context, so they
            // follow that context's resources.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, modelChooseMboundView0AndroidDrawableBackgroundCornersDpBlackMboundView0AndroidDrawableBackgroundCornersDpStroke);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, modelWeek);
            // The int is a color value resolved by getColorFromResource, not a resource id, so it
            // goes straight to setTextColor.
            this.mboundView0.setTextColor(modelChooseMboundView0AndroidColorColorWhiteMboundView0AndroidColorColorBlack);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
