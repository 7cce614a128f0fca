package com.evberen.ott.interfaces;

public interface InAppStatusListener {
    void verifyPayment(Object purchase, int consumableResponseCode);
    void onPaymentFinished(Boolean result);
}
