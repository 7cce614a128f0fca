/*
 * Shows a card as a circle-cropped poster with a title and subtitle in an Epoxy carousel. bind
 * loads the image through Glide from a path resolved by the SDK's media manager and attaches the
 * default click listener. unbind removes that listener again. On a click, the listener copies the
 * item and carousel positions and titles into the shared MyRecoManager singleton, then sends a
 * CleverTap event built from the carousel title and the card. The holder looks up its views once
 * and keeps the parentViewType it was created with.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The layout named here must stay the same as the one returned by getDefaultLayout.
 */
@EpoxyModelClass(layout = R.layout.icon_poster_circle)
public class IconPosterCircleModel extends EpoxyModelWithHolder<IconPosterCircleModel.IconPosterHolder> {

    @EpoxyAttribute
    public Card data;
    @EpoxyAttribute
    public int parentViewType;
    @EpoxyAttribute
    public @ColorInt
    int position;
    @EpoxyAttribute
    public int carouselPosition;
    @EpoxyAttribute
    public String carouselTitle;
    @EpoxyAttribute
    public AdapterCallbacks callBacks;
    /**
     * DoNotHash leaves the listener out of hashing; equality sees only whether it is set. The
     * listener reads position, carouselPosition, data and carouselTitle at click time, not at bind
     * time.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);

            // A title that is null or only whitespace is stored as the empty string, for example "
            // " becomes "". The carousel title below follows the same rule.
            if (data.getDisplay().getTitle()!=null && data.getDisplay().getTitle().trim().length() > 0){
                MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle());}
            else{
                MyRecoManager.getInstance().setContentTitle("");
            }
            if (carouselTitle!=null && carouselTitle.trim().length() > 0)
                MyRecoManager.getInstance().setCarouselTitle(carouselTitle);
            else
                MyRecoManager.getInstance().setCarouselTitle("");

            // The recommendation state is written before the event is sent, and the event map is
            // built from the raw carouselTitle even when an empty string was stored above.
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked",
                    AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));
        }
    };

    @Override
    protected IconPosterHolder createNewHolder() {
        // parentViewType is read only when Epoxy creates a new holder, so a holder that is reused
        // keeps the value it was built with.
        return new IconPosterHolder(parentViewType);
    }

    @Override
    public void unbind(@NonNull IconPosterHolder holder) {
        // Clearing the listener stops a recycled view from firing a click with this model's data.
        holder.cardView.setOnClickListener(null);
    }

    @Override
    public void bind(IconPosterHolder holder) {
        // The image path is made absolute by the SDK's media manager, cropped to a circle, and the
        // default poster drawable is shown while loading and on error.
        Glide.with(holder.cardView.getContext()).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl())).apply(RequestOptions.bitmapTransform(
                new CropCircleTransformation()))
                .placeholder(R.drawable.icon_poster_default).error(R.drawable.icon_poster_default).into(holder.posterImage);
        holder.cardView.setOnClickListener(clickListener);
        holder.title.setText(this.data.getDisplay().getTitle());
        holder.subtitle.setText(this.data.getDisplay().getSubtitle1());
    }


    public static class IconPosterHolder extends EpoxyHolder {
        ImageView posterImage;
        View dividerView;
        RelativeLayout posterRoot;
        TextView title, subtitle;
        View cardView;
        int parentViewType;

        public IconPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        @Override
        protected void bindView(@NonNull View itemView) {
            // cardView and posterRoot both point at the same poster_root view; the click listener
            // is set on cardView.
            cardView = itemView.findViewById(R.id.poster_root);
            dividerView = itemView.findViewById(R.id.dividerview);
            posterImage = (ImageView) itemView.findViewById(R.id.poster_image);
            posterRoot = (RelativeLayout) itemView.findViewById(R.id.poster_root);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            // The same font is applied to title and subtitle here, once per holder rather than on
            // every bind.
            Typeface myTypeface = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            title.setTypeface(myTypeface, Typeface.NORMAL);
            Typeface subtitleTypeface = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            subtitle.setTypeface(subtitleTypeface, Typeface.NORMAL);


        }
    }

    @Override
    public void bind(@NonNull IconPosterHolder holder, @NonNull EpoxyModel<?> previouslyBoundModel) {
        // Delegates to the base class, which binds the holder in the usual way without looking at
        // the previous model.
        super.bind(holder, previouslyBoundModel);
    }


    @Override
    protected int getDefaultLayout() {
        return R.layout.icon_poster_circle;
    }

}
