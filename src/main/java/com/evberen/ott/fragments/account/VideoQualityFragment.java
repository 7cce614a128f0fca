/*
 * Lets the user pick a video quality from a list of VideoQualitySetting entries and stores the
 * chosen code in Preferences. onAttach reads the saved code. onCreateView loads the list, either
 * from a JSON string in the display-language configuration or from the SDK preference manager, and
 * picks the row whose code matches. The inner adapter shares selectedPosition, videoQuality and
 * itemClicked with the fragment: binding the selected row writes its code back to Preferences, and
 * row taps and radio-button changes both move selectedPosition and trigger rebinds. onResume and
 * onDestroyView swap MainActivity's toolbar colour.
 */
package com.evberen.ott.fragments.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.VideoQualitySetting;
import com.evberen.ottsdk.rest.DataHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoQualityFragment extends BaseFragment {
    private User mUser;
    private Preferences preferences;
    private Button okButton;
    /**
     * Index of the checked row. onCreateView sets it to at least 0 before the adapter is attached.
     */
    private int selectedPosition = -1;
    private RecyclerView recyclerView;
    private VideoQualityRecyclerViewAdapter mVideoQualityRecyclerViewAdapter;
    private List<VideoQualitySetting> videoQualityList;
    /**
     * Replaced by the saved code in onAttach, then by the code of whichever selected row is bound.
     */
    private String videoQuality = "";
    /**
     * True for 100 ms after a row tap. While it is set, radio-button check changes are ignored.
     */
    private boolean itemClicked = false;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private TextView toolbarTitle;
    private ImageView toolbarLogo;
    private FragmentHost fragmentHost;

    public VideoQualityFragment() {
    }

    public void handleToolbar(String title) {
        toolbarTitle.setText(title);
        toolbarLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentHost, or this cast throws ClassCastException.
        fragmentHost = (FragmentHost) context;
        preferences = Preferences.instance(context);
        // Read here, before onCreateView runs, so the saved code is ready when the initial row is
        // chosen.
        videoQuality = preferences.getVideoQuality();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_quality, container, false);
        initBasicViews(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.video_quality_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        toolbar = view.findViewById(R.id.toolBarLayout);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        if(getActivity() instanceof MainActivity)
        ((MainActivity) getActivity()).updateToolBar(false, "", false, null);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarLogo = view.findViewById(R.id.toolbar_logo);
        appBarLayout.setVisibility(View.VISIBLE);
        handleToolbar(getActivity().getResources().getString(R.string.video_quality));

        mVideoQualityRecyclerViewAdapter = new VideoQualityRecyclerViewAdapter();
        Configs userdisplayLanguageMethod = OTTApplication.getUserdisplayLanguageMethod();
        // The JSON source is used only when ClientConfiguration enables multiple display
        // languages, a language list exists and the current language configuration carries video
        // quality settings. If any of these is missing, the SDK's list is used instead.
        if(ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && userdisplayLanguageMethod != null && userdisplayLanguageMethod.getVideoQualitySettings() != null){
            String videoQualitySettings = userdisplayLanguageMethod.getVideoQualitySettings();
            JSONArray jsonArray= null;
            try {
                jsonArray = new JSONArray(videoQualitySettings);
                videoQualityList = DataHelper.getInstance(getActivity()).getDataFromArray(jsonArray, VideoQualitySetting.class);
            } catch (JSONException e) {
                // On malformed JSON the stack trace is printed and videoQualityList keeps its
                // earlier value, which is null on first creation, so the list shows no rows.
                e.printStackTrace();
            }
        }else {
            videoQualityList = OttSDK.getInstance().getPreferenceManager().getVideoQualitySettings();

        }
        OttSDK.getInstance().getApplicationManager().getAppConfigurations();

        // Codes are matched ignoring case. Example: saved code "hd" with codes ["auto", "hd"] sets
        // 0 at i = 0, then 1 at i = 1, and stops. With no match the loop leaves 0, and an empty
        // list or blank saved code also gives 0.
        if (videoQualityList != null && videoQualityList.size() > 0 && videoQuality.trim().length() > 0 && videoQualityList != null && videoQualityList.size() > 0) {
            for (int i = 0; i < videoQualityList.size(); i++) {
                if (videoQuality.equalsIgnoreCase(videoQualityList.get(i).getCode())) {
                    selectedPosition = i;
                    break;
                }
                else{
                    selectedPosition=0;
                }
            }
        }
        else
        {
            selectedPosition=0;
        }
        // The adapter reads selectedPosition and videoQualityList straight from the fragment, so
        // both are settled before it is attached.
        recyclerView.setAdapter(mVideoQualityRecyclerViewAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Restores the default toolbar colour that onResume replaced. The cast here and in
        // onResume requires the host to be a MainActivity.
        super.onDestroyView();
        ((MainActivity) getActivity()).toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and toolbar colour are reapplied every time the fragment resumes.
        fragmentHost.setTitle(getResources().getString(R.string.video_quality));
        ((MainActivity) getActivity()).toolbar.setBackgroundColor(getResources().getColor(R.color.button_offFocus_color));
    }

    private class VideoQualityRecyclerViewAdapter extends RecyclerView.Adapter<VideoQualityRecyclerViewAdapter.VideoQualityViewHolder> {
        @NonNull

        @Override
        public VideoQualityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_quality_item, parent, false);
            // Rows are made non-focusable, so the row view itself never takes focus.
            view.setFocusableInTouchMode(false);
            view.setFocusable(false);
            return new VideoQualityViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final VideoQualityViewHolder holder, final int position) {
            holder.title.setText(videoQualityList.get(position).getDisplayTitle());
            String displaySubTitle = videoQualityList.get(position).getDisplaySubTitle();
            if (displaySubTitle != null && displaySubTitle.trim().length() > 0) {
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.subTitle.setText(displaySubTitle);
            }else{
                holder.subTitle.setVisibility(View.GONE);
            }
            // Binding the selected row is what saves the choice: its code goes into videoQuality
            // and Preferences. Even the default row 0 is saved as soon as it is shown.
            if (selectedPosition == holder.getBindingAdapterPosition()) {
                videoQuality = videoQualityList.get(selectedPosition).getCode();
                preferences.setVideoQuality(videoQuality);
                // setChecked is skipped when the button is already checked, so no check-change
                // callback fires for an unchanged row.
                if (!holder.radio_btn.isChecked())
                    holder.radio_btn.setChecked(true);
            } else {
                holder.radio_btn.setChecked(false);
            }

            // The new listener is attached after the checked state is set, so this bind's own
            // setChecked calls don't reach it. A listener left on a recycled holder from an
            // earlier bind can still see them, and itemClicked covers that case after a row tap.
            holder.radio_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    CustomLog.e("onCheckedChanged : "+position, " "+b);
                    CustomLog.e("onCheckedChanged bindadapterpos : "+holder.getBindingAdapterPosition(), " "+b);

                    // Only a new check outside a tap's 100 ms window moves the selection, and then
                    // both the old and new rows are rebound. Binding the new row saves its code.
                    // Example: selection 0, radio of row 2 checked gives oldPosition 0 and
                    // selectedPosition 2, then rows 0 and 2 rebind.
                    if (!itemClicked && b) {
                        int oldPosition = selectedPosition;
                        selectedPosition =holder.getBindingAdapterPosition();
                        notifyItemChanged(oldPosition);
                        notifyItemChanged(selectedPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list, as after failed JSON parsing, shows no rows.
            return videoQualityList != null ? videoQualityList.size() : 0;
        }

        class VideoQualityViewHolder extends RecyclerView.ViewHolder {
            private TextView title,subTitle;
            private CheckBox radioImg;
            private RadioButton radio_btn;

            public VideoQualityViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                subTitle = itemView.findViewById(R.id.subTitle);
                radioImg = itemView.findViewById(R.id.radio_image);
                radio_btn = itemView.findViewById(R.id.radio_btn);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignore checked-change callbacks while the list rebinds after this click
                        itemClicked = true;
                        // getAdapterPosition can be -1 while the row is being removed. In that
                        // case no row matches selectedPosition on the rebind below.
                        selectedPosition = getAdapterPosition();


                        // Rebinds every row, so only the tapped row ends up checked and its code
                        // is saved during its bind.
                        notifyDataSetChanged();

                        // The no-argument Handler uses the looper of the thread running this
                        // click, which is the main thread. It clears itemClicked 100 ms later,
                        // giving the rebind time to run first.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemClicked = false;
                            }
                        }, 100);
                    }
                });
            }
        }
    }

}
