package com.evberen.ott.fragments;

import android.os.Bundle;
import android.view.View;

import com.evberen.ott.R;
import com.evberen.ott.fragments.payment.AddNewCardFragment;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card checkout: the card form, then an order at the server for PURCHASE_IDS with the selected gateway and
 * the card; the order status page shows what the server answers. A sign-up that waits for its payment is
 * completed with the card instead (signupWithPaymentComplete).
 */
public class CardPaymentFragment extends AddNewCardFragment {

    @Override
    protected void submit(JSONObject card) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Object gateway = args.get(NavigationConstants.PURCHASE_SELECTED_GATEWAY);
        if (gateway == null && args.get(NavigationConstants.PURCHASE_GATEWAY) instanceof String) {
            gateway = args.get(NavigationConstants.PURCHASE_GATEWAY);
        }
        Object packIds = args.get(NavigationConstants.PURCHASE_IDS);
        JSONObject order = new JSONObject();
        try {
            order.put("packages", packIds == null ? "" : String.valueOf(packIds));
            order.put("gateway", gateway == null ? "" : String.valueOf(gateway));
            order.put("card", card);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.VISIBLE);
        if (UiUtils.signupReferenceId > 0 && OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
            // a sign-up that waits for its payment (SignupFragment's -600) completes with the card: the outcome page shows it
            OttSDK.getInstance().getUserManager().signupWithPaymentComplete(UiUtils.signupReferenceId, null, order, new UserManager.UserCallback<SignUPWithPaymentResponse>() {
                @Override
                public void onSuccess(SignUPWithPaymentResponse response) {
                    outcome(true, response.getMessage(), response.getSubscriptionMessage());
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    outcome(false, error.getMessage(), error.getDetails() != null ? error.getDetails().getDescription() : "");
                }
            });
            return;
        }
        OttSDK.getInstance().getPaymentManager().getOrderId(order, new PaymentManager.PaymentCallback<OrderIdResponse>() {
            @Override
            public void onSuccess(OrderIdResponse response) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Bundle bundle = new Bundle(args);
                bundle.putString(NavigationConstants.ORDER_ID, response.getOrderId());
                PaymentStatusFragment status = new PaymentStatusFragment();
                status.setArguments(bundle);
                int container = getId() != 0 ? getId() : R.id.layout_frame;
                getActivity().getSupportFragmentManager().beginTransaction().replace(container, status, "paymentstatus")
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

    private void outcome(boolean paid, String message1, String message2) {
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_PAYMENT_SUCCESS", paid);
        bundle.putString("PAYMENT_SUCCESS_MESSAGE1", message1);
        bundle.putString("PAYMENT_SUCCESS_MESSAGE2", message2);
        PaymentSuccessFragment page = new PaymentSuccessFragment();
        page.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, page, "paymentSuccess")
                .addToBackStack("paymentSuccess").commitAllowingStateLoss();
    }
}
