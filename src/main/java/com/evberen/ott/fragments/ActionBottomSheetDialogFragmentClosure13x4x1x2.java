package com.evberen.ott.fragments;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;

class ActionBottomSheetDialogFragmentClosure13x4x1x2 implements
        MediaCatalogManager.MediaCatalogCallback<BottomTemplateInfo> {
    final ActionBottomSheetDialogFragmentClosure13 callback;

    ActionBottomSheetDialogFragmentClosure13x4x1x2(ActionBottomSheetDialogFragmentClosure13 callback) {

        this.callback = callback;
    }

    @Override
    public void onSuccess(BottomTemplateInfo bottomTemplateInfo) {

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }
}
