/*
 * Presents the subscription packages a user can buy and drives the payment that follows. The SDK
 * payment manager delivers the catalogue to callBack, which flattens it into one PurchaseItem per
 * package of the chosen duration in mPackageList, shown in a RecyclerView. Tapping a row records
 * selectedItem; the add-package button then copies that row's pack id, price, duration, currency
 * and gateways into shared fields and routes to sign-up, in-app billing, a card checkout screen or
 * the order flow. The order flow gets an order id, then opens a Razorpay or Stripe checkout, or
 * polls order status every ten seconds through transactionAction until a final status arrives or a
 * 60 second budget runs out. Results go to analytics and to PaymentSuccessFragment, which replaces
 * this fragment in R.id.layout_frame.
 */
package com.evberen.ott.fragments.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.razorpay.Checkout;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.adapters.ListRecyclerViewAdapter;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.billing.viewmodels.BillingViewModel;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.InAppType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.fragments.PaymentSuccessFragment;
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.InAppStatusListener;
import com.evberen.ott.models.IapPurchaseData;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.DateUtils;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.model.payments.packagefeature.PackageResponse;
import com.evberen.ottsdk.model.payments.packagefeature.SupportedGateway;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.OttLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdapterCallbacks so the package list can report row taps. It implements
 * InAppStatusListener because it passes itself to billingViewModel.makePurchase and receives
 * verifyPayment and onPaymentFinished. Most purchase details live in mutable fields that the
 * callbacks below share, so each later step reads whatever the latest selection or server reply
 * wrote.
 */
public class NewPackageFragment extends BaseFragment implements AdapterCallbacks,
        InAppStatusListener {
    private Resources resources;
    private final static String TYPE = "type";
    private Activity mActivity;
    private OttSDK ottSdk;
    private FragmentCallback fragmentCallback;
    private NewPackageFragment newPackageFragment;
    private ListRecyclerViewAdapter mlistAdapter;
    /**
     * Details of the package currently chosen for purchase. They start empty and are overwritten
     * by the add-package button, a pager card tap or the ITEM map from the arguments. An order-id
     * reply can also overwrite currency, so every request built later sends the most recent
     * values.
     */
    String packId = "";
    String packaName = "";
    String durationCode = "";
    String currency = "";
    String changePlanOrderId = "";
    String prevPackId = "";
    /**
     * Stays -1 until the add-package button copies packMasterId from the selected row.
     * fetchOrderId() compares it with the master ids of the logged user's packages.
     */
    int masterPackId = -1;
    private String paymentType = "";
    private String gateway = "";
    private String navFrom = "";
    private String selectedPackageTypeCode = "";
    private String packageType = "";
    private String pagePath = "";
    /**
     * Holds 0 when the chosen package has no free trial. Otherwise it holds the trial's expiry
     * date, which is passed on to sign-up and order screens.
     */
    private long freeTrailExpiryDate = 0;
    private double salePrice = 0.00;
    /**
     * Supported gateways of the selected package group. The gateway field holds the code of the
     * first entry, which decides the payment route.
     */
    List<SupportedGateway> gateways = new ArrayList<>();
    private String packDurationCode = "";
    private String orderId = "";
    /**
     * Both are cleared in onCreate and filled from the order-id reply's target params.
     * startPayment and orderSuccessCallback prefer the order id and fall back to the subscription
     * id when the order id is empty.
     */
    private String razorPayOrderId = "";
    private String razorpaySubscriptionId = "";
    private String paymentClientId="";
    private String amount = "";
    private String packages = "";
    public ImageView errorImage;
    /**
     * packageResponse keeps the server's package groups. durationPackageResponse is the subset
     * that getPackagesCount rebuilds for the current duration. mPackageList is the flattened row
     * list that selectedItem indexes.
     */
    private List<PackageResponse> packageResponse = new ArrayList<>();
    private List<PackageResponse> durationPackageResponse = new ArrayList<>();
    List<PaymentsFragment.PurchaseItem> mPackageList = new ArrayList<>();
    private RecyclerView mPackagesRecyclerView;
    private LinearLayout pack_duration_button_layout;
    private TextView promocode;
    private TextView termsTv;
    /**
     * Index into a group's packages whose duration code matches packDurationCode. The pager
     * adapter and its click handler set it, and it stays -1 until the first match.
     */
    private int selectedPackageType = -1;

  AppCompatButton addPackageButton;
  /**
   * Tells transactionAction whether polling may stop. Status callbacks set it true on a final
   * result or on failure and set it false for a pending status.
   */
  public boolean isTransactionDone = false;
    /**
     * Polling budget in milliseconds. Each poll adds 10000 to transactionStatuCheckDuration, so at
     * most six status requests are sent, at roughly 1, 11, 21, 31, 41 and 51 seconds.
     */
    private long TIME_OUT_DURATION = 60 * 1000;
    private long transactionStatuCheckDuration = 0;
    private TextView mTitle, mSubTitle;
    private boolean showDurations = true;
    public com.evberen.ottsdk.model.payments.packagefeature.Package mSelectedPackItem;
    BillingViewModel billingViewModel;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. It
     * schedules the repeated transactionAction runs.
     */
    final Handler handler = new Handler();
    private String TAG = NewPackageFragment.class.getCanonicalName();
    /**
     * Item details for a single-item purchase, taken from the ITEM argument. When present,
     * onActivityCreated skips the catalogue and goes straight to the order, and startPayment and
     * gotoSuccessPage use it for their options and bundle.
     */
    private HashMap map;
    private long expiryDate;
    /**
     * Adapter position of the tapped row. -1 means nothing has been chosen yet, and the
     * add-package button then shows an error instead of reading mPackageList.
     */
    private int selectedItem = -1;
    /**
     * onActivityCreated sets this true and nothing in this class clears it. From then on,
     * fetchOrderId(String) hands off to the order summary screen instead of requesting an order id
     * itself.
     */
    private boolean isPromoCodeApplied = false;
    /**
     * Starts the order flow with an empty package id, so PURCHASE_IDS reaches the next screen as
     * an empty string.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fetchOrderId("");
        }
    };
    /**
     * Ignores a successful list reply. A failure hides the progress indicator and shows the base
     * error layout with the server's message.
     */
    private PaymentManager.PaymentCallback<List<PackageGeneric>> packageResponsePaymentCallback = new PaymentManager.PaymentCallback<List<PackageGeneric>>() {
        @Override
        public void onSuccess(List<PackageGeneric> packageResponse) {

        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {

            showProgress(false);
            showBaseErrorLayout(true, error.getMessage(), "", null);
        }
    };
    /**
     * Receives the package catalogue from every branch of getPackages. Each callback returns early
     * when the fragment is detached, because the view and resource calls below need an activity.
     */
    PaymentManager.PaymentCallback<PackageGeneric> callBack = new PaymentManager.PaymentCallback<PackageGeneric>() {
        @Override
        public void onSuccess(PackageGeneric packageGeneric) {
            if (getActivity() == null) {
                return;
            }
            showProgress(false);
            // A null catalogue is treated like an empty one: the purchase button is hidden and a
            // no-packages error is shown.
            if (packageGeneric == null) {
                addPackageButton.setVisibility(View.GONE);
                showBaseErrorLayout(true, "No Packages are available", "", null);
                return;

            }
            mTitle.setText(packageGeneric.getTitle());
            mSubTitle.setText(packageGeneric.getDescription());
            // The duration chips are built in code as a horizontally scrolling LinearLayout, 35dp
            // tall, with one button per duration.
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dimen35dp));
            horizontalScrollView.setLayoutParams(layoutParams);

            LinearLayout linearLayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dimen35dp));

            linearLayout.setLayoutParams(linLayoutParam);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            horizontalScrollView.addView(linearLayout);
            // showDurations is initialised true and is not reassigned in this class, so the chip
            // row is always built. The else branch hides the layout.
            if (showDurations) {
                final int sizeDuration = packageGeneric.getDurations().size();
                List<AppCompatButton> buttonList = new ArrayList<>();
                for (int i = 0; i < sizeDuration; i++) {
                    AppCompatButton button = new AppCompatButton(getActivity());
                    button.setText(packageGeneric.getDurations().get(i).getTitle());
                    button.setAllCaps(false);
                    button.setTextColor(getResources().getColor(R.color.text_50_wite_color));
                    button.setBackground(getResources().getDrawable(R.drawable.package_button_border_normal));
                    // The button id is the duration index i. The click handler compares view ids
                    // with the loop index to find which duration was tapped.
                    button.setId(i);
                    button.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.poppins_regular));
                    button.setPadding((int) getResources().getDimension(R.dimen.dimen10dp),
                            (int) getResources().getDimension(R.dimen.dimen_5dp),
                            (int) getResources().getDimension(R.dimen.dimen10dp),
                            (int) getResources().getDimension(R.dimen.dimen_5dp));
                    button.setGravity(Gravity.CENTER);
                    buttonList.add(button);
                    // With no default duration, every pass selects code 0 and highlights button 0,
                    // so the first chip ends up chosen. Otherwise the chip whose code equals the
                    // default, ignoring case, is chosen. If no code matches, packDurationCode
                    // keeps its earlier value and no chip is highlighted.
                    if (packageGeneric.getDefaultDuration() == null) {
                        packDurationCode = packageGeneric.getDurations().get(0).getCode();
                        AppCompatButton tempButton = buttonList.get(0);
                        tempButton.setTextColor(getResources().getColor(R.color.white));
                        tempButton.setBackground(getResources().getDrawable(R.drawable.package_button_border_selected));
                    } else if (packageGeneric.getDefaultDuration().equalsIgnoreCase(packageGeneric.getDurations().get(i).getCode())) {
                        packDurationCode = packageGeneric.getDurations().get(i).getCode();
                        AppCompatButton tempButton = buttonList.get(i);
                        tempButton.setTextColor(getResources().getColor(R.color.white));
                        tempButton.setBackground(getResources().getDrawable(R.drawable.package_button_border_selected));
                    }
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // One pass highlights the tapped chip, stores its code and resets
                            // every other chip to the normal style.
                            for (int i = 0; i < sizeDuration; i++) {

                                if (view.getId() == i) {
                                    packDurationCode = packageGeneric.getDurations().get(i).getCode();
                                    AppCompatButton tempButton = buttonList.get(i);
                                    tempButton.setTextColor(getResources().getColor(R.color.white));
                                    tempButton.setBackground(getResources().getDrawable(R.drawable.package_button_border_selected));
                                    // getPackagesCount rebuilds durationPackageResponse for the
                                    // new duration and returns the number of matching packages.
                                    // The pager adapter's getCount reads the result.
                                    packageCount = getPackagesCount();
                                    // A positive count means at least one package has the tapped
                                    // duration. Zero hides the purchase button and shows the
                                    // no-packages error.
                                    if (packageCount > 0) {
                                        showPackages(packageGeneric);
                                    } else {
                                        addPackageButton.setVisibility(View.GONE);
                                        showBaseErrorLayout(true, "No Packages are available", "", null);
                                    }
                                } else {
                                    AppCompatButton tempButton = buttonList.get(i);
                                    tempButton.setTextColor(getResources().getColor(R.color.text_50_wite_color));
                                    tempButton.setBackground(getResources().getDrawable(R.drawable.package_button_border_normal));
                                }
                            }
                        }
                    });
                    linearLayout.addView(button);
                }
                pack_duration_button_layout.addView(horizontalScrollView);
            } else {
                pack_duration_button_layout.setVisibility(View.GONE);
            }

            // The list is cleared and refilled in place, so it stays the same object that
            // getPackagesCount and the pager adapter read from.
            if (packageResponse != null && packageResponse.size() > 0) {
                packageResponse.clear();
            }
            packageResponse.addAll(packageGeneric.getPackageResponse());
            // Counts packages for the packDurationCode chosen by the chip loop above. It must run
            // after the refill so it sees the new groups.
            packageCount = getPackagesCount();
            showPackages(packageGeneric);
        }

        /**
         * Lists the packages of the highlighted duration, as the first load and each chip tap
         * leave packageCount. The rows are new, so no row is chosen and the purchase button stays
         * dimmed and disabled until a row is tapped; onItemClicked then restores full opacity
         * and enables it.
         */
        private void showPackages(PackageGeneric packageGeneric) {
            selectedItem = -1;
            addPackageButton.setEnabled(false);
            addPackageButton.setAlpha(0.5f);
            if (packageResponse != null) {
                mPackageList.clear();
            }

            Gson gson = new Gson();
            if (packageCount > 0) {
                // Flattens the groups into one row per package of the duration, copying group-level
                // values such as master name, package type and gateways into each row. For example,
                // groups with 3 and 2 such packages give 5 rows, and rows 3 and 4 carry the second
                // group's master name and gateways.
                for (int i = 0; i < packageResponse.size(); i++) {
                    int packagesSize = packageResponse.get(i).getPackageInfo().getPackages().size();
                    for (int z = 0; z < packagesSize; z++) {
                        if (!packageResponse.get(i).getPackageInfo().getPackages().get(z).getDurationCode().equalsIgnoreCase(packDurationCode)) {
                            continue;
                        }
                        PaymentsFragment.PurchaseItem purchaseItem = new PaymentsFragment.PurchaseItem();

                        // A null package name leaves itemValue at its default value instead of
                        // copying null into it.
                        if (packageResponse.get(i).getPackageInfo().getPackages().get(z).getName() != null) {
                            purchaseItem.itemValue = packageResponse.get(i).getPackageInfo().getPackages().get(z).getName();
                        }
                        purchaseItem.isSelected = false;
                        purchaseItem.isSubscribed = packageResponse.get(i).getPackageInfo().getPackages().get(z).getIsSubscribed();
                        purchaseItem.isSelectable = packageResponse.get(i).getPackageInfo().getPackages().get(z).getSelectable();
                        purchaseItem.cardPosition = 0;
                        purchaseItem.packId = packageResponse.get(i).getPackageInfo().getPackages().get(z).getId();
                        purchaseItem.packSalePrice = packageResponse.get(i).getPackageInfo().getPackages().get(z).getSalePrice();
                        purchaseItem.packMasterId = packageResponse.get(i).getPackageInfo().getPackages().get(z).getPackageMasterId();
                        purchaseItem.packTitle = packageResponse.get(i).getPackageInfo().getMaster().getName();
                        // Trial text is the quantity, a space and the duration text, so 7 and
                        // "Days" give "7 Days". It is empty when the package has no free trial.
                        purchaseItem.packFreeTrailText = packageResponse.get(i).getPackageInfo().getPackages().get(z).getFreeTrial() != null ? packageResponse.get(i).getPackageInfo().getPackages().get(z).getFreeTrial().getDurationQuantity() + " "
                                + packageResponse.get(i).getPackageInfo().getPackages().get(z).getFreeTrial().getDurationText() : "";
                        purchaseItem.currency = packageResponse.get(i).getPackageInfo().getPackages().get(z).getCurrency();
                        purchaseItem.packType = packageResponse.get(i).getPackageInfo().getMaster().getPackageType();
                        purchaseItem.packItem = packageResponse.get(i).getPackageInfo().getPackages().get(z);
                        purchaseItem.duration = packageResponse.get(i).getPackageInfo().getPackages().get(z).getDurationCode();
                        purchaseItem.freeTrial = packageResponse.get(i).getPackageInfo().getPackages().get(z).getFreeTrial();
                        purchaseItem.gateways = packageResponse.get(i).getSupportedGateway();
                        purchaseItem.expiryDate = packageResponse.get(i).getPackageInfo().getPackages().get(z).getExpiryDate();
                        purchaseItem.packListPrice=packageResponse.get(i).getPackageInfo().getPackages().get(z).getListPrice();

                        // Gson serialises the package's feature list to a JSON string, so each row
                        // carries its features as plain text.
                        purchaseItem.featuresData = gson.toJson(packageResponse.get(i).getPackageInfo().getPackages().get(z).getFeatures());
                        mPackageList.add(purchaseItem);


                    }
                }
                // The adapter gets the flattened rows plus the catalogue-level features.
                // Registering this fragment as callbacks routes row taps to onItemClicked.
                mlistAdapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.PACKAGES_MAIN, mPackageList, packageGeneric.getFeatures());
                mlistAdapter.setAdapterCallbacks(NewPackageFragment.this);
                mPackagesRecyclerView.setAdapter(mlistAdapter);
                addPackageButton.setVisibility(View.VISIBLE);

            } else {
                addPackageButton.setVisibility(View.GONE);
                showBaseErrorLayout(true, "No Packages are available", "", null);
            }

        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {

            if (getActivity() == null) {
                return;
            }
            // On a load failure the promo link is hidden and the message is shown as a toast. The
            // purchase button stays hidden, as onCreateView left it.
            promocode.setVisibility(View.GONE);
            showProgress(false);
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();


        }
    };
    /**
     * Shared by callBack, the duration chips and PackagePageAdapter.getCount. getPackagesCount
     * recomputes it whenever the duration or the catalogue changes.
     */
    private int packageCount = 0;

    /**
     * Marks as selected every row whose packId equals the tapped row's packId and clears all
     * others. The position is stored as selectedItem, which the add-package button uses directly
     * as an index into mPackageList, so adapter positions must follow the list's order.
     */
    @Override
    public void onItemClicked(Object item, int position) {
        PaymentsFragment.PurchaseItem purchaseItem = (PaymentsFragment.PurchaseItem) item;

        selectedItem = position;
        for (int i = 0; i < mPackageList.size(); i++) {
            if (purchaseItem.packId == mPackageList.get(i).packId) {
                mPackageList.get(i).isSelected = true;
            } else {
                mPackageList.get(i).isSelected = false;
            }
        }

        mlistAdapter.notifyDataSetChanged();
        // Selecting a row switches the button to the theme colour, full opacity and enabled,
        // undoing the dimmed state set when the catalogue loaded.
        addPackageButton.setBackgroundColor(getResources().getColor(R.color.rm_theme_color));
        addPackageButton.setAlpha(1);
        addPackageButton.setEnabled(true);
    }

    @Override
    public void onActionItemClicked(Object item, int position, View view, int actionId) {

    }

    @Override
    public void onItemClicked(Object item, int position, ImageView imageView) {

    }

    @Override
    public void onHeaderClicked(Object item) {

    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * remain.
     */
    public NewPackageFragment() {
    }

    /**
     * Caches resources, the activity and the SDK instance. The host context must implement
     * FragmentCallback, otherwise the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        resources = context.getResources();
        mActivity = getActivity();
        ottSdk = OttSDK.getInstance();
        fragmentCallback = (FragmentCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloads the Razorpay checkout using the Facebook SDK's application context, and starts
        // with empty Razorpay ids so startPayment only uses ids from this fragment's own order-id
        // reply.
        Checkout.preload(FacebookSdk.getApplicationContext());
        razorPayOrderId = "";
        razorpaySubscriptionId = "";

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(this) scopes the billing view model to this fragment.
        // startPayment, getOrderStatus and the purchase button rely on it being set here.
        billingViewModel = ViewModelProviders.of(this).get(BillingViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(NavigationConstants.NAV_FROM)) {
                navFrom = arguments.getString(NavigationConstants.NAV_FROM);
            } else {
                navFrom = "";
            }
            // Missing string arguments become empty strings, so later equalsIgnoreCase calls on
            // these fields have a value to compare.
            paymentType = arguments.getString(NavigationConstants.PAYMENT_TYPE) != null ? arguments.getString(NavigationConstants.PAYMENT_TYPE) : "";
            changePlanOrderId = arguments.getString(NavigationConstants.ORDER_ID) != null ? arguments.getString(NavigationConstants.ORDER_ID) : "";
            // PACK_ID is read as an int. The default -1 becomes "", and any other value becomes
            // its decimal text, for example 42 becomes "42". getPackages passes it to
            // addOrChangePlan as the previous pack.
            prevPackId = arguments.getInt(NavigationConstants.PACK_ID, -1) != -1 ? String.valueOf(arguments.getInt(NavigationConstants.PACK_ID)) : "";
            gateway = arguments.getString(NavigationConstants.PURCHASE_GATEWAY) != null ? arguments.getString(NavigationConstants.PURCHASE_GATEWAY) : "";
            pagePath = arguments.getString(NavigationConstants.PAGEPATH) != null ? arguments.getString(NavigationConstants.PAGEPATH) : "";
            if (arguments.containsKey(NavigationConstants.NAV_FROM)) {
                navFrom = arguments.getString(NavigationConstants.NAV_FROM);
            }
            if (arguments.getSerializable(NavigationConstants.ITEM) != null) {
                map = (HashMap) arguments.getSerializable(NavigationConstants.ITEM);
            }
        }
        // The flag is set before either branch, so every later fetchOrderId(String) call ends at
        // the order summary screen.
        isPromoCodeApplied = true;
        // Values in the ITEM map override the argument values. PURCHASE_VALUE goes through
        // Double.valueOf, so "49" gives 49.0 and non-numeric text throws NumberFormatException.
        // PACK_ID must be present, because its toString is called without a null check.
        if (map != null) {
            if (map.get(NavigationConstants.PURCHASE_GATEWAY) != null) {
                gateway = map.get(NavigationConstants.PURCHASE_GATEWAY).toString();
            }
            if (map.get(NavigationConstants.TITLE) != null) {
                packaName = map.get(NavigationConstants.TITLE).toString();
            }
            if (map.get(NavigationConstants.PURCHASE_VALUE) != null) {
                salePrice = Double.valueOf(map.get(NavigationConstants.PURCHASE_VALUE).toString());
            }
            if (map.get(NavigationConstants.EXPIRY_DATE) != null) {
                expiryDate = Long.valueOf(map.get(NavigationConstants.EXPIRY_DATE).toString());
            }
            fetchOrderId(map.get(NavigationConstants.PACK_ID).toString());
        } else {
            // Without an item map, the package catalogue is loaded and callBack builds the list.
            getPackages();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the views used by callBack and the click handlers. The purchase button starts
        // hidden until a catalogue arrives.
        View rootview = inflater.inflate(R.layout.fragment_new_package, container, false);
        initBasicViews(rootview);
        termsTv = rootview.findViewById(R.id.termAndConditionText);

        mTitle = rootview.findViewById(R.id.title);
        mSubTitle = rootview.findViewById(R.id.subTitle);
        pack_duration_button_layout = rootview.findViewById(R.id.pack_duration_button_layout);
        promocode = rootview.findViewById(R.id.promocode);
        mPackagesRecyclerView = rootview.findViewById(R.id.packagesRecyclerView);
        addPackageButton = rootview.findViewById(R.id.addPackage_button);
        if(addPackageButton != null){
            addPackageButton.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // set LayoutManager to RecyclerView
        mPackagesRecyclerView.setLayoutManager(layoutManager);


        errorImage = rootview.findViewById(R.id.imageView);
        // The terms text is only replaced with a spanned link when app configurations are
        // available; otherwise the layout's text stays as inflated.
        final Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        if (config != null) {
            String rawString = OTTApplication.context.getResources().getString(R.string.termAndConditionSubscribePackage);
            String toSpan = "Terms and Conditions";
            Spannable ss = new SpannableString(rawString);
            ClickableSpan clickableSpanTerms = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_HAMBURGER_TERMS, config.getTermsConditionsPageUrl(), "Terms");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            // Spans are applied only when the phrase occurs. The clickable span runs from the
            // phrase's first index over its 20 characters: in "By subscribing you agree to Terms
            // and Conditions" it covers 28 to 48. The colour span ends at the first "Terms" plus
            // 20, which is the same end when that word first appears at the phrase.
            if (rawString.contains(toSpan)) {
                ss.setSpan(clickableSpanTerms, ((Spannable) ss).toString().indexOf(toSpan), rawString.indexOf(toSpan) + toSpan.length(), 0);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(OTTApplication.context, R.color.termAndCondition_subscribe_package_Text_color)), ((Spannable) ss).toString().indexOf(toSpan), rawString.indexOf("Terms") + toSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            termsTv.setText(ss);
            // LinkMovementMethod lets the TextView pass taps to the ClickableSpan. Without it the
            // terms link would not open the web view.
            termsTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        addPackageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a tapped row there is nothing to buy, so the user is told to pick a
                // package.
                if (selectedItem < 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.error_package_selection), Toast.LENGTH_LONG).show();
                    return;
                }
                // Copies the selected row into the shared purchase fields that sign-up, order and
                // billing steps read later.
                PaymentsFragment.PurchaseItem purchaseItem = mPackageList.get(selectedItem);
                mSelectedPackItem = mPackageList.get(selectedItem).packItem;
                packId = String.valueOf(purchaseItem.packId);
                masterPackId = purchaseItem.packMasterId;
                freeTrailExpiryDate = purchaseItem.freeTrial != null ? purchaseItem.freeTrial.getExpiryDate() : 0;
                packageType = purchaseItem.packType;
                salePrice = purchaseItem.packSalePrice;
                durationCode = purchaseItem.duration;
                currency = purchaseItem.currency;
                packaName = purchaseItem.packTitle;
                gateways = purchaseItem.gateways;
                // The first supported gateway decides the route. The list must not be empty,
                // because get(0) would throw IndexOutOfBoundsException.
                gateway = gateways.get(0).getCode();
                expiryDate = purchaseItem.expiryDate;

                // A guest, meaning no signup reference and no logged user, is sent to the SIGNUP2
                // screen for a result with request code 12. The screen receives the row's master
                // pack id and purchase details so it can continue after registration.
                if (UiUtils.signupReferenceId <= 0 && OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {

                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNUP2, NavigationConstants.NAV_FROM_PAYMENT, null, 12, String.valueOf(purchaseItem.packMasterId), packaName, freeTrailExpiryDate, gateways, salePrice, durationCode, currency, paymentType, packageType);

                } else {
                 Intent intent = new Intent();
                    intent.putExtra(NavigationConstants.NAV_FROM, navFrom);
                    intent.putExtra(NavigationConstants.PAYMENT_TYPE, paymentType);
                    intent.putExtra(NavigationConstants.PURCHASE_PACK_TYPE, packageType);
                    intent.putExtra(NavigationConstants.PURCHASE_IDS, packId);
                    intent.putExtra(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY, freeTrailExpiryDate);
                    intent.putExtra(NavigationConstants.PURCHASED_PACKAGES, packaName);
                    intent.putExtra(NavigationConstants.PURCHASE_VALUE, salePrice);
                    intent.putExtra(NavigationConstants.PURCHASE_DURATION, durationCode);
                    intent.putExtra(NavigationConstants.CURRENCY, currency);
                    intent.putParcelableArrayListExtra(NavigationConstants.PURCHASE_GATEWAY,  (ArrayList<? extends Parcelable>) gateways);
                    // The in-app code is matched exactly, while the checkout code is matched
                    // ignoring case. Every other gateway goes to fetchOrderId(packId), which leads
                    // to the order summary because isPromoCodeApplied is set.
                    if (gateway.equals(NavigationConstants.PAYMENT_TYPE_INAPP)) {
                        if (billingViewModel != null) {
                            Log.d("DEBUG", "onGroupExpanded");
                            // Starts a billing purchase for the SKU and SKU type derived from
                            // mSelectedPackItem. The results return through verifyPayment and
                            // onPaymentFinished.
                            billingViewModel.makePurchase(getActivity(), NewPackageFragment.this, fetchSku(), fetchSkuType(), selectedItem, "", "");
                        }
                    } else if (gateway.equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_CHECKOUT)) {
                        intent.putExtra(NavigationConstants.PURCHASE_SELECTED_GATEWAY, gateway);
                        Bundle b = intent.getExtras();
                        // The checkout screen receives every extra put on the intent above, plus
                        // the chosen gateway code.
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.CARDPAYMENT, b);
                    } else {

                        fetchOrderId(packId);
                    }

                }
            }
        });
        // Logs a coupons analytics event before opening the coupons screen in the same frame.
        promocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null, null,
                        AnalyticsUtils.EVENT_COUPONS, AnalyticsUtils.EVENT_PACKAGES, null);
                gotoCouponsPage();
            }
        });

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be an AppCompatActivity with a support action bar, because both are
        // dereferenced without checks.
        fragmentCallback.setTitle("Plans");
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        // Hides the client logo when hosted by LoadScreenActivity, so it does not sit over the
        // plans page.
        if(getActivity()!=null && getActivity()instanceof LoadScreenActivity){
            ((LoadScreenActivity)getActivity()).client_logo_layout.setVisibility(View.GONE);
        }

        // Refreshes user info on every resume. Its callbacks are empty, so this fragment does not
        // use the result.
        updateUserProfile();
    }

    /**
     * Asks whether to exit through a leave-page dialog.
     */
    public void onBackPressed() {
        HashMap map = new HashMap();
        map.put("msg2", "");
        map.put("msg1", "Do you want to exit the App?");

        NavigationUtils.showDialog(getActivity(), DialogType.LEAVE_PAGE_DIALOG, map, new DialogListener() {
            @Override
            public void itemClicked(boolean clicked, int result, HashMap data) {
                // Result 0 keeps the user on the page. Any other result reports RESULT_CANCELED
                // and finishes the hosting activity.
                if (result == 0) {
                    return;
                } else {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }

            }

            @Override
            public void itemClicked(boolean clicked, int value, int result) {

            }
        });
    }

    /**
     * Chooses the catalogue request by paymentType first (upgrade, change, add) and then by
     * navFrom. For example, an empty paymentType with navFrom equal to NAV_FROM_DETAILS requests
     * packages for pagePath. Every branch reports to callBack.
     */
    public void getPackages() {
        showProgress(true);
        if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_UPGRADE_PLAN)) {
            OttSDK.getInstance().getPaymentManager().getPackagesToUpgradeDowngrade("true", true, null, callBack);
        } else if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_CHANGE_PLAN)) {
            // Change-plan requests pass the current gateway and prevPackId so the server can offer
            // plans relative to the existing one. Add-plan sends empty values for both.
            OttSDK.getInstance().getPaymentManager().addOrChangePlan("true", true, gateway, prevPackId, null, callBack);
        } else if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_ADD_PLAN)) {
            OttSDK.getInstance().getPaymentManager().addOrChangePlan("true", false, "", "", null,callBack);
        } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)) {
            OttSDK.getInstance().getPaymentManager().getPackagesForContentV2(pagePath, 1, callBack);

        } else {
            OttSDK.getInstance().getPaymentManager().getPackagesGeneric("true", null, callBack);
        }
    }

    /**
     * If the logged user already holds a package with the same master id as the selection, the
     * catalogue is reloaded instead of ordering again. Otherwise the order flow starts with the
     * selected packId. With no logged user nothing happens.
     */
    public void fetchOrderId() {
        User loggedUser = ottSdk.getPreferenceManager().getLoggedUser();
        if (loggedUser == null) {
            return;
        }
        int userPackagesSize = loggedUser.getPackages() != null ? loggedUser.getPackages().size() : 0;
        boolean isAlreadySubscribed = false;
        for (int i = 0; i < userPackagesSize; i++) {
            // Null entries and null master ids are skipped. The Integer master id is unboxed for
            // the comparison with masterPackId.
            if (loggedUser.getPackages().get(i) != null
                    && ((User.UserPackage) loggedUser.getPackages().get(i)).getMasterPackId() != null
                    && masterPackId == ((User.UserPackage) loggedUser.getPackages().get(i)).getMasterPackId()) {
                isAlreadySubscribed = true;
            }
        }
        if (isAlreadySubscribed) {
            getPackages();
        } else {
            fetchOrderId(packId);
        }
    }

    /**
     * Bundles every purchase detail as intent extras for the next screen or for the order-id reply
     * handler. The ITEM map is attached when present so downstream screens keep the single-item
     * context.
     */
    private void fetchOrderId(String packIds) {
        Intent intent = new Intent();
        intent.putExtra(NavigationConstants.NAV_FROM, navFrom);
        intent.putExtra(NavigationConstants.PAYMENT_TYPE, paymentType);
        intent.putExtra(NavigationConstants.PURCHASE_PACK_TYPE, packageType);
        intent.putExtra(NavigationConstants.PURCHASE_IDS, packIds);
        intent.putExtra(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY, freeTrailExpiryDate);
        intent.putExtra(NavigationConstants.PURCHASED_PACKAGES, packaName);
        intent.putExtra(NavigationConstants.PURCHASE_VALUE, salePrice);
        intent.putExtra(NavigationConstants.PURCHASE_DURATION, durationCode);
        intent.putExtra(NavigationConstants.CURRENCY, currency);
        intent.putExtra(NavigationConstants.EXPIRY_DATE, expiryDate);
        intent.putExtra(NavigationConstants.PURCHASE_GATEWAY, gateway);
        if (map != null) {
            intent.putExtra(NavigationConstants.ITEM, map);
        }

        // With the promo flag set, the extras go to the order summary screen and no order id is
        // requested here.
        if (isPromoCodeApplied) {
            NavigationUtils.onBoardNavigation(getActivity(), ScreenType.PAYMENT_ORDER_SUMMARY, intent.getExtras());
            return;
        }


        // The order request carries the package ids and the gateway code. A JSONException is only
        // printed, so the request is still sent with whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packages", packIds);
            jsonObject.put("gateway", gateway);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress(true);

        // Uses the encrypted order endpoint only when every link of the system-features chain is
        // present and the payment flag equals "true" ignoring case. Any null along the chain
        // selects the plain endpoint. Both routes share the same success and failure handlers.
        if(OttSDK.getInstance()!=null && OttSDK.getInstance().getPreferenceManager()!=null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData()!=null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures()!=null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList()!=null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields()!=null
            && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getPayment()!=null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getPayment().equalsIgnoreCase("true")){
            OttSDK.getInstance().getPaymentManager().getOrderIdEnc(jsonObject, new PaymentManager.PaymentCallback<OrderIdResponse>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    mHandleFailureResponse(error);
                }

                @Override
                public void onSuccess(OrderIdResponse orderIdResponse) {
                    mHandleSuccessResponse(orderIdResponse, intent);
                }
            });

        }else {
            OttSDK.getInstance().getPaymentManager().getOrderId(jsonObject, new PaymentManager.PaymentCallback<OrderIdResponse>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    mHandleFailureResponse(error);
                }

                @Override
                public void onSuccess(OrderIdResponse orderIdResponse) {
                    mHandleSuccessResponse(orderIdResponse, intent);
                }
            });
        }
    }

    /**
     * Switches the existing order changePlanOrderId to the given packages on the current gateway.
     * Success goes straight to the success page without a back-stack entry, so back does not
     * return here.
     */
    private void changePlan(String pckIds) {
        showProgress(true);
        OttSDK.getInstance().getPaymentManager().changePlan(changePlanOrderId, pckIds, gateway, new PaymentManager.PaymentCallback<OrderIdResponse>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error e) {
                if (getActivity() == null) {
                    return;
                }
                showProgress(false);
                // A failure is logged to analytics with the server message and hides progress, but
                // shows no screen or toast.
                trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, e.getMessage(), false);
                CustomLog.e(TAG, "ChangePlan Failure");


            }

            @Override
            public void onSuccess(OrderIdResponse orderIdResponse) {

                if (getActivity() == null) {
                    return;
                }

                CustomLog.e(TAG, "ChangePlan Success");
                trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, "", true);
                // The server's first message is shown when present; otherwise a fixed success text
                // is used.
                String message = orderIdResponse.getTargetParams().getMsg1() != null ? orderIdResponse.getTargetParams().getMsg1() : "Change Plan Successful.";
                gotoSuccessPage(false, orderIdResponse.getOrderId(), message, "", true);

            }
        });
    }

    /**
     * Routes a purchase by paymentType: change-plan calls changePlan, upgrade only shows an error
     * toast, and add-plan and every other type request an order id.
     */
    private void choosePaymentFlow(String packIds) {
        if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_CHANGE_PLAN)) {
            changePlan(packIds);
        } else if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_ADD_PLAN)) {
            fetchOrderId(packIds);
        } else if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_UPGRADE_PLAN)) {
            Toast.makeText(getActivity(), "Error: Upgrade plan not handled", Toast.LENGTH_LONG).show();
        } else {
            // normal flow order id
            fetchOrderId(packIds);
        }
    }

    /**
     * Progress is hidden before the activity check, so the indicator also clears when detached.
     * The error page is added to the back stack, so back returns to the plans, and the details
     * description becomes the second message when present.
     */
    private void mHandleFailureResponse(com.evberen.ottsdk.model.Error error) {
        showProgress(false);
        if (getActivity() == null) {
            return;
        }
        trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, error.getMessage(), false);
        gotoSuccessPage(true, "", error.getMessage(), (error.getDetails() != null && error.getDetails().getDescription() != null) ? error.getDetails().getDescription() : "",
                false);
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();

    }

    /**
     * Stores the order id and any Razorpay and client-secret values from the reply, and copies the
     * payment-related ones into the intent for the next screen.
     */
    private void mHandleSuccessResponse(OrderIdResponse orderIdResponse, Intent intent) {
        if (getActivity() == null) {
            return;
        }
        showProgress(false);
        OttLog.error("order ID number", orderIdResponse.getOrderId());

        if (getActivity() == null) {
            return;
        }

        // orderId is kept in a field because polling, capture and the failure report read it
        // later.
        orderId = orderIdResponse.getOrderId();
        intent.putExtra(NavigationConstants.ORDER_ID, orderId);
        if (orderIdResponse.getTargetParams().getRazorpayOrderId() != null)
            razorPayOrderId = orderIdResponse.getTargetParams().getRazorpayOrderId();
        amount = orderIdResponse.getTargetParams().getAmount();
        currency = orderIdResponse.getTargetParams().getCurrency();
        if (orderIdResponse.getTargetParams().getRazorpay_subscription_id() != null)
            razorpaySubscriptionId = orderIdResponse.getTargetParams().getRazorpay_subscription_id();
        if (orderIdResponse.getTargetParams().getClientSecret() != null) {
            paymentClientId = orderIdResponse.getTargetParams().getClientSecret();
            intent.putExtra(NavigationConstants.PAYMENT_CLIENT_ID,paymentClientId);
        }
        if (orderIdResponse.getTargetParams().getSkipCardDetails() != null) {
            intent.putExtra(NavigationConstants.SKIP_CARD_DETAILS, orderIdResponse.getTargetParams().getSkipCardDetails());
        }
        if (orderIdResponse.getTargetParams().getCustomerId() != null) {
            intent.putExtra(NavigationConstants.CUSTOMER_ID, orderIdResponse.getTargetParams().getCustomerId());
        }
        // When the reply asks for a capture call, Stripe, matched ignoring case, opens its own
        // screen and every other gateway opens the Razorpay checkout. Without a capture call the
        // order status is polled directly.
        if (orderIdResponse.getCaptureCall()){
            if (gateway.equalsIgnoreCase("stripe")){
                NavigationUtils.onBoardNavigation(getActivity(), ScreenType.STRIPE, intent.getExtras());
            }else {
                startPayment();
            }
        }else {
            CheckOrderStatus(orderId);
        }
    }

    /**
     * Ignores null or empty ids. Resets the elapsed counter and the done flag, then makes the
     * first status check after one second.
     */
    public void CheckOrderStatus(String orderId) {
        if (orderId != null && orderId.length() >= 1) {
            transactionStatuCheckDuration = 0;
            isTransactionDone = false;
            this.orderId = orderId;
            handler.postDelayed(transactionAction, 1000);
        }
    }

    /**
     * Polls order status until a status callback sets isTransactionDone or the 60 second budget is
     * used up. It stops quietly when the fragment has lost its activity.
     */
    public final Runnable transactionAction = new Runnable() {
        @Override
        public void run() {

            OttLog.error(TAG, "checking order status " + transactionStatuCheckDuration);

            if (getActivity() == null) {
                isTransactionDone = true;
                showProgress(false);
                handler.removeCallbacks(this);
                return;
            }

            // Each run requests status, adds 10000 ms and reposts itself. After six runs the
            // counter reaches 60000, so the next run takes the else branch.
            if (!isTransactionDone && transactionStatuCheckDuration < TIME_OUT_DURATION) {
                getOrderStatus(orderId);
                transactionStatuCheckDuration += 10000;
                handler.postDelayed(this, 10000);
            } else {
                // Reached both when a callback finished the transaction and on timeout. Only the
                // timeout case, counter at least 60000, hides progress and shows the unsuccessful
                // toast.
                isTransactionDone = false;
                handler.removeCallbacks(this);
                if (transactionStatuCheckDuration >= TIME_OUT_DURATION) {
                    isTransactionDone = true;
                    showProgress(false);
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), R.string.payment_unsuccessful, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Fetches one order status. Its result decides whether transactionAction keeps polling.
     */
    private void getOrderStatus(String orderId) {
        showProgress(true);
        OttSDK.getInstance().getPaymentManager().getOrderStatus(orderId, new PaymentManager.PaymentCallback<OrderStatusResponse>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

                if (getActivity() == null) {
                    return;
                }
                showProgress(false);
                // A failed status request ends polling: the flag makes the next transactionAction
                // run stop without the timeout toast.
                NewPackageFragment.this.isTransactionDone = true;
                if (getActivity() == null) {
                    NewPackageFragment.this.isTransactionDone = true;
                    showProgress(false);
                    handler.removeCallbacks(transactionAction);
                    return;
                }
                Toast.makeText(getActivity(), R.string.sry_transaction_failed, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(OrderStatusResponse orderStatusResponse) {
                if (getActivity() == null) {
                    isTransactionDone = true;
                    showProgress(false);
                    handler.removeCallbacks(transactionAction);
                    return;
                }

                // The status is compared in upper case, so "s" counts as success. Any value other
                // than S, P or F matches no case and leaves polling running until the timeout.
                switch (orderStatusResponse.getStatus().toUpperCase()) {
                    case "S":
                        // success case
                        isTransactionDone = true;
                        showProgress(false);
                        if (handler != null) {
                            handler.removeCallbacks(transactionAction);
                        }


                        // For in-app purchases the billing view model is told of the success:
                        // subscriptions and non-consumables are acknowledged and other SKUs
                        // consumed. No success page is opened from here.
                        if (gateway != null && gateway.equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_INAPP)) {
                            String skuType = fetchSkuType();
                            if (skuType.equalsIgnoreCase(InAppType.SUBSCRIPTION.getValue()) || skuType.equalsIgnoreCase(InAppType.NONCONSUMABLE.getValue())) {
                                billingViewModel.acknowledgeNonConsumablePurchases(true, skuType);
                            } else {
                                billingViewModel.consumePurchases(true);
                            }
                            return;
                        }
                        String message = "";
                        String message2 = "";
                        if (orderStatusResponse.getTargetParams() != null) {
                            message = orderStatusResponse.getTargetParams().getMsg1() != null ? orderStatusResponse.getTargetParams().getMsg1() : "";
                            message2 = orderStatusResponse.getTargetParams().getMsg2() != null ? orderStatusResponse.getTargetParams().getMsg2() : "";
                        }
                        trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, "", true);
                        gotoSuccessPage(false, orderId, message, message2, true);
                        break;
                    // Pending keeps isTransactionDone false so the next scheduled run asks again.
                    // The user is told not to press back meanwhile.
                    case "P":
                        isTransactionDone = false;
                        Toast.makeText(getActivity(), orderStatusResponse.getMessage() + " . " + getActivity().getResources().getString(R.string.donotpressback), Toast.LENGTH_LONG).show();
                        break;
                    case "F":
                        // failed case
                        showProgress(false);
                        isTransactionDone = true;
                        if (handler != null) {
                            handler.removeCallbacks(transactionAction);
                        }
                        trackEvents(AnalyticsUtils.EVENT_PAYMENT, packaName, orderStatusResponse.getMessage(), false);

                        // For in-app purchases, failure is also passed to the billing view model,
                        // with the same acknowledge-or-consume split as for success.
                        if (gateway != null && gateway.equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_INAPP)) {
                            String skuType = fetchSkuType();
                            if (skuType.equalsIgnoreCase(InAppType.SUBSCRIPTION.getValue()) || skuType.equalsIgnoreCase(InAppType.NONCONSUMABLE.getValue())) {
                                billingViewModel.acknowledgeNonConsumablePurchases(false, skuType);
                            } else {
                                billingViewModel.consumePurchases(false);
                            }
                            return;
                        }
                        Toast.makeText(getActivity(), orderStatusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Sends a package analytics event built from the shared purchase fields. A blank label is sent
     * as NOT_AVAILABLE. The payment value joins currency and price without a space, so "USD" and
     * 4.99 give "USD4.99".
     */
    private void trackEvents(String event, String label) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_NAME, packaName);
            CustomLog.e("TAG", "#ATTRIBUTE_PACKAGE_NAME : " + packaName);
            map.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_DURATION, getPackDurationText(durationCode));
            map.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_TYPE, packageType);
            map.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_TYPE, paymentType);
            map.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_VALUE, currency + salePrice);
            CustomLog.e("TAG", "#ATTRIBUTE_PACKAGE_DURATION : " + getPackDurationText(durationCode));
            CustomLog.e("TAG", "#ATTRIBUTE_PACKAGE_TYPE : " + packageType);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null, null,
                    event, label.trim().length() <= 0 ? AnalyticsUtils.NOT_AVAILABLE : label, map);
        } catch (NullPointerException nu) {
        }
    }

    /**
     * Sends a payment analytics event. Blank package names and reasons are left out of the
     * attributes, and a null status omits the success or failure attribute.
     */
    private void trackEvents(String event, String packageName, String reason, Boolean status) {
        try {
            HashMap<String, String> map = new HashMap<>();
            if (packageName != null && packageName.trim().length() > 0) {
                map.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_NAME, packageName);
            }
            CustomLog.e("TAG", "#ATTRIBUTE_PACKAGE_NAME : " + packageName);

            if (reason != null && reason.trim().length() > 0) {
                map.put(AnalyticsUtils.ATTRIBUTE_REASON, reason);
            }
            map.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_DURATION, getPackDurationText(durationCode));
            map.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_TYPE, packageType);
            map.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_TYPE, paymentType);
            map.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_GATEWAY, gateway);
            if (status != null) {
                map.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_STATUS, status ? AnalyticsUtils.ATTRIBUTE_VALUE_SUCCESS : AnalyticsUtils.ATTRIBUTE_VALUE_FAILURE);
            }
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null, null,
                    event, AnalyticsUtils.NOT_AVAILABLE, map);
        } catch (NullPointerException nu) {
        }
    }

    /**
     * Final in-app result from the billing flow. Does nothing once the activity is gone or
     * finishing.
     */
    @Override
    public void onPaymentFinished(Boolean restoring) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // On success the hosting LoadScreenActivity is finished and
        // Configurations.isFromLoadScreenActivity is set, or a hosting MainActivity goes back.
        // Failure only shows a toast.
        if (restoring) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.payment_success), Toast.LENGTH_LONG).show();
            if (getActivity() != null && getActivity() instanceof LoadScreenActivity) {
                ((LoadScreenActivity) getActivity()).finishActivity();
                Configurations.isFromLoadScreenActivity = true;
            }

            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onBackPressed();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.payment_unsuccessful), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pager adapter that shows one card per package group in durationPackageResponse. Each card
     * shows the package matching the chosen duration, with its features, price and a buy button.
     */
    private class PackagePageAdapter extends PagerAdapter {

        private Activity activity;
        private TextView packName, pack_subtitle, packPrice, actual_packPrice, priceDuration;
        private AppCompatButton action_button;
        private ImageView packNameImg;
        LinearLayout packInfoLayout;
        LinearLayout currentPlanlayout;

        public PackagePageAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * Each page takes 93% of the pager width, so the neighbouring card shows in the remaining
         * 7%.
         */
        @Override
        public float getPageWidth(int position) {
            return 0.93f;
        }

        /**
         * packageCount and durationPackageResponse are both produced by getPackagesCount, so
         * positions up to getCount index valid groups.
         */
        @Override
        public int getCount() {
            return packageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == (View) o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // Inflated without a parent because the card is attached to the container at the end
            // of this method.
            ViewGroup layout = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.new_package_card, null);
            packName = layout.findViewById(R.id.packName);
            packNameImg = layout.findViewById(R.id.packNameImage);
            pack_subtitle = layout.findViewById(R.id.pack_subtitle);
            packPrice = layout.findViewById(R.id.packPrice);
            priceDuration = layout.findViewById(R.id.priceDuration);
            actual_packPrice = layout.findViewById(R.id.actual_packPrice);
            packInfoLayout = layout.findViewById(R.id.pack_info);
            currentPlanlayout = layout.findViewById(R.id.currentPlanlayout);

            ScrollView infoScroll = new ScrollView(getActivity());
            ViewGroup.LayoutParams scrollParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            infoScroll.setLayoutParams(scrollParams);

            LinearLayout linearLayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            infoScroll.addView(linearLayout);

            // Adds one row per master feature, a tick icon followed by the feature text, inside a
            // vertical scroll area.
            List<String> packInfo = durationPackageResponse.get(position).getPackageInfo().getMaster().getFeatures();
            int lengthOfString = packInfo.size();

            for (int i = 0; i < lengthOfString; i++) {
                ImageView logoView = new ImageView(getActivity());
                logoView.setImageDrawable(getResources().getDrawable(R.drawable.ic_right));
                logoView.setPadding(0, 0, 10,20);
                TextView txt = new TextView(getActivity());
                txt.setText(packInfo.get(i));
                txt.setTextSize(12f);
                txt.setTextColor(getResources().getColor(R.color.pack_info_text_color));
                txt.setPadding(10,0,0,20);
                LinearLayout layout1 = new LinearLayout(getActivity());
                layout1.setOrientation(LinearLayout.HORIZONTAL);
                layout1.setGravity(Gravity.CENTER_VERTICAL);
                layout1.addView(logoView);
                layout1.addView(txt);

                linearLayout.addView(layout1, linLayoutParam);
            }
            packInfoLayout.addView(infoScroll);


            // Picks the package whose duration code matches packDurationCode; the last match wins.
            // If none match, selectedPackageType keeps its previous value, and from the initial -1
            // the get calls below would throw.
            int packageSize = durationPackageResponse.get(position).getPackageInfo().getPackages().size();
            for (int i = 0; i < packageSize; i++) {
                if (durationPackageResponse.get(position).getPackageInfo().getPackages().get(i).getDurationCode().equalsIgnoreCase(packDurationCode)) {
                    selectedPackageType = i;
                }
            }
            currency = durationPackageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getCurrency();
            Double packPriceInDouble = durationPackageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getSalePrice();
            // Shows the sale price as currency, space and formatted number.
            packPrice.setText(currency + " " + UiUtils.getNumberFormat(packPriceInDouble));
            String priceDurationStr = getPackDurationText(durationPackageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getDurationCode());
            // Uses the package name when the duration code has no display text.
            priceDurationStr = (priceDurationStr == null || priceDurationStr.trim().length() == 0) ? durationPackageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getName() : priceDurationStr;
            priceDuration.setText(" /" + priceDurationStr);
            String packImage = durationPackageResponse.get(position).getPackageInfo().getMaster().getImage();
            String IMAGE_BASE_PATH = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(packImage);
            // Loads the group image through Glide from the SDK's absolute image path, falling back
            // to the launcher icon on error.
            Glide.with(mActivity).load(IMAGE_BASE_PATH).error(R.drawable.ic_launcher).into(packNameImg);
            pack_subtitle.setText(durationPackageResponse.get(position).getPackageInfo().getMaster().getDescription());
            actual_packPrice.setText(currency + " " + UiUtils.getNumberFormat(durationPackageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getListPrice()));
            // The list price is struck through to show the discount against the sale price.
            actual_packPrice.setPaintFlags(actual_packPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            action_button = layout.findViewById(R.id.action_button);
            // The button id becomes the card position, which the click handler uses to find the
            // group again.
            action_button.setId(position);

            // Subscribed packages get the off-focus style, the subscribed label and the
            // current-plan badge.
            if (durationPackageResponse.get(position).getPackageInfo().getPackages().get(selectedPackageType).getIsSubscribed().toString().equalsIgnoreCase("true")) {
                action_button.setBackground(getResources().getDrawable(R.drawable.action_background_offfocus));
                action_button.setText(getResources().getString(R.string.subscribed));
                currentPlanlayout.setVisibility(View.VISIBLE);

            }

            action_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The host must be a LoadScreenActivity, because the cast is unchecked. Its
                    // click flag debounces taps: it is cleared here, and the activity's
                    // isClickedRunnable is scheduled 2000 ms later.
                    LoadScreenActivity loadScreenActivity=(LoadScreenActivity)getActivity();
                    if(loadScreenActivity.isClicked()){
                        loadScreenActivity.setClicked(false);
                        loadScreenActivity.ClickHandler.postDelayed(loadScreenActivity.isClickedRunnable,2000);

                        int buttonId = view.getId();
                        // Recomputes the matching package for the tapped card, because
                        // selectedPackageType may have been changed by other cards as they were
                        // built.
                        int packageSize = durationPackageResponse.get(buttonId).getPackageInfo().getPackages().size();
                        for (int i = 0; i < packageSize; i++) {
                            if (durationPackageResponse.get(buttonId).getPackageInfo().getPackages().get(i).getDurationCode().equalsIgnoreCase(packDurationCode)) {
                                selectedPackageType = i;
                            }
                        }

                        // An already subscribed package only shows a toast, so no purchase details
                        // are overwritten.
                        if (durationPackageResponse.get(buttonId).getPackageInfo().getPackages().get(selectedPackageType).getIsSubscribed().toString().equalsIgnoreCase("true")) {
                            Toast.makeText(mActivity, getResources().getString(R.string.subscribed_text), Toast.LENGTH_LONG).show();

                            return;
                        }


                        // Copies the tapped card's details into the shared purchase fields. The
                        // first supported gateway is used, so the list must not be empty.
                        gateways = durationPackageResponse.get(buttonId).getSupportedGateway();
                        gateway = gateways.get(0).getCode();

                        packId = String.valueOf(durationPackageResponse.get(buttonId).getPackageInfo().getPackages().get(selectedPackageType).getId());
                        packaName = durationPackageResponse.get(buttonId).getPackageInfo().getMaster().getName();
                        freeTrailExpiryDate = durationPackageResponse.get(buttonId).getPackageInfo().getPackages().get(selectedPackageType).getFreeTrial() != null ? durationPackageResponse.get(buttonId).getPackageInfo().getPackages().get(selectedPackageType).getFreeTrial().getExpiryDate() : 0;
                        salePrice = durationPackageResponse.get(buttonId).getPackageInfo().getPackages().get(selectedPackageType).getSalePrice();
                        durationCode = durationPackageResponse.get(buttonId).getPackageInfo().getPackages().get(selectedPackageType).getDurationCode();
                        currency = durationPackageResponse.get(buttonId).getPackageInfo().getPackages().get(selectedPackageType).getCurrency();
                        if (buttonId < 0) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.error_package_selection), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Purchase continues only for selectable, unsubscribed packages; every
                        // other case shows the selection error.
                        if (durationPackageResponse.get(buttonId).getPackageInfo().getPackages().get(selectedPackageType).getSelectable()) {
                            if (!durationPackageResponse.get(buttonId).getPackageInfo().getPackages().get(selectedPackageType).getIsSubscribed()) {

                                packageType = durationPackageResponse.get(buttonId).getPackageInfo().getMaster().getPackageType();
                                trackEvents(AnalyticsUtils.EVENT_PACKAGES, navFrom);

                                // A guest goes to the SIGNUP screen for a result with request code
                                // 12, carrying the pack id and purchase details.
                                if (UiUtils.signupReferenceId <= 0 && OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNUP, NavigationConstants.NAV_FROM_PAYMENT, null, 12, packId, packaName, freeTrailExpiryDate, gateways, salePrice, durationCode, currency, paymentType, packageType);

                                } else {
                                    // A signed-in user goes to the order summary. The bundle also
                                    // carries NAV_FROM from this fragment's arguments and
                                    // changePlanOrderId, so arguments must be set.
                                    Bundle b = new Bundle();
                                    b.putString(NavigationConstants.NAV_FROM, getArguments().getString(NavigationConstants.NAV_FROM));
                                    b.putString(NavigationConstants.PAYMENT_TYPE, paymentType);
                                    b.putString(NavigationConstants.PURCHASE_PACK_TYPE, packageType);
                                    b.putString(NavigationConstants.PURCHASE_IDS, packId);
                                    b.putLong(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY, freeTrailExpiryDate);
                                    b.putString(NavigationConstants.PURCHASED_PACKAGES, packaName);
                                    b.putDouble(NavigationConstants.PURCHASE_VALUE, salePrice);
                                    b.putString(NavigationConstants.PURCHASE_DURATION, durationCode);
                                    b.putString(NavigationConstants.CURRENCY, currency);
                                    b.putString(NavigationConstants.PURCHASE_GATEWAY,gateway);
                                    b.putString(NavigationConstants.ORDER_ID, changePlanOrderId);

                                    NavigationUtils.onBoardNavigation(getActivity(), ScreenType.PAYMENT_ORDER_SUMMARY, b);
                                }
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.error_package_selection), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.error_package_selection), Toast.LENGTH_LONG).show();
                        }

                    }



                }
            });

            // The inflated view is both attached and returned as the page key, which is what
            // isViewFromObject compares.
            container.addView(layout);

            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Only Purchase objects are handled. Their original JSON is parsed with Gson into
     * IapPurchaseData and sent for server verification; anything else is ignored.
     */
    @Override
    public void verifyPayment(Object object, int purchaseState) {
        Log.d("DEBUG", "verify payment called");
        OttLog.error(TAG, " verify payment called");
        if (object != null && object instanceof Purchase) {
            String json = ((Purchase) object).getOriginalJson();
            Gson gson = new Gson();
            IapPurchaseData iapPurchaseData = gson.fromJson(json, new TypeToken<IapPurchaseData>() {
            }.getType());
            verifyInAppPaymentWithOrderId(iapPurchaseData, purchaseState);
        }
    }

    /**
     * Reports a billing purchase to the server as an order request for the selected package.
     * mSelectedPackItem must be set by the add-package button, because its id is read without a
     * check.
     */
    public void verifyInAppPaymentWithOrderId(IapPurchaseData purchaseData, int purchaseState) {
        Log.d("DEBUG", "verifyInAppPaymentWithOrderId " + purchaseData.getOrderId());
        Log.d("DEBUG", "verifyInAppPaymentWithOrderId " + purchaseData.getPurchaseToken());
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        String packIds = "" + mSelectedPackItem.getId();
        try {
            jsonObject.put("packages", packIds);
            jsonObject.put("orderId", purchaseData.getOrderId());
            jsonObject.put("packageName", purchaseData.getPackageName());
            jsonObject.put("productId", purchaseData.getProductId());
            // Subscription SKUs send the purchaseState passed by the caller; other SKU types send
            // the state found in the purchase JSON.
            if (fetchSkuType().equalsIgnoreCase(InAppType.SUBSCRIPTION.getValue())) {
                jsonObject.put("purchaseState", "" + purchaseState);
            } else {
                jsonObject.put("purchaseState", "" + purchaseData.getPurchaseState());
            }
            jsonObject.put("purchaseToken", purchaseData.getPurchaseToken());
            jsonObject.put("purchaseTime", "" + purchaseData.getPurchaseTime());
            // Optional booleans are sent as the strings "true" or "false" and left out when
            // absent.
            if (purchaseData.getAutoRenewing() != null) {
                jsonObject.put("autoRenewing", purchaseData.getAutoRenewing() ? "true" : "false");
            }
            if (purchaseData.getAcknowledged() != null) {
                jsonObject.put("acknowledged", purchaseData.getAcknowledged() ? "true" : "false");
            }
            jsonObject.put("gateway", NavigationConstants.PAYMENT_TYPE_INAPP);


            if (OttSDK.getInstance() != null) {

                User loggedUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();

                if (loggedUser != null && loggedUser.getPhoneNumber() != null) {
                    jsonObject.put("phone_number", loggedUser.getPhoneNumber());
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The in-app report always uses the plain order endpoint. Success starts order-status
        // polling with the returned id, and failure only shows a toast while the activity is
        // alive.
        OttSDK.getInstance().getPaymentManager().getOrderId(jsonObject, new PaymentManager.PaymentCallback<OrderIdResponse>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                showProgress(false);
                Log.d("DEBUG", "verifyInAppPaymentWithOrderId onFailure " + error.getMessage());
                if (getActivity() != null && !getActivity().isFinishing())
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(OrderIdResponse orderIdResponse) {
                showProgress(false);
                Log.d("DEBUG", "verifyInAppPaymentWithOrderId onSuccess " + orderIdResponse.toString());
                if (getActivity() != null && !getActivity().isFinishing()) {
                    CheckOrderStatus(orderIdResponse.getOrderId());
                }
            }
        });
    }

    /**
     * Opens PaymentSuccessFragment in R.id.layout_frame with the status, transaction id and
     * messages. A blank first message becomes the payment success text. With backStackEntry true,
     * back returns to this page. commitAllowingStateLoss lets the replace happen even after state
     * is saved.
     */
    private void gotoSuccessPage(boolean backStackEntry, String transId, String success1, String success2, boolean status) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_PAYMENT_SUCCESS", status);
        bundle.putString(NavigationConstants.NAV_FROM, navFrom);
        bundle.putString("PAYMENT_TRANSACTION_ID", transId.trim().length() <= 0 ? "" : transId);
        bundle.putString("PAYMENT_SUCCESS_MESSAGE1", success1.trim().length() > 0 ? success1.trim() : getResources().getString(R.string.payment_success));
        bundle.putString("PAYMENT_SUCCESS_MESSAGE2", success2.trim().length() > 0 ? success2.trim() : "");
        if (map != null) {
            bundle.putSerializable(NavigationConstants.ITEM, map);
        }


        Fragment fragment = new PaymentSuccessFragment();
        fragment.setArguments(bundle);
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            if (backStackEntry) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "paymentSuccess").addToBackStack("paymentSuccess").commitAllowingStateLoss();
            } else {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "paymentSuccess").commitAllowingStateLoss();
            }
        }

    }

    /**
     * Opens the coupons screen on the back stack. It reuses the "paymentSuccess" tag and
     * back-stack name, so name-based lookups or pops match this entry as well.
     */
    private void gotoCouponsPage() {
        Bundle bundle = new Bundle();
        bundle.putString(NavigationConstants.NAV_FROM, navFrom);
        Fragment fragment = new CouponsCodeFragment();
        fragment.setArguments(bundle);
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "paymentSuccess").addToBackStack("paymentSuccess").commitAllowingStateLoss();
        }
    }

    /**
     * Returns the index of the first group that has any default-selectable package, or 0 when none
     * has one or the list is empty.
     */
    private int getPackagePosition() {
        int packageResponseSize = durationPackageResponse.size();
        for (int i = 0; i < packageResponseSize; i++) {
            int packagesSize = durationPackageResponse.get(i).getPackageInfo().getPackages().size();

            for (int z = 0; z < packagesSize; z++) {
                if (durationPackageResponse.get(i).getPackageInfo().getPackages().get(z).getDefaultSelectable()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Rebuilds durationPackageResponse with the groups that contain packages of the current
     * duration and returns the number of matching packages. A group is added once per match, so a
     * group holding two monthly packages appears twice when "M" is chosen and the count is 2.
     */
    private int getPackagesCount() {
        int packageResponseSize = packageResponse.size();
        if (durationPackageResponse != null) {
            durationPackageResponse.clear();
        }
        int count = 0;
        for (int i = 0; i < packageResponseSize; i++) {
            int packagesSize = packageResponse.get(i).getPackageInfo().getPackages().size();
            for (int z = 0; z < packagesSize; z++) {
                if (packageResponse.get(i).getPackageInfo().getPackages().get(z).getDurationCode().equalsIgnoreCase(packDurationCode)) {
                    durationPackageResponse.add(packageResponse.get(i));
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Maps duration codes to display text for the listed spellings only, so "hY" is returned
     * unchanged. Unknown codes are returned as given, and a null code throws NullPointerException
     * in the switch.
     */
    private String getPackDurationText(String code) {
        switch (code) {
            case "D":
            case "d":
                return getString(R.string.daily);
            case "W":
            case "w":
                return getString(R.string.weekly);
            case "M":
            case "m":
                return getString(R.string.montly);
            case "HY":
            case "hy":
            case "Hy":
                return getString(R.string.halfyearly);
            case "Y":
            case "y":
                return getString(R.string.yearly);
            default:
                return code;
        }
    }

    /**
     * Reports a completed Razorpay payment to the server with the five values passed through
     * unchanged. Success polls order status using the paymentId argument, and failure opens the
     * error page on the back stack.
     */
    private void capturePayment(String paymentId, String signature, String orderId, String fieldOne, String config) {

        showProgress(true);
        OttSDK.getInstance().getPaymentManager().completeRazorPayPayment(paymentId, signature, orderId, fieldOne, config, new PaymentManager.PaymentCallback<OrderIdResponse>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (getActivity() == null) {
                    return;
                }
                showProgress(false);
                trackEvents(AnalyticsUtils.EVENT_PAYMENT,packaName, error.getMessage(), false);
                gotoSuccessPage(true, "", error.getMessage(), (error.getDetails() != null && error.getDetails().getDescription() != null) ? error.getDetails().getDescription() : "",
                        false);
            }

            @Override
            public void onSuccess(OrderIdResponse orderIdResponse) {

                if (getActivity() == null) {
                    return;
                }
                showProgress(false);
                CheckOrderStatus(paymentId);

            }


        });
    }

    /**
     * Needs the order id from the order-id reply. The fragment's order id goes in as paymentId,
     * the Razorpay order or subscription id as orderId, the callback's orderId as fieldOne and its
     * signature as config. The Razorpay order id is preferred; with neither id set, nothing is
     * sent.
     */
    public void orderSuccessCallback(String orderId, String signature) {
        if (this.orderId != null && this.orderId.length() >= 1) {
            if (!razorPayOrderId.isEmpty()) {
                capturePayment(this.orderId, "razorpay_order_id", razorPayOrderId, orderId, signature);
            } else if (!razorpaySubscriptionId.isEmpty()) {
                capturePayment(this.orderId, "razorpay_subscription_id", razorpaySubscriptionId, orderId, signature);
            }

        }
    }

    /**
     * Turns the Checkout error code into a label; codes other than the four listed send an empty
     * label. The failure is then reported for the current order.
     */
    public void orderFialedCallback(int errorCode, String message) {
        String rpErrorMsg = "";
        if (errorCode == Checkout.PAYMENT_CANCELED) {
            rpErrorMsg = "Checkout.PAYMENT_CANCELED";
        } else if (errorCode == Checkout.NETWORK_ERROR) {
            rpErrorMsg = "Checkout.NETWORK_ERROR";
        } else if (errorCode == Checkout.INVALID_OPTIONS) {
            rpErrorMsg = "Checkout.INVALID_OPTIONS";
        } else if (errorCode == Checkout.TLS_ERROR) {
            rpErrorMsg = "Checkout.TLS_ERROR";
        }

        OttSDK.getInstance().getPaymentManager().completeRazorPayPaymentOnFailure(
                orderId,
                rpErrorMsg,
                message,
                new PaymentManager.PaymentCallback<OrderIdResponse>() {
                    @Override
                    public void onSuccess(OrderIdResponse data) {
                        if(getActivity()==null)
                            return;
                        String msg1 = "", msg2 = "";
                        // The server's reply to the failure report is logged with success status.
                        // Without target params the app restarts at MainActivity; otherwise the
                        // server's messages are shown on the result page without a back-stack
                        // entry.
                        trackEvents(AnalyticsUtils.EVENT_PAYMENT,packaName, "", true);
                        if (data == null || data.getTargetParams() == null) {
                            launchMainActivity();
                        } else {
                            msg1 = (data.getTargetParams().getMsg1() != null) ? data.getTargetParams().getMsg1() : "";
                            msg2 = (data.getTargetParams().getMsg2() != null) ? data.getTargetParams().getMsg2() : "";
                            gotoSuccessPage(false, data.getOrderId(), msg1, msg2, true);
                        }
                        CustomLog.e("orderFialedCallback", "Success");
                    }
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if (getActivity() == null) {
                            return;
                        }
                        trackEvents(AnalyticsUtils.EVENT_PAYMENT,packaName, error.getMessage(), false);
                        gotoSuccessPage(true, "", error.getMessage(), (error.getDetails() != null && error.getDetails().getDescription() != null) ? error.getDetails().getDescription() : "",
                                false);
                        CustomLog.e("orderFialedCallback", "" + error.toString());
                    }
                }
        );
    }

    /**
     * Opens the Razorpay checkout for the current order with the key from app configurations. Any
     * exception, including a missing map entry, ends in an error toast instead of opening the
     * checkout.
     */
    public void startPayment() {
        final Activity activity = getActivity();
        Checkout.clearUserData(activity);
        Checkout checkout = new Checkout();
        checkout.setKeyID(OttSDK.getInstance().getApplicationManager().getAppConfigurations().getRpayLiveId());
        // The launcher icon is used as the checkout image only without an item map; with a map, a
        // non-empty WEB_URL becomes the image.
        if (map == null)
            checkout.setImage(R.drawable.ic_launcher);

        try {
            JSONObject options = new JSONObject();
            // Single-item purchases describe the item with its title and the INPUT_STRING
            // duration. Package purchases use the app name and the expiry date formatted as
            // dd/MM/yyyy.
            if (map != null) {
                options.put("name", "" + map.get(NavigationConstants.TITLE));
                String duration = map.get(NavigationConstants.INPUT_STRING).toString();
                options.put("description", String.format(getResources().getString(R.string.rent_movie_razorpay_desc), duration));
                if (map.get(NavigationConstants.WEB_URL).toString().length() > 0) {
                    options.put("image", map.get(NavigationConstants.WEB_URL).toString());
                }
            } else {
                options.put("name", "" + getResources().getString(R.string.app_name));
                getPackDurationText(durationCode);
                options.put("description", String.format(getResources().getString(R.string.subscribe_razorpay_desc), DateUtils.getDate(expiryDate + "", "dd/MM/yyyy")));
            }

            // The checkout is tied to the Razorpay order id when present, otherwise to the
            // subscription id. With neither, no id option is sent.
            if (!razorPayOrderId.isEmpty()) {
                options.put("order_id", razorPayOrderId);
            } else if (!razorpaySubscriptionId.isEmpty()) {
                options.put("subscription_id", razorpaySubscriptionId);
            }

            User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
            // Contact and email are prefilled only when the logged user has a phone number.
            if (user != null && user.getPhoneNumber() != null) {
                JSONObject prefill = new JSONObject();
                prefill.put("contact", user.getPhoneNumber());
                prefill.put("email", user.getEmail());
                options.put("prefill", prefill);

            }
            JSONObject notes = new JSONObject();
            if (map != null) {
                notes.put("name", "" + map.get(NavigationConstants.TITLE));
            } else {
                notes.put("name", "" + getResources().getString(R.string.app_name));
            }

            options.put("notes", notes);
            options.put("theme", new JSONObject());

            checkout.open(activity, options);
            showProgress(false);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the whole task, so MainActivity starts as its only activity,
     * and the current activity is then finished.
     */
    private void launchMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Requests fresh user info when the SDK's user manager exists. Both callbacks are empty, so
     * nothing here uses the reply.
     */
    private void updateUserProfile() {
        if (ottSdk != null && ottSdk.getUserManager() != null) {
            ottSdk.getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
                @Override
                public void onSuccess(User user) {
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {

                }
            });
        }

    }

    /**
     * Defaults to the subscription type and uses the selected package's Google in-app package type
     * when it is non-blank. A NullPointerException while reading it keeps the default.
     */
    private String fetchSkuType() {
        String skuType = InAppType.SUBSCRIPTION.getValue();
        if (mSelectedPackItem != null && mSelectedPackItem instanceof com.evberen.ottsdk.model.payments.packagefeature.Package) {
            try {
                if (mSelectedPackItem.getParameters() != null && mSelectedPackItem.getParameters().getGoogleInAppPackageType() != null && !mSelectedPackItem.getParameters().getGoogleInAppPackageType().trim().isEmpty()) {
                    skuType = mSelectedPackItem.getParameters().getGoogleInAppPackageType();
                }
            } catch (NullPointerException nu) {
                nu.printStackTrace();
            }
        }
        Log.d("DEBUG", "skuType " + " + " + skuType);
        return skuType;
    }

    /**
     * Uses the free-trial SKU code when the package has a free trial and the regular code
     * otherwise. A null or blank code, missing parameters or no selection all leave
     * "notavailable".
     */
    private String fetchSku() {
        String selectedSku = "notavailable";
        com.evberen.ottsdk.model.payments.packagefeature.Package selectedPackage = null;
        if (mSelectedPackItem != null && mSelectedPackItem instanceof com.evberen.ottsdk.model.payments.packagefeature.Package) {
            try {
                selectedPackage = mSelectedPackItem;

                String skuCode = (selectedPackage.getFreeTrial() == null) ?
                        selectedPackage.getParameters().getGoogleInAppPackageCode() :
                        selectedPackage.getParameters().getGoogleInAppFreeTrailPackageCode();
                selectedSku = (skuCode == null || skuCode.trim().length() < 1) ? selectedSku : skuCode;

            } catch (NullPointerException nu) {
            }
        }
        Log.d("DEBUG", "selectedSku + " + selectedSku);
        return selectedSku;
    }
}
