package com.evberen.ott.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class Utils {
    public static void runOnUiThread(Runnable run) {
        Thread mainThread = Looper.getMainLooper().getThread();
        Thread currentThread = Thread.currentThread();
        if (currentThread != mainThread) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(run);
        } else {
            run.run();
        }
    }

    /**
     * @return true if Google Play services is available; false otherwise.
     * @brief Utility method to check that Google Play services is available.
     */
    public static boolean checkPlayServices(final Activity act) {
        // Googe Cast framework and supporting applications require that Google Play services
        // be installed and enabled on the device.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(act);
        boolean castAvailable = (status == ConnectionResult.SUCCESS);
        try {
            CastContext.getSharedInstance(act);
        } catch (Exception e) {
            castAvailable = false;
        }

        return castAvailable;
    }

    public static void viewFadeInAnimation(FragmentActivity activity, View view) {
        if (activity != null) {
            Animation fadeIn = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
            view.startAnimation(fadeIn);
        }
    }

    public static void viewFadeOutAnimation(FragmentActivity activity,  View view) {
        if (activity != null) {
            Animation fadeout = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
            view.startAnimation(fadeout);
        }
    }

    public static String getfak(String str1){

        if(str1 != null){
            str1 = getrk("5yWHf4yUD8") + getrk(str1);
        }
        return str1;
    }

    // Reverses the string; strings shorter than 10 chars get their length minus one prefixed
    private static String getrk(String str1){
        String str2 = "";
        for (int i = 0; i < str1.length(); i++){
            str2=str1.charAt(i)+str2;
        }
        if(str2.trim().length() > 0){
            if(str1.length() < 10){
                return (str1.length()-1)+str2;
            } else {
                return str2;
            }
        }

        return str1;
    }

}
