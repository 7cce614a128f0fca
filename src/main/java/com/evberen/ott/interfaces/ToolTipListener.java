package com.evberen.ott.interfaces;

/** Told when a tooltip is dismissed. */
public interface ToolTipListener {
    void onDismiss(int reqId);
}
