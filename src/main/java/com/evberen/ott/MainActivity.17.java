package com.evberen.ott;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.fragments.account.ListFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.utils.OttLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@UnstableApi
public class MainActivity extends BaseActivity
        implements
        WatchWhileLayout.Listener, FragmentHost, View.OnClickListener,
        SearchCallback, FragmentCallback, CardItemCallback, DownloadTracker.Listener,
        BannerAdStatusListener, InAppNotificationButtonListener,
        InAppNotificationListener {
    private CastSession mCastSession;

    private TabLayout tabLayout;

    private int appliedActionBarTheme = 1;
    private ImageView rightArrow;
    private RelativeLayout accountHeaderLayout;
    public Toolbar toolbar;
    private TextView user_name, userIconText;
    private ImageView userIcon;
    private ImageView userProfileIcon;
    public ImageView toolbarSearchIcon;
    private AppCompatImageView toolbar_logo;
    private FrameLayout contentframeLayout;

    private ImageView leftArrowIv;
    private RelativeLayout leftArrowLayout;

    public ImageView accountIcon;
    public interface ViewPagerClickListener {
        void onClick(View view, int position, Object object);
    }
    public List<Menu> mMenuList;
    boolean toolbarAccountIconClick = false;

    public void updateTabItemsNew(List<Menu> menuList) {
        int accountPosition = -1;
        if (this.mMenuList != null) {
            this.mMenuList.clear();
        }
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
        if (this.mMenuList == null) {
            this.mMenuList = new ArrayList<>();
        }
        this.mMenuList.addAll(menuList);
        int tabSize = menuList.size();
        if (tabSize > getResources()
                .getInteger(R.integer.tab_count)) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }

        for (int i = 0; i < tabSize; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.custom_tab, null);
            TextView textView = relativeLayout.findViewById(R.id.tabContent);
            ImageView tab_icon = relativeLayout.findViewById(R.id.tab_icon);
            textView.setText(menuList.get(i).getDisplayText());
            textView.setTypeface(ResourcesCompat.getFont(this, R.font.poppins_regular), 1);
            switch (menuList.get(i).getCode()) {
                case "home_m":
                case "home_mobile__v2":
                case "home_mobile":
                case "home_home__v2":
                case "home":
                case "home_home":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_home));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "favourites":
                case "favorites":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_watchlist));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "watch_now":
                case "watchnow":
                case "videos":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_videos));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "plans__v2":
                case "plans":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_plans));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "search__v2":
                case "search":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    toolbarSearchIcon.setVisibility(View.GONE);
                    break;
                case "radio_mobile":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.liveradio));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "watchlist":
                case "my_watchlist":
                case "favourites__v2":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_watchlist));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "my_siti_mobile":
                case "book_d2h_mobile":
                case "book_d2h":
                case "d2h_mobile":
                case "book_dth_mobile":
                case "my_dishtv_mobile":
                case "dth_mobile":
                case "book_dth":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_book));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "swag_mobile":
                case "swag":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_swag));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "catchup":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_catchup));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "channels":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "debut_m":
                case "debut_mobile":
                case "debut":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_debut));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "kids_m":
                case "kids_mobile":
                case "kids":
                case "e_learning":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_kids));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "allshows_mobile":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.allshows));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "guide_mobile":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.livetv));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "tvguide":
                case "guide":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tv));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "account":
                case "account_m":
                case "account_mobile":
                case "account__v2":
                    accountIcon.setVisibility(View.GONE);
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    accountPosition = i;
                    break;
                case "settings":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settings));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                case "after_dark":
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_after_dark));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
                default:
                    tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settings));
                    tab_icon.setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                    tabLayout.addTab((tabLayout.newTab().setTag(menuList.get(i).getCode())).setCustomView(relativeLayout));
                    break;
            }
            if (menuList.get(i).getCode().equalsIgnoreCase("plans")||
            menuList.get(i).getCode().equalsIgnoreCase("plans__v2")) {
            } else {
            }
        }
        Preferences pref = Preferences.instance(this);
        if (pref.getBooleanPreference("FromAccountPage") && accountPosition > -1) {
            pref.setBooleanPreference("FromAccountPage", false);
            tabLayout.getTabAt(accountPosition).select();
        }
    }
    public void updateToolBar(boolean showToolBar, String headerName, boolean showArrow) {
        accountHeaderLayout.setVisibility(showToolBar ? View.VISIBLE : View.GONE);
        if (headerName != null && headerName.length() > 0) {
            headerName = headerName.trim();
        }
        user_name.setText(headerName);
        userIcon.setVisibility(View.GONE);
        userIconText.setVisibility(View.GONE);
        userProfileIcon.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);

        if (headerName != null && showArrow && headerName.trim().length() > 0
                && (headerName.trim().toLowerCase().equalsIgnoreCase("favourites") || headerName.trim()
                .toLowerCase().equalsIgnoreCase("favorites"))
        ) {
            leftArrowIv.setVisibility(View.VISIBLE);
            leftArrowLayout.setVisibility(View.VISIBLE);
            leftArrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accountHeaderLayout.setVisibility(View.GONE);
                    onBackPressed();
                }
            });

        } else {
            leftArrowIv.setVisibility(View.GONE);
            leftArrowLayout.setVisibility(View.GONE);
        }
    }

    public void updateToolBarLogo(String imageurl) {
        if (imageurl != null && imageurl.trim().length() > 0) {
            Glide.with(this).asBitmap().load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(imageurl)).into(new BitmapImageViewTarget(toolbar_logo) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    toolbar_logo.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    public void updateToolBarTheme(int themeValue, boolean showBackButton) {
        if (themeValue == 0) {
            appliedActionBarTheme = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.toolbar_bg)));
            } else {
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_bg)));
            }
        } else {
            appliedActionBarTheme = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.toolbar_bg)));
            } else {
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_bg)));
            }

            if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
                toggleBackButton(false);
            }
        }
        invalidateOptionsMenu();
    }

    public void updateUI(int value) {
        OttLog.error("updateValue", "++++++++++" + value);
        if (value == 0 && mCastSession != null && mCastSession.getRemoteMediaClient() != null
                && (mCastSession.getRemoteMediaClient().isBuffering() || mCastSession.getRemoteMediaClient().isPlaying())) {
            OttLog.error("updateValue", "is 0 chrmecast playing");
        } else
            contentframeLayout.setPadding(0, 0, 0, value);
    }

    @Override
    public void onDownloadsChanged() {
    }

    private void trackEvent(String eventName, String searchTags) {
        try {
            HashMap<String, String> attributes = new HashMap<String, String>();
            attributes.put(AnalyticsV2.ATTRIBUTE_SEARCH_TAG, searchTags);
            AnalyticsV2.getInstance().trackEvent(eventName, attributes);
        } catch (NullPointerException e) {
        }
    }

    public void updateToolBar(boolean showToolBar, String headerName, boolean showArrow, String imgUrl) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
        accountHeaderLayout.setVisibility(showToolBar ? View.VISIBLE : View.GONE);

        if (showToolBar && currentFragment instanceof ListFragment && toolbarAccountIconClick) {
            leftArrowIv.setVisibility(View.VISIBLE);
            leftArrowLayout.setVisibility(View.VISIBLE);
            leftArrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            leftArrowIv.setVisibility(View.GONE);
            leftArrowLayout.setVisibility(View.GONE);
        }


        if (headerName != null && headerName.length() > 0) {
            headerName = headerName.trim();
        }
        user_name.setText(headerName);
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null &&
                OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
            userIcon.setVisibility(View.VISIBLE);
            userIconText.setVisibility(View.GONE);
            userProfileIcon.setVisibility(View.GONE);
        } else {
            userIcon.setVisibility(View.GONE);
            String[] firstAndLastNames = headerName.split(" ");
            if (firstAndLastNames.length > 1) {
                String name = "";
                if (firstAndLastNames[0].trim().length() > 0) {
                    name = name + firstAndLastNames[0].charAt(0);
                }
                if (firstAndLastNames[1].trim().length() > 0) {
                    name = name + firstAndLastNames[1].charAt(0);
                }
                userIconText.setVisibility(View.VISIBLE);
                userIconText.setText(name);
            } else if (firstAndLastNames.length == 1) {
                userIcon.setVisibility(View.VISIBLE);
                userIconText.setVisibility(View.GONE);
            }
        }

        rightArrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        if (Constants.IS_USER_PROFILES_SUPPORTED) {
            if (currentFragment instanceof ListFragment) {
                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null &&
                        OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                    userIcon.setVisibility(View.GONE);
                    userIconText.setVisibility(View.GONE);
                    userProfileIcon.setVisibility(View.VISIBLE);
                }
                /**
                 * set user profile on toolbar
                 */
                if (imgUrl != null) {
                    Glide.with(this).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(imgUrl))
                            .placeholder(R.drawable.ic_user_profile_default)
                            .transform(new CenterCrop(),
                                    new RoundedCorners((int) getResources().getDimension(R.dimen.margin_default_6)))
                            .into(userProfileIcon);
                }
                rightArrow.setVisibility(View.VISIBLE);
                setArrowImage();
            }
        } else {
            userProfileIcon.setVisibility(View.GONE);
            setArrowImage();
        }
    }

    private static int evaluateColorAlpha(float fraction, int startValue, int endValue) {
        int startA = (startValue >>> 24);
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >>> 24);
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB)))));
    }

    private void updateToolbarItems(boolean show) {
    }
}
