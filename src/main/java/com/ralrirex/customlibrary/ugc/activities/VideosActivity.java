/*
 * Shows the device's videos in a four-column grid and passes the contest id received under
 * "Contest Id" on to the adapter for the upload flow. onCreate sets the layout and calls init,
 * which prepares the grid and checks storage permission; with permission it calls fnVideo at once,
 * otherwise it requests it and fnVideo runs from onRequestPermissionsResult. fnVideo queries
 * MediaStore, builds a fresh VideoModel list and installs a new VideosAdapter on each run.
 */
package com.ralrirex.customlibrary.ugc.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.databinding.ActivityVideofolderBinding;

import java.util.ArrayList;

public class VideosActivity extends AppCompatActivity {

    private ActivityVideofolderBinding videofolderBinding;
    ArrayList<VideoModel> videoModelArrayList=new ArrayList<>();
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView recyclerView;
    /**
     * Request code that ties the permission result back to this screen's request.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    private int contestId;
    VideosAdapter videosAdapter;

    private void fn_checkpermission() {

        // Permission is requested only when both storage permissions are denied; if either one is
        // granted, the list loads straight away.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(VideosActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(VideosActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat
                        .requestPermissions(
                                VideosActivity.this,
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(VideosActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
            }

        }

        else {
              fnVideo();
        }

    }
    private void init(){
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view1);
        // The layout manager is set before loading, since fnVideo only attaches the adapter.
        recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        fn_checkpermission();


    }

    public void fnVideo(){
        String path = null;
        // Clearing first means a repeated run rebuilds the list instead of appending duplicates.
        videoModelArrayList.clear();
        Uri uriVideoGallery = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Thumbnails.DATA };
        // Newest videos come first.
        String orderBy = MediaStore.Video.Media.DATE_TAKEN
                + " DESC";
        Cursor cursor = getApplicationContext().getContentResolver()
                .query(uriVideoGallery, projection, null,
                        null, orderBy);

        int column_index_data = cursor
                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        // These two lookups only confirm that the columns exist; getColumnIndexOrThrow throws
        // IllegalArgumentException when one is missing, and their indices are not used.
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int thum = cursor
                .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
        // Each row becomes an unselected VideoModel holding the file path and the thumbnail column
        // value; an empty gallery leaves the list empty and the grid blank.
        while (cursor.moveToNext()) {
            path = cursor.getString(column_index_data);
            VideoModel videoModel=new VideoModel();
            videoModel.setBoolean_selected(false);
            videoModel.setStr_path(path);
            videoModel.setStr_thumb(cursor.getString(thum));
            videoModelArrayList.add(videoModel);

        }
        // Closed before building the adapter, since the models already hold their own String
        // values.
        cursor.close();

        // The activity is passed as well as the application context because the adapter needs it
        // to start the next screen and show dialogs.
        videosAdapter = new VideosAdapter(getApplicationContext(),videoModelArrayList,VideosActivity.this,
                contestId);
        recyclerView.setAdapter(videosAdapter);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contestId=getIntent().getIntExtra("Contest Id",0);
        videofolderBinding= DataBindingUtil.setContentView(VideosActivity.this,R.layout.activity_videofolder);

        init();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // Each granted entry calls fnVideo and each denied entry shows the toast, so granting
            // both permissions loads the list twice, with the clear in fnVideo keeping it free of
            // duplicates.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    fnVideo();
                } else {
                    Toast.makeText(
                            VideosActivity.this,
                            "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
