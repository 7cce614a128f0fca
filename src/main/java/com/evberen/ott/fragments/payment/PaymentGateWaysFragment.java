package com.evberen.ott.fragments.payment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evberen.ott.R;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.PaymentStatusFragment;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.packagefeature.SupportedGateway;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the payment gateways of the chosen package (PURCHASE_GATEWAY) as buttons. A tap creates the order at
 * the server for PURCHASE_IDS and that gateway; the gateway's own page (web checkout or card screen) follows,
 * and the order status page shows what the server says about the order.
 */
public class PaymentGateWaysFragment extends Fragment {
    private ProgressBar progressBar;
    private Bundle args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_payment_gateways, container, false);
        progressBar = view.findViewById(R.id.screen_progress);
        args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.screen_title)).setText(args.getString(NavigationConstants.PURCHASED_PACKAGES, ""));
        String symbol = args.getString(NavigationConstants.CURRENCY_SYMBOL, "");
        String value = text(args, NavigationConstants.PURCHASE_VALUE);
        ((TextView) view.findViewById(R.id.screen_message1)).setText(value.isEmpty() ? "" : symbol + " " + value);
        String trialText = args.getString(NavigationConstants.PURCHASE_FREE_TRIAL_TEXT);
        ((TextView) view.findViewById(R.id.screen_message2)).setText(args.getBoolean(NavigationConstants.PURCHASE_FREE_TRIAL) && trialText != null ? trialText : "");
        LinearLayout buttons = view.findViewById(R.id.screen_buttons);
        Object gatewayArg = args.get(NavigationConstants.PURCHASE_GATEWAY);
        List<?> gateways = gatewayArg instanceof List ? (List<?>) gatewayArg
                : gatewayArg instanceof String ? Collections.singletonList(gatewayArg) : Collections.emptyList();
        {
            for (Object gateway : gateways) {
                final String code = gatewayField(gateway, "code");
                String name = gatewayField(gateway, "name");
                Button button = new Button(inflater.getContext());
                button.setAllCaps(false);
                button.setText(name.isEmpty() ? code : name);
                button.setOnClickListener(v -> createOrder(code));
                buttons.addView(button);
            }
        }
        return view;
    }

    /** The gateway lists come as SDK gateway objects or as price rows; both carry code and name. */
    static String gatewayField(Object gateway, String field) {
        if (gateway instanceof SupportedGateway) {
            String value = field.equals("code") ? ((SupportedGateway) gateway).getCode() : ((SupportedGateway) gateway).getName();
            return value == null ? "" : value;
        }
        if (gateway instanceof String) {
            return (String) gateway;
        }
        JsonElement tree = new Gson().toJsonTree(gateway);
        if (tree.isJsonObject()) {
            JsonObject object = tree.getAsJsonObject();
            if (object.has(field) && object.get(field).isJsonPrimitive()) {
                return object.get(field).getAsString();
            }
        }
        return "";
    }

    private void createOrder(final String gateway) {
        JSONObject order = new JSONObject();
        try {
            order.put("packages", text(args, NavigationConstants.PURCHASE_IDS));
            order.put("gateway", gateway);
            order.putOpt("couponCode", args.getString(NavigationConstants.COUPON_CODE)); // the code applied on the coupon step, if any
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
                openGateway(gateway, response);
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openGateway(String gateway, OrderIdResponse response) {
        Bundle bundle = new Bundle(args);
        bundle.putString(NavigationConstants.ORDER_ID, response.getOrderId());
        bundle.putString(NavigationConstants.PURCHASE_SELECTED_GATEWAY, gateway);
        OrderIdResponse.TargetParams params = response.getTargetParams();
        if (response.getCaptureCall() != null && response.getCaptureCall() && gateway.equalsIgnoreCase("stripe")) {
            bundle.putString(NavigationConstants.PAYMENT_CLIENT_ID, params != null ? params.getClientSecret() : null); // the card screen confirms this intent
            NavigationUtils.onBoardNavigation(getActivity(), ScreenType.STRIPE, bundle);
            return;
        }
        if (params != null && params.getRedirectionUrl() != null && !params.getRedirectionUrl().trim().isEmpty()) {
            NavigationUtils.onBoardWebViewNavigationForResult(getActivity(), gateway, params.getRedirectionUrl());
        }
        Fragment status = new PaymentStatusFragment();
        status.setArguments(bundle);
        int container = getId() != 0 ? getId() : R.id.layout_frame;
        getActivity().getSupportFragmentManager().beginTransaction().replace(container, status, ScreenType.PAYMENT_STATUS.toString())
                .addToBackStack(ScreenType.PAYMENT_STATUS.toString()).commitAllowingStateLoss();
    }

    /** A purchase argument as text: the screens put prices and ids as strings or numbers. */
    static String text(Bundle bundle, String key) {
        Object value = bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** Opens this screen with the given arguments in the container that holds the caller. */
    static void open(Fragment from, Bundle bundle) {
        Fragment fragment = new PaymentGateWaysFragment();
        fragment.setArguments(bundle);
        int container = from.getId() != 0 ? from.getId() : R.id.layout_frame;
        from.getActivity().getSupportFragmentManager().beginTransaction().replace(container, fragment, ScreenType.PAYMENT_GATEWAYS_SCREEN.toString())
                .addToBackStack(ScreenType.PAYMENT_GATEWAYS_SCREEN.toString()).commitAllowingStateLoss();
    }

    /** The gateways of a purchase row, in the form this screen reads. */
    static ArrayList<Parcelable> gatewaysOf(List<SupportedGateway> gateways) {
        ArrayList<Parcelable> list = new ArrayList<>();
        if (gateways != null) {
            list.addAll(gateways);
        }
        return list;
    }
}
