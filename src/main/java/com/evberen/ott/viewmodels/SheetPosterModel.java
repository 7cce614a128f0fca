/*
 * Renders one content card as a poster in an Epoxy list. The holder looks up the poster's views
 * once, and for row items it also fixes the card and title widths. Then bind resets the marker
 * views, walks the card's display markers to show the badge, tag, progress, remaining-time, record
 * and now-playing indicators, and sets the title and subtitle. It also loads the poster and
 * partner icon through Glide and wires the click handlers. A card click stores the position and
 * titles in MyRecoManager, sends an analytics event and passes the card to the adapter callbacks,
 * while favourites paths add a selection checkbox that reports through action code 35.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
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
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

/**
 * Fields marked EpoxyAttribute are set on each model instance before it is bound, and unless
 * marked otherwise they take part in the model's equality and hash, so changing one makes Epoxy
 * rebind the row.
 */
@EpoxyModelClass(layout = R.layout.sheet_poster)
public class SheetPosterModel extends EpoxyModelWithHolder<SheetPosterModel.SheetPosterHolder> {

    @EpoxyAttribute
    public Card data;
    @EpoxyAttribute
    public String carouselTitle;
    @EpoxyAttribute
    public int parentViewType;
    /**
     * Index of this item within its carousel, passed to every callback and stored as the content
     * position on click.
     */
    @ColorInt
    @EpoxyAttribute
    public int position;
    @EpoxyAttribute
    public String targetPath;
    @EpoxyAttribute
    public int carouselPosition;
    @EpoxyAttribute
    public AdapterCallbacks callBacks;
    /**
     * Not an Epoxy attribute, so it does not affect equality. It stops the automatic selection
     * callback from firing again when this same model instance is rebound.
     */
    private boolean selectionSent;

    /**
     * DoNotHash keeps this listener out of equality and hashing, so a new listener instance alone
     * does not count as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            // A null or whitespace-only title is stored as an empty string, for example "  "
            // becomes "". This assumes data and its display are non-null.
            MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle()!=null && data.getDisplay().getTitle().trim().length()>0 ? data.getDisplay().getTitle() : "");
            MyRecoManager.getInstance().setCarouselTitle(carouselTitle!=null && carouselTitle.trim().length()>0 ? carouselTitle : "");

            // The analytics event is sent before the adapter callback, so it is recorded even if
            // the callback navigates away.
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked",AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle,data));
            callBacks.onItemClicked(data, position);
        }
    };

    @Override
    protected SheetPosterHolder createNewHolder() {
        // The holder needs parentViewType before bindView runs, because bindView uses it to decide
        // whether to apply the row-item width.
        return new SheetPosterHolder(parentViewType);
    }

    @Override
    public void unbind(SheetPosterHolder holder) {
        // Only the card listener is cleared here; the record and checkbox listeners stay until the
        // next bind replaces or clears them.
        holder.cardView.setOnClickListener(null);
    }


    @Override
    public void bind(final SheetPosterHolder holder) {
 // default
        holder.badgeMarker.setVisibility(View.INVISIBLE);
        holder.markerTag.setVisibility(View.INVISIBLE);
        holder.markerSeek.setVisibility(View.GONE);
        holder.nowplayingTextview.setVisibility(View.GONE);
        holder.leftOverTime.setVisibility(View.GONE);
        holder.markerRecord.setVisibility(View.INVISIBLE);
        holder.footerTag.setBackground(holder.footerDefaultBackground);
        boolean showtitle = true; //default

        boolean showBadge = false;
        // Assumes getMarkers() is never null; an empty list skips straight to the plain title and
        // subtitle branch.
        if (!data.getDisplay().getMarkers().isEmpty()) {

            for (int i = 0; i < data.getDisplay().getMarkers().size(); i++) {

                // A now_playing value is matched before any type check, so such a marker skips the
                // type chain below. The record, duration and showtitle checks are separate ifs and
                // still apply to it.
                if ("now_playing".equalsIgnoreCase(data.getDisplay().getMarkers().get(i).getValue())) {
                    holder.nowplayingTextview.setVisibility(View.VISIBLE);
                } else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("badge")) {
                    holder.badgeMarker.setVisibility(View.VISIBLE);
                    showBadge = true;
                    UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.badgeMarker, holder.cardView.getContext());
                }
                 else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("tag")) {
                    holder.markerTag.setVisibility(View.VISIBLE);
                    UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.markerTag, holder.cardView.getContext());
                } else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("seek")) {
                    holder.markerSeek.setVisibility(View.VISIBLE);
                    if (data.getDisplay().getMarkers().get(i).getValue()!= null) {
                        // The value is a fraction scaled to percent, for example "0.5" gives
                        // progress 50. A non-numeric value makes parseDouble throw
                        // NumberFormatException.
                        holder.markerSeek.setProgress((int) (Double.parseDouble(data.getDisplay().getMarkers().get(i).getValue())*100));
                    }
                } else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("leftOverTime")) {
                    holder.leftOverTime.setVisibility(View.VISIBLE);
                    if (data.getDisplay().getMarkers().get(i).getValue() != null) {
                        holder.leftOverTime.setText(data.getDisplay().getMarkers().get(i).getValue());
                        holder.footerTag.setBackgroundResource(R.drawable.details_bg_bottom_top_gradient);
                    }
                }

                // This check is independent of the chain above, so record and stoprecord markers
                // share one view and both route through UiUtils.setMarker.
                if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("record") || data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("stoprecord")) {
                    holder.markerRecord.setVisibility(View.VISIBLE);
                    UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.markerRecord, holder.cardView.getContext());
                }

                // Duration markers reuse the badge view, so when the list holds both a badge and a
                // duration marker, the later one decides the badge contents.
                if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("duration")) {
                    holder.badgeMarker.setVisibility(View.VISIBLE);
                    showBadge = true;
                    UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.badgeMarker, holder.cardView.getContext());
                    // The colour is stored without a leading hash, for example "FF0000" becomes
                    // "#FF0000". A malformed value makes Color.parseColor throw
                    // IllegalArgumentException.
                    if (data.getDisplay().getMarkers().get(i).getBgColor() != null)
                        holder.badgeMarker.setBackgroundColor(Color.parseColor("#" + data.getDisplay().getMarkers().get(i).getBgColor()));
                }

                // A showtitle marker needs a non-null value here. A value of "false" hides both
                // the title and the subtitle.
                if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("showtitle") && data.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("false")) {
                    showtitle = false;
                }
            }

            // Even when titles are allowed, each text view is shown only if its string is non-null
            // and non-empty.
            if (showtitle) {
                if(data.getDisplay().getTitle() != null && !data.getDisplay().getTitle().isEmpty()){
                    holder.titleTextView.setVisibility(View.VISIBLE);
                    holder.titleTextView.setText(data.getDisplay().getTitle());
                }
                else {
                    holder.titleTextView.setVisibility(View.GONE);
                }

                if(data.getDisplay().getSubtitle1() != null && !data.getDisplay().getSubtitle1().isEmpty()){
                    holder.subTitleTextView.setVisibility(View.VISIBLE);
                    holder.subTitleTextView.setText(data.getDisplay().getSubtitle1());
                }
                else {
                    holder.subTitleTextView.setVisibility(View.GONE);
                }

            } else {
                holder.titleTextView.setVisibility(View.GONE);
                holder.subTitleTextView.setVisibility(View.GONE);
            }

        } else {
            // With no markers, the title and subtitle follow the same non-empty rule, with no way
            // to hide them.
            if(data.getDisplay().getTitle() != null && !data.getDisplay().getTitle().isEmpty()){
                holder.titleTextView.setVisibility(View.VISIBLE);
                holder.titleTextView.setText(data.getDisplay().getTitle());
            }
            else {
                holder.titleTextView.setVisibility(View.GONE);
            }

            if(data.getDisplay().getSubtitle1() != null && !data.getDisplay().getSubtitle1().isEmpty()){
                holder.subTitleTextView.setVisibility(View.VISIBLE);
                holder.subTitleTextView.setText(data.getDisplay().getSubtitle1());
            }
            else {
                holder.subTitleTextView.setVisibility(View.GONE);
            }

        }

        // A partner icon takes precedence over the badge: the badge is hidden even when a badge or
        // duration marker was set above.
        if(data!=null && data.getDisplay()!=null && data.getDisplay().getPartnerIcon()!=null && !data.getDisplay().getPartnerIcon().equalsIgnoreCase("") ) {

            holder.partnerIcon.setVisibility(View.VISIBLE);
            holder.badgeMarker.setVisibility(View.GONE);
            Glide.with(holder.cardView.getContext()).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getPartnerIcon())).
                    error(R.drawable.default_poster).
                    transition(DrawableTransitionOptions.withCrossFade()).
                    into(holder.partnerIcon);
        }else{
            holder.partnerIcon.setVisibility(View.GONE);
            // Without a partner icon, the badge's final state follows showBadge, which only badge
            // and duration markers set.
            if (showBadge) {
                holder.badgeMarker.setVisibility(View.VISIBLE);
            } else {
                holder.badgeMarker.setVisibility(View.GONE);
            }
        }



        // The listener is replaced on every bind so it captures the current data and position; 1
        // is the action code for the record marker.
        holder.markerRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBacks.onActionItemClicked(data, position, holder.markerRecord, 1);
            }
        });

        // A null image URL shows the default poster directly. If the SDK or its media manager is
        // null, neither branch runs and the image view keeps whatever it had.
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null && data.getDisplay().getImageUrl() == null) {
             holder.posterImageView.setImageResource(R.drawable.default_poster);
        } else if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null && data.getDisplay().getImageUrl() != null) {
            Glide.with(holder.cardView.getContext()).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl())).placeholder(R.drawable.default_poster).
                    error(R.drawable.default_poster).
                    transition(DrawableTransitionOptions.withCrossFade()).
                    into(holder.posterImageView);

        }

        // Set on every bind because unbind clears it.
        holder.cardView.setOnClickListener(clickListener);

        // Uses a substring match on either spelling, so any target path containing "favourites" or
        // "favorites" turns on selection mode.
        if (targetPath!=null && (targetPath.contains("favourites") || targetPath.contains("favorites"))) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // When parentViewType is 1, the box starts checked and the selection is reported once
            // per model instance through action code 35.
            if (parentViewType==1) {
                holder.checkBox.setChecked(true);
                if (!selectionSent) callBacks.onActionItemClicked(data, position, null, 35);
                selectionSent = true;
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap sends the same code 35 whatever the new checked state is; the CheckBox
                    // toggles its own state.
                    callBacks.onActionItemClicked(data, position, null, 35);
                }
            });
        } else {
            // Hiding the box and clearing its listener stops a recycled holder from keeping
            // favourites behaviour.
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setOnClickListener(null);
        }
    }

    /**
     * The previous model is ignored and the whole view is rebound, since bind resets all marker
     * state itself.
     */
    @Override
    public void bind(SheetPosterHolder holder, EpoxyModel<?> previouslyBoundModel) {
        bind(holder);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.sheet_poster;
    }

    /**
     * Caches the poster's child views so that bind does not repeat findViewById on every rebind.
     */
    public static class SheetPosterHolder extends EpoxyHolder {
        View cardView;
        TextView titleTextView;
        TextView subTitleTextView;
        TextView badgeMarker;
        TextView markerRecord;
        TextView markerTag;
        TextView nowplayingTextview;
        CheckBox checkBox;

        ImageView partnerIcon;
        ProgressBar markerSeek;
        TextView leftOverTime;
        LinearLayout footerTag;
        Drawable footerDefaultBackground;
        ImageView posterImageView;
        int parentViewType;


        public SheetPosterHolder(int parentViewType) {
            super();
            this.parentViewType = parentViewType;
        }

        @Override
        protected void bindView(View itemView) {
            cardView = itemView.findViewById(R.id.poster_root);
            posterImageView = itemView.findViewById(R.id.poster_image);
            titleTextView = itemView.findViewById(R.id.title);
            subTitleTextView = itemView.findViewById(R.id.sub_title);
            badgeMarker = itemView.findViewById(R.id.marker_badge);
            markerTag = itemView.findViewById(R.id.marker_tag);
            markerRecord = itemView.findViewById(R.id.marker_record);
            markerSeek = itemView.findViewById(R.id.marker_seek);
            nowplayingTextview = itemView.findViewById(R.id.now_playing_marker);
            leftOverTime = itemView.findViewById(R.id.leftOverTime);
            footerTag = itemView.findViewById(R.id.footer_tag);
            // Captured before any bind changes it, so bind can restore the footer after a
            // leftOverTime gradient.
            footerDefaultBackground = footerTag.getBackground();
            checkBox = itemView.findViewById(R.id.select_radio_btn);
            partnerIcon = itemView.findViewById(R.id.partnerIcon);
            // The font and the line limit are applied once per holder rather than on every bind.
            Typeface tf = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            titleTextView.setTypeface(tf, Typeface.NORMAL);
            titleTextView.setMaxLines(Constants.POSTER_MAX_LINES);

            // Only row items get the fixed card width, with the title sized to match and aligned
            // left.
            if (parentViewType == NavigationConstants.ROW_ITEM) {
                cardView.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.sp_card_width);
                titleTextView.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.sp_card_width);
                titleTextView.setGravity(Gravity.LEFT);
            }
        }
    }
}
