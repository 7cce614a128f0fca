// Stand-in for Firebase Auth (not served): a sign-in service is not rebuilt. Nobody is signed in, and a provider
// sign-in fails as the user cancelling it would.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class OAuthProvider {

    private final String providerId;
    private final List<String> scopes;

    private OAuthProvider(String providerId, List<String> scopes) {
        this.providerId = providerId;
        this.scopes = scopes;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {
        private final String providerId;
        private List<String> scopes = new ArrayList<>();

        Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder setScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId, scopes);
        }
    }
}
