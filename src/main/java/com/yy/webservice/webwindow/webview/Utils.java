/*
 * Provides static UI helpers for the web view package: a toast shown through the application
 * context, and an AlertDialog builder that relays button clicks and cancellation to an optional
 * IAlertDialogCallBack. The shorter showAlertDialog overload forwards to the full one with no
 * neutral button and a cancelable dialog.
 */
package com.yy.webservice.webwindow.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.yy.base.utils.StringUtils;

public class Utils {

    /**
     * 显示tost
     *
     * @param cxt
     * @param message
     * @param duration
     */
    public static void showToast(Context cxt, String message, int duration) {
        // A null context makes this a silent no-op, and the toast is built from the application
        // context rather than the one passed in.
        if (cxt != null) {
            Toast.makeText(cxt.getApplicationContext(), message, duration).show();
        }
    }

    /**
     * 有title,message的提示
     *
     * @param context
     * @param title
     * @param message
     * @param btnStr
     * @param callBack
     */
    public static void showAlertDialog(final Activity context, String title, String message, String btnStr, String btnCanle,
                                       final IAlertDialogCallBack callBack) {
        // Passing null as the neutral label means no neutral button is shown. Passing true makes
        // the dialog cancelable, so pressing back ends in onCancled.
        showAlertDialog(context, title, message, btnStr, null, btnCanle, true, callBack);
    }

    /**
     * 有button，title，message的提示
     *
     * @param context
     * @param title
     * @param message
     * @param btnPostive
     * @param btnNetrual 可以为null
     * @param btnCancle
     * @param cancleable 是否能取消对话框
     * @param callBack
     */
    public static void showAlertDialog(final Activity context, String title, String message, String btnPostive, String btnNetrual, String btnCancle,
                                       boolean cancleable, final IAlertDialogCallBack callBack) {
        // With a null activity nothing is shown, and no callback method ever fires.
        if (context != null) {
            if (title == null) {
                title = "";
            }
            if (message == null) {
                message = "";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(cancleable);
            // The positive and negative buttons appear for any non-null label, even an empty one.
            // The neutral button is added only when StringUtils.isEmpty returns false for its
            // label.
            if (btnPostive != null) {
                // Each button listener first calls the matching callback method, if a callback was
                // given, and then dismisses the dialog.
                builder.setPositiveButton(btnPostive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.onPositiveButtonClicked();
                        }
                        dialog.dismiss();
                    }
                });
            }
            if (!StringUtils.isEmpty(btnNetrual)) {
                builder.setNeutralButton(btnNetrual, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.onNeutralButtonClicked();
                        }
                        dialog.dismiss();
                    }
                });
            }
            if (btnCancle != null) {
                builder.setNegativeButton(btnCancle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.onNegativeButtonClicked();
                        }
                        dialog.dismiss();
                    }
                });
            }
            // This fires only when the dialog is cancelled rather than closed by a button. With
            // cancleable false, the back key cannot trigger it.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (callBack != null) {
                        callBack.onCancled();
                    }
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * 对话框提示回调
     */
    public interface IAlertDialogCallBack {
        /**
         * 点击确定
         */
        void onPositiveButtonClicked();

        /**
         * 点击中间按钮
         */
        void onNeutralButtonClicked();

        /**
         * 点击取消
         */
        void onNegativeButtonClicked();

        /**
         * 对话框被取消
         */
        void onCancled();
    }
}
