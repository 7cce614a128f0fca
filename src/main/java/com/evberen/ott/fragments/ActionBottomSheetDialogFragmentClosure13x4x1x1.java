package com.evberen.ott.fragments;

import com.evberen.ott.MainActivity;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.interfaces.BottomButtonsActionListener;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;

class ActionBottomSheetDialogFragmentClosure13x4x1x1 implements
        MediaCatalogManager.MediaCatalogCallback<BottomTemplateInfo> {
    final ActionBottomSheetDialogFragment$13$4$1 callback;
    final String action;

    ActionBottomSheetDialogFragmentClosure13x4x1x1(ActionBottomSheetDialogFragment$13$4$1 callback,
            String action) {

        this.callback = callback;
        this.action = action;
    }

    @Override
    public void onSuccess(BottomTemplateInfo bottomTemplateInfo) {
        BottomButtonsActionListener mListener = ActionBottomSheetDialogFragment.mListener;
        if (mListener != null) {
            MainActivity mainActivity = (MainActivity) this.callback.this$2.this$1.this$0.mActivity;
            ButtonType buttonType = mainActivity.isBottomBarVisible() ? ButtonType.DELETE_RECORD : ButtonType.DELETE_RECORD_FROM_VIEWALL;
            mListener.onButtonClicked(this.callback.this$2.this$1.val$btn, null, buttonType);
        }

        if (!this.action.startsWith("0")) {
            this.callback.this$2.this$1.this$0.dismiss();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }
}
