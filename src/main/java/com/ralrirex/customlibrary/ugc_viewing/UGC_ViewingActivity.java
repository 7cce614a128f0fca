package com.ralrirex.customlibrary.ugc_viewing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.kaltura.tvplayer.OfflineManager;
import com.ralrirex.customlibrary.AdapterBindingCallBack;
import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.databinding.UgcViewingActivityBinding;
import com.ralrirex.customlibrary.databinding.UgcViewingItemBinding;
import com.ralrirex.customlibrary.models.RailCommonData;
import com.ralrirex.customlibrary.ugc_viewing.Handler.PlayerHandler;
import com.ralrirex.customlibrary.ugc_viewing.adapter.ViewingAdapter;
import com.ralrirex.customlibrary.ugc_viewing.apiLayer.CreatorData;
import com.ralrirex.customlibrary.ugc_viewing.model.AssetCommonBean;
import com.ralrirex.customlibrary.utils.OnScrollModeViewPager;
import com.ralrirex.customlibrary.utils.SharedPrefHelper;
import com.ralrirex.customlibrary.utils.UGCCallBacks;

import java.util.ArrayList;

/**
 * The UGC viewing feed: logs in (with the user's token, else anonymously), lists the videos of the UGC channel a page
 * at a time in a vertical pager and plays the one on screen.
 */
public class UGC_ViewingActivity extends AppCompatActivity implements UGCCallBacks, AdapterBindingCallBack, OnScrollModeViewPager {

    public static final long UGC_CHANNEL_ID = 1000;

    private UgcViewingActivityBinding binding;
    private final ArrayList<RailCommonData> railData = new ArrayList<>();
    private final PlayerHandler playerHandler = new PlayerHandler();
    private ViewingAdapter adapter;
    private boolean isUserLogged;
    private String dishToken;
    private int subscriberId;
    private int pageIndex = 1;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ugc_viewing_activity);
        isUserLogged = getIntent().getBooleanExtra("is_user_logged", false);
        subscriberId = getIntent().getIntExtra("ott_subscriber_id", 0);
        dishToken = getIntent().getStringExtra("dish_token");
        if (isUserLogged && subscriberId != 0) {
            new SharedPrefHelper(this).setString("ott_subscriber_id", String.valueOf(subscriberId));
        }
        OfflineManager offlineManager = OfflineManager.getInstance(this);
        adapter = new ViewingAdapter(this, railData, new ArrayList<>(), playerHandler, this,
                offlineManager.getPrefetchManager(), offlineManager, this, this);
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                playAt(position);
                if (position >= railData.size() - 2) {
                    loadPage();
                }
            }
        });
        binding.backButton.setOnClickListener(view -> finish());
        loadPage();
    }

    /** Loads the next page of the channel and appends its videos to the feed. */
    private void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        binding.progressBar.setVisibility(View.VISIBLE);
        CreatorData.getInstance().swagData(this, UGC_CHANNEL_ID, new ArrayList<>(), railData.size(), pageIndex,
                new ArrayList<>(), isUserLogged, dishToken, subscriberId).observe(this, rails -> {
            loading = false;
            binding.progressBar.setVisibility(View.GONE);
            int before = railData.size();
            for (AssetCommonBean rail : rails) {
                if (rail.getStatus() && rail.getRailAssetList() != null) {
                    railData.addAll(rail.getRailAssetList());
                }
            }
            if (railData.size() > before) {
                pageIndex++;
                adapter.notifyItemRangeInserted(before, railData.size() - before);
            }
        });
    }

    private void playAt(int position) {
        if (position >= railData.size()) {
            return;
        }
        playerHandler.getMediaInfo(this, railData, position, playerBeans -> binding.viewPager.post(() -> {
            adapter.updateMediaList(playerBeans);
            adapter.setPlayVideoAction(1, position);
            adapter.notifyItemChanged(position);
        }));
    }

    @Override
    public void onClicked(int position, RailCommonData asset, int viewId, UgcViewingItemBinding ugcViewingItemBinding) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, asset.getObject().getName());
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    @Override
    public void onPlayAction() {
    }

    @Override
    public void onPauseAction() {
    }

    @Override
    public void getBinding(UgcViewingItemBinding ugcViewingItemBinding) {
    }

    @Override
    public void setScrollMode(Boolean mode) {
        binding.viewPager.setUserInputEnabled(mode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.pausePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter.getPlayer() != null) {
            adapter.getPlayer().destroy();
        }
    }
}
