package com.evberen.ott.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.Configs;

/**
 * Plays the welcome video of the server configuration (welcomeVideoUrl) once, full screen, and returns to the main
 * screen when it ends, fails or is tapped.
 */
public class WelcomeVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Configs configs = OttSDK.getInstance() != null && OttSDK.getInstance().getApplicationManager() != null
                ? OttSDK.getInstance().getApplicationManager().getAppConfigurations() : null;
        String url = configs != null ? configs.getWelcomeVideoUrl() : null;
        if (url == null || url.trim().isEmpty()) {
            close();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        root.setOnClickListener(v -> close());
        setContentView(root);
        videoView.setOnCompletionListener(mp -> close());
        videoView.setOnErrorListener((mp, what, extra) -> {
            close();
            return true;
        });
        videoView.setVideoURI(Uri.parse(url.trim()));
        videoView.start();
    }

    private void close() {
        setResult(RESULT_OK);
        finish();
    }
}
