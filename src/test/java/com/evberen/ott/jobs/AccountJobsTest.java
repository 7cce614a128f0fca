package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.AppRunner;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.SplashScreenActivity;
import com.evberen.ott.WebViewActivity;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.adapters.RecyclerViewAdapter;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.ActivateDeviceFragment;
import com.evberen.ott.fragments.CreateProfilesFragment;
import com.evberen.ott.fragments.DebugSettingsFragment;
import com.evberen.ott.fragments.ProfilesFragment;
import com.evberen.ott.fragments.account.AppSettingsFragment;
import com.evberen.ott.fragments.account.ListFragment;
import com.evberen.ott.fragments.account.VideoQualityFragment;
import com.evberen.ott.fragments.onboarding.ChangeEmailFragment;
import com.evberen.ott.fragments.onboarding.OTPVerificationFragment;
import com.evberen.ott.fragments.onboarding.ResetPasswordFragment;
import com.evberen.ott.fragments.onboarding.SignInFragment;
import com.evberen.ott.fragments.onboarding.SignupFragmentStep2;
import com.evberen.ott.fragments.onboarding.SuccessResetPasswordFragment;
import com.evberen.ott.fragments.onboarding.UpdatePasswordFragment;
import com.evberen.ott.fragments.onboarding.UserProfileFragment;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/**
 * The account jobs in the app as it starts (AppRunner: OTTApplication, the splash's SDK start against the
 * backend stand-in), their screens hosted in LoadScreenActivity as NavigationUtils opens them.
 */
@RunWith(AppRunner.Host.class)
public class AccountJobsTest {

    private static AppRunner runner;
    private static BackendServer server;
    private Intent mainIntent;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() {
        runner = new AppRunner("");
        server = runner.server;
        runner.launch();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        mainIntent = shadowOf(app).getNextStartedActivity(); // the splash's MainActivity: the screens below open on their own
    }

    @After
    public void release() {
        runner.close();
    }

    private static void waitFor(BooleanSupplier condition) {
        runner.runUntil(runner.step, condition);
    }

    private LoadScreenActivity open(ScreenType type, String navFrom) {
        return open(type, navFrom, new Bundle());
    }

    private LoadScreenActivity open(ScreenType type, String navFrom, Bundle extras) {
        Intent intent = new Intent(app, LoadScreenActivity.class).putExtras(extras)
                .putExtra(NavigationConstants.SCREEN_TYPE, type).putExtra(NavigationConstants.NAV_FROM, navFrom);
        LoadScreenActivity activity = Robolectric.buildActivity(LoadScreenActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static Fragment shown(LoadScreenActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_frame);
    }

    @Test
    public void signIn() {
        LoadScreenActivity activity = open(ScreenType.SIGNIN, "settings");
        View view = shown(activity).requireView();
        tap(view.findViewById(R.id.signin_flag_button)); // email instead of mobile
        type(view, R.id.userEmailMobileEdittext, "viewer@example");
        tap(view.findViewById(R.id.sign_in_button));
        assertNotNull(((TextInputLayout) view.findViewById(R.id.mobileEmailTextInputLayout)).getError());
        type(view, R.id.userEmailMobileEdittext, "viewer@example.test");
        type(view, R.id.passwordEditText, "wrong-password");
        assertEquals("Invalid login details, please check and try again", clickForToast(view.findViewById(R.id.sign_in_button)));
        assertNull(OttSDK.getInstance().getPreferenceManager().getLoggedUser());
        for (int button : new int[] {R.id.google_sign_in_button, R.id.facebookButton}) { // the user backs out of Google's and Facebook's
            assertTrue(view.findViewById(button).isShown());
            tap(view.findViewById(button));
            Intent service = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(service, Activity.RESULT_CANCELED, null);
            ShadowLooper.idleMainLooper();
            assertNull(OttSDK.getInstance().getPreferenceManager().getLoggedUser());
        }
        assertTrue(isShown(activity, SignInFragment.class));
        type(view, R.id.passwordEditText, "secret123");
        tap(view.findViewById(R.id.sign_in_button));
        waitFor(() -> OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null);
        assertEquals("viewer@example.test", OttSDK.getInstance().getPreferenceManager().getLoggedUser().getEmail());
    }

    /** The sign-in screen, back after the user looked at another app, keeps the typed number and email (only a leading country code goes). */
    @Test
    public void signInKeepsWhatWasTypedOnResume() {
        Intent intent = new Intent(app, LoadScreenActivity.class)
                .putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.SIGNIN).putExtra(NavigationConstants.NAV_FROM, "settings");
        org.robolectric.android.controller.ActivityController<LoadScreenActivity> screen = Robolectric.buildActivity(LoadScreenActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        View view = shown(screen.get()).requireView();
        TextView field = view.findViewById(R.id.userEmailMobileEdittext);
        ((DialogListener) shown(screen.get())).itemClicked(true, 0, null); // the country dialog's choice: the stand-in's only one (+91)
        type(view, R.id.userEmailMobileEdittext, "9091234567");
        screen.pause().resume();
        assertEquals("9091234567", field.getText().toString());
        tap(view.findViewById(R.id.signin_flag_button)); // email instead of mobile
        type(view, R.id.userEmailMobileEdittext, "ravi1991@example.test");
        screen.pause().resume();
        assertEquals("ravi1991@example.test", field.getText().toString());
    }

    /** The config's Apple sign-in shows its button; Firebase Auth refuses it and the screen says so. */
    @Test
    public void signInWithAppleIsRefused() {
        View apple = shown(open(ScreenType.SIGNIN, "settings")).requireView().findViewById(R.id.apple_sign_in_button);
        assertTrue(apple.isShown());
        assertEquals(app.getString(R.string.error_unknown), clickForToast(apple));
        assertNull(OttSDK.getInstance().getPreferenceManager().getLoggedUser());
    }

    @Test
    public void signInOnAFourthDeviceDelinksOne() {
        for (String box : new String[] {"tv-1", "tv-2", "tablet-1"}) server.signedInElsewhere("viewer@example.test", box);
        LoadScreenActivity activity = open(ScreenType.SIGNIN, "settings");
        View view = shown(activity).requireView();
        tap(view.findViewById(R.id.signin_flag_button));
        type(view, R.id.userEmailMobileEdittext, "viewer@example.test");
        type(view, R.id.passwordEditText, "secret123");
        tap(view.findViewById(R.id.sign_in_button));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("delinkDevice") != null); // the limit of 3 devices
        Dialog delink = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delinkDevice")).getDialog();
        tap(delink.findViewById(R.id.active_button)); // the oldest linked device goes, then the sign-in again
        waitFor(() -> OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null);
        assertTrue(server.requests().contains("POST /service/api/auth/delink/device"));
    }

    /** A tap as a user makes it: after the screens' repeated-tap guards (1-2 s) have let go. */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view and waits for the toast the screen shows (the server's message or the screen's own). */
    private static String clickForToast(View view) {
        ShadowToast.reset();
        tap(view);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in as the sign-in screen does: the SDK's login, then the user stored. */
    private void signedIn(String login, String password) {
        assertEquals(0, signInError(login, password));
    }

    /** The list's row at that position, laid out as on a phone's screen. */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean isShown(LoadScreenActivity activity, Class<?> type) {
        return type.isInstance(shown(activity));
    }

    /** The started MainActivity's Account tab: its settings list (ListFragment), once bound. */
    public static RecyclerView accountTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) if ("account".equals(tabs.getTabAt(i).getTag())) tabs.getTabAt(i).select();
        ShadowLooper.idleMainLooper();
        // what the start opened (the notification permission's request ...): the rows' screens come next
        while (shadowOf(main).getNextStartedActivityForResult() != null || shadowOf(main).getNextStartedActivity() != null) ;
        return settings(main);
    }

    private static RecyclerView settings(MainActivity main) {
        RecyclerView[] list = {null};
        BrowsingJobsTest.waitFor(() -> (list[0] = main.findViewById(R.id.fragment_recycler_view)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
        return list[0];
    }

    /**
     * Taps the list's row with that title, scrolled to, until opened holds (the list is bound again as each user/info
     * answer comes: a tap on a row it has replaced does nothing).
     */
    public static void tapRow(RecyclerView list, String title, BooleanSupplier opened) {
        BrowsingJobsTest.waitFor(() -> {
            if (opened.getAsBoolean()) return true;
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // as tap(): past the repeated-tap guards
            View row = rowTitled(list, title);
            if (row != null) {
                row.performClick(); // laid out as on a phone's screen, then tapped
                ShadowLooper.idleMainLooper();
            }
            return opened.getAsBoolean();
        });
    }

    /** The LoadScreenActivity that the activity started last, as Android starts it. */
    static LoadScreenActivity started(Activity from) {
        LoadScreenActivity next = Robolectric.buildActivity(LoadScreenActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return next;
    }

    /** The signed-in user's profile list (LoadScreenActivity), from the Account tab's "Profile information" row. */
    public static LoadScreenActivity profileList(MainActivity main) {
        tapRow(accountTab(main), "Profile information", () -> shadowOf(main).peekNextStartedActivity() != null);
        return started(main);
    }

    /** The list that the LoadScreenActivity shows now (it is made anew when the list comes back from a screen). */
    static RecyclerView list(LoadScreenActivity activity) {
        return shown(activity).requireView().findViewById(R.id.fragment_recycler_view);
    }

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
    }

    @Test
    public void forgotPasswordResetsIt() {
        Bundle byEmail = new Bundle();
        byEmail.putInt("login_type", 2);
        LoadScreenActivity activity = open(ScreenType.FORGOT_PASSWORD, "signin", byEmail);
        View view = shown(activity).requireView();
        tap(view.findViewById(R.id.sendOTPButton)); // empty field
        assertNotNull(((TextInputLayout) view.findViewById(R.id.userEmailMobileLayout)).getError());
        type(view, R.id.userEmailMobileEdittext, "viewer@example.test");
        tap(view.findViewById(R.id.sendOTPButton));
        waitFor(() -> isShown(activity, OTPVerificationFragment.class));
        View otp = shown(activity).requireView();
        String first = server.otpFor("viewer@example.test");
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS); // the resend timer runs out
        assertTrue(otp.findViewById(R.id.resend_otp).isShown());
        assertEquals("OTP sent again to viewer@example.test", clickForToast(otp.findViewById(R.id.resend_otp)));
        assertNotEquals(first, server.otpFor("viewer@example.test")); // a new code: the first no longer verifies
        type(otp, R.id.otpEditText, first);
        assertEquals("Invalid OTP", clickForToast(otp.findViewById(R.id.verifyButton)));
        assertTrue(isShown(activity, OTPVerificationFragment.class));
        type(otp, R.id.otpEditText, server.otpFor("viewer@example.test"));
        tap(otp.findViewById(R.id.verifyButton));
        waitFor(() -> isShown(activity, ResetPasswordFragment.class));
        View reset = shown(activity).requireView();
        type(reset, R.id.newpasswordEditText, "abc");
        tap(reset.findViewById(R.id.saveChangesPassword)); // too short
        assertNotNull(((TextInputLayout) reset.findViewById(R.id.newpasswordTextInputLayout)).getError());
        type(reset, R.id.newpasswordEditText, "newsecret1");
        type(reset, R.id.confirmPasswordEditText, "newsecret1");
        tap(reset.findViewById(R.id.saveChangesPassword));
        waitFor(() -> isShown(activity, SuccessResetPasswordFragment.class));
        assertEquals(-2, signInError("viewer@example.test", "secret123"));
        assertEquals(0, signInError("viewer@example.test", "newsecret1"));
    }

    /** The signed-in user as the stand-in has it now. */
    private static User userInfo() {
        return (User) BrowsingJobsTest.call(cb -> OttSDK.getInstance().getUserManager().getUserInfo(cb));
    }

    /** 0 when the SDK signs in, else the server's error code. */
    private int signInError(String login, String password) {
        int[] code = {Integer.MIN_VALUE};
        OttSDK.getInstance().getUserManager().login(login, password, false, new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User user) {
                OttSDK.getInstance().getPreferenceManager().setLoggedInUser(new Gson().toJson(user));
                code[0] = 0;
            }

            @Override
            public void onFailure(Error error) {
                code[0] = error.getCode();
            }
        });
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    @Test
    public void lockedProfileAsksForItsPin() {
        signedIn("family@example.test", "family123");
        LoadScreenActivity activity = open(ScreenType.USER_PROFILES, "splash");
        RecyclerView list = shown(activity).requireView().findViewById(R.id.fragment_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3); // 2 profiles + "Add Profile"
        tap(row(list, 1).findViewById(R.id.profileIcon)); // "Kids", locked
        Dialog pin = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("USER_PROFILE_PASSCODE_DIALOG")).getDialog();
        type(pin.getWindow().getDecorView(), R.id.passCodeEdittext, "0000");
        assertEquals("Wrong PIN", clickForToast(pin.findViewById(R.id.dialog_confirm)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(row(list, 1).findViewById(R.id.profileIcon));
        pin = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("USER_PROFILE_PASSCODE_DIALOG")).getDialog();
        type(pin.getWindow().getDecorView(), R.id.passCodeEdittext, "1234");
        tap(pin.findViewById(R.id.dialog_confirm));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sign-up's first step as a new user fills it: names, birth date, gender. */
    static void fillSignUpStep1(View step1) {
        type(step1, R.id.firstNameEditText, "Nadia");
        type(step1, R.id.lastNameEditText, "Haddad");
        type(step1, R.id.dateEditText, "14");
        type(step1, R.id.monthEditText, "02");
        type(step1, R.id.yearEditText, "1990");
        ((CompoundButton) step1.findViewById(R.id.femaleCheckbox)).setChecked(true);
    }

    @Test
    public void signUpWithTheTextedOtpThenSignIn() {
        LoadScreenActivity activity = open(ScreenType.SIGNUP, "settings");
        View step1 = shown(activity).requireView();
        fillSignUpStep1(step1);
        tap(step1.findViewById(R.id.sign_up_button));
        assertTrue(isShown(activity, SignupFragmentStep2.class));
        View step2 = shown(activity).requireView();
        type(step2, R.id.firstNameEditText, "Nadia"); // step 2 asks for the names again
        type(step2, R.id.lastNameEditText, "Haddad");
        type(step2, R.id.emailEditText, "nadia@example.test");
        ((DialogListener) shown(activity)).itemClicked(true, 0, null); // the country dialog's choice: the stand-in's only one
        type(step2, R.id.mobileEditText, "9000000077");
        String mobile = ((TextView) step2.findViewById(R.id.userCountryCodeEditText)).getText().toString().substring(1) + "9000000077";
        type(step2, R.id.passwordEditText, "abc");
        type(step2, R.id.confirmpasswordEditText, "abc");
        tap(step2.findViewById(R.id.sign_up_button)); // too short a password
        assertNotNull(((TextInputLayout) step2.findViewById(R.id.passwordSupportLayout)).getError());
        type(step2, R.id.passwordEditText, "nadia123");
        type(step2, R.id.confirmpasswordEditText, "nadia123");
        tap(step2.findViewById(R.id.sign_up_button));
        waitFor(() -> isShown(activity, OTPVerificationFragment.class));
        View otp = shown(activity).requireView();
        waitFor(() -> ("OTP sent to " + mobile).equals(ShadowToast.getTextOfLatestToast())); // the screen's own OTP request has been answered
        String good = server.otpFor(mobile);
        type(otp, R.id.otpEditText, good.equals("111111") ? "222222" : "111111");
        assertEquals("Invalid OTP", clickForToast(otp.findViewById(R.id.verifyButton))); // only the stand-in's OTP verifies
        type(otp, R.id.otpEditText, good);
        tap(otp.findViewById(R.id.verifyButton));
        waitFor(() -> isShown(activity, CreateProfilesFragment.class)); // signed up: the master profile next
        View create = shown(activity).requireView();
        type(create, R.id.screen_input1, "Nadia");
        type(create, R.id.screen_input2, "12");
        tap(create.findViewById(R.id.screen_done));
        assertEquals(app.getString(R.string.screen_pin_invalid), ((TextView) create.findViewById(R.id.screen_message1)).getText().toString());
        type(create, R.id.screen_input2, "4321"); // locked with a PIN
        tap(create.findViewById(R.id.screen_done));
        waitFor(() -> isShown(activity, ProfilesFragment.class));
        RecyclerView profiles = shown(activity).requireView().findViewById(R.id.fragment_recycler_view);
        waitFor(() -> profiles.getAdapter() != null && profiles.getAdapter().getItemCount() == 3); // the first profile, the new one, "Add Profile"
        assertEquals(0, signInError("nadia@example.test", "nadia123"));
    }

    @Test
    public void deviceActivationTakesOnlyTheTvsCode() {
        signedIn("viewer@example.test", "secret123");
        MainActivity main = main();
        // the scanner (ActivateDeviceFragment's camera view); typed codes go there too
        tapRow(accountTab(main), "Activate device", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivateDeviceFragment screen = Robolectric.buildActivity(ActivateDeviceFragment.class, scanner).setup().get();
        View root = screen.getWindow().getDecorView();
        tap(screen.findViewById(R.id.connectWithDeviceActivationCode));
        assertEquals(app.getString(R.string.enter_code), clickForToast(screen.findViewById(R.id.activateDeviceUsingCode)));
        type(root, R.id.activationCode, "XX0000");
        assertEquals(" Invalid code", clickForToast(screen.findViewById(R.id.activateDeviceUsingCode)));
        screen.onBackPressed(); // back from the code's entry goes back to the scanner
        assertTrue(!screen.isFinishing() && screen.findViewById(R.id.zxing_barcode_scanner).getVisibility() == View.VISIBLE);
        // the TV's QR code scanned: a link ending in the code the stand-in's TV shows
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", server.baseUrl() + "/activate/TV1234"));
        ActivateDeviceFragment scanned = Robolectric.buildActivity(ActivateDeviceFragment.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("TV1234", ((TextView) scanned.findViewById(R.id.activationCode)).getText().toString());
        assertEquals(" Device activated", clickForToast(scanned.findViewById(R.id.activateDeviceUsingCode)));
        assertTrue(scanned.isFinishing());
    }

    @Test
    public void signOutEndsTheSession() {
        signedIn("viewer@example.test", "secret123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        tap(main.findViewById(R.id.sign_out_button));
        Dialog confirm = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("continuelogout")).getDialog();
        tap(confirm.findViewById(R.id.active_button));
        waitFor(main::isFinishing); // restarted signed out
        assertTrue(server.requests().contains("POST /service/api/auth/signout"));
        assertNull(OttSDK.getInstance().getPreferenceManager().getLoggedUser());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contentLanguagesAreSavedAtTheStandIn() {
        signedIn("viewer@example.test", "secret123");
        MainActivity main = main();
        tapRow(accountTab(main), "Languages", () -> shadowOf(main).peekNextStartedActivity() != null);
        LoadScreenActivity activity = started(main);
        View view = shown(activity).requireView();
        RecyclerView list = view.findViewById(R.id.VIEW_LANGUAGES);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3); // English, Hindi, Tamil
        row(list, 0); // the rows on screen
        tap(view.findViewById(R.id.clearButton));
        assertEquals(app.getString(R.string.select_one_lang), clickForToast(view.findViewById(R.id.saveButton)));
        assertNull(BrowsingJobsTest.text(view, "Select all")); // none that does nothing
        tap(row(list, 1)); // Hindi
        tap(row(list, 2)); // Tamil
        tap(view.findViewById(R.id.saveButton));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null); // back to the home screen
        assertEquals("hi,ta", userInfo().getLanguages());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        tapRow(accountTab(home), "Languages", () -> shadowOf(home).peekNextStartedActivity() != null);
        RecyclerView again = shown(started(home)).requireView().findViewById(R.id.VIEW_LANGUAGES);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3; i++) // opened again, it ticks what was saved, and no more
            assertEquals("row " + i, i > 0, ((CompoundButton) row(again, i).findViewById(R.id.langCheckbox)).isChecked());
    }

    @Test
    public void displayLanguageIsSavedAtTheStandIn() {
        signedIn("viewer@example.test", "secret123");
        Locale before = Locale.getDefault();
        MainActivity main = main();
        tapRow(accountTab(main), "Display language", () -> shadowOf(main).peekNextStartedActivity() != null);
        LoadScreenActivity activity = started(main);
        View view = shown(activity).requireView();
        tap(row(view.findViewById(R.id.app_lang_rv), 1)); // Français
        tap(view.findViewById(R.id.app_lang_button));
        try {
            waitFor(() -> "FRE".equals(userInfo().getAttributes().getDisplayLanguageCode()));
            waitFor(() -> "fr".equals(Locale.getDefault().getLanguage())); // the app's locale (no French resources here)
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null); // back to the home screen
            MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            tapRow(accountTab(home), "Display language", () -> shadowOf(home).peekNextStartedActivity() != null);
            View screen = shown(started(home)).requireView();
            RecyclerView again = screen.findViewById(R.id.app_lang_rv);
            for (int i = 0; i < 2; i++) // opened again, on French
                assertEquals("row " + i, i == 1, ((CompoundButton) row(again, i).findViewById(R.id.app_lang_rb)).isChecked());
            tap(row(again, 0)); // back to English
            tap(screen.findViewById(R.id.app_lang_button));
            waitFor(() -> "ENG".equals(userInfo().getAttributes().getDisplayLanguageCode()));
            waitFor(() -> Locale.US.equals(Locale.getDefault())); // English, not the language "en_us"
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void changeNameAndPassword() {
        signedIn("viewer@example.test", "secret123");
        LoadScreenActivity activity = profileList(main());
        RecyclerView rows = list(activity);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) // no row that opens nothing
            assertNotEquals("Who is watching", ((RecyclerViewAdapter) rows.getAdapter()).getMenuItem(i));
        tapRow(list(activity), "Name", () -> isShown(activity, ChangeEmailFragment.class));
        View name = shown(activity).requireView();
        tap(name.findViewById(R.id.screen_done));
        assertEquals(app.getString(R.string.screen_name_empty), ((TextView) name.findViewById(R.id.screen_message1)).getText().toString());
        type(name, R.id.screen_input1, "Vera");
        type(name, R.id.screen_input2, "Lind");
        tap(name.findViewById(R.id.screen_done));
        waitFor(() -> isShown(activity, ListFragment.class)); // saved: back to the list
        assertEquals("Vera Lind", userInfo().getFirstName() + " " + userInfo().getLastName());
        tapRow(list(activity), "Password", () -> isShown(activity, UpdatePasswordFragment.class));
        View view = shown(activity).requireView();
        TextView message = view.findViewById(R.id.screen_message1);
        type(view, R.id.screen_input1, "secret123");
        type(view, R.id.screen_input2, "changed99");
        type(view, R.id.screen_input3, "changed98");
        tap(view.findViewById(R.id.screen_done));
        assertEquals(app.getString(R.string.screen_password_mismatch), message.getText().toString());
        type(view, R.id.screen_input1, "not-my-password");
        type(view, R.id.screen_input3, "changed99");
        tap(view.findViewById(R.id.screen_done));
        waitFor(() -> message.getText().toString().equals("Current password is wrong")); // the server's answer
        type(view, R.id.screen_input1, "secret123");
        clickForToast(view.findViewById(R.id.screen_done));
        assertEquals(-2, signInError("viewer@example.test", "secret123"));
        assertEquals(0, signInError("viewer@example.test", "changed99"));
    }

    @Test
    public void changeEmailAndMobileWithTheirOtps() {
        signedIn("viewer@example.test", "secret123");
        LoadScreenActivity profile = profileList(main());
        changeWithOtp(profile, "Email", "vera@@example", R.string.screen_email_invalid, "vera@example.test");
        waitFor(() -> "vera@example.test".equals(userInfo().getEmail()));
        changeWithOtp(profile, "Mobile Number", "90000-abc", R.string.screen_mobile_invalid, "9000000055");
        waitFor(() -> "9000000055".equals(userInfo().getPhoneNumber()));
    }

    /** The row's change screen refuses the malformed value with its message, sends the good one, then its texted OTP is entered. */
    private void changeWithOtp(LoadScreenActivity profile, String row, String bad, int badMessage, String good) {
        while (shadowOf(profile).getNextStartedActivity() != null) ; // (Robolectric's list of started activities is the app's)
        tapRow(list(profile), row, () -> shadowOf(profile).peekNextStartedActivity() != null);
        LoadScreenActivity activity = started(profile);
        View view = shown(activity).requireView();
        type(view, R.id.screen_input1, bad);
        tap(view.findViewById(R.id.screen_done));
        assertEquals(app.getString(badMessage), ((TextView) view.findViewById(R.id.screen_message1)).getText().toString());
        type(view, R.id.screen_input1, good);
        tap(view.findViewById(R.id.screen_done));
        waitFor(() -> isShown(activity, OTPVerificationFragment.class));
        View otp = shown(activity).requireView();
        type(otp, R.id.otpEditText, server.otpFor(good));
        tap(otp.findViewById(R.id.verifyButton));
        waitFor(() -> activity.isFinishing() || isShown(activity, ResetPasswordFragment.class));
        assertTrue(activity.isFinishing()); // verified: the screen closes (no reset-password screen)
    }

    @Test
    public void profileFormIsSavedAndReadBack() {
        signedIn("viewer@example.test", "secret123");
        MainActivity main = main(); // the Account tab's "Profile" opens the form above the tabs' content
        tapRow(accountTab(main), "Profile", () -> main.getSupportFragmentManager().findFragmentById(R.id.layout_frame) instanceof UserProfileFragment);
        View view = main.getSupportFragmentManager().findFragmentById(R.id.layout_frame).requireView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the form filled from the signed-in user
        type(view, R.id.firstNameEditText, "");
        tap(view.findViewById(R.id.action_button));
        assertEquals("Please enter your First name", ((TextInputLayout) view.findViewById(R.id.firstNameLayout)).getError());
        type(view, R.id.firstNameEditText, "Vera");
        type(view, R.id.lastNameEditText, "Lind");
        type(view, R.id.dobEditText, "14/02/1990");
        ((CompoundButton) view.findViewById(R.id.femaleCheckbox)).setChecked(true);
        tap(view.findViewById(R.id.action_button));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout_frame) == null); // saved: back to the settings
        assertTrue(BrowsingJobsTest.content(main) instanceof ListFragment);
        assertEquals("Vera Lind", userInfo().getFirstName() + " " + userInfo().getLastName());
        tapRow(settings(main), "Profile", () -> main.getSupportFragmentManager().findFragmentById(R.id.layout_frame) instanceof UserProfileFragment);
        View again = main.getSupportFragmentManager().findFragmentById(R.id.layout_frame).requireView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // filled from the user that user/info returned
        assertEquals("14/02/1990", ((TextView) again.findViewById(R.id.dobEditText)).getText().toString());
        assertTrue(((CompoundButton) again.findViewById(R.id.femaleCheckbox)).isChecked());
    }

    /** The profile form may be left before it is filled (0.5 s after it opens). */
    @Test
    public void profileFormLeftAtOnce() {
        signedIn("viewer@example.test", "secret123");
        MainActivity main = main();
        tapRow(accountTab(main), "Profile", () -> main.getSupportFragmentManager().findFragmentById(R.id.layout_frame) instanceof UserProfileFragment);
        main.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(BrowsingJobsTest.content(main) instanceof ListFragment);
    }

    /** The profile form refuses a date of birth with day or month 0, and a later date. */
    @Test
    public void profileFormRefusesImpossibleDates() {
        signedIn("viewer@example.test", "secret123");
        MainActivity main = main();
        tapRow(accountTab(main), "Profile", () -> main.getSupportFragmentManager().findFragmentById(R.id.layout_frame) instanceof UserProfileFragment);
        View view = main.getSupportFragmentManager().findFragmentById(R.id.layout_frame).requireView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        for (String date : new String[] {"00/05/1990", "14/00/1990", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(tomorrow.getTime())}) {
            type(view, R.id.dobEditText, date);
            tap(view.findViewById(R.id.action_button));
            assertEquals(date, "Please enter valid date of birth", ((TextInputLayout) view.findViewById(R.id.dobInputLayout)).getError());
        }
    }

    @Test
    public void myQuestionsAboutTheChapters() {
        signedIn("viewer@example.test", "secret123");
        String[] posted = {null}; // asked through the SDK (no screen in the tree asks): the question, the content's path, the user
        OttSDK.getInstance().getUserManager().postQuestion("Why does the river run dry?", "movie/m1", "viewer@example.test",
                new UserManager.UserCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        posted[0] = message;
                    }

                    @Override
                    public void onFailure(Error error) {
                        throw new AssertionError(error.getMessage());
                    }
                });
        waitFor(() -> posted[0] != null);
        LoadScreenActivity activity = open(ScreenType.MY_QUESTIONS, "settings");
        View view = shown(activity).requireView();
        RecyclerView list = view.findViewById(R.id.questionRecyclerView);
        waitFor(() -> list.getAdapter() != null); // subjects (genres), their chapters, then the first chapter's questions
        assertEquals("Drama", ((TextView) view.findViewById(R.id.subjectName)).getText().toString());
        assertEquals("Chapter Name River of Stars", ((TextView) view.findViewById(R.id.chapterTextView)).getText().toString());
        assertEquals("Why does the river run dry?", ((TextView) row(list, 0).findViewById(R.id.question)).getText().toString());
        AutoCompleteTextView chapters = view.findViewById(R.id.chapterName);
        tap(chapters); // another chapter, no question asked there
        chapters.getOnItemClickListener().onItemClick(null, null, 1, 1);
        TextView error = view.findViewById(R.id.errortitle);
        waitFor(() -> error.getText().length() > 0);
        assertEquals("You didn't asked any questions yet.", error.getText().toString());
    }

    @Test
    public void settingsFromTheAccountTab() {
        signedIn("viewer@example.test", "secret123");
        MainActivity main = main();
        tapRow(accountTab(main), "Video quality", () -> main.findViewById(R.id.video_quality_recyclerview) != null);
        RecyclerView qualities = main.findViewById(R.id.video_quality_recyclerview);
        tap(row(qualities, 2)); // "Best"
        row(qualities, 2); // the list binds again: the choice is kept
        assertEquals("high", Preferences.instance(main).getVideoQuality());
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        tapRow(settings(main), "My account", () -> shadowOf(main).peekNextStartedActivityForResult() != null); // web pages
        Intent web = shadowOf(main).getNextStartedActivityForResult().intent;
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.subscriptionWebView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/web/sso/manage?ut=")); // the stand-in's page, signed in by the token
        String token = new String(Base64.decode(Uri.parse(url).getQueryParameter("ut"), Base64.DEFAULT));
        assertTrue(token, token.endsWith("&&&redirect===settings"));
    }

    @Test
    public void appAndDebugSettingsFromTheAccountTab() {
        signedIn("viewer@example.test", "secret123");
        MainActivity main = main();
        tapRow(accountTab(main), "App settings", () -> BrowsingJobsTest.content(main) instanceof AppSettingsFragment);
        tap(row(main.findViewById(R.id.recyclerView), 0)); // its "Video quality"
        assertTrue(BrowsingJobsTest.content(main) instanceof VideoQualityFragment);
        main.onBackPressed();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        tapRow(settings(main), "Debug settings", () -> main.getSupportFragmentManager().findFragmentByTag("INSERT_PASSWORD_DIALOG") != null);
        Dialog password = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("INSERT_PASSWORD_DIALOG")).getDialog();
        type(password.getWindow().getDecorView(), R.id.edit_password, "guess");
        assertEquals("Enter Correct Password", clickForToast(password.findViewById(R.id.btn_ok)));
        type(password.getWindow().getDecorView(), R.id.edit_password, "YOUR_PASSWORD"); // the code's own password
        tap(password.findViewById(R.id.btn_ok));
        assertTrue(BrowsingJobsTest.content(main) instanceof DebugSettingsFragment);
    }

    /** Signed out, the list's last position is its footer (version, device): the rows above it, the policy pages, open. */
    @Test
    public void policyPagesFromTheSignedOutAccountTab() {
        MainActivity main = main();
        RecyclerView list = accountTab(main);
        for (String[] page : new String[][] {{"Privacy policy", "privacy"}, {"Terms and conditions", "terms"}}) {
            tapRow(list, page[0], () -> shadowOf(main).peekNextStartedActivity() != null);
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(server.baseUrl() + "/web/" + page[1], shadowOf((WebView) web.findViewById(R.id.subscriptionWebView)).getLastLoadedUrl());
        }
    }

    /** The Account tab offers no sign-out signed out, and one (its list's footer) signed in. */
    @Test
    public void accountTabOffersOneSignOutOnlySignedIn() {
        assertEquals(0, shownSignOuts(main()));
        signedIn("viewer@example.test", "secret123");
        assertEquals(1, shownSignOuts(main()));
    }

    /** The shown "Sign out"s on the MainActivity's Account tab, its list scrolled to the footer. */
    private static int shownSignOuts(MainActivity main) {
        RecyclerView list = accountTab(main);
        int footer = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(footer);
        row(list, footer);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        BrowsingJobsTest.content(main).requireView().findViewsWithText(found, main.getString(R.string.sign_out), View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown());
        return found.size();
    }

    /** The consent popups (cookie policy, then GDPR consent), as MainActivity runs them where IS_GDPR_ENABLED is set. */
    @Test
    public void consentIsAskedOnceAndSavedAtTheStandIn() {
        signedIn("viewer@example.test", "secret123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        main.gdprCookiePolicy();
        ShadowLooper.idleMainLooper();
        Dialog cookies = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("gdprcookiepolicy")).getDialog();
        assertEquals(app.getString(R.string.cookie_policy_text), ((TextView) cookies.findViewById(R.id.gdpr_header_text)).getText().toString());
        tap(cookies.findViewById(R.id.start_button));
        waitFor(() -> server.requests().contains("GET /service/api/auth/consent/status?user_id=1001")); // not given yet
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gdprcookiepolicy") != null);
        Dialog consent = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("gdprcookiepolicy")).getDialog();
        assertEquals(app.getString(R.string.gdpr_header_text), ((TextView) consent.findViewById(R.id.gdpr_header_text)).getText().toString());
        tap(consent.findViewById(R.id.start_button));
        Preferences preferences = Preferences.instance(main);
        waitFor(() -> preferences.getGDPRCookiePolicy(1001).equals("true"));
        assertTrue(server.requests().contains("POST /service/api/auth/consent/request"));
        main.gdprCookiePolicy(); // both given: no popup
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("gdprcookiepolicy"));
    }

    @Test
    public void updateDialogsStopOrLetTheStartGoOn() {
        server.clientInfo("36", 1); // the store has version 36, the app is 35: forced
        Dialog forced = updateDialog(runner.launch());
        assertEquals(app.getString(R.string.f_update_title), ((TextView) forced.findViewById(R.id.appupdate_confirmation_text1)).getText().toString());
        assertEquals(View.GONE, forced.findViewById(R.id.cancel_button).getVisibility());
        assertNull(shadowOf(app).peekNextStartedActivity()); // no home screen
        server.clientInfo("36", 0); // optional: "later" goes on to the home screen
        Dialog optional = updateDialog(runner.launch());
        assertEquals(app.getString(R.string.update_title), ((TextView) optional.findViewById(R.id.appupdate_confirmation_text1)).getText().toString());
        tap(optional.findViewById(R.id.cancel_button));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static Dialog updateDialog(SplashScreenActivity splash) {
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("appupdate") != null);
        return ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("appupdate")).getDialog();
    }

    // The settings rows that the list's code handles, each tapped in the list as the app starts.

    /**
     * The day/night row: one tap shows the app by day, the next by night again. Each tap recreates MainActivity while
     * the player's slide out has begun; that slide stops with the old window, and ends nothing there.
     */
    @Test
    public void dayNightRowSwitchesTheMode() {
        org.robolectric.android.controller.ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        Preferences preferences = Preferences.instance(app.get());
        boolean day = preferences.getBooleanPreference("dayMode"); // the app's singleton outlives a test
        try {
            for (int tap = 0; tap < 2; tap++) {
                MainActivity before = app.get();
                boolean was = day;
                tapRow(accountTab(before), "Day mode", () -> preferences.getBooleanPreference("dayMode") != was);
                // recreated, back on its Account tab (the restored list replaced); the old window's slide is over
                waitFor(() -> app.get() != before && !preferences.getBooleanPreference("FromAccountPage") && before.mWatchWhileLayout.canAnimate());
                day = !day;
                assertEquals(day, preferences.getBooleanPreference("dayMode"));
                int uiMode = app.get().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
                assertEquals(day ? android.content.res.Configuration.UI_MODE_NIGHT_NO : android.content.res.Configuration.UI_MODE_NIGHT_YES, uiMode);
            }
        } finally {
            preferences.setBooleanPreference("dayMode", day);
        }
    }

    /** The captions row toggles enableCC (its toggle shows it), which the player reads as it starts an item. */
    @Test
    public void captionsRowTogglesWhatThePlayerReads() {
        MainActivity main = main();
        Preferences preferences = Preferences.instance(main);
        boolean captions = preferences.enableCC("enableCC"); // the app's singleton outlives a test
        try {
            RecyclerView list = accountTab(main);
            assertEquals(captions ? R.drawable.ic_cc_on : R.drawable.ic_cc_off, captionsToggle(list));
            tapRow(list, "Closed captions", () -> preferences.enableCC("enableCC") != captions);
            waitFor(() -> captionsToggle(settings(main)) == (captions ? R.drawable.ic_cc_off : R.drawable.ic_cc_on)); // the list bound again
            main.goToDetail("movie/m1");
            com.evberen.ott.player.ExoPlayerFragment player = (com.evberen.ott.player.ExoPlayerFragment) main.mPlayerFragment;
            waitFor(() -> player.player != null && player.player.getCurrentMediaItem() != null);
            assertEquals(!captions, player.CCEnabled);
        } finally {
            preferences.enableCC("enableCC", captions);
        }
    }

    /** The image that the captions row's toggle shows. */
    private static int captionsToggle(RecyclerView list) {
        return shadowOf(((android.widget.ImageView) titled(list, "Closed captions").findViewById(R.id.ccImage)).getDrawable()).getCreatedFromResId();
    }

    /** The cookie policy, grievance and compliance rows open their pages, at the addresses that the config gives. */
    @Test
    public void morePagesFromTheAccountTab() {
        MainActivity main = main();
        RecyclerView list = accountTab(main);
        for (String[] page : new String[][] {{"Cookie policy", "cookies"}, {"Grievance redressal", "grievance"}, {"Compliance report", "compliance"}}) {
            tapRow(list, page[0], () -> shadowOf(main).peekNextStartedActivity() != null);
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(server.baseUrl() + "/web/" + page[1], shadowOf((WebView) web.findViewById(R.id.subscriptionWebView)).getLastLoadedUrl());
        }
    }

    /** Purchased items: the grid asks for the purchased section and shows that nothing is bought (no payment completes). */
    @Test
    public void purchasedItemsRowShowsTheGrid() {
        signedIn("viewer@example.test", "secret123");
        MainActivity main = main();
        tapRow(accountTab(main), "Purchased items", () -> BrowsingJobsTest.content(main) instanceof com.evberen.ott.fragments.GridFragment);
        com.evberen.ott.fragments.GridFragment grid = (com.evberen.ott.fragments.GridFragment) BrowsingJobsTest.content(main);
        waitFor(() -> grid.sectionCode != null); // the stand-in's section, which the grid pages on with
        assertEquals("purchased_movies", grid.sectionCode);
        TextView empty = grid.requireView().findViewById(R.id.errortitle);
        assertTrue(empty.isShown());
        assertEquals(app.getString(R.string.not_purchased_items), empty.getText().toString());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /service/api/v1/page/content?path=section%2Fpurchased_movies&")));
    }

    /**
     * The content filter keeps the partners left ticked and the server leaves the others' items out of Home until
     * they are ticked again; my questions opens the user's questions.
     */
    @Test
    public void contentFilterAndMyQuestionsRows() {
        signedIn("viewer@example.test", "secret123");
        MainActivity main = main();
        assertTrue(applyTidewave(main, false)); // at first, every partner is ticked
        assertEquals("klikk", Preferences.instance(main).getStringPreference("SUBSCRIBED_CONTENT_PARTNERS"));
        featuredEndsWith(main, "Space Rangers"); // Tidewave's Coral Coast, the row's last card, is gone
        assertFalse(applyTidewave(main, true)); // the screen kept its ticks
        featuredEndsWith(main, "Coral Coast");
        tapRow(accountTab(main), "Content filter", () -> BrowsingJobsTest.content(main) instanceof com.evberen.ott.fragments.onboarding.NewContentFilterFragment);
        main.onBackPressed();
        waitFor(() -> BrowsingJobsTest.content(main) instanceof ListFragment);
        assertTrue(main.findViewById(R.id.tabs).isShown()); // the Account list with its tab bar again
        tapRow(accountTab(main), "My questions", () -> shadowOf(main).peekNextStartedActivity() != null);
        LoadScreenActivity questions = started(main);
        assertTrue(isShown(questions, com.evberen.ott.fragments.MyQuestionFragment.class));
        TextView subject = shown(questions).requireView().findViewById(R.id.subjectName);
        waitFor(() -> subject.getText().length() > 0);
        assertEquals("Drama", subject.getText().toString());
    }

    /** Account → Content filter: ticks or unticks Tidewave's box and applies; whether the box was ticked. */
    private static boolean applyTidewave(MainActivity main, boolean tick) {
        tapRow(accountTab(main), "Content filter", () -> BrowsingJobsTest.content(main) instanceof com.evberen.ott.fragments.onboarding.NewContentFilterFragment);
        View filter = BrowsingJobsTest.content(main).requireView();
        View partner = row(filter.findViewById(R.id.screen_list), 0);
        assertEquals("Tidewave", ((TextView) partner.findViewById(R.id.partnerName)).getText().toString());
        CompoundButton box = partner.findViewById(R.id.partnerSelectionCheckBox);
        boolean was = box.isChecked();
        if (was != tick) box.performClick();
        tap(filter.findViewById(R.id.screen_done));
        waitFor(() -> !(BrowsingJobsTest.content(main) instanceof com.evberen.ott.fragments.onboarding.NewContentFilterFragment)); // the server took it
        assertTrue(BrowsingJobsTest.content(main) instanceof ListFragment && main.findViewById(R.id.tabs).isShown()); // the Account list with its tab bar
        return was;
    }

    /** Home's Featured row, swiped by the user to its end, ends with that title's card. */
    private static void featuredEndsWith(MainActivity main, String title) {
        BrowsingJobsTest.selectTab(main, "home");
        View[] card = {null};
        waitFor(() -> BrowsingJobsTest.content(main) instanceof com.evberen.ott.fragments.HomeFragment
                && (card[0] = BrowsingJobsTest.text(BrowsingJobsTest.content(main).requireView(), "River of Stars")) != null);
        while (!(card[0].getParent() instanceof RecyclerView)) card[0] = (View) card[0].getParent();
        RecyclerView featured = (RecyclerView) card[0].getParent();
        waitFor(() -> {
            featured.scrollBy(300, 0);
            return !featured.canScrollHorizontally(1) && BrowsingJobsTest.text(featured.getChildAt(featured.getChildCount() - 1), title) != null;
        });
    }

    /** The profile list's date-of-birth row: the picked date goes to the user's profile and the row shows it. */
    @Test
    public void dateOfBirthRowUpdatesTheProfile() {
        signedIn("viewer@example.test", "secret123");
        LoadScreenActivity profile = profileList(main());
        tapRow(list(profile), "Date of birth", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 1, 14);
        picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> userInfo().getDob() != null);
        assertEquals("14/02/1990", com.evberen.ott.utils.DateUtils.getDate("" + userInfo().getDob(), "dd/MM/yyyy"));
        waitFor(() -> "14/02/1990".equals(((TextView) titled(list(profile), "Date of birth").findViewById(R.id.subTitle)).getText().toString()));
    }

    /** The list's row with that title, laid out. */
    private static View titled(RecyclerView list, String title) {
        View row = rowTitled(list, title);
        assertNotNull("no row " + title, row);
        return row;
    }

    /** The list's row with that title, scrolled to and laid out, or null while the list has none. */
    private static View rowTitled(RecyclerView list, String title) {
        RecyclerViewAdapter menu = (RecyclerViewAdapter) list.getAdapter();
        for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
            if (title.equals(menu.getMenuItem(i))) {
                list.scrollToPosition(i);
                return row(list, i);
            }
        }
        return null;
    }
}
