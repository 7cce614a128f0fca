package com.evberen.ott.fragments;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;

class ActionSheetRecordStoppedNoOpCallback implements
        MediaCatalogManager.MediaCatalogCallback<BottomTemplateInfo> {
    final ActionSheetFormCallback callback;

    ActionSheetRecordStoppedNoOpCallback(ActionSheetFormCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onSuccess(BottomTemplateInfo bottomTemplateInfo) {

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }
}
