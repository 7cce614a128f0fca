package com.evberen.ott.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ott.utils.NavigationConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages chosen for one order (PAYMENT_PAGE_LIST, else the single PURCHASE_ITEM): title and price of
 * each and their total, then on to the gateways for all of them.
 */
public class SelectedPackagesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_selected_packages, container, false);
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        List<PaymentsFragment.PurchaseItem> items = new ArrayList<>();
        ArrayList<Parcelable> list = args.getParcelableArrayList(NavigationConstants.PAYMENT_PAGE_LIST);
        if (list != null) {
            for (Parcelable parcelable : list) {
                if (parcelable instanceof PaymentsFragment.PurchaseItem) {
                    items.add((PaymentsFragment.PurchaseItem) parcelable);
                }
            }
        } else if (args.getParcelable(NavigationConstants.PURCHASE_ITEM) instanceof PaymentsFragment.PurchaseItem) {
            items.add(args.getParcelable(NavigationConstants.PURCHASE_ITEM));
        }
        LinearLayout rows = view.findViewById(R.id.screen_buttons);
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        double total = 0;
        String currency = "";
        for (PaymentsFragment.PurchaseItem item : items) {
            TextView row = new TextView(inflater.getContext());
            row.setText(getString(R.string.screen_package_row, item.packTitle, item.itemValue, item.currency, String.valueOf(item.packSalePrice)));
            rows.addView(row);
            ids.append(ids.length() > 0 ? "," : "").append(item.packId);
            names.append(names.length() > 0 ? ", " : "").append(item.packTitle);
            total += item.packSalePrice;
            currency = item.currency;
        }
        ((TextView) view.findViewById(R.id.screen_message1)).setText(items.isEmpty() ? getString(R.string.screen_no_packages)
                : getString(R.string.screen_total, currency + " " + total));
        final Bundle purchase = new Bundle(args);
        purchase.putString(NavigationConstants.PURCHASE_IDS, ids.toString());
        purchase.putString(NavigationConstants.PURCHASED_PACKAGES, names.toString());
        purchase.putString(NavigationConstants.PURCHASE_VALUE, String.valueOf(total));
        purchase.putString(NavigationConstants.CURRENCY_SYMBOL, currency);
        if (!items.isEmpty() && !args.containsKey(NavigationConstants.PURCHASE_GATEWAY)) {
            ArrayList<Parcelable> gateways = new ArrayList<>();
            if (items.get(0).gateways != null) {
                gateways.addAll(items.get(0).gateways);
            }
            purchase.putParcelableArrayList(NavigationConstants.PURCHASE_GATEWAY, gateways);
        }
        view.findViewById(R.id.screen_done).setOnClickListener(v -> {
            if (!items.isEmpty()) {
                com.evberen.ott.fragments.payment.PaymentGateWaysFragment gateways = new com.evberen.ott.fragments.payment.PaymentGateWaysFragment();
                gateways.setArguments(purchase);
                int id = getId() != 0 ? getId() : R.id.layout_frame;
                getActivity().getSupportFragmentManager().beginTransaction().replace(id, gateways, "paymentgateways")
                        .addToBackStack("paymentgateways").commitAllowingStateLoss();
            }
        });
        return view;
    }
}
