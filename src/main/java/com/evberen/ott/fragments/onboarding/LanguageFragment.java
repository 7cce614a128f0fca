/*
 * Lets the user choose content languages, display languages or both from a list in a RecyclerView,
 * and saves the choice through the OttSDK user manager. onAttach reads the launch flags.
 * onCreateView builds the two candidate lists, marks the current selection and picks an adapter
 * according to the ClientConfiguration flags, and the radio group later swaps the adapter between
 * the two lists. The save button reads the selected codes from the current adapter as one
 * comma-separated string and sends them either as content preferences or as a display preference.
 * Both save paths, and cancel after signup, end by refreshing user or configuration data and then
 * restarting MainActivity as a fresh task.
 */
package com.evberen.ott.fragments.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.adapters.ListRecyclerViewAdapter;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.ItemClickListener;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the item click listener of every adapter it creates, so taps on list items
 * come back to onClick(int, Object).
 */
public class LanguageFragment extends Fragment implements ItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Replaced each time the radio group switches lists, so getSavedLanguages and
     * clearAllLanguages always act on whichever adapter is current.
     */
    private ListRecyclerViewAdapter mlistAdapter;
    private TextView headerTitle, subTitle, selectAll;
    private AppCompatButton saveButton, clearButton, cancelButton;
    /**
     * Captured in onAttach and used as the context for the toasts in the click handler and in the
     * content-update failure callback.
     */
    private Activity mactivity;
    private Resources resources;
    /**
     * The host context is cast to FragmentCallback in onAttach, so a host activity that does not
     * implement it makes attaching throw a ClassCastException.
     */
    private FragmentCallback fragmentCallback;
    /**
     * Starts empty and is replaced in onCreateView by the SDK's content language list when the SDK
     * returns one; the selection flags are then set on the ContentLanguage objects the SDK
     * returned.
     */
    private List<ContentLanguage> languageList = new ArrayList<>();
    private OttSDK ottSDK;
    private RelativeLayout lang_RelativeLayout;
    private ArrayList<ContentLanguage> languagesArrayList;
    private Preferences preferences;
    private RadioGroup radioGroupforContent;
    private RadioButton radioButtonforContent, radioButtonforDisplay;
    /**
     * ContentLanguage copies of dis_languages, rebuilt in onCreateView, so display languages can
     * be shown by the same adapter type as content languages.
     */
    private List<ContentLanguage> display_languageslist = new ArrayList<>();


    private String selectedLang;
    /**
     * Read from the arguments in onAttach; fromSignup decides what cancel does and is forwarded to
     * MainActivity as an intent extra.
     */
    private boolean fromSignup, fromIntro;
    private ProgressBar mProgressBar;
    /**
     * Shared by the save, clear and cancel buttons and, when the host is MainActivity, by the
     * toolbar's select-all view.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancelButton:
                    // After signup, cancel does not pop back; it refreshes the user info and then
                    // opens MainActivity as a new task.
                    if (fromSignup) {
                        callUserInfoAPI();
                    } else {
                        getActivity().onBackPressed();
                    }
                    break;
                case R.id.clearButton:
                    clearAllLanguages();
                    break;
                case R.id.saveButton:
                    // Holds the selected codes joined by commas, or "" when nothing is selected,
                    // in which case nothing is sent and a toast asks for at least one language.
                    String savedLanguages = getSavedLanguages();
                    final String prevDisplayLanguage;
                    if (savedLanguages.isEmpty()) {
                        Toast.makeText(mactivity, R.string.select_one_lang, Toast.LENGTH_LONG).show();
                    } else {
                        // When multiple display languages are supported, the checked radio button
                        // decides whether the selection is saved as content languages or as the
                        // display language.
                        if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                            if (radioButtonforContent.isChecked()) {

                                AnalyticsUtils.getInstance().trackEventForCleverTap("profile_language",
                                        AnalyticsManager.getInstance().generateProfileNameWithLanguageMap(savedLanguages));

                                requestUpdateLanguages(savedLanguages);
                            } else if (radioButtonforDisplay.isChecked() || !ClientConfiguration.IS_SUPPORT_CONTENT_LANGUAGE) {
                                prevDisplayLanguage = preferences.getDisplayLanguage();
                                CustomLog.d("Language fragment", "display_language>> " + prevDisplayLanguage);
                                // Saving the display language that is already stored is refused
                                // with a toast, so no request and no restart happen; the
                                // comparison ignores case, so "eng" and "ENG" count as the same
                                // code.
                                if (!savedLanguages.equalsIgnoreCase(prevDisplayLanguage)){
                                    updatePreferencesforDisplayLanguage(savedLanguages);
                                }else {
                                    Toast.makeText(mactivity, mactivity.getResources().getString(R.string.select_anotherlanguage), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                        // Without multiple display language support, every non-empty selection is
                        // saved as content languages.
                        AnalyticsUtils.getInstance().trackEventForCleverTap("profile_language",
                                AnalyticsManager.getInstance().generateProfileNameWithLanguageMap(savedLanguages));
                        requestUpdateLanguages(savedLanguages);

                        }
                    }
                    break;
            }
        }
    };

    /**
     * Fixed source of the display-language choices; onCreateView clears it before refilling so a
     * recreated view does not duplicate entries.
     */
    List<DisplayLanguages> dis_languages = new ArrayList<>();

    /**
     * Adds the two built-in display languages, English and French, both unselected, with the codes
     * ENG and FRE that updatePreferencesforDisplayLanguage switches on.
     */
    private void UpdateManualDisplaylanguages() {
        dis_languages.add(new DisplayLanguages("English", "English", false, "ENG"));
        dis_languages.add(new DisplayLanguages("French", "Français", false, "FRE"));
    }

    /**
     * Shows progress and makes the whole window ignore touches while the request runs; both
     * outcomes go on to processLaunchActivity, and the touch block is lifted only in
     * launchMainActivity, so the request's result is not inspected here.
     */
    private void callUserInfoAPI() {
        mProgressBar.setVisibility(View.VISIBLE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ottSDK.getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // The fragment may be detached by the time the callback arrives; getActivity()
                // then returns null and navigation is skipped.
                if (getActivity() == null) return;

                processLaunchActivity();
            }

            @Override
            public void onFailure(Error error) {
                if (getActivity() == null) return;

                processLaunchActivity();
            }
        });
    }

    /**
     * Converts each DisplayLanguages entry into a ContentLanguage; it appends, so
     * display_languageslist has to be cleared first, as onCreateView does.
     */
    private void fetchDisplayLanguageList() {
        for (DisplayLanguages language: dis_languages){
            final ContentLanguage contentLang = new ContentLanguage();
            contentLang.setDisplaytText(language.getDisplaytext());
            contentLang.setName(language.getName());
            contentLang.setIsSelected(language.getisSelected());
            contentLang.setCode(language.getCode());
            display_languageslist.add(contentLang);
        }
    }


    /**
     * Lifts the touch block set before the network call, then starts MainActivity with NEW_TASK
     * and CLEAR_TASK so the existing back stack, this screen included, is discarded.
     */
    private void launchMainActivity() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("fromSignup", fromSignup);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The hosting activity is finished too, so returning from MainActivity cannot land back on
        // this screen.
        getActivity().finish();
    }

    /**
     * Stores the screen type and both flags in the arguments bundle, which onAttach reads back;
     * with the bare constructor there are no arguments and both flags stay false.
     */
    public static LanguageFragment newInstance(ScreenType screenType, boolean fromSignup, boolean fromIntro) {
        LanguageFragment fragment = new LanguageFragment();
        Bundle args = new Bundle();
        args.putSerializable(NavigationConstants.SCREEN_TYPE, screenType);
        args.putBoolean(NavigationConstants.FROM_SIGNUP, fromSignup);
        args.putBoolean(NavigationConstants.FROM_INTRO, fromIntro);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Shared end point of cancel, the save paths and the configuration callbacks: marks fromIntro
     * true and then launches MainActivity.
     */
    private void processLaunchActivity() {
        {
            fromIntro = true;
            launchMainActivity();
        }
    }

    /**
     * Sends the full comma list to the server and, once the callback runs, stores only the first
     * code as the single preferred language; for example "ENG,FRE" gives "ENG" as preferred and
     * "ENG,FRE" as the multi-language preference.
     */
    private void requestUpdateLanguages(final String languages) {
        if (languages == null) return;

        // The analytics event is sent before the request, so it is recorded whether or not the
        // server accepts the change.
        trackEvent(languages);
        mProgressBar.setVisibility(View.VISIBLE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String lang = languages;
        CustomLog.e("Lang", "set pref lang langfra3");

        // A value without a comma is kept whole as the preferred language; split never returns
        // null, so the first element always exists here.
        if (lang.contains(",")) {
            String[] split = lang.split(",");
            if (split != null && split.length > 0) {
                lang = split[0];
            }
        }
        final String selectedLanguage = lang;
        // The request goes out only when the SDK and its user manager exist.
        if (ottSDK != null && ottSDK.getUserManager() != null)
            ottSDK.getUserManager().updateUserPreferences(languages, new UserManager.UserCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (getActivity() == null) return;
                    CustomLog.e("Lang", "set pref lang langfra");

                    // Local SDK preferences are written only after the server accepts the change;
                    // the user info is then refreshed, which leads on to MainActivity.
                    ottSDK.getPreferenceManager().setPreferedLanguages(selectedLanguage);
                    ottSDK.getPreferenceManager().setPreferedMultiLanguages(languages);
                    callUserInfoAPI();
                }

                @Override
                public void onFailure(Error error) {

                    if (getActivity() == null) return;
                    // On failure the touch block and progress are cleared so the user can try
                    // again, the chosen languages are still written to the local SDK preferences,
                    // and the server's message is shown.
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    CustomLog.e("Lang", "set pref lang langfra2");
                    ottSDK.getPreferenceManager().setPreferedLanguages(selectedLanguage);
                    ottSDK.getPreferenceManager().setPreferedMultiLanguages(languages);
                    mProgressBar.setVisibility(View.GONE);
                    if (getActivity() == null) return;

                    Toast.makeText(mactivity, error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

    }

    /**
     * Public hook for the host's back handling: instead of popping back, it refreshes the user
     * info and moves to MainActivity.
     */
    public void onBackPressed() {
        callUserInfoAPI();
    }

    private void selectAllLanguages() {
        mlistAdapter.selectAllLanguages();
    }

    /**
     * Sends the language analytics event with the comma list as its attribute; a
     * NullPointerException thrown inside is caught and dropped so that analytics cannot stop the
     * save.
     */
    private void trackEvent(final String languages) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put(AnalyticsV2.ATTRIBUTE_LANGUAGE, languages);
            AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_LANGUAGE, param);
        } catch (NullPointerException exception) {
        }
    }

    /**
     * Resets every display flag, then selects the entry whose code matches the app's current
     * display language, ignoring case. If nothing matches, including the case where OTTApplication
     * is absent and the code is "", every entry is selected. For example a stored "FRE" selects
     * only French, while "POT" matches neither built-in entry and so selects both.
     */
    private void updateDisplayLanguageSelectStatus() {
        if (display_languageslist != null) {
            for (int i = 0; i < display_languageslist.size(); i++) {
                display_languageslist.get(i).setIsSelected(false);
            }
            String display_language;
            if (OTTApplication.getInstance() != null) {
                display_language = OTTApplication.getInstance().getUserDisplayLanguage();
            } else {
                display_language = "";
            }

            boolean isSelectionAvailable = false;
            for (int i = 0; i < display_languageslist.size(); i++) {
                final ContentLanguage lang = display_languageslist.get(i);
                if (lang.getCode().equalsIgnoreCase(display_language)) {
                    lang.setIsSelected(true);

                    isSelectionAvailable = true;
                }
            }
            CustomLog.d("LanguageFragment ", "display_language " + display_language);
            if (!isSelectionAvailable) {
                for (int k = 0; k < display_languageslist.size(); k++) {
                    display_languageslist.get(k).setIsSelected(true);
                }
            }
        }

    }


    /**
     * Marks the content languages found in the user's stored language string. A logged-in user
     * supplies the languages of the active profile when profiles are supported, or else the user's
     * own languages; with no logged-in user the SDK's multi-language preference is used, falling
     * back to the single preferred language. Unlike the display version, the flags are not reset
     * first. For example "ENG,FRE" marks both codes, and a value with no match, or an empty one,
     * marks every language.
     */
    private void updateLanguageSelectStatus() {
        if (languageList != null) {


            String userLanguages = "";
            if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                if (Constants.IS_USER_PROFILES_SUPPORTED) {
                    final User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                    if (user.getProfileParentalDetails() != null && user.getProfileId() != null) {
                        final int id = user.getProfileId();
                        for (User.ProfileParentalDetails parentalDetails : user.getProfileParentalDetails()) {
                            // If several parental-detail entries share the profile id, the last
                            // one's languages are used.
                            if (parentalDetails.getProfileId() == id) {
                                userLanguages = parentalDetails.getLangs();
                            }
                        }
                    }
                } else {
                    userLanguages = OttSDK.getInstance().getPreferenceManager().getLoggedUser().getLanguages();
                }

            } else {
                userLanguages = OttSDK.getInstance().getPreferenceManager().getPreferedMultiLanguages();
                if (userLanguages == null || userLanguages.trim().length() == 0)
                    userLanguages = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();
            }
            // Stays null for a single code without a comma; the loop below then compares each
            // language against the whole string.
            String[] languageCodeList = null;

            if (userLanguages != null && userLanguages.length() > 0) {
                if (userLanguages.contains(",")) {
                    languageCodeList = userLanguages.split(",");
                }
            }
            boolean isSelectionAvailable = false;
            for (int i = 0; i < languageList.size(); i++) {
                final ContentLanguage lang = languageList.get(i);
                if (languageCodeList != null) {
                    for (int j = 0; j < languageCodeList.length; j++) {
                        if (lang.getCode().equalsIgnoreCase(languageCodeList[j])) {
                            lang.setIsSelected(true);
                            isSelectionAvailable = true;
                        }
                    }
                } else {
                    if (lang.getCode().equalsIgnoreCase(userLanguages)) {
                        lang.setIsSelected(true);
                        isSelectionAvailable = true;
                    }
                }
            }
            // With no match, everything is selected, so the list never opens with nothing ticked.
            if (!isSelectionAvailable) {
                for (int k = 0; k < languageList.size(); k++) {
                    languageList.get(k).setIsSelected(true);
                }
            }
        }
    }

    /*
    * This method helps to clear all the selected languages.
    * */
    void clearAllLanguages() {
        // Delegates to the current adapter; after clearing, getSavedLanguages returns "" and a
        // save only shows the select-one toast.
        CustomLog.e("clear All languages", "+++++++");
        mlistAdapter.getClearLanguages();
    }

    /*Check the preselected languages and the display item as selected*/
    public boolean getCheckStatus(ContentLanguage languageCodeList) {
        // Checks only the SDK's stored preferences, not the logged-in user's profile, and returns
        // true when the item's code is one of the stored codes, ignoring case; for example stored
        // "ENG,FRE" matches an item with code "eng", and an empty or null stored value returns
        // false.
        String userLanguages = OttSDK.getInstance().getPreferenceManager().getPreferedMultiLanguages();
        if (userLanguages == null || userLanguages.trim().length() == 0)
            userLanguages = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();

        String[] langCodes = null;

        if (userLanguages != null && userLanguages.length() > 0) {
            if (userLanguages.contains(",")) {
                langCodes = userLanguages.split(",");
            }
            if (langCodes != null) {
                for (int j = 0; j < langCodes.length; j++) {
                    if (languageCodeList.getCode().equalsIgnoreCase(langCodes[j])) {
                        return true;
                    }
                }
            } else {
                if (languageCodeList.getCode().equalsIgnoreCase(userLanguages)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;

    }


    /**
     * Refreshes the configuration for the tenant build type after a display language change;
     * success and failure both move on to MainActivity unless the activity is gone or finishing.
     */
    public void getConfigarationdata() {
        TenantBuildType buildType = UiUtils.getTenantBuildType(OTTApplication.context);
        OttSDK.getInstance().getApplicationManager().getConfigurationData(buildType, new AppManager.AppManagerCallback<JSONObject>() {
            @Override
            public void onSuccess(@androidx.annotation.Nullable JSONObject result) {
                if (getActivity() != null && !getActivity().isFinishing())
                    processLaunchActivity();
            }

            @Override
            public void onFailure(Error error) {
                if (getActivity() != null && !getActivity().isFinishing())
                    processLaunchActivity();
            }
        });
    }

    /**
     * Joins the codes of the selected items from the adapter's language view holder in list order
     * and removes the trailing comma; for example ENG and FRE selected gives "ENG,FRE". Returns ""
     * when the holder or its list is null or nothing is selected.
     */
    public String getSavedLanguages() {
        String savedLanguges = "";
        if (mlistAdapter.getLanguageViewHolder() != null) {
            ArrayList<ContentLanguage> languagesArrayList;
            languagesArrayList = new ArrayList<>();
            if (mlistAdapter.getLanguageViewHolder().getLanguagesList() != null) {
                languagesArrayList.addAll(mlistAdapter.getLanguageViewHolder().getLanguagesList());
                for (int i = 0; i < languagesArrayList.size(); i++) {
                    if (languagesArrayList.get(i).getIsSelected()) {
                        savedLanguges = savedLanguges + languagesArrayList.get(i).getCode() + ",";
                    }
                }
            }
            if(savedLanguges != null && savedLanguges.endsWith(",")){
                savedLanguges = savedLanguges.substring(0,savedLanguges.length() - 1);
            }
        }
        CustomLog.e("savedLanguges : ", "+++++++++++" + savedLanguges);
        return savedLanguges;
    }


    @Override
    public void onClick(int position, Object object) {
        // Redraws the list so the tapped item's new state shows; the selection itself is read
        // later from the adapter by getSavedLanguages, and selectedLang only keeps the tapped
        // item's name.
        mlistAdapter.notifyDataSetChanged();
        ContentLanguage languageModel = (ContentLanguage) object;
        selectedLang = languageModel.getName();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because the click handler and the callbacks use it for toasts.
        mactivity = getActivity();
        ottSDK = OttSDK.getInstance();
        resources = context.getResources();
        fragmentCallback = (FragmentCallback) context;
        // Without arguments both flags keep their default of false.
        if (getArguments() != null) {
            final ScreenType screenType = (ScreenType) getArguments().getSerializable(NavigationConstants.SCREEN_TYPE);
            if (getArguments().getBoolean(NavigationConstants.FROM_SIGNUP))
                fromSignup = true;
            else
                fromSignup = false;

            if (getArguments().getBoolean(NavigationConstants.FROM_INTRO))
                fromIntro = true;
            else
                fromIntro = false;
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.lang_fragment, null);
        lang_RelativeLayout = view.findViewById(R.id.lang_RelativeLayout);
        headerTitle = view.findViewById(R.id.headerTitle);
        subTitle = view.findViewById(R.id.subTitleTV);
        saveButton = view.findViewById(R.id.saveButton);
        clearButton = view.findViewById(R.id.clearButton);
        cancelButton = view.findViewById(R.id.cancelButton);
        preferences = Preferences.instance(getContext());


        recyclerView = view.findViewById(R.id.VIEW_LANGUAGES);
        mProgressBar = view.findViewById(R.id.progressBar);
        // selectAll is looked up only in MainActivity's toolbar and is hidden there; with other
        // hosts it stays null, hence the null check before attaching the listener.
        if (getActivity() instanceof MainActivity) {
            selectAll = getActivity().findViewById(R.id.toolbar_selectall);
            selectAll.setVisibility(View.GONE);
        }

        recyclerView.setHasFixedSize(true);
        // Two columns is the default for content languages; the display-only branch and the radio
        // listener switch to one column for display languages.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The SDK list replaces the empty default only when every link in the chain is present;
        // otherwise the content list stays empty.
        if (OttSDK.getInstance() != null) {
            if (OttSDK.getInstance().getApplicationManager() != null) {
                if (OttSDK.getInstance().getApplicationManager().getContentLanguages() != null) {
                    languageList = OttSDK.getInstance().getApplicationManager().getContentLanguages();
                }
            }
        }
        dis_languages.clear();
        display_languageslist.clear();
        UpdateManualDisplaylanguages();
        fetchDisplayLanguageList();
        radioGroupforContent = (RadioGroup) view.findViewById(R.id.radiogroup_for_content);
        radioButtonforDisplay = (RadioButton) view.findViewById(R.id.radiobuttonforDisplay);
        radioButtonforContent = (RadioButton) view.findViewById(R.id.radiobuttonforContent);


        // Three layouts result: with both flag support and content support, the radio group is
        // shown with the content button checked and content languages in two columns; with display
        // support only, the display list appears alone in one column; without multiple display
        // support, the radio group is hidden and the content list uses the shorter adapter
        // constructor.
        if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
            if (ClientConfiguration.IS_SUPPORT_CONTENT_LANGUAGE) {
                radioGroupforContent.setVisibility(View.VISIBLE);
                if (radioGroupforContent != null) {
                    radioButtonforContent.setChecked(true);
                    mlistAdapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.VIEW_LANGUAGES, languageList, true,subTitle);
                    recyclerView.setAdapter(mlistAdapter);
                    mlistAdapter.setItemClickListener(this);
                }
            } else {
                updateDisplayLanguageSelectStatus();
                recyclerView.setHasFixedSize(true);
                GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(gridlayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                mlistAdapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.VIEW_LANGUAGES, display_languageslist, false,subTitle);
                recyclerView.setAdapter(mlistAdapter);
                mlistAdapter.setItemClickListener(this);
            }
        } else {
            radioGroupforContent.setVisibility(View.GONE);
            mlistAdapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.VIEW_LANGUAGES, languageList);
            recyclerView.setAdapter(mlistAdapter);
            mlistAdapter.setItemClickListener(this);
        }
        // Runs for every branch, including the display-only one, and sets selection flags on
        // languageList.
        updateLanguageSelectStatus();

        // Each switch first recomputes the selection of the chosen list from stored preferences,
        // then rebuilds the adapter with the matching column count and registers this fragment as
        // its listener again.
        radioGroupforContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedid) {
                if (checkedid == R.id.radiobuttonforContent) {

                    updateLanguageSelectStatus();
                    recyclerView.setHasFixedSize(true);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    mlistAdapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.VIEW_LANGUAGES, languageList, true,subTitle);
                    recyclerView.setAdapter(mlistAdapter);
                    mlistAdapter.setItemClickListener(LanguageFragment.this);
                } else {
                    updateDisplayLanguageSelectStatus();
                    recyclerView.setHasFixedSize(true);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    mlistAdapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.VIEW_LANGUAGES, display_languageslist, false,subTitle);
                    recyclerView.setAdapter(mlistAdapter);
                    mlistAdapter.setItemClickListener(LanguageFragment.this);
                }
            }
        });

        // The select-all view is wired to the same handler only when it was found in
        // MainActivity's toolbar.
        saveButton.setOnClickListener(onclick);
        clearButton.setOnClickListener(onclick);
        cancelButton.setOnClickListener(onclick);
        if (selectAll != null)
            selectAll.setOnClickListener(onclick);
        return view;
    }


    @Override
    public void onClickAction(int position, Object object) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title on every resume through the host's FragmentCallback, using the resources
        // captured in onAttach.
        fragmentCallback.setTitle(resources.getString(R.string.update_languages));

        // Inside LoadScreenActivity the host is asked to adjust its toolbar visibility for this
        // screen.
        if (getActivity() != null && getActivity() instanceof LoadScreenActivity) {
            LoadScreenActivity loadScreen = (LoadScreenActivity) getActivity();
            loadScreen.setToolbarVisibility();
        }

    }

    @Override
    public void onStop() {
        // Shows the host's support action bar again when this screen stops, if the host has one.
        if (((AppCompatActivity) getActivity()) != null && ((AppCompatActivity) getActivity()).
                getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        super.onStop();

    }


    /**
     * Sends the chosen code as the user's display preference while the progress bar shows; this
     * path does not block touches. On success the app and SDK locales switch by code: FRE to
     * French, ENG to English, POT to Portuguese, and any other value, such as "ENG,FRE" from a
     * multi-selection, to English. The code is then stored locally, and the configuration refresh
     * leads on to MainActivity. On failure progress is hidden and the server's message is shown.
     */
    public void updatePreferencesforDisplayLanguage(final String langPref) {
        mProgressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(langPref, new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Callbacks are ignored once the activity is gone, destroyed or finishing, since
                // the locale calls and the toast need a live activity.
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    switch (langPref) {
                        case "FRE":
                            OTTApplication.setLocaleFrench(getActivity());
                            OttSDK.setLocaleFrench(getActivity());
                            break;
                        case "ENG":
                            OTTApplication.setLocaleEnglish(getActivity());
                            OttSDK.setLocaleEnglish(getActivity());
                            break;
                        case "POT":
                            OTTApplication.setLocalePortuguese(getActivity());
                            OttSDK.setLocalePortuguese(getActivity());
                            break;
                        default:
                            OTTApplication.setLocaleEnglish(getActivity());
                            OttSDK.setLocaleEnglish(getActivity());
                            break;
                    }

                    // The code is stored both in the SDK preferences and in the app's Preferences;
                    // the save handler compares against the app copy, so this write is what makes
                    // a repeat save of the same code be refused.
                    if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
                        OttSDK.getInstance().getPreferenceManager().setDisplayLanguage(langPref);
                        preferences.setDisplayLanguage(langPref);

                    }
                    getConfigarationdata();
                }
            }


            @Override
            public void onFailure(Error error) {
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Holds one built-in display-language choice: its name, the text to show, its starting
     * selected flag and its code; it is an inner class, so each instance keeps a reference to the
     * fragment.
     */
    public class DisplayLanguages {
        private String name;
        private String displaytext;
        private boolean isSelsected;
        private String code;

        DisplayLanguages(String name, String displaytext, boolean isSelsected, String code) {
            this.name = name;
            this.displaytext = displaytext;
            this.isSelsected = isSelsected;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getDisplaytext() {
            return displaytext;
        }

        public String getName() {
            return name;
        }

        public boolean getisSelected() {
            return isSelsected;
        }
    }

}
