package com.evberen.ott.fragments.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.AppliedCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * Promo-code step before the gateways: shows the chosen package, lets the user apply a coupon to it at the
 * server (an empty code is refused here) and goes on to the gateways with the purchase arguments: once a code
 * is applied, at its sale price and with the code; after a refused one, as they came.
 */
public class CouponCodeFragment extends Fragment {
    private EditText codeEdit;
    private TextView resultText;
    private TextView priceText;
    private ProgressBar progressBar;
    private Bundle args;
    private Bundle purchase; // what Proceed carries on: the arguments, or the applied coupon's price and code

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_coupon_code, container, false);
        args = getArguments() != null ? getArguments() : new Bundle();
        codeEdit = view.findViewById(R.id.screen_input1);
        resultText = view.findViewById(R.id.screen_message2);
        progressBar = view.findViewById(R.id.screen_progress);
        priceText = view.findViewById(R.id.screen_message1);
        String name = args.getString(NavigationConstants.PURCHASED_PACKAGES, "");
        ((TextView) view.findViewById(R.id.screen_title)).setText(name);
        showPurchase(purchase != null ? purchase : args); // after Back from the gateways: what was applied stays
        view.findViewById(R.id.screen_button).setOnClickListener(v -> applyCoupon());
        view.findViewById(R.id.screen_done).setOnClickListener(v -> PaymentGateWaysFragment.open(this, new Bundle(purchase)));
        return view;
    }

    /** Keeps the purchase that Proceed carries on and shows its price, and that its coupon is applied if it has one. */
    private void showPurchase(Bundle bundle) {
        purchase = bundle;
        String value = PaymentGateWaysFragment.text(purchase, NavigationConstants.PURCHASE_VALUE);
        String symbol = purchase.getString(NavigationConstants.CURRENCY_SYMBOL, "");
        priceText.setText(value.isEmpty() ? "" : symbol + " " + value);
        if (purchase.containsKey(NavigationConstants.COUPON_CODE)) {
            resultText.setText(R.string.screen_coupon_applied);
        }
    }

    private void applyCoupon() {
        String code = codeEdit.getText().toString().trim();
        if (code.isEmpty()) {
            resultText.setText(R.string.screen_coupon_empty);
            showPurchase(args);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getPaymentManager().applyCoupon(packageIds(PaymentGateWaysFragment.text(args, NavigationConstants.PURCHASE_IDS)), code,
                new PaymentManager.PaymentCallback<AppliedCoupon>() {
                    @Override
                    public void onSuccess(AppliedCoupon response) {
                        if (getActivity() == null) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        Bundle applied = new Bundle(args);
                        applied.putString(NavigationConstants.PURCHASE_VALUE, String.valueOf(response.getSalePrice()));
                        applied.putString(NavigationConstants.COUPON_CODE, response.getCouponCode());
                        showPurchase(applied);
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if (getActivity() == null) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        resultText.setText(error.getMessage());
                        showPurchase(args);
                    }
                });
    }

    /** "12,13" as package ids; parts that are not numbers are left out. */
    static List<Long> packageIds(String ids) {
        List<Long> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            try {
                list.add(Long.parseLong(id.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }
}
