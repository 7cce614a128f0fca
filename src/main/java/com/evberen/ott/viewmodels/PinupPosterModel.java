/*
 * Shows one poster card in an Epoxy-driven list: the holder finds and styles the card's views once
 * per inflated layout, and bind fills them from the Card on every bind. Bind resets the tag and
 * badge markers, turns the title's live indicator on or off, loads the poster image with Glide and
 * attaches the click listener, which unbind removes again. On click the listener first stores the
 * item's and carousel's positions and titles in MyRecoManager, then sends a rail banner analytics
 * event, and only then hands the card to the callbacks. The holder keeps the layout's original
 * title drawables so bind can restore them for live items.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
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
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

@EpoxyModelClass(layout = R.layout.pinup_poster)
public class PinupPosterModel extends EpoxyModelWithHolder<PinupPosterModel.PinupPosterHolder> {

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

    @Override
    protected PinupPosterHolder createNewHolder() {
        // parentViewType is read only when the holder is created, so the width chosen in bindView
        // is fixed per holder, not per bind.
        return new PinupPosterHolder(parentViewType);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.pinup_poster;
    }


    /**
     * DoNotHash keeps this listener's identity out of equality, so only whether a listener is set
     * affects diffing.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The positions and titles are written before the analytics event and the callback
            // run, so both can rely on them being current.
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            // Blank or whitespace-only titles are stored as an empty string, e.g. "  " becomes ""
            // while " Movie " is stored untrimmed.
            MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle()!=null && data.getDisplay().getTitle().trim().length()>0?data.getDisplay().getTitle():"");
            MyRecoManager.getInstance().setCarouselTitle(carouselTitle!=null && carouselTitle.trim().length()>0?carouselTitle:"");
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked", AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle,data));
            callBacks.onItemClicked(data, position);
        }
    };

    @Override
    public void unbind(PinupPosterHolder holder) {
        // Clearing the listener stops a recycled view from firing clicks for a model that is no
        // longer bound.
        holder.cardView.setOnClickListener(null);
    }

    @Override
    public void bind(PinupPosterHolder holder) {
        boolean isLive=false;
        // Both markers start hidden so a recycled holder shows none unless this card has one; if
        // several markers share a type, the last one in the list sets the view.
        holder.markerTag.setVisibility(View.GONE);
        holder.markerBadge.setVisibility(View.GONE);
        for (int j=0; j<data.getDisplay().getMarkers().size(); j++){
            Card.PosterDisplay.Marker marker = data.getDisplay().getMarkers().get(j);
            if (marker.getMarkerType().equalsIgnoreCase("tag")){
                holder.markerTag.setVisibility(View.VISIBLE);
                UiUtils.setMarker(marker,holder.markerTag,holder.cardView.getContext());
            }else if (marker.getMarkerType().equalsIgnoreCase("badge")){
                holder.markerBadge.setVisibility(View.VISIBLE);
                UiUtils.setMarker(marker,holder.markerBadge, holder.cardView.getContext());
            }else if(marker.getMarkerType().equalsIgnoreCase("special")) {
                // Only a special marker whose value is live_dot, ignoring case, marks the card as
                // live; other special values change nothing.
                if (marker.getValue().equalsIgnoreCase("live_dot"))
                    isLive=true;
            }
        }
        if (!isLive){
            // Passing zero resource ids removes every compound drawable; live cards get back the
            // drawables captured in bindView, which keep their own bounds.
            holder.titleTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        } else {
            holder.titleTextView.setCompoundDrawables(holder.liveDrawables[0], holder.liveDrawables[1], holder.liveDrawables[2], holder.liveDrawables[3]);
        }
        Glide.with(holder.cardView.getContext())
                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()))
                .into(holder.posterImage);
        holder.cardView.setOnClickListener(clickListener);
        holder.titleTextView.setText(data.getDisplay().getTitle());
        // Null and empty subtitles both hide the view and clear its text, so no subtitle from an
        // earlier card survives recycling.
        if (data.getDisplay().getSubtitle1() != null && !data.getDisplay().getSubtitle1().isEmpty()){
            holder.subtitleTextView.setVisibility(View.VISIBLE);
            holder.subtitleTextView.setText(data.getDisplay().getSubtitle1());
        } else {
            holder.subtitleTextView.setText("");
            holder.subtitleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(PinupPosterHolder holder, EpoxyModel<?> previouslyBoundModel) {
        // The previous model is ignored and every view is set again from scratch.
        bind(holder);
    }

    public static class PinupPosterHolder extends EpoxyHolder {
        View cardView;
        ImageView posterImage;
        ImageView posterIcon;
        TextView titleTextView;
        TextView subtitleTextView;
        TextView markerTag;
        TextView markerBadge;
        Drawable[] liveDrawables;
        int parentViewType;
        public PinupPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }
        @Override
        protected void bindView(View itemView) {
            cardView = itemView.findViewById(R.id.poster_root);
            posterImage = itemView.findViewById(R.id.poster_image);
            posterIcon = itemView.findViewById(R.id.poster_icon);
            titleTextView = itemView.findViewById(R.id.title);
            // Captured before any bind can clear them; without this copy the live indicator from
            // the layout could not be restored after a non-live card was shown in the same holder.
            liveDrawables = titleTextView.getCompoundDrawables();
            subtitleTextView = itemView.findViewById(R.id.subtitle);
            markerTag = itemView.findViewById(R.id.marker_tag);
            markerBadge = itemView.findViewById(R.id.marker_badge);
            Typeface tfm_r = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            titleTextView.setTypeface(tfm_r,Typeface.NORMAL);
            Typeface tfm_ri = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_italic);
            markerTag.setTypeface(tfm_ri);
            titleTextView.setTypeface(tfm_r,Typeface.NORMAL);
            if (parentViewType == NavigationConstants.ROW_ITEM) {
                ViewGroup.LayoutParams lp = cardView.getLayoutParams();
                // Only row items get the fixed pp_max_width; the params object is changed in
                // place, and other parent types keep the width from the layout.
                lp.width = itemView.getResources().getDimensionPixelSize(R.dimen.pp_max_width);
            }
            // The icon is made visible here once and bind never changes it.
            posterIcon.setVisibility(View.VISIBLE);
        }
    }


}
