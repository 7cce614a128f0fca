/*
 * Shows the chosen package's name, price, tax note and billing or refund details, and drives a
 * gateway payment for it through the OttSDK payment and user managers. After the views are bound,
 * mapData fills them from the arguments and a pre-info request. FetchOrderId sends the package,
 * gateway and nonce to the upgrade or change endpoint; a gateway order id then starts a
 * Handler-driven poll of the order status every 10 seconds until it succeeds, fails or passes 60
 * seconds. Each final result replaces this screen with PaymentSuccessFragment. The flags
 * isTransactionInProgress and isTransactionDone, orderId and the elapsed poll time are shared
 * between the callbacks and the poll runnable.
 */
package com.evberen.ott.fragments.payment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.PackagePreInfo;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPalPaymentFragment extends BaseFragment {

    private FragmentCallback fragmentCallback;


    /**
     * Taken from OttSDK.getInstance() in onAttach; mapData builds a new instance if it is still
     * null.
     */
    private OttSDK mOttSdk;

    private View view;
    private Context context;
    private ImageView paypalButton;
    private Bundle bundle;
    private Resources resources;
    /**
     * Package ids for the pre-info request; packId below holds the same argument and is the one
     * sent with payment requests.
     */
    private String purchaseIds = "";
    private String purchasedPackage = "";
    private String durationCode = "";
    private String currency = "";
    /**
     * The same PURCHASE_IDS argument as purchaseIds, read again only when the key is present.
     */
    String packId = "";
    /**
     * The same PURCHASED_PACKAGES argument as purchasedPackage; used as the package name in
     * analytics.
     */
    String packaName = "";
    private String gateWay = "";
    private String purValue = "";
    private PreferencesUtils preferenceUtils;
    private TextView headerDynamicTitle;
    private TextView packageName;
    private TextView packagePrice;
    private Resources mResources;
    private Activity mActivity;
    private TextView subheaderTitle;
    private TextView headerTitle;
    private String paymentType = "";
    private String navFrom = "";
    private String purchasePackType = "";
    private String packDuration = "";
    private TextView taxInfoText, free_trail_availability_text, free_trail_availability_date, pack_description;
    private View line_divide;
    /**
     * Free-trial expiry from the arguments, passed to DateUtils as a string; 0 means none and
     * hides the renewal line when pre-info fails.
     */
    private Long freeTrailExpiryDate = 0l;
    private int selectedGatewayPosition = -1;
    /**
     * Set true once a poll outcome is final, so the next poll tick stops instead of querying
     * again.
     */
    public boolean isTransactionDone = false;
    /**
     * Raised when a payment request starts and cleared on its result or on failure; a pending
     * status keeps it raised.
     */
    public boolean isTransactionInProgress = false;
    /**
     * Upper bound on polling, in milliseconds, compared against transactionStatuCheckDuration.
     */
    private long TIME_OUT_DURATION = 60 * 1000;
    /**
     * Milliseconds of polling so far, grown by 10000 per query and reset to 0 by CheckOrderStatus.
     */
    private long transactionStatuCheckDuration = 0;
    /**
     * Order being polled, set by CheckOrderStatus and read by transactionAction.
     */
    private String orderId = "";

    /**
     * Result texts from the order-id response, kept until the poll reports success and then passed
     * to the result screen.
     */
    private String paymentSuccessMsg1 = "", paymentSuccessMsg2 = "", paymentSuccessMsg3 = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mOttSdk = OttSDK.getInstance();
        mActivity = getActivity();
        resources = context.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pay_pal_payment, container, false);
        // Views are bound before the arguments are read, but mapData is called only after all
        // fields and views are set.
        initBasicViews(view);
        bundle = getArguments();
        if (bundle != null) {
            // These four keys are read without a containsKey check, unlike the ones below, which
            // keep their empty-string defaults when absent.
            purchaseIds = bundle.getString(NavigationConstants.PURCHASE_IDS);
            purchasedPackage = bundle.getString(NavigationConstants.PURCHASED_PACKAGES);
            durationCode = bundle.getString(NavigationConstants.PURCHASE_DURATION);
            gateWay = bundle.getString(NavigationConstants.PURCHASE_SELECTED_GATEWAY);
            if (bundle.containsKey(NavigationConstants.PAYMENT_TYPE))
                paymentType = bundle.getString(NavigationConstants.PAYMENT_TYPE);
            if (bundle.containsKey(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY))
                freeTrailExpiryDate = bundle.getLong(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY);
            if (bundle.containsKey(NavigationConstants.NAV_FROM))
                navFrom = bundle.getString(NavigationConstants.NAV_FROM);
            if (bundle.containsKey(NavigationConstants.CURRENCY))
                currency = bundle.getString(NavigationConstants.CURRENCY);
            if (bundle.containsKey(NavigationConstants.PURCHASE_VALUE))
                purValue = String.valueOf(bundle.getDouble(NavigationConstants.PURCHASE_VALUE));
            if (bundle.containsKey(NavigationConstants.PURCHASE_IDS))
                packId = bundle.getString(NavigationConstants.PURCHASE_IDS);
            if (bundle.containsKey(NavigationConstants.PURCHASED_PACKAGES))
                packaName = bundle.getString(NavigationConstants.PURCHASED_PACKAGES);
            if (bundle.containsKey(NavigationConstants.PURCHASE_PACK_TYPE))
                purchasePackType = bundle.getString(NavigationConstants.PURCHASE_PACK_TYPE);
            if (bundle.containsKey(NavigationConstants.PURCHASE_DURATION))
                packDuration = bundle.getString(NavigationConstants.PURCHASE_DURATION);
        }



        subheaderTitle = view.findViewById(R.id.subheaderTitle);
        packageName = view.findViewById(R.id.packageName);
        packagePrice = view.findViewById(R.id.packagePrice);
                /*Setup custom tax info message*/
        taxInfoText = view.findViewById(R.id.tax_info_text);
        // Shows the configured sales-tax text only when it has non-blank content; otherwise the
        // view is removed from the layout.
        String salesTax = mOttSdk.getApplicationManager().getAppConfigurations().getSalesTaxText();
        if (salesTax != null && salesTax.trim().length() > 0) {
            taxInfoText.setText(salesTax);
            taxInfoText.setVisibility(View.VISIBLE);
        } else {
            taxInfoText.setVisibility(View.GONE);
        }


        free_trail_availability_text = view.findViewById(R.id.free_trail_availability_text);
        free_trail_availability_date = view.findViewById(R.id.free_trail_availability_date);
        pack_description = view.findViewById(R.id.pack_description);
        line_divide = view.findViewById(R.id.line_divider);
        paypalButton = view.findViewById(R.id.paypal_button);
        paypalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is raised before the token request so the fragment reports a
                // transaction in progress while it runs.
                isTransactionInProgress = true;
                getPayPalClientToken();
            }
        });




        mapData();
        return view;
    }

    /**
     * Completes sign-up and payment in one request keyed by UiUtils.signupReferenceId. Success
     * replaces this screen with the result fragment without a back-stack entry; failure adds one,
     * so back returns here.
     */
    private void doSignupPaymentComplete(String payNonce, String fname, String lName, String email) {
        showProgressBar();
        isTransactionInProgress = true;

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("packages", packId);
            jsonRequest.put("gateway", gateWay);
            jsonRequest.put("payment_method_nonce", payNonce);
            jsonRequest.put("first_name", fname);
            jsonRequest.put("last_name", lName);
            // Email is sent only when it has non-blank content.
            if (email != null && email.trim().length() > 0)
                jsonRequest.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OttSDK.getInstance().getUserManager().signupWithPaymentComplete(UiUtils.signupReferenceId, null, jsonRequest, new UserManager.UserCallback<SignUPWithPaymentResponse>() {
            @Override
            public void onSuccess(SignUPWithPaymentResponse signupWithPaymentComplete) {
                // Progress and the flag are reset before the activity check, so they are cleared
                // even when the screen has gone.
                hideProgressBar();
                isTransactionInProgress = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Records a sign-up event under the SIGNUP screen type, then a payment event under
                // PAYMENTS, both as successes.
                trackEvents(AnalyticsUtils.EVENT_SIGNUP_SUCCESS, true, signupWithPaymentComplete.getLoginResponse() == null ? "" : signupWithPaymentComplete.getLoginResponse().getMessage(), AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);
                trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, signupWithPaymentComplete.getMessage(), true);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_PAYMENT_SUCCESS", true);
                bundle.putString(NavigationConstants.NAV_FROM, navFrom);
                bundle.putString("PAYMENT_SUCCESS_MESSAGE1", signupWithPaymentComplete.getMessage());
                bundle.putString("PAYMENT_SUCCESS_MESSAGE2", signupWithPaymentComplete.getSubscriptionMessage());
                bundle.putString("PAYMENT_SUCCESS_MESSAGE3", signupWithPaymentComplete.getFreeTrailMessage());
                Fragment paymentSuccessFragment = new PaymentSuccessFragment();
                paymentSuccessFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the replace happen even if the callback arrives
                // after the activity saved its state; such a transaction can be lost on restore.
                getActivity().getSupportFragmentManager().beginTransaction().
                        replace(R.id.layout_frame, paymentSuccessFragment, "paymentSuccess")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                hideProgressBar();
                isTransactionInProgress = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, error.getMessage(), false);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_PAYMENT_SUCCESS", false);
                bundle.putString("PAYMENT_SUCCESS_MESSAGE1", error.getMessage());
                // The second message falls back to an empty string when the error has no details.
                bundle.putString("PAYMENT_SUCCESS_MESSAGE2", error.getDetails() != null ? error.getDetails().getDescription() : "");
                Fragment paymentSuccessFragment = new PaymentSuccessFragment();
                paymentSuccessFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().
                        replace(R.id.layout_frame, paymentSuccessFragment, "paymentSuccess")
                        .addToBackStack("paymentSuccess")
                        .commitAllowingStateLoss();
            }
        });
    }

    /**
     * Fills the plan name and price, then asks for pre-info on the selected packages and gateway
     * to fill the renewal or refund line. Example: name "Gold" with code "M" and value 9.99 shows
     * "Gold Plan" and "$9.99/month"; any other code shows "9.99/annual" with no dollar sign.
     */
    private void mapData() {
        packageName.setText(purchasedPackage + " Plan");
        if (durationCode.equalsIgnoreCase("M")) {
            packagePrice.setText("$" + purValue + "/month");
        } else {
            packagePrice.setText("" + purValue + "/annual");
        }

        // Falls back to a new mobile SDK instance when onAttach did not get one.
        if (mOttSdk == null) {
            mOttSdk = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }
        if (mOttSdk != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("gateway", gateWay);
                json.put("packages", purchaseIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mOttSdk.getPaymentManager().getPackagePreInfo(json, new PaymentManager.PaymentCallback<PackagePreInfo>() {
                @Override
                public void onSuccess(PackagePreInfo preInfo) {
                    if (preInfo != null) {
                        // A non-blank next billing date takes precedence over a refund amount;
                        // with neither, only the label is hidden. Example: an empty date and a
                        // refund of 5 show the refund label and "$5".
                        if (preInfo.getNextBillingDate() != null && preInfo.getNextBillingDate().trim().length() > 0) {
                            free_trail_availability_text.setText(getString(R.string.will_auto_renew));
                            free_trail_availability_date.setText(preInfo.getNextBillingDate());
                        } else if (preInfo.getRefundAmount() != null) {
                            free_trail_availability_text.setText(getString(R.string.refund_amount));
                            free_trail_availability_date.setText("$" + preInfo.getRefundAmount());
                        } else {
                            free_trail_availability_text.setVisibility(View.GONE);
                        }

                        // The description and its divider are shown or hidden together.
                        if (preInfo.getMessage() != null && preInfo.getMessage().trim().length() > 0) {
                            pack_description.setText(preInfo.getMessage());
                            pack_description.setVisibility(View.VISIBLE);
                            line_divide.setVisibility(View.VISIBLE);
                        } else {
                            pack_description.setVisibility(View.GONE);
                            line_divide.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {

                    // On failure the description is hidden and the renewal line falls back to the
                    // free-trial expiry from the arguments, formatted as "dd MMMM, yyyy".
                    pack_description.setVisibility(View.GONE);
                    line_divide.setVisibility(View.GONE);

                    if (freeTrailExpiryDate > 0) {
                        free_trail_availability_date.setText(DateUtils.getDate(String.valueOf(freeTrailExpiryDate), "dd MMMM, yyyy"));
                        free_trail_availability_text.setText(getString(R.string.will_auto_renew));

                        free_trail_availability_date.setVisibility(View.VISIBLE);
                        free_trail_availability_text.setVisibility(View.VISIBLE);

                    } else {
                        free_trail_availability_date.setVisibility(View.GONE);
                        free_trail_availability_text.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    /**
     * Sends a PAYMENTS analytics event with navFrom as the source. Package name and reason are
     * added only when non-blank; duration, pack type, payment type and gateway are always added;
     * the status only when success is non-null. A NullPointerException anywhere in here is
     * swallowed and no event is sent.
     */
    private void trackEvents(String screen, String packageName, String reason, Boolean success) {
        try {
            HashMap<String, String> attributes = new HashMap<>();
            if (packageName != null && packageName.trim().length() > 0) {
                attributes.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_NAME, packageName);
            }
            CustomLog.e("TAG", "#ATTRIBUTE_PACKAGE_NAME : " + packageName);
            if (reason != null && reason.trim().length() > 0) {
                attributes.put(AnalyticsUtils.ATTRIBUTE_REASON, reason);
            }
            attributes.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_DURATION, getPackDurationText(packDuration));
            attributes.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_TYPE, purchasePackType);
            attributes.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_TYPE, paymentType);
            attributes.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_GATEWAY, gateWay);
            if (success != null) {
                attributes.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_STATUS, success ? AnalyticsUtils.ATTRIBUTE_VALUE_SUCCESS : AnalyticsUtils.ATTRIBUTE_VALUE_FAILURE);
            }
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null, null, screen, navFrom, attributes);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Maps a duration code to its display string by exact match of the listed spellings; any other
     * value, such as "hY" or "Q", is returned unchanged. A null code throws NullPointerException
     * at the switch.
     */
    private String getPackDurationText(String packDuration) {
        switch (packDuration) {
            case "d":
            case "D":
                return getString(R.string.daily);

            case "w":
            case "W":
                return getString(R.string.weekly);

            case "m":
            case "M":
                return getString(R.string.montly);

            case "hy":
            case "Hy":
            case "HY":
                return getString(R.string.halfyearly);

            case "y":
            case "Y":
                return getString(R.string.yearly);

        }
        return packDuration;
    }

    /**
     * Starts polling an order: a null or empty id is ignored; otherwise the elapsed time and done
     * flag are reset, the id is stored for the runnable, and the first check runs after one
     * second.
     */
    public void CheckOrderStatus(String orderId) {
        if (orderId == null || orderId.length() < 1) return;
        transactionStatuCheckDuration = 0;
        isTransactionDone = false;
        this.orderId = orderId;
        handler.postDelayed(transactionAction, 1000);
    }

    /**
     * The no-argument Handler posts to the looper of the thread that constructs the fragment.
     */
    final Handler handler = new Handler();
    /**
     * Receives the order id from upgradePackage or changePackage. A null response is ignored, and
     * only the gateway matching PAYMENT_TYPE_PAYPAL stores the three result messages and starts
     * polling; for any other gateway the response is not used.
     */
    PaymentManager.PaymentCallback<OrderIdResponse> orderIdResponseCallback = new PaymentManager.PaymentCallback<OrderIdResponse>() {
        @Override
        public void onSuccess(OrderIdResponse orderIdResponse) {

            if (orderIdResponse == null) return;
            if (gateWay.equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_PAYPAL)) {
                paymentSuccessMsg1 = orderIdResponse.getTargetParams().getMsg1();
                paymentSuccessMsg2 = orderIdResponse.getTargetParams().getMsg2();
                paymentSuccessMsg3 = orderIdResponse.getTargetParams().getMsg3();
                CheckOrderStatus(orderIdResponse.getOrderId());
                return;

            }

        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            // Failure to get an order id ends the attempt with a toast and leaves this screen in
            // place.
            hideProgressBar();
            isTransactionInProgress = false;
            if (getActivity() == null)
                return;


            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();


        }
    };
    /**
     * One poll step. If the fragment has lost its activity the loop stops. Otherwise it queries
     * the status, adds 10000 ms and reposts itself 10 seconds later. From a start at 0, queries
     * run at about 1, 11, 21, 31, 41 and 51 seconds; the run at about 61 seconds sees 60000 and
     * stops with a failure toast.
     */
    public final Runnable transactionAction = new Runnable() {
        @Override
        public void run() {

            OttLog.error("TAG", "checking order status " + transactionStatuCheckDuration);

            if (getActivity() == null) {
                isTransactionDone = true;
                isTransactionInProgress = false;
                hideProgressBar();
                handler.removeCallbacks(this);
                return;
            }

            // Either a final result or the time limit ends the loop; only the time-limit case
            // clears the progress and shows the toast.
            if (isTransactionDone || transactionStatuCheckDuration >= TIME_OUT_DURATION) {
                isTransactionDone = false;
                isTransactionInProgress = true;
                handler.removeCallbacks(this);
                if (transactionStatuCheckDuration >= TIME_OUT_DURATION) {
                    isTransactionInProgress = false;
                    isTransactionDone = true;
                    hideProgressBar();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.payment_unsuccessful, Toast.LENGTH_LONG).show();
                    }

                }
            } else {
                // The next tick is posted right after the query, so a pending status needs no
                // repost of its own.
                getOrderStatus(orderId);
                transactionStatuCheckDuration = transactionStatuCheckDuration + 10 * 1000;
                handler.postDelayed(this, 10 * 1000);
            }
        }
    };


    /**
     * Queries one order's status and acts on its upper-cased code, so "s" counts as "S". Success
     * and failure both stop the loop and open the result screen. Only failure adds a back-stack
     * entry. Pending shows a toast and lets the loop continue, and any other code does nothing.
     */
    private void getOrderStatus(String orderId) {
        OttSDK.getInstance().getPaymentManager().getOrderStatus(orderId, new PaymentManager.PaymentCallback<OrderStatusResponse>() {
            @Override
            public void onSuccess(OrderStatusResponse orderStatusResponse) {
                // With no activity the loop is stopped and no screen change is attempted.
                if (getActivity() == null) {
                    isTransactionDone = true;
                    hideProgressBar();
                    handler.removeCallbacks(transactionAction);
                    return;
                }

                Bundle paymentBundle = new Bundle();
                switch (orderStatusResponse.getStatus().toUpperCase()) {
                    case "S":
                        isTransactionInProgress = false;
                        isTransactionDone = true;
                        hideProgressBar();
                        if (handler != null)
                            handler.removeCallbacks(transactionAction);
                        trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, orderStatusResponse.getMessage(), true);
                        paymentBundle.putBoolean("IS_PAYMENT_SUCCESS", true);
                        paymentBundle.putString(NavigationConstants.NAV_FROM, navFrom);
                        // Success shows the messages saved from the order-id response, not the
                        // status response's message.
                        paymentBundle.putString("PAYMENT_SUCCESS_MESSAGE1", paymentSuccessMsg1);
                        paymentBundle.putString("PAYMENT_SUCCESS_MESSAGE2", paymentSuccessMsg2);
                        paymentBundle.putString("PAYMENT_SUCCESS_MESSAGE3", paymentSuccessMsg3);
                        Fragment paymentSuccessFragment = new PaymentSuccessFragment();
                        paymentSuccessFragment.setArguments(paymentBundle);
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.layout_frame, paymentSuccessFragment, "paymentSuccess")
                                .commitAllowingStateLoss();


                        break;
                    case "F":
                        hideProgressBar();
                        isTransactionInProgress = false;
                        isTransactionDone = true;
                        if (handler != null)
                            handler.removeCallbacks(transactionAction);


                        trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, orderStatusResponse.getMessage(), false);
                        paymentBundle.putBoolean("IS_PAYMENT_SUCCESS", false);
                        paymentBundle.putString("PAYMENT_SUCCESS_MESSAGE1", orderStatusResponse.getMessage());
                        paymentBundle.putString("PAYMENT_SUCCESS_MESSAGE2", "");
                        Fragment paymentSuccessFragment2 = new PaymentSuccessFragment();
                        paymentSuccessFragment2.setArguments(paymentBundle);
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.layout_frame, paymentSuccessFragment2, "paymentSuccess")
                                .addToBackStack("paymentSuccess")
                                .commitAllowingStateLoss();

                        break;
                    case "P":

                        // Pending keeps the transaction open; the toast appends the
                        // do-not-press-back string to the server message.
                        isTransactionInProgress = true;
                        isTransactionDone = false;
                        Toast.makeText(getActivity(), orderStatusResponse.getMessage() + " . " + getActivity().getResources().getString(R.string.donotpressback), Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                hideProgressBar();
                isTransactionInProgress = false;
                // A failed status request marks the transaction done, so a tick already posted
                // stops instead of querying again.
                isTransactionDone = true;
                if (getActivity() == null) {
                    isTransactionDone = true;
                    hideProgressBar();
                    handler.removeCallbacks(transactionAction);
                    return;
                }
                trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, error.getMessage(), false);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_PAYMENT_SUCCESS", false);
                bundle.putString("PAYMENT_SUCCESS_MESSAGE1", error.getMessage());
                bundle.putString("PAYMENT_SUCCESS_MESSAGE2", error.getDetails() != null ? error.getDetails().getDescription() : "");
                Fragment paymentSuccessFragment2 = new PaymentSuccessFragment();
                paymentSuccessFragment2.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().
                        replace(R.id.layout_frame, paymentSuccessFragment2, "paymentSuccess")
                        .addToBackStack("paymentSuccess")
                        .commitAllowingStateLoss();
            }
        });

    }

    /**
     * Starts a plan payment: builds the request from packId, gateway, nonce, names, optional email
     * and the logged-in user's phone number. It then calls upgradePackage when paymentType matches
     * PAYMENT_UPGRADE_PLAN, ignoring case, and changePackage otherwise. Both report to
     * orderIdResponseCallback.
     */
    public void FetchOrderId(String nonce, String fname, String lName, String email) {
        showProgressBar();
        isTransactionInProgress = true;

        JSONObject paypalPackagesMessage = new JSONObject();
        try {
            paypalPackagesMessage.put("packages", packId);
            paypalPackagesMessage.put("gateway", gateWay);
            paypalPackagesMessage.put("payment_method_nonce", nonce);
            paypalPackagesMessage.put("first_name", fname);
            paypalPackagesMessage.put("last_name", lName);
            if (email != null && email.trim().length() > 0)
                paypalPackagesMessage.put("email", email);

            // The phone number is added only when a logged-in user with a non-null number exists.
            if (OttSDK.getInstance() != null) {
                User currentUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                if (currentUser != null && currentUser.getPhoneNumber() != null) {
                    paypalPackagesMessage.put("phone_number", currentUser.getPhoneNumber());
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_UPGRADE_PLAN))
            mOttSdk.getPaymentManager().upgradePackage(paypalPackagesMessage, orderIdResponseCallback);
        else
            mOttSdk.getPaymentManager().changePackage(paypalPackagesMessage, orderIdResponseCallback);

    }

    /**
     * Requests a gateway client token for the stored currency. A result is used only to check that
     * the activity is still alive, and a failure clears the in-progress flag and shows the error
     * as a toast.
     */
    public void getPayPalClientToken() {

        showProgressBar();
        mOttSdk.getPaymentManager().getClientToken(currency, new PaymentManager.PaymentCallback<String>() {
            @Override
            public void onSuccess(String token) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                isTransactionInProgress = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Shows the progress bar and asks the host, when it is LoadScreenActivity or MainActivity and
     * not finishing, to restrict background actions. With no progress bar, neither happens.
     */
    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (getActivity() instanceof LoadScreenActivity) {
                    ((LoadScreenActivity) getActivity()).restrictBackgroundActions(true);
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).restrictBackgroundActions(true);
                }
            }
        }
    }

    // track signup analytics events
    private void trackEvents(String screen, boolean status, String reason, String source) {
        // Sends a SIGNUP analytics event whose source is the given value; the reason is added even
        // when null, and any exception drops the event silently.
        try {
            HashMap<String, String> attributes = new HashMap<>();
            try {
                attributes.put(AnalyticsUtils.ATTRIBUTE_REASON, reason);
                CustomLog.e("TAG", "#ATTRIBUTE_REASON : " + reason);
            } catch (Exception e)

            {

            }
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SIGNUP, null, null, null, screen, source, attributes);
        } catch (Exception e) {

        }


    }

    /**
     * Mirrors showProgressBar: hides the bar and lifts the host's background restriction. With no
     * progress bar, neither happens.
     */
    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (getActivity() instanceof LoadScreenActivity) {
                    ((LoadScreenActivity) getActivity()).restrictBackgroundActions(false);
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).restrictBackgroundActions(false);
                }
            }
        }


    }


}
