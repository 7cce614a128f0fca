package com.ralrirex.customlibrary.uploadedVideos;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.databinding.ActivityMyUploadedVideoBinding;
import com.ralrirex.customlibrary.ugc.activities.RearCameraActivity;
import com.ralrirex.customlibrary.utils.AppUtils;
import com.ralrirex.customlibrary.utils.SharedPrefHelper;

/** My uploads: the pending and the uploaded videos of the signed-in creator, in two tabs, once the DMS login is done. */
public class MyUploadedVideosActivity extends AppCompatActivity {

    private ActivityMyUploadedVideoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_uploaded_video);
        int subscriberId = getIntent().getIntExtra("ott_subscriber_id", 0);
        if (subscriberId != 0) {
            new SharedPrefHelper(this).setString("ott_subscriber_id", String.valueOf(subscriberId));
        }
        AppUtils.INSTANCE.checkDMS(this, true, getIntent().getStringExtra("dish_token"), subscriberId, success -> {
            binding.pager.setAdapter(new MyUploadsActivityAdapter(this, getSupportFragmentManager()));
            binding.tabLayout.setupWithViewPager(binding.pager);
        });
        binding.fab.setOnClickListener(view -> {
            Intent intent = new Intent(this, RearCameraActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        });
    }
}
