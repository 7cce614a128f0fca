/*
 * Displays one Card as an information poster with an image, a title, up to two subtitles, a
 * duration marker and a left-over-time label. Because holders are reused, bind first hides the
 * marker views and restores the footer background. It then scans the card's markers twice:
 * duration entries are drawn through UiUtils.setMarker, and leftOverTime entries show their value
 * and switch the footer to a gradient. The holder caches its views and the footer's starting
 * background once in bindView, and in rows it also sets the card width. Clicks update the
 * recommendation tracker, record an analytics event and pass the card to callBacks.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.model.Card;

@EpoxyModelClass(layout = R.layout.info_poster)
public class InfoPosterModel extends EpoxyModelWithHolder<InfoPosterModel.InfoPosterHolder> {

    @EpoxyAttribute
    public Card data;
    @EpoxyAttribute
    public AdapterCallbacks callBacks;
    @EpoxyAttribute
    public String carouselTitle;
    @EpoxyAttribute
    public int carouselPosition;
    /**
     * Not marked as an attribute; it is read only in createNewHolder, so its value at that moment
     * fixes the width choice for that holder.
     */
    public int parentViewType;
    /**
     * Index of this card in its carousel, given to the tracker and to onItemClicked.
     */
    @ColorInt
    @EpoxyAttribute()
    public int position;

    /**
     * Default listener used by every bind of this model; DoNotHash keeps it out of the hash.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            // A null or whitespace-only title is stored as an empty string.
            MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle()!=null&&data.getDisplay().getTitle().trim().length()>0 ? data.getDisplay().getTitle() : "");
            MyRecoManager.getInstance().setCarouselTitle(carouselTitle != null && carouselTitle.trim().length() > 0 ? carouselTitle : "");
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked", AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));
            // callBacks must be set by the time the card is clicked.
            callBacks.onItemClicked(data, position);
        }
    };

    @Override
    protected InfoPosterHolder createNewHolder() {
        return new InfoPosterHolder(parentViewType);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the model instance that
     * created it.
     */
    public class InfoPosterHolder extends EpoxyHolder {

        ImageView posterImage;
        TextView titleTextView;
        TextView subtitleTextView;
        TextView subtitleTextView2;
        TextView markerDuration;
        TextView leftOverTime;
        View cardView;
        RelativeLayout footerTag;
        /**
         * The background the footer had when inflated, kept so bind can undo a gradient left by an
         * earlier card.
         */
        Drawable footerDefaultBackground;
        int parentViewType;

        public InfoPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        @Override
        protected void bindView(@NonNull View itemView) {
            cardView = itemView.findViewById(R.id.poster_root);
            posterImage = itemView.findViewById(R.id.poster_image);
            titleTextView = itemView.findViewById(R.id.title);
            subtitleTextView = itemView.findViewById(R.id.subtitle);
            subtitleTextView2 = itemView.findViewById(R.id.subtitle2);
            markerDuration = itemView.findViewById(R.id.marker_duration);
            leftOverTime = itemView.findViewById(R.id.leftOverTime);
            footerTag=itemView.findViewById(R.id.footer_tag);
            // Read here, before any bind can replace the footer background.
            footerDefaultBackground = footerTag.getBackground();

            Typeface typeface = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            titleTextView.setTypeface(typeface, Typeface.NORMAL);
            ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_italic);
            titleTextView.setTypeface(typeface, Typeface.NORMAL);
            subtitleTextView.setTypeface(typeface, Typeface.NORMAL);

            // Only row parents get the fixed width from sp_card_width; other parent types keep the
            // layout's own width.
            if (parentViewType == NavigationConstants.ROW_ITEM) {
                cardView.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.sp_card_width);
            }

        }
    }

    @Override
    public void unbind(@NonNull InfoPosterHolder holder) {
        // Removes the listener so a recycled view stops calling into this model.
        holder.cardView.setOnClickListener(null);
    }

    @Override
    public void bind(@NonNull InfoPosterHolder holder) {
        // Hides both marker views and restores the footer first, because a reused holder may still
        // show them from a previous card.
        holder.leftOverTime.setVisibility(View.GONE);
        holder.markerDuration.setVisibility(View.GONE);
        holder.footerTag.setBackground(holder.footerDefaultBackground);

        // Each marker whose type equals "duration", ignoring case, is applied to the same view in
        // list order. The card's display and its marker list must be non-null here.
        for (int i = 0; i < data.getDisplay().getMarkers().size(); i++) {
            if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("duration")) {
                holder.markerDuration.setVisibility(View.VISIBLE);
                UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.markerDuration, holder.cardView.getContext());
            }
        }

        holder.cardView.setOnClickListener(clickListener);

        // Loads the card image with a crossfade and a thumbnail at 0.1 of full size; the default
        // image covers loading and failure.
        Glide.with(holder.cardView.getContext()).load(data.getDisplay().getImageUrl())
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .transition(DrawableTransitionOptions.withCrossFade()).thumbnail(0.1f)
                .into(holder.posterImage);

        // A subtitle is shown only when it is non-null and non-empty; an empty string hides it.
        if (data != null && data.getDisplay() != null && data.getDisplay().getSubtitle1() != null && !data.getDisplay().getSubtitle1().isEmpty()) {
            holder.subtitleTextView.setVisibility(View.VISIBLE);
            holder.subtitleTextView.setText(data.getDisplay().getSubtitle1());
        } else {
            holder.subtitleTextView.setVisibility(View.GONE);
        }

        if (data != null && data.getDisplay() != null && data.getDisplay().getSubtitle2() != null && !data.getDisplay().getSubtitle2().isEmpty()) {
            holder.subtitleTextView2.setVisibility(View.VISIBLE);
            holder.subtitleTextView2.setText(data.getDisplay().getSubtitle2());
        } else {
            holder.subtitleTextView2.setVisibility(View.GONE);
        }
        // A leftOverTime marker makes the label visible even when its value is null, and then the
        // text and footer stay unchanged. For markers [duration, leftOverTime "5 min"], both views
        // show and the footer gets the gradient.
        for (int i = 0; i < data.getDisplay().getMarkers().size(); i++) {
            if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("leftOverTime")) {
                holder.leftOverTime.setVisibility(View.VISIBLE);
                if(data.getDisplay().getMarkers().get(i).getValue()!=null) {
                    holder.leftOverTime.setText(data.getDisplay().getMarkers().get(i).getValue());
                    holder.footerTag.setBackgroundResource(R.drawable.details_bg_bottom_top_gradient);

                }
            }
        }
        // Set on every bind, after all marker handling.
        holder.titleTextView.setText(data.getDisplay().getTitle());
    }

    @Override
    public void bind(@NonNull InfoPosterHolder holder, @NonNull EpoxyModel<?> previouslyBoundModel) {
        // Ignores the previous model and rebinds everything, so the reset of markers and footer at
        // the start of bind always runs.
        InfoPosterModel previousModel = (InfoPosterModel) previouslyBoundModel;
        bind(holder);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.info_poster;
    }

}
