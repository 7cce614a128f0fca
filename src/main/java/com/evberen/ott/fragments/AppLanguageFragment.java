/*
 * Shows the app's display languages as a two-column grid of selectable cards, with the user's
 * current language preselected. On Continue it saves the chosen language code to the server, the
 * SDK and local preferences, then fetches configuration data and relaunches MainActivity. The
 * visible labels (mItems) and the language codes (mSubItems) come from two string arrays that are
 * matched by index. mSelectedItem is the index shared by the grid adapter and the Continue
 * handler. Tapping a card moves mSelectedItem, rebinds every row and relabels the title and button
 * for that language.
 */
package com.evberen.ott.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.SplashScreenActivity;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.GridSpacingItemDecoration;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AppLanguageFragment extends Fragment {

    private Context mContext;
    /**
     * Labels from R.array.app_lang; the entry at index i pairs with the code at the same index in
     * mSubItems.
     */
    public List<String> mItems;
    /**
     * Codes from R.array.app_lang_sub, read by index alongside mItems and upper-cased before use.
     */
    private List<String> mSubItems;
    private RadioAdapter adapter;
    private RecyclerView appLangRV;
    /**
     * Index of the selected row, read by the adapter and the Continue handler; it stays 0 when no
     * stored code matches.
     */
    public int mSelectedItem = 0;
    private AppCompatButton continueButton;
    private TextView title;
    private Preferences preferences;
    /**
     * Stays empty when the application instance is missing, so no code matches and the first row
     * stays selected.
     */
    private String display_language = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.app_lang_layout, null);
        appLangRV = view.findViewById(R.id.app_lang_rv);
        continueButton = view.findViewById(R.id.app_lang_button);
        title = view.findViewById(R.id.title);
        mItems = Arrays.asList(mContext.getResources().getStringArray(R.array.app_lang));
        // for display language purpose
        mSubItems = Arrays.asList(mContext.getResources().getStringArray(R.array.app_lang_sub));
        preferences = Preferences.instance(getContext());
        if (OTTApplication.getInstance() != null) {
            display_language = OTTApplication.getInstance().getUserDisplayLanguage();
        }

        // Must run after both arrays and display_language are loaded, since it matches the stored
        // code against mSubItems.
        setSelecteddisplaylangugae();
        CustomLog.d("display_language", "AppLangugageFragment " + display_language);

        appLangRV.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        appLangRV.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.card_spacing),
                getResources().getDimensionPixelSize(R.dimen.card_spacing_top), false));
        adapter = new RadioAdapter();
        appLangRV.setAdapter(adapter);
        appLangRV.setLayoutManager(mLayoutManager);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates the SDK instance here if none exists yet, and does nothing at all
                // without a context.
                if (SplashScreenActivity.mOttSDK == null) {
                    if (mContext == null)
                        return;
                    SplashScreenActivity.mOttSDK = OttSDK.getNewInstance(mContext, Device.MOBILE);
                }
                // getAdapterPosition can yield -1 when a tapped row has no position, and this
                // branch then shows a toast instead of saving.
                if (mSelectedItem != -1) {
                    // Only the iteration where i equals mSelectedItem acts, so exactly one code is
                    // saved; for example, a code "fre" at the selected index becomes "FRE".
                    for (int i = 0; i < mItems.size(); i++)
                        if (mSelectedItem == i) {
                            if (SplashScreenActivity.mOttSDK != null && SplashScreenActivity.mOttSDK.getPreferenceManager() != null) {
                                // display language code such as ENG, FRE, POT
                                final String display_language = mSubItems.get(i).toUpperCase();
                                CustomLog.d("display_language", "AppLanguagefragment " + display_language);
                                // The server update is asynchronous, and the app locale changes
                                // only in its onSuccess, while the preferences below are written
                                // immediately.
                                SplashScreenActivity.mOttSDK.getUserManager().updateUserDisplayPreference(display_language, new UserManager.UserCallback<String>() {

                                    @Override
                                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                                        Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        switch (display_language) {
                                            case "ENG":
                                                OTTApplication.setLocaleEnglish(getActivity());
                                                break;
                                            case "FRE":
                                                OTTApplication.setLocaleFrench(getActivity());
                                                break;
                                            case "POT":
                                                OTTApplication.setLocalePortuguese(getActivity());
                                                break;
                                        }
                                    }
                                });

                                // Stores the code in the SDK's and the app's preferences right
                                // away, without waiting for the server reply.
                                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
                                    SplashScreenActivity.mOttSDK.getPreferenceManager().setDisplayLanguage(display_language);
                                    preferences.setDisplayLanguage(display_language);
                                }
                                // Starts the configuration request in parallel with the server
                                // update, so MainActivity may be launched before the locale
                                // callback runs.
                                getConfigarationdata();
                            }
                        }
                } else {
                    Toast.makeText(mContext, R.string.select_one_app_lang, Toast.LENGTH_SHORT).show();
                }
            }
        });

        try {
            // Sets the initial button and title text from the preselected row; any
            // NullPointerException here is swallowed and the layout's texts remain.
            AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_DISPlAY_LANGUAGE + mItems.get(mSelectedItem));

            // This initial check compares the label with the R.string.brazil resource for
            // Portuguese and with the literal "french"; every other label gets the English texts.
            if(mItems.get(mSelectedItem).equalsIgnoreCase(getString(R.string.brazil))) {
                continueButton.setText("Continuar");
                title.setText(getResources().getString(R.string.select_app_lang_pot));
            }else
            if(mItems.get(mSelectedItem).equalsIgnoreCase("french"))
            {
                continueButton.setText("Continuer");
                title.setText(getResources().getString(R.string.select_app_lang_fre));
            } else {
                continueButton.setText("Continue");
                title.setText(getResources().getString(R.string.select_app_lang));
            }
        } catch (NullPointerException e) {
        }

        return view;
    }

    private void setSelecteddisplaylangugae() {
        // select the item whose code (ENG, FRE, POT) is the current display language
        for (int j = 0; j < mSubItems.size(); j++) {
            // The match ignores case, and the first matching code wins.
            if (mSubItems.get(j).equalsIgnoreCase(display_language)) {
                mSelectedItem = j;
                break;
            }
        }
    }

    public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.AppLangViewHolder> {

        @Override
        public RadioAdapter.AppLangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.app_lang_item, parent, false);
            return new AppLangViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RadioAdapter.AppLangViewHolder viewHolder, final int position) {
            if (mItems.get(position) != null) {
                viewHolder.mText.setText(mItems.get(position));
                // for display language purpose
                CustomLog.d("", "display text " + mItems.get(position));

                // The checkbox acts as a radio button: only the row at mSelectedItem is checked.
                viewHolder.mRadio.setChecked(position == mSelectedItem);
            }
            // The selected row gets the on-focus background and a visible check, and every other
            // row hides its check.
            viewHolder.lang_btn_layout.setBackground((position == mSelectedItem ? mContext.getResources().getDrawable(R.drawable.lang_rect_selector_onfocus) : mContext.getResources().getDrawable(R.drawable.lang_rect_selector_offfocus)));
            viewHolder.mRadio.setVisibility(position == mSelectedItem ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        class AppLangViewHolder extends RecyclerView.ViewHolder {
            public TextView mText;
            public TextView subText;
            public AppCompatCheckBox mRadio;
            public RelativeLayout lang_btn_layout;

            public AppLangViewHolder(View itemView) {
                super(itemView);
                lang_btn_layout = itemView.findViewById(R.id.lang_btn_layout);
                mText = itemView.findViewById(R.id.app_lang_tv);
                mRadio = itemView.findViewById(R.id.app_lang_rb);
                //setting the language font from font resources
                mText.setTypeface(ResourcesCompat.getFont(mContext, R.font.poppins_bold));
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_DISPlAY_LANGUAGE + mItems.get(getAdapterPosition()));

                            // At tap time the label is compared with the literals "portuguese",
                            // "french" and "FRANÇAIS", unlike the resource comparison used for the
                            // initial text.
                            if(mItems.get(getAdapterPosition()).equalsIgnoreCase("portuguese")) {
                                continueButton.setText("Continuar");
                                title.setText(getResources().getString(R.string.select_app_lang_pot));
                            }else if(mItems.get(getAdapterPosition()).equalsIgnoreCase("french") || mItems.get(getAdapterPosition()).equalsIgnoreCase("FRANÇAIS")) {
                                continueButton.setText("Continuer");
                                title.setText(getResources().getString(R.string.select_app_lang_fre));
                            }else {
                                continueButton.setText("Continue");
                                title.setText(getResources().getString(R.string.select_app_lang));
                            }

                        } catch (NullPointerException e) {
                        }
                        // Rebinding the whole range clears the old selection's highlight and marks
                        // the new one, since each bind compares its position with mSelectedItem.
                        mSelectedItem = getAdapterPosition();
                        notifyItemRangeChanged(0, mItems.size());
                    }
                };
                itemView.setOnClickListener(clickListener);
                // The row and its checkbox share one listener, so tapping either one selects the
                // row.
                mRadio.setOnClickListener(clickListener);
            }
        }
    }

    private void processLaunchActivity() {
        // Re-enables touch on the host window in case FLAG_NOT_TOUCHABLE was set on it.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Starts MainActivity as a new task that clears the existing one, then finishes the host
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    public void getConfigarationdata() {
        // The tenant build type is derived from the application context, not from this fragment's
        // activity.
        TenantBuildType tenantBuildType = UiUtils.getTenantBuildType(OTTApplication.context);
        OttSDK.getInstance().getApplicationManager().getConfigurationData(tenantBuildType, new AppManager.AppManagerCallback<JSONObject>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                // Failure and success both lead to MainActivity; the check skips the launch when
                // the fragment has no activity or its activity is finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    processLaunchActivity();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    processLaunchActivity();
                    CustomLog.d("getConfigarationdata", "getConfigarationdata is success");
                }
            }
        });
    }
}
