package com.evberen.ott.interfaces;

public interface ItemClickListener {
    void onClick(int position, Object item);
    void onClickAction(int position, Object item);
}
