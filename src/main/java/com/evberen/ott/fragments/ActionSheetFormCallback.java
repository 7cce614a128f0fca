package com.evberen.ott.fragments;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.models.RecordModel;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.FormData;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.util.List;

class ActionSheetFormCallback implements MediaCatalogManager.MediaCatalogCallback<FormData> {
    final ActionBottomSheetDialogFragment fragment;
    final LinearLayout bottom_horizontal_LL_5;
    final LinearLayout radiogroup_vertical_LL_4;
    final LinearLayout upgrade_vertical_LL_3;
    final Resources resources;
    final LinearLayout.LayoutParams layoutParams;
    final int btn_bg_selector;
    final ContextThemeWrapper mWrapper;
    final LinearLayout.LayoutParams subLayoutParams;
    final AppCompatButton btn;
    final LinearLayout.LayoutParams radioLayoutParams;
    final int radio_bg_selector;
    final ProgressBar progressBar;
    final MediaCatalogManager mediaManager;
    final String navigation_fragment;
    final String key_code;
    final LinearLayout buttnsHorizontalLinearLayout_1;
    final LinearLayout buttns_horizontal_LL_sub_2;
    final TextView alert_message;
    final TextView alert_sub_message;
    final ImageView imageView_icon;
    final ImageView partner_icon;
    final TextView alert_subTitle;
    final TextView alert_subTitle1;
    final TextView alert_subTitle2;
    final AppCompatTextView errorTitle;
    final String finalTarget_path;
    ActionSheetFormCallback(final ActionBottomSheetDialogFragment fragment, final LinearLayout bottom_horizontal_LL_5, final LinearLayout radiogroup_vertical_LL_4, final LinearLayout upgrade_vertical_LL_3, final Resources resources, final LinearLayout.LayoutParams layoutParams, final int bg_tv_action_button_background, final ContextThemeWrapper mWrapper, final LinearLayout.LayoutParams subLayoutParams, final AppCompatButton btn, final String finalTarget_path, final LinearLayout.LayoutParams radioLayoutParams, final int radio_bg_selector, final ProgressBar progressBar, final MediaCatalogManager mediaManager, final String navigation_fragment, final String key_code, final LinearLayout buttnsHorizontalLinearLayout_1, final LinearLayout buttns_horizontal_LL_sub_2, final TextView alert_message, final TextView alert_sub_message, final ImageView imageView_icon, final ImageView partner_icon, final TextView alert_subTitle, final TextView alert_subTitle1, final TextView alert_subTitle2, final AppCompatTextView errorTitle) {
        this.fragment = fragment;
        this.bottom_horizontal_LL_5 = bottom_horizontal_LL_5;
        this.radiogroup_vertical_LL_4 = radiogroup_vertical_LL_4;
        this.upgrade_vertical_LL_3 = upgrade_vertical_LL_3;
        this.resources = resources;
        this.layoutParams = layoutParams;
        this.btn_bg_selector = bg_tv_action_button_background;
        this.mWrapper = mWrapper;
        this.subLayoutParams = subLayoutParams;
        this.btn = btn;
        this.finalTarget_path = finalTarget_path;
        this.radioLayoutParams = radioLayoutParams;
        this.radio_bg_selector = radio_bg_selector;
        this.progressBar = progressBar;
        this.mediaManager = mediaManager;
        this.navigation_fragment = navigation_fragment;
        this.key_code = key_code;
        this.buttnsHorizontalLinearLayout_1 = buttnsHorizontalLinearLayout_1;
        this.buttns_horizontal_LL_sub_2 = buttns_horizontal_LL_sub_2;
        this.alert_message = alert_message;
        this.alert_sub_message = alert_sub_message;
        this.imageView_icon = imageView_icon;
        this.partner_icon = partner_icon;
        this.alert_subTitle = alert_subTitle;
        this.alert_subTitle1 = alert_subTitle1;
        this.alert_subTitle2 = alert_subTitle2;
        this.errorTitle = errorTitle;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        this.fragment.hidShowProgress(false, this.progressBar);
    }

    @Override
    public void onSuccess(com.evberen.ottsdk.model.FormData result) {
        List<FormData.FormElement> elements = result.getElements();
        if (elements != null) {
            int size = elements.size();
            if (size > 0) {
                int i = 0;
                final RecordModel[] selectedRecordModel = new RecordModel[1];
                final RadioGroup radioGroup = new RadioGroup(this.fragment.mActivity);
                radioGroup.setOrientation(LinearLayout.VERTICAL);
                radioGroup.setGravity(Gravity.CENTER);
                int radio_id = -1;
                int button_id = -1;
                int textview_id = -1;
                this.bottom_horizontal_LL_5.removeAllViewsInLayout();
                this.radiogroup_vertical_LL_4.removeAllViewsInLayout();
                this.upgrade_vertical_LL_3.removeAllViewsInLayout();
                while (true) {

                    if (i >= size) {
                        break;
                    }
                    FormData.FormElement formelement = elements.get(i);
                    String fieldType = formelement.getFieldType();
                    if (fieldType.equalsIgnoreCase("cancel")) {
                        button_id++;
                        View cancelbutton = this.fragment.getAppCompatButton(this.resources.getString(R.string.action_cancel), "", button_id, this.layoutParams, this.btn_bg_selector, this.mWrapper);
                        cancelbutton.setOnClickListener(new ActionSheetHideFormClickListener(this));
                        this.bottom_horizontal_LL_5.addView(cancelbutton, button_id);
                    } else if (fieldType.equalsIgnoreCase("title")) {
                        textview_id++;
                        this.upgrade_vertical_LL_3.addView(this.fragment.getAppCompatTextView(formelement.getData(), textview_id, this.subLayoutParams, new ContextThemeWrapper(this.fragment.mActivity, R.style.style_rendering_text_title), true), textview_id);
                    } else if (fieldType.equalsIgnoreCase("label")) {
                        textview_id++;
                        this.upgrade_vertical_LL_3.addView(this.fragment.getAppCompatTextView(formelement.getData(), textview_id, this.subLayoutParams, new ContextThemeWrapper(this.fragment.mActivity, R.style.style_rendering_text_description), false), textview_id);
                    } else if (fieldType.equalsIgnoreCase("button")) {
                        button_id++;
                        View actionButton = this.fragment.getAppCompatButton(formelement.getData(), formelement.getElementCode(), button_id, this.layoutParams, this.btn_bg_selector, this.mWrapper);
                        actionButton.setOnClickListener(new ActionSheetFormButtonClickListener(this));
                        this.bottom_horizontal_LL_5.addView(actionButton, button_id);
                    } else if (fieldType.equalsIgnoreCase("radio-button")) {
                        radio_id++;
                        final RecordModel radioRecordModel = new RecordModel();
                        radioRecordModel.setTitle(formelement.getData());
                        radioRecordModel.setElementCode(formelement.getElementCode());
                        radioRecordModel.setValue(formelement.getValue());
                        radioRecordModel.setCode(formelement.getFormCode());
                        radioRecordModel.setTargetPath(this.finalTarget_path);
                        radioRecordModel.setId(radio_id);
                        RadioButton radio = this.fragment.getAppCompatRadioButton(radioRecordModel, this.radioLayoutParams, this.radio_bg_selector, new ContextThemeWrapper(this.fragment.mActivity, R.style.style_action_radio_button), this.fragment.mActivity, this.resources);
                        // The first radio option starts out selected.
                        if (radio_id == 0) {
                            selectedRecordModel[0] = radioRecordModel;
                        }
                        RadioGroup.LayoutParams radio_layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, (int) this.resources.getDimension(R.dimen.margin_default_40));
                        // For bottom padding between 2 rows.
                        radio_layoutParams.setMargins(0, (int) this.resources.getDimension(R.dimen.card_images_marginStart), 0, (int) this.resources.getDimension(R.dimen.card_images_marginStart));
                        radioGroup.addView(radio, radio_id, radio_layoutParams);
                        radio.setOnClickListener(new ActionSheetFormRadioClickListener(this, selectedRecordModel));
                    } else if (fieldType.equalsIgnoreCase("submit")) {
                        button_id++;
                        View submitButton = this.fragment.getAppCompatButton(formelement.getData(), formelement.getElementCode(), button_id, this.layoutParams, this.btn_bg_selector, this.mWrapper);
                        submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                final RecordModel recordModel = selectedRecordModel[0];
                                if (recordModel != null) {

                                    fragment.hidShowProgress(true, progressBar);
                                    RestAdapter.enableCache(false);
                                    final String value = recordModel.getValue();
                                    mediaManager.submitFormData(recordModel.getCode(), recordModel.getTargetPath(), recordModel.getElementCode(), value, new MediaCatalogManager.MediaCatalogCallback<String>() {
                                        @Override
                                        public void onFailure(com.evberen.ottsdk.model.Error e) {
                                            fragment.hidShowProgress(false, progressBar);
                                            if (e != null) {
                                                Toast.makeText(fragment.mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            fragment.hideSecondBottomLayout();
                                            fragment.hidShowProgress(false, progressBar);
                                            if (result != null) {
                                                if (recordModel.getCode().equalsIgnoreCase("favourite_form") || recordModel.getCode().equalsIgnoreCase("remove_favourite_form")) {
                                                    fragment.getContentPage(recordModel);
                                                }
                                                Preferences pref = Preferences.instance(fragment.mActivity);
                                                if (navigation_fragment.equalsIgnoreCase("navigation_tv_guide")) {
                                                    pref.setBooleanPreference("pref_key_tv_guide_refresh", true);
                                                    // The value is colon separated: the second part is the record type, the last may be "series".
                                                    if (!(value == null || value.equalsIgnoreCase("") || !value.contains(":"))) {
                                                        String[] data = value.split(":", -1);
                                                        String element_code = data[data.length - 1];
                                                        if (element_code == null || element_code.equalsIgnoreCase("") || !element_code.equalsIgnoreCase("series")) {
                                                            pref.setBooleanPreference("pref_key_tv_guide_series", false);
                                                        } else {
                                                            pref.setBooleanPreference("pref_key_tv_guide_series", true);
                                                        }
                                                        String record_type = data[1];
                                                        if (record_type.startsWith("0") || record_type.startsWith("3") || record_type.startsWith("4")) {
                                                            if (fragment.mActivity != null && (fragment.mActivity instanceof MainActivity) && ((MainActivity) fragment.mActivity).isCurrentRecordingFragment()) {
                                                                if (ActionBottomSheetDialogFragment.mListener != null) {
                                                                    ButtonType buttonType = ((MainActivity) fragment.mActivity).isBottomBarVisible() ? ButtonType.DELETE_RECORD : ButtonType.DELETE_RECORD_FROM_VIEWALL;
                                                                    ActionBottomSheetDialogFragment.mListener.onButtonClicked(btn, null, buttonType);
                                                                }
                                                                fragment.dismiss();
                                                                return;
                                                            }
                                                            pref.setStringPreference("pref_key_tv_guide_record_action", "stop");
                                                            RestAdapter.enableCache(false);
                                                            mediaManager.getBottomTemplateInfo(key_code, finalTarget_path, new ActionSheetRecordStoppedCallback(ActionSheetFormCallback.this, record_type));
                                                        } else {
                                                            pref.setStringPreference("pref_key_tv_guide_record_action", "start");
                                                        }
                                                    }
                                                    pref.setStringPreference("pref_key_tv_guide_record", value);
                                                    buttnsHorizontalLinearLayout_1.removeAllViewsInLayout();
                                                    upgrade_vertical_LL_3.removeAllViewsInLayout();
                                                    buttns_horizontal_LL_sub_2.removeAllViewsInLayout();
                                                    bottom_horizontal_LL_5.removeAllViewsInLayout();
                                                    radiogroup_vertical_LL_4.removeAllViewsInLayout();
                                                    fragment.drawDialog(alert_message, alert_sub_message, fragment.alert_availablesoon_desc, imageView_icon, partner_icon, buttnsHorizontalLinearLayout_1, buttns_horizontal_LL_sub_2, upgrade_vertical_LL_3, radiogroup_vertical_LL_4, bottom_horizontal_LL_5, progressBar, alert_subTitle, alert_subTitle1, alert_subTitle2, errorTitle, null, null, null, null, null, null, null);
                                                } else {
                                                    if (!(value == null || value.equalsIgnoreCase("") || !value.contains(":"))) {
                                                        String[] data = value.split(":", -1);
                                                        String record_type = data[1];
                                                        if (record_type.startsWith("0") || record_type.startsWith("3") || record_type.startsWith("4")) {
                                                            if (fragment.mActivity != null && (fragment.mActivity instanceof MainActivity) && ((MainActivity) fragment.mActivity).isCurrentRecordingFragment()) {
                                                                fragment.dismiss();
                                                                return;
                                                            }
                                                            RestAdapter.enableCache(false);
                                                            mediaManager.getBottomTemplateInfo(key_code, finalTarget_path, new ActionSheetRecordStoppedNoOpCallback(ActionSheetFormCallback.this));
                                                        }
                                                    }
                                                    buttnsHorizontalLinearLayout_1.removeAllViewsInLayout();
                                                    upgrade_vertical_LL_3.removeAllViewsInLayout();
                                                    buttns_horizontal_LL_sub_2.removeAllViewsInLayout();
                                                    bottom_horizontal_LL_5.removeAllViewsInLayout();
                                                    radiogroup_vertical_LL_4.removeAllViewsInLayout();
                                                    fragment.drawDialog(alert_message, alert_sub_message, fragment.alert_availablesoon_desc, imageView_icon, partner_icon, buttnsHorizontalLinearLayout_1, buttns_horizontal_LL_sub_2, upgrade_vertical_LL_3, radiogroup_vertical_LL_4, bottom_horizontal_LL_5, progressBar, alert_subTitle, alert_subTitle1, alert_subTitle2, errorTitle, null, null, null, null, null, null, null);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    Toast.makeText(fragment.mActivity, "Somthing went wrong!!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        this.bottom_horizontal_LL_5.addView(submitButton, button_id);
                    }
                    i++;
                }
                if (textview_id >= 0) {
                    this.upgrade_vertical_LL_3.setVisibility(View.VISIBLE);
                    this.buttnsHorizontalLinearLayout_1.setVisibility(View.VISIBLE);
                    this.alert_sub_message.setVisibility(View.VISIBLE);
                    this.alert_message.setVisibility(View.VISIBLE);
                    this.alert_subTitle.setVisibility(View.VISIBLE);
                    this.imageView_icon.setVisibility(View.VISIBLE);
                }
                if (button_id >= 0) {
                    this.bottom_horizontal_LL_5.setVisibility(View.VISIBLE);
                    this.buttnsHorizontalLinearLayout_1.setVisibility(View.VISIBLE);
                    this.alert_sub_message.setVisibility(View.VISIBLE);
                    this.alert_message.setVisibility(View.VISIBLE);
                    this.alert_subTitle.setVisibility(View.VISIBLE);
                    this.imageView_icon.setVisibility(View.VISIBLE);
                }
                if (radio_id >= 0) {
                    this.radiogroup_vertical_LL_4.setVisibility(View.VISIBLE);
                    this.buttnsHorizontalLinearLayout_1.setVisibility(View.VISIBLE);
                    this.alert_sub_message.setVisibility(View.VISIBLE);
                    this.alert_message.setVisibility(View.VISIBLE);
                    this.alert_subTitle.setVisibility(View.VISIBLE);
                    this.imageView_icon.setVisibility(View.VISIBLE);
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                    this.radiogroup_vertical_LL_4.addView(radioGroup, 0);
                }

            }
        }
        this.fragment.hidShowProgress(false, this.progressBar);
    }
}
