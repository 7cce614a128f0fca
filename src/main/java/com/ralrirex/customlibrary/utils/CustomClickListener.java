/*
 * Reports a clicked or long-clicked view together with an int position.
 */
package com.ralrirex.customlibrary.utils;

import android.view.View;

public interface CustomClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
