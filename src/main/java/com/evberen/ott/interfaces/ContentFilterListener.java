package com.evberen.ott.interfaces;

import java.util.List;

public interface ContentFilterListener {
    void onClick(int itemPosition, List<Object> blocks, int selectionState, boolean fromAdapter);
}
