/*
 * Turns a list of ListRowWithControls into Epoxy models for a screen of rows. Each row becomes one
 * of four things: a native ad, a banner row, a section row of cards or a content pane. Banner and
 * section rows share one RecycledViewPool and use itemsType to decide their card layout. Every
 * branch except the ad passes the same callbacks, the row's header and its selected index. A
 * loader model is appended after all rows when the Boolean argument is true.
 */
package com.evberen.ott.controllers;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.Typed2EpoxyController;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.ModelUtils;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.viewmodels.BannerRowModel;
import com.evberen.ott.viewmodels.ContentPaneModel_;
import com.evberen.ott.viewmodels.LoaderModel;
import com.evberen.ott.viewmodels.NativeAdModel;
import com.evberen.ott.viewmodels.RowModel_;
import com.evberen.ott.widget.HeaderItemWithControls;
import com.evberen.ott.widget.ListRowWithControls;

import java.util.List;

/**
 * Controller to show the rows of a screen
 */
public class RowController extends Typed2EpoxyController<List<ListRowWithControls>, Boolean> {
    /**
     * Shared by every banner, section and content pane model built below.
     */
    private final AdapterCallbacks callbacks;
    /**
     * One pool shared by all banner and section rows, so their nested card lists can reuse each
     * other's views.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Compared with NavigationConstants.ROW_ITEM for section rows: equal gives ROW_ITEM card
     * models, and any other value gives GRID_ITEM.
     */
    private int itemsType;
    /**
     * A build that asks for a loader replaces this with a new instance; a build that doesn't
     * leaves the previous one in place.
     */
    public LoaderModel loaderModel;

    /**
     * constructor to initialise
     *
     * @param callbacks adapter callback
     * @param recycledViewPool will assign the recycled view pool for each individual card
     * @param itemsType to decide whether to show horizontal or grid items
     */
    public RowController(AdapterCallbacks callbacks, RecyclerView.RecycledViewPool recycledViewPool, int itemsType) {
        this.callbacks = callbacks;
        this.recycledViewPool = recycledViewPool;
        this.itemsType = itemsType;
        setDebugLoggingEnabled(false);
    }

    /**
     * function used to create dynamic ui to each row
     *
     * @param list row list with headers and card lists
     * @param hasHeader to add a loader after the rows
     */
    @Override
    protected void buildModels(List<ListRowWithControls> list, Boolean hasHeader) {
        // Rows are tested in this order: type 1 first, then the banner header code, then the
        // "section" tag, and everything else becomes a content pane. A type 1 row never has its
        // header read.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1) {
                NativeAdModel nativeAdModel = new NativeAdModel();
                // Ad models use the bare index as id, so an ad at index 3 gets id 3.
                nativeAdModel.id(i);
                nativeAdModel.data = list.get(i).getmObject();
                nativeAdModel.position = i;
                // The model is built for every type 1 row but is only added when isIsads() is
                // true, so a type 1 row without that flag adds nothing.
                if (list.get(i).isIsads()) {
                    add(nativeAdModel);
                }
            } else if (list.get(i).getHeaderItem().getCode().equalsIgnoreCase(NavigationConstants.BANNER_HEADER_CODE)) {
                BannerRowModel bannerRowModel = new BannerRowModel();
                // The id pairs the header code with the index, so two rows with the same code at
                // indexes 2 and 5 still get distinct ids.
                bannerRowModel.id(list.get(i).getHeaderItem().getCode(), i);
                bannerRowModel.callBacks = callbacks;
                bannerRowModel.selectedPosition = list.get(i).getSelectedIndex();
                bannerRowModel.recycledViewPool(recycledViewPool, list.get(i).getHeaderItem(), list.get(i).getData(), itemsType);
                add(bannerRowModel);
            } else if (list.get(i).getTag().equalsIgnoreCase("section")) {
                RowModel_ rowModel = new RowModel_();
                rowModel.id(list.get(i).getHeaderItem().getCode(), i);
                rowModel.callBacks = callbacks;
                rowModel.selectedPosition = list.get(i).getSelectedIndex();
                // Cards are turned into models here, with the row index as position. The header
                // name is passed only when it has non-blank text: a name of "  " trims to length 0
                // and is passed as "". The raw data is passed alongside the models.
                rowModel.recycledViewPool(recycledViewPool, list.get(i).getHeaderItem(), ModelUtils.getInstance().getViewModels(list.get(i).getData(), itemsType == NavigationConstants.ROW_ITEM ? NavigationConstants.ROW_ITEM : NavigationConstants.GRID_ITEM,
                        callbacks, i, list.get(i).getHeaderItem().getName() != null && list.get(i).getHeaderItem().getName().trim().length() > 0 ? list.get(i).getHeaderItem().getName() : ""), list.get(i).getData(), itemsType);
                add(rowModel);
            } else {
                ContentPaneModel_ contentPaneModel_ = new ContentPaneModel_();
                contentPaneModel_.id(list.get(i).getHeaderItem().getCode(), i);
                contentPaneModel_.callBacks = callbacks;
                contentPaneModel_.selectedPosition = list.get(i).getSelectedIndex();
                // Unlike the banner and section branches, the content pane gets the raw data and
                // header directly and builds no card models here.
                contentPaneModel_.data = list.get(i).getData();
                contentPaneModel_.headerItem = list.get(i).getHeaderItem();
                add(contentPaneModel_);
            }
        }

        if (hasHeader) {
            loaderModel = new LoaderModel();
            // The fixed id 921 keeps the loader one stable item across rebuilds.
            loaderModel.id(921);
            add(loaderModel);
        }
    }

    @Override
    protected void onExceptionSwallowed(RuntimeException exception) {

    }
}
