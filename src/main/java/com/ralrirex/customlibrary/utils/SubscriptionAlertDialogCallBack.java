/*
 * Single callback with no arguments, onPostiveSubscription, for implementers to act on.
 */
package com.ralrirex.customlibrary.utils;

public interface SubscriptionAlertDialogCallBack {
    void onPostiveSubscription();

}
