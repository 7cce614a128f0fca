package com.evberen.ott.interfaces;

public interface FiltersSelectionListener {
    void onSaveFilters(String filters);
}
