/*
 * Builds and shows platform AlertDialogs and toasts for web pages. showDialog merges content and
 * extendData into one message and passes it to showAlertDialog with no center button, turning
 * normalStyle into the outside-touch cancel flag. showAlertDialog adds only the parts that have
 * text and routes each button and the cancel event to the optional ButtonListener. It returns the
 * dialog it showed, or null when nothing was shown.
 */
package com.yy.appbase.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The dialogs a web page asks the app for: an alert with up to three buttons (left = positive,
 * right = negative, center = neutral; a button with no text is not shown), and toasts. The listener
 * hears which button closed the dialog, or that it was cancelled.
 */
public final class DialogHelper {

    /**
     * A button tap calls only that button's method, while back press, or an outside tap when
     * allowed, calls onCancled.
     */
    public interface ButtonListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();

        void onNeutralButtonClicked();

        void onCancled();
    }

    private DialogHelper() {
    }

    public static AlertDialog showAlertDialog(Activity activity, String title, String message, String left,
                                              String right, String center, boolean touchOutSideCanceledenable,
                                              final ButtonListener listener) {
        // With no activity, or one that is finishing, nothing is shown and the caller gets null,
        // so callers must handle a null result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(left)) {
            builder.setPositiveButton(left, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener may be null; the dialog still closes on the tap, just with no
                    // callback.
                    if (listener != null) {
                        listener.onPositiveButtonClicked();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(right)) {
            builder.setNegativeButton(right, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onNegativeButtonClicked();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(center)) {
            builder.setNeutralButton(center, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onNeutralButtonClicked();
                    }
                }
            });
        }
        // Button taps dismiss the dialog rather than cancel it, so this runs only on back press or
        // an allowed outside tap.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancled();
                }
            }
        });
        AlertDialog dialog = builder.create();
        // This flag is set on the created dialog, since the builder has no such setting, and it
        // must be set before show().
        dialog.setCanceledOnTouchOutside(touchOutSideCanceledenable);
        dialog.show();
        return dialog;
    }

    /**
     * A two-button dialog; extendData, when not empty, is shown under the content. normalStyle
     * false lets a tap outside close it.
     */
    public static AlertDialog showDialog(Activity activity, String title, String content, String leftBtn,
                                         String rightBtn, String extendData, boolean normalStyle,
                                         ButtonListener listener) {
        // Worked cases: content "Pay?" with extendData "Fee 1" gives "Pay?\nFee 1". Empty
        // extendData gives content alone, even if content is null. Empty content gives extendData
        // alone.
        String message = TextUtils.isEmpty(extendData) ? content
                : (TextUtils.isEmpty(content) ? extendData : content + "\n" + extendData);
        // Passing a null center leaves out the neutral button, and normalStyle true means outside
        // taps do not cancel.
        return showAlertDialog(activity, title, message, leftBtn, rightBtn, null, !normalStyle, listener);
    }

    public static void showToast(Context context, String content, int length) {
        // A null context or empty content shows nothing.
        if (context != null && !TextUtils.isEmpty(content)) {
            // Any length other than LENGTH_LONG, such as 5000, is shown as LENGTH_SHORT.
            Toast.makeText(context, content, length == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
