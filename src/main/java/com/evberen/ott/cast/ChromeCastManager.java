package com.evberen.ott.cast;

import android.view.View;

import com.evberen.ott.OTTApplication;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;

/** The Google Cast side of casting: whether a Cast session runs, and the Cast button the main screen shows. */
public class ChromeCastManager {

    private static ChromeCastManager instance;
    private View castButton;

    public static synchronized ChromeCastManager getInstance() {
        if (instance == null) {
            instance = new ChromeCastManager();
        }
        return instance;
    }

    /** The Cast button (a MediaRouteButton) whose visibility updateCastIcon sets. */
    public void setCastButton(View castButton) {
        this.castButton = castButton;
    }

    /** Shows the Cast button when show, hides it otherwise (while a Connect SDK device plays). */
    public void updateCastIcon(boolean show) {
        if (castButton != null) {
            castButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isConnected() {
        try {
            return CastContext.getSharedInstance(OTTApplication.getContext()).getCastState() == CastState.CONNECTED;
        } catch (Exception e) {
            return false;
        }
    }
}
