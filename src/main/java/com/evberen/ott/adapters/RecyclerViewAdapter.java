/*
 * Builds the rows of several menu and settings lists for a RecyclerView, with the list kind chosen
 * by the ListType passed to the constructor. The constructor fills two index-aligned arrays:
 * labels in menuList and navigation keys in nav_submenuList. It draws them from string-array
 * resources, filtered by client configuration and the logged-in user, or from a session list or
 * help entries parsed from configuration JSON. getItemViewType picks a layout for each row,
 * onCreateViewHolder inflates it, and onBindViewHolder maps each row's navigation key to a
 * ScreenType through UtilsBase.getType to decide its subtitle, arrow and icons. Row clicks go to
 * the MainActivity.ItemClickListener given through setItemClickListener, but session-close and
 * help rows handle their own clicks here.
 */
package com.evberen.ott.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.DateUtils;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.utils.UtilsBase;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter instance serves a single ListType for its whole life; only updateData rebuilds the
 * rows afterwards, and it always loads the main-menu arrays whatever the list type.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to each holder when it is created, so it must be set through setItemClickListener
     * before the RecyclerView creates its holders; holders created earlier keep the old value,
     * which may be null.
     */
    private MainActivity.ItemClickListener onItemClickListener;
    private Context context;
    private ListType listType;
    /**
     * Row labels; entry i is always read together with nav_submenuList[i], so any filtering must
     * remove from both at the same index.
     */
    private String[] menuList;
    /**
     * Navigation keys, index-aligned with menuList; UtilsBase.getType turns a key into the
     * ScreenType that decides how the row is bound, and the holders receive this array to route
     * clicks.
     */
    private String[] nav_submenuList;
    /**
     * -1 means no session list was given; getItemCount clamps it to 0, and it only becomes a real
     * count in the ACTIVE_SCREEN case.
     */
    private int activeStreamSessionsSize = -1;
    List<ActiveStreamSessions> activeStreamSessionList = new ArrayList<ActiveStreamSessions>();
    /**
     * Stays 0, so in the main menu the toggle row is always position 1.
     */
    private int tabMenuListSize = 0;
    private String navFrom = "";
    private String languages;
    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    private View itemView;
    /**
     * Help link URLs, index-aligned with helpMenus; both are filled only for HELP_OPTIONS and
     * indexed by the clicked row's view id.
     */
    private String[] webUrls = null;
    private String[] helpMenus = null;
    /**
     * Scratch value rewritten on every bind; it is only valid within the bind call that set it.
     */
    private ScreenType type;
    /**
     * Working copies of the labels and keys; several branches rebuild them and then copy them back
     * into the two arrays.
     */
    ArrayList<String> menus = new ArrayList<String>();
    ArrayList<String> nav_menus = new ArrayList<String>();
    private User user;
    private OttSDK ottSDK;
    private boolean signoutClicked;
    private ActiveStreamSessions mActiveStreamSessions;
    private Preferences preferences;
    private ActivePackagesResponse activePackagesResponse;
    /**
     * Click gate for help rows: it is set to false on a click and reset to true by
     * isItemClickedRunnable one second later.
     */
    private boolean isItemClicked = true;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the adapter, which must therefore have one.
     */
    private Handler ClickHandler = new Handler();
    private Runnable isItemClickedRunnable = new Runnable() {
        @Override
        public void run() {
            isItemClicked = true;
        }
    };


    /**
     * customList has a different meaning for each list type: an ActivePackagesResponse for the
     * account rows, a User for PROFILE_MENU, or a List of ActiveStreamSessions for ACTIVE_SCREEN;
     * other types ignore it. navFrom decides how a closed session is confirmed, and signoutClicked
     * selects the reduced account arrays.
     */
    public RecyclerViewAdapter(Context context, ListType listType, Object customList, String navFrom, boolean signoutClicked) {
        this.context = context;
        this.navFrom = navFrom;
        this.signoutClicked = signoutClicked;
        this.listType = listType;
        ottSDK = OttSDK.getInstance();
        // The logged-in user decides which settings arrays are used; PROFILE_MENU replaces it with
        // the passed User.
        user = ottSDK.getPreferenceManager().getLoggedUser();
        preferences = Preferences.instance(context);

        // Kept regardless of list type, but only the ACCOUNT_MENU bind reads it, for the
        // transaction, payment and package subtitles.
        if(customList instanceof ActivePackagesResponse){
            activePackagesResponse = (ActivePackagesResponse)customList;
        }

        int i = 0;

        // Read once here; the settings branch uses it for the upload flag and the help branch
        // falls back to its help JSON.
        Configs configs = ottSDK.getApplicationManager().getAppConfigurations();
        if(menus !=null){
            menus.clear();
        }
        if(nav_menus != null){
            nav_menus.clear();
        }
        switch (this.listType) {
            case MAIN_MENU:
                tabMenuListSize = 0;
                // Main menu rows are the full resource arrays with no filtering; the label and key
                // arrays must have the same length for binding to stay aligned.
                this.menus.addAll(Arrays.asList(context.getResources().getStringArray(R.array.menu_items)));
                this.nav_menus.addAll(Arrays.asList(context.getResources().getStringArray(R.array.nav_menu_items)));
                menuList = menus.toArray(new String[0]);
                nav_submenuList = nav_menus.toArray(new String[0]);
                break;
            case ACCOUNT_MENU:
                user = ottSDK.getPreferenceManager().getLoggedUser();
                // After sign-out the fixed signout arrays are shown as they are; the Email and
                // Mobile filtering applies only to the regular account list.
                if (signoutClicked) {
                    menuList = context.getResources().getStringArray(R.array.account_items_signout);
                    nav_submenuList = context.getResources().getStringArray(R.array.nav_account_items_signout);
                } else {
                    menuList = context.getResources().getStringArray(R.array.account_items);
                    nav_submenuList = context.getResources().getStringArray(R.array.nav_account_items);
                    menus = new ArrayList<String>(Arrays.asList(menuList));
                    nav_menus = new ArrayList<String>(Arrays.asList(nav_submenuList));
                    // A row is removed only when both its label and its key match, for example
                    // "Email" with "nav_email", and it is removed from both lists at the same
                    // index so the label-key pairing holds.
                    for (int j=0; j< menus.size(); j++) {
                        if (!ClientConfiguration.isShowEmailField && menus.get(j).equalsIgnoreCase("Email") && nav_menus.get(j).equalsIgnoreCase("nav_email")) {
                            menus.remove(j);
                            nav_menus.remove(j);
                        }
                        if (!ClientConfiguration.isShowMobileField && menus.get(j).equalsIgnoreCase("Mobile Number") && nav_menus.get(j).equalsIgnoreCase("nav_mobile")) {
                            menus.remove(j);
                            nav_menus.remove(j);
                        }
                    }
                    menuList = menus.toArray(new String[0]);
                    nav_submenuList = nav_menus.toArray(new String[0]);
                }
                break;
            case PROFILE_MENU:
                // PROFILE_MENU requires customList to be a User; the cast throws for any other
                // type, and the profile bind reads this user.
                user = (User) customList;
                menuList = context.getResources().getStringArray(R.array.profile_items);
                nav_submenuList = context.getResources().getStringArray(R.array.nav_profile_items);
                break;
            case INFO_MENU:
                menuList = context.getResources().getStringArray(R.array.info_items);
                nav_submenuList = context.getResources().getStringArray(R.array.nav_info_items);
                break;
            case SETTINGS_MENU:
                // Packages are hidden only when the app configuration's showPackages value is the
                // text "false", ignoring case; a missing value or any other text takes the
                // packaged menus in the else branch.
                if (ottSDK != null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() != null &&
                        ottSDK.getApplicationManager().getAppConfigurations().getShowPackages()!= null &&
                        ottSDK.getApplicationManager().getAppConfigurations().getShowPackages().equalsIgnoreCase("false")){
                    if (user == null) {
                        this.menus.addAll(Arrays.asList(context.getResources().getStringArray(R.array.menu_items_free_user)));
                        this.nav_menus.addAll(Arrays.asList(context.getResources().getStringArray(R.array.nav_menu_items_free_user)));
                    } else {
                        this.menus.addAll(Arrays.asList(context.getResources().getStringArray(R.array.menu_items_postlogin_free_user)));
                        this.nav_menus.addAll(Arrays.asList(context.getResources().getStringArray(R.array.nav_menu_items_postlogin_free_user)));
                        // The uploads entry is added only for a logged-in user and only when the
                        // configured flag, trimmed, equals "true" ignoring case.
                        if (context != null && configs != null && configs.getSwagUploadSupport() != null && configs.getSwagUploadSupport().trim().length() > 0 && configs.getSwagUploadSupport().trim().equalsIgnoreCase("true")) {
                            // The label and key are inserted at the same index 5 in both lists,
                            // which requires the post-login free-user arrays to hold at least five
                            // entries each.
                            this.menus.add(5, context.getResources().getString(R.string.swag_my_uploads_label));
                            this.nav_menus.add(5, context.getResources().getString(R.string.swag_my_uploads_nav));
                        }
                    }
                }else {
                    if (user == null) {
                        menuList = context.getResources().getStringArray(R.array.menu_items);
                        nav_submenuList = context.getResources().getStringArray(R.array.nav_menu_items);
                    } else {
                        // Logged-in users with at least one package get the post-login labels and
                        // those with none get the new-user labels, while both share the post-login
                        // key array, so the two label arrays must match it entry for entry.
                        if (user.getPackages().size() > 0) {
                            menuList = context.getResources().getStringArray(R.array.menu_items_postlogin);
                        } else {
                            menuList = context.getResources().getStringArray(R.array.menu_items_postlogin_new_user);
                        }
                        nav_submenuList = context.getResources().getStringArray(R.array.nav_menu_items_postlogin);
                    }
                    menus = new ArrayList<String>(Arrays.asList(menuList));
                    nav_menus = new ArrayList<String>(Arrays.asList(nav_submenuList));
                }
                // Both branches meet here; the lists are copied out and back so the downloads
                // filter below works on plain ArrayLists built from the final arrays.
                menuList = menus.toArray(new String[1]);
                nav_submenuList = nav_menus.toArray(new String[1]);
                menus = new ArrayList<String>(Arrays.asList(menuList));
                nav_menus = new ArrayList<String>(Arrays.asList(nav_submenuList));
                // Only the first row whose label is "My Downloads" and whose key is
                // "nav_offline_video" is dropped, from both lists at once, and the loop then
                // stops.
                for (int j=0; j< menus.size(); j++){
                    if (menus.get(j).equalsIgnoreCase("My Downloads") && nav_menus.get(j).equalsIgnoreCase("nav_offline_video")){
                        menus.remove(j);
                        nav_menus.remove(j);
                        break;
                    }
                }
                menuList = menus.toArray(new String[0]);
                nav_submenuList = nav_menus.toArray(new String[0]);

                // A sign-out row with key "nav_sign_out" is appended only when the footer flag is
                // on and a logged-in user has a user id; being last, getItemViewType gives it the
                // footer layout.
                if (ClientConfiguration.SHOW_FOOTER_MENU_IN_SETTINGS_SCREEN && ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getLoggedUser() != null && ottSDK.getPreferenceManager().getLoggedUser().getUserId() != null) {
                    menus.add(menus.size(), context.getResources().getString(R.string.sign_out));
                    menuList = menus.toArray(new String[0]);
                    nav_menus.add(nav_menus.size(), "nav_sign_out");
                    nav_submenuList = nav_menus.toArray(new String[0]);
                }else {
                    menuList = menus.toArray(new String[0]);
                    nav_submenuList = nav_menus.toArray(new String[0]);
                }
                break;
            case ACTIVE_SCREEN:
                // Sessions come from customList; activeStreamSessionsSize becomes the row count
                // because menuList stays null for this list type.
                if (customList instanceof List<?>) {
                    activeStreamSessionList = (List<ActiveStreamSessions>) customList;
                    activeStreamSessionsSize = activeStreamSessionList.size();
                }
                break;
            case HELP_OPTIONS:
                String helpJson;
                // The tenant help JSON is used only when multiple display languages are supported,
                // a language list exists and the tenant config has help JSON; otherwise the app
                // configuration's help JSON is used.
                Configs tenantConfig = OTTApplication.getUserdisplayLanguageMethod();

                if (!ClientConfiguration.isSupportMultipleDisplayLanguages || OTTApplication.multiLanguageList == null || tenantConfig == null || tenantConfig.getHelpJsonString() == null){
                    helpJson = configs.getHelpJsonString();
                } else {
                    helpJson = tenantConfig.getHelpJsonString();
                }

                if (helpJson != null) {
                    try {
                        // The help JSON must be an array of objects; each gives a row label from
                        // "name" and a link from "webUrl", and optString yields an empty string
                        // for a missing key.
                        JSONArray jsonArray = new JSONArray(helpJson);
                        helpMenus = new String[jsonArray.length()];
                        webUrls = new String[jsonArray.length()];
                        for (i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            helpMenus[i] = jsonObj.optString("name");
                            webUrls[i] = jsonObj.optString("webUrl");
                        }
                        CustomLog.e("JSONArray ", "" + jsonArray);
                    } catch (JSONException e) {
                        CustomLog.e("Error", e.toString());
                    }
                }
                // Help rows have labels but no navigation keys, so nav_submenuList stays null and
                // onCreateViewHolder builds them without the shared click listener; their clicks
                // are set up in onBindViewHolder.
                menuList = helpMenus;
                break;
        }
    }


    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder to choose
     * the row layout and holder class.
     */
    public class VIEW_TYPES {
        public static final int smallMenu = 1;
        public static final int normalMenu = 2;
        public static final int toggleMenu = 3;
        public static final int buttonMenu = 4;
        public static final int footerMenu = 5;
    }

    /**
     * Menu lists count their labels; session lists, which leave menuList null, count sessions,
     * with the -1 sentinel clamped to 0.
     */
    @Override
    public int getItemCount() {
        if (menuList != null) {
            return menuList.length;
        }
        return Math.max(activeStreamSessionsSize, 0);
    }

    /**
     * Closes the stream session at row pos through the SDK using its poll key, then on success
     * shows a confirmation dialog; the context must be a FragmentActivity for the dialog and a
     * LoadScreenActivity when opened from the player.
     */
    private void performCloseScreen(View view, int pos) {
        OttSDK.getInstance().getUserManager().removedStreamActiveSession(activeStreamSessionList.get(pos).getStreamPollKey(), new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HashMap<String, String> dataHashMap = new HashMap<>();
                // The confirmation text is formatted with the closed device's name; from the
                // player the button reads okay, and elsewhere it reads continue.
                if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
                    dataHashMap.put(Constants.DIALOG_MSG, String.format(context.getResources().getString(R.string.remove_active_screen_confirmation_message_player), activeStreamSessionList.get(pos).getDeviceName()));
                    dataHashMap.put(Constants.DIALOG_BUTTON_LABEL1, context.getResources().getString(R.string.okay));
                } else {
                    dataHashMap.put(Constants.DIALOG_MSG, String.format(context.getResources().getString(R.string.remove_active_screen_confirmation_message_setting), activeStreamSessionList.get(pos).getDeviceName()));
                    dataHashMap.put(Constants.DIALOG_BUTTON_LABEL1, context.getResources().getString(R.string.continue_text));
                }

                NavigationUtils.showDialog((FragmentActivity) context, DialogType.SETTINGS_ACTIVE_SCREEN_DIALOG, dataHashMap, new DialogListener() {
                    @Override
                    public void itemClicked(boolean status, int position, HashMap hMap) {
                        // From the player, the dialog click leaves the screen through
                        // onBackPressed; otherwise it reports the click to the listener with the
                        // ACTIVE_SCREENS value and the code 2, so the caller can react to the
                        // closed session.
                        if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
                            ((LoadScreenActivity) context).onBackPressed();
                        } else {
                            onItemClickListener.onClick(view, pos, ScreenType.ACTIVE_SCREENS.getValue(), 2);
                        }
                    }

                    @Override
                    public void itemClicked(boolean status, int position, int selected) {

                    }

                });


            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                // Failures show the SDK error message as a long toast, skipped when there is no
                // context.
                if(context == null){
                    return;
                }
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    // Returns the row view type, depending on the list type and the row position
    @Override
    public int getItemViewType(int position) {
        // With tabMenuListSize 0 and six labels, row 1 is the toggle, rows 0, 2, 3 and 4 are
        // small, and row 5, the last, is normal.
        if (listType == ListType.MAIN_MENU) {

            if (position == (tabMenuListSize + 1)) {
                return VIEW_TYPES.toggleMenu;
            } else if (position > -1 && position < (menuList != null ? menuList.length - 1 : activeStreamSessionsSize)) {
                return VIEW_TYPES.smallMenu;
            } else {
                return VIEW_TYPES.normalMenu;
            }
        } else if (listType == ListType.SETTINGS_MENU) {

            // Both checks in this block give the footer type for the last row, so in the settings
            // list the last row is always the footer and every other row is normal, logged in or
            // not.
            if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null && position == (menuList.length - 1)) {

                if (position == (menuList.length - 1)) {
                    return VIEW_TYPES.footerMenu;
                } else {
                    return VIEW_TYPES.buttonMenu;
                }
            }

            if (position == (menuList.length - 1)) {
                return VIEW_TYPES.footerMenu;
            } else {
                return VIEW_TYPES.normalMenu;
            }
        } else if (listType == ListType.ACCOUNT_MENU) {

            return VIEW_TYPES.normalMenu;
        }
        // Normal Items
        return VIEW_TYPES.normalMenu;
    }

    /**
     * Returns the label at position, or an empty string when there is no label array or the
     * position is out of range.
     */
    public String getMenuItem(int position) {
        String ret = "";
        if (menuList != null && position > -1 && position < menuList.length) {
            ret = menuList[position];
        }
        return ret;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof MenuViewHolder) {
            MenuViewHolder menuHolder = (MenuViewHolder) holder;
            // Menu rows take their title from the label array; session rows, which have no labels,
            // show the device name of session i.
            if (menuList != null) {
                menuHolder.title.setText(menuList[i]);
            } else if (activeStreamSessionsSize > 0) {
                mActiveStreamSessions = activeStreamSessionList.get(i);
                menuHolder.title.setText(mActiveStreamSessions.getDeviceName());
            }
            switch (listType) {
                case MAIN_MENU:
                    // With tabMenuListSize 0, only the last main-menu row can reach this branch,
                    // and only when it is not row 1; every other row uses the small or toggle
                    // holder.
                    type = UtilsBase.getType(nav_submenuList[i]);
                    if (type != null) {
                        switch (type) {
                            case VIEW_LANGUAGES:
                                // The language subtitle prefers the languages stored in the SDK
                                // preference manager, then the logged-in user's languages, and is
                                // hidden when neither gives any.
                                if (ottSDK.getPreferenceManager().getPreferedeLanguages() != null &&
                                        !ottSDK.getPreferenceManager().getPreferedeLanguages().isEmpty()) {
                                    menuHolder.subTitle.setText(UiUtils.getLangName(ottSDK.getPreferenceManager().getPreferedeLanguages()));
                                    menuHolder.subTitle.setVisibility(View.VISIBLE);
                                } else {
                                    User userPref = ottSDK.getPreferenceManager().getLoggedUser();

                                    if (userPref != null) {
                                        if (!userPref.getLanguages().isEmpty()) {
                                            menuHolder.subTitle.setText(UiUtils.getLangName(userPref.getLanguages()));
                                            menuHolder.subTitle.setVisibility(View.VISIBLE);
                                        } else {
                                            menuHolder.subTitle.setVisibility(View.GONE);
                                        }
                                    } else {
                                        menuHolder.subTitle.setVisibility(View.GONE);
                                    }
                                }
                                break;

                            default:
                                menuHolder.subTitle.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        menuHolder.subTitle.setVisibility(View.GONE);
                    }
                    break;
                case ACCOUNT_MENU:
                    // Account rows map the navigation key to a ScreenType that fills the subtitle
                    // and chooses between the arrow and the change label.
                    type = UtilsBase.getType(nav_submenuList[i]);
                    CustomLog.e("meulist :", "*******" + UtilsBase.getType(nav_submenuList[i]));
                    switch (type) {
                        case MY_PROFILE:
                            if (user != null) {
                                if (user.getPhoneNumber() != null) {
                                    menuHolder.subTitle.setText("" + user.getPhoneNumber());
                                }
                            }
                            break;

                        case TRANSACTIONS:
                            // The subtitle shows the purchase date formatted as "dd MMM, yyyy", or
                            // is hidden when no package response was passed.
                            if(activePackagesResponse != null) {
                                menuHolder.subTitle.setText("Last Transaction " + DateUtils.getDate("" + activePackagesResponse.getPurchaseDate(), "dd MMM, yyyy"));
                            } else {
                                menuHolder.subTitle.setVisibility(View.GONE);
                            }
                            menuHolder.arrow.setVisibility(View.VISIBLE);
                            menuHolder.change_text.setVisibility(View.GONE);
                            break;

                        case BILLING_INFO:
                            menuHolder.subTitle.setText(R.string.card_available);
                            break;

                        case PAYMENT_METHOD:
                            if(activePackagesResponse != null) {
                                menuHolder.subTitle.setText(activePackagesResponse.getGatewayName());
                            } else {
                                menuHolder.subTitle.setVisibility(View.GONE);
                            }
                            menuHolder.arrow.setVisibility(View.VISIBLE);
                            menuHolder.change_text.setVisibility(View.GONE);
                            break;

                        case ACTIVE_PACKAGES:
                            // Both flags must be present: a recurring package that is not
                            // unsubscribed shows its renew date, an unsubscribed package shows its
                            // expiry date, and any other case hides the subtitle.
                            if(activePackagesResponse != null && activePackagesResponse.getIsRecurring() != null && activePackagesResponse.getIsUnSubscribed() != null && activePackagesResponse.getIsRecurring() && !activePackagesResponse.getIsUnSubscribed()) {
                                menuHolder.subTitle.setText(activePackagesResponse.getName() + " - " + "Will Auto-renew on " + DateUtils.getDate("" + activePackagesResponse.getExpiryDate(), "dd MMM, yyyy"));
                            } else if(activePackagesResponse != null && activePackagesResponse.getIsUnSubscribed() != null && activePackagesResponse.getIsUnSubscribed()) {
                                menuHolder.subTitle.setText(activePackagesResponse.getName() + " - " + "Expires on " + DateUtils.getDate("" + activePackagesResponse.getExpiryDate(), "dd MMM, yyyy"));
                            } else {
                                menuHolder.subTitle.setVisibility(View.GONE);
                            }
                            menuHolder.arrow.setVisibility(View.VISIBLE);
                            menuHolder.change_text.setVisibility(View.GONE);
                            break;
                        case UPDATE_MOBILE:
                            // The mobile and email rows replace the resource label with a string
                            // resource and show a change label instead of the arrow.
                            menuHolder.title.setText(context.getResources().getString(R.string.mobileNumber));
                            if (user != null) {
                                if (user.getPhoneNumber() != null && user.getPhoneNumber().trim().length() > 0) {
                                    menuHolder.subTitle.setText("" + user.getPhoneNumber());
                                }
                            }
                            menuHolder.arrow.setVisibility(View.GONE);
                            menuHolder.change_text.setVisibility(View.VISIBLE);
                            break;
                        case UPDATE_PASSWORD:
                            // The password row gives its subtitle a password text input type, so
                            // any text in it is masked.
                            menuHolder.subTitle.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            menuHolder.arrow.setVisibility(View.GONE);
                            menuHolder.change_text.setVisibility(View.VISIBLE);
                            break;
                        case PROFILE_EMAIL:
                            menuHolder.title.setText(context.getResources().getString(R.string.email));
                            if (user != null) {
                                if (user.getEmail() != null) {
                                    menuHolder.subTitle.setText("" + user.getEmail());
                                }
                            }
                            menuHolder.arrow.setVisibility(View.GONE);
                            menuHolder.change_text.setVisibility(View.VISIBLE);
                            break;
                        case USER_PROFILE:
                            menuHolder.subTitle.setVisibility(View.GONE);
                            menuHolder.arrow.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;

                case PROFILE_MENU:
                    type = UtilsBase.getType(nav_submenuList[i]);
                    CustomLog.e("meulist :", "*******" + UtilsBase.getType(nav_submenuList[i]));
                    type = UtilsBase.getType(nav_submenuList[i]);
                    if (type != null) {
                        switch (type) {
                            case PROFILE_NAME:
                                menuHolder.subTitle.setText("" + user.getName());
                                menuHolder.arrow.setVisibility(View.GONE);
                                menuHolder.change_text.setText("Edit");
                                menuHolder.change_text.setVisibility(View.GONE);
                                // The name subtitle falls back in order: first and last name
                                // together, first name, last name, the full name field, then the
                                // email.
                                if(user != null && user.getFirstName() != null && user.getFirstName().trim().length() > 0 && user.getLastName() != null && user.getLastName().trim().length() > 0) {
                                    menuHolder.subTitle.setText(user.getFirstName() + " " + user.getLastName());
                                } else if (user != null && user.getFirstName() != null && user.getFirstName().trim().length() > 0) {
                                    menuHolder.subTitle.setText(user.getFirstName());
                                } else if (user != null && user.getLastName() != null && user.getLastName().trim().length() > 0) {
                                    menuHolder.subTitle.setText(user.getLastName());
                                } else if (user != null && user.getName() != null && user.getName().trim().length() > 0) {
                                    menuHolder.subTitle.setText(user.getName());
                                } else {
                                    menuHolder.subTitle.setText(user.getEmail());
                                }
                                break;

                            case PROFILE_DOB: // the profile list's date-of-birth row (ListFragment opens its picker)
                            case PROFILE_DATE:
                                menuHolder.arrow.setVisibility(View.GONE);
                                menuHolder.change_text.setText("Edit");
                                menuHolder.change_text.setVisibility(View.GONE);

                                if (user.getDob() != null) {
                                    // A stored date of birth is shown as "dd/MM/yyyy"; otherwise
                                    // "--" is shown.
                                    menuHolder.subTitle.setText(DateUtils.getDate("" + user.getDob(), "dd/MM/yyyy"));
                                } else {
                                    menuHolder.subTitle.setText("--");
                                }
                                break;

                            case PROFILE_GENDER:
                                // Gender codes M, F and O map to Male, Female and Others in either
                                // case; any other value, or an empty one, shows "--".
                                if (user.getGender() != null && user.getGender().length() > 0) {
                                    switch (user.getGender()) {
                                        case "M":
                                        case "m":
                                            menuHolder.subTitle.setText("Male");
                                            break;
                                        case "F":
                                        case "f":
                                            menuHolder.subTitle.setText("Female");
                                            break;
                                        case "O":
                                        case "o":
                                            menuHolder.subTitle.setText("Others");
                                            break;
                                        default:
                                            menuHolder.subTitle.setText("--");
                                    }
                                } else {
                                    menuHolder.subTitle.setText("--");
                                }

                                menuHolder.arrow.setVisibility(View.GONE);
                                menuHolder.change_text.setVisibility(View.GONE);
                                break;
                            case PROFILE_MOBILE:
                                if (user != null && user.getPhoneNumber() != null) {
                                    menuHolder.subTitle.setText("" + user.getPhoneNumber());
                                }
                                menuHolder.arrow.setVisibility(View.INVISIBLE);
                                break;
                            case PROFILE_EMAIL:
                                if (user != null && user.getEmail() != null) {
                                    menuHolder.subTitle.setText("" + user.getEmail());
                                }
                                menuHolder.arrow.setVisibility(View.INVISIBLE);
                                break;
                            case UPDATE_PASSWORD:
                                menuHolder.subTitle.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                                menuHolder.arrow.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                    break;

                case INFO_MENU:
                    type = UtilsBase.getType(nav_submenuList[i]);
                    if (type != null) {
                        switch (type) {
                            // The version row appends fixed version text to its label and hides
                            // the subtitle and arrow.
                            case VERSION:
                                menuHolder.title.setText(menuList[i] + " 2.4");
                                menuHolder.subTitle.setVisibility(View.GONE);
                                menuHolder.subTitle.setText("2.4");
                                menuHolder.arrow.setVisibility(View.GONE);
                                break;
                            case CONTACTUS:
                                menuHolder.subTitle.setVisibility(View.GONE);
                                break;
                        }
                    }
                    break;

                case SETTINGS_MENU:
                    type = UtilsBase.getType(nav_submenuList[i]);
                    if (type != null) {
                        switch (type) {
                            // The closed caption and day/night rows show the toggle image and
                            // divider instead of the arrow.
                            case CLOSED_CAPTION:
                                menuHolder.ccImage.setVisibility(View.VISIBLE);
                                menuHolder.divider_line.setVisibility(View.VISIBLE);
                                menuHolder.arrow.setVisibility(View.GONE);
                                menuHolder.subTitle.setVisibility(View.GONE);
                                break;
                            case DAY_NIGHT_MODE:
                                menuHolder.ccImage.setVisibility(View.VISIBLE);
                                menuHolder.divider_line.setVisibility(View.VISIBLE);
                                menuHolder.arrow.setVisibility(View.GONE);
                                menuHolder.subTitle.setVisibility(View.GONE);
                                break;
                            // The sign-out row hides its image, arrow, subtitle and divider.
                            case SIGN_OUT:
                                menuHolder.ccImage.setVisibility(View.GONE);
                                menuHolder.arrow.setVisibility(View.GONE);
                                menuHolder.subTitle.setVisibility(View.GONE);
                                menuHolder.divider_line.setVisibility(View.GONE);
                                break;
                            default:
                                menuHolder.ccImage.setVisibility(View.GONE);
                                menuHolder.arrow.setVisibility(View.VISIBLE);
                                menuHolder.divider_line.setVisibility(View.VISIBLE);
                                menuHolder.subTitle.setVisibility(View.GONE);
                                break;
                        }
                    }
                    // each toggle shows its own setting: captions on, or day mode
                    if (type == ScreenType.CLOSED_CAPTION ? preferences.enableCC("enableCC") : preferences.getBooleanPreference("dayMode")) {
                        menuHolder.ccImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cc_on));
                    } else {
                        menuHolder.ccImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cc_off));
                    }
                    break;
                case ACTIVE_SCREEN:
                    // Only the first session row shows the header; its title comes from the tenant
                    // config under the same multi-language conditions as the help JSON, otherwise
                    // from the app configuration.
                    if (i > 0)
                        menuHolder.headerText.setVisibility(View.GONE);
                    else
                    {
                        Configs tenantConfig = OTTApplication.getUserdisplayLanguageMethod();
                        if(!ClientConfiguration.isSupportMultipleDisplayLanguages || OTTApplication.multiLanguageList == null || tenantConfig == null || tenantConfig.getActiveScreensTitleFromSettings() == null) {
                            menuHolder.headerText.setText(OttSDK.getInstance().getApplicationManager().getAppConfigurations().getActiveScreensTitleFromSettings());
                        } else {
                            menuHolder.headerText.setText(tenantConfig.getActiveScreensTitleFromSettings());
                        }
                        menuHolder.headerText.setVisibility(View.VISIBLE);
                    }

                    // The device image is loaded through Glide with the default drawable as both
                    // placeholder and error image and a cross-fade transition.
                    Glide.with(menuHolder.device_image.getContext())
                            .load("")
                            .placeholder(R.drawable.default_img)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.drawable.default_img)
                            .into(menuHolder.device_image);

                    menuHolder.device_image.setVisibility(View.VISIBLE);
                    menuHolder.close_screen.setVisibility(View.VISIBLE);
                    // The row position is stored as the close button's id and read back on click
                    // to pick the session, so it matches only as long as the row has not moved
                    // since it was bound.
                    menuHolder.close_screen.setId(i);
                    menuHolder.close_screen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = v.getId();
                            performCloseScreen(v, pos);
                        }
                    });

                    menuHolder.ccImage.setVisibility(View.GONE);
                    menuHolder.arrow.setVisibility(View.GONE);
                    menuHolder.subTitle.setVisibility(View.GONE);
                    break;
                case HELP_OPTIONS:
                    // The row position is stored as the view id and used on click to index both
                    // webUrls and helpMenus.
                    menuHolder.itemView.setId(i);
                    menuHolder.subTitle.setVisibility(View.GONE);
                    menuHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks within one second of an accepted click are ignored; for
                            // example a tap at 0 ms opens the page, a tap at 400 ms is dropped,
                            // and a tap at 1100 ms opens it again.
                            if (isItemClicked) {
                                isItemClicked = false;
                                ClickHandler.postDelayed(isItemClickedRunnable, 1000);
                                NavigationUtils.onBoardWebViewNavigation((FragmentActivity) v.getContext(), NavigationConstants.NAV_HELP,
                                        webUrls[v.getId()], helpMenus[v.getId()]);
                            }
                        }
                    });
                    break;
            }
        } else if (holder instanceof ToggleMenuViewHolder) {

        } else if (holder instanceof SmallMenuViewHolder) {

            // Small rows show only the label and an arrow, with no subtitle.
            SmallMenuViewHolder smallMenuHolder = (SmallMenuViewHolder) holder;
            smallMenuHolder.title.setText(menuList[i]);
            smallMenuHolder.subTitle.setVisibility(View.GONE);
            smallMenuHolder.title.setVisibility(View.VISIBLE);
            smallMenuHolder.arrow.setVisibility(View.VISIBLE);
        } else if (holder instanceof ButtonMenuViewHolder) {
            ButtonMenuViewHolder buttonMenuHolder = (ButtonMenuViewHolder) holder;
            // The button layout is shown only when a logged-in user's status equals 1; otherwise,
            // or with no user, it is hidden.
            final User tempUser = ottSDK.getPreferenceManager().getLoggedUser();
            if (tempUser != null) {
                if (tempUser.getStatus() == 1) {
                    buttonMenuHolder.layout.setVisibility(View.VISIBLE);
                } else {
                    buttonMenuHolder.layout.setVisibility(View.GONE);
                }
            } else {
                buttonMenuHolder.layout.setVisibility(View.GONE);
            }
        }

        else if (holder instanceof FooterMenuViewHolder) {
            FooterMenuViewHolder footerHolder = (FooterMenuViewHolder) holder;

            // The sign-out button in the footer shows only while a user is logged in.
            if (ottSDK.getPreferenceManager().getLoggedUser() != null) {
                footerHolder.SignOutButton.setVisibility(View.VISIBLE);
            } else {
                footerHolder.SignOutButton.setVisibility(View.GONE);
            }

            // The version line joins the version string resource, fixed version text and the
            // tenant server type from UiUtils.
            footerHolder.version_text.setText(context.getResources().getString(R.string.version_text) + " 2.4" + UiUtils.getTenantServerType(footerHolder.SignOutButton.getContext()));
            footerHolder.version_text.setVisibility(View.VISIBLE);

            if (footerHolder.devicedetails_text != null) {
                try {
                    // The device line uses the manufacturer and OS version from DeviceUtils; if
                    // building it throws, the line is hidden instead.
                    footerHolder.devicedetails_text.setText(context.getResources().getString(R.string.device_text) + " " + DeviceUtils.deviceManufacturer + ", " + DeviceUtils.os_version);
                    footerHolder.devicedetails_text.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    footerHolder.devicedetails_text.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        RecyclerView.ViewHolder vh;
        switch (pos) {
            case VIEW_TYPES.smallMenu:
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.nav_menu_item_small, viewGroup, false);
                vh = new SmallMenuViewHolder(itemView, onItemClickListener, nav_submenuList, pos);
                break;

            case VIEW_TYPES.buttonMenu:
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.nav_menu_item_button, viewGroup, false);
                vh = new ButtonMenuViewHolder(itemView, onItemClickListener, nav_submenuList, pos);
                break;
            case VIEW_TYPES.footerMenu:
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_footer_item, viewGroup, false);
                vh = new FooterMenuViewHolder(itemView, onItemClickListener, nav_submenuList, pos);
                break;
            case VIEW_TYPES.toggleMenu:
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.nav_menu_item_toggle, viewGroup, false);
                vh = new ToggleMenuViewHolder(itemView, onItemClickListener, nav_submenuList, pos);
                break;
            case VIEW_TYPES.normalMenu:
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.nav_menu_item, viewGroup, false);
                // Session and help lists have no key array, so their normal rows get the session
                // list and no listener, with clicks handled in onBindViewHolder instead.
                vh = (nav_submenuList != null) ?
                        new MenuViewHolder(itemView, onItemClickListener, nav_submenuList, pos) :
                        new MenuViewHolder(itemView, null, activeStreamSessionList, pos);
                break;
            default:
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.nav_menu_item, viewGroup, false);
                vh = new MenuViewHolder(itemView, onItemClickListener, nav_submenuList, pos);
                break;
        }
        return vh;
    }


    /**
     * Affects only holders created after this call, because each holder gets the listener when it
     * is created.
     */
    public void setItemClickListener(MainActivity.ItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    /**
     * Rebuilds the rows from the full main-menu arrays for the current login state, using the
     * post-login arrays when the logged-in user has a user id, and then refreshes the list.
     */
    public void updateData() {

        if (menus != null) {
            menus.clear();
        }
        if (nav_menus != null) {
            nav_menus.clear();
        }
        user = ottSDK.getPreferenceManager().getLoggedUser();
        if (user != null && user.getUserId() != null){
            this.menus.addAll(Arrays.asList(context.getResources().getStringArray(R.array.menu_items_postlogin)));
            this.nav_menus.addAll(Arrays.asList(context.getResources().getStringArray(R.array.nav_menu_items_postlogin)));
            CustomLog.e("menuList", " : " + menuList);
        } else {
            this.menus.addAll(Arrays.asList(context.getResources().getStringArray(R.array.menu_items)));
            this.nav_menus.addAll(Arrays.asList(context.getResources().getStringArray(R.array.nav_menu_items)));
        }
        menuList = menus.toArray(new String[0]);
        nav_submenuList = nav_menus.toArray(new String[0]);

        // The refresh runs 50 ms later on the calling thread's looper, so this method must be
        // called from a thread with a looper, and the rows update only after that delay.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();

            }
        }, 50);
    }

}
