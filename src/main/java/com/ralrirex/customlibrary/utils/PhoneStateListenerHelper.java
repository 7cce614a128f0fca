package com.ralrirex.customlibrary.utils;

import android.app.Activity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;

public class PhoneStateListenerHelper extends PhoneStateListener {


    private static PhoneStateListener mInstance;
    private static PhoneListenerCallBack phoneListenerCallBack;

    private PhoneStateListenerHelper() {

    }

    public static PhoneStateListener getInstance(Fragment baseActivity) {
        Activity activity = baseActivity.getActivity();
        phoneListenerCallBack = (PhoneListenerCallBack) baseActivity;

        if (mInstance == null) {
            mInstance = new PhoneStateListenerHelper();
        }
        return mInstance;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            phoneListenerCallBack.onCallStateRinging();
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            phoneListenerCallBack.onCallStateIdle(state);

        }
        super.onCallStateChanged(state, incomingNumber);
    }

    public static PhoneStateListener getInstance(Activity baseActivity) {
        phoneListenerCallBack = (PhoneListenerCallBack) baseActivity;
        if (mInstance == null) {
            mInstance = new PhoneStateListenerHelper();
        }
        return mInstance;
    }
}
