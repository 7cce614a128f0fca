/*
 * Renders one content card as a poster with a blurred backdrop, a foreground image, a title and an
 * optional tag marker. The holder is built with the model's parentViewType, so bindView can fix
 * the card width for row items before any bind. bind reads the card's display data, starts two
 * Glide loads and attaches clickListener, and unbind detaches it. On a click, the listener records
 * position, carousel and titles in MyRecoManager, sends an analytics event, and then hands the
 * card and position to the adapter callbacks.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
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
import com.bumptech.glide.request.RequestOptions;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

import jp.wasabeef.glide.transformations.BlurTransformation;

@EpoxyModelClass(layout = R.layout.band_poster)
public class BandPosterModel extends EpoxyModelWithHolder<BandPosterModel.BandPosterHolder> {
    /**
     * The card being shown; bind and the click listener dereference data.getDisplay() and its
     * markers list without null checks, so all three must be present before binding.
     */
    @EpoxyAttribute
    public Card data;
    @EpoxyAttribute
    public int parentViewType;
    /**
     * Index of this card, handed to MyRecoManager and to callBacks.onItemClicked when the card is
     * clicked.
     */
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
     * Default listener. DoNotHash keeps it out of the diffing hash, and it reads the model's
     * fields when the click happens, not when it is created.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            // A null or whitespace-only title is stored as an empty string, so a title of "  " is
            // recorded as "".
            MyRecoManager.getInstance().setContentTitle((data.getDisplay().getTitle() != null && data.getDisplay().getTitle().trim().length() > 0) ? data.getDisplay().getTitle() : "");
            MyRecoManager.getInstance().setCarouselTitle((carouselTitle != null && carouselTitle.trim().length() > 0) ? carouselTitle : "");
            // The event is sent before control passes to callBacks, which must be non-null by the
            // time of any click.
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked", AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));
            callBacks.onItemClicked(data, position);
        }
    };

    @Override
    protected BandPosterHolder createNewHolder() {
        // The holder keeps parentViewType because bindView needs it when the view is first set up,
        // before any model is bound.
        return new BandPosterHolder(parentViewType);
    }

    @Override
    public void unbind(@NonNull BandPosterHolder holder) {
        // Removing the listener stops a recycled view from firing this model's click handling for
        // the next card it shows.
        holder.cardView.setOnClickListener(null);
    }

    @Override
    public void bind(BandPosterModel.BandPosterHolder holder) {
        // Hidden first so that a recycled view whose new card has no "tag" marker does not keep
        // the previous card's marker; the loop shows it again for a match.
        holder.markerTag.setVisibility(View.GONE);
        for (int j = 0; j < data.getDisplay().getMarkers().size(); j++) {

            // Every matching marker writes into the same view, so if two markers have type "tag"
            // the later one is the one displayed.
            if (data.getDisplay().getMarkers().get(j).getMarkerType().equalsIgnoreCase("tag")) {
                holder.markerTag.setVisibility(View.VISIBLE);
                UiUtils.setMarker(data.getDisplay().getMarkers().get(j), holder.markerTag, holder.cardView.getContext());
            }
        }

        // Backdrop: the parent icon is resolved to an absolute path by the SDK media manager,
        // blurred, and shown as default_poster while it loads or if it fails.
        Glide.with(holder.cardView.getContext())
                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getParentIcon()))
                .placeholder(R.drawable.default_poster).error(R.drawable.default_poster)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation())).into(holder.posterImage);

        // Foreground: the image URL is loaded as given, with default_poster used only if the load
        // fails.
        Glide.with(holder.cardView.getContext()).load(data.getDisplay().getImageUrl())
                .error(R.drawable.default_poster)
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.posterIcon);

        holder.cardView.setOnClickListener(clickListener);
        holder.title.setText(data.getDisplay().getTitle());
    }

    @Override
    public void bind(BandPosterModel.BandPosterHolder holder, EpoxyModel<?> previouslyBoundModel) {
        // Always does a full bind; nothing in the previous model is compared to limit the work.
        BandPosterModel previousModel = (BandPosterModel) previouslyBoundModel;
        bind(holder);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.band_poster;
    }

    public static class BandPosterHolder extends EpoxyHolder {
        View cardView;
        TextView markerTag;
        int parentViewType;
        ImageView posterImage;
        ImageView posterIcon;
        TextView title;

        /**
         * parentViewType is fixed for the holder's lifetime and read only in bindView.
         */
        public BandPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        @Override
        protected void bindView(@NonNull View itemView) {
            // bindView runs once per inflated view, so the lookups and font setup below are not
            // repeated on each rebind.
            cardView = itemView.findViewById(R.id.poster_root);
            posterImage = itemView.findViewById(R.id.poster_image);
            posterIcon = itemView.findViewById(R.id.poster_icon);
            title = itemView.findViewById(R.id.title);
            markerTag = itemView.findViewById(R.id.marker_tag);

            Typeface ttf = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            title.setTypeface(ttf, Typeface.NORMAL);
            Typeface iTtf = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_italic);
            markerTag.setTypeface(iTtf);
            title.setTypeface(ttf, Typeface.NORMAL);
            // For ROW_ITEM only, the existing layout params of poster_root are changed in place to
            // the pp_max_width dimension; other parent types keep the width from the layout.
            if (parentViewType == NavigationConstants.ROW_ITEM) {
                cardView.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.pp_max_width);
            }
        }
    }
}
