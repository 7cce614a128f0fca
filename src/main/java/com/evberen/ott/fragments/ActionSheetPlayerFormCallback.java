package com.evberen.ott.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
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

import com.evberen.ott.R;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.interfaces.BottomButtonsActionListener;
import com.evberen.ott.models.RecordModel;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.FormData;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.util.List;

class ActionSheetPlayerFormCallback implements MediaCatalogManager.MediaCatalogCallback<FormData> {
    final ActionBottomSheetDialogFragment fragment;
    final Resources resources;
    final LinearLayout.LayoutParams buttonLayoutParams;
    final int buttonBgSelector;
    final ContextThemeWrapper buttonWrapper;
    final LinearLayout playerHorizontalLL1;
    final TextView alertMessage;
    final String targetPath;
    final LinearLayout.LayoutParams radioLayoutParams;
    final int radioBgSelector;
    final ProgressBar progressBar;
    final MediaCatalogManager mediaCatalogManager;
    final LinearLayout playerHorizontalLL2;
    final ImageView imageViewIcon;
    final AppCompatTextView errorTitle;

    ActionSheetPlayerFormCallback(ActionBottomSheetDialogFragment fragment, Resources resources,
            LinearLayout.LayoutParams buttonLayoutParams, int buttonBgSelector, ContextThemeWrapper buttonWrapper,
            LinearLayout playerHorizontalLL1, TextView alertMessage, String targetPath,
            LinearLayout.LayoutParams radioLayoutParams, int radioBgSelector,
            ProgressBar progressBar, MediaCatalogManager mediaCatalogManager, LinearLayout playerHorizontalLL2,
            ImageView imageViewIcon, AppCompatTextView errorTitle) {

        this.fragment = fragment;
        this.resources = resources;
        this.buttonLayoutParams = buttonLayoutParams;
        this.buttonBgSelector = buttonBgSelector;
        this.buttonWrapper = buttonWrapper;
        this.playerHorizontalLL1 = playerHorizontalLL1;
        this.alertMessage = alertMessage;
        this.targetPath = targetPath;
        this.radioLayoutParams = radioLayoutParams;
        this.radioBgSelector = radioBgSelector;
        this.progressBar = progressBar;
        this.mediaCatalogManager = mediaCatalogManager;
        this.playerHorizontalLL2 = playerHorizontalLL2;
        this.imageViewIcon = imageViewIcon;
        this.errorTitle = errorTitle;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        errorTitle.setText(error.getMessage());
        errorTitle.setVisibility(View.VISIBLE);
        fragment.hidShowProgress(false, this.progressBar);
    }

    @Override
    public void onSuccess(FormData formData) {
        List<FormData.FormElement> elements = formData.getElements();
        if (elements != null) {
            int size = elements.size();
            if (size > 0) {
                // Holds the radio option currently chosen by the user
                final RecordModel[] selectedRecordBean = new RecordModel[1];
                RadioGroup radioGroup = new RadioGroup(fragment.mActivity);
                radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                int buttonIndex = -1;
                int radioIndex = -1;
                for (int position = 0; position < size; position++) {
                    FormData.FormElement element = elements.get(position);
                    String fieldType = element.getFieldType();
                    if (fieldType.equalsIgnoreCase("cancel")) {
                        buttonIndex++;
                        Button cancelButton = fragment.getAppCompatButton(
                                resources.getString(R.string.action_cancel), "", buttonIndex,
                                this.buttonLayoutParams, this.buttonBgSelector,
                                this.buttonWrapper);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fragment.dismiss();
                            }
                        });
                        this.playerHorizontalLL1.addView(cancelButton, buttonIndex);
                    } else if (fieldType.equalsIgnoreCase("label")) {
                        this.alertMessage.setText(element.getData());
                        this.alertMessage.setVisibility(View.VISIBLE);
                    } else if (fieldType.equalsIgnoreCase("button")) {
                        buttonIndex++;
                        Button actionButton = fragment.getAppCompatButton(element.getData(),
                                element.getElementCode(), buttonIndex, this.buttonLayoutParams,
                                this.buttonBgSelector, this.buttonWrapper);
                        actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String tag = (String) view.getTag();
                                if (!tag.equalsIgnoreCase("")) {
                                    if (tag.equalsIgnoreCase("subscribe")) {
                                        BottomButtonsActionListener mListener = ActionBottomSheetDialogFragment.mListener;
                                        if (mListener != null) {
                                            mListener.onButtonClicked(null, null, ButtonType.SUBSCRIBE);
                                        }

                                        fragment.dismiss();
                                    } else if (tag.equalsIgnoreCase("upgrade")) {
                                        BottomButtonsActionListener mListener = ActionBottomSheetDialogFragment.mListener;
                                        if (mListener != null) {
                                            mListener.onButtonClicked(null, null, ButtonType.UPGRADE);
                                        }

                                        fragment.dismiss();
                                    }
                                }
                            }
                        });
                        this.playerHorizontalLL1.addView(actionButton, buttonIndex);
                    } else if (fieldType.equalsIgnoreCase("radio-button")) {
                        radioIndex++;
                        RecordModel recordModel = new RecordModel();
                        recordModel.setTitle(element.getData());
                        recordModel.setElementCode(element.getElementCode());
                        recordModel.setValue(element.getValue());
                        recordModel.setCode(element.getFormCode());
                        recordModel.setTargetPath(this.targetPath);
                        recordModel.setId(radioIndex);
                        RadioButton radioButton = fragment.getAppCompatRadioButton(
                                recordModel, this.radioLayoutParams, this.radioBgSelector,
                                new ContextThemeWrapper(fragment.mActivity,
                                        R.style.style_action_radio_button),
                                fragment.mActivity, resources);
                        if (radioIndex == 0) {
                            selectedRecordBean[0] = recordModel;
                        }

                        RadioGroup.LayoutParams radioParams = new RadioGroup
                                .LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                                (int) resources.getDimension(R.dimen.margin_default_40));
                        radioParams.setMargins(0, 0, (int) resources.getDimension(R.dimen.card_spacing), 0);
                        radioGroup.addView(radioButton, radioIndex, radioParams);
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RecordModel recordModel = (RecordModel) view.getTag();
                                selectedRecordBean[0] = recordModel;
                            }
                        });
                    } else if (fieldType.equalsIgnoreCase("submit")) {
                        buttonIndex++;
                        final AppCompatButton submitButton = fragment.getAppCompatButton(element.getData(),
                                element.getElementCode(), buttonIndex, this.buttonLayoutParams,
                                this.buttonBgSelector, this.buttonWrapper);
                        submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RecordModel recordModel = selectedRecordBean[0];
                                if (recordModel != null) {
                                    fragment.hidShowProgress(true, progressBar);
                                    RestAdapter.enableCache(false);
                                    final String value = recordModel.getValue();
                                    mediaCatalogManager.submitFormData(
                                            recordModel.getCode(),
                                            recordModel.getTargetPath(),
                                            recordModel.getElementCode(), value,
                                            new MediaCatalogManager.MediaCatalogCallback<String>() {
                                                @Override
                                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                                    fragment.hidShowProgress(false, progressBar);
                                                    if (error != null) {
                                                        Toast.makeText(fragment.mActivity,
                                                                error.getMessage(),
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(String response) {
                                                    fragment.hidShowProgress(false, progressBar);
                                                    if (response != null) {
                                                        Preferences preferences = Preferences.instance(fragment.mActivity);
                                                        preferences.setBooleanPreference("pref_key_tv_guide_refresh", Boolean.TRUE);
                                                        preferences.setBooleanPreference("pref_key_player_start_record", Boolean.TRUE);
                                                        if (value != null
                                                                && !value.equalsIgnoreCase("")
                                                                && value.contains(":")) {
                                                            String[] parts = value.split(":", -1);
                                                            String recordType = parts[(parts.length - 1)];
                                                            if ((recordType != null)
                                                                    && (!recordType.equalsIgnoreCase(""))
                                                                    && (recordType.equalsIgnoreCase("series"))) {
                                                                preferences.setBooleanPreference("pref_key_tv_guide_series", Boolean.TRUE);
                                                            } else {
                                                                preferences.setBooleanPreference("pref_key_tv_guide_series", Boolean.FALSE);
                                                            }
                                                        }

                                                        preferences.setStringPreference("pref_key_tv_guide_record_action", "start");
                                                        BottomButtonsActionListener mListener = ActionBottomSheetDialogFragment.mListener;
                                                        if (mListener != null) {
                                                            mListener.onButtonClicked(submitButton, null, ButtonType.RECORD);
                                                        }

                                                        fragment.dismiss();
                                                    }
                                                }
                                            });
                                } else {
                                    Toast.makeText(fragment.mActivity,
                                            "Somthing went wrong!!",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        this.playerHorizontalLL1.addView(submitButton, buttonIndex);
                    }
                }

                if (buttonIndex >= 0) {
                    this.playerHorizontalLL2.setVisibility(View.VISIBLE);
                    this.playerHorizontalLL1.setVisibility(View.VISIBLE);
                }

                if (radioIndex >= 0) {
                    this.playerHorizontalLL1.setVisibility(View.VISIBLE);
                    this.playerHorizontalLL2.setVisibility(View.VISIBLE);
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                    this.playerHorizontalLL2.addView(radioGroup, 0);
                }

                this.imageViewIcon.setVisibility(View.GONE);
            }
        }

        this.fragment.hidShowProgress(false, this.progressBar);
    }
}
