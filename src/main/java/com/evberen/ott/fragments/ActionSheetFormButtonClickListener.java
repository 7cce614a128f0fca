package com.evberen.ott.fragments;

import android.view.View;

import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.interfaces.BottomButtonsActionListener;

class ActionSheetFormButtonClickListener implements View.OnClickListener {
    final ActionSheetFormCallback closure;

    ActionSheetFormButtonClickListener(ActionSheetFormCallback closure) {

        this.closure = closure;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        if (!tag.equalsIgnoreCase("")) {
            if (tag.equalsIgnoreCase("subscribe")) {
                closure.fragment.hideSecondBottomLayout();
                BottomButtonsActionListener mListener = ActionBottomSheetDialogFragment.mListener;
                if (mListener != null) {
                    mListener.onButtonClicked(closure.btn, null, ButtonType.SUBSCRIBE);
                }

                closure.fragment.dismiss();
            } else if (tag.equalsIgnoreCase("upgrade")) {
                closure.fragment.hideSecondBottomLayout();
                BottomButtonsActionListener mListener = ActionBottomSheetDialogFragment.mListener;
                if (mListener != null) {
                    mListener.onButtonClicked(closure.btn, null, ButtonType.UPGRADE);
                }

                closure.fragment.dismiss();
            }
        }
    }
}
