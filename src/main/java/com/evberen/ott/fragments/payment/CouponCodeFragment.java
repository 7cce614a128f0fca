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
 * server (an empty code is refused here) and goes on to the gateways with the same purchase arguments.
 */
public class CouponCodeFragment extends Fragment {
    private EditText codeEdit;
    private TextView resultText;
    private ProgressBar progressBar;
    private Bundle args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_coupon_code, container, false);
        args = getArguments() != null ? getArguments() : new Bundle();
        codeEdit = view.findViewById(R.id.screen_input1);
        resultText = view.findViewById(R.id.screen_message2);
        progressBar = view.findViewById(R.id.screen_progress);
        String name = args.getString(NavigationConstants.PURCHASED_PACKAGES, "");
        String value = PaymentGateWaysFragment.text(args, NavigationConstants.PURCHASE_VALUE);
        String symbol = args.getString(NavigationConstants.CURRENCY_SYMBOL, "");
        ((TextView) view.findViewById(R.id.screen_title)).setText(name);
        ((TextView) view.findViewById(R.id.screen_message1)).setText(value.isEmpty() ? "" : symbol + " " + value);
        view.findViewById(R.id.screen_button).setOnClickListener(v -> applyCoupon());
        view.findViewById(R.id.screen_done).setOnClickListener(v -> PaymentGateWaysFragment.open(this, new Bundle(args)));
        return view;
    }

    private void applyCoupon() {
        String code = codeEdit.getText().toString().trim();
        if (code.isEmpty()) {
            resultText.setText(R.string.screen_coupon_empty);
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
                        resultText.setText(R.string.screen_coupon_applied);
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if (getActivity() == null) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        resultText.setText(error.getMessage());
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
