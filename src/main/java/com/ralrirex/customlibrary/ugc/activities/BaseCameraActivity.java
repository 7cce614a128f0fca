package com.ralrirex.customlibrary.ugc.activities;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.ugc.LensFacing;
import com.ralrirex.customlibrary.ugc.myUpload.UI.MyUploadActivity;
import com.ralrirex.customlibrary.ugc.widget.Filters;
import com.ralrirex.customlibrary.utils.SharedPrefHelper;

import java.io.File;

/**
 * Records a video with the camera of the given lens facing and hands it to MyUploadActivity; the gallery button
 * picks one of the device's videos instead (VideosActivity).
 */
public abstract class BaseCameraActivity extends AppCompatActivity implements TimerAdapter.FilterChangeListener {

    protected int contestId;
    protected int videoWidth;
    protected int videoHeight;
    protected int cameraWidth;
    protected int cameraHeight;
    private LensFacing lensFacing;
    private Filters filter = Filters.values()[0];
    private Camera camera;
    private MediaRecorder recorder;
    private String videoPath;

    protected void onCreateActivity(LensFacing lensFacing) {
        this.lensFacing = lensFacing;
        int subscriberId = getIntent().getIntExtra("ott_subscriber_id", 0);
        if (subscriberId != 0) {
            new SharedPrefHelper(this).setString("ott_subscriber_id", String.valueOf(subscriberId));
        }
        findViewById(R.id.btn_record).setOnClickListener(view -> {
            if (recorder == null) {
                startRecording();
            } else {
                stopRecording();
            }
        });
        findViewById(R.id.video_gallery).setOnClickListener(view ->
                startActivity(new Intent(this, VideosActivity.class).putExtra("Contest Id", contestId)));
        findViewById(R.id.btn_switch_camera).setOnClickListener(view -> {
            Class<?> other = lensFacing == LensFacing.BACK ? FrontCameraActivity.class : RearCameraActivity.class;
            startActivity(new Intent(this, other).putExtras(getIntent()));
            finish();
        });
        findViewById(R.id.back_button).setOnClickListener(view -> finish());
        RecyclerView filters = findViewById(R.id.timer_recycler_view);
        filters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filters.setAdapter(new TimerAdapter(this, Filters.values()));
    }

    @Override
    public void onFilterChange(Filters filter) {
        this.filter = filter;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setColorEffect(filter.getColorEffect());
            camera.setParameters(parameters);
        }
    }

    private int findCamera() {
        int facing = lensFacing == LensFacing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private void startRecording() {
        int cameraId = findCamera();
        if (cameraId < 0) {
            Toast.makeText(this, getString(R.string.no_device_found), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            camera = Camera.open(cameraId);
            onFilterChange(filter);
            camera.unlock();
            videoPath = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "ugc_" + System.currentTimeMillis() + ".mp4").getPath();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(cameraWidth, cameraHeight);
            recorder.setOrientationHint(lensFacing == LensFacing.FRONT ? 270 : 90);
            recorder.setOutputFile(videoPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseCamera();
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    private void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            new File(videoPath).delete();
            releaseCamera();
            return;
        }
        releaseCamera();
        VideoModel videoModel = new VideoModel();
        videoModel.setStr_path(videoPath);
        videoModel.setStr_thumb(videoPath);
        startActivity(new Intent(this, MyUploadActivity.class).putExtra("video", videoModel).putExtra("Contest Id", contestId));
    }

    private void releaseCamera() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }
}
