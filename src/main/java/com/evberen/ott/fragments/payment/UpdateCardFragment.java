package com.evberen.ott.fragments.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.CCDetails;
import com.evberen.ottsdk.model.payments.CCInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Lists the user's saved cards from the server and sends a new expiry date for the chosen one. */
public class UpdateCardFragment extends Fragment {
    private final List<CCDetails> cards = new ArrayList<>();
    private RadioGroup cardGroup;
    private EditText expiryEdit;
    private TextView messageText;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_update_card, container, false);
        cardGroup = view.findViewById(R.id.screen_choices);
        expiryEdit = view.findViewById(R.id.screen_input1);
        messageText = view.findViewById(R.id.screen_message1);
        progressBar = view.findViewById(R.id.screen_progress);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> update());
        loadCards();
        return view;
    }

    private void loadCards() {
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getPaymentManager().getCCDetails(new PaymentManager.PaymentCallback<List<CCDetails>>() {
            @Override
            public void onSuccess(List<CCDetails> response) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                cards.clear();
                cardGroup.removeAllViews();
                if (response != null) {
                    cards.addAll(response);
                }
                for (int i = 0; i < cards.size(); i++) {
                    RadioButton button = new RadioButton(getActivity());
                    button.setId(View.generateViewId());
                    button.setTag(i);
                    button.setText(cards.get(i).getCardType() + " " + cards.get(i).getPartialCreditCard());
                    cardGroup.addView(button);
                }
                messageText.setText(cards.isEmpty() ? getString(R.string.screen_no_cards) : "");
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

    private void update() {
        View checked = cardGroup.findViewById(cardGroup.getCheckedRadioButtonId());
        String expiry = expiryEdit.getText().toString().trim();
        if (checked == null) {
            messageText.setText(R.string.screen_choose_card);
            return;
        }
        if (!expiry.matches("(0[1-9]|1[0-2])/\\d{2}")) {
            messageText.setText(R.string.screen_card_expiry_invalid);
            return;
        }
        CCDetails card = cards.get((Integer) checked.getTag());
        JSONObject request = new JSONObject();
        try {
            request.put("profile_id", String.valueOf(card.getPaymentProfileInfoId()));
            request.put("expiry_month", expiry.substring(0, 2));
            request.put("expiry_year", "20" + expiry.substring(3));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getPaymentManager().updateCCDetailsEnc(request, new PaymentManager.PaymentCallback<CCInfo>() {
            @Override
            public void onSuccess(CCInfo response) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.screen_card_saved, Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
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
