package com.evberen.ott.fragments.payment;

import android.os.Bundle;

/**
 * Order summary opened by the plans screen with its purchase arguments (PURCHASE_IDS, PURCHASED_PACKAGES,
 * PURCHASE_VALUE, CURRENCY, PURCHASE_GATEWAY ...), which go on to the gateways screen as they are.
 */
public class NewOrderSummaryFragment extends OrderSummaryFragment {

    @Override
    protected Bundle purchaseArguments() {
        return getArguments() != null ? new Bundle(getArguments()) : new Bundle();
    }
}
