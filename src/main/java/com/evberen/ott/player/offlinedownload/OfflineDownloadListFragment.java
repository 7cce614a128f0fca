/*
 * Shows the user's offline downloads as a one-column list, lets them select rows and delete them,
 * and opens a row's detail screen on tap. Downloads load through UiUtils.GetOfflineDataAsyncTask,
 * and the public methods updateOfflineList, showProgress and showErrorLayout let a loader push
 * results and states into the view. The fragment and its adapter share contentItems,
 * selectedItems, selectedItemCount and the flags isSelectAll, isClearAll and isItemSelect, so the
 * select-all box and the row checkboxes stay in step. Deletion runs in StartDeleteItem, which
 * cancels each download, removes it from the offline store, drives a progress dialog through a
 * callback, and reloads the list when done. While a row shows a running download, a Handler
 * reloads the list every 1.5 seconds. In "coming from" mode, selection and delete are hidden and
 * the load is filtered by the target path.
 */
package com.evberen.ott.player.offlinedownload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.OfflineItemDeleteCallbacks;
import com.evberen.ott.interfaces.OfflinePlayingCallBack;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.utils.GridSpacingItemDecoration;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfflineDownloadListFragment extends Fragment {
    ImageView deleteIcon;
    TextView selectedItemCountText;
    ImageView errorImageView;
    TextView toolbarTitle;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    ImageView toolbarLogo;
    private ProgressDialog mProgressDialog;
    private ProgressBar mProgressBar;
    private RelativeLayout selected_item_count_layout;
    private RecyclerView recyclerView;
    private MyRecyclerViewAdapter adapter;
    /**
     * Also the adapter's backing list, since the adapter keeps this same reference. Filling or
     * clearing it in place and then calling notifyDataSetChanged is how the rows change.
     */
    private ArrayList<OfflineDownloadData> contentItems = new ArrayList<>();
    /**
     * Rows the user has checked. Entries are matched by case-insensitive path, not by identity.
     * Entry time is the batch delete's work list.
     */
    private ArrayList<OfflineDownloadData> selectedItems = new ArrayList<>();
    /**
     * True only when the arguments name the up-next source. That mode hides checkboxes, the delete
     * icon, the menu delete item and the app bar, and loads with the code filter.
     */
    private boolean isComingFrom = false;
    /**
     * Target path read from the arguments, passed to the loader in coming-from mode.
     */
    private String code;
    private boolean isSelectAll = false;
    /**
     * Starts true. onBindViewHolder reads it with isSelectAll to decide whether to force a row's
     * checkbox to the select-all state.
     */
    private boolean isClearAll = true;
    /**
     * Set by a row checkbox just before it unchecks select-all programmatically. This tells
     * mcheckChangedSelectAll to keep the remaining selection instead of clearing it.
     */
    private boolean isItemSelect = false;
    /**
     * Delete progress from 0 to 100, fed to the progress dialog by onProgressUpdate.
     */
    private int mProgressStatus = 0;
    /**
     * Kept equal to selectedItems.size() after each row change. It also gates tap-to-toggle and
     * the delete icon's highlight.
     */
    private int selectedItemCount = 0;
    private CheckBox selectAllCheckbox;
    private RelativeLayout errorLayout;
    private TextView errorTitle, errorSubT, errorRetry;
    private FragmentHost mFragmentHost;
    private SearchCallback searchCallback;
    private DownloadTracker downloadTracker;
    private String userId = "";
    /**
     * Comma-joined titles of the selected items that are not playing, built for the confirmation
     * message.
     */
    private String SelectedFilesNames = "";
    /**
     * Last selected item found to be playing. It is dropped from the batch before deleting.
     */
    private OfflineDownloadData currentPlayingObj;
    /**
     * Handler used to post the delayed list refresh while downloads are running.
     */
    private Handler handler = new Handler();

    /**
     * Batch delete from the toolbar icon or the menu. Each selected path is checked with
     * MainActivity, and playing items are kept out. If any title remains, the user is asked to
     * confirm, and StartDeleteItem runs with no arguments over selectedItems.
     */
    private void deleteSelectedDownloads() {
        // Both the list and the counter must be non-empty. Otherwise the user gets a "select
        // files" toast.
        if (selectedItems.size() >= 1 && selectedItemCount >= 1) {
            SelectedFilesNames = "";
            currentPlayingObj = null;
            for (OfflineDownloadData offlineDownloadData : selectedItems) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).checkPlayingSameContent(offlineDownloadData.getPath(), new OfflinePlayingCallBack() {
                        @Override
                        public void onPlayingSameContent(boolean isPlaying) {
                            if (isPlaying) {
                                // When the only selected item is playing, the user is told it
                                // can't be deleted. With more than one, the playing item is just
                                // left out of the title list.
                                if (selectedItems.size() == 1) {
                                    currentPlayingObj = offlineDownloadData;
                                    Toast.makeText(getActivity(), "Can not delete currently playing content", Toast.LENGTH_SHORT).show();
                                } else {
                                    currentPlayingObj = offlineDownloadData;
                                }
                            } else {
                                SelectedFilesNames = SelectedFilesNames + offlineDownloadData.getTitle() + ",";
                            }
                        }
                    });
            }
            // Builds the dialog only from titles the callbacks have appended by this point. If
            // every selected item is playing, nothing is shown.
            if (SelectedFilesNames.trim().length() > 0) {
                // Takes the playing item out of the batch. When nothing was playing,
                // currentPlayingObj is null and nothing is removed.
                selectedItems.remove(currentPlayingObj);
                HashMap<String, String> map = new HashMap<>();
                map.put("title", "Do you want to delete below files from offline download list?");
                // Drops the trailing comma, e.g. "A,B," becomes "A,B".
                map.put("message", SelectedFilesNames.substring(0, SelectedFilesNames.length() - 1));
                NavigationUtils.showDialog(getActivity(), DialogType.OFFLINE_DELETE_DIALOG, map, new DialogListener() {
                    @Override
                    public void itemClicked(boolean status, int which, int type) {
                    }

                    @Override
                    public void itemClicked(boolean status, int which, HashMap data) {
                        // Only which == 1 (confirm) starts the delete. The progress dialog is
                        // created before the task so onProgressUpdate has one to update.
                        if (which == 1) {
                            mProgressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            mProgressDialog.setMessage("Deleting in Progress ...");
                            new StartDeleteItem().execute();
                            mProgressDialog.show();
                        }
                    }
                });
            }
        } else {
            Toast.makeText(getActivity(), "Please select the files to Delete", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Select-all box handler. Checking copies every row into selectedItems. Unchecking by the user
     * clears the selection. Unchecking caused by a row (isItemSelect true) leaves the selection as
     * is.
     */
    private CompoundButton.OnCheckedChangeListener mcheckChangedSelectAll = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isSelectAll = isChecked;
            if (isChecked) {
                isClearAll = false;
                selectedItems.clear();
                // Example: with 3 rows, selectedItems becomes those 3 rows, and the label reads
                // "3/3 Selected".
                selectedItems.addAll(contentItems);
                selectedItemCount = contentItems.size();
                selectedItemCountText.setText(selectedItemCount + "/" + contentItems.size() + " Selected");
                adapter.notifyDataSetChanged();
            } else {
                // Skipped when a row unchecked this box because the list is no longer full. That
                // row's remaining selection must survive.
                if (!isItemSelect) {
                    isClearAll = true;
                    selectedItems.clear();
                    selectedItemCount = 0;
                    adapter.notifyDataSetChanged();
                    selectedItemCountText.setText(selectedItemCount + "/" + contentItems.size() + " Selected");
                }
            }
            updateDeleteIcon();
            // Resets the row flag only after an uncheck, so a row-caused uncheck is consumed
            // exactly once.
            if (!isChecked) {
                isItemSelect = isChecked;
            }
        }
    };

    /**
     * Sends the my-downloads analytics event for an opened item. A NullPointerException from the
     * analytics layer is swallowed so opening still works.
     */
    private void trackEvents(Object item) {
        try {
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.MYDOWNLOADS, null, item, null, AnalyticsUtils.EVENT_MYDOWNLOAD,
                    AnalyticsUtils.EVENT_MYDOWNLOAD);
        } catch (NullPointerException ex) {

        }
    }

    private void updateDataToController() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Highlights the delete icon while anything is selected.
     */
    private void updateDeleteIcon() {
        if (selectedItemCount > 0) {
            deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_focus));
        } else {
            deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_normal));
        }
    }

    /**
     * Sets the title and makes the toolbar logo act as the activity's back action.
     */
    public void handleToolbar(String title) {
        toolbarTitle.setText(title);
        toolbarLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Creates the adapter over contentItems and handles row actions. The action "item" opens the
     * detail screen. Any other action asks MainActivity whether the item is playing before
     * offering a single-item delete.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new MyRecyclerViewAdapter(getActivity(), contentItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(OfflineDownloadData item, int position, String action) {
                if (action.equalsIgnoreCase("item")) {
                    trackEvents(item);
                    // The cast assumes the host is MainActivity, the same assumption as the rest
                    // of the fragment.
                    MainActivity activity = (MainActivity) getActivity();
                    activity.setPlayerScreenSource(AnalyticsUtils.EVENT_MYDOWNLOAD);
                    activity.goToDetail(item);
                } else {
                    FragmentActivity mActivity = getActivity();
                    if (mActivity != null) {
                        ((MainActivity) mActivity).checkPlayingSameContent(item.getPath(), new OfflinePlayingCallBack() {
                            @Override
                            public void onPlayingSameContent(boolean isPlaying) {
                                if (isPlaying) {
                                    Toast.makeText(getActivity(), "Can not delete currently playing content", Toast.LENGTH_SHORT).show();
                                } else {
                                    onAskDeleteITemDialog(item.getTitle(), item.getPath(), position, Uri.parse(item.getTargetPath()));
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Single-item delete confirmation. The progress dialog is built up front and made
     * non-cancelable. Delete starts StartDeleteItem with this item's target, title, path and
     * position, then shows the progress.
     */
    protected void onAskDeleteITemDialog(String title, String code, int position, Uri targetPath) {
        mProgressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        String msg = "Do you want to delete " + title + " from offline download list?";
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage("Deleting in Progress ...");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        alertDialogBuilder.setMessage(msg)
                .setPositiveButton(Html.fromHtml("<font color='#9ea2ac'>Delete</font>"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new StartDeleteItem(targetPath, title, code, position).execute();
                                dialog.dismiss();
                                mProgressDialog.show();
                            }
                        })
                .setNegativeButton(Html.fromHtml("<font color='#9ea2ac'>Cancel</font>"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        mProgressDialog.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Keeps the host activity as a FragmentHost so onDetach can reset its title.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mFragmentHost = ((FragmentHost) activity);
    }

    /**
     * Reads the mode and target path from the arguments, reads the logged user, and starts the
     * first load. The loader gets an empty filter in normal mode and the code filter in
     * coming-from mode.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            try {
                String flag = bundle.getString(NavigationConstants.NAV_COMING_FROM);
                // A missing flag makes getString return null. The NullPointerException is then
                // caught, and normal mode is kept.
                if (flag.equalsIgnoreCase(NavigationConstants.NAV_COMING_UpNext)) {
                    isComingFrom = true;
                }
            } catch (Exception ex) {
                isComingFrom = false;
            }
            try {
                code = bundle.getString(NavigationConstants.NAV_TARGET_PATH);
            } catch (Exception ex) {
                code = "";
            }
        }
        User userDto = OttSDK.getNewInstance(getActivity(), Device.MOBILE).getPreferenceManager().getLoggedUser();
        // The user id is stored as text, and stays empty when no one is logged in.
        if (userDto != null) userId = userDto.getUserId() + "";
        if (!isComingFrom) {
            new UiUtils.GetOfflineDataAsyncTask(OfflineDownloadListFragment.this, "", false, getActivity()).execute();
        } else {
            new UiUtils.GetOfflineDataAsyncTask(OfflineDownloadListFragment.this, code, true, getActivity()).execute();
        }
    }

    /**
     * Replaces the host menu with the offline menu. The delete item is hidden in coming-from mode.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if (getActivity() != null) {
            menu.clear();
            inflater.inflate(R.menu.offline_download_menu, menu);
            MenuItem deleteIcon = menu.findItem(R.id.delete_icon);
            if (isComingFrom) {
                deleteIcon.setVisible(false);
            } else {
                deleteIcon.setVisible(true);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.grid_fragment_offline, container, false);
        appBarLayout = rootView.findViewById(R.id.appBarLayout);
        toolbar = rootView.findViewById(R.id.toolBarLayout);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateToolBar(false, "", false, null);
        }
        toolbarLogo = rootView.findViewById(R.id.toolbar_logo);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        deleteIcon = rootView.findViewById(R.id.delete_icon);
        selected_item_count_layout = rootView.findViewById(R.id.selected_item_count_layout);
        selectedItemCountText = rootView.findViewById(R.id.selected_item_count);
        selectAllCheckbox = rootView.findViewById(R.id.selectAll_checkbox);
        recyclerView = rootView.findViewById(R.id.fragment_recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mProgressBar = rootView.findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.GONE);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        errorImageView = rootView.findViewById(R.id.imageView);
        errorTitle = rootView.findViewById(R.id.errortitle);
        errorSubT = rootView.findViewById(R.id.errorsubtitle);
        errorRetry = rootView.findViewById(R.id.errorretry);

        FragmentActivity activity = getActivity();
        GridLayoutManager manager = new GridLayoutManager(activity, 1);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.card_spacing), getResources().getDimensionPixelSize(R.dimen.card_spacing_top), false));
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(false);
        downloadTracker = OTTApplication.getInstance().getDownloadTracker();

        Bundle bundle = this.getArguments();
        String title;
        if (bundle != null && bundle.containsKey(NavigationConstants.TITLE)) {
            title = bundle.getString(NavigationConstants.TITLE);
        } else {
            title = getActivity().getResources().getString(R.string.my_download);
        }
        handleToolbar(title);
        selectAllCheckbox.setOnCheckedChangeListener(mcheckChangedSelectAll);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedDownloads();
            }
        });

        return rootView;
    }

    /**
     * Cancels any pending refresh so the loader isn't started after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        contentItems.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Notifies the search host that this screen's view is gone.
        searchCallback.isSearchExit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host title only in normal mode, the mode where onResume shows this fragment's
        // own app bar.
        if (mFragmentHost != null && !isComingFrom) {
            mFragmentHost.setTitle("");
        }
    }

    /**
     * Menu path to the same batch delete as the toolbar icon.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_icon:
                deleteSelectedDownloads();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adjusts padding when banner ads show, and chooses whether the app bar is visible by mode. It
     * also refreshes the "n/m Selected" label from the current counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).enableToolBarLogo(false);
            // Uses the larger bottom padding for the banner, so the last row isn't covered.
            if (((MainActivity) getActivity()).isBannerAdsVisible()) {
                recyclerView.setPadding((int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding),
                        (int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding),
                        (int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding),
                        (int) getActivity().getResources().getDimension(R.dimen.banner_ad_bottom_padding_for_viewpager));
            }
        }

        if (mFragmentHost != null && !isComingFrom) {
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            selected_item_count_layout.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }
        selectedItemCountText.setText(selectedItemCount + "/" + contentItems.size() + " Selected");

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).enableToolBarLogo(false);
        }
    }

    /**
     * Delayed task that reloads the list. It is posted while a download is running and when a
     * selection empties.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshOfflineListView();
        }
    };

    /**
     * Starts a fresh load with the same mode and filter as onCreate. Any exception while starting
     * it is swallowed, so a refresh from a handler or delete callback can't crash the screen.
     */
    public void refreshOfflineListView() {
        try {
            if (!isComingFrom) {
                new UiUtils.GetOfflineDataAsyncTask(OfflineDownloadListFragment.this, "", false, getActivity()).execute();
            } else {
                new UiUtils.GetOfflineDataAsyncTask(OfflineDownloadListFragment.this, code, true, getActivity()).execute();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Toggles the list against the error or empty layout. Both are null-checked because this can
     * be called before onCreateView.
     */
    public void showContentLayout(boolean show) {
        if (errorLayout != null) {
            errorLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Turns the error layout into the empty-downloads state. Its button goes back to the guide
     * when online and shows a no-internet toast when offline.
     */
    public void showErrorLayout() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        errorImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_empty_offline));
        errorTitle.setText(getActivity().getResources().getString(R.string.empty_download_page_title));
        errorSubT.setText("");
        recyclerView.setVisibility(View.GONE);
        errorRetry.setVisibility(View.VISIBLE);
        errorRetry.setText(getActivity().getResources().getString(R.string.empty_download_button_title));
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    if (!UiUtils.isNetworkConnected(getActivity())) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
                    } else {
                        ((MainActivity) getActivity()).backToGuide();
                    }
                }

            }
        });
    }


    /**
     * Shows or hides the spinner and always brings the list layout back in front of the error
     * layout.
     */
    public void showProgress(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        showContentLayout(true);
    }

    /**
     * Replaces the rows in place with a loaded list and refreshes the label and adapter. With no
     * rows, it hides the delete icon and shows the empty state. Exceptions, such as views not yet
     * created, are swallowed.
     */
    public void updateOfflineList(List<OfflineDownloadData> offlineDownloadDataList) {
        try {
            contentItems.clear();
            contentItems.addAll(offlineDownloadDataList);
            selectedItemCountText.setText(selectedItemCount + "/" + contentItems.size() + " Selected");
            updateDataToController();
            if (contentItems.size() <= 0) {
                deleteIcon.setVisibility(View.GONE);
                OfflineDownloadListFragment.this.showErrorLayout();
            } else {
                deleteIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchCallback = (SearchCallback) getActivity();
    }

    /**
     * Adapter over the fragment's contentItems. It binds poster, title, size, duration and
     * download progress, and wires tap, long-press and checkbox events into the fragment's
     * selection state.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.CustomViewHolder> {
        private List<OfflineDownloadData> feedItemList;
        private Context mContext;
        private OnItemClickListener onItemClickListener;

        MyRecyclerViewAdapter(Context context, List<OfflineDownloadData> feedItemList) {
            if (this.feedItemList != null) {
                this.feedItemList.clear();
            }
            // Keeps the caller's list reference, so row changes come from the fragment mutating
            // contentItems.
            this.feedItemList = feedItemList;
            this.mContext = context;
        }

        @Override
        public int getItemCount() {
            return (null != feedItemList ? feedItemList.size() : 0);
        }

        public OnItemClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Binds one row. It also re-arms the refresh poll while the row is downloading, and
         * restores the checkbox from selectedItems by matching paths.
         */
        @Override
        @SuppressLint("RecyclerView")
        public void onBindViewHolder(@NonNull CustomViewHolder customViewHolder, final int position) {
            final OfflineDownloadData data = feedItemList.get(position);
            customViewHolder.markerSeek.setVisibility(View.GONE);
            customViewHolder.markerBadge.setVisibility(View.GONE);
            customViewHolder.downloading_progress_text.setVisibility(View.GONE);
            // Checkboxes exist only in normal mode. Coming-from mode is a play-only list.
            if (isComingFrom) {
                customViewHolder.item_checkbox.setVisibility(View.GONE);
            } else {
                customViewHolder.item_checkbox.setVisibility(View.VISIBLE);
            }

            // Loads the poster from the media manager's absolute image path, using default_poster
            // if loading fails.
            Glide.with(mContext)
                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(data.getImageUrl()))
                    .error(R.drawable.default_poster).into(customViewHolder.posterImage);

            customViewHolder.titleTextView.setText(data.getTitle());

            // Size and duration rows hide themselves when the text is blank after trimming.
            if (!data.getContentSize().trim().isEmpty()) {
                customViewHolder.contentSize.setText(data.getContentSize());
                customViewHolder.contentSize.setVisibility(View.VISIBLE);
            } else {
                customViewHolder.contentSize.setVisibility(View.GONE);
            }
            if (!data.getContentDuration().trim().isEmpty()) {
                customViewHolder.contentDuration.setText(data.getContentDuration());
                customViewHolder.contentDuration.setVisibility(View.VISIBLE);
            } else {
                customViewHolder.contentDuration.setVisibility(View.GONE);
            }


            if (data.getDownloadInProgress()) {
                customViewHolder.downloading_progress_text.setVisibility(View.VISIBLE);
                customViewHolder.downloading_progress_text.setText("Downloading... " + data.getDownloadedPercentage() + "%");
                // Poll the list again while a download is still running
                handler.removeCallbacks(runnable);
                // Cancels any earlier post first, so several downloading rows still lead to one
                // refresh 1.5 s later.
                handler.postDelayed(runnable, 1500);
            }
            // Keeps this holder tied to its position, since the listeners below capture position
            // and data.
            customViewHolder.setIsRecyclable(false);
            long mExpiryTime = data.getExpiryTime();

            long currentTimestamp = System.currentTimeMillis();
            boolean mIsDownloadInProgress = data.getDownloadInProgress();

            // Tap behavior: in normal mode with anything selected, a tap toggles the checkbox
            // (selection mode). Otherwise, it opens the item unless it is still downloading.
            customViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isComingFrom) {
                        if (selectedItemCount > 0) {
                            customViewHolder.item_checkbox.setChecked(!customViewHolder.item_checkbox.isChecked());
                        } else {
                            if (!data.getDownloadInProgress())
                                onItemClickListener.onItemClick(data, position, "item");
                        }
                    } else {
                        if (!data.getDownloadInProgress())
                            onItemClickListener.onItemClick(data, position, "item");
                    }
                }
            });
            // Long-press starts or toggles selection in normal mode. It returns false in
            // coming-from mode so the event isn't consumed.
            customViewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isComingFrom) {
                        return false;
                    } else {
                        customViewHolder.item_checkbox.setChecked(!customViewHolder.item_checkbox.isChecked());
                        return true;
                    }
                }
            });
            if (isSelectAll || isClearAll) {
                customViewHolder.item_checkbox.setChecked(isSelectAll);
            }
            // The path match decides the final checked state. Example: if selectedItems holds a
            // row with path "a/b", the row with "A/B" is shown checked.
            boolean isExists = false;
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).getPath().equalsIgnoreCase(feedItemList.get(position).getPath())) {
                    isExists = true;
                    break;
                }
            }
            if (isExists) {
                customViewHolder.item_checkbox.setChecked(true);
            } else {
                customViewHolder.item_checkbox.setChecked(false);
            }

            // Row checkbox handler. Checking adds the row only if no selected entry has the same
            // path. Unchecking removes the first match. Either change recomputes isSelectAll,
            // resyncs the counter and label, moves the select-all box to match, and starts or
            // stops the refresh poll.
            customViewHolder.item_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        boolean isValueExists = true;
                        for (int i = 0; i < selectedItems.size(); i++) {
                            if (selectedItems.get(i).getPath().equalsIgnoreCase(feedItemList.get(position).getPath())) {
                                isValueExists = false;
                                break;
                            }
                        }
                        if (isValueExists) {
                            selectedItemCount++;
                            selectedItems.add(feedItemList.get(position));
                            // Example: with 3 rows, selecting the third makes the size 3 == 3. The
                            // select-all box is then checked below, and its handler fills
                            // selectedItems with all rows.
                            isSelectAll = selectedItems.size() == feedItemList.size();
                        }
                    } else {
                        if (selectedItems.size() > 0) {
                            int index = -1;
                            for (int i = 0; i < selectedItems.size(); i++) {
                                if (selectedItems.get(i).getPath().equalsIgnoreCase(feedItemList.get(position).getPath())) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index > -1) {
                                selectedItemCount--;
                                selectedItems.remove(index);
                                isSelectAll = selectedItems.size() == feedItemList.size();
                            }
                        }
                    }
                    isItemSelect = false;

                    // Resyncs the counter to the list size after the increments and decrements
                    // above.
                    selectedItemCount = selectedItems.size();
                    selectedItemCountText.setText(selectedItemCount + "/" + feedItemList.size() + " Selected");

                    if (isSelectAll && !selectAllCheckbox.isChecked()) {
                        selectAllCheckbox.setChecked(isSelectAll);
                    } else if (!isSelectAll && selectAllCheckbox.isChecked()) {
                        // Set before unchecking the select-all box programmatically, so its
                        // handler keeps the selection of the rows still checked.
                        isItemSelect = true;
                        selectAllCheckbox.setChecked(isSelectAll);
                    }
                    // Stops the 1.5-second refresh while anything is selected, and posts it again
                    // once the selection is empty.
                    if (selectedItemCount > 0) {
                        handler.removeCallbacks(runnable);
                    } else {
                        handler.postDelayed(runnable, 1500);
                    }
                    updateDeleteIcon();
                }
            });
        }

        @NonNull
        @SuppressLint("InflateParams")
        @Override
        public MyRecyclerViewAdapter.CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.offline_download_item, null);
            return new CustomViewHolder(view);
        }

        /**
         * Holds one row's views and applies the Poppins regular font to the title and Poppins
         * italic to the marker tag.
         */
        class CustomViewHolder extends RecyclerView.ViewHolder {
            private View cardView;
            private ImageView posterImage;
            private TextView titleTextView;
            private TextView contentSize;
            private TextView contentDuration;
            private TextView markerTag;
            private TextView markerBadge;
            private ProgressBar markerSeek;
            private CheckBox item_checkbox;
            private TextView downloading_progress_text;

            CustomViewHolder(View view) {
                super(view);
                this.cardView = view.findViewById(R.id.poster_root);
                this.posterImage = view.findViewById(R.id.poster_image);
                this.titleTextView = view.findViewById(R.id.title);
                this.contentSize = view.findViewById(R.id.contentSize);
                this.contentDuration = view.findViewById(R.id.contentDuration);
                this.markerTag = view.findViewById(R.id.marker_tag);
                this.markerBadge = view.findViewById(R.id.marker_badge);
                this.markerSeek = view.findViewById(R.id.marker_seek);
                this.item_checkbox = view.findViewById(R.id.item_checkbox);
                this.downloading_progress_text = view.findViewById(R.id.downloading_progress_text);
                Typeface poppins_regular_font = ResourcesCompat.getFont(view.getContext(), R.font.poppins_regular);
                this.titleTextView.setTypeface(poppins_regular_font, Typeface.NORMAL);
                this.markerTag.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.poppins_italic));
                this.titleTextView.setTypeface(poppins_regular_font, Typeface.NORMAL);
            }
        }
    }

    /**
     * Background delete. The argument constructor deletes one item by path. The no-argument
     * constructor cancels and removes every entry in selectedItems. The callback removes rows from
     * contentItems and drives the progress dialog, and onPostExecute resets the selection and
     * reloads the list.
     */
    @SuppressLint("StaticFieldLeak")
    private class StartDeleteItem extends AsyncTask<String, Integer, String> {

        Uri uri;
        String title, codes;
        Activity activity;
        int positions;
        int remainingCount;

        /**
         * Single-item form. The path goes to the offline store, and the position is passed back
         * through the callback.
         */
        private StartDeleteItem(Uri targetPath, String title, String code, int position) {
            this.uri = targetPath;
            this.title = title;
            this.codes = code;
            this.positions = position;
            this.activity = getActivity();
        }

        /**
         * Batch form. positions keeps its default of 0, and uri, title and codes stay null.
         */
        private StartDeleteItem() {
            this.activity = getActivity();
        }

        @Override
        protected void onPreExecute() {
            mProgressStatus = 0;
            // Snapshot of the number of selected items, counted down by the callback to know when
            // the last one is done.
            remainingCount = selectedItemCount;
        }

        @Override
        protected String doInBackground(String... params) {
            // Aborts without deleting if the fragment has left its activity.
            if (getActivity() == null) {
                return null;
            }
            OTTApplication mOTTApplication = OTTApplication.getInstance();

            if (downloadTracker == null) {
                downloadTracker = mOTTApplication.getDownloadTracker();
            }
            // A non-empty selection takes the batch path. Otherwise, the single path in codes is
            // deleted.
            int size = selectedItems.size();
            if (size > 0) {
                for (int k = 0; k < size; k++) {
                    OfflineDownloadData downloadData = selectedItems.get(k);
                    // Cancels the item's download first. The store entry is removed only when the
                    // tracker's downloads collection is empty afterwards.
                    downloadTracker.onCancelDownload(downloadData);
                    if (downloadTracker.downloads.size() == 0) {
                        UiUtils.deleteIntoOfflineDB(mOTTApplication, downloadData.getPath(), positions, downloadData, offlineItemDeleteCallbacks);
                    }
                }
            } else {
                UiUtils.deleteIntoOfflineDB(mOTTApplication, codes, positions, null, offlineItemDeleteCallbacks);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (contentItems.size() <= 0) {
                deleteIcon.setVisibility(View.GONE);
                OfflineDownloadListFragment.this.showErrorLayout();
            }
            refreshOfflineListView();
            selectedItemCount = 0;
            selectedItems.clear();
            updateDeleteIcon();
            selectedItemCountText.setText(selectedItemCount + "/" + contentItems.size() + " Selected");
            // isItemSelect is false here, so this uncheck runs the select-all handler's clearing
            // branch.
            selectAllCheckbox.setChecked(false);
            if (activity != null) {
                ((MainActivity) activity).updateMyDownloads();
            }
            mProgressDialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Uses the shared mProgressStatus rather than the published values. Both carry the
            // same number except for the final publishProgress(100).
            mProgressDialog.setProgress(mProgressStatus);
        }

        /**
         * Receives each store deletion. Position -1 with a data object is treated as a batch item
         * and removed by object. Any other result removes the row at position. Progress and the
         * notification with id 2 are updated along the way.
         */
        OfflineItemDeleteCallbacks offlineItemDeleteCallbacks = new OfflineItemDeleteCallbacks() {

            @Override
            public void OfflineItemDeleted(String code, boolean isDeleted, int position, OfflineDownloadData offlineDownloadData) {
                if (isDeleted) {
                    if (position == -1 && offlineDownloadData != null) {
                        contentItems.remove(offlineDownloadData);
                        updateDataToController();
                        // Batch step: example with 4 selected items. remainingCount goes 4, 3, 2,
                        // 1 and progress rises by 25 each time. On the fourth callback,
                        // remainingCount - 1 is 0, so the else branch publishes 100.
                        int progressStatus = remainingCount - 1;
                        if (progressStatus > 0 && mProgressStatus < 100) {
                            try {
                                remainingCount--;
                                // Integer division, so 3 items give steps of 33, and the else
                                // branch supplies the final 100.
                                mProgressStatus += 100 / selectedItems.size();
                                publishProgress(mProgressStatus);
                                Thread.sleep(25);
                            } catch (Exception ex) {

                            }
                        } else {
                            try {
                                publishProgress(100);
                                Thread.sleep(25);

                                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                                if (notificationManager != null)
                                    notificationManager.cancel(2);
                            } catch (Exception ex) {

                            }
                        }
                    } else {
                        contentItems.remove(position);
                        updateDataToController();
                        // Single-item case: fills the bar in steps of 10 with a 25 ms pause, i.e.
                        // 10 updates over about 250 ms.
                        while (mProgressStatus < 100) {
                            try {
                                mProgressStatus += 10;
                                publishProgress(mProgressStatus);
                                Thread.sleep(25);
                            } catch (Exception ex) {

                            }
                        }
                        try {
                            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null)
                                notificationManager.cancel(2);
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        };


    }

    /**
     * Row callback. The action string "item" means open the detail screen. Any other value is
     * handled as a delete request in onActivityCreated.
     */
    public interface OnItemClickListener {
        void onItemClick(OfflineDownloadData item, int position, String action);
    }
}
