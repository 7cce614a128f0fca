/*
 * Holds typed references to the views of the ugc_viewing_item layout and provides the static entry
 * points that create this binding or attach it to an existing view. Each inflate path and the bind
 * path fills in DataBindingUtil's default component. Each ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.ugc_viewing_item, and the result is cast to this abstract
 * type. The view fields are filled once by the protected constructor, which a concrete subclass
 * calls after finding every view. Callers then read them straight off the returned object, for
 * example binding.ugcTitle.
 */
package com.ralrirex.customlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.utils.ugc_play_pause.PlayPauseView;

@SuppressWarnings("unchecked")
public abstract class UgcViewingItemBinding extends ViewDataBinding {

    /**
     * The fields are final and assigned only in the constructor, so each keeps pointing at the
     * same view object for the binding's whole life.
     */
    @NonNull
    public final AppCompatTextView creatorImgName;

    @NonNull
    public final LinearLayout creatorLay;

    @NonNull
    public final AppCompatTextView creatorName;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final LinearLayout likeLayout;

    @NonNull
    public final CardView mainView;

    @NonNull
    public final LinearLayout nameLay;

    @NonNull
    public final ProgressBar pBar;

    @NonNull
    public final PlayPauseView playPauseView;

    @NonNull
    public final ImageView plusImg;

    @NonNull
    public final RelativeLayout plusLayout;

    @NonNull
    public final ImageView posterImage;

    @NonNull
    public final ImageView retryButton;

    @NonNull
    public final RelativeLayout rl;

    @NonNull
    public final ImageView shareImg;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final AppCompatTextView textlike;

    @NonNull
    public final AppCompatTextView ugcDescription;

    @NonNull
    public final AppCompatTextView ugcGenre;

    @NonNull
    public final LinearLayout ugcPlayerControls;

    @NonNull
    public final AppCompatTextView ugcTitle;

    @NonNull
    public final AppCompatTextView viewCountTxt;

    @NonNull
    public final LinearLayout viewLayout;

    /**
     * Arguments are assigned by position, and many share a type: seven AppCompatTextView, six
     * LinearLayout and five ImageView. Swapping two same-typed arguments at the call site still
     * compiles but wires the wrong view to a field. _localFieldCount sizes the base class's table
     * of observed local fields.
     */
    protected UgcViewingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AppCompatTextView creatorImgName, LinearLayout creatorLay, AppCompatTextView creatorName,
                                    ImageView likeIcon, LinearLayout likeLayout, CardView mainView, LinearLayout nameLay,
                                    ProgressBar pBar, PlayPauseView playPauseView, ImageView plusImg, RelativeLayout plusLayout,
                                    ImageView posterImage, ImageView retryButton, RelativeLayout rl, ImageView shareImg,
                                    LinearLayout shareLayout, AppCompatTextView textlike, AppCompatTextView ugcDescription,
                                    AppCompatTextView ugcGenre, LinearLayout ugcPlayerControls, AppCompatTextView ugcTitle,
                                    AppCompatTextView viewCountTxt, LinearLayout viewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.creatorImgName = creatorImgName;
        this.creatorLay = creatorLay;
        this.creatorName = creatorName;
        this.likeIcon = likeIcon;
        this.likeLayout = likeLayout;
        this.mainView = mainView;
        this.nameLay = nameLay;
        this.pBar = pBar;
        this.playPauseView = playPauseView;
        this.plusImg = plusImg;
        this.plusLayout = plusLayout;
        this.posterImage = posterImage;
        this.retryButton = retryButton;
        this.rl = rl;
        this.shareImg = shareImg;
        this.shareLayout = shareLayout;
        this.textlike = textlike;
        this.ugcDescription = ugcDescription;
        this.ugcGenre = ugcGenre;
        this.ugcPlayerControls = ugcPlayerControls;
        this.ugcTitle = ugcTitle;
        this.viewCountTxt = viewCountTxt;
        this.viewLayout = viewLayout;
    }

    @NonNull
    public static UgcViewingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, going through the deprecated two-argument overload with the
        // default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UgcViewingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters and attachToRoot decides whether the new view is also
        // added to it, as with LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UgcViewingItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UgcViewingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the binding created for the ugc_viewing_item layout id is of
        // this class.
        return (UgcViewingItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ugc_viewing_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static UgcViewingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to a null root with attachToRoot false, so the caller must add the returned
        // root view to a parent itself.
        return (UgcViewingItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ugc_viewing_item, null, false, component);
    }

    @Deprecated
    public static UgcViewingItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the binding is built for ugc_viewing_item, and the cast
        // assumes the view came from that layout.
        return (UgcViewingItemBinding) ViewDataBinding.bind(component, view, R.layout.ugc_viewing_item);
    }
}
