/*
 * Concrete binding for ugc_viewing_item. It finds each view by id, hands them to the abstract
 * parent's constructor and keeps a dirty flag for the base class's rebind cycle. Construction maps
 * the view tree once through sViewsWithIds, tags the root with this binding and then calls
 * invalidateAll, which schedules executeBindings. There are no variables or observed fields, so
 * executeBindings only clears the flag, and hasPendingBindings turns false after the first pass.
 * Every read and write of mDirtyFlags happens while synchronized on this instance.
 */
package com.ralrirex.customlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.utils.ugc_play_pause.PlayPauseView;

public class UgcViewingItemBindingImpl extends UgcViewingItemBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so ids
     * start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl, 1);
        sViewsWithIds.put(R.id.poster_image, 2);
        sViewsWithIds.put(R.id.play_pause_view, 3);
        sViewsWithIds.put(R.id.retry_button, 4);
        sViewsWithIds.put(R.id.pBar, 5);
        sViewsWithIds.put(R.id.ugc_player_controls, 6);
        sViewsWithIds.put(R.id.creator_name, 7);
        sViewsWithIds.put(R.id.ugc_title, 8);
        sViewsWithIds.put(R.id.ugc_genre, 9);
        sViewsWithIds.put(R.id.ugc_description, 10);
        sViewsWithIds.put(R.id.creator_lay, 11);
        sViewsWithIds.put(R.id.name_lay, 12);
        // Example: the view with R.id.creator_img_name lands in slot 13, which the private
        // constructor casts to AppCompatTextView and passes as creatorImgName.
        sViewsWithIds.put(R.id.creator_img_name, 13);
        sViewsWithIds.put(R.id.plusLayout, 14);
        sViewsWithIds.put(R.id.plusImg, 15);
        sViewsWithIds.put(R.id.like_layout, 16);
        sViewsWithIds.put(R.id.like_icon, 17);
        sViewsWithIds.put(R.id.textlike, 18);
        sViewsWithIds.put(R.id.view_layout, 19);
        sViewsWithIds.put(R.id.view_count_txt, 20);
        sViewsWithIds.put(R.id.shareLayout, 21);
        sViewsWithIds.put(R.id.share_img, 22);
    }

    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public UgcViewingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count: the root at 0 plus the 22 ids in sViewsWithIds. It must rise with
        // any id added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast in the parent constructor's parameter order, and a view of another type at
     * that slot throws ClassCastException here. Zero local fields matches onFieldChange never
     * reacting to anything.
     */
    private UgcViewingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (android.widget.LinearLayout) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.LinearLayout) bindings[16]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.ProgressBar) bindings[5]
                , (PlayPauseView) bindings[3]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.LinearLayout) bindings[21]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (android.widget.LinearLayout) bindings[19]
        );
        // Clears the plain tag on the root card. setRootTag then attaches this binding to root so
        // the view can be traced back to it.
        this.mainView.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the flag write is held under the lock; requestRebind runs after the monitor is
        // released.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending from construction, where the initial -1 already counts, until executeBindings
        // stores 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: the value is dropped and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag without touching any view, so views keep whatever callers set on them
        // directly.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
