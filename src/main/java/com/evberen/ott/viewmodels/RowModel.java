/*
 * Builds one horizontal row of a list screen: a header with title, optional icon, a "more" label
 * and arrow, over a Carousel of child models. recycledViewPool supplies the pool, child models,
 * header data, raw items and item type together, and createNewHolder passes that type to
 * ColorHolder so its bindView picks grid or row spacing. bind fills the carousel, then sets header
 * visibility in steps where later steps override earlier ones. Header and "more" taps log a rail
 * view-all event and store the row's position and title in MyRecoManager. When the context is
 * MainActivity and no click is pending, they call callBacks.onHeaderClicked, and MainActivity's
 * clicked flag blocks repeat taps for 1000 ms.
 */
package com.evberen.ott.viewmodels;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.GridSpacingItemDecoration;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.RowSpacingItemDecoration;
import com.evberen.ott.views.Carousel;
import com.evberen.ott.widget.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;

import java.util.List;

@EpoxyModelClass(layout = R.layout.row_item)
public class RowModel  extends EpoxyModelWithHolder<RowModel.ColorHolder> {
    /**
     * Excluded from hashing, so assigning a different pool never makes Epoxy treat the row as
     * changed.
     */
    @EpoxyAttribute(hash = false) RecyclerView.RecycledViewPool recycledViewPool;
    @EpoxyAttribute List models;
    @EpoxyAttribute
    public int selectedPosition;
    @EpoxyAttribute
    public AdapterCallbacks callBacks;

    /**
     * Excluded from hashing. On click it logs the view-all event, records position and title, then
     * calls onItemClicked with this listener object and the row position.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // A null or blank name is reported as "-1". For example, a name of "  " trims to
            // length 0 and sends "-1".
            AnalyticsUtils.getInstance().trackEventForCleverTap("rail_view_all", AnalyticsManager.getInstance().generateRailViewAllMap(position, headerItem != null && headerItem.getName() != null && headerItem.getName().trim().length() > 0 ? headerItem.getName() : "-1",headerItem.getType()));
            MyRecoManager.getInstance().setCarouselPosition(position);
            // The same blank test, but here an empty title is stored instead of "-1".
            MyRecoManager.getInstance().setCarouselTitle(headerItem.getName() != null && headerItem.getName().trim().length() > 0 ? headerItem.getName() : "");
            callBacks.onItemClicked(this, position);
        }
    };

    @EpoxyAttribute HeaderItemWithControls headerItem;
    @ColorInt
    @EpoxyAttribute int position;
    @EpoxyAttribute int itemType;
    @EpoxyAttribute int numItemsExpectedOnDisplay;
    @EpoxyAttribute List rawData;
    @Override protected int getDefaultLayout() { return R.layout.row_item; }
    /**
     * Asks Epoxy to save and restore the row view's state, such as the carousel's scroll, when the
     * view is recycled.
     */
    @Override public boolean shouldSaveViewState() { return true; }
    /**
     * itemType must be set here before Epoxy creates a holder, because createNewHolder reads it.
     */
    public void recycledViewPool(RecyclerView.RecycledViewPool viewPool, HeaderItemWithControls headerItemWithControls, List models, List rawData, int itemType) {
        this.recycledViewPool = viewPool;
        this.models = models;
        this.headerItem=headerItemWithControls;
        this.rawData=rawData;
        this.itemType=itemType;
    }

    @Override protected ColorHolder createNewHolder() {
        // The type is fixed when the holder is created, so ColorHolder.bindView picks padding and
        // decoration by the type of the model that created this view.
        return new ColorHolder(itemType);
    }

    @Override
    public void bind(@NonNull final ColorHolder holder) {
        // A shared pool lets rows reuse each other's child views.
        if(recycledViewPool != null)
            holder.mRecycleView.setRecycledViewPool(recycledViewPool);
        // Zero leaves the carousel's default prefetch count unchanged.
        if(numItemsExpectedOnDisplay!=0)
            holder.mRecycleView.setInitialPrefetchItemCount(numItemsExpectedOnDisplay);
        // The header is made visible first because a recycled view may have been hidden by an
        // earlier row, and the steps below may hide it again.
        holder.mHeaderLayout.setVisibility(View.VISIBLE);
        holder.mRecycleView.setModels(models,itemType);
        // Restores the carousel to selectedPosition each time the row is bound.
        holder.mRecycleView.getLayoutManager().scrollToPosition(selectedPosition);
        holder.titleView.setText(headerItem.getName());
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.LEFT;
        holder.mRecycleView.setLayoutParams(p);
        // The category area shows only when rawData has at least one item.
        holder.catgoriesLayout.setVisibility(rawData!=null && rawData.size()>0?View.VISIBLE:View.GONE);
        // A non-empty icon URL is resolved by the SDK media manager and loaded with Glide. The
        // default poster appears while it loads and if it fails.
        if(headerItem.getIconUrl()!= null && !headerItem.getIconUrl().isEmpty()) {
            holder.channel_logo.setVisibility(View.VISIBLE);
            Glide.with(holder.catgoriesLayout.getContext())
                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(headerItem.getIconUrl()))
                    .placeholder(R.drawable.default_poster)
                    .error(R.drawable.default_poster)
                    .into(holder.channel_logo);
        } else {
            holder.channel_logo.setVisibility(View.GONE);
        }

        if(headerItem.getControls().getShowViewAll() && rawData !=null && rawData.size()>6) holder.textMore.setVisibility(View.INVISIBLE); else holder.textMore.setVisibility(View.INVISIBLE);
        holder.textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.getInstance().trackEventForCleverTap("rail_view_all", AnalyticsManager.getInstance().generateRailViewAllMap(position, headerItem != null && headerItem.getName() != null && headerItem.getName().trim().length() > 0 ? headerItem.getName() : "-1",headerItem.getType()));
                MyRecoManager.getInstance().setCarouselPosition(position);
                MyRecoManager.getInstance().setCarouselTitle(headerItem.getName() != null && headerItem.getName().trim().length() > 0 ? headerItem.getName() : "");
                // Acts only when the context is MainActivity and no click is pending. It sets the
                // flag and schedules isClickedRunnable 1000 ms later, and taps before then are
                // ignored.
                MainActivity ctx = holder.catgoriesLayout.getContext() instanceof MainActivity ? (MainActivity) holder.catgoriesLayout.getContext() : null;
                if (ctx != null && !ctx.isClicked()) {
                    ctx.setClicked(true);
                    ctx.clickHandler.postDelayed(ctx.isClickedRunnable, 1000);
                    callBacks.onHeaderClicked(headerItem);
                }
            }
        });

        // An empty name hides the arrow, but a null name skips this step.
        if(headerItem.getName() != null && headerItem.getName().isEmpty())
            holder.headerMoreArrow.setVisibility(View.GONE);

        // A "button" header, in any letter case, hides the whole header layout.
        if(headerItem == null || (headerItem.getType() != null && headerItem.getType().equalsIgnoreCase("button"))) {
            holder.mHeaderLayout.setVisibility(View.GONE);
        }
        // Order matters. For a name "Cast" with type "actor", this step shows the arrow, the next
        // step hides it, and showViewAll below can show it again.
        if(headerItem != null && headerItem.getName() != null && !headerItem.getName().isEmpty()) {
            holder.headerMoreArrow.setVisibility(View.VISIBLE);
        }

        if (headerItem.getType() != null && !headerItem.getType().isEmpty()) {
            if(headerItem.getType().equalsIgnoreCase("actor"))
                    holder.headerMoreArrow.setVisibility(View.GONE);
        }

       // showViewAll has the last word on the arrow and on whether the header itself is tappable.
       if(holder.mHeaderLayout != null && headerItem.getControls().getShowViewAll()) {

           holder.headerMoreArrow.setVisibility(View.VISIBLE);
           holder.mHeaderLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   AnalyticsUtils.getInstance().trackEventForCleverTap("rail_view_all", AnalyticsManager.getInstance().generateRailViewAllMap(position, headerItem != null && headerItem.getName() != null && headerItem.getName().trim().length() > 0 ? headerItem.getName() : "-1",headerItem.getType()));
                   MyRecoManager.getInstance().setCarouselPosition(position);
                   MyRecoManager.getInstance().setCarouselTitle(headerItem.getName() != null && headerItem.getName().trim().length() > 0 ? headerItem.getName() : "");
                   // Unlike the "more" label, a header tap also records the view-all flag and
                   // section name before the debounced callback.
                   AnalyticsManager.getInstance().setViewAll("view all");
                   AnalyticsManager.getInstance().setSectionName(headerItem.getName());
                   MainActivity ctx = holder.catgoriesLayout.getContext() instanceof MainActivity ? (MainActivity) holder.catgoriesLayout.getContext() : null;
                   if (ctx != null && !ctx.isClicked()) {
                       ctx.setClicked(true);
                       ctx.clickHandler.postDelayed(ctx.isClickedRunnable, 1000);
                       callBacks.onHeaderClicked(headerItem);
                   }

               }
           });
       }else {
           // Clearing the listener stops a recycled header from keeping the previous row's
           // handler, and a null or empty name hides the header entirely.
           holder.headerMoreArrow.setVisibility(View.GONE);
           holder.mHeaderLayout.setOnClickListener(null);
           if(headerItem.getName() == null || headerItem.getName().equals("")) {
               holder.mHeaderLayout.setVisibility(View.GONE);
           }
       }


    }
    @Override public void unbind(@NonNull ColorHolder holder) {
        // Drops the child models so the carousel holds nothing from this row once it is unbound.
        holder.mRecycleView.clearModels();
    }

    /**
     * Holds the row_item views and the item type chosen when the holder was created.
     */
    public static class ColorHolder extends EpoxyHolder {
        TextView titleView;
        TextView textMore;
        RelativeLayout mHeaderLayout;
        LinearLayout catgoriesLayout;
        ImageView headerMoreArrow;
        ImageView channel_logo;
        Carousel mRecycleView;
        int itemType;

     public ColorHolder(int type)
        {
            itemType=type;
        }

        @Override
        protected void bindView(@NonNull View itemView) {
            titleView = itemView.findViewById(R.id.text_title);
            textMore = itemView.findViewById(R.id.text_more);
            mHeaderLayout = itemView.findViewById(R.id.header_layout);
            catgoriesLayout = itemView.findViewById(R.id.catgoriesLayout);
            headerMoreArrow = itemView.findViewById(R.id.header_layout_more_arrow);
            channel_logo=itemView.findViewById(R.id.channel_logo);

            mRecycleView  = itemView.findViewById(R.id.row_recycler_view);
            // Grid rows get recyclerview_padding at the bottom and grid spacing, while other rows
            // get 30 px at the bottom and row spacing. Decorations are added here, not in bind, so
            // repeated binds do not stack them.
            if(itemType == NavigationConstants.GRID_ITEM) {
                mRecycleView.setPadding(itemView.getResources().getDimensionPixelSize(R.dimen.recyclerview_padding), 0, 0, itemView.getResources().getDimensionPixelSize(R.dimen.recyclerview_padding));
                mRecycleView.addItemDecoration(new GridSpacingItemDecoration(itemView.getResources().getDimensionPixelSize(R.dimen.card_spacing_home), itemView.getResources().getDimensionPixelSize(R.dimen.card_spacing_top), false));
            }
            else {
                mRecycleView.setPadding(itemView.getResources().getDimensionPixelSize(R.dimen.recyclerview_padding), 0, 0, 30);
                mRecycleView.addItemDecoration(new RowSpacingItemDecoration(itemView.getResources().getDimensionPixelSize(R.dimen.card_spacing), true));
            }


        }
    }
}
