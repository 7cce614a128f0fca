/*
 * Sells subscription packages through Razorpay. getPackages asks PaymentManager for packages based
 * on the payment type. Its callback then builds one button per billing duration and fills the
 * package list, whose rows show the price for the chosen duration. Tapping a row copies that
 * package's details into shared fields (packId, packaName, salePrice, durationCode, currency).
 * Continue then either sends the user to signup or fetches an order id, and its handler opens
 * Razorpay Checkout. After checkout, CheckOrderStatus polls completeRazorPayPayment through the
 * Handler, while orderFialedCallback reports a failed checkout to the server.
 */
package com.evberen.ott.fragments.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.razorpay.Checkout;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.model.payments.packagefeature.PackageResponse;
import com.evberen.ottsdk.model.payments.packagefeature.SupportedGateway;
import com.evberen.ottsdk.utils.OttLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"ALL", "EmptyCatchBlock"})
public class PackageFragment extends BaseFragment {

    // Header and footer views of the package screen; they are filled in from the PackageGeneric
    // returned by getPackages.
    private TextView headerTitle;
    private TextView headerSubTitle;
    private TextView billing_cycle;
    private TextView price_offer;

    private AppCompatButton continue_button;
    private LinearLayout free_button_arrow;
    private LinearLayout basic_button_arrow;
    private LinearLayout standard_button_arrow;
    private LinearLayout premium_button_arrow;
    private TextView free_button_text;
    private TextView basic_button_text;
    private TextView standard_button_text;
    private TextView premium_button_text;

    private LinearLayout pack_duration_button_layout;
    private RecyclerView pack_feature_list_recyclerview;

    private PackageListRecyclerViewAdapter packageListRecyclerViewAdapter;

    private boolean isFree = false;
    private boolean isBasic = false;
    private boolean isStandard = false;
    private boolean isPremium = false;
    // Package groups shown by the list. The package callback clears and refills it, and the
    // adapter, row clicks and the continue check all read it by position.
    private List<PackageResponse> packageResponse = new ArrayList<>();
    // Index of the tapped package group in packageResponse, or -1 while nothing is chosen; the
    // continue check refuses to go on while it is negative.
    private int selectedPackage = -1;
    private int selectedPackagePosition = -1;
    // Index of the duration variant inside a package group whose code matches packDurationCode. It
    // is shared by all rows, so each bind or row click overwrites it.
    private int selectedPackageType = -1;
    // Code of the billing duration currently chosen with the duration buttons; rows pick their
    // price variant by comparing against it case-insensitively.
    private String packDurationCode = "";
    private String monthlyText = "";
    private String annualText = "";

    // Details of the chosen package variant, written by setValues. They are passed to the signup
    // screen or used to build the order and checkout description.
    List<SupportedGateway> gateways = new ArrayList<>();
    String packId = "";
    String packaName = "";
    String durationCode = "";
    String currency = "";
    private String paymentType = "";
    private String navFrom = "";
    private String selectedPackageTypeCode = "";
    private String packageType = "";
    private long freeTrailExpiryDate = 0;
    private double salePrice = 0.0;
    // Gateway name sent with each order-id request.
    private String gateWay = "razorpay";
    // Order id from the app's order response. CheckOrderStatus needs it to be non-empty, and the
    // status and failure calls send it to the server.
    private String orderId = "";
    private String razorPayOrderId = "";
    private String amount = "";
    private String packages = "";
    public boolean isTransactionDone = false, isTransactionInProgress = false;
    // Polling limits in milliseconds: polling stops once the elapsed count reaches
    // TIME_OUT_DURATION, and each poll adds 10000 to the count.
    private long TIME_OUT_DURATION = 60000, transactionStatuCheckDuration = 0;
    private String paymentId = "";
    private String signature = "";

    public PackageFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloads Razorpay Checkout while the screen is being built, so that opening checkout
        // later has less to load.
        Checkout.preload(FacebookSdk.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.package_new_screen, container, false);
        initBasicViews(rootView);
        headerTitle = (TextView) rootView.findViewById(R.id.headerTitle);
        headerSubTitle = (TextView) rootView.findViewById(R.id.headerSubTitle);
        billing_cycle = (TextView) rootView.findViewById(R.id.billing_cycle);
        price_offer = (TextView) rootView.findViewById(R.id.price_offer);
        continue_button = (AppCompatButton) rootView.findViewById(R.id.continue_button);
        free_button_arrow = (LinearLayout) rootView.findViewById(R.id.free_button_arrow);
        basic_button_arrow = (LinearLayout) rootView.findViewById(R.id.basic_button_arrow);
        standard_button_arrow = (LinearLayout) rootView.findViewById(R.id.standard_button_arrow);
        premium_button_arrow = (LinearLayout) rootView.findViewById(R.id.premium_button_arrow);
        free_button_text = (TextView) rootView.findViewById(R.id.free_button_text);
        basic_button_text = (TextView) rootView.findViewById(R.id.basic_button_text);
        standard_button_text = (TextView) rootView.findViewById(R.id.standard_button_text);
        premium_button_text = (TextView) rootView.findViewById(R.id.premium_button_text);
        pack_duration_button_layout = (LinearLayout) rootView.findViewById(R.id.pack_duration_button_layout);

        pack_feature_list_recyclerview = (RecyclerView) rootView.findViewById(R.id.pack_feature_list_recyclerview);

        // Package rows are stacked vertically; the adapter is attached only once package data
        // arrives, in the package callback.
        pack_feature_list_recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        pack_feature_list_recyclerview.setHasFixedSize(true);

        packageListRecyclerViewAdapter = new PackageListRecyclerViewAdapter();

        continue_button.setOnClickListener(onClick);

        // The payment type decides which package request getPackages makes, and navFrom decides
        // where a successful payment leads. Both default to empty strings when no value is given.
        if (getArguments() != null) {
            paymentType = getArguments().getString(NavigationConstants.PAYMENT_TYPE) != null ? getArguments().getString(NavigationConstants.PAYMENT_TYPE) : "";
            if (getArguments().containsKey(NavigationConstants.NAV_FROM)) {
                navFrom = getArguments().getString(NavigationConstants.NAV_FROM);
            }
        }
        // Starts loading packages as soon as the views exist; the callback fills these views, so
        // the lookups above must come first.
        getPackages();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the signup marker so a later package screen does not treat the user as just
        // signed up.
        UiUtils.signupReferenceId = -1;
    }

    // Runs the delayed order-status polls posted by CheckOrderStatus and transactionAction.
    final Handler handler = new Handler();

    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The package is refused when none has been tapped, or when the variant for the
            // current duration is not selectable or is already subscribed.
            if (view.getId() == R.id.continue_button) {
                if (selectedPackagePosition < 0 || (!packageResponse.get(selectedPackagePosition).getPackageInfo().getPackages().get(selectedPackageType).getSelectable()) || (packageResponse.get(selectedPackagePosition).getPackageInfo().getPackages().get(selectedPackageType).getIsSubscribed())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.error_package_selection), Toast.LENGTH_LONG).show();
                    return;
                }

                packageType = packageResponse.get(selectedPackagePosition).getPackageInfo().getMaster().getPackageType();
                trackEvents(AnalyticsUtils.EVENT_PACKAGES, navFrom);
                // A positive signupReferenceId or a logged-in user counts as signed in, so an
                // order can be created right away. Otherwise the signup screen opens for a result
                // (request code 12) and receives the chosen package details.
                if (UiUtils.signupReferenceId > 0 || OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                    showProgress(true);
                    fetchOrderId(packId);
                } else {
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNUP, NavigationConstants.NAV_FROM_PAYMENT, null, 12, packId, packaName, freeTrailExpiryDate, gateways, salePrice, durationCode, currency, paymentType, packageType);
                }
            }
        }
    };


    // Receives the package data for getPackages. It builds the duration buttons, picks the
    // starting duration and fills the package list.
    PaymentManager.PaymentCallback<PackageGeneric> callBack = new PaymentManager.PaymentCallback<PackageGeneric>() {

        @Override
        public void onSuccess(PackageGeneric packageData) {

            showProgress(false);
            headerTitle.setText(packageData.getTitle());
            headerSubTitle.setText(packageData.getDescription());
            headerSubTitle.setVisibility(View.GONE);
            price_offer.setText(packageData.getNote());
            // Starts from the server's default duration. The loop below replaces this with the
            // code from the matching duration entry, or with the first entry's code when there is
            // no default.
            packDurationCode = packageData.getDefaultDuration() != null ? packageData.getDefaultDuration() : "";

            final int size = packageData.getDurations().size();

            billing_cycle.setVisibility(View.VISIBLE);
            continue_button.setVisibility(View.VISIBLE);

            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getActivity());
            horizontalScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen35dp)));
            final LinearLayout packType = new LinearLayout(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.margin_default_100), (int) getResources().getDimension(R.dimen.dimen35dp));
            packType.setOrientation(LinearLayout.HORIZONTAL);
            horizontalScrollView.addView(packType);

            List<Button> buttonList = new ArrayList<>();

            // Each button's view id is its index in the durations list, so the click handler below
            // can find the tapped button by comparing ids to indexes.
            for (int i = 0; i < size; i++) {

                final Button button = new AppCompatButton(getActivity());
                button.setText(packageData.getDurations().get(i).getTitle());
                button.setAllCaps(false);
                button.setTextColor(getResources().getColor(R.color.text_50_wite_color));
                button.setBackground(getResources().getDrawable(R.drawable.package_button_border_normal));
                button.setId(i);
                button.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.poppins_regular));
                button.setPadding(0, (int) getResources().getDimension(R.dimen.dimen_5dp), 0, (int) getResources().getDimension(R.dimen.dimen_5dp));
                button.setGravity(Gravity.CENTER);
                buttonList.add(button);

                // With no default, the first duration is highlighted and used. With a default, the
                // button whose code matches ignoring case is used: for default "y" and durations
                // [M, Y], button 1 is highlighted and packDurationCode becomes "Y".
                if (packageData.getDefaultDuration() == null) {
                    packDurationCode = packageData.getDurations().get(0).getCode();
                    AppCompatButton appCompatButton = (AppCompatButton) buttonList.get(0);
                    appCompatButton.setTextColor(getResources().getColor(R.color.white));
                    appCompatButton.setBackground(getResources().getDrawable(R.drawable.package_button_border_selected));
                } else if (packageData.getDefaultDuration().equalsIgnoreCase(packageData.getDurations().get(i).getCode())) {
                    packDurationCode = packageData.getDurations().get(i).getCode();
                    AppCompatButton appCompatButton = (AppCompatButton) buttonList.get(i);
                    appCompatButton.setTextColor(getResources().getColor(R.color.white));
                    appCompatButton.setBackground(getResources().getDrawable(R.drawable.package_button_border_selected));
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Highlights only the tapped button and resets all others. Refreshing the
                        // list makes every row re-pick its price variant for the new duration.
                        for (int ui = 0; ui < size; ui++) {
                            if (v.getId() == ui) {
                                packDurationCode = packageData.getDurations().get(ui).getCode();
                                AppCompatButton appCompatButton = (AppCompatButton) buttonList.get(ui);
                                appCompatButton.setTextColor(getResources().getColor(R.color.white));
                                appCompatButton.setBackground(getResources().getDrawable(R.drawable.package_button_border_selected));
                                packageListRecyclerViewAdapter.notifyDataSetChanged();
                            } else {
                                AppCompatButton button = (AppCompatButton) buttonList.get(ui);
                                button.setTextColor(getResources().getColor(R.color.text_50_wite_color));
                                button.setBackground(getResources().getDrawable(R.drawable.package_button_border_normal));
                            }
                        }
                    }
                });
                packType.addView(button, layoutParams);
            }
            pack_duration_button_layout.addView(horizontalScrollView);

            // Replaces the package list instead of appending, so a repeated load does not
            // duplicate rows.
            if (packageResponse != null && packageResponse.size() > 0) {
                packageResponse.clear();
            }
            packageResponse.addAll(packageData.getPackageResponse());
            pack_feature_list_recyclerview.setAdapter(packageListRecyclerViewAdapter);

        }

        @Override
        public void onFailure(Error errorMessage) {
            // Stops when the fragment is no longer attached, because the toast needs an activity.
            if (getActivity() == null)
                return;
            showProgress(false);
            Toast.makeText(getActivity(), errorMessage.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    // Requests an order for the chosen package id with the gateway name in a JSON body. The
    // encrypted endpoint is used only when every level of the system-features payment setting
    // exists and equals "true" ignoring case; otherwise the plain endpoint is used. Both routes
    // share the same success and failure handlers.
    private void fetchOrderId(String packages) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("packages", packages);
            obj.put("gateway", gateWay);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getPayment() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getPayment().equalsIgnoreCase("true")){
            OttSDK.getInstance().getPaymentManager().getOrderIdEnc(obj, new PaymentManager.PaymentCallback<OrderIdResponse>() {
                @Override
                public void onFailure(Error error) {
                    mHandleFailureResponse(error);
                }

                @Override
                public void onSuccess(OrderIdResponse orderIdResponse) {
                    mHandleSuccessResponse(orderIdResponse);
                }
            });
        }else {
            OttSDK.getInstance().getPaymentManager().getOrderId(obj, new PaymentManager.PaymentCallback<OrderIdResponse>() {
                @Override
                public void onFailure(Error error) {
                    mHandleFailureResponse(error);
                }

                @Override
                public void onSuccess(OrderIdResponse orderIdResponse) {
                    mHandleSuccessResponse(orderIdResponse);
                }
            });
        }
    }

    // Sends the Razorpay order id, payment id and signature to the server to complete the order.
    // Success and failure both set isTransactionDone, which makes the next transactionAction run
    // stop polling.
    private void getOrderStatus(String orderId, String orderIdKey, String razorPayOrderId, String paymentId, String signature) {
        showProgress(true);
        OttSDK.getInstance().getPaymentManager().completeRazorPayPayment(orderId, orderIdKey, razorPayOrderId, paymentId, signature, new PaymentManager.PaymentCallback<OrderIdResponse>() {

            @Override
            public void onSuccess(OrderIdResponse orderStatusResponse) {

                showProgress(false);
                isTransactionDone = true;
                Toast.makeText(getActivity(), R.string.payment_success, Toast.LENGTH_LONG).show();

                // Opened from home, the screen just closes; otherwise the main activity is
                // restarted as a new task.
                if (navFrom != null && navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_HOME)) {
                    getActivity().finish();
                } else {
                    launchMainActivity();
                }
            }

            @Override
            public void onFailure(Error error) {
                /*Order Failed.*/
                showProgress(false);
                isTransactionDone = true;
                Toast.makeText(getActivity(), R.string.payment_unsuccessful, Toast.LENGTH_LONG).show();
            }
        });
    }


    // Starts polling only once an order id exists. It resets the elapsed count and the done flag,
    // stores the payment id and signature that each poll sends, and runs the first poll one second
    // later.
    public void CheckOrderStatus(String paymentId,String signature) {
        if (orderId != null && orderId.length() >= 1) {
            transactionStatuCheckDuration = 0;
            isTransactionDone = false;
            this.paymentId = paymentId;
            this.signature = signature;
            handler.postDelayed(transactionAction, 1000);
        }
    }

    // Each run checks the order status again until it is done or times out. With no response,
    // polls go out at about 1, 11, 21, 31, 41 and 51 seconds, as the count goes 0 to 50000. At the
    // run after that the count is 60000, so polling stops and the unsuccessful-payment toast is
    // shown.
    public final Runnable transactionAction = new Runnable() {
        public void run() {

            OttLog.error("PackagaFragment", "checking order status " + transactionStatuCheckDuration);
            // A detached fragment ends polling at once and marks the transaction finished.
            if (getActivity() == null) {
                isTransactionDone = true;
                isTransactionInProgress = false;
                showProgress(false);
                handler.removeCallbacks(this);
                return;
            }

            if (!isTransactionDone && transactionStatuCheckDuration < TIME_OUT_DURATION) {
                getOrderStatus(orderId, "razorpay_order_id", razorPayOrderId, paymentId, signature);
                transactionStatuCheckDuration += 10000;
                handler.postDelayed(this, 10000);
            } else {
                isTransactionDone = false;
                isTransactionInProgress = true;
                handler.removeCallbacks(this);
                if (transactionStatuCheckDuration >= TIME_OUT_DURATION) {
                    isTransactionInProgress = false;
                    isTransactionDone = true;
                    showProgress(false);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.payment_unsuccessful, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    // Hides progress even when detached, so the spinner does not stay up; only the toast needs the
    // activity.
    private void mHandleFailureResponse(Error error) {
        showProgress(false);
        if (getActivity() == null)
            return;
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    // Stores the ids, amount and currency from the order response and then opens checkout. The
    // currency here replaces the one setValues took from the package.
    private void mHandleSuccessResponse(OrderIdResponse orderStatusResponse) {
        OttLog.error("order ID number", orderStatusResponse.getOrderId());
        if (getActivity() == null)
            return;
        orderId = orderStatusResponse.getOrderId();
        razorPayOrderId = orderStatusResponse.getTargetParams().getRazorpayOrderId();
        amount = orderStatusResponse.getTargetParams().getAmount();
        currency = orderStatusResponse.getTargetParams().getCurrency();
        startPayment();
    }

    // Upgrade and change-plan use the same request, with the boolean telling which of the two it
    // is; any other payment type, including an empty one, loads the normal package list.
    public void getPackages() {
        showProgress(true);
        if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_UPGRADE_PLAN)) {
            OttSDK.getInstance().getPaymentManager().getPackagesToUpgradeDowngrade("true", true, null, callBack);
        } else if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_CHANGE_PLAN)) {
            OttSDK.getInstance().getPaymentManager().getPackagesToUpgradeDowngrade("true", false, null, callBack);
        } else {
            OttSDK.getInstance().getPaymentManager().getPackagesGeneric("true", null, callBack);
        }
    }

    // Shows one row per package group, priced by its variant for the chosen duration. Tapping a
    // row selects it and copies its details into the fragment's fields.
    private class PackageListRecyclerViewAdapter extends RecyclerView.Adapter<PackageListRecyclerViewAdapter.PackageListItemViewHolder> {

        @Override
        public PackageListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_package_item, parent, false);
            v.setFocusableInTouchMode(false);
            v.setFocusable(false);
            return new PackageListItemViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return packageResponse.size();
        }

        @Override
        public void onBindViewHolder(PackageListItemViewHolder holder, int position) {
            holder.packageName.setText(packageResponse.get(position).getPackageInfo().getMaster().getName());

            int size = packageResponse.get(position).getPackageInfo().getPackages().size();
            // Keeps the last variant whose duration code matches ignoring case; when none matches,
            // selectedPackageType keeps the index set for an earlier row or click.
            for (int i = 0; i < size; i++) {
                if (packageResponse.get(position).getPackageInfo().getPackages().get(i).getDurationCode().equalsIgnoreCase(packDurationCode)) {
                    selectedPackageType = i;
                }
            }

            holder.package_price.setText(packageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getCurrency() + " " + packageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getSalePrice());
            // The suffix uses the readable duration name, so code "M" is shown as "/" followed by
            // the monthly text.
            holder.package_duration.setText("/" + getPackDurationText(packageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getDurationCode()));
            //set image

            holder.pack_radio_img.setVisibility(View.VISIBLE);
            // A subscribed variant gets the purchased background and no radio image; otherwise the
            // selected row is highlighted and the rest get the normal look.
            if (packageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getIsSubscribed().toString().equalsIgnoreCase("true")) {
                holder.package_item.setBackground(getResources().getDrawable(R.drawable.action_background_purchased_pack_bg));
                holder.pack_radio_img.setVisibility(View.GONE);
            } else if (selectedPackagePosition == position) {
                holder.package_item.setBackground(getResources().getDrawable(R.drawable.action_background_onfocus_gradient));
                holder.pack_radio_img.setImageDrawable(getResources().getDrawable(R.drawable.selected_rdio_btn));
            } else {
                holder.package_item.setBackground(getResources().getDrawable(R.drawable.action_background_offfocus));
                holder.pack_radio_img.setImageDrawable(getResources().getDrawable(R.drawable.normal_radio_btn));
            }
        }

        /**
         * Copies the chosen variant's id, name, free-trial expiry (0 when it has no free trial),
         * sale price, duration code and currency, plus the group's gateways. The continue button
         * and the payment steps read these fields.
         */
        private void setValues(int position) {
            gateways = packageResponse.get(position).getSupportedGateway();
            packId = String.valueOf(packageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getId());
            packaName = packageResponse.get(position).getPackageInfo().getMaster().getName();
            freeTrailExpiryDate = packageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getFreeTrial() != null ? packageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getFreeTrial().getExpiryDate() : 0;
            salePrice = packageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getSalePrice();
            durationCode = packageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getDurationCode();
            currency = packageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getCurrency();
        }

        class PackageListItemViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout package_item;
            private TextView packageName;
            private TextView package_price;
            private TextView package_duration;
            private ImageView pack_radio_img;

            public PackageListItemViewHolder(View itemView) {
                super(itemView);
                package_item = (RelativeLayout) itemView.findViewById(R.id.package_item);
                packageName = (TextView) itemView.findViewById(R.id.packageName);
                package_price = (TextView) itemView.findViewById(R.id.package_price);
                package_duration = (TextView) itemView.findViewById(R.id.package_duration);
                pack_radio_img = (ImageView) itemView.findViewById(R.id.pack_radio_img);
                package_item.setOnClickListener(onClickListener);
                pack_radio_img.setOnClickListener(onClickListener);

            }

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works out the variant for the current duration on the tapped row before
                    // checking it. A subscribed variant ignores the tap, leaving the earlier
                    // selection in place.
                    int size = packageResponse.get(getAdapterPosition()).getPackageInfo().getPackages().size();
                    for (int i = 0; i < size; i++) {
                        if (packageResponse.get(getAdapterPosition()).getPackageInfo().getPackages().get(i).getDurationCode().equalsIgnoreCase(packDurationCode)) {
                            selectedPackageType = i;
                        }
                    }

                    if (packageResponse.get(getAdapterPosition()).getPackageInfo().getPackages().get(selectedPackageType).getIsSubscribed().toString().equalsIgnoreCase("true")) {
                        return;
                    }
                    selectedPackagePosition = getAdapterPosition();
                    setValues(selectedPackagePosition);
                    notifyDataSetChanged();
                }
            };

        }
    }

    // Turns a duration code into its localized name for the listed spellings only; any other code,
    // such as "hY" or "Q", is returned unchanged.
    private String getPackDurationText(String channelType) {
        switch (channelType) {
            case "Y":
            case "y":
                return getString(R.string.yearly);
            case "M":
            case "m":
                return getString(R.string.montly);
            case "HY":
            case "hy":
            case "Hy":
                return getString(R.string.halfyearly);
            case "D":
            case "d":
                return getString(R.string.daily);
            case "W":
            case "w":
                return getString(R.string.weekly);
            default:
                return channelType;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Reports a failed checkout to the server with the order id and the gateway's message. Codes
    // 0, 2, 3 and 6 become labels, and any other code sends an empty label. The server's reply is
    // only logged.
    public void orderFialedCallback(int s, String errorResponse) {
        String errorType = "";
        String errorMessage = errorResponse;
        // Razorpay checkout error codes
        if (s == 0) {
            errorType = "" + "Checkout.PAYMENT_CANCELED";
        } else if (s == 2) {
            errorType = "" + "Checkout.NETWORK_ERROR";
        } else if (s == 3) {
            errorType = "" + "Checkout.INVALID_OPTIONS";
        } else if (s == 6) {
            errorType = "" + "Checkout.TLS_ERROR";
        }
        OttSDK.getInstance().getPaymentManager().completeRazorPayPaymentOnFailure(orderId, errorType, errorMessage, new PaymentManager.PaymentCallback<OrderIdResponse>() {

            @Override
            public void onSuccess(OrderIdResponse orderStatusResponse) {
                CustomLog.e("orderFialedCallback", "Success");

            }

            @Override
            public void onFailure(Error error) {
                CustomLog.e("orderFialedCallback", "" + error.toString());

            }
        });
    }


    // Opens Razorpay Checkout for the order just created, using the test key id for the
    // educational beta build type and the live key id otherwise. It needs the Razorpay order id
    // set by mHandleSuccessResponse.
    public void startPayment() {
        final FragmentActivity activity = getActivity();
        final Checkout co = new Checkout();

        if(UiUtils.getTenantBuildType(requireContext())== TenantBuildType.EDUCATIONAL_BETA) {
            co.setKeyID(OttSDK.getInstance().getApplicationManager().getAppConfigurations().getRpayTestId());
        }else {
            co.setKeyID(OttSDK.getInstance().getApplicationManager().getAppConfigurations().getRpayLiveId());
        }

        try {
            JSONObject options = new JSONObject();
            options.put("name", getResources().getString(R.string.app_name) + "");
            options.put("description", "Package : " + packaName + "  Duration : " + getPackDurationText(durationCode));
            options.put("image", "https://static.example/images/app-logo-large.png");
            options.put("order_id", razorPayOrderId);

            // The phone number is prefilled only when a logged-in user has one; otherwise checkout
            // asks for it.
            User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
            if (user != null && user.getPhoneNumber() != null) {
                JSONObject prefill = new JSONObject();
                prefill.put("contact", user.getPhoneNumber());
                options.put("prefill", prefill);
            }

            co.open(activity, options);
            showProgress(false);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // Starts the main activity as the root of a new task, clearing the existing one, and then
    // closes the current activity.
    private void launchMainActivity() {
        Intent launcherIntent = new Intent(getActivity(), MainActivity.class);
        launcherIntent.setAction(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launcherIntent);
        getActivity().finish();
    }

    // Sends the package event with the chosen package's name, readable duration, type, payment
    // type, and the currency joined to the price (for example "INR" and 499.0 give "INR499.0"). A
    // blank value is sent as not available.
    private void trackEvents(String eventName, String value) {
            try {
                HashMap<String, String> properties = new HashMap<>();
                properties.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_NAME, packaName);
                CustomLog.e("TAG", "#ATTRIBUTE_PACKAGE_NAME : " + packaName);
                properties.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_DURATION, getPackDurationText(durationCode));
                properties.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_TYPE, packageType);
                properties.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_TYPE, paymentType);
                properties.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_VALUE, currency + salePrice);
                CustomLog.e("TAG", "#ATTRIBUTE_PACKAGE_DURATION : " + getPackDurationText(durationCode));
                CustomLog.e("TAG", "#ATTRIBUTE_PACKAGE_TYPE : " + packageType);
                // A null value makes trim throw a NullPointerException, which the catch below
                // swallows, so no event is sent.
                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null, null, eventName, value.trim().length() <= 0 ? AnalyticsUtils.NOT_AVAILABLE : value, properties);
            } catch (NullPointerException ne) {

            }

    }
}
