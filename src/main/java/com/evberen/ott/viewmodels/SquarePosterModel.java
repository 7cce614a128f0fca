/*
 * Shows one card as a square poster in an Epoxy list. bind loads the card's image through Glide,
 * decides title visibility from the card's markers, and attaches a click listener. On a click, the
 * listener stores the positions and titles in MyRecoManager, sends a rail_banner_clicked analytics
 * event, and passes the card to callBacks. The holder receives parentViewType at creation so that
 * row items get a fixed card width.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Typeface;
import android.view.View;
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
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

@EpoxyModelClass(layout = R.layout.square_poster)
public class SquarePosterModel extends EpoxyModelWithHolder<SquarePosterModel.SquarePosterHolder> {

    /**
     * Epoxy hashes these attributes to decide when a rebind is needed.
     */
    @EpoxyAttribute public int carouselPosition;
    @EpoxyAttribute public String carouselTitle;
    @EpoxyAttribute public Card data;
    @EpoxyAttribute public int parentViewType;
    @EpoxyAttribute @ColorInt public int position;
    @EpoxyAttribute public AdapterCallbacks callBacks;

    /**
     * DoNotHash keeps the listener out of diffing, so it never triggers a rebind by itself.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Fields are read at click time, so the values reported are those of the model bound
            // to the clicked view.
            MyRecoManager.getInstance().setContentPosition(position);
            MyRecoManager.getInstance().setCarouselPosition(carouselPosition);
            // A null title, or one that is blank after trimming, is stored as an empty string; the
            // untrimmed title is stored otherwise.
            MyRecoManager.getInstance().setContentTitle(data.getDisplay().getTitle() != null?(data.getDisplay().getTitle().trim().length() > 0? data.getDisplay().getTitle() : ""):"");
            MyRecoManager.getInstance().setCarouselTitle(carouselTitle != null?(carouselTitle.trim().length() > 0? carouselTitle : ""):"");
            //rail banner click event
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_banner_clicked", AnalyticsManager.getInstance().generateRailBannerClickMap(carouselTitle, data));
            // callBacks and data are used without a null check, so both must be set before the
            // view can be clicked.
            callBacks.onItemClicked(data, position);
        }
    };

    @Override
    protected int getDefaultLayout() {
        return R.layout.square_poster;
    }

    @Override
    protected SquarePosterHolder createNewHolder() {
        // Passing parentViewType here lets bindView size the card once, when the holder's view is
        // set up.
        return new SquarePosterHolder(parentViewType);
    }

    public static class SquarePosterHolder extends EpoxyHolder {

        int parentViewType;
        public SquarePosterHolder(int parentViewType){
            this.parentViewType = parentViewType;
        }

        View cardView;
        TextView title;
        ImageView posterImage;

        @Override
        protected void bindView(View itemView) {
            cardView = itemView.findViewById(R.id.poster_root);
            posterImage = itemView.findViewById(R.id.poster_image);
            title = itemView.findViewById(R.id.title);
            Typeface typeFaceBold = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            title.setTypeface(typeFaceBold, Typeface.NORMAL);
            Typeface typeFaceItalic = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_italic);
            title.setTypeface(typeFaceBold, Typeface.NORMAL);
            title.setMaxLines(Constants.POSTER_MAX_LINES);
            // Only row items get the fixed width; other parent types keep the width from the
            // layout.
            if (parentViewType == NavigationConstants.ROW_ITEM) {
                cardView.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.ip_card_row_item_width);
            }
        }
    }

    @Override
    public void unbind(SquarePosterHolder holder){
        // Clears the listener so a recycled view stops calling into this model.
        holder.cardView.setOnClickListener(null);
    }

    @Override
    public void bind(SquarePosterHolder holder) {
        // The image URL is resolved through the SDK's media manager, and the same default drawable
        // serves as both placeholder and error image.
        Glide.with(holder.cardView.getContext())
                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getDisplay().getImageUrl()))
                .placeholder(R.drawable.default_square_poster)
                .error(R.drawable.default_square_poster)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.posterImage);
        holder.cardView.setOnClickListener(clickListener);

        //title
        if (data.getDisplay().getMarkers().isEmpty()) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(data.getDisplay().getTitle());
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(data.getDisplay().getTitle());
            int length = data.getDisplay().getMarkers().size();
            for (int j = 0; j < length; j++) {
                if (data.getDisplay().getMarkers().get(j).getMarkerType().equalsIgnoreCase("showtitle")) {
                    if (data.getDisplay().getMarkers().get(j).getValue().equalsIgnoreCase("false")) {
                        holder.title.setVisibility(View.GONE);
                    } else {
                        if (data.getDisplay().getTitle() != null) {
                            holder.title.setVisibility(View.VISIBLE);
                            holder.title.setText(data.getDisplay().getTitle());
                        } else {
                            holder.title.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void bind(SquarePosterHolder holder, EpoxyModel<?> previouslyBoundModel) {
        // Ignores the previous model and always does a full bind.
        bind(holder);
    }

}
