package com.evberen.ott.controllers;

import com.airbnb.epoxy.TypedEpoxyController;
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.viewmodels.PurchaseItemModel_;

import java.util.List;

/** The payment cards of a row: one purchase-item card per package on offer. */
public class PaymentsRowController extends TypedEpoxyController<List<PaymentsFragment.PurchaseItem>> {

    private final AdapterCallbacks callbacks;

    public PaymentsRowController(AdapterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void buildModels(List<PaymentsFragment.PurchaseItem> items) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            PaymentsFragment.PurchaseItem item = items.get(i);
            new PurchaseItemModel_()
                    .id(i)
                    .data(item)
                    .isSelected(item.isSelected)
                    .isSubscribed(item.isSubscribed)
                    .parentViewType(NavigationConstants.ROW_ITEM)
                    .position(i)
                    .cardPosition(item.cardPosition)
                    .callBacks(callbacks)
                    .addTo(this);
        }
    }
}
