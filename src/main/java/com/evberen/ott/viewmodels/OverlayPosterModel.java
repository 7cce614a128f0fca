/*
 * Renders one content Card as a poster tile inside an Epoxy list or carousel, with optional title,
 * subtitle, markers, progress bar and icons. Each bind first hides every optional view, then walks
 * the card's markers to show badges, tags, watch progress and remaining time, and to decide
 * whether the title block appears. Images are loaded with Glide through the SDK's media manager. A
 * click on the poster or title records the card and carousel context in MyRecoManager, sends an
 * analytics event and then hands the card to AdapterCallbacks. The holder looks up its views once
 * and applies font and row sizing when it is created.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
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

@EpoxyModelClass(layout = R.layout.overlay_poster)
 public class OverlayPosterModel extends EpoxyModelWithHolder<OverlayPosterModel.OverlayPosterHolder> {

    @EpoxyAttribute
    public Card data;
    @EpoxyAttribute
    public int parentViewType;
    @ColorInt
    @EpoxyAttribute
    public int position;
    @EpoxyAttribute
    public int carouselPosition;
    @EpoxyAttribute
    public String carouselTitle;

    @EpoxyAttribute
    public AdapterCallbacks callBacks;

    /**
     * DoNotHash leaves the listener out of the value comparison, so the generated equals and
     * hashCode check only whether it is null; swapping one listener instance for another does not
     * count as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Context goes into the MyRecoManager singleton before the callback runs, so it holds
            // this card's position and titles when onItemClicked fires.
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            // A null or whitespace-only title is stored as "", e.g. "   " becomes "", while
            // "Movie" is kept as is; getDisplay() must not be null.
            MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle() != null && data.getDisplay().getTitle().trim().length()>0 ? data.getDisplay().getTitle() : "");

            MyRecoManager.getInstance().setCarouselTitle(carouselTitle != null && carouselTitle.trim().length()>0 ?carouselTitle : "");

            // The analytics event is sent before the adapter callback.
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked",AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));


            // callBacks must be set before a click; there is no null check here.
            callBacks.onItemClicked(data, position);

        }
    };

    @Override
    protected OverlayPosterHolder createNewHolder() {
        // The holder keeps the parentViewType it was built with, because sizing is applied once in
        // bindView and not on later binds.
        return new OverlayPosterHolder(parentViewType);
    }

    @Override
    public void unbind(OverlayPosterHolder holder) {
        // Detaching listeners stops a recycled view from calling back into this model after it is
        // unbound.
        holder.cardView.setOnClickListener(null);
        holder.posterImageView.setOnClickListener(null);
        holder.titleTextView.setOnClickListener(null);
    }

    @Override
    public void bind(OverlayPosterModel.OverlayPosterHolder holder) {
        // Holders are recycled, so every optional view is hidden first; otherwise a marker or
        // title shown for an earlier card would stay visible on this one.
        holder.subTitleTextView.setVisibility(View.GONE);
        holder.titleTextView.setVisibility(View.GONE);
        holder.posterIcon.setVisibility(View.GONE);
        holder.markerTag.setVisibility(View.GONE);

        holder.leftOverTime.setVisibility(View.GONE);
        holder.continue_watching_progress.setVisibility(View.GONE);
		
		// The badge's final visibility is decided at the end, because a partner icon takes
		// precedence over it.
		boolean isBadgeAvailable = false;
        // getMarkers() must return a non-null list; an empty list takes the else branch, where the
        // title rules apply without any showtitle check.
        if (!data.getDisplay().getMarkers().isEmpty()) {
            boolean showTitle=true;
            for (int i = 0; i < data.getDisplay().getMarkers().size(); i++) {
                String markerType = data.getDisplay().getMarkers().get(i).getMarkerType();
                // Each marker's type must be non-null, since equalsIgnoreCase is called on it.
                if (markerType.equalsIgnoreCase("badge")) {
                    UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.badgeMarker, holder.cardView.getContext());
					isBadgeAvailable = true;
                } else if (markerType.equalsIgnoreCase("tag") ||
                        markerType.equalsIgnoreCase("available_soon") ||
                        markerType.equalsIgnoreCase("expiryDays") ||
                        markerType.equalsIgnoreCase("exipiryDays")
                ) {
                    // All these tag-like types share one view, so when several are present each
                    // later match calls setMarker on the same markerTag again.
                    holder.markerTag.setVisibility(View.VISIBLE);
                    UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.markerTag, holder.cardView.getContext());
                }
                else if(data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("seek")){
                    holder.continue_watching_progress.setVisibility(View.VISIBLE);
                    // The value is read as a fraction of the item watched and scaled to the bar,
                    // e.g. "0.42" gives 0.42 * 100 = 42.0, truncated to 42; a non-numeric string
                    // throws NumberFormatException.
                    if (data.getDisplay().getMarkers().get(i).getValue() != null)
                        holder.continue_watching_progress.setProgress((int)(Float.valueOf(data.getDisplay().getMarkers().get(i).getValue()) *100));
                }
                else if(data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("leftOverTime")){
                    // The remaining-time text is shown exactly as the marker supplies it.
                    holder.leftOverTime.setVisibility(View.VISIBLE);
                    if(data.getDisplay().getMarkers().get(i).getValue() != null){
                        holder.leftOverTime.setText(data.getDisplay().getMarkers().get(i).getValue());
                    }
                }

                // a "showtitle" marker with value "false" hides the title and subtitle
                if ("false".equalsIgnoreCase(data.getDisplay().getMarkers().get(i).getValue())) {
                    if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("showtitle")) {
                        showTitle = false;
                    }
                }

            }
            // A non-null title is shown even if it is empty, but the subtitle also needs a
            // non-blank title, e.g. title "  " with subtitle "S" shows the blank title and hides
            // the subtitle.
            if(showTitle){
                if (data.getDisplay().getTitle() != null) {
                    holder.titleTextView.setVisibility(View.VISIBLE);
                    holder.titleTextView.setText(data.getDisplay().getTitle());
                }else {
                    holder.titleTextView.setVisibility(View.GONE);
                }
                if (data.getDisplay().getSubtitle1() != null && !data.getDisplay().getSubtitle1().isEmpty() && data.getDisplay().getTitle() != null && data.getDisplay().getTitle().trim().length()>0) {
                    holder.subTitleTextView.setVisibility(View.VISIBLE);
                    holder.subTitleTextView.setText(data.getDisplay().getSubtitle1());
                } else {
                    holder.subTitleTextView.setVisibility(View.GONE);
                }
            }else{
                holder.titleTextView.setVisibility(View.GONE);
                holder.subTitleTextView.setVisibility(View.GONE);
            }
        } else {
            // Without markers, the title and subtitle follow the same rules as when showTitle
            // stays true.
            if (data.getDisplay().getTitle() != null) {
                holder.titleTextView.setVisibility(View.VISIBLE);
                holder.titleTextView.setText(data.getDisplay().getTitle());
            }else {
                holder.titleTextView.setVisibility(View.GONE);
            }
            if (data.getDisplay().getSubtitle1() != null && !data.getDisplay().getSubtitle1().isEmpty() && data.getDisplay().getTitle() != null && data.getDisplay().getTitle().trim().length()>0) {
                holder.subTitleTextView.setVisibility(View.VISIBLE);
                holder.subTitleTextView.setText(data.getDisplay().getSubtitle1());
            } else {
                holder.subTitleTextView.setVisibility(View.GONE);
            }
        }
		
		// When the SDK or its media manager is absent, no image request is made and the parent
		// icon stays hidden.
		if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
            // The card's relative image path is resolved by the media manager; default_poster
            // shows while loading and on failure.
            Glide.with(holder.cardView.getContext())
                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()))
                    .placeholder(R.drawable.default_poster)
                    .error(R.drawable.default_poster)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.posterImageView);


            // The parent icon is shown only for a non-blank path and only when it is loaded.
            if (data.getDisplay().getParentIcon() != null && data.getDisplay().getParentIcon().trim().length() > 0) {
                Glide.with(holder.cardView.getContext())
                        .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getParentIcon()))
                        .placeholder(R.drawable.default_poster)
                        .error(R.drawable.default_poster)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.posterIcon);
                holder.posterIcon.setVisibility(View.VISIBLE);
            }
        }
        // Only the poster image and title get the listener; cardView is cleared in unbind but
        // never set here.
        holder.posterImageView.setOnClickListener(clickListener);
        holder.titleTextView.setOnClickListener(clickListener);


        // The gradient behind the meta area appears only when both image URL and title are
        // non-blank, and is removed otherwise because the view may be reused.
        if (data.getDisplay().getImageUrl() != null && data.getDisplay().getImageUrl().trim().length() > 0 &&
                data.getDisplay().getTitle() != null &&  data.getDisplay().getTitle().trim().length()>0 ) {
            holder.meta_info_layout.setBackground(holder.cardView.getContext().getResources().getDrawable(R.drawable.us_bottom_top_gradient));

        } else {
            holder.meta_info_layout.setBackground(null);
        }

        // A non-empty partner icon always wins: it is shown and the badge is hidden, even if a
        // badge marker was set above.
        if(data !=null && data.getDisplay() !=null && data.getDisplay().getPartnerIcon() !=null && !data.getDisplay().getPartnerIcon().equalsIgnoreCase("")) {
            holder.partnerIcon.setVisibility(View.VISIBLE);
            holder.badgeMarker.setVisibility(View.GONE);
            Glide.with(holder.cardView.getContext())
                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getPartnerIcon()))
                    .error(R.drawable.default_poster)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.partnerIcon);
        }
        else {
            holder.partnerIcon.setVisibility(View.GONE);
            // Without a partner icon, the badge shows only if a "badge" marker was found in the
            // loop.
            if (isBadgeAvailable)
                holder.badgeMarker.setVisibility(View.VISIBLE);
            else
                holder.badgeMarker.setVisibility(View.GONE);
        }



    }

    /**
     * The previous model is ignored, so every update does a full rebind.
     */
    @Override
    public void bind(OverlayPosterHolder holder, EpoxyModel<?> previouslyBoundModel) {
        bind(holder);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.overlay_poster;
    }

    /**
     * Holds view references found once per inflated layout, so bind does not search the view tree
     * on each call.
     */
    public static class OverlayPosterHolder extends EpoxyHolder {

        View cardView;
        ImageView posterImageView;
        RelativeLayout meta_info_layout;
        TextView titleTextView;
        TextView subTitleTextView;
        ImageView posterIcon;
        ImageView partnerIcon;
        TextView badgeMarker;
        TextView markerTag;

        ProgressBar continue_watching_progress;
        TextView leftOverTime;
        int parentViewType;


        /**
         * The value is stored before Epoxy calls bindView, which reads it to pick row sizing.
         */
        public OverlayPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        @Override
        protected void bindView(View itemView) {
            cardView = itemView.findViewById(R.id.poster_root);
            posterImageView = itemView.findViewById(R.id.poster_image);
            posterIcon = itemView.findViewById(R.id.poster_icon);
            partnerIcon = itemView.findViewById(R.id.partnerIcon);
            meta_info_layout = itemView.findViewById(R.id.meta_info_layout);
            titleTextView = itemView.findViewById(R.id.title);
            subTitleTextView = itemView.findViewById(R.id.sub_title);
            badgeMarker = itemView.findViewById(R.id.marker_badge);
            markerTag = itemView.findViewById(R.id.marker_tag);

            continue_watching_progress = itemView.findViewById(R.id.continue_watching_progress);
            leftOverTime = itemView.findViewById(R.id.leftOverTime);


            // The font is loaded each time a holder is created, and only the title gets it.
            Typeface tfPopRegular = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);

            titleTextView.setTypeface(tfPopRegular, Typeface.NORMAL);

            // For ROW_ITEM parents, the card and title use the fixed op_card_width and the title
            // is left-aligned; other view types keep the layout's own sizes.
            if (parentViewType == NavigationConstants.ROW_ITEM) {
                cardView.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.op_card_width);
                titleTextView.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.op_card_width);
                titleTextView.setGravity(Gravity.LEFT);
            }


        }
    }
}
