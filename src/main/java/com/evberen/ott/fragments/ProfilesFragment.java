/*
 * Shows the account's user profiles in a two-column grid and sends profile management to a web
 * page. onCreateView wires the views and builds an adapter over the userProfiles list. Every
 * onResume calls requestContent, which fetches profiles through the SDK user manager and refills
 * that same list. It appends an "Add Profile" placeholder while the count is below the limit, then
 * pushes the list to the adapter. Failures switch to an error layout whose retry runs the fetch
 * again, while the manage button builds an encoded token from stored device and session values and
 * opens the site's sso/manage page for a result.
 */
package com.evberen.ott.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.adapters.ListRecyclerViewAdapter;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.GridSpacingItemDecoration;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserProfile;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ProfilesFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();

    Toolbar toolbar;
    RecyclerView.RecycledViewPool mRecycledViewPool;
    public GridLayoutManager linearLayoutManager;
    private RelativeLayout errorLayout;
    private TextView errorTitle, errorSubT, errorRetry,helpTv;
    private DisplayMetrics metrics;
    ListRecyclerViewAdapter mAdapter;
    AppBarLayout appBarLayout;
    public RecyclerView recyclerView;
    private ProgressBar mProgressBar;
    private FragmentHost mFragmentHost;
    private FragmentCallback fragmentCallback;
    Bundle mBundle;
    public boolean isClicked;
    /**
     * Created once and handed to the adapter in onCreateView; requestContent clears and refills
     * this same instance instead of assigning a new list.
     */
    private List<UserProfile> userProfiles = new ArrayList<>();
    AppCompatButton manageProfiles;
    // Reference of ImageView
    // for showing error image
    public ImageView errorImage;
    TextView toolbarTitle;
    ImageView toolbarLogo;

    private String title;

    /**
     * onResume hides the app bar when this contains "PlayerTab"; it starts empty and is not
     * reassigned in this class.
     */
    private String navFromPath="";
    private String displayLanguage = "";
    private String navigatedFromPage="";


    /**
     * Takes no arguments, so getArguments() stays null unless the caller sets them afterwards.
     */
    public static ProfilesFragment newInstance() {
        return new ProfilesFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The hosting activity must implement FragmentCallback, otherwise this cast throws
        // ClassCastException during attach.
        fragmentCallback = (FragmentCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profiles, container, false);

        manageProfiles = (AppCompatButton) view.findViewById(R.id.manage_profiles);


        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        errorLayout = (RelativeLayout) view.findViewById(R.id.errorLayout);
        errorTitle = (TextView) view.findViewById(R.id.errortitle);
        errorSubT = (TextView) view.findViewById(R.id.errorsubtitle);
        errorRetry = (TextView) view.findViewById(R.id.errorretry);
        errorImage = (ImageView) view.findViewById(R.id.imageView);
        helpTv = view.findViewById(R.id.help);
        // Opens the help web view with no extra data.
        helpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_HELP,null);
            }
        });

        if (OTTApplication.getInstance() != null) {
            // Read once per view creation; it only reaches the web link when multiple display
            // languages are supported.
            displayLanguage = OTTApplication.getInstance().getUserDisplayLanguage();
        }

        linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecycledViewPool = new RecyclerView.RecycledViewPool();

        // Card spacing comes from dimension resources and is added once each time the view is
        // created.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.card_spacing), getResources().getDimensionPixelSize(R.dimen.card_spacing_top), false));

        recyclerView.setRecycledViewPool(mRecycledViewPool);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets the shared list, which starts empty and is filled by requestContent
        // after onResume.
        mAdapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.USER_PROFILES, userProfiles);
        recyclerView.setAdapter(mAdapter);

        manageProfiles.setOnClickListener(v -> {
            launchWebviewForUsrProfiles("manage-profile");
        });

        return view;
    }

    /**
     * Builds the sign-on link for the profile web pages and opens it expecting a result.
     * multipurpose is compared ignoring case: "manage-profile" and "add-profile" each add their
     * own flag and redirect entry, and any other value adds neither.
     */
    public void launchWebviewForUsrProfiles(String multipurpose){
        String siteurl = "";
        OttSDK ottsdk = OttSDK.getInstance();
        String redirectURL="";
        // When the SDK or its configurations are missing, siteurl stays empty and the link becomes
        // just the "/sso/manage" path.
        if (ottsdk != null) {
            Configs configurations = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (configurations != null && configurations.getSiteURL() != null) {
                siteurl = configurations.getSiteURL();
            }
        }
        // Nothing happens when the fragment is detached.
        if (getActivity()!=null){
            String strformat;
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
                PreferenceManager preferenceManager = OttSDK.getInstance().getPreferenceManager();
                String sessionId = "";
                if (preferenceManager.getSessionId() != null) {
                    sessionId = preferenceManager.getSessionId();
                }
                // Entries are written as key===value and joined by &&&, and a missing device id or
                // session id becomes an empty value. For example, device id d1 and session s1 give
                // "bi===d1&&&si===s1&&&ci===" followed by the stored device id.
                strformat = "bi===" + (preferenceManager.getDeviceUniqueId() != null ? preferenceManager.getDeviceUniqueId() : "") + "&&&" + "si===" + sessionId +
                        "&&&" + "ci===" + preferenceManager.getYuppDeviceId();
            } else {
                // Without a preference manager there are no values to send, so the user only sees
                // a toast and no page opens.
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            // For "manage-profile" these two blocks append "&&&mp===true" and then
            // "&&&redirect===profiles/manage-user-profile"; for "add-profile" they append the cp
            // flag and the create-user-profile redirect.
            if (multipurpose.equalsIgnoreCase("manage-profile")){
                strformat = strformat + "&&&" + "mp===true";
            }else if (multipurpose.equalsIgnoreCase("add-profile")){
                strformat = strformat + "&&&" + "cp===true";
            }
            if (multipurpose.equalsIgnoreCase("manage-profile")){
                strformat = strformat + "&&&" + "redirect===profiles/manage-user-profile";
            }else if (multipurpose.equalsIgnoreCase("add-profile")){
                strformat = strformat + "&&&" + "redirect===profiles/create-user-profile";
            }
            // The theme entry is always added. The language is lowercased, so "EN" is sent as
            // "en".
            strformat = strformat + "&&&" + "theme===b";
            if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                strformat = strformat + "&&&" + "lang===" + displayLanguage.toLowerCase();
            }

            String encodedStr = "";
            // NO_WRAP keeps the Base64 text on one line. URL-encoding then escapes '+', '/' and
            // '=' so the token survives as the ut query value.
            encodedStr = Base64.encodeToString(strformat.getBytes(), Base64.NO_WRAP);
            try {
                encodedStr = URLEncoder.encode(encodedStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this is not expected to run; if it did, the
                // unescaped Base64 text would be used.
                e.printStackTrace();
            }
            // Keeps exactly one slash between the site URL and "sso/manage", whether or not the
            // configured URL ends in a slash.
            if(siteurl.endsWith("/")){
                redirectURL = siteurl+"sso/manage?ut="+encodedStr;
            } else{
                redirectURL = siteurl+"/sso/manage?ut="+encodedStr;
            }
            NavigationUtils.onBoardWebViewNavigationForResult(getActivity(), NavigationConstants.NAV_WHOISWATCHING,redirectURL, true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = this.getArguments();

        metrics = new DisplayMetrics();
        // Uses getActivity() without a null check, relying on the fragment being attached at this
        // lifecycle point.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        navigatedFromPage ="";
    }

    /**
     * When the arguments carry a BACK_NAVIGATION_REFERENCE other than -1, that int becomes the
     * activity's result code and the activity closes. Otherwise MainActivity is started fresh and
     * the progress bar is hidden.
     */
    public void handleNavigation() {
        if (getArguments() != null && getArguments().containsKey("BACK_NAVIGATION_REFERENCE") && getArguments().getInt("BACK_NAVIGATION_REFERENCE") != -1 && getActivity() != null) {
            getActivity().setResult(getArguments().getInt("BACK_NAVIGATION_REFERENCE"));
            getActivity().finish();
        } else {
            launchMainActivity();
        showHideProgress(false);
        }
    }

    public void handleToolbar() {
        toolbarTitle.setText(title);
        toolbarLogo.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    public boolean isClicked() {
        return isClicked;
    }

    public Handler ClickHandler = new Handler();
    /**
     * Only sets isClicked to true when posted to ClickHandler; nothing in this class resets it.
     */
    public Runnable isClickedRunnable = new Runnable() {
        @Override
        public void run() {
            isClicked = true;
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Set toolbar visibility if current instance of Activity is LoadScreenActivity
        if (getActivity() != null && getActivity() instanceof LoadScreenActivity) {
            LoadScreenActivity loadScreenActivity = (LoadScreenActivity) getActivity();
            loadScreenActivity.setToolbarVisibility();
        }

        // To handle space between last item of recycler view and ad banner
        if(getActivity() != null && getActivity() instanceof MainActivity){
            if(getActivity()!=null && getActivity() instanceof MainActivity) {
                if(((MainActivity) getActivity()).isBannerAdsVisible()){
                    // Left, top and right get the normal list padding; the bottom gets the larger
                    // banner padding so the last row is not covered by the ad.
                    recyclerView.setPadding((int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding),(int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding),(int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding),(int) getActivity().getResources().getDimension(R.dimen.banner_ad_bottom_padding_for_viewpager));
                }
            }
        }

        if (appBarLayout != null) {
            if (navFromPath != null && navFromPath.contains("PlayerTab")) {
                appBarLayout.setVisibility(View.GONE);
            } else {
                appBarLayout.setVisibility(View.VISIBLE);
            }
        }
        // The fetch runs on every resume, so profiles changed elsewhere show up after returning to
        // this screen.
        requestContent();
    }

    public void requestContent() {
        UserManager userManager = OttSDK.getInstance().getUserManager();
        userManager.fetchUserProfilesList(new UserManager.UserCallback<List<UserProfile>>() {

            @Override
            public void onFailure(Error error){
                // A 404 error replaces these empty titles with the not-found message in
                // showErrorLayout.
                showHideProgress(false);
                showErrorLayout(error,true,"","");
            }

            @Override
            public void onSuccess(List<UserProfile> userProfileList) {
                // The fragment may have detached while the request was running, and touching views
                // then would fail.
                if(getActivity()==null)
                    return;
                // showProgress also hides the error layout and shows the grid, which clears any
                // earlier failure state.
                showProgress(false);
                userProfiles.clear();
                userProfiles.addAll(userProfileList);
                //Adding ADD Profile Item
                if (userProfiles.size() < Constants.MAX_PROFILES_LIMIT) {
                    UserProfile profile = new UserProfile();
                    profile.setName("Add Profile");
                    userProfiles.add(profile);
                }
                // Scrolls back to the first item before the new data is applied.
                recyclerView.scrollToPosition(0);
                mAdapter.updateData(userProfiles, ScreenType.USER_PROFILES);
            }
        });

    }

    /**
     * true hides the error layout and shows the grid, and false does the reverse; a view that is
     * null is skipped.
     */
    public void showContentLayout(@Nullable boolean isHideErrorLayout) {
        if (errorLayout != null)
            errorLayout.setVisibility(isHideErrorLayout == true ? View.GONE : View.VISIBLE);
        if (recyclerView != null)
            recyclerView.setVisibility(isHideErrorLayout == true ? View.VISIBLE : View.GONE);
    }

    /**
     * Only errorLayout is null-checked, so this needs onCreateView to have run. An error with code
     * 404 overrides msg1 and msg2 with a not-found image and text. The retry listener is set again
     * on each call and restarts the fetch with the progress bar showing.
     */
    public void showErrorLayout(@Nullable Error error, @Nullable boolean isError, @Nullable String msg1, @Nullable String msg2) {
        if (errorLayout != null)
            errorLayout.setVisibility(isError == true ? View.VISIBLE : View.GONE);
        errorTitle.setText(msg1);
        errorSubT.setText(msg2);
        recyclerView.setVisibility(isError == true ? View.GONE : View.VISIBLE);
        errorRetry.setOnClickListener(v -> {
            showContentLayout(true);
            showProgress(true);
            requestContent();
        });
        if (error!=null && error.getCode()==404){
            errorImage.setImageResource(R.drawable.error_404_image);
            errorImage.setVisibility(View.VISIBLE);
            errorTitle.setText("Page Not Found");
            errorSubT.setText("The page you are looking for might have been removed or had its name changed or is temporarily unavailable.");
        }
    }

    /**
     * Changes only the progress bar and tolerates a missing view. showProgress, by contrast, also
     * forces the content layout visible.
     */
    public void showHideProgress(boolean isShow) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showProgress(boolean visibility) {
        mProgressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
        showContentLayout(true);
    }

    /**
     * This variant also controls the retry button's visibility and has no 404 handling.
     */
    public void showErrorLayout(@Nullable boolean isError, @Nullable String msg1, @Nullable String msg2, @Nullable boolean isRetryButton) {
        if (errorLayout != null) {
            errorLayout.setVisibility(isError == true ? View.VISIBLE : View.GONE);
        }
        errorTitle.setText(msg1);
        errorSubT.setText(msg2);
        recyclerView.setVisibility(isError == true ? View.GONE : View.VISIBLE);
        errorRetry.setVisibility(isRetryButton == true ? View.VISIBLE : View.GONE);

        errorRetry.setOnClickListener(v -> {
            showContentLayout(true);
            showProgress(true);
            requestContent();
        });

    }

    public void launchMainActivity() {
        if (getActivity() != null) {
            // ACTION_MAIN with CATEGORY_LAUNCHER makes the intent look like a normal app start.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Clear back stack
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Clear all the child activities
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
