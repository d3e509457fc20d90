/*
 * Describes an upgrade prompt that a dialog framework builds by calling init with a Dialog. init
 * picks the forced or normal layout, applies an optional background image file, fills in the
 * title, content and OK label, and wires the click handlers. Clicks report to an
 * OkCancelDialogListener, and isCloseDialog decides whether a click also dismisses the dialog. An
 * override listener, if set before the OK button is tapped, can take over dismissal for that
 * button only. Both buttons drop taps that arrive within 250 ms of the previous tap.
 */
package com.yy.yylite.module.upgrade.ui;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.framework.core.ui.dialog.OkCancelDialogListener;
import com.yy.yylite.R;

import satellite.yy.com.Satellite;

public class UpgradeDialog implements BaseDialog {

    private boolean cancelable;
    private CharSequence title;
    private CharSequence content;
    private CharSequence okLabel;
    private boolean isForceUpdate;
    /**
     * File path of a background image; null keeps the layout's own background.
     */
    private String dialogBackGround;
    /**
     * When false, neither button dismisses the dialog, and closing it is left to the listener's
     * callbacks.
     */
    private boolean isCloseDialog;
    private final OkCancelDialogListener listener;
    private LinearLayout mLayoutContainer;

    private OnOverrideDismissActionListener mOverrideDismissActionListener;

    public UpgradeDialog(final boolean isForceUpdate,final boolean isCloseDialog, CharSequence title, CharSequence content, CharSequence okLabel, String dialogBackGround, boolean cancelable, final OkCancelDialogListener listener) {
        this.isForceUpdate = isForceUpdate;
        this.isCloseDialog = isCloseDialog;
        this.title = title;
        this.content = content;
        this.okLabel = okLabel;
        this.dialogBackGround = dialogBackGround;
        this.cancelable = cancelable;
        this.listener = listener;
    }


    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window dialogWindow = dialog.getWindow();
        // The forced layout gets no cancel handler, so its only wired action is the OK button.
        if (isForceUpdate) {
            dialogWindow.setContentView(R.layout.layout_forceupdate_dialog);
        } else {
            dialogWindow.setContentView(R.layout.layout_update_dialog);
            ImageView cancelDialog = (ImageView) dialogWindow.findViewById(R.id.btn_cancel);
            cancelDialog.setOnClickListener(new View.OnClickListener() {
                                               // Each listener keeps its own timestamp, so a tap on
                                               // OK does not hold back a tap on cancel. The
                                               // timestamp starts at 0, so the first tap is always
                                               // handled.
                                               private long mLastClickTime;

                                               @Override
                                               public void onClick(View v) {
                                                   Satellite.INSTANCE.trackView(v, null);
                                                   Log.d("ViewPlugin", "onclick sate!");
                                                   // ignore clicks repeated within 250 ms
                                                   if (System.currentTimeMillis() - mLastClickTime < 250) {
                                                       Log.d("ViewPlugin", "click abort!");
                                                   } else {
                                                       if (isCloseDialog) {
                                                           dialog.dismiss();
                                                       }
                                                       if (listener != null) {
                                                           listener.onCancel();
                                                       }
                                                   }
                                                   // The time is updated even for an ignored tap, so a
                                                   // burst keeps being dropped while each tap follows
                                                   // the previous one within 250 ms. For example, with
                                                   // taps at 0, 200 and 400 ms, only the first is
                                                   // handled, because 400 − 200 < 250.
                                                   mLastClickTime = System.currentTimeMillis();
                                               }
                                           }

            );
        }
        // Drawable.createFromPath returns null for a file it cannot decode, and setting that null
        // leaves the container with no background.
        if(dialogBackGround != null) {
            mLayoutContainer = (LinearLayout) dialogWindow.findViewById(R.id.layout_container);
            // setBackground exists only from API 16, so older devices take the
            // setBackgroundDrawable branch.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mLayoutContainer.setBackground(Drawable.createFromPath(dialogBackGround));
            } else {
                mLayoutContainer.setBackgroundDrawable(Drawable.createFromPath(dialogBackGround));
            }
        }

        // The title and OK ids come from com.yy.base.R and the content id from the app's R, and
        // both layouts must define all three. Empty text leaves the layout's default text in
        // place.
        TextView titleTextView = (TextView) dialogWindow.findViewById(com.yy.base.R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        // Lets text that is too long scroll inside its own view.
        titleTextView.setMovementMethod(new ScrollingMovementMethod());
        TextView contentTextView = (TextView) dialogWindow.findViewById(R.id.content);
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        TextView okTextView = (TextView) dialogWindow.findViewById(com.yy.base.R.id.btn_ok);
        if (!TextUtils.isEmpty(okLabel)) {
            okTextView.setText(okLabel);
        }
        okTextView.setOnClickListener(new View.OnClickListener() {
                                          private long mLastClickTime;

                                          @Override
                                          public void onClick(View v) {
                                              Satellite.INSTANCE.trackView(v, null);
                                              Log.d("ViewPlugin", "onclick sate!");
                                              // ignore clicks repeated within 250 ms
                                              if (System.currentTimeMillis() - mLastClickTime < 250) {
                                                  Log.d("ViewPlugin", "click abort!");
                                              } else {
                                                  // If the override returns true, it has taken over
                                                  // and no dismiss happens. If it returns false, or no
                                                  // override is set, isCloseDialog decides. In every
                                                  // case, onOk is still called afterwards.
                                                  if(mOverrideDismissActionListener != null && !mOverrideDismissActionListener.onOverrideDismissAction(dialog)) {
                                                      if (isCloseDialog) {
                                                          dialog.dismiss();
                                                      }
                                                  } else if(mOverrideDismissActionListener == null) {
                                                      if (isCloseDialog) {
                                                          dialog.dismiss();
                                                      }
                                                  }
                                                  if (listener != null) {
                                                      listener.onOk();
                                                  }
                                              }
                                              mLastClickTime = System.currentTimeMillis();
                                          }
                                      }
        );
    }

    @Override
    public int getId() {
        // The fixed id 100 sets this dialog apart from UpgradeProgressDialog's 101.
        return 100;
    }

    public void setOnOverrideDismissActionListener(OnOverrideDismissActionListener onOverrideDismissActionListener) {
        this.mOverrideDismissActionListener = onOverrideDismissActionListener;
    }

    /**
     * Return true to handle the OK button's dismissal yourself, or false to let isCloseDialog
     * decide.
     */
    public interface OnOverrideDismissActionListener {
        boolean onOverrideDismissAction(Dialog dialog);
    }
}
