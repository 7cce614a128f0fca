package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.AppRunner;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.WebViewActivity;
import com.evberen.ott.fragments.PaymentStatusFragment;
import com.evberen.ott.fragments.payment.NewOrderSummaryFragment;
import com.evberen.ott.fragments.payment.NewPackageFragment;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/** Issue 15: the commerce screens hosted in LoadScreenActivity as NavigationUtils opens them, against the stand-in. */
@RunWith(AppRunner.Host.class)
public class CommerceJobsTest {

    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit answers on the main looper, as on a device
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startApp() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "c0ffee0000000015");
        System.setProperty("ott.init.url", server.initUrl());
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

    private void signIn(String login, String password) {
        boolean[] in = {false};
        OttSDK.getInstance().getUserManager().login(login, password, false, new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User user) {
                in[0] = true;
            }

            @Override
            public void onFailure(Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        waitFor(() -> in[0]);
    }

    @After
    public void release() {
        OttSDK.releaseInstance();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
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
        return server.requests().stream().anyMatch(r -> r.startsWith(prefix));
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

    @Test
    public void checkoutCreatesAnOrderThatStaysUnpaid() {
        signIn("family@example.test", "family123");
        LoadScreenActivity activity = open(ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_SETTINGS, new Bundle());
        View view = shown(activity).requireView();
        waitFor(() -> rows(view) > 0);
        laidOut(view, R.id.packagesRecyclerView).getChildAt(0).findViewById(R.id.planRadio).performClick();
        view.findViewById(R.id.addPackage_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof NewOrderSummaryFragment);
        shown(activity).requireView().findViewById(R.id.screen_done).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup gateways = shown(activity).requireView().findViewById(R.id.screen_buttons);
        assertEquals("razorpay", ((Button) gateways.getChildAt(0)).getText().toString());
        gateways.getChildAt(0).performClick();
        waitFor(() -> shown(activity) instanceof PaymentStatusFragment);
        TextView status = shown(activity).requireView().findViewById(R.id.screen_message1);
        waitFor(() -> status.getText().length() > 0);
        assertEquals("Payment is pending: no payment has been received", status.getText().toString());
        assertTrue(requested("POST /payment/api/v1/order/checkout"));
        assertTrue(requested("GET /payment/api/v1/order/status"));
        Intent gatewayPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), gatewayPage.getComponent().getClassName());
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
        signIn("viewer@example.test", "secret123");
        View view = shown(open(ScreenType.REDEEM_VOUCHER, NavigationConstants.NAV_FROM_SETTINGS, new Bundle())).requireView();
        view.findViewById(R.id.applyButton).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.error).getVisibility());
        assertFalse(requested("POST /service/api/v1/voucher/apply"));
        ((TextView) view.findViewById(R.id.voucher_edit_text)).setText("NO-SUCH-CODE");
        view.findViewById(R.id.applyButton).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid voucher code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activePackagesTransactionsAndCancel() {
        signIn("viewer@example.test", "secret123");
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
        View none = shown(open(ScreenType.ACTIVE_PACKAGES, NavigationConstants.NAV_FROM_SETTINGS, new Bundle())).requireView();
        assertEquals(View.VISIBLE, none.findViewById(R.id.noDataTV).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.subscribe_button).getVisibility());

        View history = shown(open(ScreenType.TRANSACTIONS, NavigationConstants.NAV_FROM_SETTINGS, new Bundle())).requireView();
        TextView noData = history.findViewById(R.id.noDataTV);
        waitFor(() -> noData.getText().toString().startsWith("There are no transactions"));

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
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("activePackagesResponse", new ArrayList<>(List.of(bought)));
        View list = shown(open(ScreenType.ACTIVE_PACKAGES, NavigationConstants.NAV_FROM_SETTINGS, extras)).requireView();
        RecyclerView rows = laidOut(list, R.id.account_recyclerview);
        rows.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No active subscription", ShadowToast.getTextOfLatestToast());
        assertTrue(requested("POST /payment/api/v1/cancel/subscription"));
    }

    @Test
    public void savedCardsListedAndANewCardChecked() {
        signIn("viewer@example.test", "secret123");
        LoadScreenActivity activity = open(ScreenType.SAVED_CARDS, NavigationConstants.NAV_FROM_SETTINGS, new Bundle());
        View view = shown(activity).requireView();
        waitFor(() -> requested("GET /service/api/auth/user/creditcards"));
        waitFor(() -> view.findViewById(R.id.saved_card_recycler).getVisibility() == View.GONE); // none saved
        view.findViewById(R.id.addCard).performClick();
        ShadowLooper.idleMainLooper();
        View form = shown(activity).requireView();
        TextView message = form.findViewById(R.id.screen_message1);
        ((TextView) form.findViewById(R.id.screen_input1)).setText("A Viewer");
        ((TextView) form.findViewById(R.id.screen_input2)).setText("4111 1111 1111 1111");
        ((TextView) form.findViewById(R.id.screen_input3)).setText("13/30");
        ((TextView) form.findViewById(R.id.screen_input4)).setText("123");
        form.findViewById(R.id.screen_done).performClick();
        assertEquals(app.getString(R.string.screen_card_expiry_invalid), message.getText().toString());
        assertFalse(requested("POST /payment/api/v1/add/card/details"));
        ((TextView) form.findViewById(R.id.screen_input3)).setText("12/30");
        form.findViewById(R.id.screen_done).performClick();
        waitFor(() -> requested("POST /payment/api/v1/add/card/details"));
        waitFor(() -> message.getText().toString().equals("Cards can't be saved"));
    }
}
