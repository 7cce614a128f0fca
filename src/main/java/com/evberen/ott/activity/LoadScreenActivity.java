package com.evberen.ott.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.enums.OTPType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.User;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.EnumSet;
import java.util.List;

/**
 * Hosts the sign-in, sign-up, OTP, password, profile, payment and account screens in R.id.layout_frame. The screen
 * comes from the intent (NavigationUtils.loadScreenActivityFor*): a ScreenType under SCREEN_TYPE, or a ListType
 * under LIST_TYPE when the "listType" flag is set. The activity closes when its last screen is popped.
 */
public class LoadScreenActivity extends BaseActivity implements FragmentCallback {

    private static final String TAG = "LoadScreenActivity";

    /** Set by the sign-in/sign-up screens so that the details page behind reloads for the new user. */
    public static boolean isRefreshDetailsPage = false;

    /** The screens that only NavigationUtils.onBoardNavigation(FragmentActivity, Bundle, ScreenType) opens. */
    private static final EnumSet<ScreenType> NAMED_SCREENS = EnumSet.of(ScreenType.SIGNUP2, ScreenType.UPDATE_PASSWORD,
            ScreenType.UPDATE_CARD, ScreenType.UPDATE_EMAIL_MOBILE, ScreenType.DISPLAY_LANGUAGES, ScreenType.REDEEM_VOUCHER,
            ScreenType.ACTIVE_PACKAGES, ScreenType.TRANSACTIONS, ScreenType.FORGOT_PASSWORD, ScreenType.CHANGE_EMAIL_ID,
            ScreenType.CHANGE_FULL_NAME, ScreenType.CHANGE_MOBILE_NUMBER, ScreenType.FILTER_CONTENT);

    /** Where the flow was opened from (the NAV_FROM extra: player, payment, details ...). */
    public String navigatedFrom = "";
    /** Set by a screen whose change (user details, active plans) the account screens reload on resume. */
    public boolean isUserRefresh = false;
    public boolean isActivePlansNeedToRefresh = false;
    /** The user's active packages handed in by the caller (the account list shows them). */
    public List activePackagesResponse;

    /** Click guard of the onboarding screens: a screen clears it on a tap and isClickedRunnable sets it again. */
    public boolean isClicked = true;
    public Handler ClickHandler = new Handler(Looper.getMainLooper());
    public Runnable isClickedRunnable = () -> isClicked = true;

    /** The client logo above the screens (the sign-in screen shows it) and the account list's "select all". */
    public View client_logo_layout;
    public View toolbar_selectall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getResources().getColor(R.color.home_bg_color));
        Toolbar header = new Toolbar(this);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.mipmap.ic_launcher);
        client_logo_layout = logo;
        client_logo_layout.setVisibility(View.GONE);
        TextView selectAll = new TextView(this);
        selectAll.setId(R.id.toolbar_selectall);
        selectAll.setText(R.string.select_all);
        selectAll.setTextColor(getResources().getColor(R.color.apply_text_color));
        toolbar_selectall = selectAll;
        toolbar_selectall.setVisibility(View.GONE);
        header.addView(logo, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        header.addView(selectAll, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.layout_frame);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setSupportActionBar(header);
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
        navigatedFrom = extras.getString(NavigationConstants.NAV_FROM, "");
        activePackagesResponse = intent.getParcelableArrayListExtra("activePackagesResponse");
        if (extras.getBoolean("listType", false)) {
            ListType listType = (ListType) extras.getSerializable(NavigationConstants.LIST_TYPE);
            if (listType != null) {
                NavigationUtils.onBoardListNavigation(this, listType, extras);
                return;
            }
        }
        Object type = extras.getSerializable(NavigationConstants.SCREEN_TYPE);
        ScreenType screenType = type instanceof String ? ScreenType.getType((String) type) : (ScreenType) type;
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

    /** The screens name themselves in the toolbar. */
    @Override
    public void setTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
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

    /** Closes the flow; the result is what its screens set (cancelled unless one set another). */
    public void finishActivity() {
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
