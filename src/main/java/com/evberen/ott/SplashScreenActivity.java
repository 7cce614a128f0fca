/*
 * Runs the app's launch screen and decides where the user goes next. onCreate drops a duplicate
 * launcher start, reads any deep-link or notification target into OTTApplication.sharedPath, and
 * starts OttSDK; SDK success leads through navigateMainActivity and checkAppUpdate (fetching
 * location info when no client info is stored) to either an update dialog or launchHomeScreen.
 * launchHomeScreen applies server configuration and feature flags to static settings, enforces the
 * allowed-country list, and routes to the profile picker, MainActivity, or a Play Store URL. When
 * a welcome video plays, the flags playCompleted and servicesCompleted make launchHomeScreen wait
 * until both the video and the startup requests are done, whichever finishes last.
 */
package com.evberen.ott;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.appupdate.InAppUpdate;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.CustomDialogFragment;
import com.evberen.ott.fragments.ErrorFragment;
import com.evberen.ott.fragments.IntroFragment;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.OttLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.json.JSONObject;

/**
 * Launch activity; the FragmentCallback part is met only by an empty setTitle.
 */
public class SplashScreenActivity extends BaseActivity implements FragmentCallback {

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables
        // referenced from resources can be inflated through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private String TAG = this.getClass().getSimpleName();
    /**
     * Set by video completion, video error, Skip, or a signout/reset launch; while it is false and
     * the video gate applies, launchHomeScreen returns early.
     */
    private boolean playCompleted = false;
    /**
     * Set when launchHomeScreen is reached while the video gate applies; the completion and error
     * listeners call launchHomeScreen only when it is already true.
     */
    private boolean servicesCompleted = false;
    /**
     * Saved in onPause/onStop when the video is playing and passed to seekTo in onStart/onResume,
     * so playback resumes where it stopped.
     */
    private int videoSeekPosition = 0;
    private boolean showWelcomeVideo = false;
    /**
     * True only when the target came from the launchurl extra; launchHomeScreen combines it with a
     * Play Store URL check.
     */
    private boolean isComingFromNotification = false;
    /**
     * Stays empty unless a stored display language exists; passed to OttSDK.init and to the
     * display-language update.
     */
    private String display_language = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Not being task root while started as MAIN/LAUNCHER means the app already has a running
        // task; finishing here brings that task forward instead of restarting startup on top of
        // it.
        if (!isTaskRoot() && getIntent() != null && getIntent().hasCategory("android.intent.category.LAUNCHER") &&
                getIntent().getAction() != null && getIntent().getAction().equals("android.intent.action.MAIN")) {
            finish();
            return;
        }

        // Kept hidden until showWelcomeLogoOrVideo or navigateMainActivity decides to show it.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
        top_left_design=(ImageView)findViewById(R.id.top_left_design);
        bottom_right_design=(ImageView)findViewById(R.id.bottom_right_design);
        splashLogo = findViewById(R.id.lottie_view);
        skip = findViewById(R.id.skip_text);
        preferences=Preferences.instance(this);
        if (preferences.getDisplayLanguage() != null) {
            display_language = preferences.getDisplayLanguage();
        }
        CustomLog.d("display_language","Splashactivity "+display_language);
        showWelcomeVideo = false;
        preferences = Preferences.instance(this);
        // The app-update flag is reset to false on every launch that gets past the duplicate
        // check.
        preferences.setAppUpdateAvailable(false);
        if (preferences != null) {
            // Sets the CLEAR_EPG_FILTER_PREFERENCES flag to true on each launch that reaches this
            // point.
            preferences.setBooleanPreference("CLEAR_EPG_FILTER_PREFERENCES", true);
        }

        // A signout or reset launch skips deep-link parsing, SDK init and the splash visuals;
        // playCompleted is forced true so the video gate cannot hold, and launchHomeScreen then
        // relies on the existing OttSDK instance.
        if (getIntent().getExtras() != null && (getIntent().getExtras().getBoolean("signout") ||
                getIntent().getExtras().getBoolean("reset"))) {
            playCompleted = true;
            launchHomeScreen();
        } else {
            // Order matters: showWelcomeLogoOrVideo checks sharedPath, so the intent must be
            // parsed first.
            getShareIntentData();
            initSDK();
            showWelcomeLogoOrVideo();
        }
    }

    /**
     * This method is used to get the deep link data or share common poc data
     */
    private void getShareIntentData() {
        // Both statics are cleared first so a target from an earlier launch is not reused.
        OTTApplication.sharedPath = "";
        OTTApplication.sharedPathTitle = "";
        Intent intent = getIntent();
        if (null != intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            if (data != null && data.toString() != null && data.toString().startsWith("http")
                    && data.toString().contains(".html")) {
                OTTApplication.sharedPath = data.toString();

            } else {
                // Null when the intent has no payload extra.
                OTTApplication.sharedPathTitle = intent.getStringExtra("payload");

                if (data != null && action != null && action
                        .equalsIgnoreCase(Intent.ACTION_VIEW)) {
                    String host = data.getHost();
                    // A non-blank host containing either pattern stores a fixed marker string
                    // instead of a path.
                    if (host != null && host.trim().length() > 0
                            && (host.contains("ottapp.onelink.example") ||
                            host.contains("open"))) {
                        OTTApplication.sharedPath = "watchoonelink";
                    } else {
                        // Path case, e.g. "/sharedLink/movie/123" becomes "/movie/123" after the
                        // replace, then "movie/123" once the leading slash is removed.
                        String path = data.getPath();
                        if(path != null && path.contains("sharedLink/")){
                            path = path.replace("sharedLink/", "");
                        }
                        OTTApplication.sharedPath =
                                path != null && path.startsWith("/") ? path.replaceFirst("/", "") : path;
                        CustomLog.e(TAG,"path="+data.getPath());
                    }
                } else if (intent.hasExtra("launchurl")) {
                    isComingFromNotification = true;
                    OTTApplication.sharedPath = intent.getStringExtra("launchurl");
                }
            }
        }
    }

    /**
     * Initilaize OTTSDK and do intial server calls
     */
    private void initSDK() {
        // Clearing the static instance makes init build a fresh SDK instance instead of reusing
        // one from an earlier launch.
        OttSDK.setLogEnabled(false);
        OttSDK.sInstance = null;
        // Needs the activity context only for the callbacks; the SDK itself is built on the
        // application context.
        OttSDK.init(OTTApplication.getContext(), Device.MOBILE,UiUtils.getTenantBuildType(this), String.valueOf(35),display_language, new OttSDK.OttSDKCallback<String>() {
            @Override
            public void onFailure(Error error) {
                progressBar.setVisibility(View.GONE);
                OttSDK.sInstance = null;
                // getNewInstance is used because sInstance was just cleared, so getInstance cannot
                // supply the preference manager here.
                if (OttSDK.getNewInstance(SplashScreenActivity.this, Device.MOBILE).getPreferenceManager().getLoggedUser() != null && !UiUtils.isNetworkConnected(SplashScreenActivity.this) && preferences != null && preferences.getEnableOfflineDownload()) {
                    Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                    intent.putExtra("splashscreen", true);
                    startActivity(intent);
                    finish();
                } else {
                    showErrorDialog(getString(R.string.error), error.getMessage());
                }
                CustomLog.e(TAG, "on failure");

            }

            @Override
            public void onProgressChanged(double progress) {
            }

            @Override
            public void onSuccess(String message) {
                // Returns when no SDK instance exists at the moment of success, so the steps below
                // never run against a null SDK.
                if (OttSDK.getInstance() == null) return;
                // Analytics setup runs on a separate thread so it does not hold up the main thread
                // while navigation continues.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OTTApplication.initializeAnalytics();
                    }
                }).start();

                if (!OttSDK.getInstance().getPreferenceManager().getInitialLaunch()) {
                    navigateMainActivity();
                } else {
                    navigateMainActivity();
                }
                CustomLog.e(TAG, "on success : " + message);
            }
        });
    }

    /**
     * Callback for getting the SUCCESS from getLocationInfo API for launching the MainActivity
     */
    private void launchHomeScreen() {
        // Video gate: the first arrival with a video playing and no deep link marks services done
        // and hides Skip, logo and progress; it returns until playCompleted is true. E.g. services
        // finish at 2 s and the video ends at 5 s: this call returns, and the completion listener
        // calls again and continues.
        if (showWelcomeVideo && OTTApplication.sharedPath.trim().isEmpty()) {
            servicesCompleted = true;
            skip.setVisibility(View.GONE);
            splashLogo.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (!playCompleted) {
                progressBar.setVisibility(View.GONE);
                return;
            }
        }
        progressBar.setVisibility(View.GONE);
        // Stops routing when the activity is already closing, for example after back was pressed.
        if (isFinishing()) return;

        // update json configuration
        UiUtils.updateConfigFlags();
        Configurations.updateClientConfigurations();

        Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        CustomLog.d("myDownloads", "enableOfflineDownloads " + configs.getEnableOfflineDownloads());
        // Offline downloads are stored as enabled only when both the local flag is on and the
        // server value is "true" in any case; every other combination stores false.
        if (Configurations.enableOfflineDownloads && configs.getEnableOfflineDownloads() != null && configs.getEnableOfflineDownloads().equalsIgnoreCase("true")) {
            preferences.setEnableOfflineDownload(true);
        } else {
            preferences.setEnableOfflineDownload(false);
        }

        // A comma-separated list such as "IN,US" gives two entries; a null list leaves count at 0,
        // which means no country restriction.
        String allowedCountries = configs.getAllowedCountriesList();
        boolean isAllowCountry = false;
        String[] countriesListByComma = null;
        if (allowedCountries != null) {
            if (allowedCountries.contains(",")) {
                countriesListByComma = allowedCountries.split(",");
            } else {
                countriesListByComma = new String[]{allowedCountries};
            }
        }
        int count = 0;
        if (countriesListByComma != null) {
            count = countriesListByComma.length;
        }

        // Stays empty when no IP country is known, so a non-empty allowed list then treats the
        // user as outside it.
        String geoCountry = "";
        if (OttSDK.getInstance().getPreferenceManager() != null &&
                OttSDK.getInstance().getPreferenceManager().getIpInfo() != null &&
                OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode() != null) {
            geoCountry = OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode();
        }

        for (int i = 0; i < count; i++) {
            if (geoCountry.equalsIgnoreCase(countriesListByComma[i])) {
                isAllowCountry = true;
                break;
            }
        }

        // E.g. list "IN,US" with IP country "GB" puts an ErrorFragment in into_frame;
        // commitAllowingStateLoss lets this run from an async callback after state was saved,
        // where a plain commit would throw.
        if (!isAllowCountry && count > 0) {
            Fragment fragment = new ErrorFragment();
            Bundle bundle = new Bundle();
            bundle.putString(NavigationConstants.NAV_FROM, "CountryRestriction");
            bundle.putString(NavigationConstants.ERROR_MESSAGE, getString(R.string.content_not_available_in_your_country));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.into_frame, fragment).commitAllowingStateLoss();
        } else {

            // mOttSDK is static and may already be set by navigateMainActivity; it is filled here
            // only when still null.
            if (mOttSDK == null)
                mOttSDK = OttSDK.getInstance();

            User loggedUser = null;
            if (mOttSDK != null && mOttSDK.getPreferenceManager() != null)
                loggedUser = mOttSDK.getPreferenceManager().getLoggedUser();

            Features features = null;
            if (mOttSDK.getPreferenceManager() != null &&
                    mOttSDK.getPreferenceManager().getSystemFeaturesData() != null &&
                    mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null) {
                features = mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures();
            }

            // Profile support needs the string "true" (trimmed, any case); these statics are only
            // ever set to true here, so a false value leaves any earlier value unchanged.
            if (features != null &&
                    features.getUserprofiles() != null &&
                    features.getUserprofiles().getFields() != null &&
                    features.getUserprofiles().getFields().getIsUserprofilesSupported() != null &&
                    features.getUserprofiles().getFields().getIsUserprofilesSupported().trim().equalsIgnoreCase("true")) {

                // MAX_PROFILES_LIMIT is replaced only when the server sends a non-blank value.
                if(features.getUserprofiles().getFields().getMaxProfileLimit()!=null &&
                        !features.getUserprofiles().getFields().getMaxProfileLimit().trim().isEmpty()) {
                    Constants.MAX_PROFILES_LIMIT = Integer.parseInt(features.getUserprofiles().getFields().getMaxProfileLimit());
                }
                Constants.IS_USER_PROFILES_SUPPORTED = true;
            }

            if (features != null &&
                    features.getGlobalsettings() != null &&
                    features.getGlobalsettings().getFields() != null &&
                    features.getGlobalsettings().getFields().getIsMobileSupported() != null &&
                    features.getGlobalsettings().getFields().getIsMobileSupported().trim().equalsIgnoreCase("true")) {
                ClientConfiguration.isShowMobileField = true;
            }

            if (features != null &&
                    features.getGlobalsettings() != null &&
                    features.getGlobalsettings().getFields() != null &&
                    features.getGlobalsettings().getFields().getIsEmailSupported() != null &&
                    features.getGlobalsettings().getFields().getIsEmailSupported().trim().equalsIgnoreCase("true")) {
                ClientConfiguration.isShowEmailField = true;
            }

            if (features != null && features.getParentalcontrol() != null && features.getParentalcontrol().getFields() != null &&
                    features.getParentalcontrol().getFields().getPin_expiry_duration_in_sec_client() != null) {
                // Server seconds become milliseconds, e.g. "900" gives 900000L.
                Constants.afterDarkExpiryInSeconds = Long.parseLong(features.getParentalcontrol().getFields().getPin_expiry_duration_in_sec_client()) * 1000L;
            }

            // A logged user is tagged in Crashlytics; with profiles supported the user goes to the
            // profile picker, and the deep-link routing below is skipped.
            if (loggedUser != null) {
                if(loggedUser != null && loggedUser.getUserId() != null) {
                    OttLog.error(TAG, "setting userid to firebase " + loggedUser.getUserId());
                    FirebaseCrashlytics.getInstance().setUserId(""+loggedUser.getUserId());
                }
                if (Constants.IS_USER_PROFILES_SUPPORTED) {
                    launchUserProfilesPage();
                    return;
                }

            }

            // No deep-link or notification target: open MainActivity with the splashscreen extra
            // and close this screen.
            if (OTTApplication.sharedPath.trim().isEmpty()) {
                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
                    OttSDK.getInstance().getPreferenceManager().getInitialLaunch();
                }

                if (OTTApplication.sharedPath.trim().isEmpty()) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("splashscreen", true);
                    startActivity(intent);
                    finish();
                }
            } else {
                // A notification whose target is a Play Store web URL is opened with ACTION_VIEW;
                // any other target opens MainActivity with both fromdeeplink and splashscreen
                // extras.
                if(isComingFromNotification && OTTApplication.sharedPath.startsWith("http")
                        && OTTApplication.sharedPath.contains("play.google.com")) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(OTTApplication.sharedPath));
                    startActivity(intent);
                    finish();
                }  else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("fromdeeplink", true);
                    intent.putExtra("splashscreen", true);
                    startActivity(intent);
                    finish();
                }

            }
        }
    }

    /**
     * Navigate to userprofiles screen
     */
    private void launchUserProfilesPage() {
        // Opens LoadScreenActivity on the user-profiles screen, marked as coming from the intro;
        // finish keeps the splash out of the back stack.
        Intent intent = new Intent(this, LoadScreenActivity.class);
        intent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.USER_PROFILES);
        intent.putExtra(NavigationConstants.NAV_FROM, NavigationConstants.FROM_INTRO);
        startActivity(intent);
        finish();
    }

    private TextView skip;
    private ProgressBar progressBar;
    private Preferences preferences;
    /**
     * Shared by the error and country-restriction dialogs; each call replaces the previous
     * reference.
     */
    private Dialog dialog;
    ImageView top_left_design, bottom_right_design, splashLogo;
    /**
     * Looked up only on the video path, so it stays null otherwise; the lifecycle methods check
     * for null.
     */
    private VideoView videoView;

    /**
     * This method is used to show the welcome logo or video (on the splash screen)
     */

    private void showWelcomeLogoOrVideo() {
        // The video plays only when enabled and there is no deep-link target, so a deep link is
        // never delayed by the video.
        if (showWelcomeVideo && OTTApplication.sharedPath.trim().isEmpty()) {

            videoView = (VideoView) findViewById(R.id.welcome_video);

            // INVISIBLE keeps Skip's layout space while hiding it.
            skip.setVisibility(View.INVISIBLE);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Clearing showWelcomeVideo lets launchHomeScreen pass its gate straight away
                    // instead of waiting for services.
                    showWelcomeVideo = false;
                    playCompleted = true;
                    videoView.stopPlayback();
                    launchHomeScreen();
                }
            });

            int videoResourceId = getResources().getIdentifier("welcome_video", "raw", getPackageName());
            String welcomeVideoURL = null;
            if (videoResourceId != 0) {
                welcomeVideoURL = "android.resource://" + getPackageName() + "/" + videoResourceId;
            }
            if (welcomeVideoURL != null) {
                playWelcomeVideoOnStart(welcomeVideoURL);
            } else {
                // Without a video resource the screen falls back to the logo and progress bar, as
                // on the non-video path.
                showWelcomeVideo = false;
                progressBar.setVisibility(View.VISIBLE);
                splashLogo.setVisibility(View.VISIBLE);
            }


        } else {
            // Clearing the flag also turns off the video handling in the lifecycle methods.
            showWelcomeVideo = false;
            progressBar.setVisibility(View.VISIBLE);
            splashLogo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * True when a file or directory exists at the given path.
     */
    public boolean isFilePresent(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }



    /**
     * Plays nothing; it only continues the startup flow through navigateMainActivity.
     */
    void playWelcomeVideo() {
        navigateMainActivity();
    }

    /**
     * The completion and error listeners form the video half of the gate in launchHomeScreen.
     */
    void playWelcomeVideoOnStart(String welcomeVideoURL) {
        videoView.setVisibility(View.VISIBLE);

        //Settings for video play
        videoView.setKeepScreenOn(true);
        videoView.setVideoURI(Uri.parse(welcomeVideoURL));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // If services are still running, their later call to launchHomeScreen finds
                // playCompleted true and continues.
                playCompleted = true;
                if (servicesCompleted) launchHomeScreen();
            }
        });
        // A playback error counts as completion, so startup is never blocked by a broken video.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playCompleted = true;
                videoView.setVisibility(View.GONE);
                if (splashLogo != null)
                    if (!servicesCompleted) splashLogo.setVisibility(View.VISIBLE);
                if (servicesCompleted) launchHomeScreen();
                // what == 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN; in that case a welcome_video_.mp4
                // file in the app files directory is deleted, and delete simply returns false if
                // it is absent.
                if (what == 1) {
                    String welcomeVideoFilename = "welcome_video_" + "" + ".mp4";
                    File dir = new File(OTTApplication.getContext().getFilesDir().getAbsolutePath() + "/");
                    File file = new File(dir, welcomeVideoFilename);
                    file.delete();
                }
                // Returning true marks the error handled, so VideoView neither shows its own error
                // dialog nor calls the completion listener.
                return true;
            }
        });
        videoView.start();
    }


    /**
     * Retrieves the countries list
     */
    private void getCountriesList() {
        // Fires the countries request; neither callback acts on the result in this class.
        OttSDK.getInstance().getApplicationManager().getCountriesList(new AppManager.AppManagerCallback<List<Country>>() {
            @Override
            public void onSuccess(final List<Country> countries) {
            }

            @Override
            public void onFailure(Error error) {
            }
        });
    }

    private void getCountriesListdata() {

        // Requests configuration data for the tenant build type; neither callback acts on the
        // result in this class.
        OttSDK.getInstance().getApplicationManager().getConfigurationData(UiUtils.getTenantBuildType(SplashScreenActivity.this),new AppManager.AppManagerCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject countries) {
            }

            @Override
            public void onFailure(Error error) {
            }
        });
    }


    /**
     * Retrieves location info and checks for an app update
     */
    private void getLocationInfo() {
        // Reads tenant and product codes through mOttSDK, which navigateMainActivity sets before
        // checkAppUpdate can lead here.
        OttSDK.getInstance().getApplicationManager().getLocationInfo(mOttSDK.getPreferenceManager().getTenantCode(), mOttSDK.getPreferenceManager().getProductCode(), "android", new AppManager.AppManagerCallback<LocationInfo>() {
            @Override
            public void onSuccess(final LocationInfo locationInfo) {
                // With client info the update check runs again; without it, or on failure, startup
                // goes to launchHomeScreen, so this method ends in one of those two paths.
                if (locationInfo != null && locationInfo.getClientInfo() != null) {
                    checkAppUpdate();
                } else {
                    preferences.setAppUpdateAvailable(false);
                    launchHomeScreen();
                }
            }

            @Override
            public void onFailure(Error error) {
                launchHomeScreen();
            }
        });
    }

    private void fetchLatestUserinfo() {
        // The catch covers a null mOttSDK or user manager, so a missing SDK does not stop startup.
        try {
            mOttSDK.getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
                @Override
                public void onSuccess(final User user) {
                }

                @Override
                public void onFailure(Error error) {
                }

            });
        } catch (NullPointerException e) {

        }
    }

    private void getMobileNumberFromHeader() {
        // The stored number is cleared first so a value from an earlier launch does not survive a
        // failed or empty lookup.
        Preferences.instance(SplashScreenActivity.this).setMobileNumberFromHeader("");
        if (OttSDK.getInstance() != null) {
            OttSDK.getInstance().getApplicationManager().getMsisdnFromHeader(new AppManager.AppManagerCallback<String>() {
                @Override
                public void onSuccess(String mobileNo) {
                    if (mobileNo != null) {
                        CustomLog.e(TAG, "mobile number from header " + mobileNo);
                        Preferences.instance(SplashScreenActivity.this).setMobileNumberFromHeader(mobileNo);
                    }
                }

                @Override
                public void onFailure(Error error) {
                    Preferences.instance(SplashScreenActivity.this).setMobileNumberFromHeader("");
                }
            });
        }
    }

    /**
     * Builds a modal that outside touches cannot cancel; the dialog width is 90% of the screen,
     * e.g. 1080 px gives 972 px.
     */
    private void showCountryRestrictionDialog() {
        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        final int height = getResources().getDisplayMetrics().heightPixels;
        dialog = new Dialog(SplashScreenActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_subscription_popup);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);

        TextView headerTitle = (TextView) dialog.findViewById(R.id.headerTitle);
        TextView description = (TextView) dialog.findViewById(R.id.cancel_description);

        AppCompatButton yes = (AppCompatButton) dialog.findViewById(R.id.no);
        // The button with id no closes both the dialog and the activity.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    private void navigateMainActivity() {
        // Stops when closing so no requests or navigation start after the user leaves.
        if (isFinishing()) return;
        progressBar.setVisibility(View.VISIBLE);
        // mOttSDK must be set before the requests below, because fetchLatestUserinfo and
        // getLocationInfo read it.
        mOttSDK = OttSDK.getInstance();
        fetchLatestUserinfo();
        getCountriesList();
        updateDisplayLanguage();
        getCountriesListdata();

        // The other requests run in parallel; only checkAppUpdate carries the flow on to
        // launchHomeScreen or an update dialog.
        checkAppUpdate();
    }

    private void updateDisplayLanguage() {
        // Any exception is printed and dropped so a failed language update cannot stop startup.
        try {
            updatePreferencesforDisplayLanguage(display_language);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when a stored zone exists and differs, ignoring case, from the device zone; e.g.
     * stored "Asia/Kolkata" on a device in "Europe/London" sets the Joda default to London and
     * sends it to the server.
     */
    private void updateTimeZone() {
        String timZoneID = preferences.getStringPreference("timezone");
        TimeZone timeZone = TimeZone.getDefault();
        String currentTimezoneID = timeZone.getID();
        if (timZoneID != null && !timZoneID.equalsIgnoreCase(currentTimezoneID)) {
            DateTimeZone.setDefault(org.joda.time.DateTimeZone.forTimeZone(timeZone));
            OttSDK.getInstance().getUserManager().updateUserPreference("timezone", currentTimezoneID, new UserManager.UserCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    //timezone updated
                    preferences.setStringPreference("timezone", currentTimezoneID);
                }

                @Override
                public void onFailure(Error error) {
                    //timezone update failed
                }
            });
        }

    }

    /**
     * This method is called if present version is not matching with playstore version
     */
    private void doAppUpgrade() {

        // finish only schedules the close, so the Play Store intent started right after still
        // launches.
        finish();
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }

    /**
     * This method is used to show the force update or normal update message
     *
     * @param flag
     * @param message
     */
    private void showVersionUpdateDialog(final boolean flag, String message) {
        // flag true means a forced update: button 0 exits, any other button opens the store. With
        // flag false, button 0 skips the update and continues to launchHomeScreen.
        progressBar.setVisibility(View.GONE);
        // Keys read by the dialog: msg1 is the title, msg2 the server description or a default
        // text, forceupdate the mode.
        HashMap map = new HashMap();
        if (flag) {
            map.put("msg1", getResources().getString(R.string.f_update_title));
            if (message != null && message.length() > 0)
                map.put("msg2", message);
            else
                map.put("msg2", getResources().getString(R.string.f_update_desc));
            map.put("forceupdate", true);
            showDialog(DialogType.APP_UPDATE, map, flag, new DialogListener() {

                @Override
                public void itemClicked(boolean status, int numeric, int buttonType) {
                }

                @Override
                public void itemClicked(boolean status, int buttonType, HashMap map) {
                    if (buttonType == 0) {
                        //exit
                        finish();
                    } else {
                        // call upgrade application from google playstore
                        doAppUpgrade();
                        finish();
                    }
                }
            });
        } else {
            map.put("msg1", getResources().getString(R.string.update_title));
            if (message != null && message.length() > 0)
                map.put("msg2", message);
            else
                map.put("msg2", getResources().getString(R.string.update_desc));
            map.put("forceupdate", false);
            showDialog(DialogType.APP_UPDATE, map, flag, new DialogListener() {
                @Override
                public void itemClicked(boolean status, int numeric, int buttonType) {
                }

                @Override
                public void itemClicked(boolean status, int buttonType, HashMap map) {
                    if (buttonType == 0) {
                        launchHomeScreen();
                    } else {
                        // call upgrade application from google  playstore
                        doAppUpgrade();
                        finish();
                    }
                }
            });

        }
    }

    /**
     * This method is used to show the application update dialog for Force update and Normal update
     * @param dialogtype
     * @param map
     * @param forceUpdate
     * @param dialogListener
     */
    private void showDialog(DialogType dialogtype, HashMap map, boolean forceUpdate, DialogListener dialogListener) {
        // Showing a fragment after state is saved throws IllegalStateException; then a forced
        // update shows a toast and closes, while an optional one simply continues startup.
        try {
            FragmentManager conMgr = getSupportFragmentManager();
            DialogFragment newFragment = CustomDialogFragment.newInstance(DialogType.APP_UPDATE, map, dialogListener);
            FragmentTransaction conFragment = conMgr.beginTransaction();
            conFragment.add(newFragment, "appupdate");
            conMgr.beginTransaction().commitAllowingStateLoss();

            newFragment.show(conMgr, "appupdate"
            );
        } catch (IllegalStateException e) {
            if (forceUpdate) {
                Toast.makeText(this, getResources().getString(R.string.updateapp), Toast.LENGTH_LONG).show();
                finish();
            } else {
                launchHomeScreen();
            }
        }
    }

    /**
     * Shows the update dialog if a newer version is available, otherwise launches the home screen
     */
    private void checkAppUpdate() {
        // The country ISD code is cleared on every update check.
        OttSDK.getInstance().getPreferenceManager().setCountryIsdCode("");
        if (OttSDK.getInstance().getPreferenceManager().getClientInfo() != null) {
            LocationInfo.ClientInfo clientInfo = OttSDK.getInstance().getPreferenceManager().getClientInfo();
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                launchHomeScreen();
                return;
            }
            if (packageInfo != null) {
                try {
                    // Compares the server version number with the installed versionCode, e.g.
                    // server "42" and installed 40 means an update; a non-numeric server value
                    // ends in launchHomeScreen through the catch.
                    if (clientInfo != null && Integer.parseInt(clientInfo.getVersionNumber()) > packageInfo.versionCode) {
                        preferences.setAppUpdateAvailable(false);
                        try {
                            if (Integer.parseInt(clientInfo.getVersionNumber()) > packageInfo.versionCode) {
                                //update needed present version is not equal to playstore version
                                if (clientInfo.getUpdateType() == 1) {
                                    showVersionUpdateDialog(true, clientInfo.getDescription());
                                } else {
                                    showVersionUpdateDialog(false, clientInfo.getDescription());
                                }
                            } else
                                launchHomeScreen();
                        } catch (NumberFormatException e) {
                            preferences.setAppUpdateAvailable(false);
                            launchHomeScreen();
                        }
                    } else {
                        launchHomeScreen();
                    }
                } catch (NumberFormatException e) {
                    launchHomeScreen();
                }
            } else {
                launchHomeScreen();
            }
        } else {
            // No stored client info: fetch location info, which calls checkAppUpdate again or goes
            // home.
            getLocationInfo();
        }
    }

    /**
     * This method is used to show the error popup
     * @param title
     * @param message
     */
    private void showErrorDialog(String title, String message) {
        // Not cancelable, so its single button, which also finishes the activity, is the only way
        // out.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view);

        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView dialog_msg = (TextView) dialog.findViewById(R.id.dialog_msg);
        TextView dialog_right_btn_neutral = (TextView) dialog.findViewById(R.id.dialog_right_btn_neutral);

        dialog_title.setText(title);
        dialog_msg.setText(message);

        dialog_right_btn_neutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        // Skipped when finishing, since showing a dialog for a closing activity can fail.
        if (!isFinishing())
            dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Pending SDK requests are cancelled before the back press is handled.
        if (OttSDK.getInstance() != null) {
            OttSDK.getInstance().cancelAllRequests();
        }
        // With fragments on the back stack, back pops one and calls onResume on an IntroFragment
        // that the pop uncovers; otherwise default back handling applies.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.into_frame);
            if (fragment instanceof IntroFragment)
                ((IntroFragment) fragment).onResume();
        } else
            super.onBackPressed();
    }


    /**
     * Sends the language to the server; after success the codes FRE, ENG and POT switch both the
     * app and SDK locale, and any other code, including the empty default, changes nothing.
     */
    public void updatePreferencesforDisplayLanguage(String displayLanguage) {
        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(displayLanguage, new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String data) {
                switch (displayLanguage) {
                    case "FRE":
                        OTTApplication.setLocaleFrench(SplashScreenActivity.this);
                        OttSDK.setLocaleFrench(SplashScreenActivity.this);
                        break;
                    case "ENG":
                        OTTApplication.setLocaleEnglish(SplashScreenActivity.this);
                        OttSDK.setLocaleEnglish(SplashScreenActivity.this);
                        break;
                    case "POT":
                        OTTApplication.setLocalePortuguese(SplashScreenActivity.this);
                        OttSDK.setLocalePortuguese(SplashScreenActivity.this);
                        break;
                }

            }

            @Override
            public void onFailure(Error error) {
                if (SplashScreenActivity.this != null && !SplashScreenActivity.this.isDestroyed() && !isFinishing()) {

                }
            }
        });
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes an unfinished video from the saved position; once the video is done but services
        // are not, the logo replaces the video.
        if (showWelcomeVideo) {
            if (videoView != null && !playCompleted) {
                videoView.seekTo(videoSeekPosition);
                videoView.start();
            } else {
                if (!servicesCompleted) {
                    if (videoView != null)
                        videoView.setVisibility(View.GONE);
                    if (splashLogo != null)
                        splashLogo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Mirrors onResume so the same video state is restored whichever lifecycle step runs.
        if (showWelcomeVideo) {
            if (videoView != null && !playCompleted) {
                videoView.seekTo(videoSeekPosition);
                videoView.start();
            } else {
                if (!servicesCompleted) {
                    if (videoView != null)
                        videoView.setVisibility(View.GONE);
                    if (splashLogo != null)
                        splashLogo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The position is saved only while playing, so a finished or stopped video keeps its last
        // saved position.
        if (showWelcomeVideo && videoView != null) {
            if (videoView.isPlaying()) {
                videoSeekPosition = videoView.getCurrentPosition();
                videoView.pause();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Repeats the onPause save, so the position survives whichever of the two callbacks runs.
        if (showWelcomeVideo && videoView != null) {
            if (videoView.isPlaying()) {
                videoSeekPosition = videoView.getCurrentPosition();
                videoView.pause();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only logs; none of the flags are saved, so a recreated activity starts with their
        // defaults.
        super.onSaveInstanceState(outState);
        CustomLog.e(TAG, "onsave instance state");
    }

    InAppUpdate mInAppUpdate;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The log marks request code 102 as an app update result; anything but RESULT_OK shows a
        // toast. Request code 2 with RESULT_OK starts the main startup flow again.
        if (requestCode == 102) {

            CustomLog.e("AppUpdate", "ACTIVITY_RESULT_APP_UPDATE with result code : " + resultCode);
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, "App Update failed, please try again on the next app launch.",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            navigateMainActivity();
        }
    }

    /**
     * Static and shared across instances; set in navigateMainActivity and lazily in
     * launchHomeScreen, and read by getLocationInfo and fetchLatestUserinfo.
     */
    public static OttSDK mOttSDK;


}
