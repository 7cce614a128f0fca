/*
 * Displays one Card as an icon-style poster in an Epoxy list. bind loads the card's parent icon
 * into the holder's image with Glide, attaches the click listener, and shows or hides the title
 * based on the parent view type. The holder looks up its views once in bindView, while bind runs
 * for each card shown. On a click, the listener stores positions and titles in the MyRecoManager
 * singleton, records an analytics event and then passes the card to callBacks, so data and
 * callBacks must be set before any click.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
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
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

@EpoxyModelClass(layout = R.layout.icon_poster)
public class IconPosterModel extends EpoxyModelWithHolder<IconPosterModel.IconPosterHolder> {

    /**
     * Card being shown; bind and the click listener read data.getDisplay() directly, so both the
     * card and its display must be non-null when bound or clicked.
     */
    @EpoxyAttribute
    public Card data;

    /**
     * Handed to each new holder by createNewHolder; ROW_ITEM and LIST_ITEM hide the title, and any
     * other value shows it.
     */
    @EpoxyAttribute
    public int parentViewType;


    /**
     * Index of this card in its carousel, stored in the recommendation tracker and passed to
     * onItemClicked on a click.
     */
    @EpoxyAttribute()
    @ColorInt
    public int position;

    @EpoxyAttribute
    public int carouselPosition;

    @EpoxyAttribute()
    public String carouselTitle = null;

    @EpoxyAttribute()
    public AdapterCallbacks callBacks = null;

    /**
     * DoNotHash keeps this listener out of the model's hash, so replacing it does not count as a
     * change for diffing; the same default instance is attached on every bind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            // Blank titles are normalised: a title of "  " trims to length 0, so "" is stored
            // instead.
            MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle() != null && data.getDisplay().getTitle().trim().length() > 0 ? data.getDisplay().getTitle() : "");
            MyRecoManager.getInstance().setCarouselTitle(carouselTitle != null && carouselTitle.trim().length() > 0 ? carouselTitle : "");
            // Records a rail_banner_clicked analytics event whose map is built from the carousel
            // title and the card.
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked", AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));
            // Runs last, so the receiver sees the tracker already updated; callBacks must be
            // non-null by this point.
            callBacks.onItemClicked(data, position);
        }
    };

    @Override
    protected IconPosterHolder createNewHolder() {
        // The holder keeps the parentViewType of the model that created it, and bind reads the
        // holder's copy, not the model's.
        return new IconPosterHolder(parentViewType);
    }

    public static class IconPosterHolder extends EpoxyHolder {

        ImageView posterImage;
        View cardView;
        TextView title;
        int parentViewType;

        public IconPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        /**
         * Runs once per inflated view: caches the three views and applies the regular typeface to
         * the title.
         */
        @Override
        protected void bindView(@NonNull View itemView) {
            cardView = itemView.findViewById(R.id.poster_root);
            posterImage = itemView.findViewById(R.id.poster_image);
            title = itemView.findViewById(R.id.title);
            Typeface typeface = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            title.setTypeface(typeface, Typeface.NORMAL);
            ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_italic);
            title.setTypeface(typeface, Typeface.NORMAL);
        }
    }

    @Override
    public void unbind(@NonNull IconPosterHolder holder) {
        // Removes the listener so a recycled view does not keep calling into this model.
        holder.cardView.setOnClickListener(null);
    }

    @Override
    public void bind(@NonNull IconPosterHolder holder) {

        // The SDK media manager turns the parent icon into an absolute image path; the default
        // image shows while loading and if loading fails.
        Glide.with(holder.cardView.getContext()).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getParentIcon()))
                .placeholder(R.drawable.default_img).error(R.drawable.default_img)
                .into(holder.posterImage);

        holder.cardView.setOnClickListener(clickListener);

        // Any parent type other than ROW_ITEM or LIST_ITEM shows the card title.
        if (holder.parentViewType != NavigationConstants.ROW_ITEM && holder.parentViewType != NavigationConstants.LIST_ITEM) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(data.getDisplay().getTitle());
        } else {
            holder.title.setVisibility(View.GONE);
        }

    }

    /**
     * Ignores the previous model and rebinds fully, so every update reloads the image and resets
     * the listener.
     */
    @Override
    public void bind(@NonNull IconPosterHolder holder, @NonNull EpoxyModel<?> previouslyBoundModel) {
        IconPosterModel previousModel = (IconPosterModel) previouslyBoundModel;
        bind(holder);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.icon_poster;
    }

}
