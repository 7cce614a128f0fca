/*
 * Shows a Card as a circular poster image with an optional title inside an Epoxy list. bind loads
 * the image through Glide, crops it to a circle, attaches the shared click listener and decides
 * from the card's markers whether the title is shown. On a click, the listener stores this item's
 * position, carousel position and titles in MyRecoManager, sends an analytics event and passes the
 * card to callBacks. The holder takes parentViewType when it is created and uses it to widen the
 * card for row items.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

@EpoxyModelClass(layout = R.layout.circle_poster)
public class CirclePosterModel extends EpoxyModelWithHolder<CirclePosterModel.CirclePosterHolder> {

    /**
     * Supplies the image URL, title and markers that bind reads, and the card passed to callBacks
     * on a click.
     */
    @EpoxyAttribute
    public Card data;
    /**
     * Passed to each new holder, which uses it to choose the card width.
     */
    @EpoxyAttribute
    public int parentViewType;
    /**
     * Index of this item, reported to MyRecoManager and to callBacks.onItemClicked.
     */
    @EpoxyAttribute
    @ColorInt
    public int position;
    @EpoxyAttribute
    public int carouselPosition;
    @EpoxyAttribute
    public String carouselTitle;
    @EpoxyAttribute
    public AdapterCallbacks callBacks;

    /**
     * DoNotHash keeps this listener from changing the model's hash. The listener reads the model's
     * current fields at click time, so callBacks must be set before any click.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            // A null or blank title is recorded as an empty string. carouselTitle is handled the
            // same way on the next line.
            MyRecoManager.getInstance().setContentTitle(((data.getDisplay().getTitle() != null && data.getDisplay().getTitle().trim().length() > 0) ? data.getDisplay().getTitle() : ""));
            MyRecoManager.getInstance().setCarouselTitle(((carouselTitle != null && carouselTitle.trim().length() > 0) ? carouselTitle : ""));

            // The analytics event goes out before callBacks handles the click.
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked", AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));
            callBacks.onItemClicked(data, position);
        }
    };

    @Override
    protected CirclePosterModel.CirclePosterHolder createNewHolder() {
        // The holder needs parentViewType before bindView runs, so it is passed in here.
        return new CirclePosterModel.CirclePosterHolder(parentViewType);
    }

    @Override
    public void unbind(CirclePosterHolder holder) {
        // The click listener is removed so a recycled view does not keep this model's handler.
        holder.cardView.setOnClickListener(null);
    }

    @Override
    public void bind(final CirclePosterModel.CirclePosterHolder holder) {
        // The URL is resolved through the SDK's media manager. If loading fails, Glide shows
        // default_circular.
        Glide.with(holder.cardView.getContext())
                .asBitmap()
                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()))
                .error(R.drawable.default_circular)
                .into(new BitmapImageViewTarget(holder.posterImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource replaces the plain bitmap with a circular
                        // drawable built from it.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(holder.cardView.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.posterImage.setImageDrawable(circularBitmapDrawable);
                    }
                });

        holder.cardView.setOnClickListener(clickListener);

        // With no markers, the title is always shown. Otherwise each marker is checked in order.
        if(data.getDisplay().getMarkers().isEmpty()){
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(data.getDisplay().getTitle());
        }else {
            for (int i = 0, I = data.getDisplay().getMarkers().size(); i < I; i++) {

                // A showtitle marker with the value false hides the title and stops the loop, so
                // it wins wherever it appears. For markers [other, showtitle=false], the first
                // pass shows the title and the second hides it. Any other marker shows the title
                // if it is non-null and hides it if it is null.
                if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("showtitle") && data.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("false")) {
                    holder.title.setVisibility(View.GONE);
                    break;

                } else if (data.getDisplay().getTitle() != null) {
                    holder.title.setText(data.getDisplay().getTitle());
                    holder.title.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void bind(CirclePosterModel.CirclePosterHolder holder, EpoxyModel<?> previouslyBoundModel) {
        CirclePosterModel previousModel = (CirclePosterModel) previouslyBoundModel;
        // The previous model is not used; the view is always rebound in full.
        bind(holder);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.circle_poster;
    }

    /**
     * Holds the views looked up once per inflated layout, plus the parentViewType it was created
     * with.
     */
    public static class CirclePosterHolder extends EpoxyHolder {
        int parentViewType;
        View cardView;
        ImageView posterImage;
        TextView title;

        public CirclePosterHolder(int viewType) {
            super();
            this.parentViewType = viewType;
        }

        @Override
        protected void bindView(View view) {
            // Finds the root, image and title views, then applies the regular font and the shared
            // line limit to the title.
            cardView = view.findViewById(R.id.poster_root);
            posterImage = view.findViewById(R.id.poster_image);
            title = view.findViewById(R.id.title);
            Typeface typeface = ResourcesCompat.getFont(view.getContext(), R.font.poppins_regular);
            title.setTypeface(typeface, Typeface.NORMAL);
            ResourcesCompat.getFont(view.getContext(), R.font.poppins_regular);
            title.setTypeface(typeface, Typeface.NORMAL);
            title.setMaxLines(Constants.POSTER_MAX_LINES);

            // Use the row-item card width when shown inside a row
            if(parentViewType == NavigationConstants.ROW_ITEM){
                cardView.getLayoutParams().width = view.getResources().getDimensionPixelSize(R.dimen.cirp_card_row_item_width);
            }
        }
    }
}
