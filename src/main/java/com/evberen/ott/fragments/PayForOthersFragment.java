package com.evberen.ott.fragments;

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
import com.evberen.ottsdk.model.payments.OrderIdResponse;

/**
 * Buys the package PURCHASE_IDS as a gift for another mobile number: the server makes the gift order, and the
 * order status page shows what becomes of it.
 */
public class PayForOthersFragment extends Fragment {
    private EditText mobileEdit;
    private TextView messageText;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_pay_for_others, container, false);
        mobileEdit = view.findViewById(R.id.screen_input1);
        messageText = view.findViewById(R.id.screen_message1);
        progressBar = view.findViewById(R.id.screen_progress);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> gift());
        return view;
    }

    private void gift() {
        String mobile = mobileEdit.getText().toString().trim();
        if (!mobile.matches("\\+?\\d{6,15}")) {
            messageText.setText(R.string.screen_mobile_invalid);
            return;
        }
        Object packIds = getArguments() != null ? getArguments().get(NavigationConstants.PURCHASE_IDS) : null;
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getPaymentManager().giftPack(mobile, packIds == null ? "" : String.valueOf(packIds), new PaymentManager.PaymentCallback<OrderIdResponse>() {
            @Override
            public void onSuccess(OrderIdResponse response) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Bundle bundle = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
                bundle.putString(NavigationConstants.ORDER_ID, response.getOrderId());
                Fragment status = new PaymentStatusFragment();
                status.setArguments(bundle);
                int id = getId() != 0 ? getId() : R.id.layout_frame;
                getActivity().getSupportFragmentManager().beginTransaction().replace(id, status, "paymentstatus")
                        .addToBackStack("paymentstatus").commitAllowingStateLoss();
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
}
