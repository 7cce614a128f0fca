package com.evberen.ott.interfaces;

import android.widget.RelativeLayout;

public interface AfterDarkCallback {
    void onAgree(RelativeLayout showLoginErrorLayout);
    void onCanceled();
}
