/*
 * Callback that receives a single string value when an item is clicked.
 */
package com.ralrirex.customlibrary.utils;

public interface ItemClickListener {
    void onClick(String value);
}
