package com.evberen.ott.interfaces;

import java.util.HashMap;

public interface DialogListener {
    void itemClicked(boolean status, int position, int value);
    void itemClicked(boolean status, int position, HashMap<String, Object> data);
}
