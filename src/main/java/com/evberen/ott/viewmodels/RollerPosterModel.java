/*
 * Shows one Card as a poster cell in an Epoxy list. createNewHolder passes parentViewType into the
 * holder, and the holder's bindView looks up the views once and fixes the widths for row items.
 * bind loads the poster image, hides every overlay, then walks the card's markers to show the
 * expiry text, seek bar, tag, badge and leftover time and to decide whether the titles appear;
 * after that a partner icon overrides the badge. A click on the poster stores the position and
 * titles in MyRecoManager and sends an analytics event before it calls callBacks.onItemClicked.
 * data and callBacks are used without null checks, so both must be set before binding and
 * clicking.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evberen.ott.FixedAspectRatioRelativeLayout;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

@EpoxyModelClass(layout = R.layout.roller_poster)
public class RollerPosterModel extends EpoxyModelWithHolder<RollerPosterModel.RollerPosterHolder> {

    @EpoxyAttribute
    public Card data;
    @EpoxyAttribute
    public int parentViewType;
    @EpoxyAttribute
    public int position;
    @EpoxyAttribute
    public int carouselPosition;
    @EpoxyAttribute
    public String carouselTitle;
    @EpoxyAttribute
    public AdapterCallbacks callBacks;

    /**
     * DoNotHash keeps this listener out of value comparison: equals and hashCode only check
     * whether a listener is present, as the wrapper class shows.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setRecoManagerData();
            callBacks.onItemClicked(data, position);
        }
    };

    @Override
    protected RollerPosterHolder createNewHolder() {
        // The holder gets parentViewType at construction because bindView reads it to size the
        // views, and bindView runs before any bind.
        return new RollerPosterHolder(parentViewType);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.roller_poster;
    }

    @Override
    public void bind(RollerPosterHolder holder, EpoxyModel<?> previouslyBoundModel) {
        // The previous model is ignored, so every bind is a full rebind from the current data.
        bind(holder);
    }

    @Override
    public void bind(RollerPosterHolder holder) {
        // Holders are recycled, so each optional overlay is hidden first. Only markers found on
        // this card turn them back on.
        holder.markerSeek.setVisibility(View.GONE);
        // The image path is resolved through the SDK media manager. The default poster is shown
        // while the image loads and also if loading fails.
        Glide.with(holder.cardView.getContext()).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()))
                .placeholder(R.drawable.default_movie_poster)
                .error(R.drawable.default_movie_poster)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.mButton);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each position gets its own transition name; for example, position 3 gives
            // "transition3". The call is only made on API 21 and up, where setTransitionName
            // exists.
            holder.mButton.setTransitionName("transition" + position);
        }

        // The listener goes on the image view and does the same thing as the clickListener
        // attribute: first record the reco data, then report the click.
        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRecoManagerData();
                callBacks.onItemClicked(data, position);
            }
        });

        holder.roller_poster_info_layout.setVisibility(View.GONE);
        holder.markerTag.setVisibility(View.GONE);
        holder.marker_badge.setVisibility(View.GONE);
        holder.leftOverTime.setVisibility(View.GONE);
        holder.roller_poster_expiryinfo.setVisibility(View.GONE);

        // Titles start out shown whenever markers exist, and only a showtitle marker whose value
        // is "false" turns them off. isMarkerBadge remembers that some badge marker was seen, for
        // the partner-icon step after the loop.
        boolean isShowTitle = false;
        boolean isMarkerBadge = false;
        if (data.getDisplay().getMarkers() != null) {
            isShowTitle = true;
            for (int i = 0; i < data.getDisplay().getMarkers().size(); i++) {
                String markerType = data.getDisplay().getMarkers().get(i).getMarkerType();
                if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("expiryInfo")) {
                    holder.roller_poster_info_layout.setVisibility(View.VISIBLE);
                    holder.roller_poster_expiryinfo.setVisibility(View.VISIBLE);
                    String expiryValue = data.getDisplay().getMarkers().get(i).getValue();
                    // Value is "<highlighted part>@<plain part>"
                    String[] strSplit = expiryValue != null ? expiryValue.split("@") : new String[0];
                    if (strSplit.length == 2) {
                        holder.roller_poster_expiryinfo.setText(Html.fromHtml("<font color=red>" + strSplit[0] + "</font>" + " " + "<font color=white>" + strSplit[1] + "</font>"));
                    } else {
                        holder.roller_poster_expiryinfo.setText(data.getDisplay().getMarkers().get(i).getValue());
                        holder.roller_poster_expiryinfo.setTextColor(ContextCompat.getColor(holder.cardView.getContext(), R.color.red));
                    }
                }
                if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("seek")) {
                    holder.markerSeek.setVisibility(View.VISIBLE);
                    if (data.getDisplay().getMarkers().get(i).getValue() != null) {
                        // The marker value is read as a fraction and scaled by 100, with the cast
                        // cutting off the decimals: "0.25" gives 25 and "0.259" also gives 25.
                        holder.markerSeek.setProgress((int) (Double.parseDouble(data.getDisplay().getMarkers().get(i).getValue()) * 100));
                    }
                } else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("tag")) {
                    holder.markerTag.setVisibility(View.VISIBLE);
                    UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.markerTag, holder.cardView.getContext());
                }

                // Every marker that is not a badge hides the badge again, so after the loop the
                // badge is visible only if the last marker was one. isMarkerBadge keeps the fact
                // that any badge was seen.
                if (markerType.equalsIgnoreCase("badge")) {
                    holder.marker_badge.setVisibility(View.VISIBLE);
                    UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.marker_badge, holder.cardView.getContext());
                    isMarkerBadge = true;
                } else {
                    holder.marker_badge.setVisibility(View.GONE);
                }

                // The leftover time view is shown for this marker type. The info row is revealed
                // only when the marker carries a value to display.
                if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("leftOverTime")) {
                    holder.leftOverTime.setVisibility(View.VISIBLE);
                    if (data.getDisplay().getMarkers().get(i).getValue() != null) {
                        holder.leftOverTime.setText(data.getDisplay().getMarkers().get(i).getValue());
                        holder.roller_poster_info_layout.setVisibility(View.VISIBLE);
                    }
                }

                if (markerType.equalsIgnoreCase("showtitle")) {
                    if (data.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("false")) {
                        isShowTitle = false;
                    }
                }
            }

            // When titles are allowed, the title needs to be non-null and the subtitle non-empty;
            // otherwise each one is hidden on its own.
            if (isShowTitle) {
                if (data.getDisplay().getTitle() != null) {
                    holder.movieTextView.setText(data.getDisplay().getTitle());
                    holder.movieTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.movieTextView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getDisplay().getSubtitle1())) {
                    holder.moviesubTextView.setText(data.getDisplay().getSubtitle1());
                    holder.moviesubTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.moviesubTextView.setVisibility(View.GONE);
                }
            } else {
                holder.movieTextView.setVisibility(View.GONE);
                holder.moviesubTextView.setVisibility(View.GONE);
            }


        } else {

            // With no markers, the titles come straight from the display data, and the info row
            // stays hidden because there is no expiry or leftover time to show.
            if (data.getDisplay() != null) {

                if (data.getDisplay().getTitle() != null) {
                    holder.movieTextView.setText(data.getDisplay().getTitle());
                    holder.movieTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.movieTextView.setVisibility(View.GONE);
                }

                if (data.getDisplay().getSubtitle1() != null && !TextUtils.isEmpty(data.getDisplay().getSubtitle1())) {
                    holder.moviesubTextView.setText(data.getDisplay().getSubtitle1());
                    holder.moviesubTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.moviesubTextView.setVisibility(View.GONE);
                }
            }

            holder.roller_poster_info_layout.setVisibility(View.GONE);

        }


        // A non-empty partner icon path takes priority and hides the badge. Without one, the badge
        // is shown again if any badge marker was seen, even if later markers hid it during the
        // loop.
        if (data != null && data.getDisplay() != null && data.getDisplay().getPartnerIcon() != null && !data.getDisplay().getPartnerIcon().equalsIgnoreCase("")) {
            holder.partnerIcon.setVisibility(View.VISIBLE);
            holder.marker_badge.setVisibility(View.GONE);
            Glide.with(holder.cardView.getContext()).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getPartnerIcon())).error(R.drawable.default_poster).transition(DrawableTransitionOptions.withCrossFade()).into(holder.partnerIcon);
        } else {
            holder.partnerIcon.setVisibility(View.GONE);
            if (isMarkerBadge) {
                holder.marker_badge.setVisibility(View.VISIBLE);
            } else {
                holder.marker_badge.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void unbind(RollerPosterHolder holder) {
        // Removes the click listener from the root view when the holder is released.
        holder.cardView.setOnClickListener(null);
    }

    /**
     * Copies the content and carousel positions and titles into MyRecoManager, storing "" when a
     * title is null or only whitespace. It then sends the rail_banner_clicked event with a map
     * built from carouselTitle and data. It runs before onItemClicked, so these values are already
     * stored when the click is handled.
     */
    private void setRecoManagerData() {
        MyRecoManager.getInstance().setContentPosition(position);
        MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
        MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle() != null && data.getDisplay().getTitle().trim().length() > 0 ? data.getDisplay().getTitle() : "");
        MyRecoManager.getInstance().setCarouselTitle(carouselTitle != null && carouselTitle.trim().length() > 0 ? carouselTitle : "");
        AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked", AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));
    }

    /**
     * Caches the view lookups and the parent view type, so that bind only sets content and does
     * not search the layout again.
     */
    public static class RollerPosterHolder extends EpoxyHolder {
        View cardView;
        ImageView mButton;
        TextView movieTextView, moviesubTextView,markerTag, marker_badge;
        int parentViewType;
        ImageView partnerIcon;
        RelativeLayout roller_poster_info_layout;
        TextView leftOverTime;
        TextView roller_poster_expiryinfo;
        ProgressBar markerSeek;
        FixedAspectRatioRelativeLayout aspectRatioRelativeLayout;

        public RollerPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        @Override
        protected void bindView(View itemView) {
            aspectRatioRelativeLayout = itemView.findViewById(R.id.thumbnail_container);
            cardView = itemView.findViewById(R.id.poster_root);
            mButton = itemView.findViewById(R.id.poster_image);
            movieTextView = itemView.findViewById(R.id.roller_poster_title);
            moviesubTextView = itemView.findViewById(R.id.roller_poster_subtitle);
            markerSeek = itemView.findViewById(R.id.marker_seek);
            markerTag = itemView.findViewById(R.id.marker_tag);
            // The font is set once per holder in bindView, not on every bind.
            Typeface mMyCustomFont = ResourcesCompat.getFont(itemView.getContext(),R.font.poppins_regular);
            movieTextView.setTypeface(mMyCustomFont, Typeface.NORMAL);
            roller_poster_info_layout = itemView.findViewById(R.id.roller_poster_info_layout);
            leftOverTime = itemView.findViewById(R.id.leftOverTime);
            roller_poster_expiryinfo = itemView.findViewById(R.id.roller_poster_expiryinfo);
            marker_badge = itemView.findViewById(R.id.marker_badge);
            partnerIcon = itemView.findViewById(R.id.partnerIcon);

            movieTextView.setMaxLines(Constants.POSTER_MAX_LINES);
            // Only row items get a fixed width: the root view and the title are both set to
            // rp_max_width in pixels. Other view types keep the widths from the layout.
            if (parentViewType == NavigationConstants.ROW_ITEM) {
                int rpMaxwidth = (int) (itemView.getResources().getDimensionPixelSize(R.dimen.rp_max_width));
                cardView.getLayoutParams().width = rpMaxwidth;
                movieTextView.getLayoutParams().width = rpMaxwidth;
            }
            CustomLog.d("tag","dddddd "+parentViewType);
        }
    }

}
