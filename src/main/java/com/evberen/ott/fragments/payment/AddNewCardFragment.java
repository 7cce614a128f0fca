package com.evberen.ott.fragments.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.utils.MultipleMessagesResponse;

import org.json.JSONException;
import org.json.JSONObject;

/** Saves a new card at the server (the saved-cards list shows it afterwards). */
public class AddNewCardFragment extends Fragment {
    protected EditText nameEdit, numberEdit, expiryEdit, cvvEdit;
    protected TextView messageText;
    protected ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_card_form, container, false);
        nameEdit = view.findViewById(R.id.screen_input1);
        numberEdit = view.findViewById(R.id.screen_input2);
        expiryEdit = view.findViewById(R.id.screen_input3);
        cvvEdit = view.findViewById(R.id.screen_input4);
        messageText = view.findViewById(R.id.screen_message1);
        progressBar = view.findViewById(R.id.screen_progress);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> {
            JSONObject card = cardDetails();
            if (card != null) {
                submit(card);
            }
        });
        return view;
    }

    /**
     * The form as card details, or null (with the reason shown) when a field is empty, the number is not 12 to
     * 19 digits, the expiry is not MM/YY with a month 01-12, or the CVV is not 3 or 4 digits.
     */
    protected JSONObject cardDetails() {
        String name = nameEdit.getText().toString().trim();
        String number = numberEdit.getText().toString().replace(" ", "");
        String expiry = expiryEdit.getText().toString().trim();
        String cvv = cvvEdit.getText().toString().trim();
        int error = 0;
        if (name.isEmpty() || number.isEmpty() || expiry.isEmpty() || cvv.isEmpty()) {
            error = R.string.screen_card_empty;
        } else if (!number.matches("\\d{12,19}")) {
            error = R.string.screen_card_number_invalid;
        } else if (!expiry.matches("(0[1-9]|1[0-2])/\\d{2}")) {
            error = R.string.screen_card_expiry_invalid;
        } else if (!cvv.matches("\\d{3,4}")) {
            error = R.string.screen_card_cvv_invalid;
        }
        if (error != 0) {
            messageText.setText(error);
            return null;
        }
        JSONObject card = new JSONObject();
        try {
            card.put("name_on_card", name);
            card.put("card_number", number);
            card.put("expiry_month", expiry.substring(0, 2));
            card.put("expiry_year", "20" + expiry.substring(3));
            card.put("cvv", cvv);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return card;
    }

    protected void submit(JSONObject card) {
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getPaymentManager().addCard(card, new PaymentManager.PaymentCallback<MultipleMessagesResponse>() {
            @Override
            public void onSuccess(MultipleMessagesResponse response) {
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
