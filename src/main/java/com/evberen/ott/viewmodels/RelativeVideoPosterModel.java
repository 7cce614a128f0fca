/*
 * Binds one SDK content card into a poster cell of an Epoxy list. The model holds the card and its
 * carousel context, and the nested holder looks up the views once and sizes them for the list
 * style given by parentViewType. Epoxy calls createNewHolder, then the holder's bindView, then
 * bind each time the holder is used. Bind first hides every marker and restores the footer, then
 * shows only what the card's markers, page attributes, image URL and titles call for. Card clicks
 * store position and titles in the MyRecoManager singleton and send an analytics event before
 * handing the card to AdapterCallbacks, while record-marker clicks go straight to the callbacks.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.evberen.ott.FixedAspectRatioRelativeLayout;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

@EpoxyModelClass(layout = R.layout.relative_video_poster)
public class RelativeVideoPosterModel extends EpoxyModelWithHolder<RelativeVideoPosterModel.RelativeVideoPosterHolder> {
    /**
     * Carousel heading, sent with the click event and stored for recommendation tracking; a blank
     * or null value is stored as "".
     */
    @EpoxyAttribute
    public String carouselTitle;
    /**
     * List style of the hosting container, compared with NavigationConstants values; it picks the
     * holder's sizing, the view type and which title views bind uses.
     */
    @EpoxyAttribute
    public int parentViewType;

    @Override
    protected int getDefaultLayout() {
        return R.layout.relative_video_poster;
    }

    @Override
    protected int getViewType() { // a roller card's holder has the roller shape: it is not recycled for other cards
        // The fraction resource id serves only as an int key distinct from the default
        // layout-based type; every other card falls back to the superclass type.
        return parentViewType == NavigationConstants.RELATIVE_ITEM && "roller_poster".equalsIgnoreCase(data.getCardType()) ? R.fraction.roller_poster_aspect_ratio : super.getViewType();
    }


    @EpoxyAttribute
    public Card data;

    @EpoxyAttribute
    public int carouselPosition;

    /**
     * Index of the card, passed to the reco manager and to both callbacks.
     */
    @ColorInt
    @EpoxyAttribute
    public int position;

    @EpoxyAttribute
    public AdapterCallbacks callBacks;

    /**
     * DoNotHash keeps this listener out of Epoxy's model equality, so an otherwise equal model is
     * not rebound just because the listener instance differs.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The reco context is written before the analytics call and the callback, so anything
            // the callback starts sees this card's position and titles.
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            // A title of "   " is stored as "", while a non-blank title is stored untrimmed,
            // spaces included.
            MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle()!=null && data.getDisplay().getTitle().trim().length()>0?data.getDisplay().getTitle():"");
            MyRecoManager.getInstance().setCarouselTitle(carouselTitle!=null && carouselTitle.trim().length()>0?carouselTitle:"");
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked",AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle,data));
            callBacks.onItemClicked(data, position);
        }
    };

    @Override
    protected RelativeVideoPosterHolder createNewHolder() {
        // The holder gets parentViewType and the card at creation because bindView sizes the views
        // once from them; later binds to the same holder do not resize it.
        return new RelativeVideoPosterHolder(parentViewType, data);
    }

    @Override
    public void unbind(RelativeVideoPosterHolder holder) {
        // Detaching the card listener stops a recycled view from firing clicks for this model.
        holder.cardView.setOnClickListener(null);
    }

    @Override
    public void bind(final RelativeVideoPosterModel.RelativeVideoPosterHolder holder) {
        // Holders are reused across cards, so each optional marker starts hidden and the footer
        // gets back the background captured in bindView; without this a marker or gradient from an
        // earlier card would stay on screen.
        holder.markerBadge.setVisibility(View.GONE);
        holder.markerTag.setVisibility(View.GONE);
        holder.markerSeek.setVisibility(View.GONE);
        holder.leftOverTime.setVisibility(View.GONE);
        holder.watch_now_marker.setVisibility(View.GONE);
        holder.livelayout.setVisibility(View.GONE);
        holder.markerRecord.setVisibility(View.GONE);
        holder.footerTag.setBackground(holder.footerDefaultBackground);

        if (data != null && data.getDisplay() != null) {
            if (data.getDisplay().getMarkers() != null) {

                for (int i = 0; i < data.getDisplay().getMarkers().size(); i++) {
                    Log.d("TAG", "bind: testabc "+data.getDisplay().getMarkers().get(i).getValue());
                    // Markers are matched in the order tag, badge, seek, a value of "now_playing",
                    // leftOverTime, then record/stoprecord, so a marker of type "badge" with value
                    // "now_playing" shows only the badge. Several markers of one type all write to
                    // the same view, and the last one wins.
                    if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("tag")) {
                        holder.markerTag.setVisibility(View.VISIBLE);
                        UiUtils.setMarker(data.getDisplay().getMarkers().get(i),holder.markerTag, holder.cardView.getContext());
                    }
                    else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("badge")) {
                        holder.markerBadge.setVisibility(View.VISIBLE);
                        UiUtils.setMarker(data.getDisplay().getMarkers().get(i),holder.markerBadge, holder.cardView.getContext());
                        // The live strip appears only for a LIVE badge on a text_poster card with
                        // no image URL, filling the space of the missing poster.
                        if (data.getDisplay().getMarkers().get(i).getValue()!=null && data.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("LIVE") && (data.getDisplay().getImageUrl() == null || data.getDisplay().getImageUrl().equals("")) && "text_poster".equalsIgnoreCase(data.getCardType())) {
                            holder.livelayout.setVisibility(View.VISIBLE);
                        }
                        // The bg color arrives without '#', so "FF0000" becomes "#FF0000";
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse.
                        holder.markerBadge.setBackgroundColor(Color.parseColor("#"+data.getDisplay().getMarkers().get(i).getBgColor()));
                    }
                    else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("seek")) {
                        holder.markerSeek.setVisibility(View.VISIBLE);
                        // The value is a fraction scaled by 100 and truncated: "0.5" gives
                        // progress 50 and "0.999" gives 99. A non-numeric value makes parseDouble
                        // throw NumberFormatException.
                        if (data.getDisplay().getMarkers().get(i).getValue()!=null)
                            holder.markerSeek.setProgress((int)(100*(Double.parseDouble((data.getDisplay().getMarkers().get(i).getValue())))));
                    } else if ("now_playing".equalsIgnoreCase(data.getDisplay().getMarkers().get(i).getValue())) {
                        holder.watch_now_marker.setVisibility(View.VISIBLE);
                    } else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("leftOverTime")) {
                        holder.leftOverTime.setVisibility(View.VISIBLE);
                        if (data.getDisplay().getMarkers().get(i).getValue()!=null) {
                            holder.leftOverTime.setText(data.getDisplay().getMarkers().get(i).getValue());
                            // The gradient behind the footer is set only when remaining-time text
                            // exists; the reset at the top of bind restores the default on the
                            // next bind.
                            holder.footerTag.setBackgroundResource(R.drawable.details_bg_bottom_top_gradient);
                        }
                    }else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("record") ||
                            data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("stoprecord")){
                        holder.markerRecord.setVisibility(View.VISIBLE);
                        // Unlike the other markers, the record marker is set up with the card's
                        // target path as well.
                        UiUtils.setMarker(data.getDisplay().getMarkers().get(i),holder.markerRecord, data.getTarget().getPath(), holder.cardView.getContext());
                    }
                }
            }

            // The catchup icon is reset on each bind and shown only when both catchupAvailable and
            // showCatchupIcon are the string "true", in any letter case.
            holder.catchup_image.setVisibility(View.GONE);

            if (data.getTarget() != null && data.getTarget().getPageAttributes() != null &&
                    data.getTarget().getPageAttributes().getCatchupAvailable() != null &&
                    data.getTarget().getPageAttributes().getCatchupAvailable().equalsIgnoreCase("true") &&
                    data.getTarget().getPageAttributes().getShowCatchupIcon() != null &&
                    data.getTarget().getPageAttributes().getShowCatchupIcon().equalsIgnoreCase("true")) {
                holder.catchup_image.setVisibility(View.VISIBLE);

            }

            // Set on every bind whether or not the record marker is visible; the marker view is
            // passed so the callback can act on it.
            holder.markerRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBacks.onActionItemClicked(data, position, holder.markerRecord, 1);
                }
            });

            // There are three cases. A non-empty URL is loaded with Glide from the media manager's
            // absolute path, using the default poster as placeholder and error image. A
            // text_poster with no URL drops the image area entirely. Any other card keeps the
            // image area visible so the cell keeps its poster shape.
            if (data.getDisplay().getImageUrl() != null && !data.getDisplay().getImageUrl().equals("")) {
                holder.posterImage.setVisibility(View.VISIBLE);
                holder.thumbnail_container.setVisibility(View.VISIBLE);
                Glide.with(holder.cardView.getContext()).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl())).placeholder(R.drawable.default_poster).error(R.drawable.default_poster).into(holder.posterImage);

            }else if(data.getCardType() != null && data.getCardType() != "" && data.getCardType().equalsIgnoreCase("text_poster")){
                holder.posterImage.setVisibility(View.GONE);
                holder.thumbnail_container.setVisibility(View.GONE);
            }else {
                holder.posterImage.setVisibility(View.VISIBLE);
                holder.thumbnail_container.setVisibility(View.VISIBLE);
            }

            holder.cardView.setOnClickListener(clickListener);
            holder.titleTextView.setText(data.getDisplay().getTitle());
            // Subtitles start INVISIBLE so they keep their space when subtitle1 is empty. They
            // become visible only for a non-empty subtitle1.
            holder.gridStyleSubTitleTextView.setVisibility(View.INVISIBLE);
            holder.subtitleTextView.setVisibility(View.INVISIBLE);
            // ROW_ITEM cards use the grid-style title and subtitle and hide the regular ones;
            // other styles do the reverse.
            if (parentViewType == NavigationConstants.ROW_ITEM) {
                holder.titleTextView.setVisibility(View.GONE);
                holder.subtitleTextView.setVisibility(View.GONE);
                holder.gridStyleTitleTextView.setVisibility(View.VISIBLE);
                holder.gridStyleTitleTextView.setText(data.getDisplay().getTitle());
                if (data.getDisplay().getSubtitle1() != null && data.getDisplay().getSubtitle1().length() > 0) {
                    holder.gridStyleSubTitleTextView.setVisibility(View.VISIBLE);
                    holder.gridStyleSubTitleTextView.setText(data.getDisplay().getSubtitle1());
                }

            } else {
                holder.gridStyleSubTitleTextView.setVisibility(View.GONE);
                holder.gridStyleTitleTextView.setVisibility(View.GONE);
                if (data.getDisplay().getSubtitle1() != null && data.getDisplay().getSubtitle1().length() > 0) {
                    holder.subtitleTextView.setVisibility(View.VISIBLE);
                    holder.subtitleTextView.setText(data.getDisplay().getSubtitle1());
                }
            }
        }
    }

    @Override
    public void bind(RelativeVideoPosterHolder holder, EpoxyModel<?> previouslyBoundModel) {
        // Epoxy's partial bind against the previous model is not used; every rebind repeats the
        // full bind.
        bind(holder);
    }

    /**
     * Caches the views of one inflated poster layout together with the list style and card it was
     * created for.
     */
    public static class RelativeVideoPosterHolder extends EpoxyHolder {

        View cardView;
        ImageView posterImage,catchup_image;
        TextView titleTextView, subtitleTextView, gridStyleTitleTextView, gridStyleSubTitleTextView,leftOverTime;
        TextView markerTag, markerBadge;
        TextView markerRecord;
        ProgressBar markerSeek;
        TextView watch_now_marker;
        /**
         * Both fields point at the same thumbnail_container view.
         */
        FixedAspectRatioRelativeLayout aspectRatioRelativeLayout,thumbnail_container;
        RelativeLayout footerTag;
        /**
         * Background from the inflated layout, kept so bind can undo the gradient set for
         * left-over time.
         */
        Drawable footerDefaultBackground;
        LinearLayout livelayout;
        int parentViewType;
        Card data;
        public RelativeVideoPosterHolder(int parentViewType, Card data) {
            this.parentViewType = parentViewType;
            this.data = data;
        }

        @Override
        protected void bindView(View itemView) {
            // View lookups run once per holder here rather than on every bind.
            aspectRatioRelativeLayout = (FixedAspectRatioRelativeLayout) itemView.findViewById(R.id.thumbnail_container);
            cardView = itemView.findViewById(R.id.poster_root);
            posterImage = (ImageView) itemView.findViewById(R.id.poster_image);
            catchup_image = (ImageView) itemView.findViewById(R.id.catchup_image);
            titleTextView = (TextView) itemView.findViewById(R.id.title);
            subtitleTextView = (TextView) itemView.findViewById(R.id.subtitle);
            gridStyleTitleTextView = (TextView) itemView.findViewById(R.id.gridstyletitle);
            gridStyleSubTitleTextView = (TextView) itemView.findViewById(R.id.gridstylesubtitle);
            markerTag = (TextView) itemView.findViewById(R.id.marker_tag);
            markerBadge = (TextView) itemView.findViewById(R.id.marker_badge);
            markerSeek = itemView.findViewById(R.id.marker_seek);
            markerRecord = (TextView) itemView.findViewById(R.id.marker_record);
            watch_now_marker = (TextView) itemView.findViewById(R.id.watch_now_marker);
            leftOverTime = itemView.findViewById(R.id.leftOverTime);
            footerTag = itemView.findViewById(R.id.footer_tag);
            footerDefaultBackground = footerTag.getBackground();
            thumbnail_container = (FixedAspectRatioRelativeLayout) itemView.findViewById(R.id.thumbnail_container);
            livelayout = (LinearLayout) itemView.findViewById(R.id.livelayout);
            // Fonts are loaded through ResourcesCompat once per holder: the title views get the
            // regular face and the tag marker gets the italic one.
            Typeface font = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            titleTextView.setTypeface(font, Typeface.NORMAL);
            Typeface italicFont = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_italic);
            markerTag.setTypeface(italicFont);
            titleTextView.setTypeface(font, Typeface.NORMAL);
            gridStyleTitleTextView.setTypeface(font, Typeface.NORMAL);
            // Layout params are changed in place before the first layout pass. ROW_ITEM fixes the
            // width of the whole card, while LIST_ITEM fixes only the thumbnail width.
            if (parentViewType == NavigationConstants.ROW_ITEM) {
                cardView.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.pp_max_width);
            }
            if (parentViewType == NavigationConstants.LIST_ITEM) {
                aspectRatioRelativeLayout.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.detail_poster_width);
            }
            // Uses the card captured at holder creation, and getViewType keeps roller holders
            // apart so this sizing stays with roller cards. getFraction with base and pbase of 1
            // returns the resource's fraction unscaled.
            if (parentViewType == NavigationConstants.RELATIVE_ITEM && "roller_poster".equalsIgnoreCase(data.getCardType())) {
                // roller posters use their own aspect ratio and width
                aspectRatioRelativeLayout.setmAspectRatio(aspectRatioRelativeLayout.getContext().getResources().getFraction(R.fraction.roller_poster_aspect_ratio, 1, 1));
                aspectRatioRelativeLayout.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.rp_max_width);
            }

        }
    }
}
