/*
 * Shows the app settings menu as a vertical list built from three parallel string-array resources:
 * titles, subtitles and screen-type keys. onCreateView fills the lists, sets up the toolbar and
 * hands the lists to an inner adapter. The adapter's view holders forward each row tap, with the
 * key at the tapped index, to itemClickListener. That listener maps the key to a ScreenType and
 * opens the matching screen, and only VIDEO_QUALITY leads anywhere. onResume and onDestroyView
 * switch the host MainActivity's toolbar colour in and back out.
 */
package com.evberen.ott.fragments.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UtilsBase;
import com.evberen.ottsdk.OttSDK;

import java.util.ArrayList;
import java.util.Arrays;

public class AppSettingsFragment extends BaseFragment {
    AppSettingsRecyclerViewAdapter appSettingsRecyclerViewAdapter;
    RecyclerView recyclerView;
    private Toolbar toolbar;
    private ScreenType screenType;
    private AppBarLayout appBarLayout;
    private TextView toolbarTitle;
    private ImageView toolbarLogo;
    /**
     * The title, subtitle and key lists are read by index together, so row n uses entry n of each.
     * The subtitle and key arrays need at least as many entries as menuList, or binding and clicks
     * run past their ends.
     */
    ArrayList<String> menuList = new ArrayList<>();
    ArrayList<String> nav_SubmenuList = new ArrayList<>();
    ArrayList<String> screentype_list = new ArrayList<>();
    private FragmentHost fragmentHost;

    public AppSettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentHost, or this cast throws ClassCastException on
        // attach. The reference is used in onResume to set the title.
        fragmentHost = (FragmentHost) context;
    }

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_settings_fragment, container, false);
        // These lists are fields that outlive the view. Clearing them first keeps titles and
        // subtitles from doubling when the view is recreated on the same fragment instance.
        menuList.clear();
        nav_SubmenuList.clear();
        menuList.addAll(Arrays.asList(getResources().getStringArray(R.array.app_settings_menu_items)));
        nav_SubmenuList.addAll(Arrays.asList(getResources().getStringArray(R.array.app_settings_nav_menu_items)));
        // This list must be filled before the adapter is built below, because the adapter copies
        // it into its key array when it is constructed.
        screentype_list.addAll(Arrays.asList(getResources().getStringArray(R.array.nav_app_settings_sub_menu_list)));
        recyclerView = view.findViewById(R.id.recyclerView);
        initBasicViews(view);
        toolbar = view.findViewById(R.id.toolBarLayout);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).updateToolBar(false, "", false, null);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarLogo = view.findViewById(R.id.toolbar_logo);
        if (appBarLayout != null)
            appBarLayout.setVisibility(View.VISIBLE);

        // handleToolbar uses toolbarTitle and toolbarLogo, so it can run only after both are
        // looked up above.
        handleToolbar(getActivity().getResources().getString(R.string.app_settings));

        appSettingsRecyclerViewAdapter = new AppSettingsRecyclerViewAdapter(menuList, nav_SubmenuList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(appSettingsRecyclerViewAdapter);
        appSettingsRecyclerViewAdapter.setItemClickListener(itemClickListener);
        return view;
    }

    /**
     * Receives taps forwarded by the view holders. The key is the entry of
     * nav_app_settings_sub_menu_list at the tapped row.
     */
    MainActivity.ItemClickListener itemClickListener = new MainActivity.ItemClickListener() {
        @Override
        public void onClick(View view, int position, Object key, int viewType) {
            Bundle data = new Bundle();
            if (getActivity() instanceof LoadScreenActivity) {
                if (((LoadScreenActivity) getActivity()).activePackagesResponse != null && ((LoadScreenActivity) getActivity()).activePackagesResponse.size() > 0) {
                    data.putParcelableArrayList("activePackagesResponse", (ArrayList) ((LoadScreenActivity) getActivity()).activePackagesResponse);
                }
            }
            // UtilsBase.getType turns the key string into a ScreenType. A null result, checked
            // below, skips navigation entirely.
            screenType = UtilsBase.getType((String) key);
            Preferences.instance(getActivity());
            OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (screenType != null) {
                // Only VIDEO_QUALITY is handled and any other type is ignored, so a new menu row
                // also needs its own case here.
                switch (screenType) {
                    case VIDEO_QUALITY:
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.VIDEO_QUALITY, null);
                        break;
                }
            }
        }
    };

    /**
     * Sets the title and makes the toolbar logo act as a back button. The null check drops taps
     * that arrive after the fragment has been detached from its activity.
     */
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
    public void onDestroyView() {
        super.onDestroyView();
        // Puts back the default toolbar background that onResume replaced.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment returns to the front, it resets the host title and gives
        // MainActivity's toolbar the off-focus button colour, which onDestroyView undoes.
        fragmentHost.setTitle(getResources().getString(R.string.app_settings));
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).toolbar.setBackgroundColor(getResources().getColor(R.color.button_offFocus_color));
    }

    class AppSettingsRecyclerViewAdapter extends RecyclerView.Adapter<AppSettingsRecyclerViewAdapter.AppSettingsViewHoler> {
        ArrayList<String> menuList;
        ArrayList<String> nav_submenuList;
        private MainActivity.ItemClickListener onItemClickListener;
        /**
         * This field is initialised when the adapter is constructed, so later changes to
         * screentype_list don't reach this array.
         */
        private String[] screenTypeArray = screentype_list.toArray(new String[0]);

        public AppSettingsRecyclerViewAdapter(ArrayList<String> menuList, ArrayList<String> nav_submenuList) {
            this.menuList = menuList;
            this.nav_submenuList = nav_submenuList;
        }

        @Override
        public int getItemCount() {
            // The row count comes from the titles alone.
            return menuList != null ? menuList.size() : 0;
        }

        public void setItemClickListener(MainActivity.ItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull AppSettingsViewHoler holder, int position) {
            holder.menutitle.setText(menuList.get(position));
            holder.menusubtitle.setText(nav_submenuList.get(position));
            // The subtitle text is set, but its view is always hidden, so rows show only their
            // titles.
            holder.menusubtitle.setVisibility(View.GONE);
        }

        @NonNull
        @Override
        public AppSettingsViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_settings_items, parent, false);
            // The listener and key array are captured when each holder is created. So
            // setItemClickListener must run before the list first lays out, or holders keep a null
            // listener.
            return new AppSettingsViewHoler(view, onItemClickListener, screenTypeArray, viewType);
        }

        public class AppSettingsViewHoler extends RecyclerView.ViewHolder {
            TextView menutitle, menusubtitle;
            private ScreenType screenType;
            View dividerView;

            public AppSettingsViewHoler(@NonNull View itemView, MainActivity.ItemClickListener onItemClickListener, String[] nav_menus, int viewType) {
                super(itemView);
                menutitle = itemView.findViewById(R.id.menu_title);
                menusubtitle = itemView.findViewById(R.id.menu_subtitle);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row has
                        // no position, and such taps are dropped. The key passed on is the
                        // key-array entry at the row's index.
                        if (getAdapterPosition() > -1 && nav_submenuList.size() > 0)
                            onItemClickListener.onClick(v, getAdapterPosition(), nav_menus[getAdapterPosition()], viewType);
                    }
                });
            }
        }
    }
}
