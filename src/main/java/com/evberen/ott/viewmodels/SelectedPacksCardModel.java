/*
 * An Epoxy model that shows one selected purchase pack as a row with a title, a value and a cancel
 * icon. bind does not read the data attribute. It takes the PurchaseItem at index position in
 * rawData, so rawData and position must both be set before the row is bound. Tapping the cancel
 * icon passes that same element and index to callBacks. The holder finds the three views once for
 * each inflated layout and keeps them for every later bind.
 */
package com.evberen.ott.viewmodels;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.evberen.ott.R;
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;

import java.util.List;

/**
 * The layout named here is the same one getDefaultLayout returns.
 */
@EpoxyModelClass(layout = R.layout.selected_packs_item)
public class SelectedPacksCardModel extends EpoxyModelWithHolder<SelectedPacksCardModel.selectedPacksHolder> {
    @EpoxyAttribute
    public PaymentsFragment.PurchaseItem data;
    @EpoxyAttribute
    public boolean isSelected;
    @EpoxyAttribute
    public int parentViewType;
    @EpoxyAttribute
    public @ColorInt
    int position;

    /**
     * Source list indexed by position. bind casts each element it reads to PurchaseItem, so an
     * element of another type throws ClassCastException.
     */
    @EpoxyAttribute
    List rawData;
    @EpoxyAttribute
    int itemType;
    @EpoxyAttribute
    public @ColorInt
    int cardPosition;
    /**
     * hash = false keeps the pool out of change detection: the subclass compares it only by
     * whether it is null.
     */
    @EpoxyAttribute(hash = false)
    RecyclerView.RecycledViewPool recycledViewPool;
    @EpoxyAttribute
    public AdapterCallbacks callBacks;

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callBacks.onItemClicked(rawData.get(position), position);
        }
    };

    /**
     * Sets the pool, the source list and the item type in one call. rawData must be set here or
     * through its own setter before bind runs.
     */
    public void recycledViewPool(RecyclerView.RecycledViewPool recycledViewPool, List rawData, int itemType) {
        this.recycledViewPool = recycledViewPool;
        this.rawData = rawData;
        this.itemType = itemType;
    }

    @Override
    protected selectedPacksHolder createNewHolder() {
        return new selectedPacksHolder(parentViewType);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.selected_packs_item;
    }

    @Override
    public void bind(selectedPacksHolder holder, @NonNull EpoxyModel<?> previouslyBoundModel) {
        // Ignores the previous model and rebinds every view, so a partial update costs the same as
        // a full bind.
        bind(holder);
    }

    @Override
    public void bind(selectedPacksHolder holder, List<Object> payloads) {
        super.bind(holder, payloads);
    }

    @Override
    public void bind(selectedPacksHolder holder) {
        // With position 2 the row shows rawData.get(2).packTitle. A position outside the list
        // throws IndexOutOfBoundsException.
        holder.titleTextView.setText(((PaymentsFragment.PurchaseItem) rawData.get(position)).packTitle);
        holder.valueTextView.setText(((PaymentsFragment.PurchaseItem) rawData.get(position)).itemValue);
        // Each bind sets a new listener on the recycled view, which replaces the one from the
        // row's previous binding.
        holder.cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callBacks the tap is ignored instead of throwing.
                if (callBacks != null)
                    callBacks.onItemClicked(rawData.get(position), position);
            }
        });

    }

    @Override
    public void unbind(selectedPacksHolder holder) {

    }


    /**
     * Caches the row's views for reuse. parentViewType is copied from the model when the holder is
     * created.
     */
    public static class selectedPacksHolder extends EpoxyHolder {
        View cardView;
        RelativeLayout packageItemLayout;
        TextView titleTextView, valueTextView;
        ImageView cancelImage;
        int parentViewType;

        public selectedPacksHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        @Override
        protected void bindView(@NonNull View itemView) {
            // findViewById returns null if the inflated layout lacks an id, and bind would then
            // fail on that field.
            cancelImage = itemView.findViewById(R.id.cancel);
            titleTextView = itemView.findViewById(R.id.pack_title);
            valueTextView = itemView.findViewById(R.id.pack_value);
        }
    }
}
