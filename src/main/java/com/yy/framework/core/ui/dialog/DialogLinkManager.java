/*
 * Keeps one current dialog for a host context and replaces it with a new one for progress,
 * confirm, confirm-or-cancel, numeric input, popup-menu and custom-layout prompts. Most show
 * methods run in the same order: checkActivityValid, dismiss the dialog that is showing, create a
 * fresh one (usually from the shared AlertDialog.Builder), apply the back-key and outside-touch
 * flags, show it, then install a layout into its window and wire its buttons to listener
 * callbacks. Button handlers read the mDialog field at click time rather than a captured local, so
 * they act on whatever dialog is current when tapped. The context is held weakly, and a show call
 * made after the Activity is gone, finishing or destroyed logs and returns without showing
 * anything.
 */
package com.yy.framework.core.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.yy.base.logger.MLog;
import com.yy.framework.core.ui.DeviceManager;
import com.yy.framework.core.ui.dialog.popupdialog.ButtonItem;
import com.yy.framework.core.ui.dialog.popupdialog.CommonPopupDialog;
import com.yy.framework.core.ui.span.SpannableUtils;
import com.yy.lite.framework.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * DialogLinkManager
 *
 * 界面Dialog统一管理类
 */

public class DialogLinkManager {

    /**
     * Read only by showProgressDialog: while true, the progress path creates a fresh dialog on
     * every call instead of reusing the current one.
     */
    private boolean mReCreate = true;
    /**
     * The single dialog this manager owns. Each show method overwrites it, so a reference taken
     * earlier by a caller can point at a dialog that has since been dismissed and replaced. The
     * field is public, so outside code can also read or swap it.
     */
    public Dialog mDialog;
    /**
     * Weak so the manager does not keep its Activity alive; get() can return null at any later
     * point, which is why most methods test it before use.
     */
    public WeakReference<Context> mContext;
    /**
     * Shared builder with the base dialog style; each create() call yields a new AlertDialog.
     * showCustomViewDialog and showDialog rebuild it from the current context, and every later
     * builder-based show method then uses that new builder.
     */
    public AlertDialog.Builder mBuilder;

    /**
     * Creates an unshown dialog at once so that mDialog is non-null from the start; the show
     * methods call mDialog.isShowing() before replacing it and depend on that.
     */
    public DialogLinkManager(Context context) {
        mContext = new WeakReference<>(context);
        mBuilder = new AlertDialog.Builder(context, R.style.BaseDialogStyle);
        mDialog = mBuilder.create();
    }

    /**
     * Returns true only when the weak context is still present, the current dialog (if there is
     * one) has a window, and, for an Activity context, that Activity is neither finishing nor, on
     * API 17 and later, destroyed. Checks run in that order and the first failure logs a warning
     * and returns false. A context that is not an Activity skips the last two checks. The runtime
     * SDK test guards isDestroyed, which does not exist below API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean checkActivityValid() {
        if (mContext == null || mContext.get() == null) {
            MLog.warn(this, "Fragment " + this + " not attached to Activity");
            return false;
        } else if (mDialog != null && mDialog.getWindow() == null) {
            MLog.warn(this, "window null");
            return false;
        } else if ((mContext.get() instanceof Activity) && ((Activity) mContext.get()).isFinishing()) {
            MLog.warn(this, "activity is finishing");
            return false;
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                && (mContext.get() instanceof Activity)
                && ((Activity) mContext.get()).isDestroyed()) {
            MLog.warn(this, "activity is isDestroyed");
            return false;
        }
        return true;
    }

    /**
     * Returns false rather than throwing when mDialog has been set to null through the public
     * field.
     */
    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Reports an id only for a showing CommonPopupDialog; any other dialog type, or a popup that
     * is hidden or dismissed, gives 0. Only the id-taking showCommonPopupDialog overload supplies
     * an explicit id. Unlike isDialogShowing, this expects mDialog to be non-null.
     */
    public int getShowingDialogId() {
        if (mDialog.isShowing() && (mDialog instanceof CommonPopupDialog)) {
            return ((CommonPopupDialog) mDialog).getId();
        }
        return 0;
    }

    //关闭
    public void hideProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    /**
     * Does nothing when the context is gone, no dialog exists or its window is null. For an
     * Activity context the dismiss is skipped while the Activity is finishing; any other context
     * type is dismissed directly.
     */
    public void dismissDialog() {
        if (mContext == null || mContext.get() == null || mDialog == null || mDialog.getWindow() == null) {
            return;
        }
        if (mContext.get() instanceof Activity) {
            if (!((Activity) mContext.get()).isFinishing()) {
                mDialog.dismiss();
            }
        } else {
            mDialog.dismiss();
        }

    }

    /**
     * Non-cancelable progress dialog with no outside-touch dismissal and no dismiss listener.
     */
    public void showProgressDialog(CharSequence contentString) {
        showProgressDialog(contentString, false);
    }

    /**
     * Defaults to no dismiss listener.
     */
    public void showProgressDialog(CharSequence contentString, boolean canCancel) {
        showProgressDialog(contentString, canCancel, null);
    }

    /**
     * Defaults to not closing on outside touch.
     */
    public void showProgressDialog(CharSequence contentString, boolean canCancel, DialogInterface.OnDismissListener onDismissListener) {
        showProgressDialog(contentString, canCancel, false, onDismissListener);
    }

    /**
     * Replaces the current dialog with a progress dialog whose tip text is contentString. Because
     * mReCreate starts true, a fresh AlertDialog is created each time; the second null check only
     * comes into play when that flag is false. The content view is set after show() because an
     * AlertDialog installs its own layout when first shown, which would replace a view set before.
     * The dismiss listener, when given, is attached to the new dialog only.
     */
    public void showProgressDialog(CharSequence contentString, boolean canCancel,
                                   boolean canMissByTouchOutSide, final DialogInterface.OnDismissListener onDismissListener) {

        if (!checkActivityValid()) {
            MLog.info(this, "showProgressDialog ActivityInvalid");
            return;
        }

        // The previous dialog is dismissed, so its dismiss listener fires when it is replaced.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mReCreate) {
            mDialog = mBuilder.create();
        }
        if (mDialog == null) {
            mDialog = mBuilder.create();
        }
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);

        if (mContext != null) {
            mDialog.show();
        }
        mDialog.setContentView(R.layout.layout_progress_link_dialog);
        // tv_tip must exist in the progress layout, since the lookup result is used without a null
        // check.
        TextView tip = mDialog.findViewById(R.id.tv_tip);
        tip.setText(contentString);
        if (onDismissListener != null) {
            mDialog.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Confirm/cancel dialog whose button text colors can be overridden; a color of 0 keeps the
     * layout color, so fully transparent black cannot be requested. Both buttons dismiss first and
     * then notify the listener, so a listener that opens another dialog from onOk or onCancel
     * replaces one that is already closed. The window content is set after show() for the same
     * reason as in showProgressDialog.
     */
    @Deprecated
    public void showOkCancelColorDialog(CharSequence content, CharSequence okString, int okColor, String cancelString, int cancelColor, boolean canCancel,
                                        boolean canMissByTouchOutSide, final OkCancelDialogListener listener) {

        if (!checkActivityValid()) {
            MLog.info(this, "showOkCancelColorDialog ActivityInvalid....");
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_cancel_color_link_dialog);

        TextView message = window.findViewById(R.id.message);
        message.setText(content);

        TextView btn_ok = window.findViewById(R.id.btn_ok);
        // Zero means no override; any other ARGB value, e.g. 0xFFFF0000 for opaque red, is applied
        // as is.
        if (okColor != 0) {
            btn_ok.setTextColor(okColor);
        }
        btn_ok.setText(okString);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });

        TextView btn_cancel = window.findViewById(R.id.btn_cancel);
        if (cancelColor != 0) {
            btn_cancel.setTextColor(cancelColor);
        }
        btn_cancel.setText(cancelString);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Same layout as the color variant with default colors. A null or empty message, okString or
     * cancelString leaves the layout's own text in place. isGravityLeft true centers the message,
     * false aligns it left and vertically centered.
     */
    @Deprecated
    public void showOkCancelDialog(CharSequence message, CharSequence okString, CharSequence cancelString, boolean canCancel,
                                   boolean canMissByTouchOutSide, final OkCancelDialogListener listener,
                                   boolean isGravityLeft) {

        if (!checkActivityValid()) {
            MLog.info(this, "showOkCancelDialog ActivityInvalid....");
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_cancel_color_link_dialog);

        TextView title = window.findViewById(R.id.message);
        if (!TextUtils.isEmpty(message)) {
            title.setText(message);
        }
        if (isGravityLeft) {
            title.setGravity(Gravity.CENTER);
        } else {
            title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        TextView ok_button = window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okString)) {
            ok_button.setText(okString);
        }
        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });

        TextView cancel_button = window.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancelString)) {
            cancel_button.setText(cancelString);
        }
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Shows the confirm/cancel dialog through the overload above, then, for a positive timeout,
     * turns the cancel button into a per-second countdown that dismisses the dialog and calls
     * onTimeout when it runs out. A timeout of 0 or less gives an ordinary confirm/cancel dialog.
     * OK and cancel clicks still go to onOk and onCancel.
     */
    public void showOkCancelDialog(CharSequence message, CharSequence okString, CharSequence cancelString, boolean canCancel,
                                   boolean canMissByTouchOutSide, final OkCancelTimeoutDialogListener listener, boolean isGravityLeft, int timeout) {
        showOkCancelDialog(message, okString, cancelString, canCancel, canMissByTouchOutSide, listener, isGravityLeft);
        final TextView cancel = mDialog.getWindow().findViewById(R.id.btn_cancel);
        // The dialog this countdown belongs to; each tick compares it with mDialog so the loop
        // stops once another show call has replaced it.
        final Dialog dialog = mDialog;

        if (timeout > 0) {
            Runnable run = new Runnable() {
                // Seconds left; starts at timeout and drops by one per tick.
                private int mCountDownTimes = timeout;

                @Override
                public void run() {
                    // The button's tag holds this same Runnable, which is what gets reposted for
                    // the next tick.
                    Runnable r = (Runnable) cancel.getTag();
                    mCountDownTimes--;
                    // A different current dialog means this one was replaced; returning without
                    // reposting ends the loop and leaves the new dialog untouched.
                    if (mDialog != dialog) {
                        return;
                    }
                    // With timeout 3: the label reads "(3)" at show, after 1 s the count is 2 and
                    // it reads "(2)", after 2 s "(1)", and after 3 s the count reaches 0, the
                    // dialog is dismissed and onTimeout fires; three ticks in all.
                    if (mCountDownTimes > 0) {
                        cancel.setText(cancelString + "(" + mCountDownTimes + ")");
                        cancel.postDelayed(r, 1000);
                    } else {
                        mDialog.dismiss();
                        if (listener != null) {
                            listener.onTimeout();
                        }
                    }
                }
            };

            // cancelString is joined into a String here, so the layout default is not kept: a null
            // cancelString shows as "null(3)".
            cancel.setText(cancelString + "(" + timeout + ")");
            cancel.setTag(run);
            // First tick one second after the countdown starts, matching the initial label.
            cancel.postDelayed(run, 1000);

            // Removing the callback when the button leaves its window stops further ticks once the
            // dialog is dismissed or torn down, so none run against a detached view.
            cancel.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewDetachedFromWindow(View arg0) {
                    cancel.removeCallbacks(run);
                }

                @Override
                public void onViewAttachedToWindow(View arg0) {
                }
            });
        }
    }

    /**
     * Defaults to a centered message.
     */
    public void showContentMessageOkCancelDialog(CharSequence message, CharSequence okString, CharSequence cancelString, boolean canCancel,
                                                 boolean canMissByTouchOutSide, final OkCancelDialogListener listener) {
        showContentMessageOkCancelDialog(message, okString, cancelString, canCancel, canMissByTouchOutSide, listener, true);
    }

    /**
     * Uses the content-style layout and writes the message into message_content; isCenter true
     * centers it, false left-aligns it and centers it vertically. Empty strings keep the layout
     * defaults. Buttons dismiss first, then notify a possibly null listener.
     */
    public void showContentMessageOkCancelDialog(CharSequence message, CharSequence okString, CharSequence cancelString, boolean canCancel,
                                                 boolean canMissByTouchOutSide, final OkCancelDialogListener listener, boolean isCenter) {

        if (!checkActivityValid()) {
            MLog.info(this, "showNeedCenterOkCancelDialog ActivityInvalid....");
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_cancel_color_context_link_dialog);

        TextView title = window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(message)) {
            title.setText(message);
        }

        if (isCenter) {
            title.setGravity(Gravity.CENTER);
        } else {
            title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        TextView ok_button = window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okString)) {
            ok_button.setText(okString);
        }
        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });

        TextView cancel_button = window.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancelString)) {
            cancel_button.setText(cancelString);
        }
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Delegates with a centered, non-clickable message body. Note the argument order here is
     * canMissByTouchOutSide then canCancel, the reverse of several other methods in this class.
     */
    public void showTitleMessageOkCancelDialog(CharSequence title, CharSequence message, CharSequence okString, CharSequence cancelString, boolean canMissByTouchOutSide,
                                               boolean canCancel, final OkCancelDialogListener listener) {
        showTitleMessageClickableOkCancelDialog(title, true, message, false, okString, cancelString, canMissByTouchOutSide, canCancel, listener);
    }

    /**
     * Title-plus-message confirm dialog; isContentClickable lets link spans in the message respond
     * to taps. okString and cancelString must be non-null because their length is read directly.
     * When listener is null the buttons do not dismiss the dialog, so only the back key or an
     * outside touch, as the flags allow, close it.
     */
    public void showTitleMessageOkCancelDialog(CharSequence title, CharSequence message, boolean isContentClickable, CharSequence okString, CharSequence cancelString,
                                               boolean canMissByTouchOutSide, boolean canCancel, final OkCancelDialogListener listener) {

        if (!checkActivityValid()) {
            MLog.info(this, "showTitleMessageClickableOkCancelDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_cancel_double_text_link_dialog);

        TextView title_text = window.findViewById(R.id.message);
        if (!TextUtils.isEmpty(title)) {
            title_text.setText(title);
        }

        TextView message_text = window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(message)) {
            message_text.setText(message);
        }
        if (isContentClickable) {
            // LinkMovementMethod routes taps to ClickableSpans inside the message; plain text is
            // not affected.
            message_text.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView ok_button = window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okString)) {
            ok_button.setText(okString);
        }
        // Labels longer than four characters get an explicit size: 14sp on screens at most 480 px
        // wide, otherwise 16sp, and 16sp when the context is gone. For example "Confirm" (7
        // characters) on a 480 px display gets 14sp, while "OK" keeps the layout size.
        if (okString.length() > 4) {
            if (null == mContext || null == mContext.get()) {
                ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                int width = mContext.get().getResources().getDisplayMetrics().widthPixels;
                if (width <= 480)
                    ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                else
                    ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onOk();
                }
            }
        });

        TextView cancel_button = window.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancelString)) {
            cancel_button.setText(cancelString);
        }
        // Same sizing rule for the cancel label.
        if (cancelString.length() > 4) {
            if (null == mContext || null == mContext.get()) {
                cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                int width = mContext.get().getResources().getDisplayMetrics().widthPixels;
                if (width <= 480)
                    cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                else
                    cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Unlike the overload above, title, message and button texts are set unconditionally, so null
     * or empty values clear the layout defaults, and both buttons dismiss even when listener is
     * null. isTextCenter affects only the title; the message alignment comes from the layout.
     */
    public void showTitleMessageClickableOkCancelDialog(CharSequence title, boolean isTextCenter, CharSequence message, boolean isContentClickable,
                                                        CharSequence okString, CharSequence cancelString, boolean canMissByTouchOutSide,
                                                        boolean canCancel, final OkCancelDialogListener listener) {

        if (!checkActivityValid()) {
            MLog.info(this, "showTitleMessageClickableOkCancelDialog ActivityInvalid....");
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_cancel_double_text_link_dialog);

        TextView title_text = window.findViewById(R.id.message);

        if (isTextCenter) {        //居中
            title_text.setGravity(Gravity.CENTER);
        } else {
            title_text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        title_text.setText(title);

        TextView message_text = window.findViewById(R.id.message_content);
        message_text.setText(message);
        if (isContentClickable) {
            message_text.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView ok_button = window.findViewById(R.id.btn_ok);
        ok_button.setText(okString);
        // Same four-character sizing rule as the other title dialogs; okString must be non-null.
        if (okString.length() > 4) {
            if (null == mContext || null == mContext.get()) {
                ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                int width = mContext.get().getResources().getDisplayMetrics().widthPixels;
                if (width <= 480)
                    ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                else
                    ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });

        TextView cancel_button = window.findViewById(R.id.btn_cancel);
        cancel_button.setText(cancelString);

        // Same sizing rule; cancelString must be non-null.
        if (cancelString.length() > 4) {
            if (null == mContext || null == mContext.get()) {
                cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                int width = mContext.get().getResources().getDisplayMetrics().widthPixels;
                if (width <= 480)
                    cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                else
                    cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Non-cancelable, no outside-touch dismissal, plain text.
     */
    @Deprecated
    public void showOkDialog(CharSequence message, final OkDialogListener listener) {
        showOkDialog(message, false, listener);
    }

    /**
     * Defaults outside-touch dismissal and clickable content to false.
     */
    @Deprecated
    public void showOkDialog(CharSequence message, boolean canCancel, final OkDialogListener listener) {
        showOkDialog(message, canCancel, false, listener, false);
    }

    /**
     * Passes true for outside-touch dismissal and forwards isGravityLeft as the isContentClickable
     * argument of the five-parameter overload.
     */
    @Deprecated
    public void showOkDialog(CharSequence message, boolean canCancel, final OkDialogListener listener, boolean isGravityLeft) {
        showOkDialog(message, canCancel, true, listener, isGravityLeft);
    }

    /**
     * Plain, non-clickable text.
     */
    @Deprecated
    public void showOkDialog(CharSequence message, boolean canCancel, boolean canMissByTouchOutSide, final OkDialogListener listener) {
        showOkDialog(message, canCancel, canMissByTouchOutSide, listener, false);
    }

    /**
     * 显示确定对话框
     *
     * @param message               弹窗提示信息
     * @param canCancel             返回键或Back键是否可以取消对话框
     * @param canMissByTouchOutSide 触摸对话框之外的地方是否取消对话框
     * @param listener              回调监听
     */
    @Deprecated
    public void showOkDialog(CharSequence message, boolean canCancel, boolean canMissByTouchOutSide, final OkDialogListener listener, boolean isContentClickable) {
        // An empty okString keeps the button's layout text.
        showOkDialog(message, canCancel, canMissByTouchOutSide, listener, isContentClickable, "");
    }

    /**
     * 显示确定对话框
     *
     * @param message               弹窗提示信息
     * @param canCancel             返回键或Back键是否可以取消对话框
     * @param canMissByTouchOutSide 触摸对话框之外的地方是否取消对话框
     * @param listener              回调监听
     * @param okString              确定按钮文字
     */
    @Deprecated
    public void showOkDialog(CharSequence message, boolean canCancel, boolean canMissByTouchOutSide,
                             final OkDialogListener listener, boolean isContentClickable, CharSequence okString) {

        // Same replace-then-show sequence as the other builder-based methods, with the
        // single-button layout.
        if (!checkActivityValid()) {
            MLog.info(this, "showOkDialog ActivityInvalid..");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_dialog);

        final TextView text = window.findViewById(R.id.message);
        // HTML parsing applies only when content is clickable and the message is a non-empty
        // String; a Spanned or other CharSequence falls through to setText unchanged, and an empty
        // message leaves the layout text.
        if (isContentClickable && (message instanceof String) && !TextUtils.isEmpty(message)) {
            // Html.fromHtml turns the markup into spans, and LinkMovementMethod makes their links
            // respond to taps.
            text.setText(Html.fromHtml((String) message));
            text.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableUtils.setUrlSpans(text);
        } else if (!TextUtils.isEmpty(message)) {
            text.setText(message);
        }

        TextView button = window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okString)) {
            button.setText(okString);
        }
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(): any cancel listener on the dialog runs before it
                // is dismissed, then onOk is called.
                mDialog.cancel();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
    }

    /**
     * 显示确定对话框
     * 添加按钮颜色对话框
     *
     * @param message               弹窗提示信息
     * @param okString              确定按钮文字
     * @param okColor               确定按钮颜色
     * @param canCancel             是否可以取消对话框（返回键及触摸对话框之外的地方）
     * @param listener              回调监听
     */
    @Deprecated
    public void showOkDialog(CharSequence message, CharSequence okString, int okColor,
                             boolean canCancel, final OkDialogListener listener) {

        // A single canCancel drives both back-key and outside-touch dismissal here. An okColor of
        // 0 keeps the layout color, and an empty okString keeps the layout label.
        if (!checkActivityValid()) {
            MLog.info(this, "showOkCancelDialog ActivityInvalid....");
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canCancel);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_dialog);

        TextView title = window.findViewById(R.id.message);
        if (!TextUtils.isEmpty(message)) {
            title.setText(message);
        }

        TextView button = window.findViewById(R.id.btn_ok);
        if (okColor != 0) {
            button.setTextColor(okColor);
        }
        if (!TextUtils.isEmpty(okString)) {
            button.setText(okString);
        }
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
    }

    /**
     * An empty okString keeps the layout's button text.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, boolean canCancel,
                                            boolean canMissByTouchOutSide, final OkDialogListener listener) {
        showTitleAndMessageOkDialog(title, message, "", canCancel, canMissByTouchOutSide, listener);
    }

    /**
     * Non-clickable text by default.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, CharSequence okString, boolean canCancel,
                                            boolean canMissByTouchOutSide, final OkDialogListener listener) {
        showTitleAndMessageOkDialog(title, message, okString, canCancel, canMissByTouchOutSide, listener, false);
    }

    /**
     * No message-tap listener.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, CharSequence okString, boolean canCancel,
                                            boolean canMissByTouchOutSide, final OkDialogListener listener, boolean isContentClickable) {
        showTitleAndMessageOkDialog(title, message, okString, canCancel, canMissByTouchOutSide, listener, null, isContentClickable);
    }

    /**
     * 显示标题和内容的确定对话框
     *
     * @param title                 标题
     * @param message               内容
     * @param okString              确定按钮文字
     * @param canCancel             是否支持退出按键消弹窗
     * @param canMissByTouchOutSide 点击弹窗外区域是否消失
     * @param listener              确定按钮监听
     * @param textListener          内容点击监听
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, CharSequence okString, boolean canCancel,
                                            boolean canMissByTouchOutSide, final OkDialogListener listener, final TipTextListener textListener,
                                            boolean isContentClickable) {

        // With isContentClickable, title and message are parsed as HTML only when they are
        // non-empty Strings; any other value leaves the layout text. Only the title gets
        // LinkMovementMethod; both views are then passed through SpannableUtils.setUrlSpans.
        // Without the flag, non-empty values are set as plain text.
        if (!checkActivityValid()) {
            MLog.info(this, "showOkDialog ActivityInvalid..");
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        mDialog.show();

        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_double_text_link_dialog);

        TextView ok_title = window.findViewById(R.id.message);
        TextView message_content = window.findViewById(R.id.message_content);

        if (isContentClickable) {
            if (!TextUtils.isEmpty(title) && title instanceof String) {
                ok_title.setText(Html.fromHtml((String) title));
            }
            if (!TextUtils.isEmpty(message) && message instanceof String) {
                message_content.setText(Html.fromHtml((String) message));
            }
            ok_title.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableUtils.setUrlSpans(ok_title);
            SpannableUtils.setUrlSpans(message_content);
        } else {
            if (!TextUtils.isEmpty(title)) {
                ok_title.setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                message_content.setText(message);
            }
        }


        // Tapping the message cancels the dialog and then calls textListener, so the message acts
        // as a second button; with a null textListener a tap still closes the dialog.
        message_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.cancel();
                if (textListener != null) {
                    textListener.onClick();
                }
            }
        });

        TextView button = window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okString)) {
            button.setText(okString);
        }
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancels rather than dismisses, so an OnCancelListener on this dialog also runs
                // before onOk.
                mDialog.cancel();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
    }

    /**
     * 显示标题和内容的确定对话框，可设置对齐方式
     *
     * @param title          标题
     * @param message        内容
     * @param canCancel      是否支持退出按键
     * @param clickTouchDismiss     点外部是否消失
     * @param dialogListener          确定按钮监听
     * @param textListener          内容点击监听
     * @param isContentClickable     是否按HTML显示并支持超链接
     * @param isTitleCenter     标题是否居中
     * @param isContentCenter     文字是否居中
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, CharSequence okString,
                                            boolean canCancel, boolean clickTouchDismiss, final OkDialogListener dialogListener,
                                            final TipTextListener textListener, boolean isContentClickable, boolean isTitleCenter, boolean isContentCenter) {

        // Same flow as the eight-argument overload plus separate alignment flags for title and
        // message; true centers, false left-aligns and centers vertically. clickTouchDismiss takes
        // the place of canMissByTouchOutSide.
        if (!checkActivityValid()) {
            MLog.info(this, "showOkDialog ActivityInvalid..");
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(clickTouchDismiss);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_double_text_link_dialog);


        TextView ok_title = window.findViewById(R.id.message);
        if (isTitleCenter) {        //居中
            ok_title.setGravity(Gravity.CENTER);
        } else {
            ok_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        TextView message_content = window.findViewById(R.id.message_content);
        if (isContentCenter) {        //居中
            message_content.setGravity(Gravity.CENTER);
        } else {
            message_content.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        if (isContentClickable) {
            if (!TextUtils.isEmpty(title) && title instanceof String) {
                ok_title.setText(Html.fromHtml((String) title));
            }
            if (!TextUtils.isEmpty(message) && message instanceof String) {
                message_content.setText(Html.fromHtml((String) message));
            }
            ok_title.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableUtils.setUrlSpans(ok_title);
            SpannableUtils.setUrlSpans(message_content);
        } else {
            if (!TextUtils.isEmpty(title)) {
                ok_title.setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                message_content.setText(message);
            }
        }


        message_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.cancel();
                if (textListener != null) {
                    textListener.onClick();
                }
            }
        });

        TextView button = window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okString)) {
            button.setText(okString);
        }
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.cancel();
                if (dialogListener != null) {
                    dialogListener.onOk();
                }
            }
        });
    }

    /**
     * Builds a plain Dialog with its own style rather than using the builder, so the layout can be
     * set before show(). defText becomes the hint, not prefilled text, and maxLen caps the input
     * through a LengthFilter. Confirm and cancel only notify the listener: neither the Done key,
     * the OK button nor a tap on the root dismisses the dialog, and confirm's return value is not
     * read, so the caller closes it, for example with dismissDialogHideIME.
     */
    public void showSimpleNumberInputDialog(int layoutId, String defText, boolean canCancel,
                                            boolean canMissByTouchOutSide, int maxLen, final InputDialogListener listener) {

        if (!checkActivityValid()) {
            MLog.info(this, "showSimpleNumberInputDialog ActivityInvalid....");
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // Re-checked after dismissing, because the dialog below needs the Context directly and the
        // reference is weak.
        if (null == mContext || null == mContext.get()) {
            return;
        }

        mDialog = new Dialog(mContext.get(), R.style.Dialog_Simple_Number_Input);
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        Window window = mDialog.getWindow();
        window.setContentView(layoutId);
        //清除FLAG_ALT_FOCUSABLE_IM，使窗口可与输入法交互
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //始终显示输入法，并调整窗口大小
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The layout must provide rl_root, et_input_text and btn_ok, since each found view is used
        // without a null check. A tap on the root reports cancel to the listener and leaves the
        // dialog open.
        View root = window.findViewById(R.id.rl_root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        mDialog.show();

        final EditText etInput = window.findViewById(R.id.et_input_text);
        // A null or empty defText keeps the layout's hint.
        if (!TextUtils.isEmpty(defText)) {
            etInput.setHint(defText);
        }

        // With maxLen 6, a seventh typed character is dropped.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLen)};
        etInput.setFilters(filters);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action confirms, but returning true consumes every editor action,
                // so other IME actions do nothing.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (null != listener) {
                        String inText = etInput.getText().toString();
                        listener.confirm(inText);
                    }
                }
                return true;
            }
        });

        // The keyboard request is deferred 100 ms after show(); the cast requires the context to
        // be an Activity, and get() is read when the delayed task runs.
        etInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceManager.showInputMethod((Activity) mContext.get(), etInput);
            }
        }, 100);

        View button = window.findViewById(R.id.btn_ok);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String inText = etInput.getText().toString();
                    listener.confirm(inText);
                }
            }
        });
        // Back-key or outside-touch cancellation, when enabled by the flags, also reports cancel
        // to the listener.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (listener != null) {
                    listener.cancel();
                }
            }

        });
    }

    /**
     * Uses the bundled numeric input layout.
     */
    public void showSimpleNumberInputDialog(String defText, boolean canCancel,
                                            boolean canMissByTouchOutSide, int maxLen, final InputDialogListener listener) {
        showSimpleNumberInputDialog(R.layout.layout_link_input_number, defText, canCancel, canMissByTouchOutSide, maxLen, listener);
    }

    /**
     * Hides the keyboard for the dialog's focused view, then dismisses through dismissDialog; for
     * a context that is not an Activity nothing happens, not even the dismiss.
     */
    public void dismissDialogHideIME() {
        if (null == mContext || null == mContext.get() || mDialog == null || mDialog.getWindow() == null) {
            return;
        }
        if (mContext.get() instanceof Activity) {
            DeviceManager.hideInputMethod((Activity) mContext.get(), mDialog.getCurrentFocus());
            dismissDialog();
        }
    }

    /**
     * Delegates to the String-cancel overload with no subject and an empty cancel label.
     */
    public void showCommonPopupDialog(List<ButtonItem> buttons, boolean canCancel, boolean canMissByTouchOutSide) {
        showCommonPopupDialog(null, buttons, "", canCancel, canMissByTouchOutSide);
    }

    /**
     * The given string is passed in the cancel-label position of the String-cancel overload, with
     * no subject and no buttons.
     */
    public void showCommonPopupDialog(String subject, boolean canCancel, boolean canMissByTouchOutSide) {
        showCommonPopupDialog(null, null, subject, canCancel, canMissByTouchOutSide);
    }

    /**
     * The ButtonItem is passed as the cancel item, with no subject or buttons.
     */
    public void showCommonPopupDialog(ButtonItem subject, boolean canCancel, boolean canMissByTouchOutSide) {
        showCommonPopupDialog(null, null, subject, canCancel, canMissByTouchOutSide);
    }

    /**
     * Empty cancel label.
     */
    public void showCommonPopupDialog(String subject, List<ButtonItem> buttons, boolean canCancel, boolean canMissByTouchOutSide) {
        showCommonPopupDialog(subject, buttons, "", canCancel, canMissByTouchOutSide);
    }

    /**
     * The string is passed as the cancel label; subject is null.
     */
    public void showCommonPopupDialog(List<ButtonItem> buttons, String subject, boolean canCancel, boolean canMissByTouchOutSide) {
        showCommonPopupDialog(null, buttons, subject, canCancel, canMissByTouchOutSide);
    }

    /**
     * The ButtonItem is passed as the cancel item; subject is null.
     */
    public void showCommonPopupDialog(List<ButtonItem> buttons, ButtonItem subject, boolean canCancel, boolean canMissByTouchOutSide) {
        showCommonPopupDialog(null, buttons, subject, canCancel, canMissByTouchOutSide);
    }

    /**
     * The only popup overload that sets an id, which getShowingDialogId later reports. The
     * validity check runs again right before show(); if it fails then, the new popup stays in
     * mDialog without being shown.
     */
    public void showCommonPopupDialog(int id, String subject, List<ButtonItem> buttons, ButtonItem cancel, boolean canCancel, boolean canMissByTouchOutSide) {
        if (!checkActivityValid()) {
            MLog.info(this, "showCommonPopupDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new CommonPopupDialog(id, mContext.get(), subject, buttons, cancel);
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        if (!checkActivityValid()) {
            MLog.info(this, "showCommonPopupDialog ActivityInvalid....");
            return;
        }
        mDialog.show();
    }

    /**
     * Same flow with a ButtonItem cancel entry and no id.
     */
    public void showCommonPopupDialog(String subject, List<ButtonItem> buttons, ButtonItem cancel, boolean canCancel, boolean canMissByTouchOutSide) {
        if (!checkActivityValid()) {
            MLog.info(this, "showCommonPopupDialog ActivityInvalid.");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The fully qualified name refers to the same CommonPopupDialog imported above.
        mDialog = new com.yy.framework.core.ui.dialog.popupdialog.CommonPopupDialog(mContext.get(), subject, buttons, cancel);

        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        if (!checkActivityValid()) {
            MLog.info(this, "showCommonPopupDialog ActivityInvalid....");
            return;
        }
        mDialog.show();
    }

    /**
     * Same flow with a plain-text cancel label.
     */
    public void showCommonPopupDialog(String subject, List<ButtonItem> buttons, String cancel, boolean canCancel, boolean canMissByTouchOutSide) {
        if (!checkActivityValid()) {
            MLog.info(this, "showCommonPopupDialog ActivityInvalid..");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Re-checked after dismissing, because the constructor below needs the Context itself.
        if (null == mContext || null == mContext.get()) {
            return;
        }

        mDialog = new com.yy.framework.core.ui.dialog.popupdialog.CommonPopupDialog(mContext.get(), subject, buttons, cancel);
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        if (!checkActivityValid()) {
            MLog.info(this, "showCommonPopupDialog ActivityInvalid....");
            return;
        }
        mDialog.show();
    }

    /**
     * 带退出方法的公告对话框
     *
     * @param title                 标题
     * @param message               内容
     * @param okString              确定按钮文字
     * @param canMissByTouchOutSide 触摸对话框之外的地方是否取消对话框
     * @param canCancel             返回键或Back键是否可以取消对话框
     * @param listener              监听
     */
    public void showOkDisDialog(CharSequence title, CharSequence message, CharSequence okString, boolean canMissByTouchOutSide,
                                boolean canCancel, final OkExitDialogListener listener) {

        // Single-button notice with a separate exit view (exit_dismiss). The title is set
        // unconditionally, the message only when non-empty. Tapping the message calls
        // onMessageClick without closing the dialog. OK and exit dismiss and notify only when
        // listener is non-null; with a null listener they do nothing. okString must be non-null
        // for the length-based sizing.
        if (!checkActivityValid()) {
            MLog.info(this, "showOkDisDialog ActivityInvalid....");
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_double_text_dis_link_dialog);

        TextView title_text = window.findViewById(R.id.message);
        title_text.setText(title);

        TextView content_text = window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(message)) {
            content_text.setText(message);
        }
        content_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessageClick();
                }
            }
        });

        TextView ok_button = window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okString)) {
            ok_button.setText(okString);
        }

        // Same four-character sizing rule as the title dialogs: 14sp at 480 px width or less, 16sp
        // otherwise or when the context is gone.
        if (okString.length() > 4) {
            if (null == mContext || null == mContext.get()) {
                ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                int width = mContext.get().getResources().getDisplayMetrics().widthPixels;
                if (width <= 480)
                    ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                else
                    ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onOk();
                }
            }
        });

        View cancel_button = window.findViewById(R.id.exit_dismiss);
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onExit();
                }
            }
        });
    }

    //region base interface
    public void showProgressCtrlMissDialog(Context context, String content, boolean canCancel, boolean canMissByTouchOutSide) {
        // Forwards to the four-argument showProgressDialog with no dismiss listener, using the
        // manager's own context.
        showProgressDialog(content, canCancel, canMissByTouchOutSide, null);
    }

    /**
     * Title-plus-message confirm dialog whose flag sets message alignment: true centers it, false
     * left-aligns it and centers it vertically. Empty strings keep the layout text, but okString
     * and cancelString must be non-null for the sizing rule. Buttons dismiss and notify only when
     * listener is non-null.
     */
    public void showTitleMessageOkCancelDialog(CharSequence title, boolean isGravityLeft, CharSequence message, CharSequence okString, CharSequence cancelString,
                                               boolean canMissByTouchOutSide, boolean canCancel, final OkCancelDialogListener listener) {

        if (!checkActivityValid()) {
            MLog.info(this, "showTitleMessageClickableOkCancelDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_cancel_double_text_link_dialog);

        TextView title_text = window.findViewById(R.id.message);
        if (!TextUtils.isEmpty(title)) {
            title_text.setText(title);
        }

        TextView message_text = window.findViewById(R.id.message_content);
        if (isGravityLeft) {
            message_text.setGravity(Gravity.CENTER);
        } else {
            message_text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        if (!TextUtils.isEmpty(message)) {
            message_text.setText(message);
        }

        TextView ok_button = window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okString)) {
            ok_button.setText(okString);
        }
        if (okString.length() > 4) {
            if (null == mContext || null == mContext.get()) {
                ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                int width = mContext.get().getResources().getDisplayMetrics().widthPixels;
                if (width <= 480)
                    ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                else
                    ok_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onOk();
                }
            }
        });

        TextView cancel_button = window.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancelString)) {
            cancel_button.setText(cancelString);
        }
        // Same four-character sizing rule as the OK label.
        if (cancelString.length() > 4) {
            if (null == mContext || null == mContext.get()) {
                cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                int width = mContext.get().getResources().getDisplayMetrics().widthPixels;
                if (width <= 480) {
                    cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
        }
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * No button ids, so nothing in the layout is wired; the dialog closes only by back key or
     * outside touch as the flags allow, or through dismissDialog.
     */
    public void showCustomViewDialog(boolean canCancel, boolean canMissByTouchOutSide, @LayoutRes int layoutId) {
        showCustomViewDialog(canCancel, canMissByTouchOutSide, layoutId, -1, -1, -1, null);
    }

    /**
     * Rebuilds mBuilder from the current context before creating the dialog, so this and later
     * builder-based show methods use it. An id of -1 skips that binding; any other id must exist
     * in the layout, since the found view is used without a null check. The cancel and ok views
     * dismiss then notify; the dismiss view only closes.
     */
    public void showCustomViewDialog(boolean canCancel, boolean canMissByTouchOutSide, @LayoutRes int layoutId,
                                     @IdRes int ok, @IdRes int cancel, @IdRes int dismiss, final OkCancelDialogListener listener) {

        if (!checkActivityValid()) {
            MLog.info(this, "showNeedCenterOkCancelDialog ActivityInvalid....");
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mBuilder = new AlertDialog.Builder(mContext.get(), R.style.BaseDialogStyle);
        mDialog = mBuilder.create();
        mDialog.setCancelable(canCancel);
        mDialog.setCanceledOnTouchOutside(canMissByTouchOutSide);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(layoutId);

        if (cancel != -1) {
            View okBtn = window.findViewById(cancel);
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }

        if (dismiss != -1) {
            View okBtn = window.findViewById(dismiss);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }

        if (ok != -1) {
            View okBtn = window.findViewById(ok);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (listener != null) {
                        listener.onOk();
                    }
                }
            });
        }
    }

    /**
     * Creates and shows an empty base-style dialog, then hands it to dialog.init; init runs after
     * show() so content it installs is not replaced by the AlertDialog's own layout. The builder
     * is rebuilt from the current context as in showCustomViewDialog, and unlike the other methods
     * no cancel flags are set here.
     */
    public void showDialog(BaseDialog dialog) {
        if (!checkActivityValid()) {
            MLog.info(this, "showTitleMessageClickableOkCancelDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mBuilder = new AlertDialog.Builder(mContext.get(), R.style.BaseDialogStyle);
        mDialog = mBuilder.create();
        mDialog.show();
        dialog.init(mDialog);
    }

    //endregion base interface
    public interface OnMultiPickerCallback {
        void onOk(String value);
    }

    /**
     * The two-button show methods call onOk or onCancel from their button handlers; whether the
     * dialog is dismissed first, and whether a null listener still dismisses, depends on the
     * method.
     */
    public interface OkCancelDialogListener {
        void onOk();

        void onCancel();
    }

    public interface OkCancelWithLongDialogListener {
        void onOk(Long value);

        void onCancel();
    }

    public interface OkCancelMessageDialogListener {
        void onOk(String okmsg, String canclemsg);

        void onCancel();
    }

    /**
     * Called by the countdown overload of showOkCancelDialog after the dialog is dismissed at
     * zero.
     */
    public interface OkCancelTimeoutDialogListener extends OkCancelDialogListener {
        /**
         * 超时
         */
        void onTimeout();
    }

    public interface NoMoreNoticeOkDialogListener {
        void onOk(boolean noMoreNotice);

        void onCancel();
    }

    /**
     * Called from single-button dialogs after the dialog is dismissed or cancelled.
     */
    public interface OkDialogListener {
        void onOk();
    }

    /**
     * Called after the message view is tapped and the dialog cancelled.
     */
    public interface TipTextListener {
        void onClick();
    }

    /**
     * showOkDisDialog calls onOk, onExit and onMessageClick.
     */
    public interface OkExitDialogListener {
        void onOk();

        void onExit();

        void onCancel();

        /**
         * 点击内容文字
         */
        void onMessageClick();
    }

    /**
     * confirm receives the raw field text; showSimpleNumberInputDialog does not read its boolean
     * result.
     */
    public interface InputDialogListener {
        boolean confirm(String text);

        void cancel();

        void onExit();
    }

    /**
     * Implements every callback as a no-op, with confirm returning false, so a caller can override
     * only the ones it needs.
     */
    public static class InputDialogAdapter implements InputDialogListener {

        @Override
        public boolean confirm(String text) {
            return false;
        }

        @Override
        public void cancel() {

        }

        @Override
        public void onExit() {

        }
    }
}
