/*
 * Shows one content card as a poster tile in an Epoxy list. The holder looks up the tile's views
 * once. Each bind hides every marker, shows again the ones the card's markers ask for, wires the
 * record marker and the tile click, and loads the poster image with Glide. A tile click stores the
 * item and carousel positions and titles in MyRecoManager, logs a rail click event, and then
 * passes the card to the callbacks. parentViewType must be set before a holder is created, because
 * the holder reads it to choose its width.
 */
package com.evberen.ott.viewmodels;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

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
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

@EpoxyModelClass(layout = R.layout.network_poster)
public class NetworkPosterModel extends EpoxyModelWithHolder<com.evberen.ott.viewmodels.NetworkPosterModel.NetworkPosterHolder> {

    /**
     * Card that supplies the markers, image URL and title; bind and the tile click both read it
     * without a null check, so it must be set before either runs.
     */
    @EpoxyAttribute
    public Card data;
    @EpoxyAttribute
    @ColorInt
    public int position;
    @EpoxyAttribute
    public int carouselPosition;
    @EpoxyAttribute
    public String carouselTitle;
    @EpoxyAttribute
    public AdapterCallbacks callBacks;
    public String posterType;
    /**
     * Read only in createNewHolder, so changing it after a holder exists does not affect that
     * holder.
     */
    public int parentViewType;

    @Override
    protected NetworkPosterHolder createNewHolder() {
        return new NetworkPosterHolder(parentViewType);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.network_poster;
    }

    @Override
    public void bind(@NonNull NetworkPosterHolder holder, EpoxyModel<?> model) {
        NetworkPosterModel networkPosterModel = (NetworkPosterModel) model;
        bind(holder);
    }

    @Override
    public void unbind(@NonNull NetworkPosterHolder holder) {
        // Clears the tile listener when the view is released, so a reused view does not report
        // clicks for the card it showed before.
        holder.cardView.setOnClickListener(null);
    }


    @Override
    public void bind(@NonNull NetworkPosterHolder holder) {
        // Holders are reused, so every marker and the footer background are reset first; without
        // this, a badge or gradient from an earlier card would stay on a card that has no such
        // marker.
        holder.nowplayingTextview.setVisibility(View.GONE);
        holder.leftOverTime.setVisibility(View.GONE);
        holder.markerBadge.setVisibility(View.GONE);
        holder.markerRecord.setVisibility(View.GONE);
        holder.footerTag.setBackground(holder.footerDefaultBackground);
        // A marker whose value is now_playing shows only the now-playing text, even if its type is
        // badge. Otherwise its type picks badge or leftOverTime, ignoring case. The record check
        // below runs apart from that chain, so one marker can show both a badge and the record
        // icon.
        for (int i = 0; i < data.getDisplay().getMarkers().size(); i++) {
            if ("now_playing".equalsIgnoreCase(data.getDisplay().getMarkers().get(i).getValue())) {
                holder.nowplayingTextview.setVisibility(View.VISIBLE);
            } else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("badge")) {
                holder.markerBadge.setVisibility(View.VISIBLE);
                UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.markerBadge, holder.cardView.getContext());
            }else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("leftOverTime")) {
                holder.leftOverTime.setVisibility(View.VISIBLE);
                // With a null value the leftOverTime view is still shown, but its text is not set
                // here and the footer keeps its default background.
                if (data.getDisplay().getMarkers().get(i).getValue() != null) {
                    holder.leftOverTime.setText(data.getDisplay().getMarkers().get(i).getValue());
                    holder.footerTag.setBackgroundResource(R.drawable.details_bg_bottom_top_gradient);
                }

            }
            if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("record") || data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("stoprecord")) {
                holder.markerRecord.setVisibility(View.VISIBLE);
                UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.markerRecord, data.getDisplay().getSubtitle5(), holder.cardView.getContext());
            }
        }

        // Set again on every bind; a tap on the record marker sends this card and position to
        // onActionItemClicked with action code 1.
        holder.markerRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBacks.onActionItemClicked(data, position, holder.markerRecord, 1);
            }
        });

        holder.cardView.setOnClickListener(clickListener);

        // The media manager turns the card's image URL into a full path. The default image shows
        // while loading and on failure, and thumbnail(0.1f) first draws a copy at a tenth of full
        // size.
        Glide.with(holder.cardView.getContext())
                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.1f)
                .into(holder.posterImage);
    }

    /**
     * DoNotHash leaves this listener out of the model's state check, so putting in a new instance
     * does not count as a change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
            // The recommendation context is stored before onItemClicked runs, so the click handler
            // can read it; blank or null titles are stored as an empty string.
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle() != null && data.getDisplay().getTitle().trim().length() > 0 ? data.getDisplay().getTitle() : "");
            MyRecoManager.getInstance().setCarouselTitle(carouselTitle != null && carouselTitle.trim().length() > 0 ? carouselTitle : "");

            //App Event
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked", AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));


            callBacks.onItemClicked(data, position);
        }
    };

    public class NetworkPosterHolder extends EpoxyHolder {
        View cardView;
        ImageView posterImage;
        TextView nowplayingTextview;
        TextView markerBadge;
        TextView markerRecord;
        TextView leftOverTime;
        LinearLayout footerTag;
        Drawable footerDefaultBackground;
        int parentViewType;

        public NetworkPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        @Override
        protected void bindView(@NonNull View view) {
            cardView = view.findViewById(R.id.poster_root);
            posterImage = view.findViewById(R.id.poster_image);
            nowplayingTextview = view.findViewById(R.id.now_playing_marker);
            markerBadge = view.findViewById(R.id.marker_badge);
            markerRecord = view.findViewById(R.id.marker_record);
            leftOverTime = view.findViewById(R.id.leftOverTime);
            footerTag = view.findViewById(R.id.footer_tag);
            // Kept once per view so bind can put it back after a card has swapped in the gradient
            // background.
            footerDefaultBackground = footerTag.getBackground();
            // ROW_ITEM tiles get the fixed item_width; this is applied when the view is first
            // attached to the holder, not on each bind.
            if (parentViewType == NavigationConstants.ROW_ITEM) {
                cardView.getLayoutParams().width = view.getResources().getDimensionPixelSize(R.dimen.item_width);
            }
        }
    }
}
