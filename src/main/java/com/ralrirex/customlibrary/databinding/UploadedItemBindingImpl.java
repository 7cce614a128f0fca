/*
 * Concrete binding for uploaded_item. It finds each view through the id table, passes them to the
 * abstract parent and manages a dirty flag for the base class's rebind cycle. The constructor maps
 * the tree once, ties the binding to its root view and calls invalidateAll to schedule
 * executeBindings. That pass only clears the flag, because nothing is bound or observed. All
 * access to mDirtyFlags is synchronized on this instance.
 */
package com.ralrirex.customlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.R;

public class UploadedItemBindingImpl extends UploadedItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot. Slot 0 is the root ConstraintLayout, so ids run from 1 to 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_layout, 1);
        sViewsWithIds.put(R.id.play_icon, 2);
        sViewsWithIds.put(R.id.imageview, 3);
        sViewsWithIds.put(R.id.video_status, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.descriion, 6);
        // Example: R.id.Views goes to slot 7, which the constructor casts to ImageView and passes
        // as the first view argument, Views.
        sViewsWithIds.put(R.id.Views, 7);
        sViewsWithIds.put(R.id.views_count, 8);
        sViewsWithIds.put(R.id.likes, 9);
        sViewsWithIds.put(R.id.likes_count, 10);
        sViewsWithIds.put(R.id.info_icon, 11);
    }

    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public UploadedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count, the root plus the 11 mapped ids, and must match the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Slots are cast in the parent constructor's parameter order, so a slot holding another view
     * type throws ClassCastException here.
     */
    private UploadedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
        // Clears the plain tag on the root view before setRootTag attaches this binding to it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the flag write is locked; requestRebind runs after the monitor is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 counts as pending, and so does 1 from invalidateAll, until
            // executeBindings stores 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is not kept, and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written, so views keep what callers set on them directly.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
