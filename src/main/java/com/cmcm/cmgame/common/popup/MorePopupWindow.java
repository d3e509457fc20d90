/*
 * Shows a wrap-content popup menu with refresh, feedback, login and exit items that slides
 * horizontally in and out. The slides use the content's measured width, so the content must be
 * measured first, for example by measureContent, which also fills the size getters. slideIn stores
 * its direction, and the exit slide reuses it. Each item click goes to the MoreMenuListener, if
 * one is set, and then calls dismiss. dismiss first plays the exit slide and closes the window
 * only when that animation ends.
 */
package com.cmcm.cmgame.common.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.Reporter;
import com.cmcm.cmgame.utils.AppConfig;
import com.cmcm.cmgame.utils.PrefUtils;

public class MorePopupWindow extends PopupWindow implements View.OnClickListener {

    public interface MoreMenuListener {

        void onRefresh();

        void onFeedback();

        void onLogin();

        void onExit();
    }

    /**
     * Receives item clicks; when null, a click only closes the menu.
     */
    private MoreMenuListener listener;

    /**
     * Set when the exit slide ends; while false, dismiss plays that slide instead of closing.
     * Nothing clears it, so once set, later dismiss calls close at once.
     */
    private boolean exitAnimationDone;

    public MorePopupWindow(Context context) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.cmgame_sdk_popup_window_more_list, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 登录项。
        updateLoginItem(contentView);

        contentView.findViewById(R.id.cmgame_sdk_item_login).setOnClickListener(this);
        contentView.findViewById(R.id.cmgame_sdk_item_refresh).setOnClickListener(this);
        contentView.findViewById(R.id.cmgame_sdk_item_feedback).setOnClickListener(this);
        contentView.findViewById(R.id.cmgame_sdk_item_exit).setOnClickListener(this);

        setOutsideTouchable(true);
        // Turns off the window's own show and hide animation so only the translationX slides run.
        setAnimationStyle(0);
    }

    /**
     * Shows the login text only when login is enabled. It uses the logged-in label when a masked
     * mobile number is stored under key_masked_mobile, and the login label when none is stored.
     * When login is disabled, the text is hidden and gets no click listener.
     */
    private void updateLoginItem(View contentView) {
        TextView loginItem = contentView.findViewById(R.id.cmgame_sdk_item_login_tv);
        if (AppConfig.isLoginEnabled()) {
            loginItem.setVisibility(View.VISIBLE);

            String number = PrefUtils.getString("key_masked_mobile", "");
            boolean isEmpty = TextUtils.isEmpty(number);

            loginItem.setText(isEmpty ? R.string.cmgame_sdk_item_login : R.string.cmgame_sdk_item_logged);
            loginItem.setOnClickListener(this);

        } else {
            loginItem.setVisibility(View.GONE);
        }
    }

    /**
     * Last direction passed to slideIn, read by slideOut so the menu leaves toward the side it
     * came from; 0 until slideIn is called.
     */
    private int slideDirection;

    public void slideIn(int slideDirection) {
        this.slideDirection = slideDirection;

        View contentView = getContentView();

        // 方向 2 从左侧滑入，1 从右侧滑入。
        float startPos;
        // With a measured width of 240 px, direction 2 starts at -240 and direction 1 at +240, and
        // both end at 0. Any other value starts at 0, so nothing moves, and an unmeasured view has
        // width 0 and does not move either.
        if (slideDirection == 2) {
            startPos = -contentView.getMeasuredWidth();
        } else if (slideDirection == 1) {
            startPos = contentView.getMeasuredWidth();
        } else {
            startPos = 0;
        }

        Animator animator = ObjectAnimator
                .ofFloat(contentView, "translationX", startPos, 0)
                .setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    private void slideOut() {
        View contentView = getContentView();
        final int direction = slideDirection;

        float startPos = 0;
        float endTo;
        if (direction == 2) {
            endTo = -contentView.getMeasuredWidth();
        } else if (direction == 1) {
            endTo = contentView.getMeasuredWidth();
        } else {
            // Unknown directions animate from 0 to 0, which still takes 200 ms before the window
            // closes.
            endTo = 0;
        }

        Animator animator = ObjectAnimator
                .ofFloat(contentView, "translationX", startPos, endTo)
                .setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag must be set before dismiss so that this second call reaches
                // PopupWindow.dismiss instead of starting another slide.
                exitAnimationDone = true;
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    private int menuWidth;
    private int menuHeight;

    public void measureContent() {
        // UNSPECIFIED lets the content take its natural wrap size, which is cached for
        // getMenuWidth and getMenuHeight.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        menuWidth = getContentView().getMeasuredWidth();
        menuHeight = getContentView().getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (R.id.cmgame_sdk_item_refresh == viewId) {
            if (listener != null) {
                listener.onRefresh();
            }

        } else if (R.id.cmgame_sdk_item_feedback == viewId) {
            if (listener != null) {
                listener.onFeedback();
            }

        } else if (R.id.cmgame_sdk_item_login == viewId || R.id.cmgame_sdk_item_login_tv == viewId) {
            // Both the login container and its text view are clickable, so either id leads here;
            // an event is reported before the listener is called.
            new Reporter().report("右上角反馈入口", 2, "", "");
            if (listener != null) {
                listener.onLogin();
            }

        } else if (R.id.cmgame_sdk_item_exit == viewId) {
            if (listener != null) {
                listener.onExit();
            }
        }


        // Runs for every click, including ids not matched above, and starts the exit slide.
        dismiss();
    }


    /**
     * The first call slides the menu out, and the slide's end listener calls this again with the
     * flag set to really close it.
     */
    @Override
    public void dismiss() {
        if (exitAnimationDone) {
            super.dismiss();
        } else {
            slideOut();
        }
    }

    public int getMenuWidth() {
        return menuWidth;
    }

    public int getMenuHeight() {
        return menuHeight;
    }

    public void setListener(MoreMenuListener listener) {
        this.listener = listener;
    }
}
