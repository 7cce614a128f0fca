package com.evberen.ott.interfaces;

import androidx.appcompat.widget.AppCompatButton;
import com.evberen.ott.enums.ButtonType;

public interface BottomButtonsActionListener {
    void onButtonClicked(AppCompatButton button, Object data, ButtonType buttonType);
    void onDismiss();
}
