/*
 * Lets the user type a voucher code, redeems it through the SDK payment manager and, on success,
 * replaces the R.id.redeemfragment container with a PaymentSuccessFragment. onAttach reads the
 * NAV_FROM argument and dismisses any dialog held in the static
 * CustomDialogFragment.mCustomDialogFragment. onCreateView wires the apply button, plus a text
 * watcher that clears the error styling once the field has text. A click on apply checks for
 * non-empty input, shows the progress bar and sends the code to redeemVoucher. Both callbacks stop
 * if the fragment has detached, log a coupon analytics event and show the server message as a
 * toast; gotoSuccessPage packs the plan name, message and formatted plan text into the success
 * fragment's arguments.
 */
package com.evberen.ott.fragments.payment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.fragments.CustomDialogFragment;
import com.evberen.ott.fragments.PaymentSuccessFragment;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.RedeemStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class RedeemVoucherFragment extends BaseFragment {
    private EditText voucherEditText;
    private View view;
    private TextView error;
    private AppCompatButton applyButton;
    /**
     * Cached from the attaching context in onAttach; the text watcher and the apply click use it
     * to swap the field's border drawable.
     */
    private Resources resources;
    private Bundle mBundle;
    /**
     * Stays null when the fragment has no arguments, and becomes an empty string when the
     * arguments lack NAV_FROM.
     */
    private String navFrom;
    FragmentCallback fragmentCallback;
    TextView redeemStatusMessage;
    TextView redeemSubscribedPackTitle;
    TextView redeemSubscribedPack;
    TextView redeemSubscribedDevicesTitle;
    TextView redeemSubscribedDevices;
    RedeemStatus mRedeemStatusObject;
    private ProgressBar progress_bar;
    private FrameLayout revcorners;
    private LinearLayout redeemlayout;
    private TextView redeemlayoutTV;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        resources = context.getResources();
        // The cast throws ClassCastException unless the host activity implements FragmentCallback;
        // onResume relies on this reference to set the title.
        fragmentCallback = (FragmentCallback) context;

        mBundle = getArguments();
        if (mBundle != null) {
            if (mBundle.containsKey(NavigationConstants.NAV_FROM))
                this.navFrom = mBundle.getString(NavigationConstants.NAV_FROM);
            else
                this.navFrom = "";
        }
        // The dialog reference is static and shared across screens. Dismissing it and then nulling
        // the field leaves no dialog over this screen and no stale reference for later readers of
        // that field.
        CustomDialogFragment mCustomDialogFragment = CustomDialogFragment.mCustomDialogFragment;
        if (mCustomDialogFragment != null)
            mCustomDialogFragment.dialogDismiss(true);
        CustomDialogFragment.mCustomDialogFragment = null;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root element are not applied
        // against the container.
        view = inflater.inflate(R.layout.redeem_voucher_fragment, null);
        revcorners = view.findViewById(R.id.revcorners);
        redeemlayout = view.findViewById(R.id.redeemlayout);
        redeemlayoutTV = view.findViewById(R.id.redeemlayoutTV);
        voucherEditText = view.findViewById(R.id.voucher_edit_text);
        error = view.findViewById(R.id.error);
        applyButton = view.findViewById(R.id.applyButton);
        progress_bar = view.findViewById(R.id.progress_bar);

        // onclick is a field initialised when the fragment is constructed, so it is already
        // non-null here.
        applyButton.setOnClickListener(onclick);
        voucherEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the error styling is cleared here. Deleting back to an empty field does not
                // bring the error back; that happens only when apply is pressed.
                if (charSequence.length() > 0) {
                    error.setVisibility(View.GONE);
                    voucherEditText.setBackground(resources.getDrawable(R.drawable.button_border));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    View.OnClickListener onclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity()!=null)
            {
                ((LoadScreenActivity)getActivity()).hideKeyBoard();
            }
            switch (v.getId()) {
                case R.id.applyButton:
                    if (getActivity()!=null)
                    {
                        ((LoadScreenActivity)getActivity()).hideKeyBoard();
                        ((LoadScreenActivity)getActivity()).hideKeyBoard(view);
                    }
                    // This checks only the raw length, so a code made of spaces passes and is sent
                    // as typed.
                    if (voucherEditText.length() == 0) {
                        error.setVisibility(View.VISIBLE);
                        voucherEditText.setBackground(resources.getDrawable(R.drawable.button_red_border));
                    } else {
                        String redeemCode = voucherEditText.getText().toString();
                        progress_bar.setVisibility(View.VISIBLE);
                        if (getActivity()!=null)
                        {
                            ((LoadScreenActivity)getActivity()).hideKeyBoard();
                        }
                        // The callback arrives later, and the fragment may have detached by then.
                        // That is why both branches check getActivity() before touching views or
                        // resources.
                        OttSDK.getInstance().getPaymentManager().redeemVoucher(redeemCode, null, new PaymentManager.PaymentCallback<RedeemStatus>() {
                            @Override
                            public void onSuccess(RedeemStatus data) {
                                if(getActivity()==null){
                                    return;
                                }
                                progress_bar.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), data.getMessage() + "", Toast.LENGTH_LONG).show();
                                // The pattern gives day, abbreviated month and four-digit year,
                                // with English month names whatever the device locale. The
                                // activation date is the device's current time, not a value from
                                // the server.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                                String activatedDate = simpleDateFormat.format(new java.util.Date());
                                // Only the first activated package and its first redeemed package
                                // are read. effectiveTo is treated as epoch milliseconds and
                                // passed to Date for the expiry text.
                                Long activationDate = data.getActivatedPackages().get(0).getRedeemedPackages().get(0).getActivationDuration().getEffectiveTo();
                                String expiryDate = simpleDateFormat.format(new java.util.Date(activationDate));
                                String planName = "";
                                String message = "";
                                // A null name leaves planName as an empty string, and
                                // gotoSuccessPage then falls back to the payment_success string.
                                if (data.getActivatedPackages().get(0).getRedeemMasterPack().getName() != null)
                                    planName = data.getActivatedPackages().get(0).getRedeemMasterPack().getName();
                                if (data.getMessage() != null)
                                    message = data.getMessage();
                                trackEvents(AnalyticsUtils.EVENT_COUPONS, planName, message, true);
                                // The redeem_subscribed_pack string is filled in order with the
                                // plan name, today's date and the expiry date.
                                String planMessage = String.format(getActivity().getResources().getString(R.string.redeem_subscribed_pack), planName, activatedDate, expiryDate);
                                // Passing false means the success page is not added to the back
                                // stack. The transaction id is empty because a voucher has none.
                                gotoSuccessPage(false, "", planName, message, planMessage, true);
                            }
                            @Override
                            public void onFailure(com.evberen.ottsdk.model.Error error) {
                                if(getActivity()==null){
                                    return;
                                }
                                // An empty package name means the analytics event carries no
                                // package attribute, only the reason and the failure status.
                                trackEvents(AnalyticsUtils.EVENT_COUPONS, "", error.getMessage(), false);
                                progress_bar.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    break;
                case R.id.cancelButton:
                    getActivity().onBackPressed();
                    break;
            }
        }
    };

    /**
     * Every string argument must be non-null because each is trimmed. A blank transactionId is
     * stored as an empty string, a blank planName falls back to the payment_success resource, a
     * blank message becomes empty, and msg is stored untrimmed.
     */
    private void gotoSuccessPage(boolean isBackStackEnable, String transactionId, String planName, String message, String msg, boolean request_status) {

        Fragment successPageFragment;
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("IS_PAYMENT_SUCCESS", request_status);
        mBundle.putString(NavigationConstants.NAV_FROM, "");
        if (transactionId.trim().length() > 0)
            mBundle.putString("PAYMENT_TRANSACTION_ID", transactionId);
        else
            mBundle.putString("PAYMENT_TRANSACTION_ID", "");
        if (planName.trim().length() > 0)
            mBundle.putString("PAYMENT_SUCCESS_MESSAGE1", planName.trim());
        else
            mBundle.putString("PAYMENT_SUCCESS_MESSAGE1", getResources().getString((R.string.payment_success)));
        if (message.trim().length() > 0)
            mBundle.putString("PAYMENT_SUCCESS_MESSAGE2", message.trim());
        else
            mBundle.putString("PAYMENT_SUCCESS_MESSAGE2", "");
        mBundle.putString("PAYMENT_SUCCESS_MESSAGE3", msg);
        successPageFragment = new PaymentSuccessFragment();
        successPageFragment.setArguments(mBundle);
        // With the back stack, Back returns to the voucher screen; without it, the replacement is
        // final. commitAllowingStateLoss avoids an exception when the fragment state has already
        // been saved, but the transaction can be lost if that state is restored.
        if (isBackStackEnable)
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.redeemfragment, successPageFragment, "paymentSuccess").addToBackStack("paymentSuccess").commitAllowingStateLoss();
        else
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.redeemfragment, successPageFragment, "paymentSuccess").commitAllowingStateLoss();
    }


    /**
     * An attribute is added only when its value is non-blank, and the status only when success is
     * non-null. A NullPointerException raised while building or sending the event is caught, and
     * the event is dropped without notice.
     */
    private void trackEvents(String event, String pack_name, String reason, Boolean success) {
        try {
            HashMap<String, String> properties = new HashMap<>();
            if (pack_name != null && pack_name.trim().length() > 0)
                properties.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_NAME, pack_name);
            // The package name is logged at error level every time, even when it is blank and was
            // left out of the properties.
            CustomLog.e("TAG", "#ATTRIBUTE_PACKAGE_NAME : " + pack_name);
            if (reason != null && reason.trim().length() > 0)
                properties.put(AnalyticsUtils.ATTRIBUTE_REASON, reason);
            if (success != null)
                properties.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_STATUS, success ? AnalyticsUtils.ATTRIBUTE_VALUE_SUCCESS : AnalyticsUtils.ATTRIBUTE_VALUE_FAILURE);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null, null, event, AnalyticsUtils.NOT_AVAILABLE, properties);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it comes back when the user returns from another
        // screen.
        fragmentCallback.setTitle(getActivity().getResources().getString(R.string.redeemvoucher));
    }

}
