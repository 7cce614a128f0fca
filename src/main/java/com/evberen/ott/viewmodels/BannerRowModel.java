/*
 * Shows one banner row: an RVPager of banner items with a ScrollingPagerIndicator under it. bind
 * passes rawData to the pager, can share a recycled view pool and set a prefetch count, centres
 * the pager horizontally, and attaches the indicator to it. unbind clears the pager's models. The
 * pool, header, data and item type can be set together through recycledViewPool.
 */
package com.evberen.ott.viewmodels;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.evberen.ott.R;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.views.RVPager;
import com.evberen.ott.views.ScrollingPagerIndicator;
import com.evberen.ott.widget.HeaderItemWithControls;

import java.util.List;

@EpoxyModelClass(layout = R.layout.banner_row_item)
public class BannerRowModel extends EpoxyModelWithHolder<BannerRowModel.ColorHolder> {

    @EpoxyAttribute
    List rawData;

    /**
     * hash = false keeps the shared pool out of equality, so changing it alone does not trigger a
     * rebind.
     */
    @EpoxyAttribute(hash = false)
    RecyclerView.RecycledViewPool recycledViewPool;

    @EpoxyAttribute
    public AdapterCallbacks callBacks;

    @EpoxyAttribute
    HeaderItemWithControls headerItem;
    @EpoxyAttribute
    @ColorInt
    int position;

    /**
     * Zero leaves the pager's prefetch count unchanged; any other value is applied on each bind.
     */
    @EpoxyAttribute
    int numItemsExpectedOnDisplay;

    @EpoxyAttribute
    int itemType;

    @EpoxyAttribute
    public int selectedPosition;

    @EpoxyAttribute
    List models;


    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            callBacks.onItemClicked(this, position);
        }
    };

    /**
     * Assigns the pool, header, raw banner data and item type in one call.
     */
    public void recycledViewPool(RecyclerView.RecycledViewPool pool, HeaderItemWithControls headerItem, List rawData, int itemType) {
        this.recycledViewPool = pool;
        this.headerItem = headerItem;
        this.rawData = rawData;
        this.itemType = itemType;
    }

    @Override
    protected ColorHolder createNewHolder() {
        return new ColorHolder();
    }

    @Override
    public void bind(ColorHolder holder) {
        // The pool is set only when one is supplied; otherwise the pager keeps its own.
        if (recycledViewPool != null) {
            holder.mRecycleView.setRecycledViewPool(recycledViewPool);
        }
        if (numItemsExpectedOnDisplay != 0) {
            holder.mRecycleView.setInitialPrefetchItemCount(numItemsExpectedOnDisplay);
        }
        // The raw list is passed to the pager as given.
        holder.mRecycleView.setBannerData(rawData);

        // New wrap-content params are built on every bind and replace those from the layout.
        // Because they are RelativeLayout params with CENTER_HORIZONTAL, the pager's parent has to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        holder.mRecycleView.setLayoutParams(layoutParams);
        holder.recyclerIndicator.setVisibility(View.VISIBLE);
        // The indicator is attached after the pager has its data and layout for this bind.
        holder.recyclerIndicator.attachToRecyclerView(holder.mRecycleView);
    }

    @Override
    public void unbind(ColorHolder holder) {
        // Clearing the pager's models stops a recycled row from showing the previous row's
        // banners.
        holder.mRecycleView.clearModels();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.banner_row_item;
    }

    /**
     * Returning true has Epoxy save this row's view state, such as the pager's scroll position,
     * when it is recycled and restore it on rebind.
     */
    @Override
    public boolean shouldSaveViewState() {
        return true;
    }

    /**
     * Holds the pager and indicator looked up once per inflated row.
     */
    public static class ColorHolder extends EpoxyHolder {
        ScrollingPagerIndicator recyclerIndicator;
        RVPager mRecycleView;

        @Override
        protected void bindView(View itemView) {
            recyclerIndicator = (ScrollingPagerIndicator) itemView.findViewById(R.id.recycler_indicator);
            mRecycleView = (RVPager) itemView.findViewById(R.id.row_recycler_view);
        }

    }
}
