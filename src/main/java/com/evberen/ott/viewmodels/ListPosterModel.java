/*
 * Builds and binds a list poster row for a Card. bind first hides every marker view, then walks
 * the card's markers to show seek progress, tags, badges, expiry text and time left, and loads the
 * poster and channel images. Tapping the row records the position, carousel position and titles
 * with MyRecoManager, logs an analytics event and passes the card to callBacks.onItemClicked. When
 * targetPath matches the card's target, the click is fired automatically once; when targetPath
 * names a favourites page, a checkbox is shown and selection actions go to callBacks. targetOpened
 * and selectionSent live on the model, so these one-time actions repeat only for a new model
 * instance.
 */
package com.evberen.ott.viewmodels;

import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.evberen.ott.FixedAspectRatioRelativeLayout;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

@EpoxyModelClass(layout = R.layout.list_poster)
public class ListPosterModel extends EpoxyModelWithHolder<ListPosterModel.ListPosterHolder> {

    @EpoxyAttribute
    public AdapterCallbacks callBacks;
    @EpoxyAttribute
    public Card data;
    @EpoxyAttribute
    public String targetPath;
    @EpoxyAttribute
    public int parentViewType;
    @EpoxyAttribute
    public String carouselTitle;
    @EpoxyAttribute
    public int carouselPosition;

    @EpoxyAttribute
    @ColorInt
    public int position;

    /**
     * DoNotHash keeps this listener out of the model's hash, so the anonymous instance created for
     * each model does not make otherwise equal models look changed. It reads data, position,
     * carouselPosition, carouselTitle and callBacks at click time, not at bind time.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            // A null or blank title is sent as an empty string; a title of three spaces, for
            // example, trims to length 0 and becomes "". data and its display must already be set
            // when the click happens.
            MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle() != null && data.getDisplay().getTitle().trim().length() > 0 ? data.getDisplay().getTitle() : "");
            MyRecoManager.getInstance().setCarouselTitle(carouselTitle != null && carouselTitle.trim().length() > 0 ? carouselTitle : "");

            // The analytics event is tracked with the carousel title and card before the card and
            // position are handed to callBacks.
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked", AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));

            callBacks.onItemClicked(data, position);
        }
    };

    /**
     * Set once the card has been opened automatically for targetPath. It is not an Epoxy
     * attribute, and it stops repeat opens when this same model is bound again.
     */
    private boolean targetOpened;
    /**
     * Set after the first automatic selection action for a favourites row, so later binds of this
     * model do not send that action again.
     */
    private boolean selectionSent;

    @Override
    protected ListPosterHolder createNewHolder() {
        // The holder keeps the parentViewType and data of the model that creates it; bind reads
        // the model's own fields instead of these copies.
        return new ListPosterHolder(parentViewType, data);
    }


    @Override
    protected int getDefaultLayout() {
        return R.layout.list_poster;
    }

    /**
     * Caches the child views of one list_poster layout so that bind does not repeat the lookups.
     */
    public static class ListPosterHolder extends EpoxyHolder {
        View cardView;
        ImageView posterImage, channelImage, catchup_image;
        int parentViewType;
        TextView watch_now_marker;
        TextView titleTextView, subtitleTextView, markerTag, badgeMarker, list_poster_expiryinfo, leftOverTime;
        ProgressBar markerSeek;
        CheckBox checkBox;
        LinearLayout livelayout;
        FixedAspectRatioRelativeLayout aspectRatioRelativeLayout;
        Card data;
        FixedAspectRatioRelativeLayout thumbnail_container;
        RelativeLayout list_poster_expiryinfo_layout;


        public ListPosterHolder(int parentViewType, Card data) {
            this.parentViewType = parentViewType;
            this.data = data;
        }

        @Override
        protected void bindView(View itemView) {
            // aspectRatioRelativeLayout and thumbnail_container are looked up from the same id, so
            // both fields refer to one view.
            aspectRatioRelativeLayout = itemView.findViewById(R.id.thumbnail_container);
            cardView = itemView.findViewById(R.id.poster_root);
            posterImage = itemView.findViewById(R.id.poster_image);
            thumbnail_container = itemView.findViewById(R.id.thumbnail_container);
            channelImage = itemView.findViewById(R.id.channel_image);
            catchup_image = itemView.findViewById(R.id.catchup_image);
            watch_now_marker = itemView.findViewById(R.id.watch_now_marker);
            titleTextView = itemView.findViewById(R.id.title);
            subtitleTextView = itemView.findViewById(R.id.subTitle);
            markerSeek = itemView.findViewById(R.id.marker_seek);
            markerTag = itemView.findViewById(R.id.marker_tag);
            badgeMarker = itemView.findViewById(R.id.marker_badge);
            checkBox = itemView.findViewById(R.id.select_radio_btn);
            list_poster_expiryinfo = itemView.findViewById(R.id.list_poster_expiryinfo);
            list_poster_expiryinfo_layout = itemView.findViewById(R.id.list_poster_expiryinfo_layout);
            leftOverTime = itemView.findViewById(R.id.leftOverTime);
            livelayout = itemView.findViewById(R.id.livelayout);
        }

    }

    @Override
    public void bind(final ListPosterModel.ListPosterHolder holder) {
        if (holder.markerSeek != null) {
            holder.watch_now_marker.setVisibility(View.GONE);
        }
        // Every marker view starts hidden because holder views are reused between rows; the loop
        // below only turns on what this card's markers ask for.
        holder.markerSeek.setVisibility(View.GONE);
        holder.markerTag.setVisibility(View.GONE);
        holder.badgeMarker.setVisibility(View.GONE);
        holder.list_poster_expiryinfo.setVisibility(View.GONE);
        holder.list_poster_expiryinfo_layout.setVisibility(View.GONE);
        holder.leftOverTime.setVisibility(View.GONE);
        holder.livelayout.setVisibility(View.GONE);

        // Markers are applied in list order, so when two markers of the same kind appear, the
        // later one is applied last.
        int size = data.getDisplay().getMarkers().size();
        for (int i = 0; i < size; i++) {
            Log.d("TAG", "bind: catchupAvaiableggg " + data.getDisplay().getMarkers().get(i).getMarkerType() + data.getDisplay().getMarkers().get(i).getValue());
            String markerType = data.getDisplay().getMarkers().get(i).getMarkerType();
            if (markerType.equalsIgnoreCase("seek")) {
                if (holder.markerSeek != null && data.getDisplay().getMarkers().get(i).getValue() != null) {
                    // The value is multiplied by 100 and truncated: "0.456" gives 45.6 and then
                    // 45. Anything that truncates to 0 or below keeps the bar hidden, and a value
                    // that is not a number makes parseDouble throw.
                    int seekProgress = (int) (Double.parseDouble(data.getDisplay().getMarkers().get(i).getValue()) * 100);
                    if (seekProgress > 0) {
                        holder.markerSeek.setProgress(seekProgress);
                        holder.markerSeek.setVisibility(View.VISIBLE);
                    }else {
                        holder.markerSeek.setVisibility(View.GONE);
                    }
                }
            } else if (markerType.equalsIgnoreCase("tag") || markerType.equalsIgnoreCase("available_soon") || markerType.equalsIgnoreCase("expiryDays") || markerType.equalsIgnoreCase("exipiryDays")) {
                holder.markerTag.setVisibility(View.VISIBLE);
                UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.markerTag, holder.cardView.getContext());
            } else if (markerType.equalsIgnoreCase("badge")) {
                // A badge value of LIVE, matched in any case, also shows the live layout; any
                // other badge value hides it.
                if (data.getDisplay().getMarkers().get(i).getValue() != null && data.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("LIVE")) {
                    holder.livelayout.setVisibility(View.VISIBLE);
                } else {
                    holder.livelayout.setVisibility(View.GONE);
                }
                holder.badgeMarker.setVisibility(View.VISIBLE);
                UiUtils.setMarker(data.getDisplay().getMarkers().get(i), holder.badgeMarker, holder.cardView.getContext());
            } else if (markerType.equalsIgnoreCase("expiryInfo")) {

                holder.list_poster_expiryinfo.setVisibility(View.VISIBLE);
                holder.list_poster_expiryinfo_layout.setVisibility(View.VISIBLE);
                String expiryinfo = data.getDisplay().getMarkers().get(i).getValue();
                // Value has the form "<highlighted>@<rest>"
                String[] cleaned = expiryinfo != null ? expiryinfo.split("@") : new String[0];
                // Only an exact two-part split gets the two-colour text: "3 days@to expire" shows
                // "3 days" in red and the rest in white. "a@b@c", or "text@" (split drops the
                // trailing empty part), fall back to the whole value in red.
                if (cleaned.length == 2) {
                    holder.list_poster_expiryinfo.setText(Html.fromHtml("<font color=red>"+cleaned[0]+"</font> <font color=white>"+cleaned[1]+"</font>"));
                } else {
                    holder.list_poster_expiryinfo.setText(data.getDisplay().getMarkers().get(i).getValue());
                    holder.list_poster_expiryinfo.setTextColor(ContextCompat.getColor(holder.cardView.getContext(), R.color.red));
                }
            } else if ("now_playing".equalsIgnoreCase(data.getDisplay().getMarkers().get(i).getValue())) {
                holder.watch_now_marker.setVisibility(View.VISIBLE);
            } else if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("leftOverTime")) {
                // The view is shown even when the value is null; its text and the expiry layout
                // are updated only when a value exists.
                holder.leftOverTime.setVisibility(View.VISIBLE);
                if (data.getDisplay().getMarkers().get(i).getValue() != null) {
                    holder.leftOverTime.setText(data.getDisplay().getMarkers().get(i).getValue());
                    holder.list_poster_expiryinfo_layout.setVisibility(View.VISIBLE);
                }


            }
        }

        holder.catchup_image.setVisibility(View.GONE);
        // The catchup icon needs both catchupAvailable and showCatchupIcon to be the string
        // "true", ignoring case; every step of this chain is null-checked.
        if (data.getTarget() != null && data.getTarget().getPageAttributes() != null && data.getTarget().getPageAttributes().getCatchupAvailable() != null && data.getTarget().getPageAttributes().getCatchupAvailable().equalsIgnoreCase("true")) {
            if (data.getTarget().getPageAttributes().getShowCatchupIcon() != null && data.getTarget().getPageAttributes().getShowCatchupIcon().equalsIgnoreCase("true")) {
            holder.catchup_image.setVisibility(View.VISIBLE);
            }
        }

        if (targetPath != null && targetPath.length() > 0){
        // targetOpened is set before posting, so a rebind during the delay cannot schedule a
        // second open. The Handler runs the callback about 10 ms later on the current thread's
        // looper, after this bind has returned.
        if (!targetOpened && data.getTarget().getPath().equalsIgnoreCase(targetPath)){
            targetOpened = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callBacks.onItemClicked(data, position);

                }
            }, 10);
        }
        }
        // A null or empty image URL hides the poster and its container instead of showing the
        // placeholder.
        if (data.getDisplay().getImageUrl() != null && !data.getDisplay().getImageUrl().equals("")) {
            holder.posterImage.setVisibility(View.VISIBLE);
            holder.thumbnail_container.setVisibility(View.VISIBLE);

            // With cross-fade enabled, the placeholder fades out while the loaded image fades in,
            // instead of the image being drawn over it.
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

            // The SDK media manager turns the card's image path into an absolute one;
            // default_poster is shown while loading and on failure.
            Glide.with(holder.cardView.getContext())
                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()))
                    .placeholder(R.drawable.default_poster)
                    .transition(DrawableTransitionOptions.withCrossFade(factory))
                    .error(R.drawable.default_poster)
                    .into(holder.posterImage);
        } else {
            holder.posterImage.setVisibility(View.GONE);
            holder.thumbnail_container.setVisibility(View.GONE);
        }

        // The channel icon follows the same rule as the poster, with Glide's default cross-fade; a
        // null or empty icon hides the view.
        if (data.getDisplay().getParentIcon() != null && !data.getDisplay().getParentIcon().isEmpty()) {
            holder.channelImage.setVisibility(View.VISIBLE);
                Glide.with(holder.cardView.getContext())
                        .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getParentIcon()))
                        .placeholder(R.drawable.default_poster)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.default_poster)
                        .into(holder.channelImage);
        } else {
            holder.channelImage.setVisibility(View.GONE);
        }

        // The same listener instance is set on every bind; it reads the model's fields when
        // clicked.
        holder.cardView.setOnClickListener(clickListener);
        holder.titleTextView.setVisibility(View.VISIBLE);
        holder.titleTextView.setText(data.getDisplay().getTitle());
        // A null subtitle becomes an empty string, which clears text left by the previously bound
        // card.
        holder.subtitleTextView.setText(data.getDisplay().getSubtitle1() != null ? data.getDisplay().getSubtitle1().trim() : "");
		
		// For cards that are not network_poster but whose target content type is network and that
		// carry metadata, the metadata title and content count replace the title and subtitle set
		// above.
		if(!data.getCardType().equalsIgnoreCase("network_poster")) {
            if ((data.getTarget().getPageAttributes() != null && data.getTarget().getPageAttributes().getContentType() != null && data.getTarget().getPageAttributes().getContentType().trim().equalsIgnoreCase("network")) && data.getMetadata() != null) {
            holder.titleTextView.setText(data.getMetadata().getTitle() != null ? data.getMetadata().getTitle().getValue().trim() : "");
            holder.subtitleTextView.setText(data.getMetadata().getContentCount() != null ? data.getMetadata().getContentCount().getValue().trim() : "");
        }
        }

        // A target path containing either spelling, favourites or favorites, makes the row
        // selectable.
        if ((targetPath != null && (targetPath.contains("favourites") || targetPath.contains("favorites")))) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // With parentViewType 1 the row starts checked, and action code 35 is sent once for
            // this model, guarded by selectionSent. Other view types start unchecked and send
            // nothing until the row is tapped.
            if(parentViewType==1){
                holder.checkBox.setChecked(true);
                if (!selectionSent) callBacks.onActionItemClicked(data, position, null, 35);
                selectionSent = true;
            }else{
                holder.checkBox.setChecked(false);
            }

            // Each tap sends action code 35 with the card and position, whatever the checkbox's
            // state.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBacks.onActionItemClicked(data, position, null, 35);
                }
            });
        }
    }
}
