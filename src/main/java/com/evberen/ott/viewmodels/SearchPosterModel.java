/*
 * Turns one search-result Card into a poster tile for an Epoxy RecyclerView list. The holder looks
 * up its views once, sets fonts, and fixes widths by parentViewType. Each bind first hides every
 * marker view, then shows and fills the markers the card carries, loads the poster with Glide, and
 * picks the row/grid or list title style. A card tap goes through clickListener, which records
 * position and titles in MyRecoManager and sends an analytics event before handing the card to
 * callBacks. Two per-instance flags, targetOpened and selectionSent, make the auto-open and the
 * favourites preselection fire at most once per model instance.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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

/**
 * The layout named here is the same one getDefaultLayout returns.
 */
@EpoxyModelClass(layout = R.layout.search_poster_list)
public class SearchPosterModel extends EpoxyModelWithHolder<SearchPosterModel.PinupPosterHolder> {

    /**
     * Drives all bound content; when it or its display is null, bind only hides the markers and
     * restores the footer background.
     */
    @EpoxyAttribute
    public Card data;

    /**
     * Row and grid items (NavigationConstants ROW_ITEM or GRID_ITEM) use grid-style titles and
     * badges, and everything else uses the list style; the value 1 also pre-checks the favourites
     * checkbox. It is also passed to the holder, so width changes are made once per holder.
     */
    @EpoxyAttribute
    public int parentViewType;

    /**
     * List position, handed to MyRecoManager and to every callBacks call.
     */
    @ColorInt
    @EpoxyAttribute
    public int position;

    /**
     * When non-empty, a card whose target path matches it ignoring case is opened automatically;
     * when it contains "favourites" or "favorites", the selection checkbox is shown.
     */
    @EpoxyAttribute
    public String targetPath;

    @EpoxyAttribute
    public int carouselPosition;

    @EpoxyAttribute
    public String carouselTitle;

    @EpoxyAttribute
    public AdapterCallbacks callBacks;

    /**
     * Set when this model auto-opens its card, so later binds of the same model instance do not
     * post another open. It is not an attribute, so it plays no part in equality.
     */
    private boolean targetOpened;
    /**
     * Set after the first preselection event, so rebinding does not send action 35 again.
     */
    private boolean selectionSent;

    @Override
    protected PinupPosterHolder createNewHolder() {
        // The holder needs parentViewType before bindView runs so it can size the card or
        // thumbnail.
        return new PinupPosterHolder(parentViewType);
    }

    /**
     * DoNotHash makes equality and hashing check only whether a listener is set, so a new listener
     * instance does not count as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Stored before onItemClicked runs, so code reached from that callback reads this
            // item's position and titles.
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            // A null or blank title is stored as ""; for example, "   " becomes "". A non-blank
            // title is kept untrimmed.
            MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle() != null
                    && data.getDisplay().getTitle().trim().length() > 0 ? data.getDisplay().getTitle() : "");
            MyRecoManager.getInstance().setCarouselTitle(carouselTitle != null
                    && carouselTitle.trim().length() > 0 ? carouselTitle : "");

            // Records the "rail_banner_clicked" event with a map built from the carousel title and
            // the card.
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked", AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));

            callBacks.onItemClicked(data, position);

        }
    };

    @Override
    public void unbind(PinupPosterHolder holder) {
        // Only the card listener is cleared; the record and checkbox listeners stay until the next
        // bind replaces them.
        holder.cardView.setOnClickListener(null);
    }

    @Override
    public void bind(PinupPosterHolder holder) {
        // Holders are recycled, so every marker is hidden first; otherwise a marker from a
        // previous card would stay visible. The footer gets back the background captured in
        // bindView, which undoes the gradient a leftOverTime marker may have set.
        holder.markerBadge.setVisibility(View.GONE);
        holder.markerTag.setVisibility(View.GONE);
        holder.gridMarkerBadge.setVisibility(View.GONE);
        holder.markerSeek.setVisibility(View.GONE);
        holder.leftOverTime.setVisibility(View.GONE);
        holder.markerRecord.setVisibility(View.GONE);
        holder.footerTag.setBackground(holder.footerBackground);

        if (data != null && data.getDisplay() != null) {

            // Marker types are matched ignoring case, and unknown types are skipped. When two
            // markers share a type, the later one overwrites the earlier one's view.
            if(data.getDisplay().getMarkers() != null)
            for (int i = 0; i < data.getDisplay().getMarkers().size(); i++) {
                if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("tag")) {
                    holder.markerTag.setVisibility(View.VISIBLE);
                    UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.markerTag, holder.cardView.getContext());
                } else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("badge")) {
                    // Row and grid items use the grid badge, and others use the list badge. The
                    // background color is the marker's bgColor with "#" prepended, so "FF0000"
                    // becomes "#FF0000".
                    if (parentViewType == NavigationConstants.ROW_ITEM || parentViewType == NavigationConstants.GRID_ITEM) {
                        holder.gridMarkerBadge.setVisibility(View.VISIBLE);
                        UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.gridMarkerBadge, holder.cardView.getContext());
                        holder.gridMarkerBadge.setBackgroundColor(Color.parseColor("#" + data.getDisplay().getMarkers().get(i).getBgColor()));
                    } else {
                        holder.markerBadge.setVisibility(View.VISIBLE);
                        UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.markerBadge, holder.cardView.getContext());
                        holder.markerBadge.setBackgroundColor(Color.parseColor("#" + data.getDisplay().getMarkers().get(i).getBgColor()));
                    }
                } else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("seek")) {
                    holder.markerSeek.setVisibility(View.VISIBLE);
                    if (data.getDisplay().getMarkers().get(i).getValue() != null) {
                        // The value is a fraction scaled to percent and truncated by the cast:
                        // "0.426" gives 42.6, then 42. A null value leaves the progress as it was.
                        holder.markerSeek.setProgress((int) (Double.parseDouble(data.getDisplay().getMarkers().get(i).getValue()) * 100));
                    }
                } else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("record") ||
                        data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("stoprecord")) {
                    // Record and stoprecord share one view; setMarker also gets the card's target
                    // path.
                    holder.markerRecord.setVisibility(View.VISIBLE);
                    UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.markerRecord, data.getTarget().getPath(), holder.cardView.getContext());
                } else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("leftOverTime")) {
                    holder.leftOverTime.setVisibility(View.VISIBLE);
                    if (data.getDisplay().getMarkers().get(i).getValue() != null) {
                        holder.leftOverTime.setText(data.getDisplay().getMarkers().get(i).getValue());
                        // A leftOverTime marker with a value switches the footer to a gradient;
                        // the reset at the top of bind restores it.
                        holder.footerTag.setBackgroundResource(R.drawable.details_bg_bottom_top_gradient);
                    }
                }
            }

            // Open the item automatically when it matches the requested target path
            if (targetPath != null && targetPath.length() > 0) {
                // targetOpened is set before posting, so a rebind within the delay does not queue
                // a second open. The open runs on the Handler's looper after bind returns, not
                // inside it.
                if (!targetOpened && data.getTarget().getPath().equalsIgnoreCase(targetPath)) {
                    targetOpened = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callBacks.onItemClicked(data, position);
                        }
                    }, 10);
                }
            }

            holder.markerRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A record tap reports action code 1 together with the record view.
                    callBacks.onActionItemClicked(data, position, holder.markerRecord, 1);
                }
            });

            // The image path is resolved through the SDK media manager; default_poster shows while
            // loading and on error, and the image fades in.
            Glide.with(holder.cardView.getContext())
                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()))
                    .placeholder(R.drawable.default_poster)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.default_poster)
                    .into(holder.posterImage);
            holder.cardView.setOnClickListener(clickListener);
            holder.titleTextView.setText(data.getDisplay().getTitle());
            // Both subtitle views start INVISIBLE, and the layout branch below either hides them
            // or fills them.
            holder.gridStyleSubTitleTextView.setVisibility(View.INVISIBLE);
            holder.subtitleTextView.setVisibility(View.INVISIBLE);
            if (targetPath != null && (targetPath.contains("favourites") || targetPath.contains("favorites"))) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // For parentViewType 1 the box starts checked and, once per model, action 35 is
                // sent as if it had been tapped; other types start unchecked. Each real tap sends
                // 35 again.
                if (parentViewType == 1) {
                    holder.checkBox.setChecked(true);
                    if (!selectionSent) callBacks.onActionItemClicked(data, position, null, 35);
                    selectionSent = true;
                } else holder.checkBox.setChecked(false);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callBacks.onActionItemClicked(data, position, null, 35);
                    }
                });
            }

            // Row and grid items hide the list title and subtitle and use the grid-style views;
            // list items do the reverse.
            if (parentViewType == NavigationConstants.ROW_ITEM
                    || parentViewType == NavigationConstants.GRID_ITEM) {
                holder.titleTextView.setVisibility(View.GONE);
                holder.subtitleTextView.setVisibility(View.GONE);
                holder.gridStyleTitleTextView.setVisibility(View.VISIBLE);
                holder.gridStyleTitleTextView.setText(data.getDisplay().getTitle());
                // An empty or null subtitle leaves the grid subtitle INVISIBLE, keeping its space.
                if (data.getDisplay().getSubtitle1() != null && data.getDisplay().getSubtitle1().length() > 0) {
                    holder.gridStyleSubTitleTextView.setVisibility(View.VISIBLE);
                    holder.gridStyleSubTitleTextView.setText(data.getDisplay().getSubtitle1());
                }

            } else {
                holder.gridStyleSubTitleTextView.setVisibility(View.GONE);
                holder.gridStyleTitleTextView.setVisibility(View.GONE);
                // Without a subtitle the list subtitle stays INVISIBLE from the earlier step
                // rather than GONE, so the row height stays the same.
                if (data.getDisplay().getSubtitle1() != null && data.getDisplay().getSubtitle1().length() > 0) {
                    holder.subtitleTextView.setVisibility(View.VISIBLE);
                    holder.subtitleTextView.setText(data.getDisplay().getSubtitle1());
                }
            }
        }
    }

    @Override
    public void bind(PinupPosterHolder holder, EpoxyModel<?> previouslyBoundModel) {
        // The previous model is not used; every bind is a full rebind.
        SearchPosterModel previousModel = (SearchPosterModel) previouslyBoundModel;
        bind(holder);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.search_poster_list;
    }


    /**
     * Caches the tile's views and applies fonts and size changes once, when Epoxy inflates the
     * layout.
     */
    public static class PinupPosterHolder extends EpoxyHolder {

        FixedAspectRatioRelativeLayout aspectRatioRelativeLayout;
        ImageView posterImage;
        TextView markerBadge;
        TextView markerTag;
        TextView gridMarkerBadge;
        TextView titleTextView;
        TextView subtitleTextView;
        TextView gridStyleTitleTextView;
        TextView gridStyleSubTitleTextView;
        ProgressBar markerSeek;
        TextView leftOverTime;
        TextView markerRecord;
        RelativeLayout footerTag;
        Drawable footerBackground;
        CheckBox checkBox;
        View cardView;
        /**
         * Copied in the constructor, before bindView reads it.
         */
        int parentViewType;

        public PinupPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        @Override
        protected void bindView(View itemView) {


            aspectRatioRelativeLayout = (FixedAspectRatioRelativeLayout) itemView.findViewById(R.id.thumbnail_container);
            cardView = itemView.findViewById(R.id.poster_root);
            posterImage = (ImageView) itemView.findViewById(R.id.poster_image);
            titleTextView = (TextView) itemView.findViewById(R.id.title);
            subtitleTextView = (TextView) itemView.findViewById(R.id.subtitle);
            gridStyleTitleTextView = (TextView) itemView.findViewById(R.id.gridstyletitle);
            gridStyleSubTitleTextView = (TextView) itemView.findViewById(R.id.gridstylesubtitle);
            markerTag = (TextView) itemView.findViewById(R.id.marker_tag);
            gridMarkerBadge = (TextView) itemView.findViewById(R.id.grid_marker_badge);
            markerBadge = (TextView) itemView.findViewById(R.id.marker_badge);
            markerSeek = (ProgressBar) itemView.findViewById(R.id.marker_seek);
            markerRecord = (TextView) itemView.findViewById(R.id.marker_record);
            leftOverTime = (TextView) itemView.findViewById(R.id.leftOverTime);
            footerTag = (RelativeLayout) itemView.findViewById(R.id.footer_tag);
            // Captured from the inflated layout so bind can restore it after showing the gradient.
            footerBackground = footerTag.getBackground();
            checkBox = (CheckBox) itemView.findViewById(R.id.select_radio_btn);

            // The regular font is for the title views, and the italic one is for the tag and grid
            // badge markers.
            Typeface font = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            titleTextView.setTypeface(font, Typeface.NORMAL);

            Typeface italicFont = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_italic);
            markerTag.setTypeface(italicFont);
            gridMarkerBadge.setTypeface(italicFont);

            titleTextView.setTypeface(font, Typeface.NORMAL);
            gridStyleTitleTextView.setTypeface(font, Typeface.NORMAL);


            // Row and grid items set the card root width to pp_max_width; list items set the
            // thumbnail container instead. Both change the existing LayoutParams in place.
            if (parentViewType == NavigationConstants.ROW_ITEM
                    || parentViewType == NavigationConstants.GRID_ITEM) {
                ViewGroup.LayoutParams params = cardView.getLayoutParams();
                params.width = itemView.getResources().getDimensionPixelSize(R.dimen.pp_max_width);
            }
            if (parentViewType == NavigationConstants.LIST_ITEM) {
                ViewGroup.LayoutParams params = aspectRatioRelativeLayout.getLayoutParams();
                params.width = itemView.getResources().getDimensionPixelSize(R.dimen.pp_max_width);
            }
        }


    }
}
