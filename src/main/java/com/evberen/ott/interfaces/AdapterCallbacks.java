package com.evberen.ott.interfaces;

import android.view.View;

/** Taps on the items, actions and headers of the lists that the controllers and adapters build. */
public interface AdapterCallbacks {
    void onItemClicked(Object item, int position);
    void onActionItemClicked(Object data, int actionType, View view, int viewType);
    void onHeaderClicked(Object data);
}
