package com.evberen.ott.fragments;

import android.os.Bundle;
import android.util.Patterns;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay by e-mail: the order for PURCHASE_IDS and the selected gateway is made at the server with the e-mail
 * address that the payment request goes to; the order status page shows what becomes of it.
 */
public class PaymentEmailFragment extends Fragment {
    private EditText emailEdit;
    private TextView messageText;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_payment_email, container, false);
        emailEdit = view.findViewById(R.id.screen_input1);
        messageText = view.findViewById(R.id.screen_message1);
        progressBar = view.findViewById(R.id.screen_progress);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> order());
        return view;
    }

    private void order() {
        String email = emailEdit.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            messageText.setText(R.string.screen_email_invalid);
            return;
        }
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Object packIds = args.get(NavigationConstants.PURCHASE_IDS);
        Object gateway = args.get(NavigationConstants.PURCHASE_SELECTED_GATEWAY);
        JSONObject order = new JSONObject();
        try {
            order.put("packages", packIds == null ? "" : String.valueOf(packIds));
            order.put("gateway", gateway == null ? "" : String.valueOf(gateway));
            order.put("email", email);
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
