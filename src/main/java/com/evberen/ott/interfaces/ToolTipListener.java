package com.evberen.ott.interfaces;

public interface ToolTipListener {
}
