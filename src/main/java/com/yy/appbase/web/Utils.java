/*
 * Static helpers for web pages: a toast shown through the application context, and an AlertDialog
 * builder that reports each button press or cancellation to an IAlertDialogCallBack and then
 * dismisses the dialog. showSimpleAlertDialog is showAlertDialog with no neutral button and
 * cancelable set to true. Which buttons appear depends on which texts are non-null, or non-empty
 * for the neutral one.
 */
package com.yy.appbase.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;

public class Utils {

    public static void showToast(final Context context, final String msg, final int durationInSeconds) {
        // Goes through the application context so the toast does not hold the passed Activity;
        // context must be non-null or getApplicationContext throws.
        ToastUtils.showToast(context.getApplicationContext(), msg, durationInSeconds);
    }



    public static void showSimpleAlertDialog(Activity context,
                                             String title, String message,
                                             String positiveText,
                                             String negativeText, IAlertDialogCallBack listener) {
        // Null neutral text means no neutral button, and this dialog can always be cancelled.
        showAlertDialog(context, title, message, positiveText, null, negativeText, true, listener);
    }

    /**
     * 显示一个Dialog.点击任一按钮或取消后回调并dismiss.
     *
     * @param context      [Activity]
     * @param title        对话框标题
     * @param message      人类可读的提示
     * @param positiveText 确认按钮显示的文字
     * @param neutralText  中间按钮显示的文字,为空时不显示
     * @param negativeText 取消按钮显示的文字
     * @param cancelable   是否可取消
     * @param aCallBack    [IAlertDialogCallBack]
     */
    public static void showAlertDialog(Activity context, String title,
                                       String message, String positiveText,
                                       String neutralText, String negativeText, final boolean cancelable, final IAlertDialogCallBack aCallBack) {
        // A null Activity shows nothing and never invokes the callback.
        if (context == null) {
            return;
        }
        final IAlertDialogCallBack callBack = aCallBack;
        // Null title and message become empty strings before reaching the builder.
        if (title == null) {
            title = "";
        }
        if (message == null) {
            message = "";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // Null positive text adds no positive button, unlike the neutral check below, which also
        // skips empty text.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText,
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                            // The callback runs before dismiss; with a null callback the button
                            // still closes the dialog.
                            if (callBack != null) {
                                callBack.onPositiveButtonClicked();
                            }
                            dialog.dismiss();
                        }
                    });
        }
        // showSimpleAlertDialog passes null here, so its dialogs never get a neutral button.
        if (!StringUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText,
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (callBack != null) {
                                callBack.onNeutralButtonClicked();
                            }
                            dialog.dismiss();
                        }
                    });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText,
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (callBack != null) {
                                callBack.onNegativeButtonClicked();
                            }
                            dialog.dismiss();
                        }
                    });
        }
        // Button clicks dismiss rather than cancel, so this listener fires only on cancellation,
        // such as a back press when cancelable, and the callback then hears onCancled instead of a
        // button event.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (callBack != null) {
                    callBack.onCancled();
                }
                dialog.dismiss();
            }
        });
        // Shows immediately and keeps no reference; it must run on the UI thread with an Activity
        // that is still alive.
        builder.create().show();
    }

    /**
     * 点击动作的通用回调接口
     */
    public static interface IAlertDialogCallBack {

        public void onNegativeButtonClicked();

        public void onPositiveButtonClicked();

        public void onNeutralButtonClicked();

        public void onCancled();
    }

}
