// Stand-in for Firebase Auth (not served): a sign-in service is not rebuilt. Nobody is signed in, and a provider
// sign-in fails as the user cancelling it would.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
