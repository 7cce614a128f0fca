/*
 * Shows one content Card as a poster in an Epoxy list. The holder looks up its child views once.
 * bind hides every marker view, then reveals them per marker on the card, loads the poster and
 * optional parent icon with Glide, and picks a subtitle based on posterType. A click on the card
 * stores position, carousel and title details in MyRecoManager, sends a CleverTap event and passes
 * the card to callBacks.onItemClicked; the record marker goes to callBacks.onActionItemClicked.
 * bind reads data without a null check, so data must be set before binding.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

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
import com.evberen.ott.enums.PosterType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

@EpoxyModelClass(layout = R.layout.content_poster)
public class ContentPosterModel extends EpoxyModelWithHolder<ContentPosterModel.ContentPosterHolder> {

    /**
     * Used as the card's index in its row; both callbacks and MyRecoManager receive it.
     */
    @EpoxyAttribute
    @ColorInt
    public int position;

    /**
     * A plain field, not an Epoxy attribute, so changing it does not mark the model changed; the
     * holder copies it at creation and bindView uses it to size row items.
     */
    public int parentViewType;

    // AdapterCallbacks handler
    @EpoxyAttribute
    public AdapterCallbacks callBacks;

    @EpoxyAttribute
    public Card data;

    /**
     * Sent with the click analytics and stored in MyRecoManager. bindView also reads it for row
     * items, so it must be non-null when such a holder binds its views.
     */
    @EpoxyAttribute
    public String carouselTitle;

    @EpoxyAttribute
    public int carouselPosition;

    /**
     * Compared case-insensitively with PosterType.CONTENT_POSTER's value; null or any other value
     * selects the parent-name subtitle.
     */
    public String posterType;

    /**
     * Excluded from hashing, so a different fragment instance alone does not mark the model
     * changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    Fragment fragment;

    @Override
    protected ContentPosterHolder createNewHolder() {
        // The holder gets parentViewType at creation, and bindView reads it to choose the card
        // width.
        return new ContentPosterHolder(parentViewType, data);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.content_poster;
    }

    @Override
    public void unbind(@NonNull ContentPosterHolder holder) {
        // Only the card's click listener is cleared; the record marker keeps its lambda until the
        // next bind replaces it.
        holder.cardView.setOnClickListener(null);
    }

    @Override
    public void bind(@NonNull ContentPosterHolder holder) {
        // Holders are reused, so every marker view is hidden and the footer background restored
        // first; otherwise markers from a previously bound card would stay visible.
        holder.seekBar.setVisibility(View.INVISIBLE);
        holder.nowplayingTextview.setVisibility(View.GONE);
        holder.subtitleTextView.setVisibility(View.GONE);
        holder.leftOverTime.setVisibility(View.GONE);
        holder.markerBadge.setVisibility(View.GONE);
        holder.markerRecord.setVisibility(View.GONE);
        holder.footerTag.setBackground(holder.footerDefaultBackground);

        // Each marker is checked in order. A now_playing value takes precedence over the type
        // checks; otherwise the type selects badge, seek bar or left-over time, all matched
        // case-insensitively. The record check is separate, so a record or stoprecord marker shows
        // alongside the others: markers [badge, record] make both markerBadge and markerRecord
        // visible.
        for(int i=0;i<data.getDisplay().getMarkers().size();i++){
            if("now_playing".equalsIgnoreCase(data.getDisplay().getMarkers().get(i).getValue())){
                holder.nowplayingTextview.setVisibility(View.VISIBLE);
            }
            else if(data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("badge")){
                holder.markerBadge.setVisibility(View.VISIBLE);
                UiUtils.setMarker(data.getDisplay().getMarkers().get(i),holder.markerBadge,holder.cardView.getContext());
            }else if(data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("seek_bar")){
                holder.seekBar.setVisibility(View.VISIBLE);
            }else if(data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("leftOverTime")){
                holder.leftOverTime.setVisibility(View.VISIBLE);
                // The gradient footer is applied only when the left-over time has a value;
                // otherwise the footer keeps the default background restored above.
                if (data.getDisplay().getMarkers().get(i).getValue() != null) {
                    holder.leftOverTime.setText(data.getDisplay().getMarkers().get(i).getValue());
                    holder.footerTag.setBackgroundResource(R.drawable.details_bg_bottom_top_gradient);
                }
            }
            if(data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("record")||data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("stoprecord")){
                holder.markerRecord.setVisibility(View.VISIBLE);
                UiUtils.setMarker(data.getDisplay().getMarkers().get(i),holder.markerRecord,data.getDisplay().getSubtitle5(),holder.cardView.getContext());
            }
        }

        // Set again on each bind so the lambda captures the current data and position rather than
        // those of a card previously shown in this holder.
        holder.markerRecord.setOnClickListener(view -> callBacks.onActionItemClicked(data,position,holder.markerRecord,1));
        // The shared clickListener field reads the model's fields when the click happens, not when
        // it is bound.
        holder.cardView.setOnClickListener(clickListener);

        // The media manager turns the card's image path into an absolute one. default_img shows
        // while loading and on failure, and a thumbnail at one tenth of the size loads first.
        Glide.with(holder.cardView.getContext())
                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(.1f)
                .into(holder.posterImage);
        CustomLog.d("tag","cccccc "+OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()));
        // The parent icon is shown only for a non-empty path and hidden otherwise, since the
        // holder may still show a previous card's icon.
        if(!data.getDisplay().getParentIcon().isEmpty()){
            Glide.with(holder.cardView.getContext())
                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getParentIcon()))
                    .error(R.drawable.default_img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .thumbnail(.1f)
                    .into(holder.posterIcon);
            holder.posterIcon.setVisibility(View.VISIBLE);
            CustomLog.d("tag","cccccc "+OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()));

        }else {
            holder.posterIcon.setVisibility(View.GONE);
        }
        // Content posters show subtitle1 when it is non-empty, and other poster types show the
        // parent name; if neither applies, the subtitle stays hidden from the reset above.
        if (posterType != null && posterType.equalsIgnoreCase(PosterType.CONTENT_POSTER.getValue())){
            if(data.getDisplay().getSubtitle1() != null && !data.getDisplay().getSubtitle1().isEmpty()) {
                holder.subtitleTextView.setVisibility(View.VISIBLE);
                holder.subtitleTextView.setText(data.getDisplay().getSubtitle1());
            }
        }else {
            if(!data.getDisplay().getParentName().isEmpty()) {
                holder.subtitleTextView.setVisibility(View.VISIBLE);
                holder.subtitleTextView.setText(data.getDisplay().getParentName());

            }
        }

        holder.titleTextView.setText(data.getDisplay().getTitle());
    }

    @Override
    public void bind(@NonNull ContentPosterHolder holder, @NonNull EpoxyModel<?> previouslyBoundModel) {
        // Always does a full bind instead of a partial update against the previous model.
        ContentPosterModel previousModel = (ContentPosterModel) previouslyBoundModel;
        bind(holder);
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
            // Stores the card's position, carousel and title in MyRecoManager before the analytics
            // event and item callback. Blank titles are stored as empty strings: a carousel title
            // of "  " is stored as "", while the analytics map still receives the original
            // carouselTitle.
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            String title = data.getDisplay().getTitle() != null && data.getDisplay()
                    .getTitle().trim().length() > 0 ? data.getDisplay().getTitle() : "";
            MyRecoManager.getInstance().setContentTitle(title);
            String carouselTitleval = carouselTitle != null && carouselTitle.trim().length() > 0 ?
                    carouselTitle :
                    "";
            MyRecoManager.getInstance().setCarouselTitle(carouselTitleval);
            AnalyticsUtils.getInstance()
                    .trackEventForCleverTap("rail_banner_clicked", AnalyticsManager
                            .getInstance().generateRailBannerClickMap(carouselTitle, data));
            // callBacks is called without a null check, so it must be set before the card can be
            // clicked.
            callBacks.onItemClicked(data, position);
        }
    };

    /**
     * Caches the child views so bind does not look them up again; as an inner class, bindView can
     * read the model's carouselTitle.
     */
    public class ContentPosterHolder extends EpoxyHolder {
        View cardView;
        ImageView posterImage,posterIcon;
        TextView titleTextView;
        TextView subtitleTextView;
        TextView leftOverTime;
        TextView markerRecord;
        TextView markerBadge;
        int parentViewType;
        Card data;
        TextView nowplayingTextview;
        LinearLayout footerTag;
        Drawable footerDefaultBackground;
        SeekBar seekBar;

        public ContentPosterHolder(int parentViewType, Card data) {
            this.parentViewType = parentViewType;
            this.data = data;
        }

        @Override
        protected void bindView(@NonNull View itemView) {
            cardView = itemView.findViewById(R.id.poster_root);
            posterImage = itemView.findViewById(R.id.poster_image);
            posterIcon = itemView.findViewById(R.id.poster_icon);
            titleTextView = itemView.findViewById(R.id.title);
            nowplayingTextview = itemView.findViewById(R.id.now_playing_marker);
            subtitleTextView = itemView.findViewById(R.id.subtitle);
            markerBadge = itemView.findViewById(R.id.marker_badge);
            markerRecord = itemView.findViewById(R.id.marker_record);
            seekBar = itemView.findViewById(R.id.seekBar);
            leftOverTime = itemView.findViewById(R.id.leftOverTime);
            footerTag = itemView.findViewById(R.id.footer_tag);
            // Saves the layout's own footer background so bind can restore it after a left-over
            // time marker swapped in the gradient.
            footerDefaultBackground = footerTag.getBackground();
            Typeface typefaceMedium = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_italic);
            titleTextView.setTypeface(typefaceMedium, Typeface.NORMAL);
            titleTextView.setTypeface(typefaceMedium, Typeface.NORMAL);
            subtitleTextView.setTypeface(typefaceMedium, Typeface.NORMAL);
            titleTextView.setMaxLines(Constants.POSTER_MAX_LINES);
            // Row items get a fixed width from R.dimen.item_width unless the carousel title is
            // empty; other view types keep the width from the layout.
            if (parentViewType == NavigationConstants.ROW_ITEM && !carouselTitle.equalsIgnoreCase("")){
                cardView.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.item_width);
            }
        }
    }
}
