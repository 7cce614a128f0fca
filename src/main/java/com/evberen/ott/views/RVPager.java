/*
 * A horizontal banner carousel: setBannerData fills a BannerAdapter and starts auto-scroll, and a
 * Handler message loop advances one item per interval. Each tick goes through sendScrollMessage,
 * MyHandler.handleMessage and scrollOnce, which re-posts the next message, so there is at most one
 * pending tick at a time. Touch-down stops the loop and touch-up or cancel restarts it, while the
 * scroll listener keeps nextItem and scrollState in step with manual swipes. Taps on a banner
 * image or its button log analytics and then navigate, with a one-second guard against repeated
 * taps.
 */
package com.evberen.ott.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.SimpleEpoxyController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.user.Configs;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RVPager extends RecyclerView {
    private String LOG_TAG = this.getClass().getSimpleName();
    private BannerAdapter mBannerAdapter;
    /**
     * Index the next auto-scroll starts from; the scroll listener overwrites it with the last
     * visible position whenever the scroll state changes, so manual swipes move the auto-scroll
     * starting point too.
     */
    int nextItem=0;    //track current position
    private boolean isBanner = false;
    private boolean isBannerClicked = true;
    private static final int SPAN_COUNT = 2;
    private Context context;
    private SimpleEpoxyController controller;
    private static final int SCROLL_WHAT = 0;
    /**
     * Checked by MyHandler before each tick, so a message delivered after stopAutoScroll does
     * nothing.
     */
    private boolean mIsAutoScroll = false; //if true,will scroll to next once , see handleMessage
    private boolean mIsStopByTouch = false;
    /**
     * Milliseconds between automatic advances; scrollOnce always re-posts with this value,
     * whatever delay started the loop.
     */
    private int interval = 6000;
    private int mTotalCount = 0;   //item count seen by the last auto scroll
    /**
     * Mirrors the latest RecyclerView scroll state so scrollOnce can tell when the user is
     * dragging.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Static, so the one-second button guard is shared by every RVPager instance in the process,
     * not kept per carousel.
     */
    private static long watchNowBtn;

    /**
     * Built in the constructor on the looper of the thread that creates the view, so scroll ticks
     * run on that same thread.
     */
    private Handler mHandler; //Must handle in MyHandler to prevent memory leak

    private RecyclerView.LayoutManager layoutManager;

    Networks network;
    int networkId = 0;
    /**
     * Builds the layout manager but does not attach it; setBannerData attaches it together with
     * the adapter on first use.
     */
    public RVPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Unlike Looper.getMainLooper(), myLooper() returns null on a thread without a looper, so
        // the view must be built on a looper thread such as the UI thread.
        setHasFixedSize(true);
        //Must uses it because of memory leak
        mHandler = new MyHandler(Looper.myLooper(), this);

        //Disable nested scrolling
        this.setNestedScrollingEnabled(false);

        // Kept in a field because the scroll listener and setInitialPrefetchItemCount cast it to
        // LinearLayoutManager.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // With no laid-out children this is RecyclerView.NO_POSITION (-1), so the next
                // scrollOnce increments to 0 and smooth-scrolls to the first item.
                nextItem = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pauses the carousel while a finger is down and resumes it on release, restarting
                // the full interval instead of keeping the old timer.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        RVPager.this.stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        RVPager.this.startAutoScroll();
                        break;
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still performs
                // normal dragging and flinging.
                return false;
            }
        });

    }

    /**
     * Static with a weak reference so that a pending delayed message does not keep a detached
     * pager, and the Context it holds, reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RVPager> mBannerScrollWeakReference;
        public MyHandler(Looper looper, RVPager pager){
            super(looper);
            this.mBannerScrollWeakReference = new WeakReference<RVPager>(pager);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SCROLL_WHAT:
                    final RVPager scrollBanner = mBannerScrollWeakReference.get();
                    // The pager may already be collected, or auto-scroll switched off, by the time
                    // a delayed message arrives.
                    if(null != scrollBanner && scrollBanner.mIsAutoScroll)
                        scrollBanner.scrollOnce();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One auto-scroll step: advances one item or wraps to the start, then schedules the next step.
     * Example with 5 items: nextItem 2 becomes 3 and smooth-scrolls; nextItem 4 (>= 5 - 1) resets
     * to 0 with an instant jump. With no adapter or with 0 or 1 items it returns without
     * re-posting, so the loop ends until startAutoScroll is called again.
     */
    private void scrollOnce(){
        if (null == mBannerAdapter){
            return;
        }
        // Read on every tick so a list replaced through setBannerData is picked up without
        // restarting.
        mTotalCount = mBannerAdapter.getItemCount();
        //Real count
        if(1 >= mTotalCount ){
            return;
        }

        //Don't scroll while the user is dragging
        if(scrollState != SCROLL_STATE_DRAGGING) {
            //At the last item: jump back to the start
            if (nextItem >= mTotalCount - 1) {
                nextItem = 0;
                // The jump back is not animated, which avoids a long smooth scroll back across
                // every item.
                scrollToPosition(0); //No animation
            }else{
                nextItem++;
                smoothScrollToPosition(nextItem);
            }

            // Re-posting only outside the dragging branch means a tick that lands mid-drag ends
            // the loop; the touch listener's ACTION_UP is what restarts it.
            sendScrollMessage(interval);
        }
    }

    /**
     * Sends the next scroll message after the given delay.
     *
     * @param delay long time for once.
     */
    private void sendScrollMessage(long delay){
        //remove messages before, keeps one message is running at most in the same time
        mHandler.removeMessages(SCROLL_WHAT);
        // Removing first keeps repeated start calls from stacking ticks and speeding up the
        // carousel.
        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delay);
    }

    /**
     * Resets the four analytics fields, then fills contentCode and partnerCode from a JSON string
     * when those keys exist; contentType and appPackage always stay empty. A null, blank or
     * unparseable string leaves all four empty, with parse errors printed and swallowed.
     */
    private void setNetworkInfoDetails(String appAnalyticsInfo) {
        contentCode ="";
        contentType = "";
        appPackage = "";
        partnerCode = "";

        try
        {
                if (appAnalyticsInfo != null && appAnalyticsInfo.trim().length() > 0)
                {
                    // Example: {"contentCode":"x"} sets contentCode to x and leaves partnerCode
                    // empty because that key is absent.
                    JSONObject propertyobj = new JSONObject(appAnalyticsInfo);
                    if (propertyobj.has("contentCode")) {
                        this.contentCode =  (String) propertyobj.get("contentCode");
                    }
                    if (propertyobj.has("partnerCode")) {
                        this.partnerCode =  (String) propertyobj.get("partnerCode");
                    }
                }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private String contentCode="",contentType="",appPackage="",partnerCode="";

    /**
     * Dropping the adapter reference makes scrollOnce return early and makes the next
     * setBannerData build a fresh adapter and restart auto-scroll.
     */
    public void clearModels() {
        mBannerAdapter = null;
        stopAutoScroll();
    }
    private void stopAutoScroll(){
        mIsAutoScroll = false;
        mHandler.removeMessages(SCROLL_WHAT);
    }

    /**
     * First call, or first call after clearModels, attaches the layout manager and a new adapter
     * and starts auto-scroll; later calls only swap the list and refresh, leaving the scroll loop
     * as it is.
     */
    public void setBannerData(List banners) {
        SnapHelper pagerSnapHelper= new LinearSnapHelper();
        // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
        // set, so the snap helper is attached only once across repeated calls.
        if(getOnFlingListener()==null)
            pagerSnapHelper.attachToRecyclerView(this);
        isBanner = true;
        if (this.mBannerAdapter == null){
            setLayoutManager(layoutManager);
            this.mBannerAdapter = new BannerAdapter();
            setAdapter(mBannerAdapter);
            this.mBannerAdapter.setMoviesList(banners);
            this.mBannerAdapter.notifyDataSetChanged();
            startAutoScroll();

        }else {
            this.mBannerAdapter.setMoviesList(banners);
            this.mBannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets how many items are prefetched when this RecyclerView is nested inside another one; it
     * has an effect only while the field holds a LinearLayoutManager, which is the type the
     * constructor creates.
     */
    public void setInitialPrefetchItemCount(int count){
        if(layoutManager instanceof LinearLayoutManager){
            ((LinearLayoutManager)layoutManager).setInitialPrefetchItemCount(count);
        }
    }

    /**
     * Starts auto scrolling with the default interval.
     */
    public void startAutoScroll(){
        // Re-enables ticks and schedules the first one after the default interval.
        mIsAutoScroll = true;
        sendScrollMessage(interval);
    }

    /**
     * Start scroll pager with period of time
     *
     * @param delayTimeInMills the time of swipe once :ms
     */
    public void startAutoScroll(long delayTimeInMills){
        // Only the first tick uses this delay; for example, startAutoScroll(2000) advances after 2
        // seconds and then every 6 seconds, because scrollOnce re-posts with interval.
        mIsAutoScroll = true;
        sendScrollMessage(delayTimeInMills);
    }

    public class BannerAdapter extends Adapter<BannerAdapter.MyViewHolder> {
        /**
         * Raw list; items that are not Banner instances are skipped at bind time and leave their
         * row unfilled.
         */
        private List bannerList;


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                }
            };

            mView.setOnClickListener(onClickListener);
            return new MyViewHolder(mView);
        }

        public class MyViewHolder extends ViewHolder
        {
            public ImageView mImageView;
            Button watch_btntxt;
            private View view;
            private ImageView partner_icon;
            private TextView banner_tittle,banner_subtittle;

            public MyViewHolder(View v)
            {
                super(v);
                mImageView = (ImageView) v.findViewById(R.id.poster_image);
                watch_btntxt = v.findViewById(R.id.watch_btntxt);
                partner_icon = v.findViewById(R.id.partner_icon);
                banner_tittle = v.findViewById(R.id.banner_tittle);
                banner_subtittle = v.findViewById(R.id.banner_subtittle);
                view = itemView.findViewById(R.id.poster_root);
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so each poster fills the carousel
                // width and one banner shows per page.
                view.getLayoutParams().width = -1;
            }
        }

        public BannerAdapter()
        {
        }

        public BannerAdapter(List<EpoxyModel> bannerList)
        {
            this.bannerList = bannerList;
        }

        public List<EpoxyModel> getMoviesList()
        {
            return bannerList;
        }

        public void setMoviesList(List bannerList)
        {
            this.bannerList = bannerList;
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position)
        {
            if (bannerList != null && bannerList.size() > 0)
            {
                // Item count equals the list size, so the remainder keeps the position inside the
                // list; for example, position 3 of 5 stays 3.
                position = position % getRealCount();
                if (bannerList.get(position) != null && bannerList.get(position) instanceof Banner)
                {
                    final Banner mBanner = (Banner) bannerList.get(position);

                    OttSDK mOttSDKManager = OttSDK.getInstance();
                    // When the SDK instance or its app configuration is missing, both branches
                    // below are skipped and the title and partner icon views keep whatever state
                    // the recycled holder last had.
                    if (mOttSDKManager != null) {
                        if (mOttSDKManager.getApplicationManager() != null &&
                                mOttSDKManager.getApplicationManager().getAppConfigurations() != null) {
                            Configs appConfigs = mOttSDKManager.getApplicationManager().getAppConfigurations();


                            // The title is shown only when the config flag trims to "true" in any
                            // letter case and the banner has a non-empty title; otherwise the view
                            // is removed from layout.
                            if (appConfigs.getShowBannerTitle() != null && appConfigs.getShowBannerTitle().trim().length() > 0 && appConfigs.getShowBannerTitle().trim().equalsIgnoreCase("true") &&
                                    mBanner != null &&mBanner.getTitle() != null && !mBanner.getTitle().equalsIgnoreCase("")) {
                                holder.banner_tittle.setText(mBanner.getTitle());
                                holder.banner_tittle.setVisibility(View.VISIBLE);
                            }else {
                                holder.banner_tittle.setVisibility(View.GONE);
                            }

                            // Same rule for the partner icon, which is loaded through the SDK
                            // media manager path and cross-faded into place.
                            if (appConfigs.getShowBannerPartnerIcon() != null && appConfigs.getShowBannerPartnerIcon().trim().length() > 0 && appConfigs.getShowBannerPartnerIcon().trim().equalsIgnoreCase("true") &&
                                    mBanner != null &&mBanner.getNetworkIcon()!= null && mBanner.getNetworkIcon().length() > 0 && !mBanner.getNetworkIcon().equalsIgnoreCase("")) {
                                holder.partner_icon.setVisibility(View.VISIBLE);
                                Glide.with(holder.view.getContext())
                                        .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(mBanner.getNetworkIcon()))
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(holder.partner_icon);
                            }else {
                                holder.partner_icon.setVisibility(View.GONE);
                            }

                        }

                    }

                    if (mBanner != null && mBanner.getSubtitle() != null && !mBanner.getSubtitle().equalsIgnoreCase("")) {
                        holder.banner_subtittle.setText(mBanner.getSubtitle());
                        holder.banner_subtittle.setVisibility(View.VISIBLE);
                    }else {
                        holder.banner_subtittle.setVisibility(View.GONE);
                    }
                    if(OttSDK.getInstance()!=null&& OttSDK.getInstance().getMediaManager()!=null) {
                        // Shows the default_banner drawable if the poster load fails.
                        Glide.with(holder.view.getContext())
                                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(mBanner.getImageUrl()))
                                .error(R.drawable.default_banner)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.mImageView);
                    }

                    // A blank or whitespace-only button text hides the button entirely.
                    if(mBanner!=null&&mBanner.getButtonText()!=null&&mBanner.getButtonText().trim().length()>0) {
                        holder.watch_btntxt.setVisibility(VISIBLE);
                        holder.watch_btntxt.setText(mBanner.getButtonText());
                    }else{
                        holder.watch_btntxt.setVisibility(GONE);
                    }


                    holder.mImageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Stored in the shared AnalyticsManager first, since the event built
                            // just below reads media type, series and partner back through its
                            // getters, with -1 standing for a missing value.
                            if (mBanner != null && mBanner.getTarget() != null && mBanner.getTarget().getPageAttributes()!=null){
                                AnalyticsManager.getInstance().setSeriesName(mBanner.getTarget().getPageAttributes().getTvShowName() != null ? mBanner.getTarget().getPageAttributes().getTvShowName() : "-1");
                                AnalyticsManager.getInstance().setPartnerName(mBanner.getTarget().getPageAttributes().getNetworkName() != null ? mBanner.getTarget().getPageAttributes().getNetworkName() : "-1");
                                AnalyticsManager.getInstance().setMediaType(mBanner.getTarget().getPageAttributes().getMediaContentType() != null ? mBanner.getTarget().getPageAttributes().getMediaContentType() : "-1");
                            }
                            AnalyticsUtils.getInstance().trackEventForAppsflyer("Banners",
                                    AnalyticsManager.getInstance().generateBannerEvent(
                                            mBanner != null && mBanner.getId()!=null && mBanner.getId().toString().trim().length()>0 ?mBanner.getId().toString():"-1",
                                            mBanner != null && mBanner.getTitle()!=null && mBanner.getTitle().toString().trim().length()>0 ?mBanner.getTitle():"-1",
                                            mBanner != null && mBanner.getTitle()!=null && mBanner.getTitle().toString().trim().length()>0 ?mBanner.getTitle():"-1",
                                            AnalyticsManager.getInstance().getMediaType(),
                                            AnalyticsManager.getInstance().getSeriesName(),
                                            AnalyticsManager.getInstance().getSearchSource(),
                                            AnalyticsManager.getInstance().getPartnerName(),
                                            "-1"
                                    ));
                            String bannerTitle = "-1";
                            String networkName = "-1";
                            String targetPath = "-1";
                            if(mBanner!=null)
                            {
                                bannerTitle = mBanner.getTitle()!=null&&mBanner.getTitle().trim().length()>0?mBanner.getTitle():"-1";
                                networkName = mBanner.getTarget()!=null&&mBanner.getTarget().getPageAttributes()!=null&&mBanner.getTarget().getPageAttributes().getNetworkName()!=null&&mBanner.getTarget().getPageAttributes().getNetworkName().trim().length()>0?mBanner.getTarget().getPageAttributes().getNetworkName():"-1";
                                targetPath = mBanner.getTarget()!=null&&mBanner.getTarget().getPath()!=null&&mBanner.getTarget().getPath().trim().length()>0?mBanner.getTarget().getPath().trim():"-1";
                            }
                            // Logged on every tap, before the repeat guard, so rapid taps still
                            // each produce a carousel_clicked event.
                            AnalyticsUtils.getInstance().trackEventForCleverTap("carousel_clicked",AnalyticsManager.getInstance().generateCarouselClickedMap(bannerTitle,networkName,targetPath));

                            // Lets only the first tap within one second track and navigate; the
                            // runnable re-arms the flag after 1000 ms. The flag is shared by the
                            // image and the button of every row.
                            if (isBannerClicked)
                            {
                                isBannerClicked = false;
                                bannerHandler.postDelayed(isBannerClickedRunnable, 1000);
                                trackEvent(mBanner);

                                // The context passed to the constructor must be a
                                // FragmentActivity, or this cast throws ClassCastException.
                                NavigationUtils.performBannerClickNavigation((FragmentActivity) context, mBanner);
                            }


                        }
                    });

                    holder.watch_btntxt.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            String bannerTitle = "-1";
                            String networkName = "-1";
                            String targetPath = "-1";
                            if(mBanner!=null)
                            {
                                bannerTitle = mBanner.getTitle()!=null&&mBanner.getTitle().trim().length()>0?mBanner.getTitle():"-1";
                                networkName = mBanner.getTarget()!=null&&mBanner.getTarget().getPageAttributes()!=null&&mBanner.getTarget().getPageAttributes().getNetworkName()!=null&&mBanner.getTarget().getPageAttributes().getNetworkName().trim().length()>0?mBanner.getTarget().getPageAttributes().getNetworkName():"-1";
                                targetPath = mBanner.getTarget()!=null&&mBanner.getTarget().getPath()!=null&&mBanner.getTarget().getPath().trim().length()>0?mBanner.getTarget().getPath().trim():"-1";
                            }
                            AnalyticsUtils.getInstance().trackEventForCleverTap("carousel_clicked",AnalyticsManager.getInstance().generateCarouselClickedMap(bannerTitle,networkName,targetPath));

                            // Second, time-based guard for the button: for example, taps at 0 ms
                            // and 600 ms leave the second returning here, while a tap at 1200 ms
                            // passes on to the flag check.
                            if (SystemClock.elapsedRealtime() - watchNowBtn < 1000){
                                return;
                            }
                            watchNowBtn = SystemClock.elapsedRealtime();
                            if (isBannerClicked) {
                                isBannerClicked = false;
                                bannerHandler.postDelayed(isBannerClickedRunnable, 1000);
                                trackEvent(mBanner);

                                NavigationUtils.performBannerClickNavigation((FragmentActivity) context, mBanner);
                            }


                        }
                    });
                }
            }

            int realPosition = position%getRealCount();
        }

        @Override
        public int getItemCount()
        {
            // Null-safe, so an adapter without a list reports zero rows.
            return (bannerList != null) ? bannerList.size() : 0;
        }

        /**
         * @return the real count of items
         */
        public int getRealCount(){
            return bannerList.size();
        }
    }

    /**
     * Re-arms banner clicks; posted one second after a click is accepted.
     */
    private Runnable isBannerClickedRunnable = new Runnable() {
        @Override
        public void run() {
            isBannerClicked = true;
        }
    };

    //Prevent banner double click
    private Handler bannerHandler = new Handler();

    /**
     * Sends the home-banner event with the banner title and id; "" + getId() produces "null" for a
     * missing id. A NullPointerException thrown while building or sending the event is caught, so
     * the navigation that follows in the click handlers still runs.
     */
    private void trackEvent(Object item) {
        if (item != null) {
            if (item instanceof Banner) {
                try {
                    HashMap<String, String> attrMap = new HashMap<>();
                    attrMap.put(AnalyticsV2.ATTRIBUTE_BANNERNAME, ((Banner) item).getTitle());
                    attrMap.put(AnalyticsV2.ATTRIBUTE_BANNERID, "" + ((Banner) item).getId());
                    AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_HOME_BANNER, attrMap);
                } catch (NullPointerException e) {

                }
            }
        }
    }
}
