/*
 * Enables the error text as usual, then reaches the private error TextView through reflection and
 * aligns its text to the right edge.
 */
package com.evberen.ott.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        super.setErrorEnabled(enabled);
        if (enabled) {
            try {
            // This depends on the library's private field name; if the field is missing, the
            // exception is caught, the stack trace is printed and the error keeps its default
            // alignment.
            Field mErrorViewField = TextInputLayout.class.getDeclaredField("mErrorView");
            mErrorViewField.setAccessible(true);
            TextView errorView = (TextView) mErrorViewField.get(this);

                if (errorView != null) {
                    errorView.setGravity(Gravity.RIGHT);
                    // A full-width view is needed for the right gravity to move the text, because
                    // a wrap-content view is only as wide as the text itself.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.END;
                    errorView.setLayoutParams(lp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
