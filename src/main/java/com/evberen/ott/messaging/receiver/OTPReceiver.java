package com.evberen.ott.messaging.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.evberen.ott.messaging.interfaces.OTPListener;

/** Hands incoming SMS from the OTP senders to the OTP screen that is bound (manifest receiver for SMS_RECEIVED). */
public class OTPReceiver extends BroadcastReceiver {

    private static OTPListener mListener;
    private static String[] mSenderIds;

    /** Binds the screen that waits for an OTP; senderIds limits the senders (all when null or empty). */
    public static void bindListener(OTPListener listener, String[] senderIds) {
        mListener = listener;
        mSenderIds = senderIds;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            if (message != null && isOtpSender(message.getDisplayOriginatingAddress())) {
                mListener.otpReceived(message.getMessageBody());
            }
        }
    }

    private static boolean isOtpSender(String sender) {
        if (mSenderIds == null || mSenderIds.length == 0) {
            return true;
        }
        for (String id : mSenderIds) {
            if (id != null && sender != null && sender.toLowerCase().contains(id.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
