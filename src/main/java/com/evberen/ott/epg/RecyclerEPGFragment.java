/*
 * Shows a program guide screen with a list of channels, a row of date tabs and the programs for
 * one channel on the chosen date. On start, the channel list is requested; its response fills the
 * channel adapter and the tabs, and today's tab is then selected after a short delay. Selecting a
 * tab, or clicking a channel, calls FetchEPG for the selected channel and the tab's start and end
 * times. FetchEPG refills the shared programsList, marks the program on air, scrolls to it and
 * starts a one-minute timer. The timer refreshes the rows when the live program ends and reloads
 * everything when the date tab's end time passes. Clicks from both lists go to one listener, which
 * dispatches on the item's type.
 */
package com.evberen.ott.epg;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.DateHelper;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.RowSpacingItemDecoration;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGTab;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.utils.OttLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the tab listener in onCreateView, so each date tab selection drives a
 * program request.
 */
public class RecyclerEPGFragment extends BaseFragment implements TabLayout.OnTabSelectedListener  {

    /**
     * Created only by initTimeIndicatorTimer and cleared by cancelTimeBarTimer; init cancels the
     * old timer first, so at most one stays scheduled.
     */
    private Timer timer;
    /**
     * Holds the channel id passed to getEPGPrograms: one id from a click or tab selection, or a
     * comma-joined list built in requestEPGProgramsData.
     */
    private String mChannelIds;
    private TextView nodata;
    /**
     * Set true when channels are requested and set back to false 100 ms after
     * requestEPGProgramsData succeeds.
     */
    private boolean initialRequest = false;
    /**
     * True for two seconds after each tab selection, then reset by a delayed runnable.
     */
    private boolean tabSelected = false;
    /**
     * True while a channel or program request is outstanding; each callback clears it.
     */
    private boolean loadMoreInprogress = false;

    private TabLayout mTabLayout;
    private RecyclerView mChannelsRecyclerView;
    private RecyclerView mProgramsRecyclerView;

    /**
     * Date tabs from the channel response; indexed by tab position in onTabSelected and by
     * selectedTabIndex in the click handler and the timer.
     */
    private List<EPGTab> mDateTabsList = null;
    private List<EPGTab> epgTabs = null;
    private Bundle mBundle;
    private EPGProgramsData mEPGProgramsData;
    private EPGUserChannels mEPGUserChannels;
    private String filters;
    /**
     * Index of the tab whose title matches the today string, or 0 when none matches.
     */
    private int todayTabSelectedIndex = 0;
    /**
     * Stays -1 until tabs are built, which the channel click handler checks before it fetches
     * programs.
     */
    private int selectedTabIndex = -1;
    /**
     * Row the channel adapter highlights; onTabSelected resets it to 0 when it falls outside the
     * channel list.
     */
    private int selectedChannelIndex = 0;
    private int selectedProgramIndex = 0;
    /**
     * Position of the last program found on air in the newest response, or 0 if none; used as the
     * scroll target.
     */
    private int liveProgramIndex = 0;
    /**
     * Today's tab bounds as strings, set in updateTabs and used as the range by
     * requestEPGProgramsData.
     */
    private String epgStartTime = "";
    private String epgEndTime = "";

    /**
     * Start of the first tab and end of the last tab, as strings, set in updateTabs.
     */
    private String totalEpgStartTime;
    private String totalEpgEndTime;

    private String title;
    private String targetPage;
    private String navFromPath;
    /**
     * Backing list for EPGProgramsAdapter and for ProgramsViewHolder clicks; FetchEPG clears and
     * refills this same object, so an adapter already attached sees the new rows after a notify.
     */
    List<EPGProgramsData.Program> programsList = new ArrayList<>();

    LinearLayout epgLayout;

    RelativeLayout noEpgLayout;

    /**
     * Shared by both adapters: a program click opens the program, a channel click moves the
     * highlight and reloads programs for the current date tab.
     */
    MainActivity.ItemClickListener itemClickListener = new MainActivity.ItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item, int type) {
            if (item != null) {
                if (item instanceof EPGProgramsData.Program) {
                    EPGProgramsData.Program program = (EPGProgramsData.Program) item;
                    // Stored before navigating so the clicked row index is kept.
                    selectedProgramIndex = position;
                    NavigationUtils.performItemClickNavigation(RecyclerEPGFragment.this, getActivity(), program, "EPG");
                }
                else if (item instanceof EPGUserChannels.ChannelData) {
                    EPGUserChannels.ChannelData channelItem = (EPGUserChannels.ChannelData) item;
                    // Appending to an empty string turns the id into text.
                    mChannelIds = channelItem.getId() + "";
                    selectedChannelIndex = position;
                    // Rebinds every row so the highlight leaves the old channel and shows on the
                    // new one.
                    mChannelsRecyclerView.getAdapter().notifyDataSetChanged();
                    // Before tabs exist selectedTabIndex is -1, so the click only moves the
                    // highlight; after that the programs for the current tab's time range are
                    // reloaded.
                    if (mDateTabsList != null && selectedTabIndex >= 0 && selectedTabIndex < mDateTabsList.size()) {
                        FetchEPG(""+ mDateTabsList.get(selectedTabIndex).getStartTime(), ""+ mDateTabsList.get(selectedTabIndex).getEndTime(), selectedTabIndex);
                    }
                }
            }
        }
    };


    /**
     * Starts a channel request with progress shown and touch restricted; on success it installs a
     * new channel adapter and rebuilds the date tabs, and the tab selection that follows loads
     * programs. Called on start and again by the timer when the selected date ends.
     */
    private void FetchChannels() {
        updateProgress(true);
        initialRequest = true;
        showErrorView(false);
        loadMoreInprogress = true;
        // Passes 0 and two nulls as the SDK's leading arguments; only the callback is handled
        // here.
        OttSDK.getInstance().getMediaManager().getEPGChannels(0, null, null,
                new MediaCatalogManager.MediaCatalogCallback<EPGUserChannels>() {
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        // Progress is cleared even when the fragment is gone, but error views are
                        // touched only while the activity is alive.
                        loadMoreInprogress = false;
                        updateProgress(false);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            showErrorView(true);
                            showBaseErrorLayout(true, error.getMessage(), "", null);
                        }
                    }

                    @Override
                    public void onSuccess(EPGUserChannels data) {
                        CustomLog.e("epg fragment","fetch epgdata success");
                        loadMoreInprogress = false;
                        // A detached or finishing fragment only lifts progress and touch
                        // restriction, and touches no views.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            updateProgress(false);
                            return;
                        }

                        if (data != null) {
                            mEPGUserChannels = data;
                            // A new adapter is built per response, so the click listener has to be
                            // attached again right after.
                            mChannelsRecyclerView.setAdapter(new EPGChannelsAdapter(data.getData()));
                            ((EPGChannelsAdapter) mChannelsRecyclerView.getAdapter()).setItemClickListener(itemClickListener);
                            // Added only once, because repeated channel fetches would otherwise
                            // stack spacing on the same RecyclerView.
                            if (mChannelsRecyclerView.getItemDecorationCount() == 0) {
                                mChannelsRecyclerView.addItemDecoration(new RowSpacingItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_5dp), true));
                            }

                            // With no tabs there is no tab selection and therefore no program
                            // request; only progress is cleared.
                            mDateTabsList = data.getTabs();
                            if (mDateTabsList != null && mDateTabsList.size() > 0) {
                                updateTabs(mDateTabsList);
                                CustomLog.e("epg fragment","fetch epgdata success4");
                            } else {
                                updateProgress(false);
                            }
                        }
                        // Runs for every live-activity outcome, including a null response, so
                        // progress never stays up after success.
                        updateProgress(false);
                    }
                });
    }



    /**
     * Requests programs for mChannelIds between the given times and shows only the first channel
     * entry of the response. On success it refills programsList, finds the live program, starts
     * the minute timer and scrolls to it after 500 ms; an empty or missing result hides the list
     * and shows the error layout.
     */
    private void FetchEPG(String startdate, String enddate, final int tabSelceted) {
        updateProgress(true);
        loadMoreInprogress = true;
        OttSDK.getInstance().getMediaManager().getEPGPrograms(mChannelIds, startdate, enddate, null,
                new MediaCatalogManager.MediaCatalogCallback<EPGProgramsData>() {
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        // A failed request hides the program list so rows from the previous date
                        // or channel are not left on screen.
                        mProgramsRecyclerView.setVisibility(View.GONE);
                        loadMoreInprogress = false;
                        updateProgress(false);
                        showErrorView(true);
                        showBaseErrorLayout(true, error.getMessage(), "", null);
                    }

                    @Override
                    public void onSuccess(EPGProgramsData data) {
                        loadMoreInprogress = false;
                        // Cleared so that binding of the new rows decides again which program is
                        // live.
                        currentProgramData = null;
                        // Only touch restriction is lifted here; the progress view is left as it
                        // is when the fragment is detached.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            restrictTouch(false);
                            return;
                        }

                        if (data != null) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                liveProgramIndex = 0;
                                // Only index 0 is read, matching the single channel id sent by the
                                // click and tab paths.
                                int programsCount = data.getData().get(0).getPrograms().size();
                                if (programsCount > 0) {
                                    mProgramsRecyclerView.setVisibility(View.VISIBLE);

                                    // An attached adapter is reused when the list already had
                                    // rows; otherwise a new adapter is set. For example, after a
                                    // response with no programs the list is empty, so the next
                                    // non-empty response creates a fresh adapter.
                                    if (!programsList.isEmpty() && mProgramsRecyclerView.getAdapter()!=null) {
                                        programsList.clear();
                                        programsList.addAll(data.getData().get(0).getPrograms());
                                        mProgramsRecyclerView.getAdapter().notifyDataSetChanged();
                                    }
                                    else {
                                        programsList.clear();
                                        programsList.addAll(data.getData().get(0).getPrograms());
                                        mProgramsRecyclerView.setAdapter(new EPGProgramsAdapter());
                                    }
                                    // Every program is checked, so with two on-air matches at 3
                                    // and 4 the scroll target ends as 4; each match restarts the
                                    // timer, and init cancels the previous one.
                                    for (int i = 0; i < programsCount; i++) {
                                        if (isCurrent(programsList.get(i))) {
                                            initTimeIndicatorTimer();
                                            liveProgramIndex = i;
                                        }
                                    }

                                    // The 500 ms delay gives the refreshed rows time to lay out
                                    // before scrolling to the live one.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProgramsRecyclerView.smoothScrollToPosition(liveProgramIndex);
                                        }
                                    }, 500);

                                    // The listener is set again after every response, both for a
                                    // reused and for a new adapter.
                                    if (mProgramsRecyclerView != null && mProgramsRecyclerView.getAdapter() != null) {
                                        ((EPGProgramsAdapter) mProgramsRecyclerView.getAdapter()).setItemClickListener(itemClickListener);
                                    }

                                }
                                else {
                                    // A channel entry exists but has no programs for this range;
                                    // the list is hidden and the error layout is shown.
                                    mProgramsRecyclerView.setVisibility(View.GONE);
                                    showErrorView(true);
                                    showBaseErrorLayout(true, "No EPG Found", "", null);
                                }
                            }
                            else {
                                mProgramsRecyclerView.setVisibility(View.GONE);
                                showErrorView(true);
                                showBaseErrorLayout(true, "No EPG Found", "", null);
                            }
                        }
                        updateProgress(false);
                    }
                });
    }


    /**
     * Reads the clock held by DateHelper, which getLocalCurrentTime seeds from the server and the
     * timer advances.
     */
    private long getCurrentTimeInMillis() {
        return DateHelper.getInstance().getCurrentLocalTime();
    }


    /**
     * Seeds DateHelper with the time string from the SDK; on failure nothing changes, so live
     * checks use whatever DateHelper already holds.
     */
    private void getLocalCurrentTime() {
        OttSDK.getInstance().getMediaManager().getDateTime(new MediaCatalogManager.MediaCatalogCallback<String>() {
            @Override
            public void onSuccess(String time) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                DateHelper.getInstance().setCurrentLocalTime(time);
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
            }
        });
    }

    /**
     * To get Event End Time in Milliseconds
     */
    public long getEventEndTime(EPGProgramsData.Program epgDataModel) {
        // Parses the end marker as a long and adds DateHelper's timezone offset, for example value
        // 1000 with offset 200 gives 1200. Returns -1 for a null program, missing markers or a
        // value that does not parse.
        if (epgDataModel != null && epgDataModel.getDisplay().getMarkers() != null) {
            EPGProgramsData.ProgramMarkers epgProgramMarkers = epgDataModel.getDisplay().getMarkers();
            if (epgProgramMarkers != null) {
                try {
                    return Long.parseLong(epgProgramMarkers.getEndTime().getValue())+DateHelper.getInstance().getTimezoneOffsetValue();
                } catch (NumberFormatException nfe) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * To get Event Start Time in Milliseconds
     */
    public long getEventStartTime(EPGProgramsData.Program epgDataModel) {
        // Same rule as getEventEndTime but for the start marker: marker value plus timezone
        // offset, or -1 when the program, markers or number are missing.
        if (epgDataModel != null && epgDataModel.getDisplay().getMarkers() != null) {
            EPGProgramsData.ProgramMarkers epgProgramMarkers = epgDataModel.getDisplay().getMarkers();
            if (epgProgramMarkers != null) {
                try {
                    return Long.parseLong(epgProgramMarkers.getStartTime().getValue())+DateHelper.getInstance().getTimezoneOffsetValue();
                } catch (NumberFormatException nfe) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * To check the current event lies between epg start time and end time or not
     */
    public boolean isCurrent(EPGProgramsData.Program epgDataModel) {
        // Both ends are inclusive: start 100 and end 200 count as live at 100 and at 200. A
        // program whose times fail to parse gets -1 for both and is not live for any positive
        // clock value.
        long currentTimeMills = getCurrentTimeInMillis();
        return getEventStartTime(epgDataModel) <= currentTimeMills && getEventEndTime(epgDataModel) >= currentTimeMills;
    }

    /**
     * To check the epg start time is greater than current time or not
     */
    public boolean isFutureProgram(EPGProgramsData.Program epgDataModel) {
        // Strictly later than now: a program starting exactly now is live, not future.
        return getEventStartTime(epgDataModel) > getCurrentTimeInMillis();
    }

    /**
     * Same strict comparison as the program overload, for a start time that is already in
     * milliseconds.
     */
    public boolean isFutureProgram(long startTime) {
        return getCurrentTimeInMillis() < startTime;
    }

    /**
     * Set while binding a live row and cleared on each program response; the timer compares the
     * clock with its end time.
     */
    @Nullable
    private EPGProgramsData.Program currentProgramData;

    /**
     * Runs on the timer's thread every minute and posts its work to the UI thread, because it
     * touches views and adapter data.
     */
    class TimeBarIndicator extends TimerTask {

        @Override
        public void run() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes one minute in milliseconds to DateHelper, matching the timer
                        // period set in initTimeIndicatorTimer.
                        DateHelper.getInstance().setElapseTime(60 * 1000);

                        // Passes once the tracked live program has ended, or when none is tracked
                        // (end time -1); rebinding every row moves the live badge and sets
                        // currentProgramData again.
                        if(getCurrentTimeInMillis()>getEventEndTime(currentProgramData)){
                            CustomLog.e("EPGProgram","EPGProgramChanged");
                            mProgramsRecyclerView.getAdapter().notifyDataSetChanged();
                        }

                        // Once the clock passes the selected tab's end time, channels and tabs are
                        // reloaded, which selects today's tab again and fetches its programs.
                        if(getCurrentTimeInMillis()>mDateTabsList.get(selectedTabIndex).getEndTime()){
                            CustomLog.e("EPGProgram","DateChanged");
                            FetchChannels();
                        }
                    }
                });
            }
        }
    }

    /**
     * The daemon timer (true) does not keep the process alive; the first run is immediate, then
     * one every 60000 ms.
     */
    private void initTimeIndicatorTimer() {
        cancelTimeBarTimer();
        TimerTask timerTask = new TimeBarIndicator();
        timer = new Timer(true);
        timer.scheduleAtFixedRate(timerTask, 0, 1000 * 60);
    }

    /**
     * Nulling after cancel makes repeated calls, from tab changes and onDestroyView, do nothing.
     */
    private void cancelTimeBarTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Builds a map from channel id to its program list, where a later entry with the same id
     * replaces an earlier one, then clears progress.
     */
    private void prepareEPGData(List<EPGProgramsData.ProgramData> epgChannels) {
        HashMap<String, List<EPGProgramsData.Program>> channels = new HashMap<>();

        int channelCount = epgChannels.size();
        for (int i = 0; i < channelCount; i++) {
            EPGProgramsData.ProgramData epgChannelDataModel = epgChannels.get(i);
            String channelId = String.valueOf(epgChannelDataModel.getChannelId());
            channels.put(channelId, epgChannelDataModel.getPrograms());
        }

        int channelsSize = channels.size();

        updateProgress(false);
    }

    /**
     * Joins the non-null ids with commas and requests programs for today's range from every
     * channel. For example ids 5, null and 7 give "5,7". A null or empty list sends no request.
     */
    private void requestEPGProgramsData(List<EPGUserChannels.ChannelData> channelsList) {
        if (channelsList != null && channelsList.size() > 0) {
            int channelCount = channelsList.size();
            mChannelIds = "";
            for (int i = 0; i < channelCount; i++) {
                if (channelsList.get(i).getId() != null) {
                    mChannelIds = mChannelIds + channelsList.get(i).getId();
                    if (i != channelCount - 1) {
                        mChannelIds = mChannelIds + ",";
                    }
                }
            }
            OttSDK.getInstance().getMediaManager().getEPGPrograms(mChannelIds, epgStartTime, epgEndTime, null,
                    new MediaCatalogManager.MediaCatalogCallback<EPGProgramsData>() {
                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            currentProgramData = null;
                            updateProgress(false);
                            if (getActivity() != null) {
                                // Shows the SDK's error code and message directly on failure.
                                Toast.makeText(getActivity(), "program fetch failed " + error.getCode() + " " + error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onSuccess(EPGProgramsData data) {
                            currentProgramData = null;
                            if (data != null && data.getData() != null) {
                                List<EPGProgramsData.ProgramData> programDataList = data.getData();
                                // Finds the scroll position and checks for empty data before the
                                // map is built and the minute timer starts.
                                updateChannelsData(mChannelIds, data);
                                prepareEPGData(programDataList);
                                initTimeIndicatorTimer();
                                // Resets the initial-request flag 100 ms after a successful load.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        initialRequest = false;
                                    }
                                }, 100);
                                updateProgress(false);
                            }
                        }
                    });
        }
    }


    /**
     * Binds the views of one program row; its click reads programsList at the holder's current
     * adapter position.
     */
    class ProgramsViewHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle, duration, livebadge;
        RelativeLayout programLayout;
        ImageView posterImage;

        public ProgramsViewHolder(@NonNull View itemView, MainActivity.ItemClickListener onItemClickListener) {
            super(itemView);
            title = itemView.findViewById(R.id.titleTextView);
            subtitle = itemView.findViewById(R.id.subTitleTextView);
            duration = itemView.findViewById(R.id.durationTextView);
            livebadge = itemView.findViewById(R.id.live_badge);
            posterImage = itemView.findViewById(R.id.sheet_poster_image);
            programLayout = itemView.findViewById(R.id.program_layout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener comes from the constructor, and the item is looked up in the
                    // shared programsList at click time; -1 is passed as the type.
                    onItemClickListener.onClick(itemView, getAdapterPosition(), programsList.get(getAdapterPosition()), -1);
                }
            });

        }
    }

    /**
     * Keeps no list of its own; every row is read from the fragment's programsList, so the list
     * must be changed before notifying.
     */
    class EPGProgramsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private MainActivity.ItemClickListener onItemClickListener;

        public void setItemClickListener(MainActivity.ItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_program_item, parent, false);
            // The holder keeps the listener this adapter holds when the holder is created.
            return new ProgramsViewHolder(view, onItemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ProgramsViewHolder) {
                ProgramsViewHolder programsViewHolder = (ProgramsViewHolder) holder;

                EPGProgramsData.Program programItem = programsList.get(position);
                // Badge and duration are hidden first because recycled holders may still show them
                // from an earlier row.
                programsViewHolder.livebadge.setVisibility(View.GONE);
                programsViewHolder.duration.setVisibility(View.GONE);
                programsViewHolder.title.setText(programItem.getDisplay().getTitle());
                programsViewHolder.subtitle.setText(programItem.getDisplay().getSubtitle1());
                // Duration is shown, with a clock icon, only when subtitle3 has non-blank text.
                if (programItem.getDisplay().getSubtitle3() != null && programItem.getDisplay().getSubtitle3().trim().length() > 0) {
                    programsViewHolder.duration.setVisibility(View.VISIBLE);
                    programsViewHolder.duration.setText(programItem.getDisplay().getSubtitle3());
                    programsViewHolder.duration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clock, 0, 0, 0);
                }
                OttLog.error("EPG","selected program index : "+selectedProgramIndex+" position : "+position);
                if (getActivity() != null) {
                    // A live row records itself as currentProgramData, which the timer watches,
                    // and gets the selected state, badge and focus colors; with several live rows
                    // the last one bound is kept.
                    if (isCurrent(programItem)) {
                        currentProgramData = programItem;
                        programsViewHolder.programLayout.setSelected(true);
                        programsViewHolder.livebadge.setVisibility(View.VISIBLE);
                        programsViewHolder.title.setTextColor(getActivity().getResources().getColor(R.color.program_onfocus_titlecolor));
                        programsViewHolder.subtitle.setTextColor(getActivity().getResources().getColor(R.color.program_onfocus_subtitlecolor));
                    }
                    else {
                        programsViewHolder.programLayout.setSelected(false);
                        programsViewHolder.livebadge.setVisibility(View.GONE);
                        programsViewHolder.title.setTextColor(getActivity().getResources().getColor(R.color.program_titlecolor));
                        programsViewHolder.subtitle.setTextColor(getActivity().getResources().getColor(R.color.program_subtitlecolor));
                    }

                    // The poster loads only when a display image path exists, resolved to a full
                    // path through the SDK.
                    if (programItem.getDisplay() != null && programItem.getDisplay().getImageUrl() != null) {
                        Glide.with(getActivity())
                                .load(OttSDK.getInstance().getMediaManager()
                                        .getImageAbsolutePath(programItem.getDisplay().getImageUrl()))
                                .error(R.drawable.default_img)
                                .into(programsViewHolder.posterImage);
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return programsList == null ? 0 : programsList.size();
        }
    }

    /**
     * Shows the channel list it is given, with the row at selectedChannelIndex in full color and
     * the others in grayscale.
     */
    class EPGChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<EPGUserChannels.ChannelData> channelsList = new ArrayList<>();
        private MainActivity.ItemClickListener onItemClickListener;

        ColorMatrix matrix;
        ColorMatrixColorFilter filter;

        EPGChannelsAdapter(List<EPGUserChannels.ChannelData> channels) {
            channelsList = channels;

            // Starts as an identity matrix; onBindViewHolder later sets its saturation to 0 for
            // each row that is not selected.
            matrix = new ColorMatrix();
            filter = new ColorMatrixColorFilter(matrix);
        }

        public void setItemClickListener(MainActivity.ItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_channel_item, parent, false);
            // The holder gets the same channel list so its click can look up the channel at its
            // position.
            return new ChannelsViewHolder(view, channelsList, onItemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ChannelsViewHolder) {
                ChannelsViewHolder channelsViewHolder = (ChannelsViewHolder) holder;

                EPGUserChannels.ChannelData channelItem = channelsList.get(position);

                channelsViewHolder.title.setText(channelItem.getDisplay().getTitle());
                channelsViewHolder.subtitle.setVisibility(View.GONE);

                // The selected row clears any grayscale filter left by a recycled holder and loads
                // the normal logo on a lighter background.
                if (position == selectedChannelIndex) {
                    channelsViewHolder.channelLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white22));
                    channelsViewHolder.posterImage.setColorFilter(null);
                    channelsViewHolder.title.setTextColor(getActivity().getResources().getColor(R.color.white));
                    Glide.with(getActivity())
                            .load(OttSDK.getInstance().getMediaManager()
                                    .getImageAbsolutePath(channelItem.getDisplay().getImageUrl()))
                            .error(R.drawable.default_img)
                            .into(channelsViewHolder.posterImage);
                } else {
                    channelsViewHolder.title.setTextColor(getActivity().getResources().getColor(R.color.channel_offfocus));
                    // Chooses the trimmed monochrome image when it is non-blank, otherwise the
                    // trimmed display image when non-blank, otherwise an empty path.
                    String monoImage = channelItem.getMetadata() != null && channelItem.getMetadata().getMonochromeImage() != null
                            && channelItem.getMetadata().getMonochromeImage().trim().length() > 0
                            ? channelItem.getMetadata().getMonochromeImage().trim()
                            : (channelItem.getDisplay() != null && channelItem.getDisplay().getImageUrl() != null && channelItem.getDisplay().getImageUrl().trim().length() > 0
                            ? channelItem.getDisplay().getImageUrl().trim() : "");
                    // Saturation 0 makes the matrix grayscale; a new filter is built from it on
                    // each bind.
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    channelsViewHolder.posterImage.setColorFilter(filter);
                    channelsViewHolder.channelLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white8));
                    Glide.with(getActivity())
                            .load(OttSDK.getInstance().getMediaManager()
                                    .getImageAbsolutePath(monoImage))
                            .error(R.drawable.default_img)
                            .into(channelsViewHolder.posterImage);
                }
            }
        }

        @Override
        public int getItemCount() {
            return channelsList.size();
        }
    }

    /**
     * Binds the views of one channel row and forwards its clicks together with the channel at its
     * position.
     */
    class ChannelsViewHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle;
        RelativeLayout channelLayout;
        ImageView posterImage;

        public ChannelsViewHolder(@NonNull View itemView, List<EPGUserChannels.ChannelData> channelsList, MainActivity.ItemClickListener onItemClickListener) {
            super(itemView);

            title = itemView.findViewById(R.id.titleTextView);
            subtitle = itemView.findViewById(R.id.subTitleTextView);
            posterImage = itemView.findViewById(R.id.sheet_poster_image);
            channelLayout = itemView.findViewById(R.id.channel_layout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicks are forwarded only when the list reaches the holder's position, and
                    // the channel is looked up at that moment.
                    if (channelsList != null && channelsList.size() > getAdapterPosition())
                        onItemClickListener.onClick(itemView, getAdapterPosition(), channelsList.get(getAdapterPosition()), -1);

                }
            });


        }
    }


    /**
     * Reads the optional title, with empty as the default, the menu code and the path the user
     * came from, then starts the channel request; this runs after onCreateView, so the views it
     * fills already exist.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = getArguments();
        if (mBundle != null) {
            if (mBundle.containsKey(NavigationConstants.TITLE)) {
                title = mBundle.getString(NavigationConstants.TITLE);
            } else {
                title = "";
            }
            if (mBundle.containsKey(NavigationConstants.MENU_ITEM_CODE)) {
                targetPage = mBundle.getString(NavigationConstants.MENU_ITEM_CODE);
            }
            if (mBundle.containsKey(NavigationConstants.NAV_FROM_PATH)) {
                navFromPath = mBundle.getString(NavigationConstants.NAV_FROM_PATH);
            }

        }
        FetchChannels();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_epg, container, false);

        // The fragment instance, and so its fields, survives configuration changes, while the
        // views are built again here.
        setRetainInstance(true);

        initBasicViews(view);

        epgLayout = view.findViewById(R.id.epgLayout);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mTabLayout.setHorizontalScrollBarEnabled(true);
        // From here on, tab changes call back into this fragment.
        mTabLayout.addOnTabSelectedListener(this);

        mProgramsRecyclerView = view.findViewById(R.id.programsRecyclerView);
        mChannelsRecyclerView = view.findViewById(R.id.channelsRecyclerView);
        mChannelsRecyclerView.setHasFixedSize(true);
        mProgramsRecyclerView.setHasFixedSize(true);
        mProgramsRecyclerView.setVisibility(View.VISIBLE);

        // Runs alongside the channel request; live checks use whatever time DateHelper holds until
        // this answers.
        getLocalCurrentTime();

        // Adds top and bottom padding when the activity shows banner ads, so the last rows are not
        // hidden behind the ad.
        if(getActivity()!=null && getActivity() instanceof MainActivity && ((MainActivity)getActivity()).isBannerAdsVisible()) {
            mProgramsRecyclerView.setPadding(0,(int) getActivity().getResources().getDimension(R.dimen.dimen10dp),0
                    ,(int) getActivity().getResources().getDimension(R.dimen.banner_ad_bottom_padding_for_viewpager));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimeBarTimer();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectText(tab, R.color.white);

        selectedTabIndex = tab.getPosition();

        if (mEPGUserChannels != null && mEPGUserChannels.getData().size() > 0) {
            if (selectedChannelIndex > -1 && selectedChannelIndex < mEPGUserChannels.getData().size()) {
                mChannelIds = mEPGUserChannels.getData().get(selectedChannelIndex).getId() + "";
            }
            else {
                selectedChannelIndex = 0;
                mChannelIds = mEPGUserChannels.getData().get(selectedChannelIndex).getId() + "";
            }
        }

        // The tab's start and end values become strings here before they are sent as the request
        // range.
        FetchEPG(""+ mDateTabsList.get(tab.getPosition()).getStartTime(), ""+ mDateTabsList.get(tab.getPosition()).getEndTime(), tab.getPosition());
        tabSelected = true;
        // Clears the tabSelected flag two seconds after the selection.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabSelected = false;
            }
        }, 2000);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        selectText(tab, R.color.white30);
        cancelTimeBarTimer();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Reads the label from the tab's custom view, which updateTabs always sets, and changes its
     * color only while attached.
     */
    private void selectText(TabLayout.Tab tab, int textColor) {
        if (tab != null) {
            TextView textView = tab.getCustomView().findViewById(R.id.customFontTabLayout);
            if (getActivity() != null && textView != null) {
                textView.setTextColor(ContextCompat.getColor(getActivity(), textColor));
            }
        }
    }


    /**
     * Shows or hides progress and restricts or frees background actions together.
     */
    private void updateProgress(boolean show) {
        showProgress(show);
        restrictTouch(show);
    }

    /**
     * Only has an effect when the host is MainActivity.
     */
    private void restrictTouch(boolean isRestricted) {
        if (isRestricted) {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).restrictBackgroundActions(true);
            }
        } else {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).restrictBackgroundActions(false);
            }
        }
    }

    /**
     * Replaces all tabs with one per EPGTab, records today's bounds and the overall range, and
     * selects today's tab after 50 ms. That selection calls onTabSelected, which loads programs.
     */
    private void updateTabs(List<EPGTab> aEPGTabs) {
        epgTabs = aEPGTabs;
        todayTabSelectedIndex = 0;
        if (mTabLayout != null) {
            mTabLayout.removeAllTabs();
        }
        boolean isSubtitlePresent = false;

        for (int i = 0; i < aEPGTabs.size(); i++) {
            // The first tab gives the overall start and the last tab gives the overall end.
            if (i == 0)
                totalEpgStartTime = aEPGTabs.get(i).getStartTime()+"";

            if (i == aEPGTabs.size()-1)
                totalEpgEndTime = aEPGTabs.get(i).getEndTime()+"";

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.nunito_textview, null);
            TextView tabTextView = view.findViewById(R.id.customFontTabLayout);

            // Shows the title alone when it contains "Today" or the subtitle is null or blank;
            // otherwise shows " A, B " for title A and subtitle B, and records that a subtitle is
            // present.
            if (aEPGTabs.get(i).getTitle().contains("Today")||aEPGTabs.get(i).getSubtitle()==null||(aEPGTabs.get(i).getSubtitle()!=null&&aEPGTabs.get(i).getSubtitle().trim().length()<=0)) {
                tabTextView.setText(aEPGTabs.get(i).getTitle());
            }else {
                String tabSubtitle = " " + aEPGTabs.get(i).getTitle() + ", " + aEPGTabs.get(i).getSubtitle() + " ";
                tabTextView.setText(tabSubtitle);
                isSubtitlePresent = true;
            }

            mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));

            // Matched against the today string resource, ignoring case; if several tabs match, the
            // last one wins.
            if (aEPGTabs.get(i).getTitle().equalsIgnoreCase(getString(R.string.today))) {
                todayTabSelectedIndex = i;
                epgStartTime = aEPGTabs.get(i).getStartTime() + "";
                epgEndTime = aEPGTabs.get(i).getEndTime() + "";
            }
        }

        // selectedTabIndex is set at once, while the select call is posted 50 ms later after the
        // new tabs are in place.
        if (mTabLayout != null && mTabLayout.getTabCount() > 0) {
            selectedTabIndex = todayTabSelectedIndex;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.getTabAt(todayTabSelectedIndex).select();
                }
            }, 50);
            // Fixed mode, with tabs filling the width, only when there are fewer than four tabs
            // and none shows a subtitle.
            if (mTabLayout.getTabCount() < 4 && !isSubtitlePresent) {
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }
    }

    /**
     * Shows the guide layout and stores the index of the first live program of the first channel
     * entry in scrollPosition; when that entry has no programs, the list is hidden and the error
     * layout is shown.
     */
    public void updateChannelsData(String channelIds, EPGProgramsData epgProgramsData) {
        epgLayout.setVisibility(View.VISIBLE);
        if (epgProgramsData.getData().size() > 0 && epgProgramsData.getData().get(0).getPrograms().size() > 0) {
            mProgramsRecyclerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < epgProgramsData.getData().get(0).getPrograms().size(); i++) {
                EPGProgramsData.Program program = epgProgramsData.getData().get(0).getPrograms().get(i);
                // Passes the raw marker values to the long overload of isCurrent, which adds no
                // timezone offset, unlike getEventStartTime.
                if (isCurrent(Long.parseLong(program.getDisplay().getMarkers().getStartTime().getValue()), Long.parseLong(program.getDisplay().getMarkers().getEndTime().getValue()))) {
                    scrollPosition = i;
                    break;
                }
            }
        }
        else {
            mProgramsRecyclerView.setVisibility(View.GONE);
            showErrorView(true);
            showBaseErrorLayout(true, "No Results Found", "", null);
        }
    }

    /**
     * Inclusive at both ends, so start 100 and end 200 are live at 100 and at 200.
     */
    public boolean isCurrent(long startTime,long endTime) {
        long currentTimeMills = getCurrentTimeInMillis();
        return startTime <= currentTimeMills && endTime >= currentTimeMills;
    }

    /**
     * First live program index found by updateChannelsData; it stays at its last value when no
     * program is live.
     */
    int scrollPosition = 0;

}
