package com.evberen.ott.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.evberen.ott.R;
import com.evberen.ott.enums.ScreenType;

public class UtilsBase {

    /** The screen that a settings/menu item code names ("nav_video_quality", "video_quality", "VIDEO_QUALITY" alike). */
    public static ScreenType getType(String item) {
        if (item == null) {
            return null;
        }
        String code = item.trim().replace(' ', '_');
        if (code.toLowerCase().startsWith("nav_")) {
            code = code.substring(4);
        }
        ScreenType type = ScreenType.getType(code);
        if (type == ScreenType.NONE) {
            type = NAV_CODES.getOrDefault(code.toLowerCase(), ScreenType.NONE);
        }
        return type == ScreenType.NONE ? null : type;
    }

    /** Menu codes (values/arrays.xml, compared by name in MainActivity) whose screen goes by another name. */
    private static final java.util.Map<String, ScreenType> NAV_CODES = java.util.Map.of(
            "email", ScreenType.PROFILE_EMAIL, "mobile", ScreenType.UPDATE_MOBILE,
            "languages", ScreenType.VIEW_LANGUAGES, "help", ScreenType.HELP_SCREEN,
            "contact_us", ScreenType.CONTACTUS, "privacy_policy", ScreenType.PRIVACY_PRIVACY,
            "terms_conditions", ScreenType.TERMS, "profile", ScreenType.USER_PROFILE,
            "pricing", ScreenType.PAYMENTS);

    /** An OTP is 4 to 8 digits. */
    public static boolean validateOTP(String otp) {
        return otp != null && otp.trim().matches("\\d{4,8}");
    }

    /** The number without spaces, dashes and brackets. */
    public static String checkNumber(String number) {
        return number == null ? "" : number.replaceAll("[\\s\\-()]", "");
    }

    public static void openAppRating(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
