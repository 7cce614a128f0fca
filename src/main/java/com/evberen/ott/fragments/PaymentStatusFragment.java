package com.evberen.ott.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;

/**
 * Asks the server for the status of an order (ORDER_ID) and shows it: "S" opens the success page, "F" the
 * failure page, anything else (pending) stays here with the server's message and a button to ask again.
 */
public class PaymentStatusFragment extends Fragment {
    private TextView statusText;
    private ProgressBar progressBar;
    private String orderId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_payment_status, container, false);
        statusText = view.findViewById(R.id.screen_message1);
        progressBar = view.findViewById(R.id.screen_progress);
        if (getArguments() != null && getArguments().getString(NavigationConstants.ORDER_ID) != null) {
            orderId = getArguments().getString(NavigationConstants.ORDER_ID);
        }
        view.findViewById(R.id.screen_done).setOnClickListener(v -> checkStatus());
        checkStatus();
        return view;
    }

    /** The gateway's page has closed (LoadScreenActivity hands its result on): asks the server again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkStatus();
    }

    private void checkStatus() {
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getPaymentManager().getOrderStatus(orderId, new PaymentManager.PaymentCallback<OrderStatusResponse>() {
            @Override
            public void onSuccess(OrderStatusResponse response) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                String status = response.getStatus() == null ? "" : response.getStatus().toUpperCase();
                String message = response.getMessage() == null ? "" : response.getMessage();
                if (status.equals("S") || status.equals("F")) {
                    showResult(status.equals("S"), message);
                } else {
                    statusText.setText(message.isEmpty() ? getString(R.string.screen_payment_pending) : message);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                statusText.setText(error.getMessage());
            }
        });
    }

    private void showResult(boolean success, String message) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_PAYMENT_SUCCESS", success);
        bundle.putString("PAYMENT_TRANSACTION_ID", orderId);
        bundle.putString("PAYMENT_SUCCESS_MESSAGE1", message);
        Fragment fragment = new PaymentSuccessFragment();
        fragment.setArguments(bundle);
        int container = getId() != 0 ? getId() : R.id.layout_frame;
        getActivity().getSupportFragmentManager().beginTransaction().replace(container, fragment, "paymentSuccess").commitAllowingStateLoss();
    }
}
