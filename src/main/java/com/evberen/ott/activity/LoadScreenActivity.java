package com.evberen.ott.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.enums.OTPType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.User;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.EnumSet;

/**
 * Hosts the sign-in, sign-up, OTP, password, profile, payment and account screens in R.id.layout_frame. The screen
 * comes from the intent (NavigationUtils.loadScreenActivityFor*): a ScreenType under SCREEN_TYPE, or a ListType
 * under LIST_TYPE when the "listType" flag is set. The activity closes when its last screen is popped.
 */
public class LoadScreenActivity extends BaseActivity {

    private static final String TAG = "LoadScreenActivity";

    /** Set by the sign-in/sign-up screens so that the details page behind reloads for the new user. */
    public static boolean isRefreshDetailsPage = false;

    /** The screens that only NavigationUtils.onBoardNavigation(FragmentActivity, Bundle, ScreenType) opens. */
    private static final EnumSet<ScreenType> NAMED_SCREENS = EnumSet.of(ScreenType.SIGNUP2, ScreenType.UPDATE_PASSWORD,
            ScreenType.UPDATE_CARD, ScreenType.UPDATE_EMAIL_MOBILE, ScreenType.DISPLAY_LANGUAGES, ScreenType.REDEEM_VOUCHER,
            ScreenType.ACTIVE_PACKAGES, ScreenType.TRANSACTIONS, ScreenType.FORGOT_PASSWORD, ScreenType.CHANGE_EMAIL_ID,
            ScreenType.CHANGE_FULL_NAME, ScreenType.CHANGE_MOBILE_NUMBER, ScreenType.FILTER_CONTENT);

    private boolean clicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.layout_frame);
        frame.setBackgroundColor(getResources().getColor(R.color.black));
        setContentView(frame);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !isFinishing()) {
                finishActivity();
            }
        });
        if (savedInstanceState == null) {
            openScreen(getIntent());
        }
    }

    private void openScreen(Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (extras.getBoolean("listType", false)) {
            ListType listType = (ListType) extras.getSerializable(NavigationConstants.LIST_TYPE);
            if (listType != null) {
                NavigationUtils.onBoardListNavigation(this, listType, extras);
                return;
            }
        }
        ScreenType screenType = (ScreenType) extras.getSerializable(NavigationConstants.SCREEN_TYPE);
        CustomLog.d(TAG, "screen " + screenType);
        if (screenType == null) {
            finish();
        } else if (screenType == ScreenType.OTP_VERIFY) {
            User user = OttSDK.getInstance() != null ? OttSDK.getInstance().getPreferenceManager().getLoggedUser() : null;
            String mobile = user != null && user.getPhoneNumber() != null ? user.getPhoneNumber() : "";
            NavigationUtils.onBoardOTPNavigation(this, extras.getString(NavigationConstants.NAV_FROM, ""), OTPType.VERIFY_MOBILE, mobile, mobile, extras);
        } else if (NAMED_SCREENS.contains(screenType)) {
            NavigationUtils.onBoardNavigation(this, extras, screenType);
        } else {
            NavigationUtils.onBoardNavigation(this, screenType, extras);
        }
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /** Shows the action bar for the screen on top (the profile and language screens call it when they resume). */
    public void setToolbarVisibility() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    public void hideKeyBoard() {
        View focus = getCurrentFocus();
        hideKeyBoard(focus != null ? focus : getWindow().getDecorView());
    }

    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Blocks touches while a screen waits for the server. */
    public void restrictBackgroundActions(boolean restrict) {
        if (restrict) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /** Signs out of Google and Facebook, so that the next social sign-in asks for the account again. */
    public void signoutSocialLogins() {
        try {
            GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        } catch (Exception e) {
            CustomLog.e(TAG, "google sign-out: " + e.getMessage());
        }
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            CustomLog.e(TAG, "facebook sign-out: " + e.getMessage());
        }
    }

    /** Opens the flexi-plan order summary page on the web, then closes this screen. */
    public void launchWebviewFlexiPlansOrderSummaryPage(String redirectionUrl, String piValue, boolean isUserNotExists) {
        String url = redirectionUrl;
        if (piValue != null && piValue.trim().length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + "pi=" + piValue;
        }
        NavigationUtils.onBoardWebViewNavigationForResult(this, NavigationConstants.NAV_FROM_PLANS, url);
        finishActivity();
    }

    /** Closes the screen and tells the caller that the flow finished. */
    public void finishActivity() {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_frame);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
