/*
 * Forwards telephony call state changes to whichever fragment or activity last requested the
 * listener. The listener is one lazily created instance, while each getInstance call replaces the
 * static weak reference to the callback, so only the most recent caller is notified. Because the
 * caller is held weakly, it can still be garbage collected; after that, events are ignored.
 */
package com.ralrirex.customlibrary.utils;

import android.app.Activity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

import androidx.fragment.app.Fragment;

public class PhoneStateListenerHelper extends PhoneStateListener {


    private static PhoneStateListener mInstance;
    private static WeakReference<PhoneListenerCallBack> phoneListenerCallBack;

    private PhoneStateListenerHelper() {

    }

    public static PhoneStateListener getInstance(Fragment baseActivity) {
        Activity activity = baseActivity.getActivity();
        // The fragment itself must implement PhoneListenerCallBack, or the cast throws
        // ClassCastException.
        phoneListenerCallBack = new WeakReference<>((PhoneListenerCallBack) baseActivity);

        if (mInstance == null) {
            mInstance = new PhoneStateListenerHelper();
        }
        return mInstance;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        PhoneListenerCallBack callBack = phoneListenerCallBack == null ? null : phoneListenerCallBack.get();
        // Only ringing and idle reach the callback; other states, such as off-hook, go only to the
        // superclass.
        if (callBack != null && state == TelephonyManager.CALL_STATE_RINGING) {
            callBack.onCallStateRinging();
        } else if (callBack != null && state == TelephonyManager.CALL_STATE_IDLE) {
            callBack.onCallStateIdle(state);

        }
        super.onCallStateChanged(state, incomingNumber);
    }

    public static PhoneStateListener getInstance(Activity baseActivity) {
        phoneListenerCallBack = new WeakReference<>((PhoneListenerCallBack) baseActivity);
        if (mInstance == null) {
            mInstance = new PhoneStateListenerHelper();
        }
        return mInstance;
    }
}
