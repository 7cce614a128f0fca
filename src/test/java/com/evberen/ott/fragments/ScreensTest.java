package com.evberen.ott.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.AppRunner;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.payment.OrderSummaryFragment;
import com.evberen.ott.fragments.payment.PaymentGateWaysFragment;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/** The payment and account screens in LoadScreenActivity, as NavigationUtils opens them, against the backend stand-in. */
@RunWith(AppRunner.Host.class)
@Config(application = Application.class)
public class ScreensTest {
    private BackendServer server;
    private LoadScreenActivity activity;

    @Before
    public void signIn() {
        server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        System.setProperty("ott.init.url", server.initUrl());
        Answer<String> init = new Answer<>();
        OttSDK.init(app, Device.MOBILE, TenantBuildType.LYNKTELECOM_LIVE, "35", "eng", init);
        assertNull(init.await().error);
        Answer<User> login = new Answer<>();
        OttSDK.getInstance().getUserManager().login("viewer@example.test", "secret123", false, login);
        assertNull(login.await().error);
    }

    @After
    public void release() {
        OttSDK.releaseInstance();
        System.clearProperty("ott.init.url");
        server.stop();
    }

    static class Answer<T> implements OttSDK.OttSDKCallback<T>, UserManager.UserCallback<T> {
        volatile boolean done;
        volatile T result;
        volatile Error error;

        @Override
        public void onSuccess(T response) {
            result = response;
            done = true;
        }

        @Override
        public void onProgressChanged(double progress) {
        }

        @Override
        public void onFailure(Error e) {
            error = e;
            done = true;
        }

        Answer<T> await() {
            waitFor(() -> done);
            return this;
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private void open(ScreenType screenType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadScreenActivity.class);
        intent.putExtra(NavigationConstants.SCREEN_TYPE, screenType);
        activity = Robolectric.buildActivity(LoadScreenActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_frame);
    }

    private <T extends View> T view(int id) {
        return current().requireView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private boolean idle() {
        return current().getView() != null && view(R.id.screen_progress).getVisibility() != View.VISIBLE;
    }

    @Test
    public void aPlanBoughtAtAGatewayStaysPendingAtTheServer() {
        open(ScreenType.PACKAGES_MAIN);
        assertTrue(current() instanceof PaymentMainFragment);
        waitFor(() -> idle() && ((RecyclerView) view(R.id.screen_list)).getAdapter() != null);
        RecyclerView list = view(R.id.screen_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        row.itemView.findViewById(R.id.planRadio).performClick();
        view(R.id.screen_done).performClick();
        waitFor(() -> current() instanceof OrderSummaryFragment && idle());
        view(R.id.screen_done).performClick();
        waitFor(() -> current() instanceof PaymentGateWaysFragment);
        LinearLayout gateways = view(R.id.screen_buttons);
        Button razorpay = null;
        for (int i = 0; i < gateways.getChildCount(); i++) {
            if (((Button) gateways.getChildAt(i)).getText().toString().equalsIgnoreCase("razorpay")) {
                razorpay = (Button) gateways.getChildAt(i);
            }
        }
        assertNotNull(razorpay);
        razorpay.performClick();
        waitFor(() -> current() instanceof PaymentStatusFragment && idle());
        assertTrue(server.requests().contains("POST /payment/api/v1/order/checkout"));
        assertTrue(((TextView) view(R.id.screen_message1)).getText().toString().toLowerCase().contains("pending"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNewProfileWithAPinIsLockedByIt() {
        open(ScreenType.CREATE_USER_PROFILES);
        assertTrue(current() instanceof CreateProfilesFragment);
        type(R.id.screen_input1, "Kids");
        type(R.id.screen_input2, "12");
        view(R.id.screen_done).performClick();
        assertEquals(activity.getString(R.string.screen_pin_invalid), ((TextView) view(R.id.screen_message1)).getText().toString());
        type(R.id.screen_input2, "4321");
        ((CheckBox) view(R.id.screen_check)).setChecked(true);
        view(R.id.screen_done).performClick();
        waitFor(() -> !(current() instanceof CreateProfilesFragment));
        Answer<List<UserProfile>> profiles = new Answer<>();
        OttSDK.getInstance().getUserManager().fetchUserProfilesList(profiles);
        Integer kids = null;
        for (UserProfile profile : profiles.await().result) {
            if ("Kids".equals(profile.getName())) {
                kids = profile.getProfileId();
            }
        }
        assertNotNull(kids);
        Answer<String> wrongPin = new Answer<>();
        OttSDK.getInstance().getUserManager().validateUserProfilePin(kids.longValue(), "0000", wrongPin);
        assertNotNull(wrongPin.await().error);
        Answer<String> rightPin = new Answer<>();
        OttSDK.getInstance().getUserManager().validateUserProfilePin(kids.longValue(), "4321", rightPin);
        assertNull(rightPin.await().error);
    }
}
