// Stand-in for Firebase Auth (not served): a sign-in service is not rebuilt. Nobody is signed in, and a provider
// sign-in fails as the user cancelling it would.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
