package com.evberen.ott.fragments;

import android.view.View;

import com.evberen.ott.models.RecordModel;
import com.evberen.ott.utils.CustomLog;

class ActionSheetFormRadioClickListener implements View.OnClickListener {
    final ActionSheetFormCallback closure;
    final RecordModel[] selectedRecordModel;

    ActionSheetFormRadioClickListener(ActionSheetFormCallback closure,
            RecordModel[] selectedRecordModel) {

        this.closure = closure;
        this.selectedRecordModel = selectedRecordModel;
    }

    @Override
    public void onClick(View view) {
        RecordModel localRecordModel = (RecordModel) view.getTag();
        selectedRecordModel[0] = localRecordModel;

        CustomLog.e("TAG", "onClick" + localRecordModel.getValue());
    }
}
