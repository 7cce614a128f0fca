/*
 * Shows toasts with a custom layout: the outer layout gets the given drawable as its background
 * and the text view gets the message. display keeps one toast on screen for about five seconds by
 * re-showing it from a CountDownTimer, while show displays a single short toast near the bottom of
 * the screen. Both methods are static, so the getInstance singleton is not needed to use them.
 */
package com.ralrirex.customlibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.ralrirex.customlibrary.R;

public class MaterialToast {
    private static MaterialToast materialToast;
    private MaterialToast() {

    }

    /**
     * The API 16 requirement comes from View.setBackground, which is called on the outer layout.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void display(String toastMessage, Drawable drawable, int color, int position, Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /* Set the Layout on Toast */
        View viewMyToast = View.inflate(context, R.layout.material_toast, null);
        LinearLayout linearLayout = (LinearLayout)viewMyToast.findViewById(R.id.outerLayout);
        linearLayout.setBackground(drawable);

        // Set the desired toast display time (in milliseconds)
        int toastDurationInMilliSeconds = 5000;
        TextView tv = (TextView)viewMyToast.findViewById(R.id.toastTitle);
        tv.setText(toastMessage);
        // Built on the application context rather than on the caller's context.
        final Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(viewMyToast);

        toast.show();

        CountDownTimer toastCountDown;
        // Runs for 5000 ms with 1000 ms ticks. Each tick, and the finish call, re-shows the toast
        // while its view still has a window token, which stretches the short duration. Once the
        // token is null the toast is gone, so the timer cancels itself. Errors are printed, not
        // thrown.
        toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 1000 /*Tick duration*/) {
            public void onTick(long millisUntilFinished) {
                try {
                    if (toast.getView().getWindowToken() != null) {
                        toast.show();
                    }else {
                        this.cancel();
                    }
                }catch (Exception x){
                    x.printStackTrace();
                }
            }
            public void onFinish() {

                try {
                    if (toast.getView().getWindowToken() != null) {
                        toast.show();
                    }else {
                        this.cancel();
                    }
                }catch (Exception x){
                    x.printStackTrace();
                }
            }
        };
        toastCountDown.start();
    }

    public static MaterialToast getInstance(){
        if(materialToast==null){
            materialToast=new MaterialToast();
        }
        return materialToast;

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void show(String toastMessage, Drawable drawable, int color, int position, Context context){
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /* Set the Layout on Toast */
        View viewMyToast = View.inflate(context, R.layout.material_toast, null);
        LinearLayout linearLayout = (LinearLayout)viewMyToast.findViewById(R.id.outerLayout);
        linearLayout.setBackground(drawable);

        TextView tv = (TextView)viewMyToast.findViewById(R.id.toastTitle);
        tv.setText(toastMessage);
        Toast toast = new Toast(context);
        /* Set toast duration and message */
        toast.setDuration(Toast.LENGTH_SHORT);
        // Anchors the toast to the bottom edge, raised 140 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 140);
        toast.setView(viewMyToast);
        toast.show();
    }
}
