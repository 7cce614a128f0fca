/*
 * Epoxy model that shows one MockTestList item as a card with a poster image and title, and
 * reports clicks through AdapterCallbacks. The holder looks up its views once and sets the title
 * font; bind then loads the image with Glide and wires the card's click listener, and unbind
 * removes it. The parentViewType given to the holder decides whether the card gets a fixed width.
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
import com.evberen.ott.R;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.models.MockTestList;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;

@EpoxyModelClass(layout = R.layout.mock_test_list)
public class TestModel extends EpoxyModelWithHolder<TestModel.PinupPosterHolder> {

    @EpoxyAttribute
    public MockTestList data;

    @EpoxyAttribute
    public int parentViewType;
    @EpoxyAttribute
    @ColorInt
    public int position;
    @EpoxyAttribute
    public AdapterCallbacks callBacks;
    /**
     * Marked DoNotHash, so equality sees only whether a listener is set. The default forwards the
     * data and position current at click time to callBacks, which must be non-null when the card
     * is clicked.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            callBacks.onItemClicked(data, position);
        }
    };

    @Override
    protected PinupPosterHolder createNewHolder() {
        return new PinupPosterHolder(parentViewType);
    }

    /**
     * Removes the card's listener so a recycled view does not keep calling back into this model.
     */
    @Override
    public void unbind(PinupPosterHolder holder) {
        holder.cardView.setOnClickListener(null);
    }

    /**
     * Requires data to be non-null. The image path comes from the SDK media manager; the default
     * poster shows while loading and if loading fails.
     */
    @Override
    public void bind(PinupPosterHolder holder) {
        Glide.with(holder.cardView.getContext())
                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getImageUrl()))
                .placeholder(R.drawable.default_poster).error(R.drawable.default_poster).into(holder.posterImage);
        holder.cardView.setOnClickListener(clickListener);
        holder.titleTextView.setText(data.getTitle());
    }

    /**
     * Performs a full rebind regardless of what the previous model showed.
     */
    @Override
    public void bind(PinupPosterHolder holder, EpoxyModel<?> previouslyBoundModel) {
        TestModel previousModel = (TestModel) previouslyBoundModel;
        bind(holder);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.mock_test_list;
    }

    /**
     * Holds the views for one card; parentViewType is fixed when the holder is created and read
     * only in bindView.
     */
    public static class PinupPosterHolder extends EpoxyHolder {
        View cardView;
        ImageView posterImage;
        TextView titleTextView;
        int parentViewType;

        public PinupPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        @Override
        protected void bindView(View itemView) {
            cardView = itemView.findViewById(R.id.poster_root);
            posterImage = itemView.findViewById(R.id.poster_image);
            titleTextView = itemView.findViewById(R.id.title);
            // The title font is loaded from resources once per holder rather than on each bind.
            Typeface typeface = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
            titleTextView.setTypeface(typeface,Typeface.NORMAL);
            titleTextView.setTypeface(typeface, Typeface.NORMAL);

            // Only ROW_ITEM cards get a fixed width from the pp_max_width dimension; other view
            // types keep the layout's own width.
            if (parentViewType == NavigationConstants.ROW_ITEM) {
                cardView.getLayoutParams().width = itemView.getResources().getDimensionPixelSize(R.dimen.pp_max_width);
            }
        }
    }
}
