/*
 * Shows the payment gateways handed in through the fragment arguments as buttons, with rows of
 * payment instructions under them, and sends a tap to the card or PayPal payment screen. The rest
 * of the code runs a purchase. FetchOrderId sends an upgrade or change-package request to
 * orderIdResponseCallback. For PayPal that callback calls CheckOrderStatus, which starts
 * transactionAction polling getOrderStatus on the handler. A final status replaces this screen
 * with PaymentSuccessFragment carrying success or failure text. The isTransactionDone and
 * isTransactionInProgress flags, orderId, gateWay and the three success messages are shared across
 * these callbacks, which tolerate the fragment losing its activity mid-flow.
 */
package com.evberen.ott.fragments.payment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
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
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.packagefeature.SupportedGateway;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentNewGatewaysFragment extends BaseFragment {
    private TextView headerSubTitle, headerTitle;
    private String TAG = PaymentNewGatewaysFragment.class.getCanonicalName();
    private Activity mActivity;
    private Resources mResources;
    private Bundle mBundle;
    private OttSDK mOttSdk;
    /**
     * Raw parcelables read from the arguments, later cast one by one into supportedGateways; an
     * index into supportedGateways is both a button id and the position FetchOrderId takes.
     */
    private List gateways = new ArrayList();
    private List<SupportedGateway> supportedGateways = new ArrayList<>();
    private FragmentCallback fragmentCallback;
    private LinearLayout features_layout, gateway_buttons_layout;
    String packId = "";
    String packaName = "";
    /**
     * Zero means no free trial and hides the subtitle; any positive value is shown through
     * DateUtils.
     */
    private long freeTrailExpiryDate = 0;

    /**
     * Schedules transactionAction; every path that ends polling calls removeCallbacks on this same
     * instance.
     */
    final Handler handler = new Handler();
    private ImageView arrow;

    /**
     * Gateway code chosen by FetchOrderId; orderIdResponseCallback reads it to decide whether to
     * poll, and both trackEvents and doSignupPaymentComplete send it.
     */
    private String gateWay = "";

    private String currency = "";
    private String navFrom = "", paymentType = "", purchasePackType = "", packDuration = "";
    private PreferencesUtils preferenceUtils;
    private int selectedGatewayPosition = -1;
    /**
     * isTransactionDone stops further polls; isTransactionInProgress is true from the request
     * until a final answer, failure or timeout.
     */
    public boolean isTransactionDone = false, isTransactionInProgress = false;
    /**
     * Polling cap of 1 * 60 * 1000 = 60000 ms, compared against transactionStatuCheckDuration.
     */
    private long TIME_OUT_DURATION = 1 * 60 * 1000;
    /**
     * Counts polling in 10000 ms steps, one step per status request, not measured elapsed time.
     */
    private long transactionStatuCheckDuration = 0;
    private String orderId = "";
    /**
     * Filled from the PayPal order response and passed on to the success screen when status "S"
     * arrives.
     */
    private String paymentSuccessMsg1 = "";
    private String paymentSuccessMsg2 = "";
    private String paymentSuccessMsg3 = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_new_gateways,container,false);

        initBasicViews(rootView);

        headerTitle = rootView.findViewById(R.id.headerTitle);
        headerSubTitle = rootView.findViewById(R.id.headerSubTitle);

        features_layout = rootView.findViewById(R.id.features_layout);
        gateway_buttons_layout = rootView.findViewById(R.id.gateway_buttons_layout);

        mBundle = getArguments();
        // Clearing first keeps a recreated view from listing the same gateways twice.
        if (gateways != null) {
            gateways.clear();
        }
        // Each field is overwritten only when its key is present, so a missing key keeps the "" or
        // 0 default.
        if (mBundle != null) {
            if (mBundle.containsKey(NavigationConstants.PURCHASE_GATEWAY)) {
                gateways.addAll(mBundle.getParcelableArrayList( NavigationConstants.PURCHASE_GATEWAY));
            }
            if (mBundle.containsKey(NavigationConstants.PURCHASE_IDS)) {
                packId = mBundle.getString(NavigationConstants.PURCHASE_IDS);
            }
            if (mBundle.containsKey(NavigationConstants.PURCHASED_PACKAGES)) {
                packaName = mBundle.getString(NavigationConstants.PURCHASED_PACKAGES);
            }

            if (mBundle.containsKey(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY)) {
                freeTrailExpiryDate = mBundle.getLong(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY);
            }
            if (mBundle.containsKey(NavigationConstants.CURRENCY)) {
                currency = mBundle.getString(NavigationConstants.CURRENCY);
            }
            if (mBundle.containsKey(NavigationConstants.NAV_FROM)) {
                navFrom = mBundle.getString(NavigationConstants.NAV_FROM);
            }
            if (mBundle.containsKey(NavigationConstants.PAYMENT_TYPE)) {
                paymentType = mBundle.getString(NavigationConstants.PAYMENT_TYPE);
            }

            if (mBundle.containsKey(NavigationConstants.PURCHASE_PACK_TYPE)) {
                purchasePackType = mBundle.getString(NavigationConstants.PURCHASE_PACK_TYPE);
            }

            if (mBundle.containsKey(NavigationConstants.PURCHASE_DURATION)) {
                packDuration = mBundle.getString(NavigationConstants.PURCHASE_DURATION);
            }


            // A list element that is not a SupportedGateway throws ClassCastException in the cast
            // below.
            int size = gateways.size();

            if (supportedGateways != null) {
                supportedGateways.clear();
            }

            for(int i=0; i<size; i++){
                supportedGateways.add((SupportedGateway) gateways.get(i));
            }

            // Needs at least one gateway whenever arguments exist, because get(0) throws on an
            // empty list.
            headerTitle.setText(supportedGateways.get(0).getDescription());
        }

        if(freeTrailExpiryDate > 0) {
            // The expiry is formatted with the "M/d" pattern into the resource's placeholder, so a
            // March 7 date would read "3/7".
            String descriptionString = String.format(getResources().getString(R.string.cancel_before_not_be_charged), DateUtils.getDate("" + freeTrailExpiryDate, "M/d"));
            Spannable wordToSpan = new SpannableString(descriptionString);
            // Colours white the text from just after the six letters of "before" to one character
            // before the first "to"; the formatted text must contain both words with "before"
            // first, or setSpan gets an invalid range and throws.
            wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white)), wordToSpan.toString().indexOf("before") + 6, wordToSpan.toString().indexOf("to") - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            headerSubTitle.setText(wordToSpan);
            headerSubTitle.setVisibility(View.VISIBLE);
        }
        else {
            headerSubTitle.setVisibility(View.GONE);
        }

        // Runs after supportedGateways is filled, so there is one button per gateway read from the
        // arguments.
        mappingData();

        return rootView;
    }

    /**
     * Adds one button per supported gateway to gateway_buttons_layout, then one icon-and-text row
     * per comma-separated instruction to features_layout; calling it again on the same view would
     * append duplicates.
     */
    public void mappingData() {
        int size = supportedGateways.size();
        //content will be mapped here with dynamic buttons
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same params object is shared by every button and every instruction row: full width,
        // wrap height, 15dp top margin.
        params.topMargin = (int) getResources().getDimension(R.dimen.dimen15dp);
        for(int i=0; i<size; i++){
            Button bt=new AppCompatButton(getActivity());
            bt.setText(supportedGateways.get(i).getName());
            bt.setAllCaps(false);
            bt.setTextColor(getResources().getColor(R.color.white));
            bt.setBackgroundColor(getResources().getColor(R.color.package_button_bg_color));
            // The id equals the list index, so the click listener can find its gateway with
            // v.getId().
            bt.setId(i);
            bt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/FontStyle-SemiBold.ttf"));
            bt.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_right_ll), null);

            bt.setPadding((int) getResources().getDimension(R.dimen.dimen25dp), (int) getResources().getDimension(R.dimen.dimen15dp),
                    (int) getResources().getDimension(R.dimen.dimen20dp), (int) getResources().getDimension(R.dimen.dimen15dp));
            bt.setGravity(Gravity.START);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the chosen code into this fragment's own arguments bundle, which then
                    // goes to the next screen carrying every value read in onCreateView.
                    Bundle bundle = getArguments();
                    bundle.putString(NavigationConstants.PURCHASE_SELECTED_GATEWAY, supportedGateways.get(v.getId()).getCode());

                    // Two independent checks; a code matching neither the card (BTREE) constant
                    // nor the PayPal constant makes the tap do nothing.
                    if(supportedGateways.get(v.getId()).getCode().equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_BTREE)) {
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.CARDPAYMENT, bundle);
                    }

                    if(supportedGateways.get(v.getId()).getCode().equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_PAYPAL)) {
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.PAYPAL_PAYMENT, bundle);
                    }
                }
            });

            gateway_buttons_layout.addView(bt, params);
        }


        // Uses the localized payment instructions only when multiple display languages are on, the
        // language list exists and the user's language config provides instructions; otherwise it
        // uses the app configuration's text.
        Configs userdisplayLanguageMethod = OTTApplication.getUserdisplayLanguageMethod();
        String instructions = "";
        if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null
                && userdisplayLanguageMethod != null && userdisplayLanguageMethod.getInstructionsForPayment() != null)
            instructions = userdisplayLanguageMethod.getInstructionsForPayment();
        else
            instructions = OttSDK.getInstance().getApplicationManager().getAppConfigurations().getInstructionsForPayment();
        String imageUrl = OttSDK.getInstance().getApplicationManager().getAppConfigurations().getImageUrlForPaymentInstructions();
        // Splitting "A, B,C" gives three rows, trimmed to "A", "B" and "C" in getTextView; an
        // empty string still yields one empty row, because split returns a single empty element.
        String[] instructionArray = instructions.split(",");

        int length = instructionArray.length;

        /*Common function utilities.
        * 1. Get the glide RequestManager
        * 2. Get Media manager objective
        * */
        RequestManager glide = Glide.with(getActivity());
        // Fetched once and reused for every instruction row rather than per row.
        MediaCatalogManager mediaCatalogManager = OttSDK.getInstance().getMediaManager();

        // Each row pairs the same instruction image with one instruction text.
        for (int i = 0; i < length; i++) {
            LinearLayout hLayout = new LinearLayout(getActivity());
            hLayout.setOrientation(LinearLayout.HORIZONTAL);
            hLayout.setLayoutParams(params);
            hLayout.setGravity(Gravity.CENTER);
            hLayout.addView(getImageView(imageUrl, getActivity(), mediaCatalogManager, glide));
            hLayout.addView(getTextView(instructionArray[i], getActivity()));
            features_layout.addView(hLayout);
        }
    }

    /**
     * Builds a 20dp square ImageView and has Glide load the media catalog's absolute path for
     * imageName into it; loading is asynchronous, so the view is returned before the image
     * appears.
     */
    private View getImageView(String imageName, Activity context,
                              MediaCatalogManager mediaCatalogManager, RequestManager glide) {
        ImageView imgView = new ImageView(context);
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.dimen20dp),
                (int) getResources().getDimension(R.dimen.dimen20dp));
        imgView.setLayoutParams(layParams);
        glide.load(mediaCatalogManager
                .getImageAbsolutePath(imageName))
                .into(imgView);
        return imgView;
    }

    /**
     * Builds the instruction text: weight 1 so it fills the space beside the icon, a 30 pixel left
     * pad (raw pixels, not dp), white 14sp text in the Poppins font.
     */
    private View getTextView(String text, Activity context) {
        TextView txtView = new TextView(context);
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
        layParams.gravity = Gravity.CENTER;
        txtView.setLayoutParams(layParams);
        txtView.setTextColor(getResources().getColor(R.color.white));
        txtView.setText(text.trim());
        txtView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.poppins_regular));
        txtView.setPadding(30, 0, 0, 0);
        txtView.setTextSize(14);
        return txtView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mOttSdk = OttSDK.getInstance();
        mActivity = getActivity();
        mResources = context.getResources();
        // The host context must implement FragmentCallback, or this cast throws ClassCastException
        // during attach.
        fragmentCallback = (FragmentCallback) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the result of upgradePackage or changePackage sent by FetchOrderId.
     */
    PaymentManager.PaymentCallback<OrderIdResponse> orderIdResponseCallback = new PaymentManager.PaymentCallback<OrderIdResponse>() {
        @Override
        public void onSuccess(OrderIdResponse orderIdResponse) {
            if (orderIdResponse != null) {
                // Only a PayPal order goes on to status polling; the early return keeps the
                // progress bar and in-progress flag set while polling runs.
                if (gateWay.equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_PAYPAL)) {
                    // Saved so the success screen can show the texts the server attached to this
                    // order.
                    paymentSuccessMsg1 = orderIdResponse.getTargetParams().getMsg1();
                    paymentSuccessMsg2 = orderIdResponse.getTargetParams().getMsg2();
                    paymentSuccessMsg3 = orderIdResponse.getTargetParams().getMsg3();

                    CheckOrderStatus(orderIdResponse.getOrderId());
                    return;
                }
            }
            // A null response or any non-PayPal gateway ends the transaction here with no status
            // check.
            hideProgressBar();
            isTransactionInProgress = false;
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            hideProgressBar();
            isTransactionInProgress=false;
            // After detaching there is no activity for the toast, so only the cleanup above runs.
            if (getActivity() == null){ // Activity null while getting value from server
                return;
            }
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();



        }
    };

    /**
     * Starts polling the given order; an empty or null id does nothing and leaves the caller's
     * progress state as it is.
     */
    public void CheckOrderStatus(String orderId) {
        if (orderId == null || orderId.length() < 1) {
            return;
        }
        // Resets the counter and done flag so a second order starts a full 60000 ms window.
        transactionStatuCheckDuration = 0;
        isTransactionDone = false;
        this.orderId = orderId;
        // The first status request goes out one second after the order id arrives.
        handler.postDelayed(transactionAction, 1000);
    }


    /**
     * One polling step. With the first run at 1 s and later runs every 10 s, requests go out at 1,
     * 11, 21, 31, 41 and 51 s, raising the counter to 60000; the run at 61 s fails the cap check
     * and reports a timeout. That is six requests unless a final status stops it earlier.
     */
    public final Runnable transactionAction = new Runnable() {
        @Override
        public void run() {
            OttLog.error(TAG, "checking order status " + transactionStatuCheckDuration);

            // If the fragment lost its activity, polling stops for good and the flags are cleared
            // so nothing waits on it.
            if (getActivity() == null) {
                isTransactionDone = true;
                isTransactionInProgress = false;
                hideProgressBar();
                handler.removeCallbacks(this);

                return;
            }
            if (!isTransactionDone && transactionStatuCheckDuration < TIME_OUT_DURATION) {
                // The request is asynchronous; its answer may arrive after the next run has
                // already been scheduled.
                getOrderStatus(orderId);
                transactionStatuCheckDuration += 10000;
                // Reschedules itself; only removeCallbacks or the else branch ends the chain.
                handler.postDelayed(this, 10000);
            } else {
                isTransactionDone = false;
                isTransactionInProgress = true;
                handler.removeCallbacks(this);
                // Only a timeout shows the unsuccessful-payment toast; stopping because
                // isTransactionDone was set shows nothing here.
                if (transactionStatuCheckDuration >= TIME_OUT_DURATION) {
                    isTransactionInProgress = false;
                    isTransactionDone = true;
                    hideProgressBar();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), R.string.payment_unsuccessful, Toast.LENGTH_LONG).show();
                }

            }
        }
    };

    /**
     * Asks the server for one order's status and acts on it; getOrderStatus's callbacks are what
     * stop or keep transactionAction running.
     */
    private void getOrderStatus(String orderId) {
        OttSDK.getInstance().getPaymentManager().getOrderStatus(orderId,new PaymentManager.PaymentCallback<OrderStatusResponse>() {
                    @Override
                    public void onSuccess(OrderStatusResponse orderStatusResponse) {
                        // A detached fragment cannot open the result screen, so polling is simply
                        // stopped.
                        if (getActivity() == null) {
                            isTransactionDone = true;
                            hideProgressBar();
                            handler.removeCallbacks(transactionAction);
                            return;
                        }
                        Bundle bundle=new Bundle();
                        // Status is matched case-insensitively, so "s" and "S" both mean success,
                        // "F" failure and "P" pending.
                        switch (orderStatusResponse.getStatus().toUpperCase()) {
                            case "S":
                                isTransactionInProgress = false;
                                isTransactionDone = true;
                                hideProgressBar();
                                if (handler != null) {
                                    handler.removeCallbacks(transactionAction);
                                }
                                trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, orderStatusResponse.getMessage(), Boolean.TRUE);

                                bundle.putBoolean("IS_PAYMENT_SUCCESS", true);
                                bundle.putString(NavigationConstants.NAV_FROM, navFrom);
                                bundle.putString("PAYMENT_SUCCESS_MESSAGE1",  paymentSuccessMsg1);
                                bundle.putString("PAYMENT_SUCCESS_MESSAGE2", paymentSuccessMsg2);
                                bundle.putString("PAYMENT_SUCCESS_MESSAGE3",paymentSuccessMsg3);

                                Fragment paymentSuccessFragment = new PaymentSuccessFragment();
                                paymentSuccessFragment.setArguments(bundle);
                                // Success replaces this screen without a back stack entry, so Back
                                // does not return to the payment screen; the failure paths below
                                // add one.
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.layout_frame, paymentSuccessFragment, "paymentSuccess")
                                        .commitAllowingStateLoss();
                                break;

                            case "F":
                                hideProgressBar();
                                isTransactionInProgress = false;
                                isTransactionDone = true;
                                if (handler != null) {
                                    handler.removeCallbacks(transactionAction);
                                }

                                trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, orderStatusResponse.getMessage(), Boolean.FALSE);
                                bundle.putBoolean("IS_PAYMENT_SUCCESS",false);
                                // On failure the server's status message becomes the main text of
                                // the result screen.
                                bundle.putString("PAYMENT_SUCCESS_MESSAGE1", orderStatusResponse.getMessage());
                                bundle.putString("PAYMENT_SUCCESS_MESSAGE2","");
                                Fragment pFragment = new PaymentSuccessFragment();
                                pFragment.setArguments(bundle);
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.layout_frame, pFragment, "paymentSuccess").addToBackStack("paymentSuccess")
                                        .commitAllowingStateLoss();
                                break;

                            case "P":
                                // Pending leaves the handler running, so the next scheduled run
                                // asks again and the user is told not to press back.
                                isTransactionInProgress = true;
                                isTransactionDone = false;
                                Toast.makeText(getActivity(), orderStatusResponse.getMessage() + " . "+getActivity().getResources().getString(R.string.donotpressback), Toast.LENGTH_LONG).show();
                                break;

                            // An unrecognised status changes nothing; polling continues until a
                            // final status or the timeout.
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        hideProgressBar();
                        isTransactionInProgress = false;
                        isTransactionDone = true;
                        handler.removeCallbacks(transactionAction);
                        if (getActivity() == null) {
                            isTransactionDone = true;
                            hideProgressBar();
                            handler.removeCallbacks(transactionAction);
                            return;
                        }

                        trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, error.getMessage(), Boolean.FALSE);
                        Bundle bundle1=new Bundle();
                        bundle1.putBoolean("IS_PAYMENT_SUCCESS",false);
                        bundle1.putString("PAYMENT_SUCCESS_MESSAGE1", error.getMessage());
                        bundle1.putString("PAYMENT_SUCCESS_MESSAGE2", error.getDetails()!=null ? error.getDetails().getDescription() : "");
                        Fragment pFragment = new PaymentSuccessFragment();
                        pFragment.setArguments(bundle1);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.layout_frame, pFragment, "paymentSuccess").addToBackStack("paymentSuccess")
                                .commitAllowingStateLoss();
                    }
                });
    }


    /**
     * Starts a purchase for the gateway at gateWayPosition using the payment nonce and buyer
     * details; a negative position returns before any UI or flag changes.
     */
    public void FetchOrderId(int gateWayPosition, String nonce, String first_name, String last_name, String email_id) {
        if (gateWayPosition < 0) {
            return;
        }
        showProgressBar();
        isTransactionInProgress = true;
        JSONObject jsonObject = new JSONObject();
        // Stored in the field so orderIdResponseCallback and trackEvents can see which gateway
        // this order used.
        gateWay = supportedGateways.get(gateWayPosition).getCode();

        try {
            jsonObject.put("packages", packId);
            jsonObject.put("gateway", gateWay);
            jsonObject.put("payment_method_nonce", nonce);
            jsonObject.put("first_name", first_name);
            jsonObject.put("last_name", last_name);
            // Email is sent only when non-blank, so the key is absent rather than empty.
            if (email_id != null && email_id.trim().length() > 0)
                jsonObject.put("email", email_id);
            if (OttSDK.getInstance() != null) {
                // The logged-in user's phone number is added when one is known.
                User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                if (user != null && user.getPhoneNumber() != null)
                    jsonObject.put("phone_number", user.getPhoneNumber());
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the request below still goes out with whatever fields
            // were already put.
            e.printStackTrace();
        }
        // The payment type from the arguments selects upgradePackage; every other type, including
        // the empty default, uses changePackage, and both report to orderIdResponseCallback.
        if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_UPGRADE_PLAN))
            mOttSdk.getPaymentManager().upgradePackage(jsonObject, orderIdResponseCallback);
        else
            mOttSdk.getPaymentManager().changePackage(jsonObject, orderIdResponseCallback);
    }

    /**
     * Shows progress and requests a client token for the stored currency; a failure hides
     * progress, clears the in-progress flag and toasts unless the activity is gone or finishing.
     */
    public void getPayPalClientToken(int gateWayPosition) {
        showProgressBar();
        mOttSdk.getPaymentManager().getClientToken(currency, new PaymentManager.PaymentCallback<String>() {
            @Override
            public void onSuccess(String clientToken) {
                if (getActivity() == null){ // Activity null while getting value from server
                    return;
                }
                getActivity().isFinishing();
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                hideProgressBar();
                isTransactionInProgress=false;

                if (getActivity() == null){ // Activity null while getting value from server
                    return;
                }
                if (!getActivity().isFinishing()) {

                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                }


            }
        });


    }

    /**
     * Shows the inherited progress bar and, when the host is a LoadScreenActivity or MainActivity
     * that is not finishing, tells it to restrict background actions; nothing happens when the bar
     * is null.
     */
    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            if (getActivity() == null)
                return;
            if (!getActivity().isFinishing()) {
                if (getActivity() instanceof LoadScreenActivity)
                    ((LoadScreenActivity) getActivity()).restrictBackgroundActions(true);
                if (getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).restrictBackgroundActions(true);
            }
        }
    }

    /**
     * Mirror of showProgressBar: hides the bar and lifts the host's background restriction under
     * the same conditions.
     */
    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            if (getActivity() == null)
                return;
            if (!getActivity().isFinishing()) {
                if (getActivity() instanceof LoadScreenActivity)
                    ((LoadScreenActivity) getActivity()).restrictBackgroundActions(false);
                if (getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).restrictBackgroundActions(false);
            }
        }
    }

    /**
     * Completes a sign-up that includes a payment, using UiUtils.signupReferenceId, then opens the
     * result screen; a negative position returns before anything starts.
     */
    private void doSignupPaymentComplete(int gateWaypos, String nonce, String firstName, String lastName, String emailId) {
        if (gateWaypos < 0) {
            return;
        }
        showProgressBar();
        isTransactionInProgress = true;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("packages", packId);
            // The gateway comes from the gateWay field, not from gateWaypos, which serves only the
            // negative check above.
            jsonObject.put("gateway", gateWay);
            jsonObject.put("payment_method_nonce", nonce);
            jsonObject.put("first_name", firstName);
            jsonObject.put("last_name", lastName);
            if (emailId != null && emailId.trim().length() > 0)
                jsonObject.put("email", emailId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OttSDK.getInstance().getUserManager().signupWithPaymentComplete(UiUtils.signupReferenceId, null, jsonObject,
                new UserManager.UserCallback<SignUPWithPaymentResponse>() {
                    @Override
                    public void onSuccess(SignUPWithPaymentResponse response) {
                        // Progress and flags are cleared before the activity check, so they reset
                        // even when no screen can be shown.
                        hideProgressBar();
                        isTransactionInProgress = false;
                        if (getActivity() == null || getActivity().isFinishing())
                            return;

                        // Records a sign-up success event, using the login message or "" when
                        // there is no login response, followed by a successful payment event.
                        trackEvents(AnalyticsUtils.EVENT_SIGNUP_SUCCESS, true, response.getLoginResponse() == null ? "" : response.getLoginResponse().getMessage(), AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);
                        trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, response.getMessage(), Boolean.TRUE);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("IS_PAYMENT_SUCCESS", true);
                        bundle.putString(NavigationConstants.NAV_FROM, navFrom);
                        // The three result texts come straight from the sign-up response: main
                        // message, subscription message and free-trial message.
                        bundle.putString("PAYMENT_SUCCESS_MESSAGE1", response.getMessage());
                        bundle.putString("PAYMENT_SUCCESS_MESSAGE2", response.getSubscriptionMessage());
                        bundle.putString("PAYMENT_SUCCESS_MESSAGE3", response.getFreeTrailMessage());

                        Fragment paymentSuccessFragment = new PaymentSuccessFragment();
                        paymentSuccessFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.layout_frame, paymentSuccessFragment, "paymentSuccess")
                                .commitAllowingStateLoss();
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        hideProgressBar();
                        isTransactionInProgress = false;
                        if (getActivity() == null || getActivity().isFinishing())
                            return;
                        trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, error.getMessage(), Boolean.FALSE);

                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("IS_PAYMENT_SUCCESS", false);
                        bundle1.putString("PAYMENT_SUCCESS_MESSAGE1", error.getMessage());
                        bundle1.putString("PAYMENT_SUCCESS_MESSAGE2", error.getDetails() != null ? error.getDetails().getDescription() : "");
                        Fragment pFragment = new PaymentSuccessFragment();
                        pFragment.setArguments(bundle1);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.layout_frame, pFragment, "paymentSuccess").addToBackStack("paymentSuccess")
                                .commitAllowingStateLoss();
                    }
                });

    }


    /**
     * Maps a duration code to a display string ignoring the usual letter cases, for example "hy",
     * "Hy" and "HY" all give the half-yearly text; any other code such as "q" is returned
     * unchanged.
     */
    private String getPackDurationText(String duration) {
        switch (duration) {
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
            default:
                return duration;
        }
    }

    /**
     * Sends a payments analytics event whose attributes come from this fragment's purchase fields;
     * package name and reason are added only when non-blank, and status is added only when
     * non-null.
     */
    private void trackEvents(String action, String packageName, String message, Boolean status) {
        try {
            HashMap<String, String> attributes = new HashMap<>();
            if (packageName != null && packageName.trim().length() > 0)
                attributes.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_NAME, packageName);
            CustomLog.e("TAG", "#ATTRIBUTE_PACKAGE_NAME : " + packageName);

            if (message != null && message.trim().length() > 0)
                attributes.put(AnalyticsUtils.ATTRIBUTE_REASON, message);
            // A null packDuration makes the switch in getPackDurationText throw
            // NullPointerException, which the catch below swallows, so that event is not sent.
            attributes.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_DURATION, getPackDurationText(packDuration));
            attributes.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_TYPE, purchasePackType);
            attributes.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_TYPE, paymentType);
            attributes.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_GATEWAY, gateWay);
            if (status != null)
                attributes.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_STATUS, status ? AnalyticsUtils.ATTRIBUTE_VALUE_SUCCESS : AnalyticsUtils.ATTRIBUTE_VALUE_FAILURE);
            // navFrom from the arguments is passed as the event's source screen.
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null, null, action,
                    navFrom, attributes);

        } catch (NullPointerException ignored) {
        }

    }

    /**
     * Sends a sign-up analytics event carrying only the reason message, with the caller's source
     * value; any exception while building or sending it is swallowed.
     */
    private void trackEvents(String action, boolean status, String message, String navFromSource) {
        try {
            HashMap<String, String> attributes = new HashMap<>();
            try {
                attributes.put(AnalyticsUtils.ATTRIBUTE_REASON, message);
                CustomLog.e("TAG", "#ATTRIBUTE_REASON : " + message);
            } catch (Exception ignored) {
            }
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SIGNUP, null, null, null, action,
                    navFromSource, attributes);

        } catch (Exception ignored) {
        }

    }
}
