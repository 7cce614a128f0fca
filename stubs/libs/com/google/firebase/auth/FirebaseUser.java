// Stand-in for Firebase Auth (not served): a sign-in service is not rebuilt. Nobody is signed in, and a provider
// sign-in fails as the user cancelling it would.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getEmail();

    public abstract String getDisplayName();
}
