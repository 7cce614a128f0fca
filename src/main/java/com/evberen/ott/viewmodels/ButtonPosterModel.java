/*
 * Shows a Card as a poster tile in an Epoxy list. bind loads the card's image with Glide, or falls
 * back to a colour taken from the card's markers, then shows the title and attaches the click
 * listener. A click records the tile's position and carousel details in MyRecoManager, sends a
 * rail banner click event, and then passes the card and position to callBacks. The holder receives
 * parentViewType when created and fixes the card's width when it first looks up its views.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Color;
import android.graphics.Typeface;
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

@EpoxyModelClass(layout = R.layout.button_poster)
public class ButtonPosterModel extends EpoxyModelWithHolder<ButtonPosterModel.ButtonPosterHolder> {
    @EpoxyAttribute
    public AdapterCallbacks callBacks;
    @EpoxyAttribute public Card data;
    @EpoxyAttribute public int parentViewType;
    @EpoxyAttribute @ColorInt public int position;
    @EpoxyAttribute
    public int carouselPosition;
    @EpoxyAttribute
    public String carouselTitle;

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            MyRecoManager.getInstance().setContentTitle("");
            // A null or whitespace-only title is recorded as "", so "  " becomes "". Any other
            // title is passed on untrimmed.
            MyRecoManager.getInstance().setCarouselTitle(carouselTitle != null && carouselTitle.trim().length() > 0 ? carouselTitle : "");

            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked", AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));


            // The callback runs only after the recommendation state and the analytics event have
            // been recorded.
            callBacks.onItemClicked(data,position);
        }
    };


    @Override
    protected ButtonPosterHolder createNewHolder() {
        // parentViewType is copied into the holder when it is created, so changing the attribute
        // later does not affect holders that already exist.
        return new ButtonPosterHolder(parentViewType);
    }

    @Override
    public void unbind(ButtonPosterHolder holder) {
        // Detaching the listener stops a recycled view from still firing this model's click
        // handling.
        holder.cardView.setOnClickListener(null);
    }

    @Override
    public void bind(ButtonPosterHolder holder) {
        // A null URL or one of 15 or fewer characters takes the fallback branch; a 10-character
        // URL, for example, gets no image load.
        if(data.getDisplay().getImageUrl() != null && data.getDisplay().getImageUrl().length() > 15) {

            // The URL is resolved to a full path by the SDK's media manager. default_img shows
            // while loading and on failure, and the image cross-fades in.
            Glide.with(holder.cardView.getContext())
                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()))
                    .placeholder(R.drawable.default_img)
                    .error(R.drawable.default_img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.posterImage);
        }else{
            // Cancels any pending load on a recycled view, so an earlier card's image cannot
            // arrive after the fallback has been applied.
            Glide.with(holder.cardView.getContext()).clear(holder.posterImage);
            holder.posterImage.setImageDrawable(null);
            // Without a usable image, tint the poster with the marker's text colour
            for (int i = 0, markersSize = data.getDisplay().getMarkers().size(); i < markersSize; i++) {
                // Every matching marker is applied in turn, so the last one that parses wins; a
                // value of "FF0000" becomes "#FF0000". A value Color.parseColor rejects is
                // ignored, leaving the background as it was.
                if (data.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("textColour")){
                    try {
                        holder.posterImage.setBackgroundColor(Color.parseColor("#"+ data.getDisplay().getMarkers().get(i).getValue()));
                    }catch (Exception e){}

                }
            }
        }

        // The listener is reattached on every bind because unbind clears it.
        holder.cardView.setOnClickListener(clickListener);

        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(data.getDisplay().getTitle());

    }
    @Override
    public void bind(ButtonPosterHolder holder, EpoxyModel<?> previouslyBoundModel) {
        // Ignores the previous model and always performs a full bind.
        bind(holder);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.button_poster;
    }

    static public class ButtonPosterHolder extends EpoxyHolder {
        View cardView;
        ImageView posterImage;
        TextView title;
        int parentViewType;

        public ButtonPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        @Override
        protected void bindView(View itemView) {
            // The views are looked up once per holder, and the bold font is also applied here
            // rather than on each bind.
            cardView = itemView.findViewById(R.id.poster_root);
            posterImage =  itemView.findViewById(R.id.poster_image);
            title = itemView.findViewById(R.id.title);
            final Typeface customFont = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_bold);
            title.setTypeface(customFont, Typeface.BOLD);


            // Only the width of the existing layout params object is changed, to bup_max_width in
            // pixels; the height keeps its layout value.
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            int w = itemView.getResources().getDimensionPixelSize(R.dimen.bup_max_width);
            layoutParams.width = w;
        }
    }
}
