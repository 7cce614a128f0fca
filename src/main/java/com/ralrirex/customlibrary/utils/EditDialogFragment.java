/*
 * Shows a dialog with a title, a prefilled text field and two buttons, and hands the trimmed text
 * to an EditDialogListener once it has at least four characters. Callers build it with
 * newInstance, which packs the four strings into the fragment arguments, register a listener with
 * setEditDialogCallBack, then call show. When the view is created, the arguments are copied into
 * fields, the field gets focus with the keyboard shown, and the positive label is picked from the
 * title. Both the positive button and the keyboard Done action run validatePin, which either shows
 * an error toast or reports the text and closes the dialog.
 */
package com.ralrirex.customlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrirex.customlibrary.R;

public class EditDialogFragment extends DialogFragment implements TextView.OnEditorActionListener {
    /**
     * Assigned in createView; validatePin reads it, so validation only works once the view exists.
     */
    private EditText etDialog;
    /**
     * Must be set through setEditDialogCallBack before a valid entry is confirmed, because
     * validatePin calls it without a null check.
     */
    private EditDialogListener editDialogListener;
    /**
     * Cached in onAttach and used as the toast context and as the source of the title and button
     * strings in createView.
     */
    private Activity baseActivity;
    private String strTitle = "", strMessage = "", positiveBtnTitl = "", negativeBtnTitl = "";

    /**
     * The four strings are stored under fixed keys that createView reads back, so they travel with
     * the fragment's arguments.
     */
    public static EditDialogFragment newInstance(String strTitle, String strMessage, String positiveBtnTl, String negativeBtnTl) {
        EditDialogFragment frag = new EditDialogFragment();
        Bundle args = new Bundle();
        args.putString("Title", strTitle);
        args.putString("Message", strMessage);
        args.putString("PositiveButtonText", positiveBtnTl);
        args.putString("NegativeButtonText", negativeBtnTl);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Checks the trimmed text in order: empty shows one toast, fewer than four characters shows
     * another, and anything else goes to the listener. For example, " 12 " trims to "12" with
     * length 2, so the four-character toast appears and the dialog stays open; " 1234 " trims to
     * "1234" and passes. Only the length is checked here.
     */
    private void validatePin() {
        if (TextUtils.isEmpty(etDialog.getText().toString().trim()))
            ToastHandler.show(getResources().getString(R.string.please_input_pin),
                    baseActivity);
        else if (etDialog.getText().toString().trim().length() < 4)
            ToastHandler.show(getResources().getString(R.string.please_input_four_digit_pin),
                    baseActivity);
        else {
            editDialogListener.onFinishEditDialog(etDialog.getText().toString().trim());
            // The keyboard is hidden before dismiss so it does not stay on screen after the dialog
            // window closes.
            hideSoftKeyboard(etDialog);
            dismiss();
        }
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; the cast throws otherwise.
        baseActivity = (Activity) context;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    private View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.edit_dialog_layout, container);
        // The title feature is removed while the view is being built, before the dialog receives
        // its content, which is when Window.requestFeature is allowed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        etDialog = view.findViewById(R.id.et_dialog);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvPositive = view.findViewById(R.id.btn_update);
        TextView tvNegative = view.findViewById(R.id.btn_cancel);

        // Without arguments, the fields keep their empty-string defaults.
        if (getArguments() != null) {
            strTitle = getArguments().getString("Title");
            strMessage = getArguments().getString("Message");
            positiveBtnTitl = getArguments().getString("PositiveButtonText");
            negativeBtnTitl = getArguments().getString("NegativeButtonText");
        }
        etDialog.requestFocus();
        // Asks the window to show the soft keyboard when the dialog appears, together with the
        // focus request above.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        tvTitle.setText(strTitle);
        tvNegative.setText(negativeBtnTitl);

        // Compares the title case-insensitively with three string resources. A match labels the
        // positive button with the validate string; any other title gets the set string.
        if (strTitle.equalsIgnoreCase(baseActivity.getResources().getString(R.string.enter_pin)) ||
                strTitle.equalsIgnoreCase(baseActivity.getResources().getString(R.string.enter_watcho_pin)) ||
                strTitle.equalsIgnoreCase(baseActivity.getResources().getString(R.string.validate_pin)))
            tvPositive.setText(baseActivity.getResources().getString(R.string.validate));
        else
            tvPositive.setText(baseActivity.getResources().getString(R.string.set));


        etDialog.setText(strMessage);
        // Routes keyboard actions to onEditorAction, so Done runs the same check as the positive
        // button.
        etDialog.setOnEditorActionListener(this);

        tvNegative.setOnClickListener(v -> {
            dismiss();
        });
        tvPositive.setOnClickListener(v -> {
            validatePin();
        });

        return view;

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            // Return input text back to activity through the implemented listener
            validatePin();
            return true;
        }
        // Return true if the listener has consumed the event (boolean required)
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void setEditDialogCallBack(EditDialogListener editDialogCallBack) {
        this.editDialogListener = editDialogCallBack;
    }

    // Call this method to launch the edit dialog
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            Log.e("Exception", "" + ex);
        }
    }

    public interface EditDialogListener {
        void onFinishEditDialog(String inputText);
    }
}
