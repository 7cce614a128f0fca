/*
 * Shows a themed two-button alert whose title, message and button labels travel in fragment
 * arguments, so they survive recreation. The positive button runs the optional AlertDialogCallBack
 * and then dismisses, while the negative button only dismisses. Showing goes through a transaction
 * committed with state loss allowed.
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

public class AlertDialogFragment extends DialogFragment {

    /**
     * Set in onAttach and cleared in onDetach. onCreateDialog builds with it, so it must run while
     * the fragment is attached.
     */
    private Context context;
    private String strMessage = "";
    private String strPositiveButtonText = "";
    private String strNegativeButtonText = "";
    /**
     * Kept only in this field and not in the arguments, so a recreated instance has no callback
     * until one is set again.
     */
    private AlertDialogCallBack alertDialogCallBack;

    public static AlertDialogFragment newInstance(String title, String message, String positiveButtonText, String negativeButtonText) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putString("Message", message);
        bundle.putString("PositiveButtonText", positiveButtonText);
        bundle.putString("NegativeButtonText", negativeButtonText);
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
        // Without arguments, the three fields keep their initial values.
        if (getArguments() != null) {
            strMessage = getArguments().getString("Message");
            strPositiveButtonText = getArguments().getString("PositiveButtonText");
            strNegativeButtonText = getArguments().getString("NegativeButtonText");

        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppAlertTheme);
        alertDialogBuilder.setMessage("" + strMessage);
        // Title is read straight from the arguments instead of a field.
        alertDialogBuilder.setTitle(getArguments() != null ? getArguments().getString("Title") : null);

        alertDialogBuilder.setPositiveButton(strPositiveButtonText, (dialog, which) -> {
            if (alertDialogCallBack != null) {
                alertDialogCallBack.onFinishDialog();
            }
            dialog.dismiss();
        });


        // Dismisses without calling the callback, so only the callback tells confirming apart from
        // cancelling.
        alertDialogBuilder.setNegativeButton(strNegativeButtonText, (dialog, which) -> dialog.dismiss());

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
            // Unlike a plain commit, this does not throw when called after onSaveInstanceState,
            // though the dialog may then not be restored.
            mTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Any other exception is only logged, so a failed show is silent to the caller.
            Log.e("Exception", e + "");
        }


    }
}
