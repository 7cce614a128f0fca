/*
 * Reports whether a DMS configuration check succeeded.
 */
package com.ralrirex.customlibrary.ugc_viewing.callback;

public interface DMSCallBack {
    void configuration(boolean success);
}
