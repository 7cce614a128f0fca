package com.evberen.ott.messaging.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evberen.ott.messaging.interfaces.OTPListener;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/** Receives the SMS that the SMS Retriever API hands over (the OTP screens register it while they wait). */
public class SMSBroadCastReceiver extends BroadcastReceiver {

    private OTPListener otpListener;

    public void setSMSReceiver(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || otpListener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = extras != null ? (Status) extras.get(SmsRetriever.EXTRA_STATUS) : null;
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            otpListener.otpReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        }
    }
}
