package com.evberen.ott.messaging.interfaces;

public interface OTPListener {
    void otpReceived(String messageText);
}
