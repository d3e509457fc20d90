/*
 * Shows a bottom-anchored dialog with a text field for a free-text report reason, a live character
 * counter and a report button. Tapping the button hides the keyboard, then either passes non-empty
 * text to the listener or shows a toast. The dialog registers itself as a global layout listener
 * on its content view. It tracks whether the soft keyboard is showing by comparing the visible
 * window frame with the root view height, and keeps the answer in keyboardVisible. That flag is
 * read by OnReportDialogDismissListener, which hides the keyboard on dismiss and unregisters the
 * layout listener. dialogHideByToken hides the keyboard and clears the flag.
 */
package com.yy.live.module.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.yy.base.env.RuntimeContext;
import com.yy.base.memoryrecycle.views.YYButton;
import com.yy.base.memoryrecycle.views.YYEditText;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ImeUtil;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.utils.UIUtils;

public class LiveReportReasonDialog extends Dialog implements ViewTreeObserver.OnGlobalLayoutListener {

    private YYButton mBtnReport;
    private YYEditText mEtReason;
    private YYTextView mTvCurrentCount;
    private OnReportClickListener mListener;
    private View mContentView;
    /**
     * Set by onGlobalLayout, cleared by dialogHideByToken, and read in onDismiss to decide whether
     * the keyboard still needs hiding.
     */
    boolean keyboardVisible = false;

    public LiveReportReasonDialog(@NonNull Context context, OnReportClickListener listener) {
        super(context, R.style.Dialog_Edit_Text);
        mListener = listener;
        createView(context);
    }

    /**
     * Inflates with no parent, then makes the window full width, as tall as its content, and
     * pinned to the bottom of the screen.
     */
    private void createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.live_dialog_report_reason, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, which is the height change
        // onGlobalLayout measures. STATE_HIDDEN keeps the keyboard closed when the dialog first
        // appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The width and height changes to lp only take effect once they are written back here.
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogAnimation);

        mEtReason = (YYEditText) view.findViewById(R.id.et_report_reason);
        mBtnReport = (YYButton) view.findViewById(R.id.btn_report);
        mTvCurrentCount = (YYTextView) view.findViewById(R.id.tv_current_count);
        mContentView = view.findViewById(R.id.mReportDialogContent);
        // Stays registered until removeListener runs, which happens from onDismiss of
        // OnReportDialogDismissListener.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        initListener();
    }

    private void initListener() {
        mBtnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the text is checked, so it closes even when the
                // reason is empty.
                ImeUtil.hideIME(getContext(), mEtReason);
                String reason = mEtReason.getText().toString();
                // Only zero-length text is rejected. A reason made only of spaces, such as "  ",
                // still reaches the listener.
                if (!TextUtils.isEmpty(reason)) {
                    if (mListener != null) {
                        mListener.onReportClick(reason);
                    }
                } else {
                    // Empty input shows a short toast and the listener is not called.
                    ToastUtils.showToast(getContext(), "请填写举报原因", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the length from the field rather than from s. Typing "abc" sets the
                // counter to 3.
                int len = mEtReason.getText().toString().length();
                mTvCurrentCount.setText(String.valueOf(len));
                // At zero length the counter uses the report_btn_not_enable color; otherwise it
                // uses the app's primary color.
                mTvCurrentCount.setTextColor(len == 0
                        ? RuntimeContext.sApplicationContext.getResources().getColor(R.color.report_btn_not_enable)
                        : PrimaryColorUtil.INSTANCE.getPrimaryColorInt());
                mBtnReport.setTextColor(PrimaryColorUtil.INSTANCE.getPrimaryTxtColorInt());
                // Only the background changes with the length. The button stays clickable either
                // way, and its click handler does the empty check itself.
                mBtnReport.setBackgroundResource(len > 0 ? R.drawable.live_bg_report_btn_enable : R.drawable.live_bg_selector_report_btn);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onGlobalLayout() {
        // When the content view's context is not an Activity, nothing is measured and
        // keyboardVisible never changes here.
        if (mContentView.getContext() instanceof Activity) {
            final Rect r = new Rect();
            final double ratio = 3.0;
            final int heightDiff;
            Activity activity = (Activity) mContentView.getContext();
            final double screenHeight = ResolutionUtils.getScreenHeight(activity);
            View mRoot = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            mContentView.getWindowVisibleDisplayFrame(r);
            // The difference is the root view height minus the visible frame height. For example,
            // a root of 1920 with a visible frame of 1100 gives 820. Against a screen height of
            // 1920, 820 is above 1920 / 3 = 640, so the keyboard counts as shown.
            heightDiff = mRoot.getRootView().getHeight() - (r.bottom - r.top);
            //我这里简单的用了屏幕的高度的1/3来作为判断的临界值，也可以是其他你认为合适的临界值...
            if (heightDiff > screenHeight / ratio) {
                // The flag is only written when the state actually changes, not on every layout
                // pass.
                if (!keyboardVisible) {
                    keyboardVisible = true;
                    //keyboard is show
                }
            } else {
                if (keyboardVisible) {
                    keyboardVisible = false;
                    //keyboard is hide!
                }
            }
        }
    }

    /**
     * Hides the keyboard from the content view and resets the flag, so a later dismiss does not
     * try to hide it again.
     */
    public void dialogHideByToken() {
        if (mContentView != null) {
            UIUtils.hideKeyboard(mContentView);
            keyboardVisible = false;
        }
    }

    /**
     * Not static, so an instance is tied to one dialog and its keyboardVisible and mContentView.
     * The keyboard is hidden only if the flag says it is up; the layout listener is then always
     * removed.
     */
    public abstract class OnReportDialogDismissListener implements OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (keyboardVisible) {
                UIUtils.hideKeyboard(mContentView.getContext());
            }
            removeListener();
        }
    }

    private void removeListener() {
        // Below Jelly Bean only removeGlobalOnLayoutListener exists; removeOnGlobalLayoutListener
        // was added in that release.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Gets the entered text exactly as typed, untrimmed.
     */
    public interface OnReportClickListener {
        void onReportClick(String reason);
    }

}
