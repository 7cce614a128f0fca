/*
 * Receives call state changes: ringing with no arguments, and idle with the state value.
 */
package com.ralrirex.customlibrary.utils;

public interface PhoneListenerCallBack {
    void onCallStateRinging();
    void onCallStateIdle(int state);
}
