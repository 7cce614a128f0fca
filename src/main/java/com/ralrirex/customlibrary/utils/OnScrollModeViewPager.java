/*
 * Lets callers pass a Boolean scroll mode to an implementer.
 */
package com.ralrirex.customlibrary.utils;

public interface OnScrollModeViewPager {

    public void setScrollMode(Boolean mode);
}
