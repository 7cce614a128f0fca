/*
 * Rear-camera recording screen: it reads the contest id passed under the "Contest Id" extra, 0
 * when absent, then does the same layout, lens and size setup as the front screen, with the back
 * lens.
 */
package com.ralrirex.customlibrary.ugc.activities;

import android.os.Bundle;

import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.ugc.LensFacing;

public class RearCameraActivity extends BaseCameraActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contestId = getIntent().getIntExtra("Contest Id",0);
        setContentView(R.layout.activity_ugc_video_record);

        onCreateActivity(LensFacing.BACK);
        videoWidth = 720;
        videoHeight = 1280;

        cameraWidth = 1280;
        cameraHeight = 720;

    }
}
