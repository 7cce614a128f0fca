/*
 * Collects card and optional shipping details, confirms a Stripe PaymentIntent, and turns the
 * result into a success or failure screen. Launch arguments read in onAttach supply the order id,
 * the PaymentIntent client secret and the pack details shown on screen. The pay button builds
 * confirm parameters and starts Stripe's flow. The outcome comes back through onActivityResult
 * into PaymentResultCallback, which asks the backend to capture the payment. A successful capture
 * starts a handler loop that polls the order status every ten seconds until it reaches a final
 * state or times out, then replaces this fragment with PaymentSuccessFragment.
 */
package com.evberen.ott.fragments.payment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookSdk;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.GsonBuilder;
import com.razorpay.Checkout;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardInputWidget;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.fragments.PaymentSuccessFragment;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.DateUtils;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.OrderSummaryResponse;
import com.evberen.ottsdk.utils.OttLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StripeCardFragment extends BaseFragment implements View.OnFocusChangeListener{

    /**
     * Launch arguments copied in onAttach. Keys that are absent leave the empty-string defaults,
     * so the later string concatenation and isEmpty checks never see null from a missing key.
     */
    private String navFrom = "", paymentType = "", packageType = "", packId = "", packName = "", durationCode = "", currency = "", gateway = "", couponCode= "";
    private Double salePrice= 0d;
    /**
     * When non-empty, this preformatted text replaces the currency-plus-salePrice label in
     * onActivityCreated.
     */
    private String discountPrice = "";
    private Long freeTrailExpiryDate = 0L;
    /**
     * Epoch value from the EXPIRY_DATE argument, formatted as "dd MMM, yyyy" for the renewal
     * message.
     */
    private long expiryDate = 0;
    private ProgressBar progressBar;
    private FragmentCallback fragmentCallback;
    CardInputWidget cardInputWidget;
    /**
     * Order whose status is captured and polled. onAttach fills it from the ORDER_ID argument, and
     * CheckOrderStatus overwrites it before each polling run.
     */
    private String orderId = "";
    private String razorPayOrderId = "";
    private String razorpaySubscriptionId = "";
    private String changePlanOrderId = "";
    private String TAG = NewOrderSummaryFragment.class.getCanonicalName();
    private Resources resources;
    /**
     * Polling guard shared by transactionAction and the getOrderStatus callbacks. While it is
     * false and the time budget remains, each run queries the order again.
     */
    public boolean isTransactionDone = true;
    TextInputEditText firstNameEditText,cityEditText,addressEditText,stateEditText,countryEditText;
    TextView packageName, packAmount, renewal_message;
    LinearLayout nextBillingLayout;
    HorizontalScrollView addressLayout;
    /**
     * Created on each pay tap and used later by onActivityResult and by the RequiresAction branch,
     * so it must exist before any Stripe result is delivered.
     */
    Stripe stripe;


    /**
     * Polling budget in milliseconds. At 10 s per step the order is queried six times, at 0, 10,
     * 20, 30, 40 and 50 s of accumulated duration, before the seventh run gives up.
     */
    private long TIME_OUT_DURATION = 60*1000;
    /**
     * Milliseconds of polling used so far. CheckOrderStatus resets it to 0 and each poll adds
     * 10000.
     */
    private long transactionStatuCheckDuration = 0;
    private AppCompatButton actionProceed, cancelButton;
    private boolean showDurations = true;
    /**
     * Bound to the looper of the thread that constructs the fragment, and used to schedule every
     * transactionAction run.
     */
    final Handler handler = new Handler();
    private OttSDK mOttSdk;
    private OrderSummaryResponse.TaxInfo taxInfo;

    /**
     * Handles both the pay and cancel buttons. The host activity must be a LoadScreenActivity,
     * because its isClicked flag is the tap debounce.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LoadScreenActivity loadScreenActivity = (LoadScreenActivity) getActivity();
            // While the flag is false, every tap is ignored. The activity's isClickedRunnable is
            // posted after 2000 ms so it can handle the flag again.
            if (loadScreenActivity.isClicked) {
                loadScreenActivity.isClicked = false;
                loadScreenActivity.ClickHandler.postDelayed(loadScreenActivity.isClickedRunnable, 2000);
                switch (view.getId()){
                    case R.id.payButton:
                        String mFirstName = firstNameEditText.getEditableText().toString();
                        String mCity = cityEditText.getEditableText().toString();
                        String mAddress = addressEditText.getEditableText().toString();
                        String mCountry = countryEditText.getEditableText().toString();
                        String mState = stateEditText.getEditableText().toString();
                        // The postal code is read from the Stripe widget's own field, not from a
                        // separate input, and it feeds the shipping address below.
                        String mPostalCode = cardInputWidget.getPostalCodeEditText$stripe_release().getText().toString();

                        // The keyboard is hidden before the card parameters are read, so it does
                        // not cover the progress bar or the Stripe screen.
                        if (getActivity() instanceof LoadScreenActivity) {
                            ((LoadScreenActivity) getActivity()).hideKeyBoard(actionProceed);
                        }
                        try {
                            // The widget returns null when the card entry is not valid. In that
                            // case no progress bar is shown and no payment starts.
                            PaymentMethodCreateParams params = cardInputWidget.getPaymentMethodCreateParams();
                            Map<String,String> extraParam = new HashMap<String,String>();
                            // Passed as an extra confirm parameter so Stripe can keep the card for
                            // later off-session charges.
                            extraParam.put("setup_future_usage", "off_session");
                            ConfirmPaymentIntentParams confirmParams = null;
                            if (params != null) {
                                showProgressBar();
                                confirmParams = ConfirmPaymentIntentParams
                                        .createWithPaymentMethodCreateParams(params, paymentIntentClientSecret, null, false,extraParam);
                                Context applicationContext = FacebookSdk.getApplicationContext();

                                // Shipping is attached only when name, country and address are all
                                // filled in. City, state and postal code may be empty. The fourth
                                // Address argument is always an empty string.
                                if (!(mFirstName.isEmpty()) && !(mCountry.isEmpty()) && !(mAddress.isEmpty())){
                                    Address address = new Address(
                                            mCity,
                                            mCountry,
                                            mAddress,
                                            "",
                                            mPostalCode,
                                            mState
                                    );
                                    confirmParams.setShipping(new ConfirmPaymentIntentParams.Shipping(
                                            address,
                                            mFirstName)
                                    );
                                }

                                // The publishable key is read from the SDK's app configuration on
                                // every tap, so a changed configuration takes effect on the next
                                // payment.
                                stripe = new Stripe(applicationContext, OttSDK.getInstance().getApplicationManager().getAppConfigurations().getStripeKey());
                                // Starts Stripe's confirmation UI from the activity. The result
                                // does not come back here but through onActivityResult.
                                stripe.confirmPayment(getActivity(), confirmParams);
                            }
                        } catch (Exception e) {

                        }
                        break;
                    // Cancel goes through the activity's back handling rather than popping this
                    // fragment directly.
                    case R.id.cancelButton:
                        if(getActivity()!=null) {
                            getActivity().onBackPressed();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Polling step that reschedules itself every 10 s. CheckOrderStatus starts it, and it stops
     * once isTransactionDone is true, the time budget is used up, or the fragment is detached.
     */
    public final Runnable transactionAction = new Runnable() {
        @Override
        public void run() {
            OttLog.error(TAG, "checking order status "+transactionStatuCheckDuration);
            // With no activity the loop is torn down at once, so a detached fragment does not keep
            // querying the backend.
            if(getActivity() == null) {
                isTransactionDone = true;
                hideProgressBar();
                handler.removeCallbacks(this);
                return;
            }
            // The query is asynchronous. The flag checked here reflects replies to earlier polls,
            // so one extra request may go out after the order has already settled.
            if (!isTransactionDone && transactionStatuCheckDuration < TIME_OUT_DURATION) {
                getOrderStatus(orderId);
                transactionStatuCheckDuration += 10 * 1000;
                handler.postDelayed(this, 10 * 1000);
            } else {
                isTransactionDone = false;
                handler.removeCallbacks(this);
                if (transactionStatuCheckDuration >= TIME_OUT_DURATION) {
                    isTransactionDone = true;
                    hideProgressBar();
                    if(getActivity()!= null) {
                        Toast.makeText(getActivity(), R.string.payment_unsuccessful, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };
    public StripeCardFragment() {

    }

    String skipCardDetails = "";
    String customerId = "";


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int siteWidth = addressLayout.getWidth();
        int scrollX = v.getLeft() - (v.getWidth()/2);
        addressLayout.smoothScrollTo((scrollX),0);

    }

    /**
     * Receives the Stripe confirmation result and branches on the PaymentIntent status to capture,
     * retry, or finish authentication.
     */
    private final class PaymentResultCallback
            implements ApiResultCallback<PaymentIntentResult> {
        @NonNull
        private final WeakReference<FragmentActivity> activityRef;

        PaymentResultCallback(@NonNull FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {
            final FragmentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            PaymentIntent paymentIntent = result.getIntent();
            StripeIntent.Status status = paymentIntent.getStatus();
            // On Succeeded the progress bar stays visible, because capture and status polling
            // continue in the background.
            if (status == StripeIntent.Status.Succeeded) {
                // Payment completed successfully
                new GsonBuilder().setPrettyPrinting().create();




                // The backend capture receives the Stripe intent id together with the order and
                // the customer fields from the launch arguments.
                capturePayment(orderId,paymentIntent.getId(),skipCardDetails,customerId);



            } else if(status == StripeIntent.Status.RequiresPaymentMethod){
                hideProgressBar();
                Toast.makeText(
                        getContext(),
                        paymentIntent.getLastPaymentError().getMessage(),
                        Toast.LENGTH_SHORT
                ).show();
            } else if (status == StripeIntent.Status.RequiresAction){
                hideProgressBar();
                // Continues authentication, such as 3-D Secure, with the same client secret. Its
                // result arrives through onActivityResult again.
                stripe.handleNextActionForPayment(getActivity(),paymentIntentClientSecret);
            } else if (status == StripeIntent.Status.RequiresConfirmation){
                hideProgressBar();
                // This status is captured the same way as Succeeded, except the progress bar is
                // hidden first.
                capturePayment(orderId,paymentIntent.getId(),skipCardDetails,customerId);
            }
            else {
                // Payment failed - allow retrying using a different payment method
                hideProgressBar();
                Toast.makeText(
                        getContext(),
                        paymentIntent.getLastPaymentError().getMessage(),
                        Toast.LENGTH_SHORT
                ).show();
            }
        }

        @Override
        public void onError(@NonNull Exception e) {
            hideProgressBar();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * PaymentIntent client secret taken from the PAYMENT_CLIENT_ID argument, or an empty string
     * when that argument is missing.
     */
    private String paymentIntentClientSecret;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view that the click, focus and result handlers use. Those handlers assume
        // this has run.
        final View mView = inflater.inflate(R.layout.activity_checkout, container, false);

        initBasicViews(mView);
        cardInputWidget = mView.findViewById(R.id.cardInputWidget);
        firstNameEditText = mView.findViewById(R.id.firstNameEditText);
        cityEditText = mView.findViewById(R.id.cityEditText);
        addressEditText = mView.findViewById(R.id.addressEditText);
        stateEditText = mView.findViewById(R.id.stateEditText);
        countryEditText = mView.findViewById(R.id.countryEditText);
        actionProceed = mView.findViewById(R.id.payButton);
        cancelButton = mView.findViewById(R.id.cancelButton);
        packageName = mView.findViewById(R.id.packageName);
        packAmount = mView.findViewById(R.id.packAmount);
        renewal_message = mView.findViewById(R.id.renewal_message);
        nextBillingLayout = mView.findViewById(R.id.nextBillingLayout);
        addressLayout = mView.findViewById(R.id.addressLayout);


        actionProceed.setOnClickListener(onclick);
        cancelButton .setOnClickListener(onclick);
        progressBar = mView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

         // Each address field scrolls the row into view when it gains focus, through
         // onFocusChange.
         firstNameEditText.setOnFocusChangeListener(this);
         cityEditText.setOnFocusChangeListener(this);
         addressEditText.setOnFocusChangeListener(this);
         countryEditText.setOnFocusChangeListener(this);
         stateEditText.setOnFocusChangeListener(this);
        // Stripe's internal field accessors are used so the card widget's font matches the rest of
        // the form.
        cardInputWidget.getPostalCodeEditText$stripe_release().setTypeface(ResourcesCompat.getFont(mView.getContext(), R.font.poppins_regular));
        cardInputWidget.getCvcEditText$stripe_release().setTypeface(ResourcesCompat.getFont(mView.getContext(), R.font.poppins_regular));
        cardInputWidget.getExpiryDateEditText$stripe_release().setTypeface(ResourcesCompat.getFont(mView.getContext(), R.font.poppins_regular));
        cardInputWidget.getCardNumberEditText$stripe_release().setTypeface(ResourcesCompat.getFont(mView.getContext(), R.font.poppins_regular));

        // Pan mode keeps the focused field visible above the keyboard without resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Labels are filled here rather than in onCreateView, and they rely on the arguments read
        // in onAttach. Example: currency "USD" with salePrice 9.99 and no discount gives "PAY USD
        // " followed by the formatted 9.99.
        super.onActivityCreated(savedInstanceState);

        packageName.setText(packName);
        if (discountPrice.isEmpty()){
            packAmount.setText(currency+" "+ UiUtils.getNumberFormat(salePrice));
            actionProceed.setText("PAY "+currency+" "+UiUtils.getNumberFormat(salePrice));
        }else{
            packAmount.setText(discountPrice);
            actionProceed.setText("PAY "+discountPrice);
        }
        // expiryDate is turned into a string before formatting. With the default of 0, the
        // epoch-zero date is shown.
        renewal_message.setText(DateUtils.getDate(""+expiryDate, "dd MMM, yyyy"));



    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentCallback, or attaching throws a
        // ClassCastException.
        fragmentCallback = (FragmentCallback) context;
        Bundle data = getArguments();
        if (data != null) {
            if (data.containsKey(NavigationConstants.NAV_FROM)) {
                navFrom = data.getString(NavigationConstants.NAV_FROM);
            }
            if (data.containsKey(NavigationConstants.PAYMENT_TYPE)) {
                paymentType = data.getString(NavigationConstants.PAYMENT_TYPE);
            }
            if (data.containsKey(NavigationConstants.PURCHASE_PACK_TYPE)) {
                packageType = data.getString(NavigationConstants.PURCHASE_PACK_TYPE);
            }
            if (data.containsKey(NavigationConstants.PURCHASE_IDS)) {
                packId = data.getString(NavigationConstants.PURCHASE_IDS);
            }
            if (data.containsKey(NavigationConstants.PURCHASED_PACKAGES)) {
                packName = data.getString(NavigationConstants.PURCHASED_PACKAGES);
            }
            if (data.containsKey(NavigationConstants.PURCHASE_DURATION)) {
                durationCode = data.getString(NavigationConstants.PURCHASE_DURATION);
            }
            if (data.containsKey(NavigationConstants.CURRENCY)) {
                currency = data.getString(NavigationConstants.CURRENCY);
            }
            if (data.containsKey(NavigationConstants.PURCHASE_GATEWAY)) {
                gateway = data.getString(NavigationConstants.PURCHASE_GATEWAY);
            }
            if (data.containsKey(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY)) {
                freeTrailExpiryDate = data.getLong(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY);
            }
            if (data.containsKey(NavigationConstants.PURCHASE_VALUE)) {
                salePrice = data.getDouble(NavigationConstants.PURCHASE_VALUE);
            }
            if (data.containsKey(NavigationConstants.DISCOUNT_PRICE)) {
                discountPrice = data.getString(NavigationConstants.DISCOUNT_PRICE);
            }
            if (data.containsKey(NavigationConstants.EXPIRY_DATE)) {
                expiryDate = data.getLong(NavigationConstants.EXPIRY_DATE);
            }
            // ORDER_ID feeds both changePlanOrderId and orderId. A missing key leaves both empty,
            // and CheckOrderStatus would then ignore the order.
            changePlanOrderId = data.getString(NavigationConstants.ORDER_ID) != null ? data.getString(NavigationConstants.ORDER_ID) : "";
            customerId = data.getString(NavigationConstants.CUSTOMER_ID) != null ? data.getString(NavigationConstants.CUSTOMER_ID) : "";
            skipCardDetails = data.getString(NavigationConstants.SKIP_CARD_DETAILS) != null ? data.getString(NavigationConstants.SKIP_CARD_DETAILS) : "";
            paymentIntentClientSecret = data.getString(NavigationConstants.PAYMENT_CLIENT_ID) != null ? data.getString(NavigationConstants.PAYMENT_CLIENT_ID) : "";

            orderId = data.getString(NavigationConstants.ORDER_ID) != null ? data.getString(NavigationConstants.ORDER_ID) : "";

        }
    }


    /**
     * The null check makes calls made before onCreateView do nothing. Besides showing the spinner,
     * the host is told to block background actions until hideProgressBar runs.
     */
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            if ((LoadScreenActivity) getActivity() != null) {
                ((LoadScreenActivity) getActivity()).restrictBackgroundActions(true);
            }
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            if ((LoadScreenActivity) getActivity() != null) {
                ((LoadScreenActivity) getActivity()).restrictBackgroundActions(false);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The title and action bar are set again on every resume, since onStop hides the action
        // bar.
        fragmentCallback.setTitle("Payment");
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloads Razorpay Checkout with the application context. The Razorpay ids are reset so
        // each new fragment instance starts without an earlier order.
        Checkout.preload(FacebookSdk.getApplicationContext());
        razorPayOrderId = "";
        razorpaySubscriptionId = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards Stripe's activity result to a new PaymentResultCallback. stripe must already
        // have been created by a pay tap, or this call dereferences null.
        stripe.onPaymentResult(requestCode, data, new PaymentResultCallback(getActivity()));
    }

    /**
     * Entering from details closes the whole activity. The other two routes pop the back stack
     * only while it has more than one entry, so the last entry is never popped here.
     */
    public void onBackPressed() {
        if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)) {
            getActivity().finish();
        } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1 ) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        } else {
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }


    /**
     * A null or empty id is ignored. Otherwise the counter and flag are reset and the first poll
     * runs after 1 s, then every 10 s through transactionAction.
     */
    public void CheckOrderStatus(String orderId){
        if(orderId == null || orderId.length() < 1){
            return;
        }
        else {
            transactionStatuCheckDuration = 0;
            isTransactionDone = false;
            this.orderId = orderId;
            handler.postDelayed(transactionAction, 1000);
        }
    }

    /**
     * Switches the existing order to another plan instead of taking a new card payment. On success
     * the confirmation replaces this screen without a back-stack entry. A failure is only logged
     * and tracked.
     */
    private void changePlan(String planCode) {
        showProgressBar();

        OttSDK.getInstance().getPaymentManager().changePlan(changePlanOrderId, planCode, gateway, new PaymentManager.PaymentCallback<OrderIdResponse>() {
            @Override
            public void onSuccess(OrderIdResponse o) {
                CustomLog.e(TAG,"ChangePlan Success");
                OrderIdResponse response = o;
                if(getActivity()==null){
                    return;
                }
                hideProgressBar();
                trackEvents(AnalyticsUtils.EVENT_PAYMENT, packName, "", Boolean.TRUE);
                String msg1 = "Change Plan Successful.";
                // Uses the server's message when one is provided, and otherwise keeps the default
                // text.
                if(response.getTargetParams().getMsg1() != null) {
                    msg1 = response.getTargetParams().getMsg1();
                }
                gotoSuccessPage(false, response.getOrderId(), msg1, "", true);
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if(getActivity()==null){
                    return;
                }
                hideProgressBar();
                trackEvents(AnalyticsUtils.EVENT_PAYMENT, packName, error.getMessage(), Boolean.FALSE);
                CustomLog.e(TAG,"ChangePlan Failure");
            }
        });
    }
    /**
     * One status query. It shows the progress bar each time, and its reply either settles polling
     * or leaves it running.
     */
    private void getOrderStatus(String orderId){
        showProgressBar();

        OttSDK.getInstance().getPaymentManager().getOrderStatus(orderId, new PaymentManager.PaymentCallback<OrderStatusResponse>() {
            @Override
            public void onSuccess(OrderStatusResponse o) {
                if(getActivity()==null){
                    isTransactionDone = true;
                    hideProgressBar();
                    handler.removeCallbacks(transactionAction);
                }else {
                    OrderStatusResponse mOrderStatusResponse = o;
                    // The status is uppercased, so a lowercase reply matches the same cases. A
                    // status other than S, P or F matches no case, changes nothing, and polling
                    // continues.
                    String status = mOrderStatusResponse.getStatus().toUpperCase();
                    switch (status) {
                        // Ends polling and opens the confirmation page with the optional server
                        // messages. Null messages become empty strings, so gotoSuccessPage falls
                        // back to its default text.
                        case "S":
                            isTransactionDone = true;
                            hideProgressBar();
                            if (handler != null) {
                                handler.removeCallbacks(transactionAction);
                            }
                            String msg1 = "";
                            String msg2 = "";
                            if (mOrderStatusResponse.getTargetParams() != null) {
                                if(mOrderStatusResponse.getTargetParams().getMsg1() != null) {
                                    msg1 = mOrderStatusResponse.getTargetParams().getMsg1();
                                }
                                if(mOrderStatusResponse.getTargetParams().getMsg2() != null) {
                                    msg2 = mOrderStatusResponse.getTargetParams().getMsg2();
                                }
                            }
                            trackEvents(AnalyticsUtils.EVENT_PAYMENT, packName, "", Boolean.TRUE);
                            gotoSuccessPage(false, orderId, msg1, msg2, true);
                            break;
                        case "P":
                            // Keeps polling and shows the server message with a warning string.
                            // The progress bar stays visible.
                            isTransactionDone = false;
                            Toast.makeText(getActivity(), mOrderStatusResponse.getMessage() + " . " + getActivity().getResources().getString(R.string.donotpressback), Toast.LENGTH_LONG).show();
                            break;
                        case "F":
                            // Ends polling, records the failure reason in analytics, and shows the
                            // server message. The user stays on the card form.
                            hideProgressBar();
                            isTransactionDone = true;
                            if (handler != null) {
                                handler.removeCallbacks(transactionAction);
                            }
                            trackEvents(AnalyticsUtils.EVENT_PAYMENT, packName, mOrderStatusResponse.getMessage(), Boolean.FALSE);
                            Toast.makeText(getActivity(), mOrderStatusResponse.getMessage(), Toast.LENGTH_LONG).show();
                            break;

                    }
                }


            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                // A failed request marks the transaction done, so the next transactionAction run
                // stops polling without the timeout toast.
                hideProgressBar();
                isTransactionDone = true;
                if(getActivity()==null) {
                    isTransactionDone = true;
                    hideProgressBar();
                    handler.removeCallbacks(transactionAction);
                }else {
                    Toast.makeText(getActivity(), R.string.sry_transaction_failed, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Maps a duration code to a localized label for analytics. Only the listed case spellings
     * match. Any other code is returned unchanged; for example, "q" returns "q".
     */
    private String getPackDurationText(String durationCode) {
        String packDuration = durationCode;
        switch (durationCode) {
            case "d":
            case "D":
                packDuration = getString(R.string.daily);
                break;
            case "w":
            case "W":
                packDuration = getString(R.string.weekly);
                break;
            case "m":
            case "M":
                packDuration = getString(R.string.montly);
                break;
            case "hy":
            case "Hy":
            case "HY":
                packDuration = getString(R.string.halfyearly);
                break;
            case "y":
            case "Y":
                packDuration = getString(R.string.yearly);
                break;
        }
        return packDuration;
    }

    /**
     * Opens PaymentSuccessFragment for both outcomes, with paymentStatus telling them apart. Only
     * the failure paths pass isFromBackstack true, so the user can return to this form.
     */
    private void gotoSuccessPage(boolean isFromBackstack, String transactionId, String successMsg1, String successMsg2, boolean paymentStatus) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_PAYMENT_SUCCESS", paymentStatus);
        bundle.putString(NavigationConstants.NAV_FROM, navFrom);
        // A blank id is stored as an empty string. All three string arguments must be non-null,
        // because each one is trimmed.
        bundle.putString("PAYMENT_TRANSACTION_ID", transactionId.trim().length()>0? transactionId: "");
        // A blank first message is replaced by the generic payment_success string. For example, "
        // " becomes that resource text.
        bundle.putString("PAYMENT_SUCCESS_MESSAGE1", successMsg1.trim().length()>0? successMsg1.trim(): getResources().getString(R.string.payment_success));
        bundle.putString("PAYMENT_SUCCESS_MESSAGE2", successMsg2.trim().length()>0? successMsg2.trim(): "");


        Fragment PaymentSuccess = new PaymentSuccessFragment();
        PaymentSuccess.setArguments(bundle);
        if(isFromBackstack) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_frame, PaymentSuccess, "paymentSuccess")
                    .addToBackStack("paymentSuccess")
                    .commitAllowingStateLoss();
        }else {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_frame, PaymentSuccess, "paymentSuccess")
                    .commitAllowingStateLoss();
        }
    }
    /**
     * Tells the backend to capture the confirmed PaymentIntent for this order. A capture that is
     * accepted does not finish the purchase; it starts status polling.
     */
    private void capturePayment(String orderId, String transID, String skipCardDetails, String customerId) {
        JSONObject requestObject = null;
        try {
            requestObject = new JSONObject();
            requestObject.put("paymentintent_id", transID);
            requestObject.put("order_id", orderId);
            requestObject.put("skipCardDetails", skipCardDetails);
            // The key names here are what the capture request carries. The customer and skip-card
            // values are passed through from the launch arguments.
            requestObject.put("customerId", customerId);

            OttSDK.getInstance().getPaymentManager().doPaymentCapture(requestObject, new PaymentManager.PaymentCallback<OrderIdResponse>() {
                @Override
                public void onSuccess(OrderIdResponse o) {
                    if(getActivity()==null){
                        return;
                    }
                    // The spinner stays up while CheckOrderStatus polls the order that was just
                    // captured.
                    CheckOrderStatus(orderId);
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {

                    if(getActivity()==null){
                        return;
                    }
                    hideProgressBar();
                    trackEvents(AnalyticsUtils.EVENT_PAYMENT, packName, error.getMessage(), Boolean.FALSE);
                    String Details = "";
                    if( error.getDetails()!=null){
                        if( error.getDetails().getDescription()!=null){
                            Details = error.getDetails().getDescription();
                        }
                    }
                    // Opens the failure variant with the backend message and optional description.
                    // It is added to the back stack so back returns to this form.
                    gotoSuccessPage(true, "", error.getMessage(),Details, false);

                }
            });

        }catch (Exception e){
        }

    }
    /**
     * Restarts MainActivity in a fresh task that clears the current one, then finishes this
     * activity.
     */
    private void launchMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    private void trackEvents(String event, String packageName, String reason, Boolean status) {
        try {
            HashMap<String, String> values = new HashMap<>();
            // Package name and reason are added only when non-blank. Duration, type, payment type
            // and gateway are always sent, even when empty.
            if (packageName != null && packageName.trim().length() > 0) {
                values.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_NAME, packageName);
            }
            CustomLog.e("TAG","#ATTRIBUTE_PACKAGE_NAME : "+packageName);
            if (reason != null && reason.trim().length() > 0) {
                values.put(AnalyticsUtils.ATTRIBUTE_REASON, reason);
            }
            values.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_DURATION, getPackDurationText(durationCode));
            values.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_TYPE, packageType);
            values.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_TYPE, paymentType);
            values.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_GATEWAY, gateway);
            if (status != null) {
                // A null status leaves the status attribute out, and true or false picks the
                // success or failure value.
                values.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_STATUS, status ? AnalyticsUtils.ATTRIBUTE_VALUE_SUCCESS : AnalyticsUtils.ATTRIBUTE_VALUE_FAILURE);
            }
            // A NullPointerException anywhere in this block is swallowed, so analytics problems do
            // not end the payment flow that called it.
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null, null, event, AnalyticsUtils.NOT_AVAILABLE, values);
        }
        catch (NullPointerException ne){}
    }

    /**
     * Reports a failed Razorpay checkout to the backend for the current orderId. Codes other than
     * 0, 2, 3 and 6 are sent as an empty error code.
     */
    public void orderFialedCallback(int code, String response) {
        // Maps the Razorpay checkout error code to its name
        String errorCode = code == 0 ? "Checkout.PAYMENT_CANCELED"
                : code == 2 ? "Checkout.NETWORK_ERROR"
                : code == 3 ? "Checkout.INVALID_OPTIONS"
                : code == 6 ? "Checkout.TLS_ERROR" : "";

        OttSDK.getInstance().getPaymentManager().completeRazorPayPaymentOnFailure(orderId, errorCode, response, new PaymentManager.PaymentCallback<OrderIdResponse>() {
            @Override
            public void onSuccess(OrderIdResponse o) {
                if(getActivity()==null){
                    return;
                }
                trackEvents(AnalyticsUtils.EVENT_PAYMENT, packName, "", Boolean.TRUE);
                // The backend may still report the order as complete. With target parameters the
                // success page opens; without them the app restarts at MainActivity.
                if (o != null && o.getTargetParams() != null) {
                    String msg1 = o.getTargetParams().getMsg1() != null ? o.getTargetParams().getMsg1() : "";
                    String msg2 = o.getTargetParams().getMsg2() != null ? o.getTargetParams().getMsg2() : "";
                    gotoSuccessPage(false, o.getOrderId(), msg1, msg2, true);
                } else {
                    launchMainActivity();
                }
                CustomLog.e("orderFialedCallback", "Success");
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if(getActivity()==null){
                    return;
                }
                trackEvents(AnalyticsUtils.EVENT_PAYMENT, packName, error.getMessage(), Boolean.FALSE);
                String Details = "";
                if( error.getDetails()!=null){
                    if( error.getDetails().getDescription()!=null){
                        Details = error.getDetails().getDescription();
                    }
                }
                // The failure screen goes on the back stack with the backend message and optional
                // description.
                gotoSuccessPage(true, "", error.getMessage(), Details, false);
                CustomLog.e("orderFialedCallback", "" + error.toString());
            }
        });
    }

}
