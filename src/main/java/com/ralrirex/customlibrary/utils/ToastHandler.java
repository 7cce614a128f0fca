/*
 * Static shortcuts into MaterialToast that supply the toast_drawable background, the black color
 * and bottom gravity. display goes to the repeating five-second toast and show to the single short
 * one. getInstance lazily creates a singleton that holds no state.
 */
package com.ralrirex.customlibrary.utils;

import android.content.Context;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.ralrirex.customlibrary.R;

public class ToastHandler {
    private static ToastHandler toastHandler;

    public static void display(String message, Context context){

        MaterialToast.display(message, ContextCompat.getDrawable(context, R.drawable.toast_drawable),
                ContextCompat.getColor(context, R.color.black), Gravity.BOTTOM,context);
    }

    public static ToastHandler getInstance(){
        if(toastHandler==null){
            toastHandler=new ToastHandler();
        }
        return toastHandler;

    }

    public static void show(String message, Context context){
        MaterialToast.show(message, ContextCompat.getDrawable(context, R.drawable.toast_drawable),
                ContextCompat.getColor(context, R.color.black), Gravity.BOTTOM,context);

    }
}
