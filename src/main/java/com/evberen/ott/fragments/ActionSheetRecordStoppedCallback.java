package com.evberen.ott.fragments;

import com.evberen.ott.MainActivity;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.interfaces.BottomButtonsActionListener;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;

class ActionSheetRecordStoppedCallback implements
        MediaCatalogManager.MediaCatalogCallback<BottomTemplateInfo> {
    final ActionSheetFormCallback callback;
    final String action;

    ActionSheetRecordStoppedCallback(ActionSheetFormCallback callback,
            String action) {

        this.callback = callback;
        this.action = action;
    }

    @Override
    public void onSuccess(BottomTemplateInfo bottomTemplateInfo) {
        BottomButtonsActionListener mListener = ActionBottomSheetDialogFragment.mListener;
        if (mListener != null) {
            MainActivity mainActivity = (MainActivity) this.callback.fragment.mActivity;
            ButtonType buttonType = mainActivity.isBottomBarVisible() ? ButtonType.DELETE_RECORD : ButtonType.DELETE_RECORD_FROM_VIEWALL;
            mListener.onButtonClicked(this.callback.btn, null, buttonType);
        }

        if (!this.action.startsWith("0")) {
            this.callback.fragment.dismiss();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }
}
