package com.evberen.ott.interfaces;

import android.view.View;
import android.widget.ImageView;

/** Taps on the items, actions and headers of the lists that the controllers and adapters build. */
public interface AdapterCallbacks {
    void onItemClicked(Object item, int position);
    void onItemClicked(Object item, int position, ImageView imageView);

    void onActionItemClicked(Object data, int actionType, View view, int viewType);
    void onHeaderClicked(Object data);
}
