/*
 * Shows a themed alert with one positive button. Title, message and label are stored in fragment
 * arguments and read back in onCreateDialog. The button runs the optional AlertDialogCallBack and
 * then dismisses. The fragment is added through a transaction committed with state loss allowed,
 * and failures are only logged.
 */
package com.ralrirex.customlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrirex.customlibrary.R;

public class AlertDialogSingleButtonFragment extends DialogFragment {

    /**
     * Valid from onAttach to onDetach, and the dialog builder in onCreateDialog needs it.
     */
    private Context context;
    private String strMessage = "";
    private String strPositiveButtonText = "";
    /**
     * Not stored in the arguments, so after recreation it must be set again or the button only
     * dismisses.
     */
    private AlertDialogCallBack alertDialogCallBack;

    public static AlertDialogSingleButtonFragment newInstance(String title, String message, String positiveButtonText) {
        AlertDialogSingleButtonFragment alertDialogFragment = new AlertDialogSingleButtonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putString("Message", message);
        bundle.putString("PositiveButtonText", positiveButtonText);
        alertDialogFragment.setArguments(bundle);
        return alertDialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Stays null when no arguments were set, which gives a dialog without a title.
        String strTitle = null;
        if (getArguments() != null) {
            strTitle = getArguments().getString("Title");
            strMessage = getArguments().getString("Message");
            strPositiveButtonText = getArguments().getString("PositiveButtonText");
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppAlertTheme);
        alertDialogBuilder.setTitle(strTitle);
        alertDialogBuilder.setMessage(strMessage);
        // The callback runs before the dismiss, so it executes while the dialog is still showing.
        alertDialogBuilder.setPositiveButton(strPositiveButtonText, (dialog, which) -> {
            if (alertDialogCallBack != null) {
                alertDialogCallBack.onFinishDialog();
            }
            dialog.dismiss();
        });
        return alertDialogBuilder.create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (context != null) {
            context = null;
        }
    }

    public void setAlertDialogCallBack(AlertDialogCallBack alertDialogCallBack) {
        this.alertDialogCallBack = alertDialogCallBack;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction mTransaction = manager.beginTransaction();
            mTransaction.add(this, tag);
            // Allowing state loss avoids the exception a commit would raise after
            // onSaveInstanceState.
            mTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Failures are logged and swallowed, and the caller is not told.
            Log.e("Exception", e + "");
        }


    }
}
