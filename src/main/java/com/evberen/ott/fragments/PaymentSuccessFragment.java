package com.evberen.ott.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.MainActivity;
import com.evberen.ott.R;

/**
 * Shows the outcome of a payment or voucher as the server reported it to the screen that opens this one
 * (IS_PAYMENT_SUCCESS, PAYMENT_SUCCESS_MESSAGE1..3, PAYMENT_TRANSACTION_ID). It grants nothing itself.
 */
public class PaymentSuccessFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_payment_success, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final boolean success = args.getBoolean("IS_PAYMENT_SUCCESS", false);
        ((TextView) view.findViewById(R.id.screen_title)).setText(success ? R.string.screen_payment_done : R.string.screen_payment_not_done);
        setText(view.findViewById(R.id.screen_message1), args.getString("PAYMENT_SUCCESS_MESSAGE1"));
        setText(view.findViewById(R.id.screen_message2), args.getString("PAYMENT_SUCCESS_MESSAGE2"));
        setText(view.findViewById(R.id.screen_message3), args.getString("PAYMENT_SUCCESS_MESSAGE3"));
        String transactionId = args.getString("PAYMENT_TRANSACTION_ID");
        setText(view.findViewById(R.id.screen_transaction), transactionId == null || transactionId.isEmpty() ? null
                : getString(R.string.screen_transaction_id, transactionId));
        Button done = view.findViewById(R.id.screen_done);
        done.setOnClickListener(v -> close(success));
        return view;
    }

    private static void setText(View view, String text) {
        TextView textView = (TextView) view;
        textView.setText(text == null ? "" : text);
        textView.setVisibility(text == null || text.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Back to where the purchase started: the main screen pops this page, other hosts finish. */
    private void close(boolean success) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof MainActivity) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
