package com.evberen.ott.fragments;

import android.os.Bundle;
import android.view.View;

import com.evberen.ott.R;
import com.evberen.ott.fragments.payment.AddNewCardFragment;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card checkout: the card form, then an order at the server for PURCHASE_IDS with the selected gateway and
 * the card; the order status page shows what the server answers.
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
}
