/*
 * Shared UI helpers: a toast shown through the application context, and alert dialogs built with
 * AlertDialog.Builder whose button and cancel events go to an IAlertDialogCallBack. The short
 * showAlertDialog overload delegates to the full one, which adds only the buttons whose labels are
 * given and dismisses the dialog after each callback.
 */
package com.yy.lite.bizapiwrapper.appbase.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;

/**
 * Util class for shared methods.
 */
public class Utils {

    /**
     * Passes the application context rather than the given one, so context must not be null.
     */
    public static void showToast(Context context, String toastText, int displaySpan) {
        ToastUtils.showToast(context.getApplicationContext(), toastText, displaySpan);
    }

    public static void showAlertDialog(
            Activity context,
            String title,
            String message,
            String confirm,
            String reject,
            final Utils.IAlertDialogCallBack buttonCliked) {

        // A null neutral label means no neutral button is added, and the dialog is always
        // cancelable.
        Utils.showAlertDialog(context, title, message, confirm, null,
                reject, true, buttonCliked);
    }


    public static void showAlertDialog(
            Activity context,
            String title,
            String message,
            String confirm,
            String neutrall,
            String reject,
            final boolean canCancel,
            final Utils.IAlertDialogCallBack buttonCliked) {

        // A null Activity shows nothing, and no callback ever fires.
        if (context ==null) {
            return;
        }

        // Null title and message become empty strings before they reach the builder.
        if (title == null) {
            title = "";
        }

        if (message == null) {
            message = "";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(canCancel);

        // Confirm and reject are checked only for null, so an empty label still adds a button,
        // whereas the neutral button below is also skipped for an empty string.
        if (confirm != null) {
            builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (buttonCliked != null) {
                        buttonCliked.onPositiveButtonClicked();
                    }
                    // Dismisses after the callback, whether or not a callback was given.
                    dialog.dismiss();
                }
            });
        }

        if (!StringUtils.isEmpty(neutrall)) {
            builder.setNeutralButton(neutrall, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (buttonCliked != null) {
                        buttonCliked.onNeutralButtonClicked();
                    }
                    dialog.dismiss();
                }
            });
        }

        if (reject != null) {
            builder.setNegativeButton(reject, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (buttonCliked != null) {
                        buttonCliked.onNegativeButtonClicked();
                    }
                    dialog.dismiss();
                }
            });
        }

        // Fires on cancellation, such as the back key when canCancel is true; button clicks
        // dismiss rather than cancel, so they do not reach onCancled.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (buttonCliked != null) {
                    buttonCliked.onCancled();
                }
                dialog.dismiss();
            }
        });

        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Each method matches one button or a cancellation; callers may pass null to ignore them all.
     */
    public static interface IAlertDialogCallBack {
        public void onPositiveButtonClicked();

        public void onNegativeButtonClicked();

        public void onNeutralButtonClicked();

        public void onCancled();
    }
}
