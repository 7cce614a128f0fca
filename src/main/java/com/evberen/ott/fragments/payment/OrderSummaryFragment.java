package com.evberen.ott.fragments.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderSummaryResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order summary of one package row ("PurchaseItem"): the server's plan name, price, tax and total for it,
 * then on to the package's gateways.
 */
public class OrderSummaryFragment extends Fragment {
    protected TextView titleText, priceText, taxText, totalText;
    protected ProgressBar progressBar;
    protected Bundle purchaseArgs = new Bundle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_order_summary, container, false);
        titleText = view.findViewById(R.id.screen_title);
        priceText = view.findViewById(R.id.screen_message1);
        taxText = view.findViewById(R.id.screen_message2);
        totalText = view.findViewById(R.id.screen_message3);
        progressBar = view.findViewById(R.id.screen_progress);
        purchaseArgs = purchaseArguments();
        titleText.setText(PaymentGateWaysFragment.text(purchaseArgs, NavigationConstants.PURCHASED_PACKAGES));
        String value = PaymentGateWaysFragment.text(purchaseArgs, NavigationConstants.PURCHASE_VALUE);
        priceText.setText(value.isEmpty() ? "" : PaymentGateWaysFragment.text(purchaseArgs, NavigationConstants.CURRENCY) + " " + value);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> PaymentGateWaysFragment.open(this, new Bundle(purchaseArgs)));
        view.findViewById(R.id.help).setOnClickListener(v -> // the help topics, as the order summary dialog's Help link opens them
                NavigationUtils.loadScreenActivityForResult(getActivity(), ListType.HELP_OPTIONS, null, NavigationConstants.FROM_SIGNUP, 29, ""));
        loadSummary();
        return view;
    }

    /** The purchase arguments that the gateways screen reads, taken from the package row. */
    protected Bundle purchaseArguments() {
        Bundle bundle = new Bundle();
        PaymentsFragment.PurchaseItem item = getArguments() != null ? getArguments().getParcelable("PurchaseItem") : null;
        if (getArguments() != null) {
            bundle.putString(NavigationConstants.NAV_FROM, getArguments().getString(NavigationConstants.NAV_FROM));
        }
        if (item != null) {
            bundle.putString(NavigationConstants.PURCHASE_IDS, String.valueOf(item.packId));
            bundle.putString(NavigationConstants.PURCHASED_PACKAGES, item.packTitle);
            bundle.putString(NavigationConstants.PURCHASE_VALUE, String.valueOf(item.packSalePrice));
            bundle.putString(NavigationConstants.CURRENCY, item.currency);
            bundle.putString(NavigationConstants.CURRENCY_SYMBOL, item.currency);
            bundle.putString(NavigationConstants.PURCHASE_PACK_TYPE, item.packType);
            bundle.putParcelableArrayList(NavigationConstants.PURCHASE_GATEWAY, PaymentGateWaysFragment.gatewaysOf(item.gateways));
            bundle.putParcelable(NavigationConstants.PURCHASE_ITEM, item);
        }
        return bundle;
    }

    private void loadSummary() {
        JSONObject request = new JSONObject();
        try {
            request.put("packages", PaymentGateWaysFragment.text(purchaseArgs, NavigationConstants.PURCHASE_IDS));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getPaymentManager().getOrderSummary(request, new PaymentManager.PaymentCallback<OrderSummaryResponse>() {
            @Override
            public void onSuccess(OrderSummaryResponse summary) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (summary.getPlanName() != null) {
                    titleText.setText(summary.getPlanName());
                }
                if (summary.getPlanPrice() != null) {
                    priceText.setText(summary.getPlanPrice());
                }
                taxText.setText(summary.getSalesTax() == null ? "" : getString(R.string.screen_tax, summary.getSalesTax()));
                totalText.setText(summary.getFinalTxnAmount() == null ? "" : getString(R.string.screen_total, summary.getFinalTxnAmount()));
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                taxText.setText(error.getMessage());
            }
        });
    }
}
