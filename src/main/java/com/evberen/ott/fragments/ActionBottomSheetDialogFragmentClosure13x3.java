package com.evberen.ott.fragments;

import android.view.View;

import com.evberen.ott.models.RecordModel;
import com.evberen.ott.utils.CustomLog;

class ActionBottomSheetDialogFragmentClosure13x3 implements View.OnClickListener {
    final ActionBottomSheetDialogFragmentClosure13 closure;
    final RecordModel[] selectedRecordModel;

    ActionBottomSheetDialogFragmentClosure13x3(ActionBottomSheetDialogFragmentClosure13 closure,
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
