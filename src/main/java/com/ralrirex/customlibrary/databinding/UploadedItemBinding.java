/*
 * Holds typed references to the twelve views of the uploaded_item layout, with a ConstraintLayout
 * root and a CardView among them. It also provides the static inflate and bind entry points for
 * that layout. The inflate and bind paths fill in DataBindingUtil's default component and reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.uploaded_item. The result
 * is then cast to this abstract type. A concrete subclass supplies every view through the
 * protected constructor, after which the final fields are read directly.
 */
package com.ralrirex.customlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.R;

@SuppressWarnings("unchecked")
public abstract class UploadedItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView Views;

    @NonNull
    public final AppCompatTextView descriion;

    @NonNull
    public final CardView imageLayout;

    @NonNull
    public final ImageView imageview;

    @NonNull
    public final ImageView infoIcon;

    @NonNull
    public final ImageView likes;

    @NonNull
    public final AppCompatTextView likesCount;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView videoStatus;

    @NonNull
    public final AppCompatTextView viewsCount;

    /**
     * Arguments are assigned by position. Six ImageView and five AppCompatTextView parameters
     * share types, so a swapped pair at the call site compiles but binds the wrong view.
     * _localFieldCount sizes the base class's table of observed local fields.
     */
    protected UploadedItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView Views,
                                  AppCompatTextView descriion, CardView imageLayout, ImageView imageview, ImageView infoIcon,
                                  ImageView likes, AppCompatTextView likesCount, ImageView playIcon, ConstraintLayout rootView,
                                  AppCompatTextView titleText, AppCompatTextView videoStatus, AppCompatTextView viewsCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.Views = Views;
        this.descriion = descriion;
        this.imageLayout = imageLayout;
        this.imageview = imageview;
        this.infoIcon = infoIcon;
        this.likes = likes;
        this.likesCount = likesCount;
        this.playIcon = playIcon;
        this.rootView = rootView;
        this.titleText = titleText;
        this.videoStatus = videoStatus;
        this.viewsCount = viewsCount;
    }

    @NonNull
    public static UploadedItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, going through the deprecated two-argument overload with the
        // default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UploadedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        // root supplies layout parameters and attachToRoot decides whether the new view is added
        // to it, as with LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UploadedItemBinding bind(@NonNull View view) {
        // Wraps an already inflated view using the default component. This method has no @NonNull
        // mark.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UploadedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the binding created for the uploaded_item layout id is of this
        // class.
        return (UploadedItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.uploaded_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static UploadedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as a null root with attachToRoot false, so the caller adds the returned root view
        // to a parent.
        return (UploadedItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.uploaded_item, null, false, component);
    }

    @Deprecated
    public static UploadedItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the binding is built for uploaded_item, and the cast assumes
        // the view came from that layout.
        return (UploadedItemBinding) ViewDataBinding.bind(component, view, R.layout.uploaded_item);
    }

}
