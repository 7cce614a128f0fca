package com.evberen.ott;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.adapters.InterstitialStaticPopupAdapter;
import com.evberen.ott.adapters.SearchAdapter;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.appupdate.InAppUpdate;
import com.evberen.ott.appupdate.InAppUpdateListener;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.GridFragment;
import com.evberen.ott.fragments.SearchFragment;
import com.evberen.ott.fragments.SearchFragmentNew;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.models.AdsResponse;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.CustomMaterialSearchView;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@UnstableApi
public class MainActivity extends BaseActivity
        implements WatchWhileLayout.Listener, FragmentHost, View.OnClickListener, SearchCallback,
        FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {

    public static boolean isGdprDialogShown = false;
    public CustomMaterialSearchView materialSearchView;
    public Dialog dialog;
    public boolean doSectionsRefresh = false;
    public Fragment searchFragment;
    private String queryString = "";
    private LinearLayout splashscreenpopup;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private NestedScrollView detailHeaderLayout;
    private int bannerAdsBottomMargin;
    String typedQueryString = "";
    MyRunnableList myRunnableList;
    Handler handler;
    SearchAdapter adapter;
    InAppUpdate mInAppUpdate;

    private void refreshSections() {
        if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof ViewPagerFragment) {
            refreshPager();
            doSectionsRefresh = false;
        } else if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment &&
                !(getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof DetailsFragment)) {
            doSectionsRefresh = false;
        } else {
            doSectionsRefresh = true;
        }
    }

    private void restartActivity() {
        Intent mStartActivity = getIntent();
        mStartActivity.putExtra("fromSignup", false);
        mStartActivity.putExtra("isRestarted", true);
        mStartActivity.setAction(Intent.ACTION_MAIN);
        mStartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.
                FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        overridePendingTransition(0, 0);
        finish();
        startActivity(mStartActivity);
        overridePendingTransition(0, 0);
    }


    private void searchDataBind() {
        materialSearchView = (CustomMaterialSearchView) findViewById(R.id.search);
        materialSearchView.setVoiceSearch(true);
        materialSearchView.setEllipsize(true);
        materialSearchView.setCursorDrawable(R.drawable.search_custom_cursor);
        materialSearchView.setSubmitOnClick(true);


        List<String> strings = new ArrayList<>();
        adapter = new SearchAdapter(this, strings.toArray(new String[strings.size()]),
                getResources().getDrawable(R.drawable.search_suggested), false, materialSearchView);
        typedQueryString = "";
        materialSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                materialSearchView.makeServiceCall = false;
                materialSearchView.mSuggestionsListView.setVisibility(View.GONE);
                typedQueryString = (String) adapter.getItem(position);
                materialSearchView.setQuery((String) adapter.getItem(position), true);
            }
        });

        materialSearchView.setOnQueryTextListener(new CustomMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query.trim().length() < 3)
                    return false;

                materialSearchView.hideKeyboardEdit();

                trackSearchEvents(AnalyticsUtils.EVENT_SEARCH_QUERY, query, typedQueryString);
                queryString = query;
                expandToolBar(false);
                showBottomBar(false);
                trackEvent(AnalyticsV2.EVENT_SEARCH, query);
                if (searchFragment != null && getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof SearchFragment && getSupportFragmentManager().findFragmentByTag("SearchFragmentCustom") != null) {
                    getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("SearchFragmentCustom"));
                }
                if (searchFragment == null) {

                    OttSDK mOttSDK = OttSDK.getInstance();
                    if (mOttSDK != null && mOttSDK.getApplicationManager() != null
                            && mOttSDK.getApplicationManager().getAppConfigurations() != null) {

                        Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                        if (configs != null && configs.getSearchStaticMenus() != null && configs.getSearchStaticMenus().trim().length() > 0) {
                            searchFragment = new SearchFragmentNew();
                        } else
                            searchFragment = new SearchFragment();
                    } else
                        searchFragment = new SearchFragment();

                    Bundle mBundle = new Bundle();
                    mBundle.putString(NavigationConstants.TITLE, query);
                    mBundle.putString(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_SEARCH);
                    searchFragment.setArguments(mBundle);
                    ((SearchFragment) searchFragment).setSearch(true);
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out)
                            .add(R.id.contentframe, searchFragment, "SearchFragmentCustom")
                            .addToBackStack("SearchFragmentCustom")
                            .commit();

                } else {
                    materialSearchView.makeServiceCall = false;
                    setTitle(query);
                    materialSearchView.requestFocus();
                    ((SearchFragment) searchFragment).updateSearchData(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.updateData(new ArrayList<>());
                materialSearchView.setAdapter(adapter);
                OttSDK.getInstance().getMediaManager().getSearchSuggestions(query, false, new MediaCatalogManager.MediaCatalogCallback<List<String>>() {
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {

                        if (MainActivity.this != null && MainActivity.this.isFinishing())
                            return;

                    }

                    @Override
                    public void onSuccess(List<String> data) {

                        if (MainActivity.this != null && MainActivity.this.isFinishing())
                            return;

                        if (myRunnableList != null)
                            handler.removeCallbacks(myRunnableList);

                        myRunnableList = new MyRunnableList(data);
                        handler.post(myRunnableList);
                    }
                });

                return true;
            }
        });

        materialSearchView.setOnSearchViewListener(new CustomMaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchBAckButtonPressed() {
                backStack();
            }

            @Override
            public void onSearchViewShown() {
                if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment && ((GridFragment) getSupportFragmentManager().findFragmentById(R.id.contentframe)).isSearch)
                    materialSearchView.setQuery(queryString, false);
            }

            @Override
            public void onSearchViewClosed() {
                if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment && ((GridFragment) getSupportFragmentManager().findFragmentById(R.id.contentframe)).isSearch) {
                } else {
                    queryString = "";
                }
            }
        });
    }

    class MyRunnableList implements Runnable {
        List<String> strings = new ArrayList<>();

        MyRunnableList(List<String> strings) {
            this.strings = strings;
        }

        @Override
        public void run() {
            adapter.updateData(strings);
            materialSearchView.setAdapter(adapter);

        }
    }

    private void setBannerAdsMargin() {
        if (bannerAdsLayout != null && bannerAdsLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) bannerAdsLayout.getLayoutParams());
            params.bottomMargin = bannerAdsBottomMargin;
            bannerAdsLayout.setLayoutParams(params);
        }
    }

    private void setExpandEnabled(boolean enable) {
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        if (!enable) {
            detailHeaderLayout.setVisibility(View.GONE);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            expandToolbar(true, true);
            if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
                updateToolBarTheme(1, true);
            }
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            detailHeaderLayout.setVisibility(View.VISIBLE);
            expandToolbar(true, false);
        }
        collapsingToolbarLayout.setLayoutParams(params);
    }

    private void setVisibilityOfTabIndicator(TabLayout.Tab tabView, int visibility) {
        if (tabView != null && tabView.getTag() != null) {
            View tab = tabView.getCustomView();
            tab.findViewById(R.id.selected_tab_indicator).setVisibility(visibility);
        }
    }

    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void showAppUpdate() {
        View view = getWindow().getDecorView().findViewById(android.R.id.content);
        mInAppUpdate = new InAppUpdate.Builder(this, view)
                .setUpdateType(0)
                .setMyUpdatedListener(new InAppUpdateListener() {
                    @Override
                    public void bytesDownloaded(Long bytesDownloaded) {
                        CustomLog.e("AppUpdate", "bytesdownloaded :: "+ bytesDownloaded);

                    }

                    @Override
                    public void canceled() {
                        CustomLog.e("AppUpdate", "Canceled");

                    }

                    @Override
                    public void downloaded() {
                        CustomLog.e("AppUpdate", "Downnloaded");

                    }

                    @Override
                    public void failed() {
                        CustomLog.e("AppUpdate", "Failed");

                    }

                    @Override
                    public void message(String message) {
                        CustomLog.e("AppUpdate", "Message :: "+message);
                    }

                    @Override
                    public void notAvailable() {
                        CustomLog.e("AppUpdate", "Message :: NotAvailable");
                    }

                    @Override
                    public void pending() {
                        CustomLog.e("AppUpdate", "Pending");
                    }

                    @Override
                    public void totalBytesToDownload(Long totalBytesToDownload) {
                        CustomLog.e("AppUpdate", "TotalBytes to Downnload :: "+totalBytesToDownload);
                    }
                })
                .build();
        mInAppUpdate.checkUpdateAvailable();
    }

    private void showGatewayBlockDialog(String title, String description) {

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = getResources().getDisplayMetrics().heightPixels;

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_subscription_popup);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        TextView headerTitle = (TextView) dialog.findViewById(R.id.headerTitle);
        TextView paraDescription = (TextView) dialog.findViewById(R.id.cancel_description);

        //set title and description if available
        if (title != null && title.trim().length() > 0)
            headerTitle.setText(title);

        if (description != null && description.trim().length() > 0)
            paraDescription.setText(description);
        else
            paraDescription.setVisibility(View.GONE);

        AppCompatButton no = (AppCompatButton) dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void showInterstitialStaticDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.splashscreenpopup);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.ads_items);
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.relativeLayout);
        ImageView logo = (ImageView) dialog.findViewById(R.id.logo);
        Button btn = (Button) dialog.findViewById(R.id.button);
        ImageView closebtn = (ImageView) dialog.findViewById(R.id.closebtn);
        TextView title = (TextView) dialog.findViewById(R.id.title1);
        TextView subtitle = (TextView) dialog.findViewById(R.id.subtitle);
        CardView cardView = (CardView) dialog.findViewById(R.id.cardview);

        OttSDK ottsdk = OttSDK.getInstance();
        if (ottsdk != null && ottsdk.getApplicationManager() != null
                && ottsdk.getApplicationManager().getAppConfigurations() != null) {
            Configs configs = ottsdk.getApplicationManager().getAppConfigurations();
            if (configs != null && configs.getInterstitialStaticPopup() != null) {
                AdsResponse adsResponse = UiUtils.getAdObjectFromString(configs.getInterstitialStaticPopup());
                title.setText(adsResponse.getTitle());
                subtitle.setText(adsResponse.getSubtitle());
                InterstitialStaticPopupAdapter interstitialStaticPopupAdapter = new InterstitialStaticPopupAdapter(this, adsResponse.getButtons());
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(interstitialStaticPopupAdapter);

                // The dialog is shown only once its background image has loaded
                if (adsResponse.getBackGroundImagePathMobile() != null) {
                    Glide.with(this).asBitmap().load(adsResponse.getBackGroundImagePathMobile()).centerCrop().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final @NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            dialog.show();
                            cardView.setBackground(new BitmapDrawable(getResources(), resource));
                        }
                    });
                }

            }
        }

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        Preferences.instance(this).setBooleanPreference("interstitial_static_popup", true);
    }

    private void showPopup(Preferences preferences, String msg, boolean isCookiePolicy) {
        OttSDK ottsdk = OttSDK.getInstance();
        User loggedUser = ottsdk.getPreferenceManager().getLoggedUser();
        HashMap<String, Object> params = new HashMap<>();
        params.put("msg1", msg);
        if (isGdprDialogShown)
            return;
        isGdprDialogShown = true;
        NavigationUtils.showDialog(this, DialogType.GDPR_COOKIE_POLICY_DIALOG, params, new DialogListener() {

            @Override
            public void itemClicked(boolean isYesno, int id, int source) { }

            public void itemClicked(boolean isYesno, int id, HashMap<String, Object> params) {
                isGdprDialogShown = false;
                if (id == 0) return;
                if (isCookiePolicy) {
                    preferences.setCookiePolicy("true");
                    gdprCookiePolicy();
                } else {
                    ottsdk.getUserManager().submitGdprConsent(loggedUser.getUserId(), new UserManager.UserCallback<String>() {
                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(String data) {
                            preferences.setGDPRCookiePolicy(loggedUser.getUserId(), data);
                        }
                    });
                }
            }
        });
    }

    private void showSystemUI() {
        CustomLog.e("SystemUI", "SHow system UI");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (!ViewConfiguration.get(this).hasPermanentMenuKey()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
    }

}
