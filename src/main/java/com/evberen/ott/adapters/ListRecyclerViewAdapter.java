/*
 * Renders many kinds of lists in a RecyclerView: countries, languages, filters, packages,
 * transactions, user profiles, content partners and login types. The ScreenType given to the
 * constructor picks the kind of list. onCreateViewHolder switches on listType to inflate a layout
 * and build one holder class, and onBindViewHolder then branches on the holder's runtime class, so
 * each list type binds through exactly one branch. Every holder reads the shared arrayList. The
 * constructors fill it, clearAndUpdateData and updateData refill it in place, and getFilter swaps
 * it for country searches, with arrayListNormal keeping the unfiltered rows. Binding also stores
 * the last bound holder of each kind in a field, which the getters and the language helpers rely
 * on. Listeners handed to holders at creation must be set before the first layout.
 */
package com.evberen.ott.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.fragments.ProfilesFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.ContentFilterListener;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.ItemClickListener;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.DateUtils;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.ContentFilterWithImage;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.payments.TransactionHistory;
import com.evberen.ottsdk.model.payments.packagefeature.Feature;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.evberen.ottsdk.model.user.UserProfile;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h>ListRecyclerViewAdapter</h>
 * <p>
 * Support for almost all type of list population
 */
public class ListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-wide context. String, colour and drawable lookups, preference reads and Glide
     * requests all go through it.
     */
    Context context;
    FragmentActivity fragmentActivity;
    ScreenType type;
    /**
     * Rows currently shown. Holders get this list object when they are created, and getFilter
     * later reassigns the field instead of changing the list's contents.
     */
    List arrayList = new ArrayList<>();
    /**
     * Full unfiltered rows used by the country search. The filters and packages constructors do
     * not fill it, and the update methods do not touch it.
     */
    List arrayListNormal = new ArrayList<>();
    /**
     * Most recently inflated row view. Transaction and package binding take their context from it,
     * which works because onCreateViewHolder always runs before the first bind.
     */
    View itemView;
    private ItemClickListener onItemClickListener;
    private boolean defaultSelection;
    ScreenType listType;
    /**
     * Cycles through the filter colour array. It advances once per bind, not per position, and
     * starts at -1 so the first bound filter row uses colour 0.
     */
    public int colorArrayIndex = -1;
    /**
     * Defaults to true. Only the filters constructor overrides it. It is passed to
     * FiltersViewHolder and controls the check icon during filter binding.
     */
    private boolean isMultiSelectable = true;
    /**
     * Feature definitions. Their codes are looked up as keys in each purchase item's featuresData
     * JSON when PACKAGES_MAIN rows bind.
     */
    private List<Feature> features = new ArrayList<>();
    private ContentFilterListener contentFilterListener;

    /**
     * Saved content-filter selection, re-read from preferences on every new-filter bind. An empty
     * value means nothing was saved, which lets defaultSelection decide each row.
     */
    public String SavedFilterValue;

    private AdapterCallbacks adapterCallbacks;
    /**
     * Colour list for filter cards. It is loaded only when listType is VIEW_FILTERS, and
     * FiltersViewHolder binding indexes into it.
     */
    private TypedArray mFiltersColorCodesArray;
    private boolean isFromContentSection;
    /**
     * The one display language currently chosen. It is seeded by the languages constructor and
     * moved by row clicks in the display-language picker.
     */
    private ContentLanguage selectedDisplayLanguage;
    /**
     * Fields from here on hold the holder bound most recently for each row kind. Each is null
     * until a row of that kind binds, and the getters and language helpers return or use them.
     */
    PackagesViewHolder packagesViewHolder;
    TransactionViewHolder transactionViewHolder;
    LanguageViewHolder languageViewHolder;
    CountryViewHolder countryViewHolder;
    FiltersViewHolder filtersViewHolder;
    EPGFilterViewHolder epgFilterViewHolder;
    PackageItemViewHolder packageItemViewHolder;
    SelectLoginTypePopupViewHolder selectLoginTypePopupViewHolder;
    NewFilterViewHolder newFilterViewHolder;
    public ContentViewHolder contentViewHolder;
    NewEPGFilterViewHolder newEPGFilterViewHolder;

    /**
     * Scratch values for the row being bound in the new-filter and new-EPG-filter branches. They
     * are shared across rows, so a row whose item matches none of the expected types keeps the
     * previous row's values.
     */
    private boolean isSelected;
    private String imageUrl;
    private String name;
    /**
     * Defaults to false. It chooses between the multi-selection and single-selection paths in
     * new-filter binding and clicks.
     */
    private boolean isMultiSelectionSupported;
    /**
     * Set through setSelectAllClick so the next binds show each item's own isSelected flag. Any
     * single checkbox click sets it back to false.
     */
    private boolean isSelectAllClick = false;

    /**
     * Position of the one selected filter in single-selection mode, or -1 when none. Clicking the
     * same row twice clears it again.
     */
    int selectedItemfilter = -1;
    /**
     * Both partner strings are refreshed from the SUBSCRIBED_CONTENT_PARTNERS preference each time
     * a content-partner row binds.
     */
    public String subScribedContentPartners = "";
    public String subscribedPartner = "";


    /**
     * Header text outside the list. The language branches rewrite it on every bind and skip it
     * when it is null.
     */
    private TextView subTitle;
    /**
     * The Filter passed to the filters constructor. Its code is the key used to look up saved
     * selections in updateFiltersList.
     */
    private Object itemObject;
    /**
     * Passed unchanged to every PackageItemViewHolder created for the PAYMENTS list.
     */
    private int cardPosition;

    /**
     * Support for almost all type of list population
     *
     * @param context
     * @param listType
     * @param items
     * @param features
     */
    public ListRecyclerViewAdapter(Context context, ScreenType listType, List items, List<Feature> features) {
        this.context = context;
        // The context must be a FragmentActivity or this cast throws. Dialogs and fragment lookups
        // during binding and clicks use this activity.
        this.fragmentActivity = (FragmentActivity) context;
        this.listType = listType;
        // Both lists are filled separately, so they are distinct list objects that share the same
        // item references. Selection flags set through one list are therefore visible through the
        // other.
        arrayList.addAll(items);
        arrayListNormal.addAll(items);
        this.features.addAll(features);

        // The filter colour array is obtained only for VIEW_FILTERS lists. Other list types never
        // index it.
        if (listType.equals(ScreenType.VIEW_FILTERS)) {
            mFiltersColorCodesArray = context.getResources().obtainTypedArray(R.array.filter_colors);
        }
    }

    /**
     * Support for Countries List Population
     *
     * @param context
     * @param listType
     * @param items
     */
    public ListRecyclerViewAdapter(Context context, ScreenType listType, List items) {
        // Same setup as the features constructor, but features stays empty, so PACKAGES_MAIN rows
        // built with it add no feature lines.
        this.context = context;
        this.fragmentActivity = (FragmentActivity) context;
        this.listType = listType;
        arrayList.addAll(items);
        arrayListNormal.addAll(items);

        if (listType.equals(ScreenType.VIEW_FILTERS)) {
            mFiltersColorCodesArray = context.getResources().obtainTypedArray(R.array.filter_colors);
        }
    }

    /**
     * Support for List Population For Languages
     *
     * @param context
     * @param listType
     * @param items
     */
    public ListRecyclerViewAdapter(Context context, ScreenType listType, List items,
                                   boolean isInFromContentSection, TextView subTitle) {
        this.context = context;
        this.fragmentActivity = (FragmentActivity) context;
        this.listType = listType;
        arrayList.addAll(items);
        arrayListNormal.addAll(items);
        // The content-section flag chooses between the display-language picker and the
        // multi-select content-language layout in both onCreateViewHolder and binding.
        isFromContentSection = isInFromContentSection;
        // Must run after arrayList is filled. It casts every row to ContentLanguage, so this
        // constructor only fits language lists.
        this.selectedDisplayLanguage = getSelectedDisplayLanguage();
        this.subTitle = subTitle;
        if (listType.equals(ScreenType.VIEW_FILTERS)) {
            mFiltersColorCodesArray = context.getResources().obtainTypedArray(R.array.filter_colors);
        }
    }

    /**
     * get the selected Display Language
     *
     * @return
     */
    private ContentLanguage getSelectedDisplayLanguage() {
        // Returns the first language whose selected flag is set, scanning in list order. It
        // returns null when the list is empty or nothing is selected.
        for (int i = 0; i < arrayList.size(); i++) {
            ContentLanguage lang = ((ContentLanguage) arrayList.get(i));
            if (lang.getIsSelected()) {
                return lang;
            }
        }
        return null;
    }

    /**
     * Support for List Population For Filters
     *
     * @param context
     * @param listType
     * @param object
     * @param isMultipleSelectable
     */
    public ListRecyclerViewAdapter(Context context, ScreenType listType, Object object, boolean isMultipleSelectable) {
        // When object is not a Filter, arrayList stays empty and the list shows no rows.
        // arrayListNormal is never filled by this constructor.
        this.context = context;
        this.fragmentActivity = (FragmentActivity) context;
        this.listType = listType;
        if (object instanceof Filter) {
            arrayList.addAll(((Filter) object).getFilterItems());
            itemObject = object;
            // Must follow the itemObject assignment, because updateFiltersList casts itemObject to
            // read the filter code.
            updateFiltersList();
        }
        this.isMultiSelectable = isMultipleSelectable;
        if (listType.equals(ScreenType.VIEW_FILTERS)) {
            mFiltersColorCodesArray = context.getResources().obtainTypedArray(R.array.filter_colors);
        }
    }

    /**
     * Support for List Population For Packages
     *
     * @param context
     * @param listType
     * @param items
     * @param cardPosition
     */
    public ListRecyclerViewAdapter(Context context, ScreenType listType, List items, int cardPosition) {
        // Builds a packages list only. fragmentActivity, arrayListNormal and the filter colour
        // array are left unset, and cardPosition is stored for PackageItemViewHolder.
        this.context = context;
        this.listType = listType;
        arrayList.addAll(items);
        this.cardPosition = cardPosition;
    }

    /**
     * Check Checkbox Change Listner
     *
     * @param tvFilterTitle
     * @param chkEPG
     */
    private void setCheckChangeListner(final TextView tvFilterTitle, CheckBox chkEPG) {
        // setOnCheckedChangeListener keeps a single listener per checkbox, so rebinding a recycled
        // row replaces the listener instead of adding another. Later setChecked calls in binding
        // fire it and recolour the title.
        chkEPG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    tvFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                else tvFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.greyFocus_stroke));
            }
        });
    }

    /**
     * Update Filters List
     */
    private void updateFiltersList() {
        //check for user saved settings
        HashMap<String, List<Filter.FilterItem>> filterSaved =
                OttSDK.getInstance().getPreferenceManager().getFiltersList();
        // The saved map is keyed by filter code, and each entry lists that filter's previously
        // chosen items. Nothing happens when no map, no entries or no entry for this filter
        // exists.
        if (filterSaved != null && filterSaved.size() > 0 &&
                filterSaved.containsKey(((Filter) itemObject).getCode())) {
            List<Filter.FilterItem> filterItems = filterSaved.get(((Filter) itemObject).getCode());
            if (filterItems != null) {
                // Marks every item whose code equals a saved code, ignoring case. For example,
                // items A, B, C with saved code "b" select B only. Flags are only ever set true
                // here, never cleared.
                for (int filterIndex = 0; filterIndex < arrayList.size(); filterIndex++) {
                    for (int savedFilterIndex = 0; savedFilterIndex < filterItems.size(); savedFilterIndex++) {
                        if (((Filter.FilterItem) arrayList.get(filterIndex)).getCode().equalsIgnoreCase(filterItems.get(savedFilterIndex).getCode())) {
                            ((Filter.FilterItem) arrayList.get(filterIndex)).setIsSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Update List
     *
     * @param list
     */
    public void clearAndUpdateData(List list) {
        // A null list leaves the current rows untouched.
        if (list == null) return;
        if (this.arrayList != null) {
            // The list is changed in place. After an empty filter query has made arrayList the
            // same object as arrayListNormal, this refills that shared list as well.
            this.arrayList.clear();
            this.arrayList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Update List
     *
     * @param list
     * @param type
     */
    public void updateData(List list, ScreenType type) {
        // Refills the rows in place exactly like clearAndUpdateData and redraws every row.
        // listType stays as the constructor set it.
        if (list == null) return;
        if (this.arrayList != null) {
            this.arrayList.clear();
            this.arrayList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Get Languages View Holder
     *
     * @return LanguageViewHolder
     */
    public LanguageViewHolder getLanguageViewHolder() {
        // Null until a language row has bound. Otherwise it returns the most recently bound
        // LanguageViewHolder.
        return languageViewHolder;
    }

    /**
     * Get Filters View Holder
     */
    public FiltersViewHolder getFiltersViewHolder() { return filtersViewHolder; }

    public ContentViewHolder getContentViewHolder() {
        // Null until a content-partner row binds. getSelectedPartners reads its partner list.
        return contentViewHolder;
    }
    public EPGFilterViewHolder getEPGFiltersViewHolder() {
        // Returns the EPG filter holder bound last, or null before any EPG filter row binds.
        return epgFilterViewHolder;
    }

    /**
     * Filters the countries list by name, code or ISD code prefix
     *
     * @return android.widget.Filter
     */
    public android.widget.Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the main thread.
        // Only publishResults assigns arrayList and refreshes the view.
        return new android.widget.Filter() {
            @Override
            protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString();
                List result = arrayList;
                if (query.isEmpty()) {
                    // An empty query returns the full list object itself, restoring every
                    // country.
                    result = arrayListNormal;
                } else if (listType == ScreenType.SHOW_COUNTRIES) {
                    List filteredList = new ArrayList<>();
                    for (Object item : arrayListNormal) {
                        Country country = (Country) item;
                        CustomLog.e("COUNTRIES FILTER", "Name : " + country.getName() + " querystring : " + query.toLowerCase() + " code : " + country.getCode());
                        // Matches a case-insensitive prefix of the name, the code, or the ISD code
                        // turned into text. For example, query "no" matches a country named
                        // "Norway" or coded "NO", and query "4" matches ISD code 47.
                        if (country.getName().toLowerCase().startsWith(query.toLowerCase())
                                || ("" + country.getCode()).toLowerCase().startsWith(query.toLowerCase())
                                || ("" + country.getIsdCode()).toLowerCase().startsWith(query.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }
                    result = filteredList;
                }
                android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
                // The results carry the list object that publishResults then assigns before
                // redrawing.
                results.values = result;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {
                arrayList = (List) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Get the comma separated codes of the selected partners
     *
     * @return String
     */
    public String getSelectedPartners() {
        // Partners come from the ContentViewHolder bound last, so the result is an empty string
        // when no partner row has bound yet.
        ArrayList partners = new ArrayList<>();
        if (contentViewHolder != null) {
            partners.addAll(contentViewHolder.getSelectePartnersList());
        }
        String selectedPartners = "";
        // Joins the codes of selected partners with commas, adding a comma only once something is
        // already there. For example, selected a, unselected b and selected c give "a,c".
        for (int i = 0; i < partners.size(); i++) {
            if (((Networks) partners.get(i)).getIsSelected()) {
                if (selectedPartners.trim().length() > 0) {
                    selectedPartners = selectedPartners + ",";
                }
                selectedPartners = selectedPartners + ((Networks) partners.get(i)).getCode();
            }
        }
        CustomLog.e("ListRecyclerViewAdapter", " selected partners : " + selectedPartners);
        return selectedPartners;
    }

    /**
     * Clear Selected Languages And Update the list
     */
    public void getClearLanguages() {
        // Needs a language row to have bound first, since languageViewHolder is only assigned
        // during binding. The redraw then shows every row unselected.
        List<ContentLanguage> languagesList = languageViewHolder.getLanguagesList();
        for (ContentLanguage language : languagesList) {
            language.setIsSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * All Languages Selected and Update the List
     */
    public void selectAllLanguages() {
        // Same precondition as getClearLanguages. It marks every language in the holder's list
        // selected and redraws.
        List<ContentLanguage> languagesList = languageViewHolder.getLanguagesList();
        for (ContentLanguage language : languagesList) {
            language.setIsSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Call On Item Class ViewHolders
     *
     * @param viewHolder
     * @param position
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) return;
        // Only one holder class is ever created per adapter, so exactly one branch of this chain
        // runs for a given list type.
        if (viewHolder instanceof PackagesViewHolder) {
            if (arrayList == null) return;
            PackagesViewHolder holder = (PackagesViewHolder) viewHolder;
            ActivePackagesResponse activePackageResponse = ((ActivePackagesResponse) arrayList.get(position));

            activePackageResponse.getFeatures();
            String currency;
            // The literal "Rs" is used when the package has no currency symbol.
            if (activePackageResponse.getCurrencySymbol() != null) {
                currency = activePackageResponse.getCurrencySymbol();
            } else {
                currency = "Rs";
            }
            Double amount = activePackageResponse.getPackageAmount();
            String planNameString = activePackageResponse.getPackageType();

            holder.packageName.setText(activePackageResponse.getName());

            // The "00" pattern pads to at least two digits, so position 0 shows "01", position 11
            // shows "12" and position 99 shows "100".
            DecimalFormat df = new DecimalFormat("00");
            String packCount = df.format(position+1);
            holder.packCount.setText(packCount);

            if (activePackageResponse.getCurrentlyActivePlan()){
                holder.currentPlan.setVisibility(View.VISIBLE);
            } else {
                holder.currentPlan.setVisibility(View.GONE);
            }

            // Appends the package type after a slash when it has text. For example, currency "Rs"
            // and type "Monthly" give "Rs <formatted amount> / Monthly". planNameString must be
            // non-null because it is trimmed here.
            if (!planNameString.trim().isEmpty()) {
                holder.packAmount.setText(currency + " " + UiUtils.getNumberFormat(amount) + " / " + planNameString);
            } else {
                holder.packAmount.setText(currency + " " + UiUtils.getNumberFormat(amount));
            }

            // The message only decides whether this line is written. The text itself is built from
            // the expiry date, formatted as day, short month and year.
            if (activePackageResponse.getMessage() != null && activePackageResponse.getMessage().trim().length() > 0) {
                holder.renewal_message.setText("Package Expires on "+DateUtils.getDate(activePackageResponse.getExpiryDate()+"", "dd MMM, yyyy"));
            } else {
                holder.renewal_message.setText("");
            }

            // The activation note appears only when effectiveFrom has text, and shows that text
            // unchanged.
            if (activePackageResponse.getEffectiveFrom() == null || activePackageResponse.getEffectiveFrom().length() <= 0) {
                holder.activatesMessage.setVisibility(View.GONE);
            } else {
                holder.activatesMessage.setText(activePackageResponse.getEffectiveFrom());
                holder.activatesMessage.setVisibility(View.VISIBLE);
            }

            // A free trial shows its expiry date in the trial block. Otherwise both the trial
            // block and the after-trial view are hidden.
            if (activePackageResponse.getFreeTrail()) {
                holder.free_trail_availability_date.setText(DateUtils.getDate(activePackageResponse.getExpiryDate()+"", "dd MMM, yyyy"));
                holder.freeTrail_layout.setVisibility(View.VISIBLE);
            }
            else {
                holder.freeTrail_layout.setVisibility(View.GONE);
                holder.after_freetTrail.setVisibility(View.GONE);
            }

            // The upgrade button is hidden on every active-package row.
            holder.upgradePlan.setVisibility(View.GONE);

        } else if (viewHolder instanceof TransactionViewHolder) {
            TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
            TransactionHistory transaction = ((TransactionHistory) arrayList.get(position));
            holder.transaction_id.setText(transaction.getOrderId());
            holder.packageName.setText(transaction.getPackageName());
            holder.payment_date.setText(DateUtils.getDate(transaction.getPurchaseTime()+"", "dd MMM, yyyy"));
            holder.payment_mode.setText(transaction.getGateway()+"");
            holder.transactionStatus.setText(transaction.getMessage());
            // Amount text is the currency, or an empty string when there is none, then a space and
            // the amount. For example, no currency and amount 100 give " 100".
            String title = (transaction.getCurrency() != null ? transaction.getCurrency() : "") + " " + transaction.getAmount();
            // Status "S", in any case, uses the transaction status colour. Every other status uses
            // the blood-orange colour.
            if(transaction.getStatus().equalsIgnoreCase("S")){
                holder.transactionStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.transaction_status_color));
            } else {
                holder.transactionStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.bloodOrange));
            }
            holder.amount.setText(title);
            // Tapping the amount opens the tax info dialog, with the transaction under the key
            // "TransactionHistory". The dialog's callbacks do nothing here.
            holder.amount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadScreenActivity activity = (LoadScreenActivity) fragmentActivity;
                    // A tap only counts while the activity's click flag is set. The flag is
                    // cleared at once, and the activity's isClickedRunnable is posted 2000 ms
                    // later, so quick repeated taps open one dialog. fragmentActivity must be a
                    // LoadScreenActivity.
                    if (activity.isClicked()) {
                        activity.setClicked(false);
                        activity.ClickHandler.postDelayed(activity.isClickedRunnable, 2000);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("TransactionHistory", transaction);
                        NavigationUtils.showDialog(fragmentActivity, DialogType.TAX_INFO_DIALOG,
                                map, new DialogListener() {
                            @Override
                            public void itemClicked(boolean isContinue, int packagePosition, HashMap selectedIndex) {
                            }

                            @Override
                            public void itemClicked(boolean isContinue, int resumeFrom, int duration) {

                            }
                        });
                    }
                }
            });
        }
        // A separate if rather than an else-if. It cannot match a packages or transaction holder,
        // so the outcome is the same.
        if (viewHolder instanceof LanguageViewHolder) {
            if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                languageViewHolder = (LanguageViewHolder) viewHolder;
                ContentLanguage language = ((ContentLanguage) arrayList.get(position));

                // Display-language picker: radio-style choice with exactly one selected language,
                // built on display_lang_item.
                if (isFromContentSection == false) {
                    if (subTitle != null)
                        subTitle.setText(context.getResources().getString(R.string.we_can_get_easy_access_to_content_you_want_for_disaply_content));

                    languageViewHolder.langNameTV.setText(language.getName());
                    languageViewHolder.lang_btn_layout.setBackgroundColor(context.getResources().getColor(R.color.greyishBrown));

                    String langName = language.getName();
                    String langDisplayName = language.getDisplaytText();


                    // The selected row shows the check and hides the radio. Its display name
                    // becomes the localized label for "English" or "French", and any other name
                    // leaves it blank. langName must be non-null, because a switch on a null
                    // String throws.
                    if (language.getIsSelected()) {
                        languageViewHolder.langCheckbox.setVisibility(View.VISIBLE);
                        languageViewHolder.display_radio_button.setVisibility(View.GONE);
                        String selectedDisplayName = "";
                        switch (langName) {
                            case "English":
                                selectedDisplayName = context.getResources().getString(R.string.english_language_settext);
                                break;
                            case "French":
                                selectedDisplayName = context.getResources().getString(R.string.french_language_settext);
                                break;
                            default:
                                break;
                        }
                        languageViewHolder.tvDisplayName.setText(selectedDisplayName);

                    } else {
                        languageViewHolder.tvDisplayName.setText(langDisplayName);
                        languageViewHolder.langCheckbox.setVisibility(View.GONE);
                        languageViewHolder.display_radio_button.setVisibility(View.VISIBLE);
                    }

                    // A tap always leaves the tapped language selected. When it was not selected
                    // before, the previous choice is cleared and the tapped one becomes
                    // selectedDisplayLanguage. For example, English selected and French tapped
                    // gives French only. Tapping the current choice changes nothing.
                    languageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (language.getIsSelected()) {
                                language.setIsSelected(true);
                            } else {
                                language.setIsSelected(true);
                                if (selectedDisplayLanguage != null) {
                                    if (selectedDisplayLanguage == language) {
                                        selectedDisplayLanguage.setIsSelected(true);
                                    } else {
                                        selectedDisplayLanguage.setIsSelected(false);
                                    }
                                }
                                selectedDisplayLanguage = language;
                            }
                            // Two rows can change state, so the whole list is redrawn rather than
                            // one item.
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    if (subTitle != null) {
                        // Content-section subtitle: the wording depends on whether content
                        // languages are supported.
                        if (ClientConfiguration.IS_SUPPORT_CONTENT_LANGUAGE)
                            subTitle.setText(context.getResources().getString(R.string.we_can_get_easy_access_to_content_you_want));
                        else
                            subTitle.setText(context.getResources().getString(R.string.we_can_get_easy_access_to_content_you_want_for_disaply_content));
                    }

                    languageViewHolder.langNameTV.setText(language.getName());
                    languageViewHolder.tvDisplayName.setText(language.getDisplaytText());
                    languageViewHolder.langCheckbox.setChecked(language.getIsSelected());
                    // Content-language rows are multi-select. The checkbox, background and text
                    // colours all follow each language's own selected flag.
                    languageViewHolder.lang_btn_layout.setBackground(language.getIsSelected() ? context.getResources().getDrawable(R.drawable.lang_rect_selector_onfocus) : context.getResources().getDrawable(R.drawable.lang_rect_selector_offfocus));
                    languageViewHolder.langCheckbox.setVisibility(language.getIsSelected() ? View.VISIBLE : View.GONE);

                    languageViewHolder.langNameTV.setTextColor(language.getIsSelected() ? context.getResources().getColor(R.color.language_name_color) : context.getResources().getColor(R.color.language_name_unselected_color));
                    languageViewHolder.tvDisplayName.setTextColor(language.getIsSelected() ? context.getResources().getColor(R.color.language_name_color) : context.getResources().getColor(R.color.language_name_unselected_color));
                }
            } else {
                // Single display-language configuration: the same multi-select visuals, without
                // the subtitle or text colour changes.
                languageViewHolder = (LanguageViewHolder) viewHolder;
                ContentLanguage language = ((ContentLanguage) arrayList.get(position));
                languageViewHolder.langNameTV.setText(language.getName());
                languageViewHolder.tvDisplayName.setText(language.getDisplaytText());
                languageViewHolder.langCheckbox.setChecked(language.getIsSelected());
                languageViewHolder.lang_btn_layout.setBackground(language.getIsSelected() ? context.getResources().getDrawable(R.drawable.lang_rect_selector_onfocus) : context.getResources().getDrawable(R.drawable.lang_rect_selector_offfocus));
                languageViewHolder.langCheckbox.setVisibility(language.getIsSelected() ? View.VISIBLE : View.GONE);
            }
        } else if (viewHolder instanceof CountryViewHolder) {
            countryViewHolder = (CountryViewHolder) viewHolder;
            // Binding is skipped when the position is outside the current, possibly filtered,
            // list. Glide loads the flag image from the country's icon URL.
            if (arrayList != null && position < arrayList.size()) {
                Country country = ((Country) arrayList.get(position));
                countryViewHolder.countryName.setText(country.getName());
                countryViewHolder.countryCode.setText(country.getIsdCode() + "");
                Glide.with(context).load(country.getIconUrl()).into(countryViewHolder.countryFlagImageView);
            }
        } else if (viewHolder instanceof SelectLoginTypePopupViewHolder) {
            selectLoginTypePopupViewHolder = (SelectLoginTypePopupViewHolder) viewHolder;
            // Login-type rows are plain Strings, used directly as the radio button label.
            selectLoginTypePopupViewHolder.radioButton.setText((String) arrayList.get(position));
            if (arrayList != null && position < arrayList.size()) {
                CustomLog.d("list", arrayList.get(position).toString());
            }
        } else if (viewHolder instanceof FiltersViewHolder) {
            if (arrayList == null) return;
            // Advances the colour index once per bind and wraps it. With five colours, binds one
            // to six use colours 0, 1, 2, 3, 4, 0, so a row can change colour when it is bound
            // again after scrolling.
            colorArrayIndex += 1;
            if (colorArrayIndex >= mFiltersColorCodesArray.length() || colorArrayIndex < 0)
                colorArrayIndex = 0;
            filtersViewHolder = (FiltersViewHolder) viewHolder;
            filtersViewHolder.filterTitle.setText(((Filter.FilterItem) arrayList.get(position)).getTitle());
            // INVISIBLE rather than GONE keeps the check icon's space, so titles stay aligned
            // whether or not an item is selected.
            if (((Filter.FilterItem) arrayList.get(position)).getIsSelected()) {
                filtersViewHolder.filterCheckIcon.setVisibility(View.VISIBLE);
            } else {
                filtersViewHolder.filterCheckIcon.setVisibility(View.INVISIBLE);
            }
            filtersViewHolder.filterCard.setCardBackgroundColor(
                    mFiltersColorCodesArray.getColor(colorArrayIndex, 0));
            // A missing or empty image URL hides the filter icon.
            if (((Filter.FilterItem) arrayList.get(position)).getImage() == null
                    || ((Filter.FilterItem) arrayList.get(position)).getImage().length() < 1) {
                filtersViewHolder.filterIcon.setVisibility(View.GONE);
            } else {
                filtersViewHolder.filterIcon.setVisibility(View.VISIBLE);
            }
            if (!isMultiSelectable) {
                filtersViewHolder.filterCheckIcon.setVisibility(((Filter.FilterItem)
                        arrayList.get(position)).getIsSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        } else if (viewHolder instanceof EPGFilterViewHolder) {
            epgFilterViewHolder = (EPGFilterViewHolder) viewHolder;
            Filter.FilterItem filter = (Filter.FilterItem) arrayList.get(position);
            epgFilterViewHolder.filterName.setText(filter.getTitle());
            epgFilterViewHolder.filterCheckBox.setChecked(filter.getIsSelected());
            // The FilterItem is stored as the checkbox tag, so code that only has the checkbox can
            // reach its item.
            epgFilterViewHolder.filterCheckBox.setTag(arrayList.get(position));
        } else if (viewHolder instanceof PackagesMainViewHolder) {
            PackagesMainViewHolder holder = (PackagesMainViewHolder) viewHolder;

            // PACKAGES_MAIN rows are purchase items. Price, title, plan label and selection state
            // are all read from their fields.
            PaymentsFragment.PurchaseItem packTypeObject = (PaymentsFragment.PurchaseItem) arrayList.get(position);
            holder.packageType.setText(packTypeObject.packTitle);

            holder.packAmount.setText(packTypeObject.currency + " " + UiUtils.getNumberFormat(Double.valueOf(packTypeObject.packSalePrice)));
            String s = " / " + packTypeObject.itemValue;
            holder.packPlan.setText(s);
            holder.currentPlan.setVisibility(View.GONE);
            holder.packListPrice.setText(packTypeObject.currency + " " + UiUtils.getNumberFormat(Double.valueOf(packTypeObject.packListPrice)));
            // ORs in the strike-through flag so the list price shows crossed out, keeping the
            // paint flags already present.
            holder.packListPrice.setPaintFlags(holder.packListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.cardView.setBackgroundResource(R.drawable.plan_cardview_border);
            holder.packageSubTitleTv.setText(packTypeObject.itemValue);

            // The crossed-out list price appears only when it differs from the sale price, showing
            // a discount.
            if(packTypeObject.packSalePrice == packTypeObject.packListPrice){
                holder.packListPrice.setVisibility(View.GONE);
            }else{
                holder.packListPrice.setVisibility(View.VISIBLE);
            }

            // Selected plans get a checked radio, the theme tint and the selected border. All
            // others are unchecked, use the content title tint and the plain border.
            if (packTypeObject.isSelected) {
                holder.planRadio.setChecked(true);
                ColorStateList colorStateList = ColorStateList.valueOf(context.getResources().getColor(R.color.rm_theme_color));
                holder.planRadio.setButtonTintList(colorStateList);
                holder.cardView.setBackgroundResource(R.drawable.plan_cardview_selected_border);
            } else {
                holder.planRadio.setChecked(false);
                ColorStateList colorStateList = ColorStateList.valueOf(context.getResources().getColor(R.color.content_title_color));
                holder.planRadio.setButtonTintList(colorStateList);
                holder.cardView.setBackgroundResource(R.drawable.plan_cardview_border);
            }

            // A subscribed plan that cannot be selected shows checked, and its radio ignores
            // clicks.
            if (!packTypeObject.isSelectable && packTypeObject.isSubscribed) {
                holder.planRadio.setChecked(true);
                holder.planRadio.setClickable(false);
            }

            holder.planRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback fires unless the plan is both not selectable and already
                    // subscribed. adapterCallbacks must be set before such a tap.
                    if (packTypeObject.isSelectable || (!packTypeObject.isSelectable && !packTypeObject.isSubscribed)) {
                        adapterCallbacks.onItemClicked(packTypeObject, position);
                    }
                }
            });

            // The feature panel starts hidden and is shown only when at least one feature has a
            // value.
            holder.textLinearLl.setVisibility(View.GONE);
            holder.viewV.setVisibility(View.GONE);
            // A fresh vertical container is built per bind and collects one text line per matching
            // feature.
            LinearLayout liner = new LinearLayout(context.getApplicationContext());
            liner.setOrientation(LinearLayout.VERTICAL);
            liner.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            try {
                // featuresData must be a JSON object keyed by feature code. For example, codes hd
                // and screens with {"hd":"Full HD","screens":"2"} give two bullet lines. Invalid
                // JSON is only printed, and features found before the error stay shown.
                JSONObject object = new JSONObject(packTypeObject.featuresData);
                for (int i = 0; i < features.size(); i++) {
                    if (object.has(features.get(i).getCode())) {
                        String value = object.get(features.get(i).getCode()).toString();
                        if (value != null && value.trim().length() > 0) {
                            // Removing all views first lets the same container be added again.
                            // Adding a view that already has this parent would throw, and each
                            // added line accumulates in the container.
                            holder.textLinearLl.removeAllViews();
                            TextView text = new TextView(context.getApplicationContext());
                            text.setTextSize(10);
                            // Joining the parsed HTML with a String keeps only its text, a bullet,
                            // so the colour for the whole line comes from setTextColor below.
                            text.setText(Html.fromHtml("<font color=" + "#ffffffff" + "> \u25cf </font>") + "   " + value);
                            text.setTextColor(itemView.getContext().getResources().getColor(R.color.pricing_white));
                            liner.addView(text);
                            holder.textLinearLl.addView(liner);

                            holder.textLinearLl.setVisibility(View.VISIBLE);
                            holder.viewV.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (viewHolder instanceof UserProfilesViewHolder) {
            UserProfilesViewHolder holder = (UserProfilesViewHolder) viewHolder;
            UserProfile userProfile = (UserProfile) arrayList.get(position);

            holder.profileName.setText(userProfile.getName() != null ? userProfile.getName() : "");
            // A null lock or children flag counts as false, hiding the badge.
            if (userProfile.getProfileLockActive() != null && userProfile.getProfileLockActive()) {
                holder.profileLock.setVisibility(View.VISIBLE);
            } else {
                holder.profileLock.setVisibility(View.GONE);
            }

            if (userProfile.getChildren() != null && userProfile.getChildren()) {
                holder.profileKids.setVisibility(View.VISIBLE);
            } else {
                holder.profileKids.setVisibility(View.GONE);
            }

            // The entry named "Add Profile", in any case, is the add tile. It gets a blank name,
            // the add icon and text, and no gradient.
            if (userProfile.getName() != null && userProfile.getName().equalsIgnoreCase("Add Profile")) {
                holder.profileName.setText("");
                holder.profileIcon.setBackgroundDrawable(fragmentActivity.getResources().getDrawable(R.drawable.user_profile_icon_bg));
                holder.addProfileIcon.setVisibility(View.VISIBLE);
                holder.addProfileText.setVisibility(View.VISIBLE);
                holder.gradient.setVisibility(View.GONE);
            } else {
                holder.addProfileIcon.setVisibility(View.GONE);
                holder.addProfileText.setVisibility(View.GONE);
                holder.gradient.setVisibility(View.VISIBLE);
                // No image URL shows the default profile drawable. Otherwise Glide loads the
                // absolute image path with a centre crop and rounded corners, falling back to the
                // default on error.
                if (userProfile.getImageUrl() == null || userProfile.getImageUrl().trim().isEmpty()) {
                    holder.profileIcon.setImageDrawable(null);
                    holder.profileIcon.setBackgroundDrawable(fragmentActivity.getResources().getDrawable(R.drawable.ic_user_profile_default));
                }
                if (userProfile.getImageUrl() != null && !userProfile.getImageUrl().trim().isEmpty()) {
                    holder.profileIcon.setBackgroundDrawable(fragmentActivity.getResources().getDrawable(R.drawable.user_profile_icon_bg));
                    Glide.with(context).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(userProfile.getImageUrl())).error(R.drawable.ic_user_profile_default)
                            .transform(new CenterCrop(),
                                    new RoundedCorners((int) fragmentActivity.getResources().getDimension(R.dimen.margin_default_6)))
                            .into(holder.profileIcon);
                }
            }

            holder.profileIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadScreenActivity activity = (LoadScreenActivity) fragmentActivity;
                    if (userProfile != null) {
                        // The profile id is recorded for analytics only when it converts to
                        // non-blank text.
                        if (userProfile.getProfileId() != null && userProfile.getProfileId().toString().trim().length() > 0) {
                            AnalyticsManager.getInstance().setSelectedProfileId(userProfile.getProfileId().toString());
                        }
                    }
                    boolean isKids = false;
                    if (userProfile != null && userProfile.getChildren() != null) {
                        isKids = userProfile.getChildren();
                    }
                    // The select_profile event, with the kids flag, is sent on every tap, before
                    // the repeated-tap gate below.
                    AnalyticsUtils.getInstance().trackEventForCleverTap("select_profile",
                            AnalyticsManager.getInstance().generateProfileNameMap(isKids, true));

                    // Same 2000 ms repeated-tap gate as the transaction amount.
                    if (activity.isClicked()) {
                        activity.setClicked(false);
                        activity.ClickHandler.postDelayed(activity.isClickedRunnable, 2000);
                        if (userProfile.getName() != null && userProfile.getName().equalsIgnoreCase("Add Profile")) {

                            //Validate Based On Master Profile Requirement.
                            String masterProfileName = "";
                            String imageUrl = "";
                            boolean masterProfileLock = false;
                            boolean masterProfilePinExistsLock = false;
                            long masterProfileId = 0;

                            // Takes the first master profile among the real profiles for its name,
                            // pin flags, id and image. profile names must be non-null here.
                            // Without a master profile, the flags stay false and the add flow
                            // opens directly.
                            for (int profileIndex = 0; profileIndex < arrayList.size(); profileIndex++) {
                                UserProfile profile = (UserProfile) arrayList.get(profileIndex);
                                if (!profile.getName().equalsIgnoreCase("Add Profile")) {
                                    if (profile.getMasterProfile()) {
                                        Log.d("DEBUG", "Master ProfileId + " + profile.getProfileId());
                                        masterProfileName = profile.getName();
                                        masterProfileLock = profile.getAddProfilePinEnable();
                                        masterProfilePinExistsLock = profile.getPinAvailable();
                                        masterProfileId = profile.getProfileId();
                                        imageUrl = profile.getImageUrl() != null && !profile.getImageUrl().trim().isEmpty() ? profile.getImageUrl()
                                                : "";
                                        break;
                                    }
                                }
                            }
                            // The passcode dialog appears only when the master profile both
                            // requires a pin to add profiles and has a pin set.
                            if (masterProfileLock && masterProfilePinExistsLock) {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("imageUrl", imageUrl);
                                params.put("profileName", masterProfileName);
                                // A final copy is needed so the anonymous callback below can
                                // capture the id.
                                long finalMasterProfileId = masterProfileId;
                                NavigationUtils.showDialog(fragmentActivity, DialogType.ADD_USER_PROFILE_PASSCODE_DIALOG, params, new DialogListener() {
                                    @Override
                                    public void itemClicked(boolean isContinue, int itemPosition, int sourceId) {

                                    }

                                    @Override
                                    public void itemClicked(boolean isContinue, int itemPosition, HashMap selectedData) {
                                        // A missing PassCode entry sends an empty string for
                                        // validation.
                                        if (isContinue) {
                                            String passCode = "";
                                            if (selectedData != null) {
                                                if (selectedData.containsKey("PassCode")) {
                                                    passCode = (String) selectedData.get("PassCode");
                                                }
                                            }
                                            // After the pin validates, the add-profile web view
                                            // opens, but only if the current fragment in
                                            // layout_frame is ProfilesFragment. A failure shows
                                            // the server message as a toast.
                                            OttSDK.getInstance().getUserManager().validateUserProfilePin(finalMasterProfileId, passCode, new UserManager.UserCallback<String>() {
                                                @Override
                                                public void onSuccess(String message) {
                                                    Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.layout_frame);
                                                    if (fragment instanceof ProfilesFragment) {
                                                        ((ProfilesFragment) fragment).launchWebviewForUsrProfiles("add-profile");
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Error error) {
                                                    Toast.makeText(activity, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }
                                });
                            } else {
                                Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.layout_frame);
                                if (fragment instanceof ProfilesFragment) {
                                    ((ProfilesFragment) fragment).launchWebviewForUsrProfiles("add-profile");
                                }
                            }
                        } else {
                            // Locked profiles ask for a passcode before activation. Unlocked ones
                            // activate at once with a null passcode.
                            if (Boolean.TRUE.equals(userProfile.getProfileLockActive())) {
                                // The fragment is looked up before the dialog opens, so the
                                // activation callback acts on that same fragment instance.
                                Fragment fragment_ = fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.layout_frame);
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("imageUrl", userProfile.getImageUrl() != null ? userProfile.getImageUrl() : "");
                                params.put("profileName", userProfile.getName() != null ? userProfile.getName() : "");
                                NavigationUtils.showDialog(fragmentActivity, DialogType.USER_PROFILE_PASSCODE_DIALOG, params, new DialogListener() {
                                    @Override
                                    public void itemClicked(boolean isContinue, int itemPosition, int sourceId) {

                                    }

                                    @Override
                                    public void itemClicked(boolean isContinue, int itemPosition, HashMap selectedData) {
                                        if (isContinue) {
                                            // Unlike the add-profile flow, a missing PassCode
                                            // entry leaves null here.
                                            String passCode = null;
                                            if (selectedData != null) {
                                                if (selectedData.containsKey("PassCode")) {
                                                    passCode = (String) selectedData.get("PassCode");
                                                }
                                            }
                                            // The profile name is pushed to analytics before the
                                            // activation request, whatever its result.
                                            if (context != null)
                                                AnalyticsUtils.getInstance().updateProfileToCleverTap(context, userProfile.getName());
                                            OttSDK.getInstance().getUserManager().activateUserProfile(userProfile.getProfileId(), passCode, new UserManager.UserCallback<String>() {
                                                @Override
                                                public void onSuccess(String message) {
                                                    Log.d("DEBUG", "activate profile success : " + message);
                                                    if (fragment_ instanceof ProfilesFragment) {
                                                        ((ProfilesFragment) fragment_).handleNavigation();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Error error) {
                                                    Log.d("DEBUG", "activate profile error : " + error.getMessage());
                                                    Toast.makeText(activity, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }
                                });
                            } else {
                                // Unlocked path: a progress indicator is shown first and hidden
                                // again only when activation fails. Success hands off to
                                // handleNavigation.
                                Fragment currentFrag = fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.layout_frame);
                                if (currentFrag instanceof ProfilesFragment) {
                                    ((ProfilesFragment) currentFrag).showHideProgress(true);
                                }
                                if (context != null)
                                    AnalyticsUtils.getInstance().updateProfileToCleverTap(context, userProfile.getName());
                                OttSDK.getInstance().getUserManager().activateUserProfile(userProfile.getProfileId(), null, new UserManager.UserCallback<String>() {
                                    @Override
                                    public void onSuccess(String message) {
                                        Log.d("DEBUG", "activate profile success : " + message);
                                        if (currentFrag instanceof ProfilesFragment) {
                                            ((ProfilesFragment) currentFrag).handleNavigation();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Error error) {
                                        Log.d("DEBUG", "activate profile error : " + error.getMessage());
                                        Toast.makeText(activity, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                                        if (currentFrag instanceof ProfilesFragment) {
                                            ((ProfilesFragment) currentFrag).showHideProgress(false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
        } else if (viewHolder instanceof NewFilterViewHolder) {
            newFilterViewHolder = (NewFilterViewHolder) viewHolder;

            // Rows can be Data, SubscribedPartner or OtherPartner. Data keeps its image URL as
            // given, while partner URLs are resolved to absolute paths through the media manager.
            if (arrayList.get(viewHolder.getAbsoluteAdapterPosition()) instanceof ContentFilterWithImage.Data) {
                ContentFilterWithImage.Data filterData = (ContentFilterWithImage.Data) arrayList.get(viewHolder.getAbsoluteAdapterPosition());
                name = filterData.name;
                imageUrl = filterData.imageUrl;
                isSelected = filterData.isSelected();
                defaultSelection = filterData.defaultSelection;
            }

            if (arrayList.get(viewHolder.getAbsoluteAdapterPosition()) instanceof ContentFilterWithImage.SubscribedPartner) {
                ContentFilterWithImage.SubscribedPartner partner = (ContentFilterWithImage.SubscribedPartner) arrayList.get(viewHolder.getAbsoluteAdapterPosition());
                name = partner.name;
                imageUrl = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(partner.imageUrl);
                isSelected = partner.isSelected();
                defaultSelection = partner.defaultSelection;
            }

            if (arrayList.get(viewHolder.getAbsoluteAdapterPosition()) instanceof ContentFilterWithImage.OtherPartner) {
                ContentFilterWithImage.OtherPartner partner = (ContentFilterWithImage.OtherPartner) arrayList.get(viewHolder.getAbsoluteAdapterPosition());
                name = partner.name;
                imageUrl = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(partner.imageUrl);
                isSelected = partner.isSelected();
                defaultSelection = partner.defaultSelection;
            }


            newFilterViewHolder.tvFilterTitle.setText(name);
            setCheckChangeListner(newFilterViewHolder.tvFilterTitle, newFilterViewHolder.tvFilterCotent);
            // Glide shows the default square image while loading and on error. thumbnail(0.1f)
            // first displays a tenth-size version.
            Glide.with(context).load(imageUrl).placeholder(R.drawable.default_square_image).error(R.drawable.default_square_image).thumbnail(0.1f).into(newFilterViewHolder.ivFilterIcon);

            SavedFilterValue = Preferences.instance(context).getStringPreference("pref_key_filter_selected_content");

            // Multi-selection with nothing saved and no select-all uses defaultSelection.
            // Multi-selection with a saved value or select-all uses isSelected. Single-selection
            // always shows isSelected, since both inner branches give the same checked state.
            if (isMultiSelectionSupported) {
                if (SavedFilterValue.isEmpty()) {

                    if (isSelectAllClick) {
                        newFilterViewHolder.tvFilterCotent.setChecked(isSelected);
                        if (isSelected) {
                            newFilterViewHolder.tvFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else {
                            newFilterViewHolder.tvFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.greyFocus_stroke));
                        }
                    } else {
                        // A default selection is also written back into the item, so the listener
                        // receives it as selected.
                        if (defaultSelection) {
                            if (arrayList.get(viewHolder.getAbsoluteAdapterPosition()) instanceof ContentFilterWithImage.Data) {
                                ContentFilterWithImage.Data filterData = (ContentFilterWithImage.Data) arrayList.get(viewHolder.getAbsoluteAdapterPosition());
                                filterData.setSelected(true);
                            }
                            if (arrayList.get(viewHolder.getAbsoluteAdapterPosition()) instanceof ContentFilterWithImage.SubscribedPartner) {
                                ContentFilterWithImage.SubscribedPartner partner = (ContentFilterWithImage.SubscribedPartner) arrayList.get(viewHolder.getAbsoluteAdapterPosition());
                                partner.setSelected(true);
                            }

                            if (arrayList.get(viewHolder.getAbsoluteAdapterPosition()) instanceof ContentFilterWithImage.OtherPartner) {
                                ContentFilterWithImage.OtherPartner partner = (ContentFilterWithImage.OtherPartner) arrayList.get(viewHolder.getAbsoluteAdapterPosition());
                                partner.setSelected(true);
                            }
                            newFilterViewHolder.tvFilterCotent.setChecked(true);
                            newFilterViewHolder.tvFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else {
                            newFilterViewHolder.tvFilterCotent.setChecked(false);
                            newFilterViewHolder.tvFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.greyFocus_stroke));
                        }
                    }
                } else {
                    newFilterViewHolder.tvFilterCotent.setChecked(isSelected);
                    if (isSelected) {
                        newFilterViewHolder.tvFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        newFilterViewHolder.tvFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.greyFocus_stroke));
                    }
                }
            } else {
                if (isSelected) {
                    newFilterViewHolder.tvFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                    if (isSelectAllClick) {
                        newFilterViewHolder.tvFilterCotent.setChecked(isSelected);
                    } else {
                        newFilterViewHolder.tvFilterCotent.setChecked(true);
                    }
                } else {
                    newFilterViewHolder.tvFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.greyFocus_stroke));
                    if (isSelectAllClick) {
                        newFilterViewHolder.tvFilterCotent.setChecked(isSelected);
                    } else {
                        newFilterViewHolder.tvFilterCotent.setChecked(false);
                    }
                }
            }

            // CheckBox toggles itself before its click listener runs, so the row already shows the
            // new state here. The listener must be set before the first tap.
            newFilterViewHolder.tvFilterCotent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSelectAllClick = false;
                    if (isMultiSelectionSupported) {
                        contentFilterListener.onClick(viewHolder.getAbsoluteAdapterPosition(), arrayList, selectedItemfilter, isMultiSelectionSupported);
                    } else {
                        // Single selection toggles the chosen position. For example, with 2
                        // selected, tapping 2 gives -1 and tapping 4 gives 4. The new value is
                        // passed to the listener.
                        if (viewHolder.getAbsoluteAdapterPosition() == selectedItemfilter) {
                            selectedItemfilter = -1;
                        } else {
                            selectedItemfilter = viewHolder.getAbsoluteAdapterPosition();
                        }
                        contentFilterListener.onClick(viewHolder.getAbsoluteAdapterPosition(), arrayList, selectedItemfilter, isMultiSelectionSupported);
                    }
                }
            });
        } else if (viewHolder instanceof NewEPGFilterViewHolder) {
            newEPGFilterViewHolder = (NewEPGFilterViewHolder) viewHolder;

            // Only FilterItem rows are bound. Other rows keep whatever the recycled holder showed
            // before.
            if (arrayList.get(viewHolder.getAbsoluteAdapterPosition()) instanceof Filter.FilterItem) {
                Filter.FilterItem filterItem = (Filter.FilterItem) arrayList.get(viewHolder.getAbsoluteAdapterPosition());
                name = filterItem.getTitle();
                isSelected = filterItem.getIsSelected();
                newEPGFilterViewHolder.tvFilterTitle.setText(name);
                newEPGFilterViewHolder.tvFilterCotent.setChecked(isSelected);
            }
        } else if (viewHolder instanceof ContentViewHolder) {
            contentViewHolder = (ContentViewHolder) viewHolder;

            // Content-partner rows are Networks items, and their checkbox state is written back
            // into each item.
            Networks networks = ((Networks) arrayList.get(position));
            CustomLog.e("ListRecyclerViewAdapter1", "name : " + networks.getName() + " position : " + position + " selected : " + networks.getIsSelected());

            Preferences preferences = Preferences.instance(context);
            preferences.getStringPreference("SUBSCRIBED_CONTENT_PARTNERS");

            // The partner icon is loaded from the icon path resolved to an absolute URL.
            Glide.with(context).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(networks.getIconUrl())).into(contentViewHolder.partnerIcon);

            // The name view is hidden when the partner has no name.
            if (networks.getName() != null && !networks.getName().isEmpty() && !networks.getName().equalsIgnoreCase("")) {
                contentViewHolder.partnerName.setVisibility(View.VISIBLE);
                contentViewHolder.partnerName.setText(networks.getName());
            } else {
                contentViewHolder.partnerName.setVisibility(View.GONE);
            }

            // The item's selected flag is shown in the checkbox. The listener below writes changes
            // back into the item, which getSelectedPartners later reads.
            contentViewHolder.partnerSelectionCheckBox.setOnCheckedChangeListener(null);
            contentViewHolder.partnerSelectionCheckBox.setChecked(networks.getIsSelected());

            subScribedContentPartners = preferences.getStringPreference("SUBSCRIBED_CONTENT_PARTNERS");
            subscribedPartner = subScribedContentPartners;

            contentViewHolder.partnerSelectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (preferences != null) {
                        CustomLog.e("ListRecyclerViewAdapter2", "name : " + networks.getName() + " position : " + position + " selected : " + isChecked);
                        networks.setIsSelected(isChecked);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list arrayList currently points to, including filtered
        // country results.
        return arrayList.size();
    }

    /**
     * Call On Create ViewHolder
     *
     * @param parent
     * @param viewType
     * @return RecyclerView.ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout depends only on listType, never on viewType. A list type missing from the
        // switch returns null.
        RecyclerView.ViewHolder itemViewHolder = null;
        switch (listType) {
            case LOGIN_TYPE:
                // The itemView field is overwritten on every creation, so it always holds the
                // latest inflated row.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_type, parent, false);
                itemViewHolder = new SelectLoginTypePopupViewHolder(itemView, onItemClickListener, arrayList);
                break;
            case PAYMENTS:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_item, parent, false);
                // Holders receive adapterCallbacks and onItemClickListener when they are created.
                // Both must therefore be set before the first layout.
                itemViewHolder = new PackageItemViewHolder(itemView, adapterCallbacks, arrayList, cardPosition);
                break;
            case ACTIVE_PACKAGES:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_package_item_new, parent, false);
                itemViewHolder = new PackagesViewHolder(itemView, onItemClickListener, arrayList);
                break;
            case TRANSACTIONS:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item, parent, false);
                itemViewHolder = new TransactionViewHolder(itemView, onItemClickListener, arrayList);
                break;
            case VIEW_LANGUAGES:
                // Layout choice mirrors the language binding branches. display_lang_item is used
                // only for the display-language picker, and lang_item for everything else.
                if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                    if (isFromContentSection == false)
                        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.display_lang_item, parent, false);
                    else
                        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_item, parent, false);
                } else {
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_item, parent, false);
                }
                itemViewHolder = new LanguageViewHolder(itemView, onItemClickListener, arrayList, isFromContentSection);
                break;
            case SHOW_COUNTRIES:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_item, parent, false);
                itemViewHolder = new CountryViewHolder(itemView, onItemClickListener, arrayList);
                break;
            case VIEW_FILTERS:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
                itemViewHolder = new FiltersViewHolder(itemView, onItemClickListener, arrayList, isMultiSelectable);
                break;
            case EPG_FILTERS:
                // EPG filter rows reuse the language row layout.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_item, parent, false);
                itemViewHolder = new EPGFilterViewHolder(itemView, onItemClickListener, arrayList);
                break;
            case PACKAGES_MAIN:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_main_item, parent, false);
                itemViewHolder = new PackagesMainViewHolder(itemView, onItemClickListener, arrayList);
                break;
            case USER_PROFILES:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_profile, parent, false);
                itemViewHolder = new UserProfilesViewHolder(itemView, onItemClickListener, arrayList);
                break;
            case FILTER_CONTENT:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_filter, parent, false);
                // FILTER_CONTENT rows get a NewEPGFilterViewHolder, which reaches its items
                // through the adapter's arrayList.
                itemViewHolder = new NewEPGFilterViewHolder(itemView, onItemClickListener);
                break;
            case CONTENT_FILTER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item, parent, false);
                itemViewHolder = new ContentViewHolder(itemView, onItemClickListener, arrayList);
                break;

        }
        return itemViewHolder;
    }

    /**
     * Set Adapter CallBack
     *
     * @param adapterCallbacks
     */
    public void setAdapterCallbacks(AdapterCallbacks adapterCallbacks) {
        // Read when PAYMENTS holders are created and when a purchase plan's radio is tapped.
        this.adapterCallbacks = adapterCallbacks;
    }

    /**
     * Set Multi Filter Selected Item Listner
     *
     * @param filterListener
     */
    public void setContentFilterListener(ContentFilterListener filterListener) {
        // Receives every new-filter checkbox tap, with the position, the row list, the
        // single-selection position and the mode.
        contentFilterListener = filterListener;
    }

    /**
     * Takes effect on the next bind, since no redraw is requested here.
     */
    public void setSelectAllClick(boolean click) {
        this.isSelectAllClick = click;
    }

    /**
     * Country ViewHolder class
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView countryName;
        TextView countryCode;
        ImageView countryFlagImageView;

        public CountryViewHolder(@NonNull View itemView, ItemClickListener onItemClickListener, List<Country> countryList) {
            super(itemView);
            countryName = (TextView) itemView.findViewById(R.id.countryNameTV);
            countryCode = (TextView) itemView.findViewById(R.id.countrycodeTV);
            countryFlagImageView = (ImageView) itemView.findViewById(R.id.flagImageView);

            // The click reports the position and the row from the adapter's current arrayList, so
            // after a search it matches the filtered row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onClick(getAdapterPosition(), arrayList.get(getAdapterPosition()));
                }
            });
        }
    }

    public class NewEPGFilterViewHolder extends RecyclerView.ViewHolder {
        public ItemClickListener onItemClickListener;
        public CheckBox tvFilterCotent;
        public TextView tvFilterTitle;

        public NewEPGFilterViewHolder(@NonNull View v, ItemClickListener onItemClickListener) {
            super(v);
            tvFilterCotent = (CheckBox) v.findViewById(R.id.tvFilterCotent);
            tvFilterTitle = (TextView) v.findViewById(R.id.tvFilterTitle);
            this.onItemClickListener = onItemClickListener;
            // A tap anywhere on the row flips the checkbox and writes the new state into the
            // FilterItem at that position.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvFilterCotent.setChecked(!tvFilterCotent.isChecked());
                    ((Filter.FilterItem) arrayList.get(getAbsoluteAdapterPosition()))
                            .setIsSelected(tvFilterCotent.isChecked());
                }
            });
        }
    }


    public class NewFilterViewHolder extends RecyclerView.ViewHolder {
        public CheckBox tvFilterCotent;
        public TextView tvFilterTitle;
        public ImageView ivFilterIcon;

        public NewFilterViewHolder(@NonNull View v) {
            super(v);
            // Only looks up the checkbox, title and icon views. Their content and the checkbox
            // click handling are set during binding.
            tvFilterCotent = (CheckBox) v.findViewById(R.id.tvFilterCotent);
            tvFilterTitle = (TextView) v.findViewById(R.id.tvFilterTitle);
            ivFilterIcon = (ImageView) v.findViewById(R.id.ivFilterIcon);
        }
    }

    /**
     * Set Item Click Listner
     *
     * @param onItemClickListener
     */
    public void setItemClickListener(ItemClickListener onItemClickListener) {
        // Holders take this listener when they are created, so set it before the list is first
        // laid out.
        this.onItemClickListener = onItemClickListener;
    }
}
