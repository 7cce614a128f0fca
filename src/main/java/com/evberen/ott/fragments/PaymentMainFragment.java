package com.evberen.ott.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evberen.ott.R;
import com.evberen.ott.adapters.ListRecyclerViewAdapter;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.packagefeature.Package;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.model.payments.packagefeature.PackageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages a user can buy, from the server, one row per package (the user's subscribed ones shown as the
 * list adapter marks them); the chosen row goes on to its order summary.
 */
public class PaymentMainFragment extends Fragment implements AdapterCallbacks {
    private final List<PaymentsFragment.PurchaseItem> packageList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ListRecyclerViewAdapter adapter;
    private TextView messageText;
    private ProgressBar progressBar;
    private int selectedItem = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_payment_main, container, false);
        recyclerView = view.findViewById(R.id.screen_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        messageText = view.findViewById(R.id.screen_message1);
        progressBar = view.findViewById(R.id.screen_progress);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> {
            if (selectedItem < 0 || selectedItem >= packageList.size()) {
                messageText.setText(R.string.screen_choose_package);
                return;
            }
            String navFrom = getArguments() != null ? getArguments().getString(NavigationConstants.NAV_FROM, "") : "";
            NavigationUtils.navigateToOrderSummaryPage(getActivity(), packageList.get(selectedItem), navFrom, true);
        });
        loadPackages();
        return view;
    }

    private void loadPackages() {
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getPaymentManager().getPackagesGeneric("true", null, new PaymentManager.PaymentCallback<PackageGeneric>() {
            @Override
            public void onSuccess(PackageGeneric packageGeneric) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                packageList.clear();
                if (packageGeneric.getPackageResponse() != null) {
                    for (PackageResponse response : packageGeneric.getPackageResponse()) {
                        for (Package pack : response.getPackageInfo().getPackages()) {
                            packageList.add(purchaseItem(response, pack));
                        }
                    }
                }
                messageText.setText(packageList.isEmpty() ? getString(R.string.screen_no_packages) : "");
                adapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.PACKAGES_MAIN, packageList, packageGeneric.getFeatures());
                adapter.setAdapterCallbacks(PaymentMainFragment.this);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                messageText.setText(error.getMessage());
            }
        });
    }

    /** One row for a package of a group, as the plans screens build them. */
    static PaymentsFragment.PurchaseItem purchaseItem(PackageResponse response, Package pack) {
        PaymentsFragment.PurchaseItem item = new PaymentsFragment.PurchaseItem();
        if (pack.getName() != null) {
            item.itemValue = pack.getName();
        }
        item.isSubscribed = pack.getIsSubscribed();
        item.isSelectable = pack.getSelectable();
        item.packId = pack.getId();
        item.packSalePrice = pack.getSalePrice();
        item.packListPrice = pack.getListPrice();
        item.packMasterId = pack.getPackageMasterId();
        item.packTitle = response.getPackageInfo().getMaster().getName();
        item.packFreeTrailText = pack.getFreeTrial() != null ? pack.getFreeTrial().getDurationQuantity() + " " + pack.getFreeTrial().getDurationText() : "";
        item.currency = pack.getCurrency();
        item.packType = response.getPackageInfo().getMaster().getPackageType();
        item.packItem = pack;
        item.duration = pack.getDurationCode();
        item.freeTrial = pack.getFreeTrial();
        item.gateways = response.getSupportedGateway();
        item.expiryDate = pack.getExpiryDate();
        item.featuresData = new Gson().toJson(pack.getFeatures());
        return item;
    }

    @Override
    public void onItemClicked(Object item, int position) {
        selectedItem = position;
        for (PaymentsFragment.PurchaseItem row : packageList) {
            row.isSelected = row == item;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClicked(Object item, int position, ImageView imageView) {
        onItemClicked(item, position);
    }

    @Override
    public void onActionItemClicked(Object data, int actionType, View view, int viewType) {
    }

    @Override
    public void onHeaderClicked(Object data) {
    }
}
