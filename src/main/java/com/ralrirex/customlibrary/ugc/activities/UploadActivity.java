/*
 * Upload screen for one chosen video: it shows the thumbnail of the VideoModel received under the
 * "video" extra, lets the user replace the cover by cropping an image, and runs a timed progress
 * display. Tapping the cover starts the cropper, whose result returns through onActivityResult and
 * replaces the cover image. Tapping upload reveals the percentage text and seek bar and steps them
 * from 1 to 100 through mHandler, which is dropped once the count completes.
 */
package com.ralrirex.customlibrary.ugc.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.bumptech.glide.Glide;
import com.ralrirex.customlibrary.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class UploadActivity extends AppCompatActivity {
    private ImageView videoCoverImage;
    private FrameLayout coverFrameLayout;
    private TextView uploadProgress;
    private AppCompatSeekBar seekBar;
    /**
     * Posts the progress ticks on the main thread; it is set to null when the count reaches 100,
     * after which further upload taps post nothing.
     */
    private Handler mHandler = new Handler();
    /**
     * Progress count shared by all ticks, used directly as both the seek bar value and the
     * percentage text.
     */
    private  int totalTime =0;
    private Button uploadButton;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                videoCoverImage.setImageURI(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Throwable error = result.getError();
                Toast.makeText(this, "Cropping failed: " + error, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        videoCoverImage = findViewById(R.id.video_cover);
        coverFrameLayout = findViewById(R.id.cover_frame);
        uploadProgress = findViewById(R.id.upload_percentage);
        seekBar = findViewById(R.id.upload_seek_bar);
        uploadButton = findViewById(R.id.btn_upload_video);

        // The extra must hold a VideoModel; if it is absent this is null and the next line throws
        // NullPointerException.
        VideoModel videoModel = getIntent().getParcelableExtra("video");

        Glide.with(this).load("file://"+videoModel.getStr_thumb()).skipMemoryCache(false).into(videoCoverImage);

        coverFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cropper is set to a 16:9 rectangle with a requested size of 400 by 400, and
                // delivers its result to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setActivityTitle("My Crop")
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setCropMenuCropButtonTitle("Done")
                        .setRequestedSize(400, 400)
                        .setAspectRatio(16,9)
                        .setAutoZoomEnabled(true)
                        .start(UploadActivity.this);
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              uploadProgress.setVisibility(View.VISIBLE);
              seekBar.setVisibility(View.VISIBLE);

              // Simulated upload progress
                Runnable updateProgressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        totalTime += 1;
                        uploadProgress.setText(totalTime + "%");
                        seekBar.setProgress(totalTime);

                        // At 100 the ticks stop: pending callbacks are cleared and the handler
                        // dropped, so the null check below ends the chain; at 100 ms per step a
                        // full run takes about 10 seconds.
                        if (totalTime == 100){
                            uploadProgress.setText("Video Successfully Uploaded");
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler = null;
                        }
                        // re-run this code after 100 millisecond
                        if (mHandler!= null){
                            mHandler.postDelayed(this, 100);
                        }
                    }
                };

                if (mHandler != null) {
                    mHandler.post(updateProgressRunnable);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Clears any pending tick so it cannot touch views after the activity is gone; the check
        // covers the case where the count already finished and nulled the handler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
