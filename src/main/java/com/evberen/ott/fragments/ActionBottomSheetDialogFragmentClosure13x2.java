package com.evberen.ott.fragments;

import android.view.View;

import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.interfaces.BottomButtonsActionListener;

class ActionBottomSheetDialogFragmentClosure13x2 implements View.OnClickListener {
    final ActionBottomSheetDialogFragment$13 closure;

    ActionBottomSheetDialogFragmentClosure13x2(ActionBottomSheetDialogFragment$13 closure) {

        this.closure = closure;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        if (!tag.equalsIgnoreCase("")) {
            if (tag.equalsIgnoreCase("subscribe")) {
                closure.this$0.hideSecondBottomLayout();
                BottomButtonsActionListener mListener = ActionBottomSheetDialogFragment.mListener;
                if (mListener != null) {
                    mListener.onButtonClicked(closure.val$btn, null, ButtonType.SUBSCRIBE);
                }

                closure.this$0.dismiss();
            } else if (tag.equalsIgnoreCase("upgrade")) {
                closure.this$0.hideSecondBottomLayout();
                BottomButtonsActionListener mListener = ActionBottomSheetDialogFragment.mListener;
                if (mListener != null) {
                    mListener.onButtonClicked(closure.val$btn, null, ButtonType.UPGRADE);
                }

                closure.this$0.dismiss();
            }
        }
    }
}
