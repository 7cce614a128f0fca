package com.ralrirex.customlibrary.utils;

/**
 *  AlertDialogCallBack provides information about callback with positive facility
 */
public interface AlertDialogCallBack {
    void onFinishDialog();
}
