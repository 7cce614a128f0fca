package com.evberen.ott.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.Toast;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.C;
import androidx.media3.exoplayer.offline.Download;

import com.evberen.ott.BuildConfig;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.database.WithoutInternetOfflineDownloadsEntity;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.OfflineDao;
import com.evberen.ott.interfaces.OfflineItemDeleteCallbacks;
import com.evberen.ott.models.AdsResponse;
import com.evberen.ott.models.BottomDataModel;
import com.evberen.ott.models.UserWatchData;
import com.evberen.ott.player.detail.MetaInfoFragment;
import com.evberen.ott.player.detail.UpNextFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.player.offlinedownload.OfflineDownloadListFragment;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide helpers: the tenant the app runs against, flags taken from the server configuration, country codes,
 * markers, number/date formatting and the offline-downloads database.
 */
public class UiUtils {

    private static final String TAG = "UiUtils";

    /** Flags from the server configuration (updateConfigFlags). */
    public static boolean showAds = false;
    public static boolean showBannerAds = false;
    public static boolean showInterstitialAds = false;
    public static boolean showNativeAds = false;
    public static boolean showPlayerAds = false;
    public static boolean showLocalAds = false;
    public static boolean showChromeCast = true;
    public static boolean showLandscapePlayer = false;
    public static boolean showOTP = false;
    public static int resendOtpTimerInSecs = 30;
    public static int resendOtpCount = 3;

    /** The reference id of a sign-up that waits for its payment; -1 when none. */
    public static int signupReferenceId = -1;
    public static String searchReplaceString = "%26";

    /** The bottom-sheet templates by code (NavigationUtils.fetchTemplate fills it). */
    public static HashMap<String, BottomDataModel> mCommonTemplateHashMap = new HashMap<>();

    private static final List<Country> countryList = new ArrayList<>();

    public interface CountryCodeListener {
        void onCountryCodeResponseReceived();
    }

    /**
     * The tenant and environment of this build: the lynktelecom flavour, live unless the debug environment switch
     * (ClientConfiguration.isDynamicEnvironmentSwitchSupported) has stored another one.
     */
    public static TenantBuildType getTenantBuildType(Context context) {
        String environment = "";
        if (ClientConfiguration.isDynamicEnvironmentSwitchSupported && context != null) {
            environment = Preferences.instance(context).getStringPreference("ENVIRONMENT");
        }
        switch (environment == null ? "" : environment) {
            case "UAT":
            case "UAT2":
                return TenantBuildType.LYNKTELECOM_UAT;
            case "BETA":
                return TenantBuildType.LYNKTELECOM_BETA;
            case "FUSION":
                return TenantBuildType.LYNKTELECOM_FUSION;
            default:
                return TenantBuildType.LYNKTELECOM_LIVE;
        }
    }

    /** The environment named after the version on the settings screen; nothing for the live one. */
    public static String getTenantServerType(Context context) {
        switch (getTenantBuildType(context)) {
            case LYNKTELECOM_UAT:
                return " (UAT)";
            case LYNKTELECOM_BETA:
                return " (BETA)";
            case LYNKTELECOM_FUSION:
                return " (FUSION)";
            default:
                return "";
        }
    }

    /** The AppsFlyer developer key of this build. */
    public static String getAppsFlyerDevKey() {
        return BuildConfig.APPS_FLYER_DEV_KEY;
    }

    /** Reads the ad, cast, player and OTP flags from the server configuration. */
    public static void updateConfigFlags() {
        OttSDK ottSDK = OttSDK.getInstance();
        if (ottSDK == null || ottSDK.getApplicationManager() == null) {
            return;
        }
        Configs configs = ottSDK.getApplicationManager().getAppConfigurations();
        if (configs == null) {
            return;
        }
        showBannerAds = isTrue(configs.getSupportBannerAds());
        showInterstitialAds = isTrue(configs.getSupportInterstitialAds());
        showNativeAds = isTrue(configs.getSupportNativeAds());
        showPlayerAds = isTrue(configs.getSupportVideoAds());
        showLocalAds = isTrue(configs.getSupportLocalAds());
        showAds = showBannerAds || showInterstitialAds || showNativeAds || showPlayerAds || showLocalAds;
        if (configs.getSupportChromecast() != null) {
            showChromeCast = isTrue(configs.getSupportChromecast());
        }
        showOTP = isTrue(configs.getIsOTPSupported());
        try {
            if (configs.getEnableOtpResendBtnIn() != null && !configs.getEnableOtpResendBtnIn().trim().isEmpty()) {
                resendOtpTimerInSecs = Integer.parseInt(configs.getEnableOtpResendBtnIn().trim());
            }
            if (configs.getResendOtpLimit() != null && !configs.getResendOtpLimit().trim().isEmpty()) {
                resendOtpCount = Integer.parseInt(configs.getResendOtpLimit().trim());
            }
        } catch (NumberFormatException e) {
            CustomLog.e(TAG, "otp config: " + e.getMessage());
        }
    }

    private static boolean isTrue(String value) {
        return value != null && value.trim().equalsIgnoreCase("true");
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Loads the countries once and tells the listener. */
    public static void countryCodeList(final CountryCodeListener listener) {
        if (!countryList.isEmpty()) {
            listener.onCountryCodeResponseReceived();
            return;
        }
        OttSDK.getInstance().getApplicationManager().getCountriesList(new AppManager.AppManagerCallback<List<Country>>() {
            @Override
            public void onSuccess(List<Country> response) {
                countryList.clear();
                if (response != null) {
                    countryList.addAll(response);
                }
                listener.onCountryCodeResponseReceived();
            }

            @Override
            public void onFailure(Error error) {
                listener.onCountryCodeResponseReceived();
            }
        });
    }

    /** Shows the ISD code of the chosen country (or of the user's location when none is chosen). */
    public static void getCountryText(Context context, TextView textView, int position) {
        if (textView == null) {
            return;
        }
        if (position >= 0 && position < countryList.size() && countryList.get(position).getIsdCode() != null) {
            textView.setText("+" + countryList.get(position).getIsdCode());
            return;
        }
        OttSDK ottSDK = OttSDK.getInstance();
        String isd = ottSDK != null ? ottSDK.getPreferenceManager().getCountryIsdCode() : null;
        if (isd != null && !isd.trim().isEmpty()) {
            textView.setText(isd.startsWith("+") ? isd : "+" + isd);
        }
    }

    public static List<Country> getCountryList() {
        return countryList;
    }

    /** A dimension in density-independent units (text sizes in sp, paddings in dp). */
    public static int getDimension(Resources resources, int dimenId) {
        return (int) (resources.getDimension(dimenId) / resources.getDisplayMetrics().density);
    }

    /** Columns of a grid of these cards: by the card's poster shape, one more on a tablet. */
    public static int getSpanCount(Card card, Context context) {
        if (card == null || card.getCardType() == null) {
            return 0;
        }
        int span;
        switch (card.getCardType()) {
            case "roller_poster":
            case "square_poster":
            case "circle_poster":
            case "icon_poster":
                span = 3;
                break;
            case "network_poster":
                span = 4;
                break;
            case "list_poster":
            case "text_poster":
                span = 1;
                break;
            default:
                span = 2;
        }
        boolean tablet = context != null && context.getResources().getBoolean(R.bool.isTablet);
        return tablet && span > 1 ? span + 1 : span;
    }

    public static String getNumberFormat(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static String getNumberFormat(float value) {
        return getNumberFormat((double) value);
    }

    /** "1.5 MB"-style size of a byte count. */
    public static String bytes2String(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.0").format(value) + " " + units[unit];
    }

    /** "hh:mm:ss" of a duration in milliseconds. */
    public static String milliSec2String(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** "dd-MM-yyyy" of epoch milliseconds given as text; the text itself when it is no number. */
    public static String getDateFormat(String millis) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(Long.parseLong(millis.trim())));
        } catch (Exception e) {
            return millis;
        }
    }

    public static String getDateFormat(Long millis) {
        return millis == null ? "" : getDateFormat(String.valueOf(millis));
    }

    /** Names of the comma-separated language codes, as the SDK's content languages call them. */
    public static String getLangName(String codes) {
        if (codes == null || codes.trim().isEmpty()) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        for (String code : codes.split(",")) {
            String name = new Locale(code.trim()).getDisplayLanguage(Locale.ENGLISH);
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(name.isEmpty() ? code.trim() : name);
        }
        return names.toString();
    }

    public static String getPlayerAnalyticsClientId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static UUID getDrmUuid(String drmScheme) {
        switch (drmScheme.toLowerCase(Locale.US)) {
            case "widevine":
                return C.WIDEVINE_UUID;
            case "playready":
                return C.PLAYREADY_UUID;
            case "clearkey":
                return C.CLEARKEY_UUID;
            default:
                return UUID.fromString(drmScheme);
        }
    }

    public static long getEventStartTime(EPGProgramsData.Program program) {
        return parseLong(program != null && program.getDisplay() != null ? program.getDisplay().getMarkers() : null, true);
    }

    public static long getEventEndTime(EPGProgramsData.Program program) {
        return parseLong(program != null && program.getDisplay() != null ? program.getDisplay().getMarkers() : null, false);
    }

    private static long parseLong(EPGProgramsData.ProgramMarkers markers, boolean start) {
        try {
            String value = start ? markers.getStartTime().getValue() : markers.getEndTime().getValue();
            return Long.parseLong(value) + DateHelper.getInstance().getTimezoneOffsetValue();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Colours a card's marker after the marker's own colours and shows its text. */
    public static void setMarker(Card.PosterDisplay.Marker marker, View view, Context context) {
        if (marker == null || view == null) {
            return;
        }
        if (view instanceof TextView && marker.getValue() != null) { // a record marker's value is its request: show its action
            ((TextView) view).setText("record".equalsIgnoreCase(marker.getMarkerType()) ? getRecordButtonTexts(40)
                    : "stoprecord".equalsIgnoreCase(marker.getMarkerType()) ? getRecordButtonTexts(41) : marker.getValue());
            if (marker.getTextColor() != null) {
                ((TextView) view).setTextColor(parseColor(marker.getTextColor(), Color.WHITE));
            }
        }
        if (marker.getBgColor() != null) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * view.getResources().getDisplayMetrics().density);
            background.setColor(parseColor(marker.getBgColor(), Color.TRANSPARENT));
            view.setBackground(background);
        }
    }

    /** Same as setMarker(Marker, View, Context), and shows the record state this app tracks for the target path. */
    public static void setMarker(Card.PosterDisplay.Marker marker, View view, String path, Context context) {
        setMarker(marker, view, context);
        HashMap<String, Integer> tracker = OTTApplication.getInstance() != null ? OTTApplication.getInstance().getRecordDataTracker() : null;
        if (view instanceof TextView && tracker != null && path != null && tracker.containsKey(path)) {
            ((TextView) view).setText(getRecordButtonTexts(tracker.get(path) == 1 ? 41 : 40));
        }
    }

    private static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The label of the record button: 40 record, 41 stop recording. */
    public static String getRecordButtonTexts(int action) {
        Context context = OTTApplication.getContext();
        if (action == 41) {
            return "Stop Recording";
        }
        return context != null ? context.getString(R.string.record) : "Record";
    }

    /** The label of one recording option (episode, series, channel, timeslot) of a program or channel. */
    public static String getRecordOptionsText(String option, String subtitle, int recordType) {
        String base;
        switch (option == null ? "" : option.trim().toLowerCase(Locale.US)) {
            case "episode":
                base = "Record this episode";
                break;
            case "series":
                base = "Record all episodes";
                break;
            case "channel":
                base = "Record channel";
                break;
            case "timeslot":
                base = "Record this time slot";
                break;
            default:
                base = option == null ? "" : option;
        }
        return recordType == 1 && subtitle != null && subtitle.trim().length() > 0 ? base + " (" + subtitle.trim() + ")" : base;
    }

    public static String getRecordOptionsText(String option, long recordingTimeSec, int recordType) {
        return getRecordOptionsText(option, recordingTimeSec > 0 ? milliSec2String(recordingTimeSec * 1000) : null, recordType);
    }

    /**
     * The record marker of a card: asks to record (or stop recording) the program, sends the marker's record
     * request, and shows the new state on the marker and in the app's record tracker.
     */
    public static void onRecordItemClicked(final Object item, final int position, final View view, final int actionCode,
                                           final Activity activity, final Fragment fragment) {
        if (!(activity instanceof FragmentActivity) || !(view instanceof TextView) || view.getId() != R.id.marker_record
                || !(item instanceof Card)) {
            return;
        }
        final Card card = (Card) item;
        int recordActionMode = -1;
        String callBackData = "";
        if (card.getDisplay() != null && card.getDisplay().getMarkers() != null) {
            for (Card.PosterDisplay.Marker marker : card.getDisplay().getMarkers()) {
                if ("record".equalsIgnoreCase(marker.getMarkerType())) {
                    callBackData = marker.getValue();
                    recordActionMode = 1;
                    break;
                } else if ("stoprecord".equalsIgnoreCase(marker.getMarkerType())) {
                    callBackData = marker.getValue();
                    recordActionMode = 0;
                    break;
                }
            }
        }
        if (callBackData == null || callBackData.trim().isEmpty()) {
            return;
        }
        if (callBackData.contains(",")) {
            callBackData = callBackData.split(",")[0];
        }
        final HashMap<String, Integer> tracker = OTTApplication.getInstance() != null ? OTTApplication.getInstance().getRecordDataTracker() : null;
        final String path = card.getTarget() != null ? card.getTarget().getPath() : "";
        if (tracker != null && tracker.containsKey(path)) {
            if (tracker.get(path) == 1) {
                callBackData = callBackData.replace("action=1", "action=0");
            } else if (tracker.get(path) == 0) {
                callBackData = callBackData.replace("action=0", "action=1");
            }
        }
        HashMap map = new HashMap();
        map.put("msg2", recordActionMode == 1 ? "record" : "stoprecord");
        map.put("msg1", String.format(activity.getString(recordActionMode == 1 ? R.string.record_confirmation : R.string.stoprecord_confirmation),
                card.getDisplay().getTitle()));
        final String finalCallBackData = callBackData;
        final int finalRecordActionMode = recordActionMode;
        NavigationUtils.showDialog((FragmentActivity) activity, DialogType.RECORD, map, new DialogListener() {
            @Override
            public void itemClicked(boolean positiveChoice, int choice, HashMap<String, Object> data) {
                if (choice == 0) {
                    return;
                }
                OttSDK.getInstance().getMediaManager().updateRecording(finalCallBackData, new MediaCatalogManager.MediaCatalogCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
                        ((TextView) view).setText(getRecordButtonTexts(finalRecordActionMode == 1 ? 41 : 40));
                        if (tracker != null) {
                            tracker.put(path, finalRecordActionMode == 1 ? 1 : 0);
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void itemClicked(boolean positiveChoice, int choice, int value) {
            }
        });
    }

    /** Shares a text (and optionally an image) through the system chooser. */
    public static void prepareShareIntent(Context context, Bitmap image, String text) {
        Uri imageUri = image != null ? Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "share", null)) : null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    public static String constructShareUrl(Object content) {
        OttSDK ottSDK = OttSDK.getInstance();
        String site = ottSDK != null && ottSDK.getApplicationManager().getAppConfigurations() != null
                ? ottSDK.getApplicationManager().getAppConfigurations().getSiteURL() : null;
        String path = content instanceof Card && ((Card) content).getTarget() != null ? ((Card) content).getTarget().getPath() : "";
        if (site == null) {
            return path;
        }
        return site.endsWith("/") ? site + path : site + "/" + path;
    }

    public static AdsResponse getAdObjectFromString(String json) {
        try {
            return new Gson().fromJson(json, AdsResponse.class);
        } catch (Exception e) {
            CustomLog.e(TAG, "ad popup: " + e.getMessage());
            return new AdsResponse();
        }
    }

    public static void rotateClockwise(Context context, View view) {
        rotate(view, 0, 180);
    }

    public static void rotateAnticlockwise(Context context, View view) {
        rotate(view, 180, 0);
    }

    private static void rotate(View view, float from, float to) {
        RotateAnimation animation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /** Time zones come from the user's preference; the guide helper reads them when it next formats a time. */
    public static void updateTimeZone(Context context) {
        OttSDK ottSDK = OttSDK.getInstance();
        User user = ottSDK != null ? ottSDK.getPreferenceManager().getLoggedUser() : null;
        if (user != null && user.getAttributes() != null && user.getAttributes().getTimezone() != null
                && !user.getAttributes().getTimezone().trim().isEmpty()) {
            ottSDK.getPreferenceManager().setUserPreferedTimezone(user.getAttributes().getTimezone());
        }
    }

    /** A clickable part of a text (the "more"/"less" of a long description). */
    public static class MySpannable extends ClickableSpan {

        private final boolean isUnderline;

        public MySpannable(boolean isUnderline) {
            this.isUnderline = isUnderline;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(isUnderline);
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /** Cuts a long text at maxLine lines and adds the expand text, which shows the whole text when tapped. */
    public static void makeTextViewResizable(final Context context, final TextView textView, final int maxLine,
                                             final String expandText, final boolean viewMore) {
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        ViewTreeObserver observer = textView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CharSequence full = textView.getTag().toString();
                if (!viewMore || textView.getLayout() == null || textView.getLineCount() <= maxLine) {
                    return;
                }
                int end = textView.getLayout().getLineEnd(Math.max(0, maxLine - 1));
                int cut = Math.max(0, end - expandText.length() - 1);
                SpannableStringBuilder builder = new SpannableStringBuilder(full.subSequence(0, cut) + " " + expandText);
                builder.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        textView.setLayoutParams(textView.getLayoutParams());
                        textView.setText(full, TextView.BufferType.SPANNABLE);
                        textView.invalidate();
                    }
                }, builder.length() - expandText.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder, TextView.BufferType.SPANNABLE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    /* ---------------- offline downloads database ---------------- */

    private static OfflineDao dao() {
        OTTApplication application = OTTApplication.getInstance();
        return application != null ? application.getOfflineDao() : null;
    }

    private static String loggedUserId() {
        OttSDK ottSDK = OttSDK.getInstance();
        User user = ottSDK != null && ottSDK.getPreferenceManager() != null ? ottSDK.getPreferenceManager().getLoggedUser() : null;
        return user != null && user.getUserId() != null ? String.valueOf(user.getUserId()) : "";
    }

    /** The database work runs on one thread, in the order it was asked for (Room refuses the main thread). */
    private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor();

    private static void runInBackground(Runnable runnable) {
        DB_EXECUTOR.execute(runnable);
    }

    /** Saves (or replaces) a download's row; false when the database is not open or the insert fails. */
    public static boolean insertIntoOfflineDB(OfflineDownloadData data) {
        OfflineDao dao = dao();
        if (dao == null || data == null || data.getTargetPath() == null) {
            return false;
        }
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runInBackground(() -> dao.insertOfflineDownload(data));
                return true;
            }
            return dao.insertOfflineDownload(data) != -1;
        } catch (Exception e) {
            CustomLog.e(TAG, "insertIntoOfflineDB: " + e.getMessage());
            return false;
        }
    }

    public static void insertIntoWithOutInternetOfflineDB(Context context, WithoutInternetOfflineDownloadsEntity entity) {
        OfflineDao dao = dao();
        if (dao != null && entity != null) {
            runInBackground(() -> dao.insertWithoutInternetDownload(entity));
        }
    }

    public static void deleteWithOutInernetOfflineDB(OfflineDownloadData data) {
        OfflineDao dao = dao();
        if (dao != null && data != null && data.getTargetPath() != null) {
            runInBackground(() -> dao.deleteWithoutInternetDownload(data.getTargetPath()));
        }
    }

    /** Deletes one download (by its path) and tells the callback. */
    public static void deleteIntoOfflineDB(OTTApplication application, final String path, final int position,
                                           final OfflineDownloadData data, final OfflineItemDeleteCallbacks callbacks) {
        final OfflineDao dao = application != null ? application.getOfflineDao() : null;
        if (dao == null) {
            return;
        }
        runInBackground(() -> {
            boolean deleted = dao.deleteOfflineDownloadByPath(path) > 0;
            if (data != null && data.getTargetPath() != null) {
                dao.deleteWithoutInternetDownload(data.getTargetPath());
            }
            if (callbacks != null) {
                new Handler(Looper.getMainLooper()).post(() -> callbacks.OfflineItemDeleted(data != null ? data.getCode() : path, deleted, position, data));
            }
        });
    }

    /** Deletes the downloads of each code and tells the callback for each. */
    public static void deleteIntoOfflineDB(OTTApplication application, final List<String> codes, final List<Integer> positions,
                                           final OfflineDownloadData data, final OfflineItemDeleteCallbacks callbacks) {
        final OfflineDao dao = application != null ? application.getOfflineDao() : null;
        if (dao == null || codes == null) {
            return;
        }
        runInBackground(() -> {
            for (int i = 0; i < codes.size(); i++) {
                final String code = codes.get(i);
                final boolean deleted = dao.deleteOfflineDownloadsByCode(code) > 0;
                final int position = positions != null && i < positions.size() ? positions.get(i) : -1;
                if (callbacks != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callbacks.OfflineItemDeleted(code, deleted, position, data));
                }
            }
        });
    }

    /** Drops the downloads of a user who signs out. */
    public static void deleteContentOnSignout(OTTApplication application, final String userId) {
        final OfflineDao dao = application != null ? application.getOfflineDao() : null;
        if (dao == null || userId == null) {
            return;
        }
        runInBackground(() -> {
            dao.deleteOfflineDownloadsOfUser(userId);
            dao.deleteWithoutInternetDownloadsOfUser(userId);
        });
    }

    /** Whether the user has a download of this content path (waits for the database thread). */
    public static boolean checkPathExitInOfflineDownload(Context context, String path, String userId) {
        OfflineDao dao = dao();
        if (dao == null || path == null) {
            return false;
        }
        try {
            return !DB_EXECUTOR.submit(() -> dao.getOfflineDownloadsByPath(userId, path)).get().isEmpty();
        } catch (Exception e) {
            CustomLog.e(TAG, "checkPathExitInOfflineDownload: " + e.getMessage());
            return false;
        }
    }

    /** Fills the in-memory download list of the DownloadTracker from the database. */
    public static void getOfflineItemPathList(Context context) {
        final OfflineDao dao = dao();
        final String userId = loggedUserId();
        if (dao == null) {
            return;
        }
        runInBackground(() -> {
            for (OfflineDownloadData data : dao.getOfflineDownloads(userId)) {
                if (data.getTargetPath() != null) {
                    DownloadTracker.offlineDownloadDataList.put(Uri.parse(data.getTargetPath()).hashCode(), data);
                }
            }
        });
    }

    /** The continue-watching / last-watched entry of a content, kept in the app preferences by kind and user. */
    public static void insertIntoDB(Context context, UserWatchData watchData, long time, String userId, String kind, String path) {
        if (context == null || watchData == null) {
            return;
        }
        Preferences.instance(context).setStringPreference(kind + "_" + userId + "_" + path, new Gson().toJson(watchData) + "|" + time);
    }

    public static void insertIntoRecentWatchDB(Context context, UserWatchData watchData, long time, String userId, String kind, String path) {
        insertIntoDB(context, watchData, time, userId, kind, path);
    }

    /**
     * Loads the user's downloads off the main thread (all of them, or, for the up-next pane of an offline item, all
     * but the one playing) and hands them to the screen that asked: the offline list, the meta-info or up-next pane.
     */
    public static class GetOfflineDataAsyncTask extends AsyncTask<Void, Void, List<OfflineDownloadData>> {

        private final Fragment fragment;
        private final String playingPath;
        private final boolean exceptPlaying;

        public GetOfflineDataAsyncTask(Fragment fragment, String playingPath, boolean exceptPlaying, Activity activity) {
            this.fragment = fragment;
            this.playingPath = playingPath;
            this.exceptPlaying = exceptPlaying;
        }

        @Override
        protected List<OfflineDownloadData> doInBackground(Void... voids) {
            OfflineDao dao = dao();
            if (dao == null) {
                return new ArrayList<>();
            }
            String userId = loggedUserId();
            return exceptPlaying ? dao.getOfflineDownloadsExceptPath(userId, playingPath) : dao.getOfflineDownloads(userId);
        }

        @Override
        protected void onPostExecute(List<OfflineDownloadData> list) {
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            if (fragment instanceof OfflineDownloadListFragment) {
                ((OfflineDownloadListFragment) fragment).updateOfflineList(list);
            } else if (fragment instanceof MetaInfoFragment) {
                ((MetaInfoFragment) fragment).updateOfflineList(list);
            } else if (fragment instanceof UpNextFragment) {
                ((UpNextFragment) fragment).updateOfflineDownloadsList(list);
            }
        }
    }

    /**
     * For a download that the in-memory list does not know (the app was restarted): rebuilds its record from the
     * row saved when it was requested, with the download's progress, saves it and puts it in the tracker's list.
     */
    public static class GetOfflineDataWithoutInternateAsyncTask extends AsyncTask<Void, Void, OfflineDownloadData> {

        private final String tag;
        private final Uri uri;
        private final Download download;

        public GetOfflineDataWithoutInternateAsyncTask(String tag, Uri uri, Download download) {
            this.tag = tag;
            this.uri = uri;
            this.download = download;
        }

        @Override
        protected OfflineDownloadData doInBackground(Void... voids) {
            OfflineDao dao = dao();
            if (dao == null || uri == null) {
                return null;
            }
            WithoutInternetOfflineDownloadsEntity entity = dao.getWithoutInternetDownload(uri.toString());
            if (entity == null) {
                return null;
            }
            OfflineDownloadData data = new OfflineDownloadData();
            data.setTargetPath(entity.getTargetPath());
            data.setUserId(entity.getUserId());
            data.setImageUrl(entity.getImageUrl());
            data.setTitle(entity.getTitle());
            data.setSubTitle(entity.getSubTitle());
            data.setPath(entity.getPath());
            data.setCode(entity.getCode());
            data.setSiteUrl(entity.getSiteUrl());
            data.setLicenseUrl(entity.getLicenseUrl());
            data.setIsDRM(entity.getIsDRM());
            data.setContentDuration(entity.getContentDuration());
            data.setExpiryTime(entity.getExpiryTime());
            if (download != null) {
                data.setContentSize(bytes2String(download.getBytesDownloaded()));
                data.setDownloadedPercentage(getNumberFormat(download.getPercentDownloaded()));
                data.setDownloadInProgress(download.state != Download.STATE_COMPLETED);
            }
            dao.insertOfflineDownload(data);
            CustomLog.d(tag, "restored offline record " + data.getPath());
            return data;
        }

        @Override
        protected void onPostExecute(OfflineDownloadData data) {
            if (data != null) {
                DownloadTracker.offlineDownloadDataList.put(uri.hashCode(), data);
            }
        }
    }
}
