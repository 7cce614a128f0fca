/*
 * Shows a bottom sheet for one of three dialog kinds: a guide or detail sheet, a player sheet, or
 * a voucher entry sheet. The kind, an input map of string keys, an item object and a click
 * listener are stored in static fields by newInstance, and onCreateDialog reads them to pick a
 * builder. Each builder inflates its layout, finds its views and either fills them from the map or
 * passes them, with this fragment, to SDK requests whose callback objects get the results.
 * Package-level helpers build buttons, radio buttons and labels, read button texts and targets
 * from the template JSON, and recolour button rows. Favourites, sharing and deep links go through
 * the SDK managers, and the listener gets button clicks and is cleared on the first dismiss.
 */
package com.evberen.ott.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.BottomButtonsActionListener;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.models.BottomDataModel;
import com.evberen.ott.models.RecordModel;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment keeps the views of its current sheet in fields, so the helper methods below act on
 * whichever sheet the last builder made.
 */
public class ActionBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /********
     * Static variables
     *******/
    private static final int MAX_BUTTONS = 3;
    /**
     * Static, so it is shared by every instance: each newInstance call replaces it, and
     * onCreateDialog builds whatever type was stored last.
     */
    private static DialogType dialogType;
    /**
     * Raw map of inputs read by string keys such as "dialog_template_code",
     * "dialog_key_target_path" and "navigation_fragment". A key that is missing is read as an
     * empty string, and a map that is null leaves the values null.
     */
    static HashMap inputHashMap;
    /**
     * Gets button clicks and the dismiss event. onDismiss sets it to null, so it must be set again
     * through newInstance before the next sheet can report anything.
     */
    static BottomButtonsActionListener mListener;
    /**
     * Only a BottomDataModel is used from this object. An object of any other type is treated like
     * a missing template in drawDialog.
     */
    private static Object mItemObject;

    Networks network;
    String show_name;

    /********
     * class variables
     *******/
    FragmentActivity mActivity;
    /**
     * Set only by playerBottomDialog, which uses it to expand the sheet and then set its peek
     * height.
     */
    BottomSheetBehavior mBottomBehavior;
    /**
     * Each call to getResumeProgressButton overwrites this, so it holds only the most recently
     * built resume button.
     */
    RelativeLayout resumeBtnLayout;
    ImageView imageView_icon, partner_icon, imageView_close, imdbIv;
    RadioButton mRadioButton;
    RadioGroup mRadioGroup;
    /**
     * Chooses between the remove and add requests in updateFavUnFav, and is flipped only in their
     * success callbacks. A failed request leaves it unchanged.
     */
    boolean isfavorite = false;
    TextView alert_marker,imdbRatingsText;
    TextView alert_availablesoon_desc,availableTv, availableLableTv;
    /**
     * In the shown code this is used only in the favourite callbacks, and only when it is not
     * null.
     */
    BottomTemplateInfo.TemplateInfo bottomDataModel;
    LinearLayout imdbRatingsLayout, ageRatingsLayout, alert_availablesoon_desc_layout;
    TextView ageRatingsText;
    NestedScrollView overAllLayoutScrollView;
    /**
     * Each of the three builders assigns this. It is the dialog returned to the framework and the
     * one dismissed after sign-in or deep-link navigation.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * The numbered containers are the levels of the guide sheet. Row 1 holds the top buttons, and
     * the sub row, upgrade list, radio group and bottom row form the lower level that
     * hideSecondBottomLayout collapses.
     */
    private LinearLayout buttns_horizontal_linear_layout_1, buttns_horizontal_LL_sub_2,
            radiogroup_vertical_LL_4, upgrade_vertical_LL_3, bottom_horizontal_LL_5;
    /**
     * Starts at 8 and is overwritten in voucherApplyDialog when a "voucherMaxLen" value is
     * configured. Because it is a field, a value read once stays for later sheets built by the
     * same instance.
     */
    int maxlength = 8;//default voucher max value
    LinearLayout mCastLayout;
    TextView mCastCrewTextView,alert_cast_title;
    private String contentCode = "";
    private String contentType = "";
    private String appPackage = "";
    private String partnerCode = "";

    /*********
     * Static methods
     *********/
    public static ActionBottomSheetDialogFragment newInstance(DialogType dialogType,
                                                              HashMap map, Object itemBean,
                                                              BottomButtonsActionListener listener) {

        // A fragment instance is created here and receives the type argument.
        Fragment mFragment = new CustomDialogFragment();
        // Supply type as an argument.
        Bundle args = new Bundle();
        args.putSerializable(Constants.DIALOG_TYPE, dialogType);
        // The inputs go into static fields rather than the fragment's arguments. The dialog
        // builders read them back from there, so only the latest call's values are seen.
        inputHashMap = map;
        mListener = listener;
        mItemObject = itemBean;
        ActionBottomSheetDialogFragment.dialogType = dialogType;
        mFragment.setArguments(args);
        return new ActionBottomSheetDialogFragment();
    }

    /*******
     * Lifecycle methods
     ********/

    @Override
    public void onAttach(Context context) {
        // getActivity() is cached at attach time, and every builder uses mActivity to inflate
        // layouts. The dialog can only be built once the fragment is attached.
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = null;
        super.onCreateDialog(savedInstanceState);
        // If no type has been stored in this process, no dialog is built and null is returned.
        if (dialogType == null) {
            return null;
        }
        // Each supported type maps to one builder. Any other DialogType leaves dialog null, and
        // null is returned.
        switch (dialogType) {
            case DIALOG_BOTTOM_RENDERING:
                dialog = guideBottomDialog();
                break;
            case DIALOG_PLAYER_BOTTOM_RENDERING:
                dialog = playerBottomDialog();
                // Use the BottomSheetDialog to create the dialog
                break;
            case DIALOG_VOUCHER_BOTTOM_RENDERING:
                dialog = voucherApplyDialog();
                break;
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The framework dismiss runs first, then the listener is told once and cleared, so later
        // dismisses do not call it again.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
            mListener = null;
        }
    }

    /*********
     * class methods
     *********/

    final void drawDialog(TextView alert_header,
                          TextView alert_message,
                          TextView alert_availablesoon_desc,
                          ImageView playerInfoIcon,
                          ImageView partner_icon,
                          LinearLayout planLayout,
                          LinearLayout planSubLayout,
                          LinearLayout upgradeLayout,
                          LinearLayout radiogroup_vertical_linear_layout_1,
                          LinearLayout bottom_horizontal_linear_layout_1,
                          ProgressBar progressBar,
                          TextView alert_subTitle,
                          TextView alert_subTitle1,
                          TextView alert_subTitle2,
                          AppCompatTextView errorTitle,
                          LinearLayout llWatchListLayout,
                          LinearLayout llShareLayout,
                          ImageView ivFavIcon,
                          ImageView ivShareIcon,
                          TextView tvFavLabel,
                          TextView tvShareLabel,
                          View watchListShareDivider) {
        // These three values come from the input map and feed the template request and its
        // callback.
        String templateCode;
        String targetPath;
        String navigationFragment;

        String imageUrl = "";
        // A missing key becomes "". For example, a map with only "dialog_template_code"="x" gives
        // templateCode "x", targetPath "" and navigationFragment "". With no map all three stay
        // null, and a null code never matches in the lookup below.
        if (inputHashMap != null) {
            if (inputHashMap.containsKey("dialog_key_target_path")) {
                targetPath = (String) inputHashMap.get("dialog_key_target_path");
            } else targetPath = "";
            if (inputHashMap.containsKey("dialog_template_code")) {
                templateCode = (String) inputHashMap.get("dialog_template_code");
            } else
                templateCode = "";
            if (inputHashMap.containsKey("navigation_fragment")) {
                navigationFragment = (String) inputHashMap.get("navigation_fragment");
            } else
                navigationFragment = "";

            if (inputHashMap.containsKey(Constants.DIALOG_KEY_IMAGE_URL_PATH))
                imageUrl = (String) inputHashMap.get(Constants.DIALOG_KEY_IMAGE_URL_PATH);
        } else {
            templateCode = null;
            targetPath = null;
            navigationFragment = null;
        }

        // A one-element array is used so the anonymous Runnable below can write the found model,
        // because captured locals must be effectively final.
        final BottomDataModel[] mBottomDataModel = {null};
        // if commonly holding object is found, it will be checked.
        if (mItemObject != null) {
            // An item passed to newInstance takes priority over the shared template map, which is
            // searched only when no item was given.
            if (mItemObject instanceof BottomDataModel)
                mBottomDataModel[0] = (BottomDataModel) mItemObject;
            else
                mBottomDataModel[0] = null;
        } else {
            try {
                HashMap<String, BottomDataModel> mCommonTemplateHashMap = UiUtils.mCommonTemplateHashMap;
                // Finds the template model whose key equals the template code, ignoring case, and
                // stops at the first match. For example, code "Movie-Popup" matches key
                // "movie-popup".
                if (mCommonTemplateHashMap.size() > 0) {
                    Iterator<Map.Entry<String, BottomDataModel>> iterator = mCommonTemplateHashMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, BottomDataModel> entry = iterator.next();
                        if (entry.getKey().equalsIgnoreCase(templateCode)) {
                            mBottomDataModel[0] = entry.getValue();
                            break;
                        }
                    }
                } else {
                    // fetch the templates again through the SDK.
                    NavigationUtils.fetchTemplate(OttSDK.getInstance());

                    // check for existence of the template code in the latest map.
                    String finalTemplateCode = templateCode;
                    // When the shared map is empty, a refetch is started and the same lookup is
                    // repeated one second later on this thread's Handler, writing into the same
                    // array slot.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Map<String, BottomDataModel> mCommonTemplateHashMap = UiUtils.mCommonTemplateHashMap;
                            Iterator<Map.Entry<String, BottomDataModel>> iterator = mCommonTemplateHashMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, BottomDataModel> entry = iterator.next();
                                if (entry.getKey().equalsIgnoreCase(finalTemplateCode)) {
                                    mBottomDataModel[0] = entry.getValue();
                                    break;
                                }
                            }
                        }
                    }, 1000);
                }

            } catch (Exception e) {
                // Any exception during the lookup, such as a null map, is only logged, and the
                // model stays null.
                Log.e("TAG", "crash#templateCode :: " + e.getMessage());
            }
        }
        // Only when a template model was found is the template info requested. Otherwise the error
        // title is shown and the spinner hidden.
        if (mBottomDataModel[0] != null) {
            try {
                MediaCatalogManager[] mMediaCatalogManager = {OttSDK.getInstance().getMediaManager()};
                // enableCache(false) is called before each SDK request in this class, and here it
                // comes right before getBottomTemplateInfo.
                RestAdapter.enableCache(false);
                // All views, codes and the model go to the callback together with this fragment.
                // Filling the sheet and hiding the spinner are left to it.
                mMediaCatalogManager[0].getBottomTemplateInfo(templateCode, targetPath,
                        new ActionSheetTemplateCallback(this, mMediaCatalogManager, playerInfoIcon,
                                partner_icon, alert_subTitle, alert_subTitle1, alert_subTitle2, alert_header,
                                alert_message, mBottomDataModel[0], planLayout, progressBar, planSubLayout,
                                upgradeLayout, radiogroup_vertical_linear_layout_1, bottom_horizontal_linear_layout_1,
                                targetPath, errorTitle, templateCode, navigationFragment,
                                alert_availablesoon_desc, llWatchListLayout, ivFavIcon, tvFavLabel, llShareLayout,
                                ivShareIcon, tvShareLabel, watchListShareDivider));

            } catch (Exception e) {
                // If starting the request throws, only the spinner is hidden, and the sheet stays
                // without content.
                hidShowProgress(false, progressBar);
            }
        } else {
            // No template model was found, so the error title is shown instead of content and the
            // spinner is hidden.
            if (errorTitle != null)
                errorTitle.setVisibility(View.VISIBLE);
            hidShowProgress(false, progressBar);
        }
    }

    /**
     * Loads the form data that fills the lower level of the guide sheet, for either a clicked
     * button or the template itself.
     */
    @SuppressLint("RestrictedApi")
    final void fromDataAPI(AppCompatButton selectedButton, LinearLayout planLayout,
                           LinearLayout planSubLayout, LinearLayout upgradeLayout,
                           LinearLayout radiogroup_vertical_linear_layout_1,
                           LinearLayout bottom_horizontal_linear_layout_1,
                           TextView alert_header, TextView alert_message,
                           TextView alert_subTitle, TextView alert_subTitle1,
                           TextView alert_subTitle2, ImageView playerInfoIcon,
                           ImageView partner_icon, ProgressBar progressBar,
                           Resources res, MediaCatalogManager mMediaCatalogManager,
                           String targetPath, LinearLayout.LayoutParams childParam,
                           ContextThemeWrapper cw, LinearLayout.LayoutParams childParamForSub,
                           LinearLayout.LayoutParams childParamForUpGrade,
                           int actionButtonDrawable,
                           int actionButtonDrawableRadio,
                           AppCompatTextView errorTitle,
                           String templateCode, String show_name) {


        // While the radio-group level is showing, no new form request is made. The spinner is only
        // hidden and the method returns.
        if (radiogroup_vertical_linear_layout_1 != null && radiogroup_vertical_linear_layout_1.getVisibility() == View.VISIBLE) {
            hidShowProgress(false, progressBar);
            return;
        }

        // The three lower containers are cleared before the new request so that rows from an
        // earlier response do not pile up. Exceptions, such as a null container, are printed and
        // ignored.
        try {
            upgradeLayout.removeAllViewsInLayout();
            bottom_horizontal_linear_layout_1.removeAllViewsInLayout();
            radiogroup_vertical_linear_layout_1.removeAllViewsInLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter.enableCache(false);
        // The request key is the clicked button's tag, which getAppCompatButton sets to its key,
        // and falls back to the template code. For example, a button tagged "plans" requests
        // getFormData("plans", targetPath, ...).
        mMediaCatalogManager.getFormData(selectedButton != null ? (String) selectedButton.getTag() :
                        templateCode, targetPath,
                new ActionSheetFormCallback(this, bottom_horizontal_linear_layout_1,
                        radiogroup_vertical_linear_layout_1, upgradeLayout, res, childParam, actionButtonDrawable, cw,
                        childParamForSub, selectedButton, targetPath, childParamForUpGrade, actionButtonDrawableRadio,
                        progressBar, mMediaCatalogManager, show_name, templateCode, planLayout, planSubLayout,
                        alert_header, alert_message, playerInfoIcon, partner_icon, alert_subTitle, alert_subTitle1,
                        alert_subTitle2, errorTitle));

    }

    /**
     * Player version of the form request. It clears nothing first, always asks with the template
     * code, and hands the player views to ActionSheetPlayerFormCallback.
     */
    private void fromDataAPIBottomPlayer(LinearLayout planLayout, LinearLayout planSubLayout,
                                         TextView alert_message, TextView alert_subTitle1, TextView alert_subTitle,
                                         ImageView playerInfoIcon, ProgressBar progressBar, Resources res,
                                         MediaCatalogManager mMediaCatalogManager, String targetPath,
                                         LinearLayout.LayoutParams childParam, ContextThemeWrapper cw,
                                         LinearLayout.LayoutParams childParamForSub, LinearLayout.LayoutParams childParamForUpGrade,
                                         int dialog_key_action_button_drawable,
                                         int dialog_key_action_button_drawable_radio,
                                         AppCompatTextView errorTitle, String templateCode,
                                         String show_name) {

        RestAdapter.enableCache(false);
        mMediaCatalogManager.getFormData(templateCode, targetPath,
                new ActionSheetPlayerFormCallback(this, res, childParam,
                        dialog_key_action_button_drawable, cw, planLayout, alert_message, targetPath,
                        childParamForUpGrade, dialog_key_action_button_drawable_radio, progressBar,
                        mMediaCatalogManager, planSubLayout, playerInfoIcon, errorTitle));
    }

    /**
     * Builds one themed action button with 14sp text on a single line, cut in the middle when too
     * long. The tag holds the key that fromDataAPI later sends as the request code. The button
     * with id 0 starts selected, so the first button of a row shows the focused look.
     */
    final AppCompatButton getAppCompatButton(String title, String key,
                                             int buttonId, LinearLayout.LayoutParams childParam,
                                             int dialog_key_action_button_drawable,
                                             ContextThemeWrapper cw) {
        AppCompatButton button = new AppCompatButton(cw);
        button.setText(title);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setBackgroundResource(dialog_key_action_button_drawable);
        button.setLayoutParams(childParam);
        button.setId(buttonId);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        button.setTag(key);
        if (buttonId == 0)
            button.setSelected(true);

        return button;
    }

    /**
     * Builds a button from a record. The button takes its id from the record and holds the whole
     * record as its tag, so click handlers can read it back.
     */
    private AppCompatButton getAppCompatButtonWithDrawable(RecordModel mBottomDetailsModel,
                                                           LinearLayout.LayoutParams childParam,
                                                           int dialog_key_action_button_drawable,
                                                           ContextThemeWrapper cw, Resources res) {

        AppCompatButton button = new AppCompatButton(cw);
        button.setText(mBottomDetailsModel.getTitle());
        button.setBackgroundResource(dialog_key_action_button_drawable);
        button.setLayoutParams(childParam);
        button.setCompoundDrawablePadding((int) res.getDimension(R.dimen.margin_default_0));
        button.setPadding((int) res.getDimension(R.dimen.margin_default_20), 0, 0, 0);
        // The radio background drawable is drawn at the left edge, with the padding from
        // margin_default_20 on the left and none elsewhere.
        button.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.bg_tv_action_radio_btn_background), null, null, null);
        button.setId(mBottomDetailsModel.getId());
        button.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        button.setTag(mBottomDetailsModel);
        // The button with id 0 takes focus, so the first record of a list is focused when shown.
        if (mBottomDetailsModel.getId() == 0)
            button.requestFocus();

        return button;
    }

    /**
     * Inflates the radio-button layout with mActivity rather than the theme wrapper. Id and tag
     * come from the record as in the button version, and the mRadioButton field is overwritten on
     * each call.
     */
    final RadioButton getAppCompatRadioButton(RecordModel mBottomDetailsModel,
                                              LinearLayout.LayoutParams childParam,
                                              int dialog_key_action_button_drawable_radio,
                                              ContextThemeWrapper cw, Context context,
                                              Resources res) {
        mRadioButton = (RadioButton) View.inflate(mActivity,
                R.layout.bottom_radio_button, null);
        mRadioButton.setText(mBottomDetailsModel.getTitle());
        mRadioButton.setBackgroundResource(dialog_key_action_button_drawable_radio);
        mRadioButton.setLayoutParams(childParam);
        mRadioButton.setId(mBottomDetailsModel.getId());
        mRadioButton.setTag(mBottomDetailsModel);
        mRadioButton.setTextColor(res.getColor(R.color.white_90));
        int stat[][] = {
                {-android.R.attr.state_enabled},
                {android.R.attr.state_enabled}
        };
        int col[] = {
                res.getColor(R.color.rm_theme_color),
                res.getColor(R.color.white_50)
        };
        ColorStateList colorStateList = new ColorStateList(stat, col);

        // Only horizontal padding is set, the margin_default_10 dimension on each side.
        mRadioButton.setPadding((int) res.getDimension(R.dimen.margin_default_10), 0, (int) res.getDimension(R.dimen.margin_default_10), 0);
        return mRadioButton;
    }

    /**
     * Builds a plain label with no background that never takes focus. When isClick is false, its
     * text colours are dimmed to alpha 120 of 255, about 47 percent.
     */
    final AppCompatTextView getAppCompatTextView(String title, int id,
                                                 LinearLayout.LayoutParams childParam,
                                                 ContextThemeWrapper cw, boolean isClick) {
        AppCompatTextView appCompatTextView = new AppCompatTextView(cw);
        appCompatTextView.setText(title);
        appCompatTextView.setBackground(null);
        appCompatTextView.setLayoutParams(childParam);
        appCompatTextView.setId(id);
        appCompatTextView.setFocusable(false);
        if (!isClick) {
            ColorStateList csl = appCompatTextView.getTextColors().withAlpha(120);
            appCompatTextView.setTextColor(csl);
        }
        return appCompatTextView;
    }

    /**
     * Returns the string stored under "target_" plus the title in the template JSON. For example,
     * title "play" reads key "target_play". A blank title, a missing key, a non-string value or a
     * JSON error gives null.
     */
    final String getButtonTargetPath(BottomTemplateInfo response, String title) {
        if (title != null && title.trim().length() > 0) {
            if (response != null && response.getTemplateResponseJson() != null) {
                if (response.getTemplateResponseJson().has("target_" + title)) {
                    try {
                        Object value = response.getTemplateResponseJson().get("target_" + title);

                        if (value != null) {
                            if (value instanceof String)
                                return ("" + response.getTemplateResponseJson().get("target_" + title));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Titles take the form "prefix:key", and the part after the first colon is looked up in the
     * template JSON. For example, "action:play" becomes "play": a String value is returned as it
     * is, an Integer as its decimal text, and otherwise "play" itself is returned. A title without
     * a colon, or one like "play:" whose split keeps a single part, is returned unchanged.
     */
    final String getButtonText(BottomTemplateInfo response, String title) {
        if (title != null && title.contains(":")) {
            String[] actionsText = title.split(":");
            if (actionsText.length > 1) {
                title = actionsText[1];
            } else return title;
        } else return title;
        if (title != null && title.trim().length() > 0) {
            if (response != null && response.getTemplateResponseJson() != null) {
                if (response.getTemplateResponseJson().has(title)) {
                    try {
                        Object value = response.getTemplateResponseJson().get(title);

                        if (value != null) {
                            if (value instanceof String)
                                return (String) value;
                            if (value instanceof Integer)
                                return ("" + value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return title;
    }

    /**
     * Loads the page for the record's target path only to report a favourite analytics event.
     * Element code "add_favourite" sends value 1 and "remove_favourite" sends 0. Other codes and
     * request failures send nothing.
     */
    final void getContentPage(RecordModel recordBean) {
        String fav_targetPath = recordBean.getTargetPath();
        OttSDK.getInstance().getMediaManager().getPageContent(fav_targetPath, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
            @Override
            public void onSuccess(ContentPage response) {
                if (recordBean.getElementCode().equalsIgnoreCase("add_favourite")) {
                    trackEvents(AnalyticsUtils.EVENT_FAVOURITES, 1, response);
                } else if (recordBean.getElementCode().equalsIgnoreCase("remove_favourite")) {
                    trackEvents(AnalyticsUtils.EVENT_FAVOURITES, 0, response);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });
    }

    final String getDeeplinkingPath(BottomTemplateInfo response, String title) {
        // The log line dereferences the response and its JSON before any checks, so the response
        // must not be null and must carry JSON.
        CustomLog.e("bottomTemplateInfo", title + " " + response.getTemplateResponseJson().toString());
        if (title != null && title.trim().length() > 0) {
            if (response.getTemplateResponseJson() != null) {
                // A path is returned only when "isDeeplinking_"+title is the string "true", in any
                // case, and "target_"+title exists. For example, for title "watch", "TRUE"
                // together with target_watch="x" returns "x". Any other case returns null.
                if (response.getTemplateResponseJson().has("isDeeplinking" + "_" + title)) {
                    try {
                        Object value = response.getTemplateResponseJson().get("isDeeplinking" + "_" + title);
                        if (value != null) {
                            if (value instanceof String) {
                                if (((String) value).equalsIgnoreCase("true")) {
                                    if (response.getTemplateResponseJson().has("target_" + title)) {
                                        return ("" + response.getTemplateResponseJson().get("target_" + title));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Inflates a resume button whose bar shows how much has been watched. The fraction is scaled
     * by 100, so "0.35" shows 35. A non-numeric string throws NumberFormatException and null
     * throws NullPointerException. The layout itself is not focusable, and its inner button starts
     * selected when buttonId is 0.
     */
    final RelativeLayout getResumeProgressButton(String title, String key, String progressSeekbarPoint,
                                                 int buttonId, LinearLayout.LayoutParams childParam,
                                                 ContextThemeWrapper cw) {

        resumeBtnLayout = (RelativeLayout) View.inflate(mActivity,
                R.layout.resume_btn, null);
        AppCompatButton button = resumeBtnLayout.findViewById(R.id.resumeButton);
        ProgressBar seekbar = resumeBtnLayout.findViewById(R.id.marker_seek);
        button.setText(title);
        seekbar.setProgress((int) (Double.parseDouble(progressSeekbarPoint) * 100));
        resumeBtnLayout.setLayoutParams(childParam);
        resumeBtnLayout.setId(buttonId);
        resumeBtnLayout.setTag(key);
        resumeBtnLayout.setFocusable(false);
        if (buttonId == 0)
            button.setSelected(true);

        return resumeBtnLayout;

    }

    /**
     * Builds a small fixed-size label button, margin_default_95 wide and margin_default_20 high,
     * with its own theme wrapper. The side margins are 10 raw pixels, not dp. Its text is dimmed
     * to alpha 100, and it never takes focus.
     */
    private AppCompatButton getSubAppCompatButton(String planDetails, int buttonId, Resources res, int dialog_key_action_button_drawable) {

        ContextThemeWrapper cw = new ContextThemeWrapper(mActivity, R.style.style_custom_bottom_rendering_button);
        AppCompatButton button = new AppCompatButton(cw);
        button.setText(planDetails);
        int actionWidth = (int) res.getDimension(R.dimen.margin_default_95);
        int actionHeight = (int) res.getDimension(R.dimen.margin_default_20);
        LinearLayout.LayoutParams childParam1 = new LinearLayout.LayoutParams(actionWidth, actionHeight);
        childParam1.setMargins(10, 0, 10, 0);
        button.setLayoutParams(childParam1);
        button.setBackgroundResource(dialog_key_action_button_drawable);
        button.setGravity(Gravity.FILL_VERTICAL);
        button.setId(buttonId);

        ColorStateList csl = button.getTextColors().withAlpha(100);
        button.setTextColor(csl);
        button.setFocusable(false);
        return button;
    }

    private Dialog guideBottomDialog() {

        mBottomSheetDialog = new BottomSheetDialog(mActivity);

        // The two sample and continue-watching template codes use the older layout. Every other
        // code uses the new layout, where the card gets a negative bottom margin equal to
        // margin_default_17, so it reaches below the bottom edge.
        if (inputHashMap != null && !inputHashMap.get("dialog_template_code").equals("tvguide-popup-sample")
                && !inputHashMap.get("dialog_template_code").equals("tvshow_episode_continue_watching_popup")) {
            mBottomSheetDialog.setContentView(R.layout.bottom_rendering_layout_new);
            CardView mCategoryCardLayout = mBottomSheetDialog.findViewById(R.id.card_view);
            if (mCategoryCardLayout != null) {
                final ViewGroup.MarginLayoutParams mMarginLayoutParams = (ViewGroup.MarginLayoutParams) mCategoryCardLayout.getLayoutParams();
                int mMarginList = (int) getResources().getDimension(R.dimen.margin_default_17) * -1;
                mMarginLayoutParams.setMargins(0, 0, 0, mMarginList);
            }
        } else {
            mBottomSheetDialog.setContentView(R.layout.bottom_rendering_layout);
        }

        FrameLayout bottomSheet = (FrameLayout)
                mBottomSheetDialog.findViewById(R.id.design_bottom_sheet);

        // design_bottom_sheet is the Material sheet container. Its background is made transparent
        // so only the inflated layout shows, and it opens fully expanded rather than at peek
        // height.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior mmBottomBehavior = BottomSheetBehavior.from(bottomSheet);
        mmBottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        buttns_horizontal_linear_layout_1 = mBottomSheetDialog.findViewById(R.id.buttns_horizontal_linear_layout_1);
        buttns_horizontal_LL_sub_2 = mBottomSheetDialog.findViewById(R.id.buttns_horizontal_LL_sub_2);

        upgrade_vertical_LL_3 = mBottomSheetDialog.findViewById(R.id.upgrade_vertical_LL_3);
        radiogroup_vertical_LL_4 = mBottomSheetDialog.findViewById(R.id.radiogroup_vertical_LL_4);
        bottom_horizontal_LL_5 = mBottomSheetDialog.findViewById(R.id.bottom_horizontal_LL_5);
        alert_marker = mBottomSheetDialog.findViewById(R.id.bottom_marker);
        alert_availablesoon_desc_layout = mBottomSheetDialog.findViewById(R.id.alert_availablesoon_desc_layout);
        alert_availablesoon_desc = mBottomSheetDialog.findViewById(R.id.alert_availablesoon_desc);
        // INVISIBLE rather than GONE, so the marker keeps its space in the layout.
        alert_marker.setVisibility(View.INVISIBLE);

        mCastLayout = mBottomSheetDialog.findViewById(R.id.cast_layout);
        mCastCrewTextView = mBottomSheetDialog.findViewById(R.id.alert_cast);
        alert_cast_title = mBottomSheetDialog.findViewById(R.id.alert_cast_title);

        imageView_close = mBottomSheetDialog.findViewById(R.id.btn_close);
        imageView_icon = mBottomSheetDialog.findViewById(R.id.imageView_icon);
        partner_icon = mBottomSheetDialog.findViewById(R.id.partner_icon);

        // Dismissing through the fragment leads to onDismiss, which notifies and clears the
        // listener.
        imageView_close.setOnClickListener(v -> {
            dismiss();
        });

        TextView alert_message = mBottomSheetDialog.findViewById(R.id.alert_message);
        TextView alert_description = mBottomSheetDialog.findViewById(R.id.alert_description);
        ProgressBar progressBar = mBottomSheetDialog.findViewById(R.id.progressBar);

        // The spinner stays visible until drawDialog or its callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        TextView alert_subTitle = mBottomSheetDialog.findViewById(R.id.alert_subTitle);
        TextView alert_subTitle1 = mBottomSheetDialog.findViewById(R.id.alert_subTitle1);
        TextView alert_subTitle2 = mBottomSheetDialog.findViewById(R.id.alert_subTitle2);
        AppCompatTextView errorTitle = mBottomSheetDialog.findViewById(R.id.errorTitle);

        LinearLayout llWatchListLayout = mBottomSheetDialog.findViewById(R.id.llWatchList);
        ImageView ivFavIcon = mBottomSheetDialog.findViewById(R.id.ivFav);
        TextView tvFavLabel = mBottomSheetDialog.findViewById(R.id.tvFavBottomSheet);

        LinearLayout llShareLayout = mBottomSheetDialog.findViewById(R.id.llShare);
        ImageView ivShareIcon = mBottomSheetDialog.findViewById(R.id.ivShare);
        TextView tvShareLabel = mBottomSheetDialog.findViewById(R.id.tvShareBottomSheet);

        View watchListShareDivider = mBottomSheetDialog.findViewById(R.id.watchListShareDivider);

        imdbIv = mBottomSheetDialog.findViewById(R.id.imdb_iv);
        imdbRatingsText = mBottomSheetDialog.findViewById(R.id.imdbRatingsTv);
        imdbRatingsLayout = mBottomSheetDialog.findViewById(R.id.imbdLayout);
        availableTv = mBottomSheetDialog.findViewById(R.id.available_tv);
        availableLableTv = mBottomSheetDialog.findViewById(R.id.availableLabel_tv);
        ageRatingsLayout = mBottomSheetDialog.findViewById(R.id.ageRatingsLayout);
        ageRatingsText = mBottomSheetDialog.findViewById(R.id.ageRatingsTv);


        // The view named alert_message fills drawDialog's alert_header slot, and alert_description
        // fills its alert_message slot.
        drawDialog(alert_message, alert_description, alert_availablesoon_desc, imageView_icon, partner_icon,
                buttns_horizontal_linear_layout_1, buttns_horizontal_LL_sub_2, upgrade_vertical_LL_3,
                radiogroup_vertical_LL_4, bottom_horizontal_LL_5, progressBar,
                alert_subTitle, alert_subTitle1, alert_subTitle2,errorTitle, llWatchListLayout,
                llShareLayout, ivFavIcon, ivShareIcon, tvFavLabel,
                tvShareLabel, watchListShareDivider);

        return mBottomSheetDialog;
    }

    /**
     * Builds the player sheet. With a template code it requests form data; with none, it fills
     * text only from the map when "navigation_player_info" is "true".
     */
    private Dialog playerBottomDialog() {

        mBottomSheetDialog = new BottomSheetDialog(mActivity);
        // The decor root is passed only to supply layout params. attachToRoot is false, so the
        // view is attached by setContentView.
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.dialog_bottom_player_rendering, (ViewGroup) mActivity
                        .getWindow().getDecorView().getRootView(), false);
        mBottomSheetDialog.setContentView(view);

        overAllLayoutScrollView = mBottomSheetDialog.findViewById(R.id.alert_message_dialog_layout);
        buttns_horizontal_linear_layout_1 = mBottomSheetDialog.findViewById(R.id.player_horizontal_LL_1);
        LinearLayout planSubLayout = mBottomSheetDialog.findViewById(R.id.player_horizontal_LL_2);
        TextView bitrateMessage = mBottomSheetDialog.findViewById(R.id.bitrate_message);
        // Stays hidden unless the player-info branch below finds a "streamBitRateValue".
        bitrateMessage.setVisibility(View.GONE);
        TextView alert_message = mBottomSheetDialog.findViewById(R.id.alert_message);
        TextView alert_description = mBottomSheetDialog.findViewById(R.id.alert_description);
        ProgressBar progressBar = mBottomSheetDialog.findViewById(R.id.progressBar);
        imageView_icon = mBottomSheetDialog.findViewById(R.id.imageView_icon);
        imageView_close = mBottomSheetDialog.findViewById(R.id.btn_close);

        imageView_close.setOnClickListener(v -> {
            dismiss();
        });

        progressBar.setVisibility(View.VISIBLE);
        TextView alert_subTitle = mBottomSheetDialog.findViewById(R.id.alert_subTitle);
        TextView alert_subTitle1 = mBottomSheetDialog.findViewById(R.id.alert_subTitle1);
        AppCompatTextView errorTitle = mBottomSheetDialog.findViewById(R.id.errorTitle);

        // After setContentView, the view's parent is the sheet container whose behavior controls
        // the expanded state and peek height.
        mBottomBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        String imageUrl = null;
        String navigationFragment;
        String targetPath;
        String templateCode;
        if (inputHashMap != null) {
            if (inputHashMap.containsKey("dialog_key_target_path")) {
                targetPath = (String) inputHashMap.get("dialog_key_target_path");
            } else
                targetPath = "";
            if (inputHashMap.containsKey("dialog_template_code")) {
                templateCode = (String) inputHashMap.get("dialog_template_code");
            } else
                templateCode = "";
            if (inputHashMap.containsKey("navigation_fragment")) {
                navigationFragment = (String) inputHashMap.get("navigation_fragment");
            } else
                navigationFragment = "";
            if (inputHashMap.containsKey(Constants.DIALOG_KEY_IMAGE_URL_PATH)) {
                imageUrl = (String) inputHashMap.get(Constants.DIALOG_KEY_IMAGE_URL_PATH);
            } else
                imageUrl = "";
        } else {
            templateCode = null;
            targetPath = null;
            navigationFragment = null;
        }

        // A non-empty template code sends the request path. Null or "" falls to the map-driven
        // path.
        if (templateCode != null && !templateCode.equalsIgnoreCase("")) {
            try {
                MediaCatalogManager[] mMediaCatalogManager = {OttSDK.getInstance().getMediaManager()};
                RestAdapter.enableCache(false);
                Resources res = mActivity.getResources();
                int actionButtonWidth = (int) res.getDimension(R.dimen.action_width);
                int actionButtonWidth50 = (int) res.getDimension(R.dimen.margin_default_150);
                int actionButtonWidth60 = (int) res.getDimension(R.dimen.margin_default_180);
                res.getDimension(R.dimen.margin_default_200);
                int actionButtonHeight45 = (int) res.getDimension(R.dimen.margin_default_40);
                int actionButtonHeight = (int) res.getDimension(R.dimen.action_button_height);

                if (inputHashMap.containsKey(Constants.DIALOG_MSG)) {
                    String mPath = (String) inputHashMap.get(Constants.DIALOG_MSG);
                }

                alert_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);

                if (mMediaCatalogManager[0] == null)
                    mMediaCatalogManager[0] = OttSDK.getInstance().getMediaManager();

                // Images are loaded only while the host activity is alive, since Glide refuses to
                // start loads for a destroyed activity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Glide.with(mActivity)
                            .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(imageUrl))
                            .placeholder(R.drawable.ic_banner_default)
                            .error(R.drawable.ic_banner_default).into(imageView_icon);
                    imageView_icon.setVisibility(View.VISIBLE);
                }

                // The title comes from "dialog_key_message_title" when present. A value that is
                // not a CharSequence throws, and the exception is silently ignored.
                try {
                    if (inputHashMap.containsKey("dialog_key_message_title"))
                        alert_message.setText((CharSequence) inputHashMap.get("dialog_key_message_title"));
                } catch (Exception e) {
                }

                // Action buttons are action_width by action_button_height, with a 20-pixel gap on
                // the right between neighbours.
                LinearLayout.LayoutParams childParam = new LinearLayout.LayoutParams(
                        actionButtonWidth,
                        actionButtonHeight
                );
                childParam.setMargins(0, 0, 20, 0);
                new LinearLayout.LayoutParams(actionButtonWidth50, actionButtonHeight).setMargins(0, 0, 20, 0);
                new LinearLayout.LayoutParams(actionButtonWidth60, actionButtonHeight).setMargins(0, 0, 20, 0);

                ContextThemeWrapper cw = new ContextThemeWrapper(mActivity, R.style.style_action_button);

                // Sub-row items wrap their content, with margins of 10 pixels on top, 20 on the
                // right and 30 at the bottom.
                LinearLayout.LayoutParams childParamForSub = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                childParamForSub.setMargins(0, 10, 20, 30);

                // Upgrade rows wrap their width, are margin_default_40 high, and get
                // card_images_marginStart on both sides.
                LinearLayout.LayoutParams childParamForUpGrade = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        actionButtonHeight45
                );
                childParamForUpGrade.setMargins((int) res.getDimension(R.dimen.card_images_marginStart),
                        0, (int) res.getDimension(R.dimen.card_images_marginStart), 0);

                // No second subtitle view is passed, and the navigation fragment value fills the
                // show_name slot.
                fromDataAPIBottomPlayer(buttns_horizontal_linear_layout_1, planSubLayout, alert_message, null,
                        alert_subTitle, imageView_icon, progressBar, res, mMediaCatalogManager[0], targetPath,
                        childParam, cw, childParamForSub, childParamForUpGrade,
                        R.drawable.bg_tv_action_button_background,
                        R.drawable.bg_tv_action_radio_background, errorTitle, templateCode, navigationFragment);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while preparing the request only prints the stack trace and hides
                // the spinner.
                hidShowProgress(false, progressBar);
            }
        } else {
            if (inputHashMap.containsKey("navigation_player_info")
                    && ((String) inputHashMap.get("navigation_player_info")).equalsIgnoreCase("true")) {
                try {
                    if (inputHashMap.containsKey("streamBitRateValue")) {
                        // The bitrate value is shown through toString, so a value of any type is
                        // accepted.
                        bitrateMessage.setText(inputHashMap.get("streamBitRateValue").toString());
                        bitrateMessage.setVisibility(View.VISIBLE);
                    }
                    hidShowProgress(false, progressBar);
                    if (errorTitle != null)
                        errorTitle.setVisibility(View.GONE);
                    if (inputHashMap.containsKey(Constants.DIALOG_TITLE)) {
                        alert_message.setText((String) inputHashMap.get(Constants.DIALOG_TITLE));
                        alert_message.setVisibility(View.VISIBLE);
                    }
                    if (inputHashMap.containsKey(Constants.DIALOG_SUBTITLE)) {
                        alert_subTitle.setText((String) inputHashMap.get(Constants.DIALOG_SUBTITLE));
                        alert_subTitle.setVisibility(View.VISIBLE);
                    }
                    // The second subtitle is shown only when its text is not blank. Its colour is
                    // dimmed to alpha 80 of 255.
                    if (inputHashMap.containsKey(Constants.DIALOG_SUBTITLE1)
                            && inputHashMap.get(Constants.DIALOG_SUBTITLE1).toString().trim().length() > 0) {
                        alert_subTitle1.setText((String) inputHashMap.get(Constants.DIALOG_SUBTITLE1));
                        alert_subTitle1.setTextColor(alert_subTitle1.getTextColors().withAlpha(80));
                        alert_subTitle1.setVisibility(View.VISIBLE);
                    }
                    if (inputHashMap.containsKey(Constants.DIALOG_MSG)) {
                        alert_description.setText((String) inputHashMap.get(Constants.DIALOG_MSG));
                        alert_description.setVisibility(View.VISIBLE);
                    }
                    buttns_horizontal_linear_layout_1.setVisibility(View.VISIBLE);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Glide.with(mActivity)
                                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(imageUrl))
                                .placeholder(R.drawable.ic_banner_default)
                                .error(R.drawable.ic_banner_default).into(imageView_icon);
                    }
                    imageView_icon.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // Any exception while filling the player info shows the error title instead.
                    if (errorTitle != null)
                        errorTitle.setVisibility(View.VISIBLE);
                }
            }
        }

        if (getResources() != null) {
            // The peek height is half the screen height. For example, a 1920-pixel-high display
            // peeks at 960 pixels.
            mBottomBehavior.setPeekHeight(getResources().getDisplayMetrics().heightPixels / 2);
        }
        return mBottomSheetDialog;
    }

    /**
     * true shows the spinner and false removes it from the layout with GONE. A null bar is
     * ignored.
     */
    final void hidShowProgress(boolean b, ProgressBar progressBar) {
        if (progressBar != null) {
            if (b) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collapses every lower-level container that is visible and, when row 1 is showing, resets its
     * highlight back to the first button.
     */
    final void hideSecondBottomLayout() {
        if (buttns_horizontal_LL_sub_2 != null && buttns_horizontal_LL_sub_2.getVisibility() == View.VISIBLE)
            buttns_horizontal_LL_sub_2.setVisibility(View.GONE);
        if (upgrade_vertical_LL_3 != null && upgrade_vertical_LL_3.getVisibility() == View.VISIBLE)
            upgrade_vertical_LL_3.setVisibility(View.GONE);
        if (radiogroup_vertical_LL_4 != null && radiogroup_vertical_LL_4.getVisibility() == View.VISIBLE)
            radiogroup_vertical_LL_4.setVisibility(View.GONE);
        if (bottom_horizontal_LL_5 != null && bottom_horizontal_LL_5.getVisibility() == View.VISIBLE)
            bottom_horizontal_LL_5.setVisibility(View.GONE);
        if (buttns_horizontal_linear_layout_1 != null && buttns_horizontal_linear_layout_1.getVisibility() == View.VISIBLE)
            resetButtonBackgrounds(buttns_horizontal_linear_layout_1);
    }

    /**
     * Set in voucherApplyDialog. The text watcher and hideSoftKeyboard use it once the voucher
     * sheet exists.
     */
    private EditText couponEditText;
    /**
     * Shown by a failed apply and hidden again by the next edit. It must be assigned before the
     * watcher is attached, as voucherApplyDialog does.
     */
    private TextView errorTextView;

    /**
     * Once an error is showing, the first edit restores the normal dotted border and hides the
     * error text. The other two callbacks do nothing.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (errorTextView.getVisibility() == View.VISIBLE) {
                couponEditText.setBackground(getResources().getDrawable(R.drawable.dotted_border));
                errorTextView.setVisibility(View.GONE);

            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Does nothing until the voucher field exists. It closes the keyboard using the field's window
     * token.
     */
    private void hideSoftKeyboard() {
        if (couponEditText != null) {
            InputMethodManager imm = (InputMethodManager) couponEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(couponEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * True when the upgrade list, radio group or bottom row is visible. The sub row is not
     * checked, so it alone does not block top-level clicks.
     */
    final boolean isBottomSecondLayoutVisible() {

        if (upgrade_vertical_LL_3 != null &&
                upgrade_vertical_LL_3.getVisibility() == View.VISIBLE)
            return true;

        if (radiogroup_vertical_LL_4 != null &&
                radiogroup_vertical_LL_4.getVisibility() == View.VISIBLE)
            return true;

        if (bottom_horizontal_LL_5 != null &&
                bottom_horizontal_LL_5.getVisibility() == View.VISIBLE)
            return true;

        return false;
    }

    /**
     * Top-level clicks are ignored while a lower level is open. Otherwise the listener is told
     * first and the sheet is dismissed after, because onDismiss clears the listener.
     */
    final void onLevelOneButtonClicked(AppCompatButton appCompatButton, Object Object,
                                       ButtonType buttonType, boolean isDismiss) {

        if (isBottomSecondLayoutVisible()) return;

        if (mListener != null) {
            mListener.onButtonClicked(appCompatButton, Object, buttonType);
        }

        if (isDismiss) {
            dismiss();
        }

    }

    /**
     * This is to reset all buttons to its default background i.e., non-focused state.
     *
     * @param linearLayout
     */
    private void resetButtonBackgrounds(LinearLayout linearLayout) {
        // here loopcount is linear layout childcount
        if (linearLayout == null) return;
        // Only AppCompatButton children count. Index 0 becomes selected with the errorcolor1
        // colour, and every other button becomes unselected with the off-focus colour.
        for (int loopCount = 0; loopCount < linearLayout.getChildCount(); loopCount++) {
            if (linearLayout.getChildAt(loopCount) != null && linearLayout.getChildAt(loopCount) instanceof AppCompatButton) {
                if (loopCount == 0) {
                    ((AppCompatButton) linearLayout.getChildAt(loopCount)).setSelected(true);
                    ((AppCompatButton) linearLayout.getChildAt(loopCount)).setBackgroundColor(mActivity.
                            getResources().getColor(R.color.errorcolor1));
                } else {
                    ((AppCompatButton) linearLayout.getChildAt(loopCount)).setSelected(false);
                    ((AppCompatButton) linearLayout.getChildAt(loopCount)).setBackgroundColor(mActivity.
                            getResources().getColor(R.color.button_offFocus_color));
                }
            }
        }
    }

    /**
     * Margins change only when the view's params support them, and requestLayout applies the
     * change. Other views are left as they are.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    private void setNetworkInfoDetails(String target_root) {

    }

    /**
     * Shares the description and text joined by a blank line, so "A" and "B" give "A\n\nB". With a
     * non-empty image URL the bitmap is loaded first and shared with the text. When the load
     * fails, or the URL is null or empty, the text is shared without an image.
     */
    final void share(Context context, String imageUrl, String contentDesc, String text) {
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("") && imageUrl.length() > 0) {
            Glide.with(context).asBitmap()
                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(imageUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // this is called when imageView is cleared on lifecycle call or for
                    // some other reason.

                    UiUtils.prepareShareIntent(getActivity(), null, contentDesc + "\n\n" + text);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    UiUtils.prepareShareIntent(getActivity(), null, contentDesc + "\n\n" + text);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {
                    UiUtils.prepareShareIntent(getActivity(), resource, contentDesc + "\n\n" + text);
                }
            });
        } else
            UiUtils.prepareShareIntent(getActivity(), null, contentDesc + "\n\n" + text);


    }

    /**
     * Value 0 reports a removal and any other value an addition, with the bottom overlay as both
     * screen and source. A NullPointerException from tracking is swallowed.
     */
    private void trackEvents(String event, int val, ContentPage response) {
        try {
            HashMap<String, String> hashMapAccount = new HashMap<>();
            hashMapAccount.put(AnalyticsUtils.ATTRIBUTE_ACTIONS, val == 0 ?
                    AnalyticsUtils.ATTRIBUTE_VALUE_ACTION_REMOVED : AnalyticsUtils.ATTRIBUTE_VALUE_ACTION_ADDED);
            CustomLog.e("TAG", "#ATTRIBUTE_ACTIONS : " + val);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.BOTTOM_OVERLAY, null,
                    response, null, event,
                    AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_BOTTOM_OVERLAY, hashMapAccount);

        } catch (NullPointerException mE) {

        }
    }

    /**
     * The button whose id matches the selected one gets button_bg_color and the other buttons get
     * the off-focus colour. Several buttons with the same id are all highlighted. A null selected
     * button throws inside the try and is ignored.
     */
    final void updateButtonBackgrounds(LinearLayout linearLayout, AppCompatButton selectedBtn) {
        // here loopcount is linear layout childcount
        if (linearLayout == null) return;
        try {
            for (int loopCount = 0; loopCount < linearLayout.getChildCount(); loopCount++) {
                if (linearLayout.getChildAt(loopCount) != null &&
                        (linearLayout.getChildAt(loopCount) instanceof AppCompatButton)) {
                    if (((AppCompatButton) linearLayout.getChildAt(loopCount)).getId() == selectedBtn.getId()) {
                        ((AppCompatButton) linearLayout.getChildAt(loopCount)).
                                setBackgroundColor(mActivity.getResources().getColor(R.color.button_bg_color));
                    } else {
                        ((AppCompatButton) linearLayout.getChildAt(loopCount)).
                                setBackgroundColor(mActivity.getResources().getColor(R.color.button_offFocus_color));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    final void updateFavUnFav(TextView alert_header,
                              TextView alert_message,
                              TextView alert_availablesoon_desc,
                              ImageView playerInfoIcon,
                              ImageView partner_icon,
                              LinearLayout planLayout,
                              LinearLayout planSubLayout,
                              LinearLayout upgradeLayout,
                              LinearLayout radiogroup_vertical_linear_layout_1,
                              LinearLayout bottom_horizontal_linear_layout_1,
                              ProgressBar progressBar,
                              TextView alert_subTitle,
                              TextView alert_subTitle1,
                              TextView alert_subTitle2,
                              AppCompatTextView errorTitle,
                              LinearLayout llWatchListLayout,
                              LinearLayout llShareLayout,
                              ImageView ivFavIcon,
                              ImageView ivShareIcon,
                              TextView tvFavLabel,
                              TextView tvShareLabel,
                              View watchListShareDivider,
                              boolean isLoginNeeded,
                              String targetPath) {

        OttSDK ottSDKInstance = OttSDK.getInstance();
        // Every link from the SDK to the user id must be non-null to count as signed in. Otherwise
        // the sign-in prompt is shown.
        if (ottSDKInstance != null && ottSDKInstance.getPreferenceManager() != null
                && ottSDKInstance.getPreferenceManager().getLoggedUser() != null
                && ottSDKInstance.getPreferenceManager().getLoggedUser().getUserId() != null) {
            if (isfavorite) {
                ottSDKInstance.getUserManager().removeUserFavourite(targetPath,
                        new UserManager.UserCallback<String>() {
                            // After a removal succeeds, the flag, heart icon and label switch to
                            // the not-favourite state, and a toast is shown if the activity is
                            // still alive.
                            @Override
                            public void onSuccess(String response) {
                                isfavorite = false;
                                AnalyticsManager.getInstance().setAction("Removed from Favourites");
                                if (bottomDataModel != null)
                                    bottomDataModel.setIsFavourite("true");
                                if (ivFavIcon != null && mActivity != null)
                                    ivFavIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.heart));
                                if (tvFavLabel != null && mActivity != null)
                                    tvFavLabel.setText(mActivity.getResources().getString(R.string.favourite));
                                if (getActivity() != null && !getActivity().isFinishing())
                                    Toast.makeText(getActivity(), getActivity().getResources().
                                            getString(R.string.favourite_removed_success), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailure(com.evberen.ottsdk.model.Error error) {
                                // Failures only log the error and toast its message. The flag and
                                // icon stay as they were.
                                CustomLog.e("Content not available", error.getMessage());
                                if (getActivity() != null && !getActivity().isFinishing())
                                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        });

            } else {
                ottSDKInstance.getUserManager().addUserFavourite(targetPath,
                        new UserManager.UserCallback<String>() {
                            // After an addition succeeds, the selected heart, the "favourited"
                            // label and the success toast are shown.
                            @Override
                            public void onSuccess(String response) {
                                isfavorite = true;
                                AnalyticsManager.getInstance().setAction("Added to Favourites");
                                if (bottomDataModel != null)
                                    bottomDataModel.setIsFavourite("false");
                                if (ivFavIcon != null && mActivity != null)
                                    ivFavIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.heart_selected));
                                if (tvFavLabel != null && mActivity != null)
                                    tvFavLabel.setText(mActivity.getResources().getString(R.string.favourited));
                                if (getActivity() != null && !getActivity().isFinishing())
                                    Toast.makeText(getActivity(), getActivity().getResources().
                                            getString(R.string.favourite_add_success), Toast.LENGTH_LONG).show();

                            }

                            @Override
                            public void onFailure(com.evberen.ottsdk.model.Error error) {
                                CustomLog.e("Content not available", error.getMessage());
                                if (getActivity() != null && !getActivity().isFinishing())
                                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        });
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                HashMap map = new HashMap();
                // Keys "msg1" and "msg2" carry the prompt's title and subtitle for the sign-in
                // dialog.
                map.put("msg1", getActivity().getResources().getString(R.string.player_signin_popup_title));
                map.put("msg2", getActivity().getResources().getString(R.string.player_signin_popup_subtitle));
                NavigationUtils.showDialog(getActivity(), DialogType.SIGNIN_SIGNUP_INFO_DIALOG, map, new DialogListener() {
                    @Override
                    public void itemClicked(boolean isShowing, int SelectedButtonID, HashMap token) {
                        ((MainActivity) getActivity()).signinPopupVisible = false;
                        // Button 1 opens sign-in and button 2 opens sign-up. Both use request code
                        // 20 from the details entry point with the same target path, then close
                        // this sheet. The casts require the host activity to be MainActivity.
                        if (SelectedButtonID == 1) {
                            NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNIN,
                                    NavigationConstants.NAV_FROM_DETAILS, targetPath,
                                    20, false, false);
                            if (mBottomSheetDialog != null)
                                mBottomSheetDialog.dismiss();
                        }
                        if (SelectedButtonID == 2) {
                            NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNUP2,
                                    NavigationConstants.NAV_FROM_DETAILS, targetPath,
                                    20, false, false);
                            if (mBottomSheetDialog != null)
                                mBottomSheetDialog.dismiss();
                        }
                    }

                    @Override
                    public void itemClicked(boolean isShowing, int selectedButtonId, int contentLocation) {
                        ((MainActivity) getActivity()).signinPopupVisible = false;
                    }
                });
            }
        }

    }

    /********
     * Dedicated Voucher view & validation
     *******/

    int networkId = 0;
    /**
     * Builds the voucher sheet: a title, a subtitle, a length-limited code field and an apply
     * button that passes the entered code to the listener.
     */
    private Dialog voucherApplyDialog() {

        mBottomSheetDialog = new BottomSheetDialog(mActivity);
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.dialog_bottom_apply_voucher, (ViewGroup) mActivity
                        .getWindow().getDecorView().getRootView(), false);

        // Both default to "", so missing map keys show empty text rather than failing.
        String title = "", subtitle = "";
        if (inputHashMap != null) {
            if (inputHashMap.containsKey(Constants.DIALOG_TITLE)) {
                title = (String) inputHashMap.get(Constants.DIALOG_TITLE);
            }
            if (inputHashMap.containsKey(Constants.DIALOG_SUBTITLE)) {
                subtitle = (String) inputHashMap.get(Constants.DIALOG_SUBTITLE);
            }
        }

        mBottomSheetDialog.setContentView(view);
        TextView titleView = mBottomSheetDialog.findViewById(R.id.title);
        titleView.setText(title);
        TextView subTitleView = mBottomSheetDialog.findViewById(R.id.subTitle);
        subTitleView.setText(subtitle);
        errorTextView = mBottomSheetDialog.findViewById(R.id.voucherCodeErrorText);
        ImageView closeView = mBottomSheetDialog.findViewById(R.id.btn_close);

        closeView.setOnClickListener(v -> {
            dismiss();
        });
        couponEditText = mBottomSheetDialog.findViewById(R.id.couponEditText);
        couponEditText.addTextChangedListener(textWatcher);

        //set filter to edittext to accept specified max number characters
        InputFilter[] fArray = new InputFilter[1];

        //max length is read from the display language configs if present, otherwise from the SDK configuration
        Configs mCurrentLanguagesConfigs = OTTApplication.getUserdisplayLanguageMethod();
        // The limit comes from the display-language configs when multiple display languages are
        // enabled and their voucher params are present. Otherwise it comes from the SDK
        // configuration. For example, params {"voucherMaxLen":"12"} set maxlength to 12. A JSON
        // error keeps the earlier value.
        if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null
                && mCurrentLanguagesConfigs != null && mCurrentLanguagesConfigs.getVoucherCodeParams() != null && !mCurrentLanguagesConfigs.getVoucherCodeParams().trim().isEmpty()) {
            try {
                JSONObject json = new JSONObject(mCurrentLanguagesConfigs.getVoucherCodeParams());
                maxlength = Integer.parseInt(json.getString("voucherMaxLen"));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null
                && OttSDK.getInstance().getPreferenceManager().getConfigurationData() != null
                && OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs() != null &&
                OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getVoucherCodeParams() != null &&
                !OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getVoucherCodeParams().trim().isEmpty()) {
            try {
                JSONObject json = new JSONObject(OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getVoucherCodeParams());
                maxlength = Integer.parseInt(json.getString("voucherMaxLen"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The length filter stops typed or pasted input beyond maxlength characters.
        fArray[0] = new InputFilter.LengthFilter(maxlength);
        couponEditText.setFilters(fArray);

        // The keyboard is requested 100 ms after the sheet is built rather than at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) couponEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(couponEditText, 0);
            }
        }, 100);

        AppCompatButton button = mBottomSheetDialog.findViewById(R.id.action_apply);
        button.setOnClickListener(view1 ->
        {
            // A code is accepted when its trimmed text is not empty and its length is at most
            // maxlength. For example, "  " is rejected. The untrimmed text goes to the listener
            // with ButtonType.NONE, and the sheet stays open.
            if ((!(couponEditText.getText().toString().trim().isEmpty())) && (couponEditText.getText().toString().length() <= maxlength)) {
                if (mListener != null) {
                    mListener.onButtonClicked(button, couponEditText.getText().toString(),
                            ButtonType.NONE);
                }
            } else {
                // A rejected code gets the error border and message, and the keyboard is closed so
                // the error can be seen.
                couponEditText.setBackground(getResources().getDrawable(R.drawable.voucher_dotted_border_error));
                errorTextView.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
            }

        });
        // Touches outside do not close the sheet, so it closes only through the close button or
        // other code.
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        return mBottomSheetDialog;
    }

    /**
     * Fetches the deep link info and opens the linked content.
     *
     * @param deepLink     deep link to resolve
     * @param tartgetPath1 target path passed on to the opened screen
     */
    public void fetchDeepLinkInfo(String deepLink, String tartgetPath1) {
        // Resolves the link through the SDK and opens the content only when both content code and
        // partner code are present. The networkId field is passed along, then this sheet is
        // dismissed. Failures are only logged.
        OttSDK.getInstance().getMediaManager().getDeeplinkInfo(deepLink, new MediaCatalogManager.MediaCatalogCallback<DeeplinkInfo>() {
            @Override
            public void onSuccess(DeeplinkInfo deeplinkInfo) {
                if (deeplinkInfo != null && deeplinkInfo.getContentCode() != null && deeplinkInfo.getPartnerCode() != null) {
                    NavigationUtils.startNewActivity(getContext(), deeplinkInfo.getContentCode(),
                            deeplinkInfo.getContentType(), networkId, tartgetPath1,
                            deeplinkInfo.getPartnerCode(), deeplinkInfo.getUrl());
                    if (mBottomSheetDialog != null)
                        mBottomSheetDialog.dismiss();
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (error != null) {
                    CustomLog.e("detailsFragmentDeepLinkError", " " + error.getMessage());
                }
            }
        });
    }

    /**
     * Converts the JSON object to text and parses it with Gson into the given class. Any
     * exception, including a null object, returns null.
     */
    public <T> Object getDataFromJSONObject(JSONObject registerResponseJSON, Class<T> tClass) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(registerResponseJSON.toString(), tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
