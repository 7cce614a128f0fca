/*
 * Draws one purchase option as a row in an Epoxy list and reports taps on it. The item's
 * `itemValue` becomes the title, and `bind` picks one of four looks from the item's own
 * `isSelected` flag and the model's `isSubscribed` and `isPackSubscribed` flags. The holder looks
 * up its views once in `bindView`; every later `bind` writes into those same views. A tap on the
 * title copies `cardPosition` onto the item, then hands the item and `position` to the
 * `AdapterCallbacks`.
 */
package com.evberen.ott.viewmodels;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.evberen.ott.R;
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;

import java.util.List;

@EpoxyModelClass(layout = R.layout.package_item)
public class PurchaseItemModel extends EpoxyModelWithHolder<PurchaseItemModel.PinupPosterHolder> {

    /**
     * Returns the same layout named in the class annotation, so either path inflates
     * `package_item`.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.package_item;
    }

    /**
     * Must be set before binding, because `bind` reads `data.itemValue` and `data.isSelected` with
     * no null check.
     */
    @EpoxyAttribute
    public PaymentsFragment.PurchaseItem data;

    /**
     * Part of the model's equality and hash, so changing it makes Epoxy see a changed model; the
     * check mark drawn in `bind` follows `data.isSelected`.
     */
    @EpoxyAttribute
    public boolean isSelected;
    /**
     * When true, the row is drawn centred with no check image, and the `clickListener` field below
     * forwards nothing.
     */
    @EpoxyAttribute
    public boolean isSubscribed;
    @EpoxyAttribute
    public boolean isPackSubscribed;
    /**
     * Handed to the holder only when the holder is created in `createNewHolder`.
     */
    @EpoxyAttribute
    public int parentViewType;
    /**
     * Index passed to `onItemClicked` together with the item.
     */
    @EpoxyAttribute
    @ColorInt
    public int position;
    /**
     * Written into `data.cardPosition` on each title tap, so the receiver can read it from the
     * item.
     */
    @EpoxyAttribute
    @ColorInt
    public int cardPosition;

    @EpoxyAttribute
    public AdapterCallbacks callBacks;

    /**
     * `DoNotHash` means equality and hash only track whether this is null, not which listener it
     * is.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isSubscribed) {
                callBacks.onItemClicked(data, position);
            }
        }
    };

    /**
     * The holder keeps the `parentViewType` it was built with; a later change on the model does
     * not reach an existing holder.
     */
    @Override
    protected PinupPosterHolder createNewHolder() {
        return new PinupPosterHolder(this.parentViewType);
    }

    @Override
    public void bind(@NonNull PinupPosterHolder holder) {
        holder.titleTextView.setText(data.itemValue);
        // A new listener is set on each bind; it reads the model's fields when the tap happens,
        // not when it is set.
        holder.titleTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (callBacks != null) {
                    // This changes the shared item object itself, so the copied `cardPosition`
                    // travels with `data` into the callback.
                    data.cardPosition = cardPosition;
                    if (!isPackSubscribed)
                        callBacks.onItemClicked(data, position);
                }
            }
        });
        // Branch order sets priority: the checked look needs both subscribe flags false, and
        // `isSubscribed` wins over `isPackSubscribed`. For example, `isSubscribed = true` and
        // `isPackSubscribed = true` takes the second branch.
        if (data.isSelected && !isSubscribed && !isPackSubscribed) {
            holder.posterImage.setBackgroundResource(R.drawable.ic_check_image);
            // The dimension comes back as a float in pixels and is truncated to an int for the
            // left padding.
            holder.titleTextView.setPadding((int)holder.cardView.getContext().getResources().getDimension(R.dimen.pay_pack_item_margin_start),0,0,0);
            holder.packageItemLayout.setBackgroundResource(R.color.purchase_item_bg_selected);
        } else if(isSubscribed){
            holder.titleTextView.setGravity(Gravity.CENTER);
            holder.titleTextView.setTextColor(holder.cardView.getContext().getResources().getColor(R.color.purchase_item_bg_selected));
            holder.posterImage.setVisibility(View.GONE);
            holder.packageItemLayout.setBackgroundResource(R.color.purchase_item_bg_selected);
        }else if(isPackSubscribed){
            holder.titleTextView.setPadding((int)holder.cardView.getContext().getResources().getDimension(R.dimen.pay_pack_item_margin_start),0,0,0);
            holder.titleTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            holder.posterImage.setVisibility(View.VISIBLE);
            holder.titleTextView.setTextColor(holder.cardView.getContext().getResources().getColor(R.color.purchase_item_bg_unselected));
            holder.packageItemLayout.setBackgroundResource(R.color.purchased_item_bg_unselected);
        }else {
            holder.posterImage.setVisibility(View.VISIBLE);
            holder.titleTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            holder.titleTextView.setPadding((int)holder.cardView.getContext().getResources().getDimension(R.dimen.pay_pack_item_margin_start),0,0,0);
            holder.titleTextView.setTextColor(holder.cardView.getContext().getResources().getColor(R.color.blackTwo));
            holder.posterImage.setBackgroundResource(R.drawable.ic_uncheck_image);
            holder.packageItemLayout.setBackgroundResource(R.color.purchase_item_bg_unselected);
        }
    }

    /**
     * Passes straight to the base class, which ends in the single-argument `bind`, so a partial
     * update redraws the whole row.
     */
    @Override
    public void bind(@NonNull PinupPosterHolder holder, @NonNull List<Object> payloads) {
        super.bind(holder, payloads);
    }

    /**
     * Same as the payload overload: the row is fully redrawn whatever the previous model was.
     */
    @Override
    public void bind(@NonNull PinupPosterHolder holder, @NonNull EpoxyModel<?> previouslyBoundModel) {
        super.bind(holder, previouslyBoundModel);
    }

    /**
     * Nothing is cleared, so the title's listener stays on the view until the next `bind` replaces
     * it.
     */
    @Override
    public void unbind(@NonNull PinupPosterHolder holder) {
    }

    public static class PinupPosterHolder extends EpoxyHolder {

        ImageView posterImage;
        TextView titleTextView;
        TextView markerTag;
        TextView subtitleTextView, markerBadge;
        View cardView;
        RelativeLayout packageItemLayout;
        int parentViewType;

        public PinupPosterHolder(int parentViewType) {
            this.parentViewType = parentViewType;
        }

        /**
         * Runs once for each inflated view; `cardView` keeps the root so `bind` can reach a
         * `Context` for resources.
         */
        @Override
        protected void bindView(View view) {
            this.cardView = view;
            posterImage = (ImageView) view.findViewById(R.id.pack_selector);
            packageItemLayout = (RelativeLayout)view.findViewById(R.id.packageItem_layout);
            titleTextView = (TextView) view.findViewById(R.id.pack_title);
        }

    }
}
