/*
 * Epoxy model for a loading row drawn from loader_item. Its holder looks up the card and progress
 * bar and shows the bar. bind sets the card to a 10-pixel height only when position is 0. Fields
 * marked EpoxyAttribute are the ones the builder subclass sets, compares and hashes.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Movie;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.evberen.ott.R;
import com.evberen.ott.interfaces.AdapterCallbacks;

@EpoxyModelClass(layout = R.layout.loader_item)
public class LoaderModel extends EpoxyModelWithHolder<LoaderModel.ColorHolder> {

    /**
     * The default is 1, so bind leaves the card alone unless a caller sets position to 0.
     */
    @EpoxyAttribute
    @ColorInt
    public int position = 1;

    @EpoxyAttribute
    Movie color;

    @EpoxyAttribute
    AdapterCallbacks callBacks;

    /**
     * Passes a click to callBacks with this model and its position. DoNotHash makes only its
     * null-ness count in equals and hashCode.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            callBacks.onItemClicked(LoaderModel.this, position);
        }
    };

    @Override
    protected ColorHolder createNewHolder() {
        return new ColorHolder();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.loader_item;
    }

    @Override
    public void unbind(ColorHolder holder) {
        // Detaches any click listener from the card so a recycled view does not keep one.
        holder.cardView.setOnClickListener(null);
    }


    @Override
    public void bind(ColorHolder holder){
        if(position == 0){
            holder.cardView.setVisibility(View.VISIBLE);
            // The value is in pixels and is written into the card's existing layout params.
            holder.cardView.getLayoutParams().height = 10;
        }
    }

    @Override
    public void bind(LoaderModel.ColorHolder holder, EpoxyModel<?> previouslyBoundModel) {
        LoaderModel that = (LoaderModel)previouslyBoundModel;
        // The previous model is ignored and a full bind is redone, so an update after diffing
        // behaves like a fresh bind.
        this.bind(holder);
    }


    public static class ColorHolder extends EpoxyHolder {
        View cardView;
        ProgressBar mProgressBar;

        @Override
        protected void bindView(View itemView) {
            // The views are looked up once, when the holder is created, and reused on every bind.
            cardView = itemView.findViewById(R.id.card_view);
            mProgressBar = itemView.findViewById(R.id.progressBar);

            // The bar is made visible whenever a holder is created; bind never changes it.
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }
}
