/*
 * Hosts one WebView screen for payment, account, help and information pages, and reports what
 * happened there to the launching activity through result codes and extras on the launch intent.
 * onCreate reads the launch extras, picks or builds the url, sets up the WebView with
 * CustomWebViewClient and a WebChromeClient, and calls getPackages so that mPackageList is filled
 * before a page asks for an in-app purchase. CustomWebViewClient.shouldOverrideUrlLoading inspects
 * each navigation and either lets the WebView load it, opens it in another app, starts a billing
 * purchase through BillingViewModel, or finishes the activity. A billing purchase comes back
 * through verifyPayment, verifyInAppPaymentWithOrderId and CheckOrderStatus, whose Runnable polls
 * getOrderStatus until a final status or a timeout. Shared fields such as redirectionStatus,
 * gateWay, orderId and mSelectedPackItem link these paths and decide the result that onBackPressed
 * sends.
 */
package com.evberen.ott;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CTWebInterface;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.billing.viewmodels.BillingViewModel;
import com.evberen.ott.enums.InAppType;
import com.evberen.ott.fragments.PaymentSuccessFragment;
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.InAppStatusListener;
import com.evberen.ott.models.IapPurchaseData;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.ValidationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.packagefeature.Package;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.model.payments.packagefeature.PackageResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.OttLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity implements InAppStatusListener, FragmentCallback {
    private static final String TAG = WebViewActivity.class.getName();
    /**
     * Static, so it holds the value from the most recent onCreate of any instance; the anonymous
     * WebChromeClient, CustomWebViewClient and onBackPressed all branch on it.
     */
    private static String load_fragment;

    ValueCallback<Uri[]> mUploadMessage;
    WebView mWebView;
    String historyUrl = "";
    String url;
    ProgressDialog mProgress;
    ProgressDialog mProgressDialog;
    /**
     * messag1 and messag2 are filled from the target params of a successful order status and shown
     * by launchsuccesspage; orderId comes from the launch extras and is replaced by the order id
     * returned for an in-app purchase.
     */
    String messag1 = "",messag2 = "",orderId;
    /**
     * gateWay starts as the PURCHASE_GATEWAY extra (or "") and is switched to the in-app type when
     * a page starts a billing purchase; the PayPal cancel url is only read when the gateway is
     * PayPal.
     */
    String gateWay,paypal_redirection_cancel_url = "";
    String redirectionUrl = "";
    /**
     * Starts at "-1" and is overwritten by any "redirectstatus" query parameter seen on the start
     * url or a later navigation; onReceivedError moves "-1" to "0"; onBackPressed returns
     * RESULT_OK only for "final" or "-1" and -2 otherwise.
     */
    String redirectionStatus = "-1";
    private List<PackageResponse> packageResponse = new ArrayList<>();
    private int packageCount = 0;
    /**
     * Flat list built by the package callback, one item per package across every package response;
     * shouldOverrideUrlLoading searches it to match a page's "_gid" code to a package.
     */
    List<PaymentsFragment.PurchaseItem> mPackageList = new ArrayList<>();
    /**
     * Set true once a status check reports success, failure or an error; while false,
     * transactionAction keeps polling until the timeout.
     */
    public boolean isTransactionDone = false;
    /**
     * Polling limit in milliseconds; with the 10 second step in transactionAction this allows six
     * status checks.
     */
    private long TIME_OUT_DURATION = 60000;
    /**
     * Milliseconds of polling used so far; reset to 0 by CheckOrderStatus and raised by 10000 per
     * poll.
     */
    private long transactionStatuCheckDuration = 0;
    /**
     * Created on the thread running field initialisation (the main thread for an activity), so
     * transactionAction runs there; onDestroy removes pending posts.
     */
    final Handler handler = new Handler();
    String strResponse = "";
    String packaName = "";
    /**
     * Default value matches the Portuguese branch in onCreate; it is replaced by the application's
     * display language when the application instance exists, and its lower-case form is added to
     * urls and tokens as the language.
     */
    String displayLanguage = "pot";
    /**
     * Package chosen when a page asks for an in-app purchase; fetchSku, fetchSkuType and
     * verifyInAppPaymentWithOrderId read it, so it must be set before a purchase result arrives.
     */
    public Package mSelectedPackItem;
    BillingViewModel billingViewModel;
    public static final String LOAD_FRAGMENT ="load_fragment";
    /**
     * Shows the SDK progress dialog and requests the generic package list; the result is handled
     * asynchronously by callBack, which hides the dialog again.
     */
    public void getPackages() {
        showProgress(true);
        OttSDK.getInstance().getPaymentManager()
                .getPackagesGeneric("true",null,callBack);
    }

    /**
     * Turns the package response into mPackageList; on failure it only hides the dialog and toasts
     * the error message.
     */
    PaymentManager.PaymentCallback<PackageGeneric> callBack = new PaymentManager.PaymentCallback<PackageGeneric>() {
        @Override
        public void onSuccess(PackageGeneric packageGeneric) {
            if(WebViewActivity.this == null){
                return;
            }
            showProgress(false);
            if (packageGeneric == null) {
                return;
            }
            // Both lists are emptied before refilling, so a repeated fetch replaces the earlier
            // packages instead of appending to them.
            if (packageResponse != null && packageResponse.size() > 0) {
                packageResponse.clear();
            }
            packageResponse.addAll(packageGeneric.getPackageResponse());
            if (packageResponse != null) {
                mPackageList.clear();            }
            Gson gson = new Gson();
            if(packageResponse.size()>0) {
                // Two nested loops flatten the data: each response holds a master and its
                // packages, and each package becomes one PurchaseItem that copies its own price,
                // id and trial fields and takes its title and type from the master.
                for (int i = 0; i < packageResponse.size(); i++) {
                    int packageSize = packageResponse.get(i).getPackageInfo().getPackages().size();
                    for (int j = 0; j < packageSize; j++) {
                        PaymentsFragment.PurchaseItem item = new PaymentsFragment.PurchaseItem();
                        if (packageResponse.get(i).getPackageInfo().getPackages().get(j).getName() != null) {
                            item.itemValue = packageResponse.get(i).getPackageInfo().getPackages().get(j).getName();
                        }
                        item.isSelected = false;
                        item.isSubscribed = packageResponse.get(i).getPackageInfo().getPackages().get(j).getIsSubscribed();
                        item.isSelectable = packageResponse.get(i).getPackageInfo().getPackages().get(j).getSelectable();
                        item.cardPosition = 0;
                        item.packId = packageResponse.get(i).getPackageInfo().getPackages().get(j).getId();
                        item.packSalePrice = packageResponse.get(i).getPackageInfo().getPackages().get(j).getSalePrice();
                        item.packMasterId = packageResponse.get(i).getPackageInfo().getPackages().get(j).getPackageMasterId();
                        item.packTitle = packageResponse.get(i).getPackageInfo().getMaster().getName();
                        // Free trial text joins quantity and unit with a space, for example
                        // quantity 7 and text "days" give "7 days"; a package without a free trial
                        // gets "".
                        item.packFreeTrailText = packageResponse.get(i).getPackageInfo().getPackages().get(j).getFreeTrial() != null ?
                                packageResponse.get(i).getPackageInfo().getPackages().get(j).getFreeTrial().getDurationQuantity()+ " " + packageResponse.get(i).getPackageInfo().getPackages().get(j).getFreeTrial().getDurationText() : "";
                        item.currency = packageResponse.get(i).getPackageInfo().getPackages().get(j).getCurrency();
                        item.packType = packageResponse.get(i).getPackageInfo().getMaster().getPackageType();
                        item.packItem = packageResponse.get(i).getPackageInfo().getPackages().get(j);
                        item.duration = packageResponse.get(i).getPackageInfo().getPackages().get(j).getDurationCode();
                        item.freeTrial = packageResponse.get(i).getPackageInfo().getPackages().get(j).getFreeTrial();
                        // The gateway list is per response, so every package from the same
                        // response shares the same supported gateways.
                        item.gateways = packageResponse.get(i).getSupportedGateway();
                        item.expiryDate = packageResponse.get(i).getPackageInfo().getPackages().get(j).getExpiryDate();
                        item.packListPrice = packageResponse.get(i).getPackageInfo().getPackages().get(j).getListPrice();
                        // Features are kept as a Gson JSON string rather than as objects.
                        item.featuresData = gson.toJson(packageResponse.get(i).getPackageInfo().getPackages().get(j).getFeatures());
                        mPackageList.add(item);
                    }
                }
            }
        }
        @Override
        public void onFailure(Error error) {
            // Returns without touching the UI when the activity is already finishing.
            if(WebViewActivity.this == null || WebViewActivity.this.isFinishing()){
                return;
            }
            showProgress(false);
            Toast.makeText(mWebView.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_layout);
        Bundle bundle=getIntent().getExtras();
        // Reset on each creation and set only when the launch extras carry the user-profiles flag.
        isFromUserProfiles = false;
        if(bundle!=null && bundle.containsKey(NavigationConstants.WEB_URL_FROM_USER_PROFILES)){
            isFromUserProfiles =bundle.getBoolean(NavigationConstants.WEB_URL_FROM_USER_PROFILES);
        }

        // Read with getSerializableExtra and cast to String, and compared right away, so the
        // launcher is expected to always supply this extra.
        load_fragment =(String)getIntent().getSerializableExtra(WebViewActivity.LOAD_FRAGMENT);
        // Account, who-is-watching and anonymous-user pages run without an action bar; every other
        // page gets a home-as-up arrow.
        if (load_fragment.equalsIgnoreCase(NavigationConstants.NAV_ACCOUNT) ||
            load_fragment.equalsIgnoreCase(NavigationConstants.NAV_WHOISWATCHING) ||
            load_fragment.equalsIgnoreCase(NavigationConstants.NAV_ANONYMOUS_USER)) {
            getSupportActionBar().hide();
        }
        else {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The back drawable is tinted white with SRC_ATOP so the arrow matches the white title
            // text set elsewhere.
            Drawable upArrow = getResources().getDrawable(R.drawable.back);
            upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);

        }
        if(OTTApplication.getInstance()!=null)
            displayLanguage = OTTApplication.getInstance().getUserDisplayLanguage();


        // setdisplayLanguage is static and cleared after the first locale switch, so only the
        // first matching onCreate applies a locale; "pot", "eng" and "fre" select the locale
        // setter, and any other value applies none.
        if(displayLanguage!=null) {
            if (displayLanguage.equalsIgnoreCase("pot")) {
                if(setdisplayLanguage) {
                    OTTApplication.setLocalePortuguese(WebViewActivity.this);
                    setdisplayLanguage = false;
                }
            } else if (displayLanguage.equalsIgnoreCase("eng")) {
                if(setdisplayLanguage) {
                    OTTApplication.setLocaleEnglish(WebViewActivity.this);
                    setdisplayLanguage = false;
                }
            } else if (displayLanguage.equalsIgnoreCase("fre")) {
                if(setdisplayLanguage) {
                    OTTApplication.setLocaleFrench(WebViewActivity.this);
                    setdisplayLanguage = false;
                }
            }
        }

        // A WEB_URL extra takes priority; without it getUrl picks a url from the app configuration
        // by load_fragment.
        if (getIntent().getExtras().getString(NavigationConstants.WEB_URL) != null) {
            url = getIntent().getExtras().getString(NavigationConstants.WEB_URL);
            // The language parameter and the action bar title are skipped for account and
            // who-is-watching pages, whose action bar may already be hidden.
            if (!load_fragment.equalsIgnoreCase(NavigationConstants.NAV_ACCOUNT) && !load_fragment.equalsIgnoreCase(NavigationConstants.NAV_WHOISWATCHING)) {
                if(ClientConfiguration.isSupportMultipleDisplayLanguages) {
                    // Appends the language without a broken query: "page?" becomes
                    // "page?lang=eng", "page?a=1" becomes "page?a=1&lang=eng", and "page" becomes
                    // "page?lang=eng".
                    if (url.endsWith("?")) {
                        url += "lang=" + displayLanguage.toLowerCase();
                    } else {
                        url += (url.contains("?") ? "&lang=" : "?lang=") + displayLanguage.toLowerCase();
                    }
                }
                // The supplied title is upper-cased and wrapped in an HTML font tag so the action
                // bar shows it in white.
                if (getIntent().getExtras().getString(NavigationConstants.TITLE) != null) {
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getIntent().getExtras().getString(NavigationConstants.TITLE).toUpperCase() + "</font>"));
                } else {
                    // Banner launches get an empty title; others fall back to the payment string.
                    getSupportActionBar().setTitle(load_fragment.equalsIgnoreCase("nav_from_banner") ? "" : getString(R.string.payment));
                }

            }
        } else {
            // getUrl also sets the action bar title as a side effect of choosing the url.
            url = getUrl();
            if(ClientConfiguration.isSupportMultipleDisplayLanguages) {
                if (url.endsWith("?")) {
                    url += "lang=" + displayLanguage.toLowerCase();
                } else {
                    url += (url.contains("?") ? "&lang=" : "?lang=") + displayLanguage.toLowerCase();
                }
            }
        }

        // Missing order id and gateway become "" so later equalsIgnoreCase and trim calls have a
        // value to work on.
        if (getIntent().getExtras().getString(NavigationConstants.ORDERID) != null)
            orderId = getIntent().getExtras().getString(NavigationConstants.ORDERID);
        else
            orderId = "";


        if (getIntent().getExtras().getString(NavigationConstants.PURCHASE_GATEWAY) != null)
            gateWay = getIntent().getExtras().getString(NavigationConstants.PURCHASE_GATEWAY);
        else
            gateWay = "";

        // Without a url there is nothing to show, so the activity toasts, returns -2 and stops
        // before the WebView is touched.
        if (url == null) {
            Toast.makeText(this, R.string.no_url, Toast.LENGTH_LONG).show();
            setResult(-2);
            finish();
            return;
        }

        // The cancel url is stored so shouldOverrideUrlLoading can spot a cancelled PayPal
        // payment.
        if(gateWay.equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_PAYPAL)) {
            if (getIntent().getExtras().getString(NavigationConstants.CANCELURL) != null) {
                paypal_redirection_cancel_url = getIntent().getExtras().getString(NavigationConstants.CANCELURL);
            }
            else
                paypal_redirection_cancel_url = "";
        }

        OttLog.error("WebViewActivity","url : " + url);
        CustomLog.d("WA WebURL","url : " + url);

        // A start url may already carry the redirect status, which seeds redirectionStatus before
        // any navigation.
        if ( Uri.parse ( url ) .getQueryParameter ( "redirectstatus" ) != null )
        {
            redirectionStatus = Uri.parse ( url ) .getQueryParameter ( "redirectstatus" );
        }

        mWebView = (WebView) findViewById(R.id.subscriptionWebView);
        // JavaScript and DOM storage are turned on because the hosted payment and account pages
        // rely on scripts and local storage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes the CleverTap bridge to page scripts under the name "CleverTap".
        mWebView.addJavascriptInterface(new CTWebInterface(CleverTapAPI.getDefaultInstance(this)), "CleverTap");
        mWebView.getSettings().setDomStorageEnabled(true);
        // The client receives the activity as its context; it casts that context back to Activity
        // when starting a purchase.
        mWebView.setWebViewClient(new CustomWebViewClient(this));

        WebView.setWebContentsDebuggingEnabled(false);
        // The billing view model is obtained from this activity and is used later to start,
        // acknowledge and consume purchases.
        billingViewModel = ViewModelProviders.of(this).get(BillingViewModel.class);

        mWebView.setWebChromeClient(new WebChromeClient() {
            // Replaces the page's alert with a native dialog that can't be dismissed without OK;
            // pressing OK confirms the JsResult, and returning true stops the WebView from showing
            // its own alert.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                new AlertDialog.Builder(WebViewActivity.this).setTitle(R.string.alert).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            };

            // On account and who-is-watching pages, reaching the site root means the web flow is
            // done, so the WebView is destroyed and the activity finishes with result 101.
            public void onProgressChanged( WebView view , int newProgress ) {
                super.onProgressChanged(view, newProgress);
                if (load_fragment.equalsIgnoreCase(NavigationConstants.NAV_ACCOUNT) || load_fragment.equalsIgnoreCase(NavigationConstants.NAV_WHOISWATCHING)) {
                    String siteUrl = "";
                    if (OttSDK.getInstance() != null) {
                        OttSDK ottSDK = OttSDK.getInstance();
                        Configs configs = ottSDK.getApplicationManager().getAppConfigurations();
                        if (configs != null &&  configs.getSiteURL() != null) {
                            siteUrl = configs.getSiteURL();
                            // The configured site url is made to match the current page's trailing
                            // slash: if the page url ends in "/", "host" becomes "host/";
                            // otherwise "host/" becomes "host".
                            if (view != null && view.getUrl() != null && view.getUrl().endsWith("/")) {
                                if (!siteUrl.endsWith("/")) {
                                    siteUrl += "/";
                                }
                            }else{
                                if (siteUrl.endsWith("/")) {
                                    siteUrl = siteUrl.subSequence(0, siteUrl.length() - 1).toString();

                                }
                            }
                        }
                    }
                    // url here is the activity's start url; for profile pages the expected end
                    // page is the site url followed by "/home".
                    if (url.contains("profiles")) {
                        siteUrl += "/home";
                    }
                    CustomLog.d("DEBUG", "siteUrl " + siteUrl);
                    CustomLog.d("DEBUG", "view.getUrl() " + view.getUrl());
                    if (view.getUrl() !=null && view.getUrl().equalsIgnoreCase(siteUrl)) {
                        mWebView.destroy();
                        setResult(101);
                        finish();
                    }
                }
            }

            // Handles a page's file input: the chooser result arrives later in onActivityResult
            // under request code 103.
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Any callback still waiting from an earlier chooser is completed with null first,
                // since the WebView expects each callback to be answered.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }

                mUploadMessage = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 103);

                return true;
            }

        });
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        if (url != null) {
            // The take-a-test page signs the user in by posting to the configured LMS entry url
            // instead of loading the url directly.
            if (load_fragment != null && load_fragment.equalsIgnoreCase(NavigationConstants.NAV_TAKE_A_TEST)) {
                OttSDK ottSdk = OttSDK.getInstance();
                if (ottSdk != null && ottSdk.getPreferenceManager().getLoggedUser() != null) {
                    User user = ottSdk.getPreferenceManager().getLoggedUser();
                    String loadUrl = "";
                    // When the entry url is not configured, loadUrl stays "" and only the form
                    // body is built.
                    if (ottSdk == null || ottSdk.getApplicationManager() == null || ottSdk.getApplicationManager().getAppConfigurations() == null || ottSdk.getApplicationManager().getAppConfigurations().getLmsEntryUrl() == null) {
                    } else {
                        loadUrl = ottSdk.getApplicationManager().getAppConfigurations().getLmsEntryUrl().trim();
                    }
                    String encodeUrl = "";
                    if (user != null && user.getAttributes() != null) {
                        User.Attributes attributes = user.getAttributes();
                        try {
                            // The form body carries URL-encoded LMS user name, password and the
                            // target url; String.valueOf turns a null attribute into the text
                            // "null" before encoding.
                            encodeUrl = "un=" + URLEncoder.encode(String.valueOf(attributes.getLms_user_name()), "UTF-8") + "&pd=" + URLEncoder.encode(String.valueOf(attributes.getLms_password()), "UTF-8") + "&url=" + URLEncoder.encode(url, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }


                    // A body is posted only when the credentials could be encoded; otherwise, and
                    // also when no user is logged in, the plain url is loaded.
                    if (encodeUrl.trim().length() > 0) {
                        mWebView.postUrl(loadUrl, encodeUrl.getBytes());
                    } else {
                        mWebView.loadUrl(url);
                    }
                } else {
                    mWebView.loadUrl(url);
                }
            } else {
                // Any url containing "pdf" is opened through a hosted document viewer with the
                // original url appended as its url parameter.
                if (url.contains("pdf")) {
                    mWebView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + url);
                } else {
                    mWebView.loadUrl(url);
                }
            }
        }
        // Started last so that package data is ready by the time a page asks for an in-app
        // purchase.
        getPackages();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops order status polling first so the Runnable can't run against a destroyed WebView.
        handler.removeCallbacks(transactionAction);

        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }

    }

    /**
     * Chooses a configured page url by load_fragment and sets the matching action bar title;
     * returns null when the SDK or its configuration is missing, which onCreate then handles.
     */
    private String getUrl() {
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null) {
            Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            // Each case returns "" when its config value is null, so a known page with no
            // configured url loads an empty url rather than ending the activity.
            switch (load_fragment) {
                case "nav_from_hamburger_terms":
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.terms) + "</font>"));
                    return configs != null && configs.getTermsConditionsPageUrl() != null ? configs.getTermsConditionsPageUrl() : "";
                case "nav_from_hamburger_faq":
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.faqs) + "</font>"));
                    return configs != null && configs.getFaqPageUrl() != null ? configs.getFaqPageUrl() : "";
                case "nav_roku_store":
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Roku</font>"));
                    return "https://my.roku.com/account/add?channel=sampletv";
                case "nav_amazon_store":
                    getSupportActionBar().setTitle("Amazon");
                    return "https://www.amazon.com/Sample-TV/dp/B000000000/ref=sr_1_1?keywords=SampleTV&qid=1564137654&s=gateway&sr=8-1";
                case "nav_privacy_policy":
                case "nav_from_hamburger_privacy":
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.privacypolicy) + "</font>"));
                    CustomLog.e("Privacy Policy : ", configs.getPrivacyPolicyPageUrl());
                    return configs.getPrivacyPolicyPageUrl() != null ? configs.getPrivacyPolicyPageUrl() : "";
                case "nav_privacy_terms":
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.privacyandterms) + "</font>"));
                    return configs != null && configs.getTermsConditionsPageUrl() != null ? configs.getTermsConditionsPageUrl() : "";
                case "nav_compliance_report":
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.compliance_report) + "</font>"));
                    return configs != null && configs.getComplianceReport() != null ? configs.getComplianceReport() : "";
                case "nav_aboutus":
                // The take-a-test entry shares the about-us url and title; the LMS sign-in in
                // onCreate is applied on top of it.
                case "nav_take_a_test":
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.about_us) + "</font>"));
                    return configs != null && configs.getAboutUsPageUrl() != null ? configs.getAboutUsPageUrl() : "";
                case "nav_contact_us":
                case "nav_from_hamburger_contactus":
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.contact_us) + "</font>"));
                    return configs != null && configs.getContactUsPageUrl() != null ? configs.getContactUsPageUrl() : "";
                case "nav_grievance_redressal":
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.grievance_redressal) + "</font>"));
                    return configs != null && configs.getGrievanceRedressalUrl() != null ? configs.getGrievanceRedressalUrl() : "";
                case "nav_faq":
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.faqs) + "</font>"));
                    return configs != null && configs.getFaqPageUrl() != null ? configs.getFaqPageUrl() : "";
                case "nav_help":
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.help) + "</font>"));
                    return configs != null && configs.getHelpPageUrl() != null ? configs.getHelpPageUrl() : "";
                // Unknown values fall back to the WEB_URL extra, or null when there is none.
                default:
                    if (getIntent().getExtras().getString(NavigationConstants.WEB_URL) != null) {
                        return getIntent().getExtras().getString(NavigationConstants.WEB_URL);
                    }
                    return null;
            }
        }
        return null;
    }

    private String getUpdatedHelpUrl(String helpUrl) {
        String helpUrlTemplate = helpUrl;
        if (helpUrl != null && helpUrl.contains("{{authToken}}") && OttSDK.getInstance() != null
                && OttSDK.getInstance().getPreferenceManager() != null
                && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
            User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
            helpUrl = helpUrl.replace("{{authToken}}", user.getAuthToken() != null ? user.getAuthToken() : "");
            if (helpUrl.contains("{{externalUserId}}")) {
                helpUrl = helpUrl.replace("{{externalUserId}}", user.getExternalUserId() != null ? "" + user.getExternalUserId() : "");
            }
            if (helpUrl.contains("{{mobileNo}}")) {
                String mobileNumber = user.getPhoneNumber();
                // keep only the last 10 digits of longer numbers
                helpUrl = helpUrl.replace("{{mobileNo}}", mobileNumber != null
                        ? (mobileNumber.trim().length() > 10 ? mobileNumber.substring(mobileNumber.length() - 10) : mobileNumber)
                        : "");
            }
        }
        OttLog.error("webviewactivity", " help page : " + helpUrlTemplate);
        return helpUrl;
    }


    /**
     * Shows the success fragment for a gateway payment, replacing the frame content; with
     * addToBackStack the user can return to the previous content.
     */
    private void gotoSuccessPage(boolean addToBackStack, String transactionId, String successMessage, String message2, boolean getSuccessMessageFromGA) {
        Bundle args = new Bundle();
        args.putBoolean("IS_PAYMENT_SUCCESS",getSuccessMessageFromGA);
        args.putString(NavigationConstants.NAV_FROM, NavigationConstants.NAV_FROM_HOME);
        // Blank ids and messages are normalised here: an empty first message falls back to the
        // payment-success string, and empty second messages and ids become "".
        args.putString("PAYMENT_TRANSACTION_ID", transactionId.trim().length() > 0 ? transactionId : "");
        args.putString("PAYMENT_SUCCESS_MESSAGE1", successMessage.trim().length() > 0 ? successMessage.trim() : getResources().getString(R.string.payment_success));
        args.putString("PAYMENT_SUCCESS_MESSAGE2", message2.trim().length() > 0 ? message2.trim() : "");
        args.putString("PAYMENT_SUCCESS_MESSAGE3", "Transaction ID : "+transactionId);
        PaymentSuccessFragment paymentSuccessFragment = new PaymentSuccessFragment();
        paymentSuccessFragment.setArguments(args);
        if(getSupportFragmentManager() != null) {
            // commitAllowingStateLoss lets the fragment change go through even when the activity
            // state has already been saved, since this can run from an async status callback.
            if (addToBackStack)
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, paymentSuccessFragment, "paymentSuccess").addToBackStack("paymentSuccess").commitAllowingStateLoss();
            else
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, paymentSuccessFragment, "paymentSuccess").commitAllowingStateLoss();
        }
    }


    /**
     * Shows the result fragment after an in-app purchase; empty messages fall back to fixed
     * English texts chosen by success or failure.
     */
    private void launchsuccesspage(boolean result) {

        Bundle args = new Bundle();
        if (result) {

            args.putBoolean("IS_PAYMENT_SUCCESS",true);
            args.putString("PAYMENT_SUCCESS_MESSAGE1","".equals(messag1) ? "Success" :messag1);
            args.putString("PAYMENT_SUCCESS_MESSAGE2", "".equals(messag2) ? "" : messag2);
            // Only a successful result shows the transaction id line.
            args.putString("PAYMENT_SUCCESS_MESSAGE3", "Transaction ID : "+orderId);
        } else {
            args.putBoolean("IS_PAYMENT_SUCCESS",false);
            args.putString("PAYMENT_SUCCESS_MESSAGE1","".equals(messag1) ? "Your payment is unsuccessful" :messag1);
            args.putString("PAYMENT_SUCCESS_MESSAGE2", "".equals(messag2) ? "Please try again" : messag2);
        }
        args.putString("PAYMENT_TRANSACTION_ID", orderId.trim().length() > 0 ? orderId : "");
        args.putString(NavigationConstants.NAV_FROM, NavigationConstants.NAV_FROM_HOME);

        PaymentSuccessFragment paymentSuccessFragment = new PaymentSuccessFragment();
        paymentSuccessFragment.setArguments(args);
        // Adds the fragment over the current frame and pushes it on the back stack as "home".
        getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, paymentSuccessFragment, "paymentSuccess").addToBackStack("home").commitAllowingStateLoss();
    }

    /**
     * Static, so once cleared by onCreate no later instance in the same process switches the
     * locale again.
     */
    static boolean setdisplayLanguage = true;

    /**
     * Completes the file chooser started in onShowFileChooser; other request codes pass straight
     * to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 103) {
            // A cancelled pick or an empty result returns early and keeps the callback, which the
            // next chooser call completes with null.
            if (null == mUploadMessage || data == null || resultCode != RESULT_OK)
                return;
            Uri result = null;
            String test = data.getDataString();

            // A picked file is delivered as a one-element Uri array; a result without a data
            // string delivers null.
            if (test != null) {
                result = Uri.parse(test);
                mUploadMessage.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessage.onReceiveValue(null);
            }

            // Cleared so the same callback is not answered twice.
            mUploadMessage = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Decides the result code and whether to close, depending on load_fragment; WebView history is
     * used first where the page type allows it.
     */
    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }
        // On the account page, back walks WebView history; historyUrl remembers the page that the
        // previous back press went to.
        if (load_fragment.equalsIgnoreCase(NavigationConstants.NAV_ACCOUNT)) {
            if (mWebView != null && mWebView.canGoBack()) {

                WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                if (mWebBackForwardList != null) {
                    for (int i = 0; i < mWebBackForwardList.getSize(); i++) {

                    }
                    if (mWebBackForwardList.getCurrentIndex() > 0) {
                        // If the entry behind the current one is the same page the last back press
                        // targeted, the history is treated as exhausted and the activity closes
                        // with 101; for example, pages A, B, C and a back press record B, and a
                        // later press that again finds B behind the current page closes the
                        // screen.
                        if (historyUrl.trim().length() > 0 && historyUrl.equalsIgnoreCase(mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl())) {
                            //stack end hence close the page
                            setResult(101);
                            hideProgressBar();
                            finish();
                            super.onBackPressed();
                            return;
                        } else {
                            historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                        }

                    }
                }
                // Otherwise the WebView goes back one page and the activity stays open.
                mWebView.goBack();
                return;
            }else{
                // With no page history, sets result 101 and continues to the shared finishing
                // steps at the end of the method.
                setResult(101);
            }
        } else if (load_fragment.equalsIgnoreCase(NavigationConstants.NAV_HELP)) {
            // The help page walks WebView history and only closes once there is nothing to go back
            // to.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return;
            }

        } else if (load_fragment.equalsIgnoreCase(NavigationConstants.NAV_WHOISWATCHING)) {
            // Who-is-watching always closes on back with result -2, ignoring page history.
            setResult(-2);
            hideProgressBar();
            finish();
            super.onBackPressed();
            return;
        }else if (load_fragment.equalsIgnoreCase(NavigationConstants.NAV_INTERNAL_BROWSER)) {
            // The internal browser closes on back with result 35.
            setResult(35);
            hideProgressBar();
            finish();
            super.onBackPressed();
            return;
        }else if (load_fragment.equalsIgnoreCase(NavigationConstants.NAV_ANONYMOUS_USER)) {
            // The anonymous-user page walks history first and closes with result 36 when there is
            // none.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return;
            }
            setResult(36);
            hideProgressBar();
            finish();
            super.onBackPressed();
            return;
        }

        // Shared finishing path for payment and other pages.
        hideProgressBar();
        // PayPal flows close without setting a result here; their results are set by the PayPal
        // branch of shouldOverrideUrlLoading.
        if(gateWay != null && gateWay.equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_PAYPAL)){
            finish();
            super.onBackPressed();
            return;
        }
        // The order id is returned on the launch intent, which is also the result data.
        getIntent().putExtra(NavigationConstants.ORDERID,orderId);
        // "final" (from a redirect or status page) and "-1" (no status seen and no load error)
        // give RESULT_OK; any other status, such as "0" after a load error, gives -2.
        if(redirectionStatus.equalsIgnoreCase("final") || redirectionStatus.equalsIgnoreCase("-1")) {
            setResult(RESULT_OK, getIntent());
         } else{
            setResult(-2, getIntent());
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty body, so calls to setTitle(String) on this activity change nothing; titles are set on
     * the support action bar directly.
     */
    @Override
    public void setTitle(String s) {

    }

    /**
     * WebViewClient that routes navigations, builds session-token urls for the site's sso page,
     * and drives the page-load progress dialog.
     */
    private class CustomWebViewClient extends WebViewClient {
        private Context mContext;

        public CustomWebViewClient(Context context) {
            mContext = context;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            OttLog.error(TAG, "onReceivedHttpError" + errorResponse);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            // Calls super, whose default implementation forwards main-frame errors to the older
            // onReceivedError overload below, which closes the page.
            super.onReceivedError(webView, request, error);
            OttLog.error(TAG, "onReceivedError" + error);
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            OttLog.error(TAG, "shouldInterceptRequest : url " + request);
            return super.shouldInterceptRequest(webView, request);
        }


        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Logs and then defers to the default handling, which cancels the load.
            OttLog.error(TAG, "onReceivedSslError" + error);
            super.onReceivedSslError(view, handler, error);
        }


        /**
         * Picks up a "redirectstatus" query parameter from any navigation; a "final" status closes
         * the screen through onBackPressed, which then returns RESULT_OK.
         */
        private boolean handleUri(final Uri uri, String urlString) {
            final String host = uri.getHost();
            final String scheme = uri.getScheme();

            if ( uri.getQueryParameter ( "redirectstatus" ) != null )
            {
                redirectionStatus = uri.getQueryParameter ( "redirectstatus" );
            }

            // A status other than "final" returns false, so shouldOverrideUrlLoading continues
            // with its other checks.
            if(redirectionStatus.equalsIgnoreCase("final")) {
                onBackPressed();
                return true;

            }
            return false;
        }

        /**
         * Builds the site's sso manage url that opens account settings in the current session;
         * returns null when the SDK or its preference manager is missing.
         */
        private String getAccountSettingsUrl() {
            String accountSettings = "";
            String siteUrl = "";
            if (OttSDK.getInstance() != null) {
                OttSDK ottSDK = OttSDK.getInstance();
                Configs configs = ottSDK.getApplicationManager().getAppConfigurations();
                if (configs != null &&  configs.getSiteURL() != null) {
                    siteUrl = configs.getSiteURL();
                }
            }
            if (WebViewActivity.this != null && OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
                PreferenceManager preferenceManager = OttSDK.getInstance().getPreferenceManager();
                String sessionId = "";
                if (preferenceManager.getSessionId() != null) {
                    sessionId = preferenceManager.getSessionId();
                }
                String bi = "";
                if (preferenceManager.getDeviceUniqueId() != null) {
                    bi = preferenceManager.getDeviceUniqueId();
                }
                int ci = preferenceManager.getYuppDeviceId();
                //siteurl string to encode
                String siteurlStringtoEncode = "bi===" + bi + "&&&" + "si===" + sessionId + "&&&" + "ci===" + ci;
                siteurlStringtoEncode = siteurlStringtoEncode + "&&&redirect===settings" ;
                byte[] data = siteurlStringtoEncode.getBytes();
                // The token is Base64 without line breaks and then URL-encoded, because standard
                // Base64 may contain "+", "/" and "=", which have meaning in a query string.
                String base64_utString = Base64.encodeToString(data, Base64.NO_WRAP);
                try {
                    base64_utString = URLEncoder.encode(base64_utString, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The separator slash is added only when the site url lacks one, so "host" and
                // "host/" both give "host/sso/manage?ut=...".
                if (siteUrl.endsWith("/")) {
                    accountSettings = siteUrl + "sso/manage?ut=" + base64_utString;
                } else {
                    accountSettings = siteUrl + "/sso/manage?ut=" + base64_utString;
                }
                Log.d("DEBUG", "siteurl " + accountSettings);
                return accountSettings;
            }
            return null;
        }

        /**
         * Opens a site path outside the app in a signed-in state by building an sso token with the
         * path as its redirect and starting the external browser; a null path does nothing.
         */
        public void handleExternalBrowser(String redirectionUrl) {
            if (redirectionUrl == null) {
                return;
            }
            String siteUrl = "";
            if (OttSDK.getInstance() != null) {
                OttSDK ottSDK = OttSDK.getInstance();
                Configs configs = ottSDK.getApplicationManager().getAppConfigurations();
                if (configs != null &&  configs.getSiteURL() != null) {
                    siteUrl = configs.getSiteURL();
                }
            }
            if (WebViewActivity.this != null) {

                if (WebViewActivity.this != null && OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
                    PreferenceManager preferenceManager = OttSDK.getInstance().getPreferenceManager();
                    String sessionId = "";
                    if (preferenceManager.getSessionId() != null) {
                        sessionId = preferenceManager.getSessionId();
                    }

                    String bi = "";
                    if (preferenceManager.getDeviceUniqueId() != null) {
                        bi = preferenceManager.getDeviceUniqueId();
                    }

                    int ci = preferenceManager.getYuppDeviceId();
                    //siteurl string to encode
                    String siteurlStringtoEncode = "bi===" + bi + "&&&" + "si===" + sessionId + "&&&" + "ci===" + ci;
                    // The token also asks for theme "w" and, when several display languages are
                    // supported, the current language.
                    siteurlStringtoEncode = siteurlStringtoEncode + "&&&theme===w";
                    if(ClientConfiguration.isSupportMultipleDisplayLanguages)
                        siteurlStringtoEncode = siteurlStringtoEncode + "&&&lang===" + displayLanguage.toLowerCase();
                    long validityTimeStamp = System.currentTimeMillis();

                    // The validity timestamp is the current time in milliseconds plus the
                    // configured seconds times 1000; for example "120" gives now plus 120000.
                    if (OttSDK.getInstance() != null && OttSDK.getInstance().getApplicationManager() != null &&
                            OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null &&
                            OttSDK.getInstance().getApplicationManager().getAppConfigurations().getExternalBrowserValidityTimeInSec() != null &&
                            OttSDK.getInstance().getApplicationManager().getAppConfigurations().getExternalBrowserValidityTimeInSec().length() > 0) {
                        validityTimeStamp += (Long.parseLong(OttSDK.getInstance().getApplicationManager().getAppConfigurations().getExternalBrowserValidityTimeInSec())*1000);
                    }

                    // An empty path adds neither a redirect nor a validity field to the token.
                    if (redirectionUrl.trim().length() > 0) {
                        siteurlStringtoEncode = siteurlStringtoEncode + "&&&redirect===" + redirectionUrl + "&&&validity===" + validityTimeStamp;
                    }
                    byte[] data = siteurlStringtoEncode.getBytes();
                    String base64_utString = Base64.encodeToString(data, Base64.NO_WRAP);
                    try {
                        base64_utString = URLEncoder.encode(base64_utString, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (siteUrl.endsWith("/")) {
                        siteUrl = siteUrl + "sso/manage?ut=" + base64_utString;
                    } else {
                        siteUrl = siteUrl + "/sso/manage?ut=" + base64_utString;
                    }

                    launchExternalBrowser(siteUrl);
                    Log.d("DEBUG", "siteurl " + siteUrl);


                } else {
                    // Without the SDK preference manager no token can be built, so an
                    // unknown-error toast is shown instead.
                    Toast.makeText(WebViewActivity.this, mContext.getResources().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Hands the url to any app that handles ACTION_VIEW for it, normally a browser.
         */
        public void launchExternalBrowser(String redirectionUrl) {
            Intent browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectionUrl));
            startActivity(browserintent);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
           OttLog.error(TAG,"override url :  "+ url);
            String siteUrl = "";
            if (url == null) {
                return false;
            }

            final Uri uri = Uri.parse ( url );
            // The redirect status check runs first, so a "final" status closes the screen before
            // any other rule is applied.
            if (handleUri(uri, url)) {
                return true;
            }

            // A "_gid" query parameter asks for an in-app purchase; "_upgrade" and
            // "oldPurchaseToken" are passed on for plan changes and default to "".
            if(uri != null && !TextUtils.isEmpty(uri.getQueryParameter("_gid"))){
                String gId = uri.getQueryParameter("_gid");
                String subscription_type = !TextUtils.isEmpty(uri.getQueryParameter("_upgrade"))? uri.getQueryParameter("_upgrade"):"";
                String oldPurchaseToken = !TextUtils.isEmpty(uri.getQueryParameter("oldPurchaseToken"))? uri.getQueryParameter("oldPurchaseToken"):"";

                Log.d("OverrideUrlLoading::","gid:: "+gId+ "subscription_type::"+subscription_type+"oldPurchaseToken::"+oldPurchaseToken);

                // The loop doesn't stop at the first match, so every package whose in-app code
                // equals the trimmed "_gid" (ignoring case) starts a purchase with its own list
                // index.
                for (int pack_id = 0; pack_id < mPackageList.size(); pack_id++) {
                    PaymentsFragment.PurchaseItem testpackage = mPackageList.get(pack_id);
                    Log.d(TAG,"shouldOverrideUrlLoading testpackage: " + (testpackage.packItem != null && testpackage.packItem.getParameters() != null ? testpackage.packItem.getParameters().getGoogleInAppPackageCode() : null));
                    if(testpackage.packItem != null && testpackage.packItem.getParameters()!= null&& testpackage.packItem.getParameters().getGoogleInAppPackageCode() != null && testpackage.packItem.getParameters().getGoogleInAppPackageCode().equalsIgnoreCase(gId.trim())) {

                        mSelectedPackItem = testpackage.packItem;
                        packaName = testpackage.packTitle;
                        // Switching the gateway to in-app makes the later order status callbacks
                        // acknowledge or consume the purchase instead of showing the gateway
                        // success page.
                        gateWay = NavigationConstants.PAYMENT_TYPE_INAPP;
                        // fetchSku and fetchSkuType read mSelectedPackItem, so it is assigned just
                        // before this call; the billing result comes back through verifyPayment.
                        billingViewModel.makePurchase((Activity) mContext, WebViewActivity.this, fetchSku(), fetchSkuType(), pack_id,subscription_type,oldPurchaseToken);
                    }
                }

                // The purchase url is never loaded, whether or not a package matched.
                return true;
            }

            // An "/openlink" url with "redirect=" opens its target outside the WebView; without
            // "redirect=" the later checks continue.
            if (url.contains ( "/openlink" ) ) {
                if ( url.contains ( "redirect=" ) ) {
                    // The 9 characters of "redirect=" are skipped, so "openlink?redirect=plans"
                    // yields "plans"; a value containing "http" opens directly, and any other
                    // value is treated as a site path and wrapped in an sso token.
                    String redirectValueString = url.substring ( url.indexOf ( "redirect=" ) + 9 );
                    if ( redirectValueString.contains ( "http" ) || redirectValueString.contains ( "https" ) ) {
                        CustomLog.e ( "redirectValue", "value : "+redirectValueString );

                        launchExternalBrowser ( redirectValueString );
                    } else {
                        handleExternalBrowser ( redirectValueString );
                    }
                    return true;
                }

            } else if ( url.contains ( "delete-account" ) ) {
                // Leaving through the delete-account page closes the screen with result 111.
                setResult(111);
                finish();
                return true;
            }

            // Urls containing "pdf" are loaded here directly in the same WebView.
            if(url.contains ( "pdf" )){
                view.loadUrl(url);
                return true;

            }

            // PayPal returns to the app through query parameters; a paymentId is checked first,
            // then a bare token, and then the cancel url.
            if(gateWay!=null && gateWay.equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_PAYPAL)) {
                if(uri.getQueryParameter("paymentId") != null){
                    // Payment id, payer id and token are put on the launch intent, marked
                    // "VERIFIED", and returned with result 99.
                    getIntent().putExtra(NavigationConstants.PAYMENTID,uri.getQueryParameter("paymentId"));
                    getIntent().putExtra(NavigationConstants.PAYERID,uri.getQueryParameter("PayerID"));
                    getIntent().putExtra(NavigationConstants.TOKEN,uri.getQueryParameter("token"));
                    getIntent().putExtra(NavigationConstants.STATUS,"VERIFIED");
                    setResult(99, getIntent());
                    finish();
                    return true;
                } else if(uri.getQueryParameter("token") != null){
                    // With only a token, it is returned both as payment id and as token.
                    getIntent().putExtra(NavigationConstants.PAYMENTID,uri.getQueryParameter("token"));
                    getIntent().putExtra(NavigationConstants.TOKEN,uri.getQueryParameter("token"));
                    getIntent().putExtra(NavigationConstants.STATUS,"VERIFIED");
                    setResult(99, getIntent());
                    finish();
                    return true;
                }else if (paypal_redirection_cancel_url != null && paypal_redirection_cancel_url.length() > 10 &&  url.contains(paypal_redirection_cancel_url)) {
                    getIntent().putExtra(NavigationConstants.STATUS,"FAILED");
                    setResult(99, getIntent());
                    finish();
                    return true;
                }
            }

            // Account, who-is-watching and anonymous-user pages react to the site's own sign-in,
            // plans, settings and root urls.
            if(load_fragment.equalsIgnoreCase(NavigationConstants.NAV_ACCOUNT) || load_fragment.equalsIgnoreCase(NavigationConstants.NAV_WHOISWATCHING) || load_fragment.equalsIgnoreCase(NavigationConstants.NAV_ANONYMOUS_USER)) {
                if (OttSDK.getInstance() != null) {
                    OttSDK ottSDK = OttSDK.getInstance();
                    Configs configs = ottSDK.getApplicationManager().getAppConfigurations();
                    if (configs != null && configs.getSiteURL() != null) {
                        siteUrl = configs.getSiteURL();
                        if (siteUrl != null && siteUrl.trim().length() > 0) {
                            // The site url is given a trailing slash so "host" and "host/" both
                            // give "host/signin" for the comparison below.
                            if (!siteUrl.endsWith("/")) {
                                siteUrl = siteUrl + "/";
                            }
                            String siteUrlFlexiSignin = configs.getFlexiSigninUrl();
                            if (siteUrlFlexiSignin == null || siteUrlFlexiSignin.trim().length() == 0) {
                                siteUrlFlexiSignin = "flexisignin NA";
                            }
                            String siteUrlFlexiPlanRedirection = "";
                            if (configs.getFlexiPlanRedirectionUrl() != null) {
                                siteUrlFlexiPlanRedirection = configs.getFlexiPlanRedirectionUrl();
                            }
                            // Any url containing "signin" counts as sign-in, so the two exact
                            // comparisons only add the configured flexi sign-in url.
                            if (url.equalsIgnoreCase(siteUrl + "signin") || (url.equalsIgnoreCase(siteUrlFlexiSignin)) || url.contains("signin")) {
                                OttLog.error ( "DEBUG", " redirection url :" + siteUrl + "signin");
                                mWebView.destroy();
                                Intent intent = getIntent();
                                // The result intent tells the caller the user came from
                                // subscribing and passes the flexi plan redirect url when one is
                                // configured.
                                intent.putExtra(NavigationConstants.NAV_FROM_SUBSCRIBE, true);
                                if (siteUrlFlexiPlanRedirection != null && !siteUrlFlexiPlanRedirection.trim().isEmpty()) {
                                    CustomLog.e("redirectionalUrl", " 1 : " + siteUrlFlexiPlanRedirection);
                                    CustomLog.e("redirectionalUrl", " 2 : " + url);
                                    intent.putExtra(NavigationConstants.NAV_PLAN_URL, siteUrlFlexiPlanRedirection);
                                }

                               // The page's "pd" query parameter is returned too; it is null when
                               // the url has none.
                               String pdValue = Uri.parse(url).getQueryParameter("pd");
                                intent.putExtra(NavigationConstants.PD_VALUE, pdValue);
                                setResult(34, intent);
                                finish();

                                return true;
                            } else if (url.contains("/OTTPlans")) {
                                view.loadUrl(getWebviewPlansPage(url));
                                return false;
                            } else if (url.contains("/user/settings")) {
                                String accountSettingsUrl = getAccountSettingsUrl();
                                if (accountSettingsUrl != null && accountSettingsUrl.trim().length() > 0) {
                                    view.loadUrl(accountSettingsUrl);
                                }
                                return false;
                            } else if ( url.contains ( "/openlink" ) ) {
                                if ( url.contains ( "redirect=" ) ) {
                                    String redirectValueString = url.substring ( url.indexOf ( "redirect=" ) + 9 );
                                    if ( redirectValueString.contains ( "http" ) || redirectValueString.contains ( "https" ) ) {
                                        CustomLog.e ( "redirectValue", "value : "+redirectValueString );

                                        launchExternalBrowser ( redirectValueString );
                                    } else {
                                        handleExternalBrowser ( redirectValueString );
                                    }
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }
                    }
                }
                // Reaching the site root ends these flows: who-is-watching goes through
                // onBackPressed (result -2), anonymous users get 36 and the account page 101.
                if (url.equalsIgnoreCase(siteUrl)) {
                    if (load_fragment.equalsIgnoreCase(NavigationConstants.NAV_WHOISWATCHING)) {
                        onBackPressed();
                        return true;
                    } else if (load_fragment.equalsIgnoreCase(NavigationConstants.NAV_ANONYMOUS_USER)) {
                        setResult(36);
                        hideProgressBar();
                    } else {
                        setResult(101);
                    }
                    finish();
                    return true;
                }
            }

            // Phone links open the dialer; with no dialer installed, false lets the WebView try to
            // load the url itself.
            if (url.startsWith("tel:")) {
                Intent intent;
                try {
                intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                return true;
                } catch (ActivityNotFoundException ane) {
                    return false;
                }
            }

            // Mail links are handed to a mail app in the same way as phone links.
            if (url.startsWith("mailto:")) {
                Intent intent;
                try {
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
                } catch (ActivityNotFoundException ane) {
                    return false;
                }
            }

            // The status page marks the flow "final", so onBackPressed returns RESULT_OK.
            if(url.contains("/status.html")){
                redirectionStatus="final";
                onBackPressed();
                return true;
            }

            // For every other page type, the site's sign-in, plans, settings and open-link urls
            // are handled here.
            if (OttSDK.getInstance() != null) {
                OttSDK ottSDK = OttSDK.getInstance();
                Configs configs = ottSDK.getApplicationManager().getAppConfigurations();
                if (configs != null && configs.getSiteURL() != null) {
                    siteUrl = configs.getSiteURL();
                    if (siteUrl != null && siteUrl.trim().length() > 0) {
                        if(!siteUrl.endsWith("/")){
                            siteUrl = siteUrl+ "/";
                        }
                        OttLog.error("DEBUG", " redirection url :" + siteUrl + "signin");
                        String siteUrlFlexiSignin = configs.getFlexiSigninUrl();
                        if (siteUrlFlexiSignin == null || siteUrlFlexiSignin.trim().length() == 0) {
                            siteUrlFlexiSignin = "flexisignin NA";
                        }
                        // The configured site url is compared both with the slash added above and
                        // as configured, so "host" matches "host/signin", and "host" itself also
                        // matches.
                        if (url.equalsIgnoreCase(siteUrl + "signin") || url.equalsIgnoreCase(siteUrlFlexiSignin) || (url.equalsIgnoreCase(configs.getSiteURL()))) {
                            mWebView.destroy();
                            setResult(34);
                            finish();

                            return true;
                        } else if (url.contains("/OTTPlans")) {

                            view.loadUrl(getWebviewPlansPage(url));
                            return false;
                        } else if (url.contains("/user/settings")) {
                            String accountSettingsUrl = getAccountSettingsUrl();
                            if (accountSettingsUrl != null && accountSettingsUrl.trim().length() > 0) {
                                view.loadUrl(accountSettingsUrl);
                            }
                            return false;
                        } else if ( url.contains ( "/openlink" ) ) {
                            if ( url.contains ( "redirect=" ) ) {
                                String redirectValueString = url.substring ( url.indexOf ( "redirect=" ) + 9 );
                                if ( redirectValueString.contains ( "http" ) || redirectValueString.contains ( "https" ) ) {
                                    CustomLog.e ( "redirectValue", "value : "+redirectValueString );
                                    launchExternalBrowser ( redirectValueString );
                                } else {
                                    handleExternalBrowser ( redirectValueString );
                                }
                                return true;
                            } else {
                                // Here an "/openlink" url without a redirect closes the screen
                                // with result 34.
                                mWebView.destroy();
                                setResult(34);
                                finish();
                                return true;
                            }
                        }

                    }
                }
            }
            // Anything not matched above is loaded by the WebView.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the page progress dialog, which is separate from the dialog used for SDK
            // calls.
            showProgressBar();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgressBar();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            OttLog.error(TAG, "onReceived Error : code  " + errorCode + " description : " + description);
            OttLog.error(TAG, "onReceived Error : failedurl : " + failingUrl);
            // Moving "-1" to "0" makes onBackPressed return -2 rather than RESULT_OK, while a
            // status already set by a redirect is left alone.
            if(redirectionStatus.equalsIgnoreCase("-1")) {
                redirectionStatus = "0";
            }

            onBackPressed();

        }
    }

    boolean isFromUserProfiles = false;

    /**
     * One asynchronous status check for an order; the callbacks update isTransactionDone, which
     * decides whether transactionAction keeps polling.
     */
    private void getOrderStatus(final String orderId) {
        showProgress(true);
        OttSDK.getInstance().getPaymentManager()
                .getOrderStatus(orderId, new PaymentManager.PaymentCallback<OrderStatusResponse>() {

                    @Override
                    public void onFailure(Error error) {
                        if(WebViewActivity.this == null){
                            return;
                        }
                        showProgress(false);
                        // A failed request marks the transaction done, so the next poll stops
                        // instead of asking again.
                        isTransactionDone = true;
                        Toast.makeText(WebViewActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                        if(WebViewActivity.this == null) {
                            isTransactionDone = true;
                            showProgress(false);
                            handler.removeCallbacks(transactionAction);
                            return;
                        }
                    }

                    @Override
                    public void onSuccess(OrderStatusResponse orderStatusResponse) {
                        if(WebViewActivity.this == null || mWebView == null) {
                            isTransactionDone = true;
                            showProgress(false);
                            handler.removeCallbacks(transactionAction);
                            return;
                        }
                        // The status is upper-cased so "s", "f" and "p" are handled like "S", "F"
                        // and "P"; any other value leaves isTransactionDone unchanged and polling
                        // goes on.
                        String status = orderStatusResponse.getStatus();
                        status=status.toUpperCase();

                        switch (status) {
                            // "S" ends polling and stores the success messages, which
                            // launchsuccesspage reads later.
                            case "S":
                                isTransactionDone = true;
                                showProgress(false);
                                handler.removeCallbacks(transactionAction);
                                if (orderStatusResponse.getTargetParams() != null) {
                                    messag1 = orderStatusResponse.getTargetParams().getMsg1() != null ? orderStatusResponse.getTargetParams().getMsg1() : "";
                                    messag2 = orderStatusResponse.getTargetParams().getMsg2() != null ? orderStatusResponse.getTargetParams().getMsg2() : "";
                                }
                                // In-app purchases are finished in the billing view model:
                                // subscriptions and non-consumables are acknowledged, everything
                                // else is consumed; other gateways show the success page.
                                if (gateWay !=null && gateWay.equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_INAPP)) {
                                    String sku = fetchSkuType();
                                    if (sku.equalsIgnoreCase(InAppType.SUBSCRIPTION.getValue()) || sku.equalsIgnoreCase(InAppType.NONCONSUMABLE.getValue()))
                                        billingViewModel.acknowledgeNonConsumablePurchases(true,sku);
                                    else
                                        billingViewModel.consumePurchases(true);
                                }else
                                    gotoSuccessPage(false, orderId, messag1, messag2,true);
                                break;
                            // "F" ends polling; in-app purchases are finished with a false result,
                            // and other gateways toast the server message.
                            case "F":
                                showProgress(false);
                                isTransactionDone = true;
                                if (handler != null) {
                                    handler.removeCallbacks(transactionAction);
                                }
                                if (gateWay !=null && gateWay.equalsIgnoreCase(NavigationConstants.PAYMENT_TYPE_INAPP)) {
                                    String sku = fetchSkuType();
                                    if (sku.equalsIgnoreCase(InAppType.SUBSCRIPTION.getValue()) || sku.equalsIgnoreCase(InAppType.NONCONSUMABLE.getValue()))
                                        billingViewModel.acknowledgeNonConsumablePurchases(false,sku);
                                    else
                                        billingViewModel.consumePurchases(false);
                                }else
                                    Toast.makeText(mWebView.getContext(), orderStatusResponse.getMessage(), Toast.LENGTH_LONG).show();
                                break;

                            // "P" means pending; polling continues and the toast asks the user not
                            // to press back.
                            case "P":
                                isTransactionDone = false;
                                Toast.makeText(mWebView.getContext(), orderStatusResponse.getMessage() + " . " + mWebView.getContext().getResources().getString(R.string.donotpressback), Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                });

    }

    /**
     * Polling step: while the transaction is open and under the timeout, it requests a status and
     * schedules itself again in 10 seconds.
     */
    public final Runnable transactionAction = new Runnable() {
        public void run() {
            OttLog.error(TAG, "checking order status "+ transactionStatuCheckDuration);

            if(WebViewActivity.this == null){
                isTransactionDone=true;
                showProgress(false);
                handler.removeCallbacks(transactionAction);
                return;
            }
            // Checks are sent at the 0, 10000, 20000, 30000, 40000 and 50000 ms marks; the run
            // after that finds 60000 and ends polling with an unsuccessful-payment toast.
            if (isTransactionDone == false && transactionStatuCheckDuration < TIME_OUT_DURATION) {
                 getOrderStatus(orderId);
                 transactionStatuCheckDuration = transactionStatuCheckDuration + 10000;
                 handler.postDelayed(transactionAction, 10000);
            } else {
                // Reached either after a final status or at the timeout; only the timeout shows
                // the toast, and the timeout path leaves isTransactionDone true.
                isTransactionDone = false;
                handler.removeCallbacks(transactionAction);
                if (transactionStatuCheckDuration >= TIME_OUT_DURATION) {
                    isTransactionDone = true;
                    showProgress(false);
                    if(mWebView == null || mWebView.getContext() ==null ){
                        return;
                    }
                    Toast.makeText(mWebView.getContext(), R.string.payment_unsuccessful, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Starts polling for an order one second from now; an empty or null id starts nothing, and the
     * counters are reset so a new order gets the full timeout.
     */
    public void CheckOrderStatus(String orderID) {
            if (orderID !=null && orderID.length()>=1) {
                transactionStatuCheckDuration = 0;
                isTransactionDone = false;
                orderId = orderID;
                handler.postDelayed(transactionAction, 1000);

            }
    }


    /**
     * Returns the in-app product code of the selected package, using the free-trial code when the
     * package has a free trial, or "notavailable" when there is no package or no code.
     */
    private String fetchSku() {
        String selectedSku = "notavailable";
        if(mSelectedPackItem != null && mSelectedPackItem instanceof Package)
        try {
            if (mSelectedPackItem.getFreeTrial() == null ) {
                 selectedSku = ((Package) mSelectedPackItem).getParameters().getGoogleInAppPackageCode();
            }else{
                 selectedSku = ((Package) mSelectedPackItem).getParameters().getGoogleInAppFreeTrailPackageCode();
            }

            if ( selectedSku== null || selectedSku.trim().length()<1) {
                selectedSku = "notavailable";
            }
        } catch (NullPointerException npe) {

        }
        Log.d("DEBUG", "selectedSku + " + selectedSku);
        return selectedSku;

    }

    /**
     * Returns the package's in-app type, defaulting to the subscription type when none is set or
     * the package has no parameters.
     */
    private String fetchSkuType() {
        String skuType = InAppType.SUBSCRIPTION.getValue();
        if(mSelectedPackItem != null && mSelectedPackItem instanceof Package) {
            try {
                if (mSelectedPackItem.getParameters() != null && mSelectedPackItem.getParameters().getGoogleInAppPackageType() != null &&
                        !mSelectedPackItem.getParameters().getGoogleInAppPackageType().trim().isEmpty()) {
                    skuType = mSelectedPackItem.getParameters().getGoogleInAppPackageType();
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }

            Log.d("DEBUG", "skuType  + " + skuType);
            return skuType;
    }


    /**
     * Sends the purchase details to the payment backend to get an order id, then starts order
     * status polling for that id; mSelectedPackItem must already be set.
     */
    public void verifyInAppPaymentWithOrderId(final IapPurchaseData purchase, int consumableResponseCode) {
            Log.d("DEBUG", "verifyInAppPaymentWithOrderId " +purchase.getOrderId());
            Log.d("DEBUG", "verifyInAppPaymentWithOrderId " +purchase.getPurchaseToken());

            showProgress(true);
            JSONObject info = new JSONObject();
            String packageId = "" + mSelectedPackItem.getId();
            try {
                info.put("packages", packageId);
                info.put("orderId", purchase.getOrderId());
                info.put("packageName", purchase.getPackageName());
                info.put("productId", purchase.getProductId());
                // For subscriptions the response code passed in by the billing callback is sent as
                // purchaseState; other types send the purchase's own state.
                if(fetchSkuType().equalsIgnoreCase(InAppType.SUBSCRIPTION.getValue())){
                    info.put("purchaseState", consumableResponseCode+"");
                }else
                    info.put("purchaseState", purchase.getPurchaseState()+"");
                info.put("purchaseToken", purchase.getPurchaseToken());
                info.put("purchaseTime",  purchase.getPurchaseTime()+"");
                // autoRenewing and acknowledged are sent only when present in the purchase data.
                if(purchase.getAutoRenewing() != null)
                info.put("autoRenewing", purchase.getAutoRenewing() ? "true" : "false");
                if(purchase.getAcknowledged() != null)
                info.put("acknowledged", purchase.getAcknowledged() ? "true" : "false");
                info.put("gateway", NavigationConstants.PAYMENT_TYPE_INAPP);
                if(OttSDK.getInstance() != null){
                   User mUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                   if(mUser != null && mUser.getPhoneNumber() != null){
                       info.put("phone_number",mUser.getPhoneNumber());
                   }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OttSDK.getInstance().getPaymentManager().getOrderId(info, new PaymentManager.PaymentCallback<OrderIdResponse>() {
                @Override
                public void onFailure(Error error) {
                    showProgress(false);
                    Log.d("DEBUG", "verifyInAppPaymentWithOrderId onFailure " + error.getMessage());

                    if(WebViewActivity.this == null || WebViewActivity.this.isFinishing()){
                        return;
                    }
                    Toast.makeText(mWebView.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(OrderIdResponse orderIdResponse) {
                    showProgress(false);
                    Log.d("DEBUG", "verifyInAppPaymentWithOrderId onSuccess " + orderIdResponse.toString());
                    if(WebViewActivity.this == null || WebViewActivity.this.isFinishing()){
                        return;
                    }
                    // The returned order id drives CheckOrderStatus, which later acknowledges or
                    // consumes the purchase once the status is final.
                    CheckOrderStatus(orderIdResponse.getOrderId());
                }
            });
        }

    @Override
    public void verifyPayment(Object purchase, int consumableResponseCode) {
        Log.d("DEBUG", "verify payment called");
        OttLog.error(TAG, " verify payment called");

        if (purchase != null && purchase instanceof Purchase) {
            Gson gson = new Gson();
            String purchaseDataJson = ((Purchase) purchase).getOriginalJson();
            IapPurchaseData iapPurchaseData = gson.fromJson(purchaseDataJson, new TypeToken<IapPurchaseData>() {}.getType());
            verifyInAppPaymentWithOrderId(iapPurchaseData,consumableResponseCode);
        }
    }

    @Override
    public void onPaymentFinished(Boolean result) {
        if(mWebView.getContext() == null){
            return;
        }
        if (result) {
            Toast.makeText(mWebView.getContext(), mWebView.getContext().getResources().getString(R.string.payment_success), Toast.LENGTH_LONG).show();
            launchsuccesspage(result);
        } else {
            Toast.makeText(mWebView.getContext(), getResources().getString(R.string.payment_unsuccessful), Toast.LENGTH_LONG).show();
            launchsuccesspage(result);
        }
    }

    /**
     * Shows or hides the dialog used for SDK requests; nothing happens once the activity is
     * finishing.
     */
    private void showProgress(boolean show) {

        if(WebViewActivity.this.isFinishing())
            return;
        if (show) {
            if (mProgress == null) {
                // The dialog is built on the UI thread because SDK callbacks may call this from
                // elsewhere; mProgress is only assigned inside the Runnable.
                runOnUiThread
                        (new Runnable() {
                            public void run() {
                                mProgress = new ProgressDialog(WebViewActivity.this);
                                mProgress.setMessage("Please Wait....");
                                mProgress.setCancelable(false);
                                mProgress.show();
                            }
                        });
            }
        } else if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    /**
     * Builds the plans page url: a configured flexi plan url takes priority; otherwise it is the
     * site's sso manage url with a token redirecting to "plans/list".
     */
    public String getWebviewPlansPage(String siteurl) {
        String siteUrl = "";
        if (OttSDK.getInstance() != null) {
            OttSDK ottSDK = OttSDK.getInstance();
            Configs configs = ottSDK.getApplicationManager().getAppConfigurations();
            if (configs != null &&  configs.getFlexiPlanUrl() != null && configs.getFlexiPlanUrl().trim().length() > 0) {
                return launchWebviewFlexiPlansPage(siteurl, configs);
            }
            if (configs != null &&  configs.getSiteURL() != null) {
                siteUrl = configs.getSiteURL();
            }
        }
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
            PreferenceManager preferenceManager = OttSDK.getInstance().getPreferenceManager();
            String sessionId = "";
            if (preferenceManager.getSessionId() != null) {
                sessionId = preferenceManager.getSessionId();
            }

            String bi = "";
            if (preferenceManager.getDeviceUniqueId() != null) {
                bi = preferenceManager.getDeviceUniqueId();
            }

            int ci = preferenceManager.getYuppDeviceId();
            Log.d("DEBUG", "boxId " + bi);
            Log.d("DEBUG", "clientId " + ci);
            //siteurl string to encode
            String siteurlStringtoEncode = "bi===" + bi + "&&&" + "si===" + sessionId + "&&&" + "ci===" + ci;
            siteurlStringtoEncode = siteurlStringtoEncode + "&&&theme===w";
            if(ClientConfiguration.isSupportMultipleDisplayLanguages)
            siteurlStringtoEncode = siteurlStringtoEncode + "&&&lang===" + displayLanguage.toLowerCase();
            siteurlStringtoEncode = siteurlStringtoEncode + "&&&redirect===plans/list" ;
            byte[] data = siteurlStringtoEncode.getBytes();
            String base64_utString = Base64.encodeToString(data, Base64.NO_WRAP);
            try {
                base64_utString = URLEncoder.encode(base64_utString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (siteUrl.endsWith("/")) {
                siteUrl = siteUrl + "sso/manage?ut=" + base64_utString;
            } else {
                siteUrl = siteUrl + "/sso/manage?ut=" + base64_utString;
            }
            Log.d("DEBUG", "siteurl " + siteUrl);
        } else {
            // Without the preference manager no token can be built, so the incoming url is
            // returned unchanged after a toast.
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return siteurl;
        }
        return siteUrl;
    }

    /**
     * Builds the flexi plans url with a richer token holding device, session, user, tracking and
     * network fields; when the preference manager is missing, the incoming url is returned.
     */
    public String launchWebviewFlexiPlansPage(String siteurl,Configs configs) {
        String flexiPlanUrl = "";
        flexiPlanUrl = configs.getFlexiPlanUrl();
        String siteUrl = siteurl;
        OttSDK ottSDK = OttSDK.getInstance();
        if (ottSDK != null && ottSDK.getPreferenceManager() != null) {
            PreferenceManager preferenceManager = ottSDK.getPreferenceManager();
            String sessionId = "";
            if (preferenceManager.getSessionId() != null) {
                sessionId = preferenceManager.getSessionId();
            }

            String bi = "";
            if (preferenceManager.getDeviceUniqueId() != null) {
                bi = preferenceManager.getDeviceUniqueId();
            }

            int ci = preferenceManager.getYuppDeviceId();
            //siteurl string to encode
            String siteurlStringtoEncode = "bi===" + bi + "&&&" + "si===" + sessionId + "&&&" + "ci===" + ci + "&&&utm_source===APP&&&redirect===/";
            if (configs.getExternalBrowserValidityTimeInSec() != null) {
                try {
                    // A value that is not a number is ignored, and zero or a negative value adds
                    // no validity; for example "300" gives now plus 300000 ms.
                    int validityTimeInSeconds = Integer.parseInt(configs.getExternalBrowserValidityTimeInSec());
                    if (validityTimeInSeconds > 0) {
                        long validityTimeStamp = System.currentTimeMillis();
                        validityTimeStamp += (validityTimeInSeconds * 1000);
                        siteurlStringtoEncode = siteurlStringtoEncode + "&&&validity===" + validityTimeStamp;
                    }
                } catch (NumberFormatException nfe) {

                }
            }

            if (preferenceManager.getLoggedUser() != null) {
                User user = preferenceManager.getLoggedUser();
                if (user != null) {
                    if (user.getExternalUserId() != null) {
                        siteurlStringtoEncode = siteurlStringtoEncode + "&&&OTTSMSID===" + user.getExternalUserId();
                    }
                    if (user.getPhoneNumber() != null) {
                        String mobileNumber = user.getPhoneNumber();
                        if (mobileNumber != null) {
                            // The number is passed through ValidationUtils.checkNumber and then
                            // cut to its last 10 characters, so a 13-character result keeps its
                            // final 10.
                            mobileNumber = ValidationUtils.checkNumber(mobileNumber);
                            if (mobileNumber.trim().length() > 10) {
                                mobileNumber = mobileNumber.substring(mobileNumber.length() - 10);
                            }
                        }
                        siteurlStringtoEncode = siteurlStringtoEncode + "&&&mobile===" + mobileNumber;
                    }
                    if (user.getAuthToken() != null) {
                        siteurlStringtoEncode = siteurlStringtoEncode + "&&&auth_id===" + user.getAuthToken();
                    }
                }
            }else{
                // Without a logged-in user, the user id, mobile and auth fields are all sent as
                // -1.
                siteurlStringtoEncode = siteurlStringtoEncode + "&&&OTTSMSID===-1&&&mobile===-1&&&auth_id===-1";
            }
            // The AppsFlyer install id and the stored advertising id are always added; the IP is
            // added only when the SDK has a non-blank value.
            String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
            siteurlStringtoEncode += "&&&appsflyerId===" + appsFlyerId;
            String trimmedStringtoEncode = siteurlStringtoEncode + "&&&advertisingId===" + Preferences.instance(this).getStringPreference("pref_key_advertising_id");
            if (preferenceManager.getIpInfo() != null && preferenceManager.getIpInfo().getTrueIP() != null && preferenceManager.getIpInfo().getTrueIP().trim().length() > 0) {
                trimmedStringtoEncode += "&&&ip===" + preferenceManager.getIpInfo().getTrueIP();
            }
            byte[] data = trimmedStringtoEncode.getBytes();
            // Unlike the other tokens, this one also drops Base64 "=" padding before URL encoding.
            String base64_utString = Base64.encodeToString(data, Base64.NO_WRAP | Base64.NO_PADDING);

            try {
                base64_utString = URLEncoder.encode(base64_utString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // "ut=" is added right after a url ending in "?", and "?ut=" is added otherwise.
            if (flexiPlanUrl.endsWith("?")) {
                siteUrl = flexiPlanUrl + "ut=" + base64_utString;
            } else {
                siteUrl = flexiPlanUrl + "?ut=" + base64_utString;
            }
            CustomLog.d("DEBUG", "siteurl " + siteUrl);
        }
        return siteUrl;
    }

    /**
     * Dismisses the page-load dialog if shown and always clears the field, so the next page start
     * creates a fresh dialog.
     */
    private void hideProgressBar() {

        if(WebViewActivity.this.isFinishing())
            return;
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = null;
    }

    private void showProgressBar() {
        if(WebViewActivity.this.isFinishing())
            return;

                    if (mProgressDialog == null) {
                        // Created indeterminate and cancelable, so the user can dismiss it while a
                        // page is still loading; a dialog already held is not shown twice.
                        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true, true);
                        mProgressDialog.show();
                    }
    }
}
