/*
 * Front-camera recording screen: it sets its layout, hands the front lens to the shared base
 * setup, then fixes the output video at 720 by 1280 and the camera size at 1280 by 720.
 */
package com.ralrirex.customlibrary.ugc.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.ugc.LensFacing;

public class FrontCameraActivity extends BaseCameraActivity {
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FrontCameraActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_front_recording);
        onCreateActivity(LensFacing.FRONT);
        videoWidth = 720;
        videoHeight = 1280;

        cameraWidth = 1280;
        cameraHeight = 720;

    }
}
