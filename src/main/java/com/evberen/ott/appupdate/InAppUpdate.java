package com.evberen.ott.appupdate;

import android.app.Activity;
import android.view.View;

/**
 * In-app updates through the app store. This build has no app-store update service (Play's in-app update library
 * is not served here, and ClientConfiguration.ENABLE_GOOGLE_INAPPUPDATE is off), so a check always answers that no
 * update is available; the splash screen's own version check (location info) still forces real updates.
 */
public class InAppUpdate {

    private final InAppUpdateListener listener;

    private InAppUpdate(Builder builder) {
        this.listener = builder.listener;
    }

    /** Asks the store for an update; the listener hears notAvailable. */
    public void checkUpdateAvailable() {
        if (listener != null) {
            listener.notAvailable();
        }
    }

    /** On resume: installs an update that finished downloading meanwhile (none without a store service). */
    public void checkDownloadedUpdateInstallOrNot() {
    }

    public static class Builder {
        private InAppUpdateListener listener;

        /** The activity and the view a download snackbar would show in. */
        public Builder(Activity activity, View parentView) {
        }

        /** 0 flexible, 1 immediate. */
        public Builder setUpdateType(int updateType) {
            return this;
        }

        public Builder setMyUpdatedListener(InAppUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public InAppUpdate build() {
            return new InAppUpdate(this);
        }
    }
}
