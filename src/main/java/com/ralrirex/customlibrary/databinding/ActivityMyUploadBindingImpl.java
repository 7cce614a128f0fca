package com.ralrirex.customlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.BR;

public class ActivityMyUploadBindingImpl extends ActivityMyUploadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(1, new String[]{"no_connection"}, new int[]{2}, new int[]{com.ralrirex.customlibrary.R.layout.no_connection});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.scrollview, 3);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.txt_thumbnail, 4);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.infothumb, 5);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.change, 6);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.player_layout, 7);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.webseriesimage, 8);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.imgbutton, 9);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.progressBar, 10);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.frame_img_thumb_ugc, 11);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.img_thumb_ugc, 12);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.title, 13);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.title_edit_text, 14);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.text_title_characters, 15);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.profile_seperator, 16);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.error_text, 17);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.description, 18);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.description_edit_text, 19);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.text_description_characters, 20);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.desc_seperator, 21);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.desc_error_text, 22);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.genre, 23);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.genreinfo, 24);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.genre_seperator, 25);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.genre_error_text, 26);
        sViewsWithIds.put(com.ralrirex.customlibrary.R.id.continue_button, 27);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityMyUploadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityMyUploadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.ralrirex.customlibrary.databinding.NoConnectionBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.view.View) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (android.view.View) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.view.View) bindings[16]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ScrollView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            );
        setContainedBinding(this.connection);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noConnectionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        connection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (connection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.connection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConnection((com.ralrirex.customlibrary.databinding.NoConnectionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConnection(com.ralrirex.customlibrary.databinding.NoConnectionBinding ConnectionObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(connection);
    }
}
