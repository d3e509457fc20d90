/*
 * Shows a text-input dialog on top of the DialogLinkManager base, using its mDialog, mBuilder and
 * mContext. Each shorter showInputDialog overload forwards, step by step, to the full ten-argument
 * one. Missing text arguments become null, and showExit becomes false where it is left out. The
 * full method replaces any showing dialog with a new one, installs the input layout, and wires the
 * field and the exit, OK and cancel buttons to the InputDialogListener callbacks. The OK button's
 * enabled state follows whether the field holds non-blank text, and the value confirm returns
 * decides whether the dialog closes.
 */
package com.yy.lite.bizapiwrapper.appbase.ui;

import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.base.logger.MLog;
import com.yy.base.utils.BlankUtil;
import com.yy.base.utils.ImeUtil;
import com.yy.framework.core.ui.dialog.DialogLinkManager;
import com.yy.lite.bizapi.R;

public class DialogManager extends DialogLinkManager {

    public DialogManager(Activity activity) {
        super(activity);
    }

    /**
     *
     * @param title 标题
     * @param description 描述
     * @param initialContent 初始内容
     * @param hint 提示
     * @param okText 确定按钮文案
     * @param listener 回调
     * @param showExit 是否显示exit按钮
     */
    public void showInputDialog(final CharSequence title, CharSequence description,
                                CharSequence initialContent, CharSequence hint,
                                String okText, boolean cancelable,
                                final boolean showKeyboard, final boolean autoHideIme, final InputDialogListener listener, boolean showExit) {
        // Returns without showing anything when the base class reports the activity invalid, so no
        // listener callback fires in that case.
        if (!checkActivityValid()) {
            MLog.info(this, "showInputDialog ActivityInvalid....");
            return;
        }
        // The showing dialog is dismissed before mDialog is replaced by a newly created one.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Each call builds a new dialog from the shared builder. The previous one was dismissed
        // above, so it does not stay on screen behind the new one.
        mDialog = mBuilder.create();
        mDialog.setCancelable(cancelable);
        mDialog.show();


        // Content and flags are applied to the window after show(). Every view looked up below
        // comes from layout_link_input_dialog.
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_link_input_dialog);

        // 允许输入法与对话框交互
        window.clearFlags( WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Asks for the soft keyboard to appear when the dialog window takes focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        {
            TextView titleView = window.findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }

        final EditText etInput = window.findViewById(R.id.et_input_text);
        {
            if (showKeyboard) {
                // Waits for a layout pass in which the field really has focus before showing the
                // IME. It then removes itself, so later layout passes do not reopen the keyboard.
                // If the field never gains focus, the listener stays registered.
                etInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (etInput.isFocused()) {
                            if (mContext.get() instanceof Activity) {
                                ImeUtil.showIME((Activity) mContext.get(), etInput);
                            }
                            // removeOnGlobalLayoutListener exists only from Jelly Bean onward;
                            // older versions need removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                etInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            else
                                etInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            }
        }

        if (!TextUtils.isEmpty(hint)) {
            etInput.setHint(hint);
        }

        // The description view becomes visible only when text is given; otherwise it keeps the
        // visibility the layout sets.
        if (!TextUtils.isEmpty(description)) {
            TextView tvDescription = window.findViewById(R.id.tv_description);
            tvDescription.setText(description);
            tvDescription.setVisibility(View.VISIBLE);
        }

        if (showExit) {
            window.findViewById(R.id.exit_dismiss).setVisibility(View.VISIBLE);
            // Exit hides the keyboard if asked, dismisses the dialog, then calls onExit followed
            // by cancel. A listener therefore gets both callbacks for one exit tap.
            window.findViewById(R.id.exit_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (autoHideIme && mContext != null) {
                        ImeUtil.hideIME(mContext.get(), etInput);
                    }
                    dismissDialog();

                    if (listener != null) {
                        listener.onExit();
                    }

                    if (listener != null) {
                        listener.cancel();
                    }
                }
            });
        } else {
            window.findViewById(R.id.exit_dismiss).setVisibility(View.GONE);
        }

        final TextView btnOk = (TextView) window.findViewById(R.id.btn_ok);
        // A null okText keeps the button label from the layout.
        if (okText != null) {
            btnOk.setText(okText);
        }

        // setText runs before the TextWatcher below is attached, so the watcher does not react to
        // it. That is why the button is enabled here directly, for any non-null content, even an
        // empty one.
        if (initialContent != null) {
            etInput.setText(initialContent);
            btnOk.setEnabled(true);
        }

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit. Text that BlankUtil reports blank disables OK; anything
                // else enables it.
                if (BlankUtil.isBlank(editable.toString())) {
                    btnOk.setEnabled(false);
                } else {
                    btnOk.setEnabled(true);
                }
            }
        });
        //点击确定按钮时的回调，检测回调处理是否要关闭Dialog
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the dialog always closes. With one, confirm(content)
                // returning false keeps it open.
                boolean dismissDialog = true;
                if (listener != null) {
                    String content = etInput.getText().toString();
                    dismissDialog = listener.confirm(content);
                }

                // The keyboard is hidden whether or not the dialog then closes.
                if (autoHideIme && mContext != null) {
                    ImeUtil.hideIME(mContext.get(), etInput);
                }

                //检测是否需要dismissDialog
                if (dismissDialog) {
                    dismissDialog();
                }
            }
        });
        // Cancel notifies the listener first, then hides the keyboard and dismisses, which is the
        // reverse of the exit button's order.
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.cancel();
                }
                if (autoHideIme && mContext != null) {
                    ImeUtil.hideIME(mContext.get(), etInput);
                }
                dismissDialog();
            }
        });
    }

    //展示输入对话框
    public void showInputDialog(String title, String description, String initialContent,
                                String hint,
                                boolean cancelable,
                                final boolean showKeyboard, final boolean autoHideIme, final InputDialogListener listener, boolean showExit) {
        // Passes null okText, so the OK label comes from the layout.
        showInputDialog(title, description, initialContent, hint, null, cancelable, showKeyboard, autoHideIme, listener, showExit);
    }

    public void showInputDialog(String title, String description, String hint,
                                boolean cancelable,
                                final boolean showKeyboard, final boolean autoHideIme, final InputDialogListener listener, boolean showExit) {
        // With no initial content the field starts empty, and OK keeps its layout state until the
        // user types.
        showInputDialog(title, description, null, hint, cancelable, showKeyboard, autoHideIme, listener, showExit);
    }

    public void showInputDialog(String title, String description,
                                boolean cancelable,
                                final boolean showKeyboard, final boolean autoHideIme, final InputDialogListener listener, boolean showExit) {
        // hint is null, so the field keeps whatever hint the layout gives it.
        showInputDialog(title, description, null, cancelable, showKeyboard, autoHideIme, listener, showExit);
    }

    //展示输入对话框.hint用默认值null
    public void showInputDialog(String title, boolean cancelable,
                                final boolean showKeyboard, final boolean autoHideIme, final InputDialogListener listener, boolean showExit) {
        // Here the description is the argument left null.
        showInputDialog(title, null, cancelable, showKeyboard, autoHideIme, listener, showExit);
    }

    //展示输入对话框.hint用默认值null
    public void showInputDialog(String title, boolean cancelable,
                                final boolean showKeyboard, final boolean autoHideIme, final InputDialogListener listener) {
        // Same as the call above, with the exit button hidden.
        showInputDialog(title, null, cancelable, showKeyboard, autoHideIme, listener, false);
    }



}
