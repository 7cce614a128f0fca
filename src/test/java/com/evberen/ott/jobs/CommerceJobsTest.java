package com.evberen.ott.jobs;

import static com.evberen.ott.jobs.AccountJobsTest.type;
import static com.evberen.ott.jobs.BrowsingJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.AppRunner;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.WebViewActivity;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.ActionBottomSheetDialogFragment;
import com.evberen.ott.fragments.CardPaymentFragment;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.PaymentStatusFragment;
import com.evberen.ott.fragments.PaymentSuccessFragment;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.fragments.account.AccountFragment;
import com.evberen.ott.fragments.onboarding.OTPVerificationFragment;
import com.evberen.ott.fragments.onboarding.SignInFragment;
import com.evberen.ott.fragments.onboarding.SignupFragmentStep2;
import com.evberen.ott.fragments.payment.AddNewCardFragment;
import com.evberen.ott.fragments.payment.CouponCodeFragment;
import com.evberen.ott.fragments.payment.NewOrderSummaryFragment;
import com.evberen.ott.fragments.payment.NewPackageFragment;
import com.evberen.ott.fragments.payment.PackagesFragment;
import com.evberen.ott.fragments.payment.PaymentGateWaysFragment;
import com.evberen.ott.fragments.payment.PayPalPaymentFragment;
import com.evberen.ott.fragments.payment.PaymentNewGatewaysFragment;
import com.evberen.ott.fragments.payment.SavedCardsFragment;
import com.evberen.ott.fragments.payment.StripeCardFragment;
import com.evberen.ott.interfaces.BottomButtonsActionListener;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.payments.TransactionHistory;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.stripe.android.view.CardInputWidget;
import com.stripe.android.view.PaymentRelayActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import backendstub.BackendServer;

/** The commerce screens hosted in LoadScreenActivity as NavigationUtils opens them, against the stand-in. */
@RunWith(AppRunner.Host.class)
public class CommerceJobsTest {

    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit answers on the main looper, as on a device
        server = BackendServer.start();
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { // the Stripe SDK's https
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort())); // goes to a loopback port that refuses:
        } // Stripe is never reached, and the SDK reports the failure
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Before
    public void startApp() {
        startApp("");
    }

    /** The SDK's start against the stand-in, with initQuery added to its init URL (as AppRunner's). */
    private void startApp(String initQuery) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "c0ffee0000000015");
        System.setProperty("ott.init.url", server.initUrl() + initQuery);
        OTTApplication.context = app;
        FacebookSdk.setApplicationId("0000000000"); // what FacebookInitProvider does at a device's start
        FacebookSdk.setClientToken("no-client-token");
        FacebookSdk.sdkInitialize(app);
        boolean[] done = {false};
        OttSDK.init(app, Device.MOBILE, TenantBuildType.LYNKTELECOM_LIVE, "35", "eng", new OttSDK.OttSDKCallback<String>() {
            @Override
            public void onSuccess(String s) {
                done[0] = true;
            }

            @Override
            public void onProgressChanged(double progress) {
            }

            @Override
            public void onFailure(Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        waitFor(() -> done[0]);
    }

    private User signIn(String login, String password) {
        return (User) BrowsingJobsTest.call(cb -> OttSDK.getInstance().getUserManager().login(login, password, false, cb));
    }

    /** MainActivity with the user signed in as the sign-in screen leaves it (the SDK's login, then the user stored). */
    private MainActivity signedInMain(String login, String password) {
        OttSDK.getInstance().getPreferenceManager().setLoggedInUser(new Gson().toJson(signIn(login, password)));
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    @After
    public void release() {
        server.allowPaymentCoupons(false).packageProceedToSignup(false); // the config's switches a test turned on
        OttSDK.releaseInstance();
        UiUtils.signupReferenceId = -1; // a sign-up waiting for its payment ends with the app's process
    }


    private LoadScreenActivity open(ScreenType type, String navFrom, Bundle extras) {
        Intent intent = new Intent(app, LoadScreenActivity.class).putExtras(extras)
                .putExtra(NavigationConstants.SCREEN_TYPE, type).putExtra(NavigationConstants.NAV_FROM, navFrom);
        LoadScreenActivity activity = Robolectric.buildActivity(LoadScreenActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment shown(LoadScreenActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_frame);
    }

    private boolean requested(String prefix) {
        return count(prefix) > 0;
    }

    private long count(String prefix) {
        return server.requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    private static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.packagesRecyclerView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The plans screen from the profile list, the chosen plan, its order summary (with the server's tax line): the gateways screen follows. */
    private LoadScreenActivity checkout(LoadScreenActivity profile, int plan, String taxLine) {
        LoadScreenActivity activity = choose(profile, plan);
        assertTrue(shown(activity) instanceof NewOrderSummaryFragment);
        View summary = shown(activity).requireView();
        waitFor(() -> summary.findViewById(R.id.screen_progress).getVisibility() == View.GONE);
        assertEquals(taxLine, ((TextView) summary.findViewById(R.id.screen_message2)).getText().toString());
        summary.findViewById(R.id.screen_done).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The plans screen from the profile list's "Active plans" (none: its Subscribe button); the profile list is shown again. */
    private LoadScreenActivity plans(LoadScreenActivity profile) {
        AccountJobsTest.tapRow(AccountJobsTest.list(profile), "Active plans", () -> shown(profile) instanceof AccountFragment);
        shown(profile).requireView().findViewById(R.id.subscribe_button).performClick();
        LoadScreenActivity activity = AccountJobsTest.started(profile);
        profile.onBackPressed();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The plans screen with the given row of the default duration's (monthly: basic, premium, mobile, family) bought. */
    private LoadScreenActivity choose(LoadScreenActivity profile, int plan) {
        LoadScreenActivity activity = plans(profile);
        waitFor(() -> rows(shown(activity).requireView()) > plan);
        return order(activity, plan);
    }

    /** The given row of what the plans screen lists now tapped, then "Add package". */
    private static LoadScreenActivity order(LoadScreenActivity plans, int plan) {
        View view = shown(plans).requireView();
        laidOut(view, R.id.packagesRecyclerView).getChildAt(plan).findViewById(R.id.planRadio).performClick();
        view.findViewById(R.id.addPackage_button).performClick();
        ShadowLooper.idleMainLooper();
        return plans;
    }

    /** The signed-in user's orders as the stand-in records them (the SDK's transaction history), once there are any. */
    private static List<TransactionHistory> orders() {
        List<TransactionHistory> orders = new ArrayList<>();
        OttSDK.getInstance().getPaymentManager().getTransactionHistory(0, 10, new PaymentManager.PaymentCallback<List<TransactionHistory>>() {
            @Override
            public void onSuccess(List<TransactionHistory> list) {
                orders.addAll(list);
            }

            @Override
            public void onFailure(Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        waitFor(() -> !orders.isEmpty());
        return orders;
    }

    @Test
    public void checkoutWithCardAndWebGatewaysLeavesTheOrderUnpaid() throws Exception {
        LoadScreenActivity profile = AccountJobsTest.profileList(signedInMain("family@example.test", "family123"));
        // the plans offer the stand-in's durations and list the default's (monthly) plans; Yearly lists the basic yearly
        // plan alone, which is the one ordered
        LoadScreenActivity yearly = plans(profile);
        View screen = shown(yearly).requireView();
        waitFor(() -> rows(screen) > 0);
        assertEquals(4, rows(screen));
        assertTrue(BrowsingJobsTest.shows(screen, "Monthly"));
        BrowsingJobsTest.text(screen, "Yearly").performClick();
        assertEquals(1, rows(screen));
        View summary = shown(order(yearly, 0)).requireView();
        waitFor(() -> summary.findViewById(R.id.screen_progress).getVisibility() == View.GONE);
        assertEquals("Basic Yearly", ((TextView) summary.findViewById(R.id.screen_title)).getText().toString());
        assertEquals("INR 1999.00", ((TextView) summary.findViewById(R.id.screen_message1)).getText().toString());

        // the premium plan (399, 18% tax) pays by Stripe: the order asks for a card capture; Stripe can't be reached
        LoadScreenActivity byCard = checkout(profile, 1, "Tax: INR 71.82");
        gateway(byCard, "stripe").performClick();
        waitFor(() -> shown(byCard) instanceof StripeCardFragment);
        View card = shown(byCard).requireView();
        CardInputWidget widget = card.findViewById(R.id.cardInputWidget);
        widget.setCardNumber("4242424242424242");
        widget.setExpiryDate(12, 2030);
        widget.setCvcCode("123");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the screen's double-tap guard, after the gateway's tap
        ShadowToast.reset();
        card.findViewById(R.id.payButton).performClick();
        waitFor(() -> shadowOf(byCard).peekNextStartedActivity() != null); // the SDK's relay screen, with its failure
        Intent relay = shadowOf(byCard).getNextStartedActivity();
        PaymentRelayActivity relayed = Robolectric.buildActivity(PaymentRelayActivity.class, relay).setup().get();
        shadowOf(byCard).receiveResult(relay, shadowOf(relayed).getResultCode(), shadowOf(relayed).getResultIntent());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String failure = ShadowToast.getTextOfLatestToast();
        assertTrue(failure, failure.contains("api.stripe.com"));
        assertEquals(View.GONE, card.findViewById(R.id.progressBar).getVisibility()); // usable again: touches reach it
        assertEquals(0, byCard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertTrue(shown(byCard) instanceof StripeCardFragment);
        assertFalse(requested("POST /payment/api/v1/payment/capture"));
        List<TransactionHistory> orders = orders();
        assertEquals("stripe", orders.get(0).getGateway());
        assertEquals("P", orders.get(0).getStatus()); // unpaid at the stand-in

        // the basic plan pays on the gateway's web page: it returns with redirectstatus=final, the status is asked again
        LoadScreenActivity activity = checkout(profile, 0, "Tax: INR 35.82");
        gateway(activity, "razorpay").performClick();
        waitFor(() -> shown(activity) instanceof PaymentStatusFragment);
        TextView status = shown(activity).requireView().findViewById(R.id.screen_message1);
        waitFor(() -> status.getText().length() > 0);
        assertEquals("Payment is pending: no payment has been received", status.getText().toString());
        Intent gatewayPage = shadowOf(activity).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, gatewayPage).setup().get();
        WebView page = web.findViewById(R.id.subscriptionWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/payment/gateway/ORD"));
        try (InputStream in = new URL(url).openStream()) { // the page as the WebView loads it: no session header
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("no payment was taken"));
        }
        long asked = count("GET /payment/api/v1/order/status");
        String back = Uri.parse(url).buildUpon().appendQueryParameter("redirectstatus", "final").build().toString();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back));
        assertTrue(web.isFinishing());
        shadowOf(activity).receiveResult(gatewayPage, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        waitFor(() -> count("GET /payment/api/v1/order/status") > asked);
        waitFor(() -> status.getText().toString().equals("Payment is pending: no payment has been received"));

        // the family plan's first gateway is checkout: the plans screen opens the card screen, whose order stays unpaid
        LoadScreenActivity byCheckout = choose(profile, 3);
        assertTrue(shown(byCheckout) instanceof CardPaymentFragment);
        addCard(byCheckout, "4111 1111 1111 1111", "12/30");
        waitFor(() -> shown(byCheckout) instanceof PaymentStatusFragment);
        TextView pending = shown(byCheckout).requireView().findViewById(R.id.screen_message1);
        waitFor(() -> pending.getText().toString().equals("Payment is pending: no payment has been received"));
    }

    @Test
    public void playPlanOnThePlansScreenCannotReachPlay() {
        LoadScreenActivity profile = AccountJobsTest.profileList(signedInMain("viewer@example.test", "secret123"));
        long orders = count("POST /payment/api/v1/order/checkout");
        LoadScreenActivity activity = choose(profile, 2); // the mobile plan's first gateway is Google Play
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<String> billing = ShadowLog.getLogsForTag("DEBUG").stream().map(l -> l.msg).collect(Collectors.toList());
        assertTrue(billing.contains("launchBillingFlow sku + mobile_month")); // the plan's Play code, from the stand-in's package
        assertTrue(billing.contains("launchBillingFlow message Service connection is disconnected."));
        assertTrue(shown(activity) instanceof NewPackageFragment);
        assertEquals(orders, count("POST /payment/api/v1/order/checkout"));
        assertFalse(requested("POST /payment/api/v1/payment/inapp"));
    }

    private static View gateway(LoadScreenActivity activity, String code) {
        ViewGroup gateways = shown(activity).requireView().findViewById(R.id.screen_buttons);
        assertEquals(1, gateways.getChildCount()); // the plan's first gateway decides
        assertEquals(code, ((Button) gateways.getChildAt(0)).getText().toString());
        return gateways.getChildAt(0);
    }

    @Test
    public void offerPopupOpensTheWebPlansPageWherePlayBillingCannotSell() {
        signIn("viewer@example.test", "secret123");
        Preferences.instance(app).setLongPreference("USRSUB_OFFER_POPUP_SHOWTIME", 0); // due: not shown within a day (the app's singleton outlives a test)
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.offerdescription) != null);
        TextView offer = ShadowDialog.getLatestDialog().findViewById(R.id.offerdescription);
        assertTrue(offer.getText().toString().startsWith("Basic Monthly for"));
        assertTrue(requested("GET /service/api/auth/user/offers"));
        ShadowDialog.getLatestDialog().findViewById(R.id.explorebtn).performClick();
        Intent plans;
        do {
            plans = shadowOf(main).getNextStartedActivity();
        } while (plans != null && !WebViewActivity.class.getName().equals(plans.getComponent().getClassName()));
        assertNotNull(plans);

        // the web plans page from the stand-in; its Play button (_gid) finds the package but Play can't be reached
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, plans).setup().get();
        WebView page = web.findViewById(R.id.subscriptionWebView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/web/sso/manage?ut="));
        Dialog loading = ShadowDialog.getLatestDialog(); // "Please wait" while the page's packages load
        waitFor(() -> !loading.isShowing());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.baseUrl() + "/web/buy?_gid=basic_month"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<String> billing = ShadowLog.getLogsForTag("DEBUG").stream().map(l -> l.msg).collect(Collectors.toList());
        assertTrue(billing.contains("launchBillingFlow sku + basic_month")); // the page's package, matched by its Play code
        assertTrue(billing.contains("launchBillingFlow message Service connection is disconnected.")); // Play's refusal (only logged)
        assertFalse(web.isFinishing());
        for (Intent next; (next = shadowOf(web).getNextStartedActivity()) != null; ) { // no purchase screen of Play's
            assertFalse(String.valueOf(next.getComponent()).contains("billing"));
        }
        assertFalse(requested("POST /payment/api/v1/payment/inapp"));
        main.finish();
    }

    /** A signed-in user taps a paid item's card: the pane and its popup (the page's message) offer Subscribe only, which opens the plans page. */
    @Test
    public void paidItemCardOffersASignedInUserSubscribeOnly() {
        MainActivity main = signedInMain("viewer@example.test", "secret123");
        waitFor(() -> BrowsingJobsTest.shows(BrowsingJobsTest.content(main), "The Last Signal")); // the Featured row's card
        BrowsingJobsTest.click(BrowsingJobsTest.content(main).getView(), "The Last Signal");
        waitFor(() -> popup() != null);
        Dialog popup = popup();
        assertEquals("This title is part of Premium", ((TextView) popup.findViewById(R.id.signin_signup_info_title)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.rent_button).getVisibility());
        assertTrue(popup.findViewById(R.id.subscribe_button).isShown());
        assertTrue(PlaybackJobsTest.metaInfo(main, R.id.subscribe).isShown()); // the pane: Subscribe, no sign-in, sign-up or rent
        for (int id : new int[] {R.id.signin, R.id.signup, R.id.rent}) assertFalse(PlaybackJobsTest.metaInfo(main, id).isShown());
        long orders = count("POST /payment/api/v1/order/checkout");
        popup.findViewById(R.id.subscribe_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent plans;
        do {
            plans = shadowOf(main).getNextStartedActivity();
        } while (plans != null && !WebViewActivity.class.getName().equals(plans.getComponent().getClassName()));
        assertNotNull(plans); // the web plans page; nothing is bought
        assertEquals(orders, count("POST /payment/api/v1/order/checkout"));
        main.finish();
    }

    /** A guest taps a paid item's card: the pane offers sign-in and sign-up (no Subscribe); sign-in opens the sign-in screen. */
    @Test
    public void paidItemCardOffersAGuestSignInAndSignUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        waitFor(() -> BrowsingJobsTest.shows(BrowsingJobsTest.content(main), "The Last Signal"));
        BrowsingJobsTest.click(BrowsingJobsTest.content(main).getView(), "The Last Signal");
        waitFor(() -> requested("GET /service/api/v1/page/content?path=movie%2Fm2") && PlaybackJobsTest.metaInfoShown(main, R.id.loginlayout));
        assertTrue(PlaybackJobsTest.metaInfo(main, R.id.signin).isShown() && PlaybackJobsTest.metaInfo(main, R.id.signup).isShown());
        assertFalse(PlaybackJobsTest.metaInfo(main, R.id.subscribe).isShown());
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the start opened
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // past the repeated-tap guard after the card's tap
        PlaybackJobsTest.metaInfo(main, R.id.signin).performClick();
        Intent signin = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenType.SIGNIN, signin.getSerializableExtra(NavigationConstants.SCREEN_TYPE));
        LoadScreenActivity screen = Robolectric.buildActivity(LoadScreenActivity.class, signin).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(screen) instanceof SignInFragment);
        main.finish();
    }

    /** A rentable show's details page offers Rent: the packages for that content give its rental, which the payments screen takes on. */
    @Test
    public void rentButtonOffersTheTitlesRental() {
        MainActivity main = signedInMain("viewer@example.test", "secret123");
        View home = BrowsingJobsTest.content(main).getView();
        RecyclerView rows = home.findViewById(R.id.fragment_recycler_view);
        waitFor(() -> { // a user's swipes down to the Shows row
            rows.scrollBy(0, BrowsingJobsTest.text(home, "Kitchen Kings") == null ? 300 : 0);
            return BrowsingJobsTest.text(home, "Kitchen Kings") != null;
        });
        BrowsingJobsTest.click(home, "Kitchen Kings");
        waitFor(() -> BrowsingJobsTest.content(main) instanceof DetailsFragment && BrowsingJobsTest.shows(BrowsingJobsTest.content(main), "Rent"));
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the start opened
        BrowsingJobsTest.click(BrowsingJobsTest.content(main).getView(), "Rent");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent payments = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenType.PAYMENTS, payments.getSerializableExtra(NavigationConstants.SCREEN_TYPE));
        HashMap<?, ?> offer = (HashMap<?, ?>) payments.getSerializableExtra(NavigationConstants.ITEM);
        assertEquals("Kitchen Kings rental", offer.get(NavigationConstants.INPUT_STRING));
        assertEquals(49.0, offer.get(NavigationConstants.PURCHASE_VALUE));
        assertTrue(requested("GET /package/api/v2/packages/for/content?path=show%2Fs3"));
        main.finish();
    }

    /** The order summary's Help link lists the config's help topics; a topic opens its page. */
    @Test
    public void orderSummaryHelpListsTheConfigsHelpTopics() {
        LoadScreenActivity summary = choose(AccountJobsTest.profileList(signedInMain("viewer@example.test", "secret123")), 0);
        shown(summary).requireView().findViewById(R.id.help).performClick();
        LoadScreenActivity help = AccountJobsTest.started(summary);
        waitFor(() -> BrowsingJobsTest.shows(shown(help), "Payments and plans"));
        BrowsingJobsTest.click(shown(help).requireView(), "Payments and plans");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        assertEquals(server.baseUrl() + "/web/help/payments", shadowOf((WebView) web.findViewById(R.id.subscriptionWebView)).getLastLoadedUrl());
    }

    /** The shown rent / subscribe popup (CustomDialogFragment's SUBSCRIBE_RENT_INFO_DIALOG), or null. */
    private static Dialog popup() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.rent_button) != null).findFirst().orElse(null);
    }

    /** Browse's Plans tab (PackagesFragment) at rest; a finger taps the first plan's button. */
    private static void pickPlan(MainActivity main) {
        BrowsingJobsTest.selectTab(main, "browse");
        waitFor(() -> BrowsingJobsTest.content(main) instanceof ViewPagerFragment && BrowsingJobsTest.content(main).getView() != null);
        ViewPagerFragment pager = (ViewPagerFragment) BrowsingJobsTest.content(main);
        com.google.android.material.tabs.TabLayout subMenus = pager.getView().findViewById(R.id.tabLayout);
        waitFor(() -> subMenus.getTabCount() == 4);
        subMenus.getTabAt(2).select();
        androidx.viewpager.widget.ViewPager pages = pager.getView().findViewById(R.id.pager);
        waitFor(() -> { // the plans shown and the page at rest: the frames of the tab's slide, which a device draws
            pages.computeScroll();
            return pager.getFragmentFromViewpager() instanceof PackagesFragment && BrowsingJobsTest.shows(pager.getFragmentFromViewpager(), "Basic")
                    && pages.getScrollX() == pages.getCurrentItem() * pages.getWidth();
        });
        BrowsingJobsTest.tap(pager.getFragmentFromViewpager().requireView().findViewById(R.id.action_proceed));
    }

    /**
     * The config's coupon step: a plan asks a signed-in user for a coupon, which the server checks; Continue lists the gateways.
     * An applied coupon's sale price is shown and goes on to the gateways, and the order is made at that price.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void planAsksForACouponThenGoesOnToItsGateways() {
        server.allowPaymentCoupons(true);
        MainActivity main = BrowsingJobsTest.start(new Intent()); // from the launcher
        signIn("member@example.test", "member123"); // a user whose only order is this test's (the viewer's transactions are counted elsewhere)
        long orders = count("POST /payment/api/v1/order/checkout");
        pickPlan(main);
        waitFor(() -> BrowsingJobsTest.content(main) instanceof CouponCodeFragment && BrowsingJobsTest.content(main).getView() != null);
        View coupon = BrowsingJobsTest.content(main).requireView();
        TextView message = coupon.findViewById(R.id.screen_message2);
        TextView price = coupon.findViewById(R.id.screen_message1);
        assertEquals("\u20B9 199.0", price.getText().toString()); // Basic Monthly
        BrowsingJobsTest.tap(coupon.findViewById(R.id.screen_button)); // no code: the screen's own message
        assertEquals(app.getString(R.string.screen_coupon_empty), message.getText().toString());
        assertFalse(requested("POST /package/api/v1/package/cart"));
        ((TextView) coupon.findViewById(R.id.screen_input1)).setText("NOSUCHCODE");
        BrowsingJobsTest.tap(coupon.findViewById(R.id.screen_button));
        waitFor(() -> message.getText().toString().equals("Invalid coupon code"));
        assertEquals("\u20B9 199.0", price.getText().toString());
        ((TextView) coupon.findViewById(R.id.screen_input1)).setText("SAVE20"); // data/catalog.json's coupon
        BrowsingJobsTest.tap(coupon.findViewById(R.id.screen_button));
        waitFor(() -> message.getText().toString().equals(app.getString(R.string.screen_coupon_applied)));
        assertEquals("\u20B9 159.2", price.getText().toString()); // 199.0 less SAVE20's 20%
        BrowsingJobsTest.tap(coupon.findViewById(R.id.screen_done));
        waitFor(() -> BrowsingJobsTest.content(main) instanceof PaymentGateWaysFragment && BrowsingJobsTest.content(main).getView() != null);
        View gateways = BrowsingJobsTest.content(main).requireView();
        assertEquals("\u20B9 159.2", ((TextView) gateways.findViewById(R.id.screen_message1)).getText().toString());
        assertTrue(BrowsingJobsTest.shows(gateways, "razorpay")); // nothing is paid: no order yet
        assertEquals(orders, count("POST /payment/api/v1/order/checkout"));
        main.onBackPressed(); // system Back: the coupon screen still holds what was applied, and Proceed carries it on again
        waitFor(() -> BrowsingJobsTest.content(main) instanceof CouponCodeFragment && BrowsingJobsTest.content(main).getView() != null);
        View again = BrowsingJobsTest.content(main).requireView();
        assertEquals("\u20B9 159.2", ((TextView) again.findViewById(R.id.screen_message1)).getText().toString());
        assertEquals(app.getString(R.string.screen_coupon_applied), ((TextView) again.findViewById(R.id.screen_message2)).getText().toString());
        BrowsingJobsTest.tap(again.findViewById(R.id.screen_done));
        waitFor(() -> BrowsingJobsTest.content(main) instanceof PaymentGateWaysFragment && BrowsingJobsTest.content(main).getView() != null);
        gateways = BrowsingJobsTest.content(main).requireView();
        assertEquals("\u20B9 159.2", ((TextView) gateways.findViewById(R.id.screen_message1)).getText().toString());
        BrowsingJobsTest.tap(BrowsingJobsTest.text(gateways, "razorpay")); // the order, made at the sale price and with the code (the stand-in prices it by the code), left unpaid
        waitFor(() -> BrowsingJobsTest.content(main) instanceof PaymentStatusFragment);
        TransactionHistory order = orders().get(0);
        assertEquals(159.2, order.getAmount(), 0);
        assertEquals("P", order.getStatus());
        main.finish();
    }

    /** With the config's packageProceedToSignup a guest's plan opens the sign-up form (not sign-in): its intent. */
    private static Intent guestPicksPlan(MainActivity main) {
        pickPlan(main);
        Intent form;
        do {
            form = shadowOf(main).getNextStartedActivity();
        } while (form != null && !LoadScreenActivity.class.getName().equals(form.getComponent().getClassName()));
        assertEquals(ScreenType.SIGNUP, form.getSerializableExtra(NavigationConstants.SCREEN_TYPE));
        return form;
    }

    /** With the config's packageProceedToSignup a guest's plan opens the sign-up form; signed up with the texted OTP, the plan goes on to its gateways, unpaid. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void guestsPlanGoesToSignUpThenOnToItsGateways() {
        server.packageProceedToSignup(true);
        MainActivity main = BrowsingJobsTest.start(new Intent()); // from the launcher
        long orders = count("POST /payment/api/v1/order/checkout");
        Intent form = guestPicksPlan(main);
        LoadScreenActivity activity = Robolectric.buildActivity(LoadScreenActivity.class, form).setup().get();
        ShadowLooper.idleMainLooper();
        View step1 = shown(activity).requireView();
        AccountJobsTest.fillSignUpStep1(step1);
        step1.findViewById(R.id.sign_up_button).performClick();
        waitFor(() -> shown(activity) instanceof SignupFragmentStep2 && shown(activity).getView() != null);
        View step2 = shown(activity).requireView();
        ((DialogListener) shown(activity)).itemClicked(true, 0, null); // the country dialog's choice: the stand-in's only one
        type(step2, R.id.firstNameEditText, "Nadia");
        type(step2, R.id.lastNameEditText, "Haddad");
        type(step2, R.id.emailEditText, "nadia@example.test");
        type(step2, R.id.mobileEditText, "9000000077");
        type(step2, R.id.passwordEditText, "nadia123");
        type(step2, R.id.confirmpasswordEditText, "nadia123");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the form's repeated-tap guard
        step2.findViewById(R.id.sign_up_button).performClick();
        waitFor(() -> shown(activity) instanceof OTPVerificationFragment && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("OTP sent to "));
        type(shown(activity).requireView(), R.id.otpEditText, server.otpFor(ShadowToast.getTextOfLatestToast().substring(12))); // what the SMS or mail carries
        shown(activity).requireView().findViewById(R.id.verifyButton).performClick();
        waitFor(activity::isFinishing); // signed up: back to the plans
        assertNotNull(OttSDK.getInstance().getPreferenceManager().getLoggedUser());
        shadowOf(main).receiveResult(form, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        waitFor(() -> BrowsingJobsTest.content(main) instanceof PaymentGateWaysFragment && BrowsingJobsTest.content(main).getView() != null);
        assertTrue(BrowsingJobsTest.shows(BrowsingJobsTest.content(main), "razorpay"));
        assertEquals(orders, count("POST /payment/api/v1/order/checkout"));
        main.finish();
    }

    /** The sign-up form that a guest's plan opens in the stand-in's "pay first" mode: its gateways take no payment. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void signUpThatWaitsForPaymentOffersPayPalAndBraintreeAndNeitherPays() {
        server.packageProceedToSignup(true);
        System.setProperty("ott.init.url", server.initUrl() + "?signupPayment=true"); // a sign-up is answered "pay first" (-600); plans offer paypal and braintree too
        LoadScreenActivity activity = Robolectric.buildActivity(LoadScreenActivity.class, guestPicksPlan(BrowsingJobsTest.start(new Intent()))).setup().get();
        ShadowLooper.idleMainLooper();
        View signup = shown(activity).requireView();
        ((TextView) signup.findViewById(R.id.firstNameEditText)).setText("Omar");
        ((TextView) signup.findViewById(R.id.lastNameEditText)).setText("Haddad");
        signup.findViewById(R.id.sign_up_button).performClick(); // no birth date: the screen marks it and sends the sign-up
        waitFor(() -> shown(activity) instanceof PaymentNewGatewaysFragment);
        long orders = count("POST /payment/api/v1/order/checkout");
        List<String> offered = new ArrayList<>();
        ViewGroup gateways = shown(activity).requireView().findViewById(R.id.gateway_buttons_layout);
        for (int i = 0; i < gateways.getChildCount(); i++) offered.add(((Button) gateways.getChildAt(i)).getText().toString());
        assertTrue(offered.toString(), offered.containsAll(List.of("paypal", "braintree")));

        // PayPal asks for Braintree's client token: refused
        gateways.getChildAt(offered.indexOf("paypal")).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof PayPalPaymentFragment);
        waitFor(() -> requested("POST /payment/api/v1/change/package/pre/info"));
        shown(activity).requireView().findViewById(R.id.paypal_button).performClick();
        waitFor(() -> "Payment method not supported: braintree".equals(ShadowToast.getTextOfLatestToast()));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        // Braintree's card completes the waiting sign-up with its payment: refused, nothing is paid, nobody is signed in
        ((ViewGroup) shown(activity).requireView().findViewById(R.id.gateway_buttons_layout)).getChildAt(offered.indexOf("braintree")).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof CardPaymentFragment);
        addCard(activity, "4111 1111 1111 1111", "12/30");
        waitFor(() -> shown(activity) instanceof PaymentSuccessFragment);
        View outcome = shown(activity).requireView();
        assertEquals(app.getString(R.string.screen_payment_not_done), ((TextView) outcome.findViewById(R.id.screen_title)).getText().toString());
        assertEquals("Payment could not be verified", ((TextView) outcome.findViewById(R.id.screen_message1)).getText().toString());
        assertTrue(requested("POST /service/api/auth/signup/payment/complete"));
        assertEquals(orders, count("POST /payment/api/v1/order/checkout"));
        assertNull(OttSDK.getInstance().getPreferenceManager().getLoggedUser());
    }

    @Test
    public void packagesForUserAndForContent() {
        signIn("viewer@example.test", "secret123");
        LoadScreenActivity activity = open(ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_SETTINGS, new Bundle());
        assertTrue(shown(activity) instanceof NewPackageFragment);
        View view = shown(activity).requireView();
        waitFor(() -> rows(view) > 0);
        assertTrue(requested("GET /package/api/v2/packages/info"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.addPackage_button).getVisibility());
        RecyclerView list = laidOut(view, R.id.packagesRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) { // the stand-in's user holds none: no plan is marked subscribed
            assertFalse(((RadioButton) list.getChildAt(i).findViewById(R.id.planRadio)).isChecked());
        }

        Bundle item = new Bundle();
        item.putString(NavigationConstants.PAGEPATH, "movie/m2");
        View forItem = shown(open(ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_DETAILS, item)).requireView();
        waitFor(() -> rows(forItem) > 0);
        assertTrue(requested("GET /package/api/v2/packages/for/content?path=movie%2Fm2"));
    }

    @Test
    public void voucherRefusedEmptyByTheScreenAndUnknownByTheServer() {
        MainActivity main = signedInMain("viewer@example.test", "secret123");
        AccountJobsTest.tapRow(AccountJobsTest.accountTab(main), "Redeem voucher", () -> shadowOf(main).peekNextStartedActivity() != null);
        View view = shown(AccountJobsTest.started(main)).requireView();
        assertEquals(View.GONE, view.findViewById(R.id.error).getVisibility());
        view.findViewById(R.id.applyButton).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.error).getVisibility());
        assertEquals("Please enter a voucher code", ((TextView) view.findViewById(R.id.error)).getText().toString());
        assertFalse(requested("POST /service/api/v1/voucher/apply"));
        ((TextView) view.findViewById(R.id.voucher_edit_text)).setText("NO-SUCH-CODE");
        view.findViewById(R.id.applyButton).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid voucher code", ShadowToast.getTextOfLatestToast());
    }

    /** The voucher sheet passes on a code shorter than the longest it takes (8 characters, the config giving none). */
    @Test
    public void voucherSheetTakesAShorterCode() {
        MainActivity main = signedInMain("viewer@example.test", "secret123");
        Object[] applied = {null};
        ActionBottomSheetDialogFragment sheet = NavigationUtils.showVoucherApplyDialog(main, DialogType.DIALOG_VOUCHER_BOTTOM_RENDERING, new HashMap(), null, new BottomButtonsActionListener() {
            @Override
            public void onButtonClicked(AppCompatButton button, Object data, ButtonType buttonType) {
                applied[0] = data;
            }

            @Override
            public void onDismiss() {
            }
        });
        ShadowLooper.idleMainLooper();
        type(sheet.getDialog().getWindow().getDecorView(), R.id.couponEditText, "SAVE10");
        sheet.getDialog().findViewById(R.id.action_apply).performClick();
        assertEquals("SAVE10", applied[0]);
    }

    @Test
    public void activePackagesTransactionsAndCancel() {
        MainActivity main = signedInMain("viewer@example.test", "secret123");
        List<ActivePackagesResponse> active = new ArrayList<>();
        boolean[] done = {false};
        OttSDK.getInstance().getPaymentManager().getActivePackages(new PaymentManager.PaymentCallback<List<ActivePackagesResponse>>() {
            @Override
            public void onSuccess(List<ActivePackagesResponse> list) {
                active.addAll(list);
                done[0] = true;
            }

            @Override
            public void onFailure(Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        waitFor(() -> done[0]);
        assertTrue(active.isEmpty()); // the user never paid
        LoadScreenActivity profile = AccountJobsTest.profileList(main); // the Account tab's "Profile information"
        AccountJobsTest.tapRow(AccountJobsTest.list(profile), "Active plans", () -> shown(profile) instanceof AccountFragment);
        View none = shown(profile).requireView();
        assertEquals(View.VISIBLE, none.findViewById(R.id.noDataTV).getVisibility());
        assertEquals(app.getString(R.string.no_active_subscriptions), ((TextView) none.findViewById(R.id.noDataTV)).getText().toString());
        assertEquals(View.VISIBLE, none.findViewById(R.id.subscribe_button).getVisibility());
        profile.onBackPressed();
        ShadowLooper.idleMainLooper();

        AccountJobsTest.tapRow(AccountJobsTest.list(profile), "Transactions", () -> shown(profile) instanceof AccountFragment);
        TextView noData = shown(profile).requireView().findViewById(R.id.noDataTV);
        waitFor(() -> noData.getText().toString().startsWith("There are no transactions"));
        profile.onBackPressed();
        ShadowLooper.idleMainLooper();
        LoadScreenActivity plans = checkout(profile, 0, "Tax: INR 35.82"); // an order on the web gateway, never paid, is listed
        gateway(plans, "razorpay").performClick();
        waitFor(() -> shown(plans) instanceof PaymentStatusFragment);
        AccountJobsTest.tapRow(AccountJobsTest.list(profile), "Transactions", () -> shown(profile) instanceof AccountFragment);
        RecyclerView history = shown(profile).requireView().findViewById(R.id.account_recyclerview);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        View order = laidOut(shown(profile).requireView(), R.id.account_recyclerview).getChildAt(0);
        assertEquals("Basic Monthly", ((TextView) order.findViewById(R.id.packageName)).getText().toString());
        assertTrue(((TextView) order.findViewById(R.id.payment_date)).getText().toString().matches("\\d\\d \\S+, \\d{4}"));
        assertEquals("INR 199.0", ((TextView) order.findViewById(R.id.amount)).getText().toString());
        assertEquals("Payment is pending: no payment has been received", ((TextView) order.findViewById(R.id.transactionStatus)).getText().toString());

        // a package bought elsewhere (set here, by the test): cancelling it is the server's call, and it refuses
        ActivePackagesResponse bought = new ActivePackagesResponse();
        bought.setId(11);
        bought.setName("Basic");
        bought.setPackageType("Monthly");
        bought.setPackageAmount(99.0);
        bought.setGateway("razorpay");
        bought.setCurrentlyActivePlan(true);
        bought.setFreeTrail(false);
        bought.setExpiryDate(System.currentTimeMillis());
        profile.onBackPressed();
        ShadowLooper.idleMainLooper();
        profile.activePackagesResponse = new ArrayList<>(List.of(bought)); // as the caller hands them to the list
        AccountJobsTest.tapRow(AccountJobsTest.list(profile), "Active plans", () -> shown(profile) instanceof AccountFragment);
        View list = shown(profile).requireView();
        RecyclerView rows = laidOut(list, R.id.account_recyclerview);
        rows.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No active subscription", ShadowToast.getTextOfLatestToast());
        assertTrue(requested("POST /payment/api/v1/cancel/subscription"));
    }

    @Test
    public void savedCardsAddedUpdatedAndDeleted() {
        LoadScreenActivity activity = AccountJobsTest.profileList(signedInMain("viewer@example.test", "secret123"));
        AccountJobsTest.tapRow(AccountJobsTest.list(activity), "Payment method", () -> shown(activity) instanceof SavedCardsFragment);
        waitFor(() -> requested("GET /service/api/auth/user/creditcards"));
        waitFor(() -> shown(activity).requireView().findViewById(R.id.saved_card_recycler).getVisibility() == View.GONE); // none saved
        addCard(activity, "4111 1111 1111 1111", "13/30"); // the form's own expiry check: nothing sent
        assertEquals(app.getString(R.string.screen_card_expiry_invalid), ((TextView) shown(activity).requireView().findViewById(R.id.screen_message1)).getText().toString());
        assertFalse(requested("POST /payment/api/v1/add/card/details"));
        addCard(activity, "4111 1111 1111 1111", "12/30");
        waitFor(() -> shown(activity) instanceof SavedCardsFragment && cards(activity) == 1);
        addCard(activity, "5500 0000 0000 0004", "11/31");
        waitFor(() -> shown(activity) instanceof SavedCardsFragment && cards(activity) == 2);
        RecyclerView list = laidOut(shown(activity).requireView(), R.id.saved_card_recycler);
        assertEquals("XXXX - XXXX - XXXX - 1111", ((TextView) list.getChildAt(0).findViewById(R.id.saved_card_number)).getText().toString());

        View update = shown(open(ScreenType.UPDATE_CARD, NavigationConstants.NAV_FROM_SETTINGS, new Bundle())).requireView();
        android.widget.RadioGroup choices = update.findViewById(R.id.screen_choices);
        waitFor(() -> choices.getChildCount() == 2);
        update.findViewById(R.id.screen_done).performClick(); // no card chosen
        assertEquals(app.getString(R.string.screen_choose_card), ((TextView) update.findViewById(R.id.screen_message1)).getText().toString());
        choices.getChildAt(1).performClick();
        ((TextView) update.findViewById(R.id.screen_input1)).setText("10/32");
        ShadowToast.reset();
        update.findViewById(R.id.screen_done).performClick();
        waitFor(() -> app.getString(R.string.screen_card_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requested("POST /service/api/v1/send")); // update/payment/profile, encrypted

        list.getChildAt(0).findViewById(R.id.remove_card).performClick(); // shown only while more than one card is saved
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.active_button).performClick();
        waitFor(() -> cards(activity) == 1);
        assertTrue(requested("POST /payment/api/v1/delete/card/details"));
        RecyclerView left = laidOut(shown(activity).requireView(), R.id.saved_card_recycler);
        assertEquals(View.GONE, left.getChildAt(0).findViewById(R.id.remove_card).getVisibility());
    }

    private void addCard(LoadScreenActivity activity, String number, String expiry) {
        if (!(shown(activity) instanceof AddNewCardFragment)) {
            shown(activity).requireView().findViewById(R.id.addCard).performClick();
            ShadowLooper.idleMainLooper();
        }
        View form = shown(activity).requireView();
        ((TextView) form.findViewById(R.id.screen_input1)).setText("A Viewer");
        ((TextView) form.findViewById(R.id.screen_input2)).setText(number);
        ((TextView) form.findViewById(R.id.screen_input3)).setText(expiry);
        ((TextView) form.findViewById(R.id.screen_input4)).setText("123");
        form.findViewById(R.id.screen_done).performClick();
    }

    private static int cards(LoadScreenActivity activity) {
        View view = shown(activity).getView();
        RecyclerView list = view == null ? null : view.findViewById(R.id.saved_card_recycler);
        return list == null || list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
    }
}
