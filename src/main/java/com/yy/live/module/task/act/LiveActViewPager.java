/*
 * Shows activity pages in a pager that moves ahead one page on a timer and can be locked against
 * swipes. Attaching to a window registers a screen-off and user-present receiver and starts the
 * timer. Detaching unregisters the receiver and stops the timer, so attach and detach must stay
 * paired. Each start call removes any pending mAutoTimer before posting a new one, so these calls
 * never queue two flips. After release() clears mIsAlive, the start calls and the timer return
 * without doing anything.
 */
package com.yy.live.module.task.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yy.appbase.live.widget.FixedTouchViewPager;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;

/**
 * 活动view pager
 *
 */
public class LiveActViewPager extends FixedTouchViewPager {

    private static final String TAG = "LiveActViewPager";

    private static final int DEFAULT_INTERVAL = 10000;

    /**
     * Starts at DEFAULT_INTERVAL and is passed as the delay each time startAutoFlip posts
     * mAutoTimer.
     */
    private int mFlipInterval = DEFAULT_INTERVAL;
    /**
     * Only release() writes this, and it sets it to false; nothing in this class sets it back to
     * true.
     */
    private boolean mIsAlive = true;

    /**
     * Each run moves one page forward with smooth scrolling. It does not post itself again, so the
     * next flip needs another start call.
     */
    public Runnable mAutoTimer = new Runnable() {
        @Override
        public void run() {
            if (!mIsAlive) {
                MLog.debug(TAG, "not alive but want to auto flip" + LiveActViewPager.this);
                return;
            }
            if (getAdapter() != null) {
                int current = getCurrentItem();
                setCurrentItem(current + 1, true);
            }
        }
    };

    /**
     * Screen off cancels the pending flip. Unlock (ACTION_USER_PRESENT) schedules a new one
     * through startAutoFlip, which still checks mIsAlive and the page count.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                stopAutoFlip();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                startAutoFlip();
            }
        }
    };

    /**
     * When false, both touch handlers return false, so the pager neither moves nor claims the
     * gesture.
     */
    private boolean isScrollable = true;

    public LiveActViewPager(Context context) {
        super(context);
    }

    public LiveActViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 清除预加载策略
        setOffscreenPageLimit(1);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Unregistered in onDetachedFromWindow. Android throws IllegalArgumentException when a
        // receiver that is not registered is unregistered, so the two calls must stay balanced.
        getContext().registerReceiver(mReceiver, filter);
        startAutoFlip();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
        stopAutoFlip();
    }

    public void startAutoFlip() {
        if (!mIsAlive) {
            MLog.debug(TAG, "not alive but want start " + LiveActViewPager.this);
            return;
        }
        // With no adapter or fewer than two pages there is nothing to flip, so no timer is posted.
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            // Removing first keeps repeated calls, such as attach followed by unlock, from queuing
            // two flips.
            YYTaskExecutor.removeRunnableFromMainThread(mAutoTimer);
            YYTaskExecutor.postToMainThread(mAutoTimer, mFlipInterval);
        }
    }

    /**
     * Same checks as startAutoFlip, but it passes 0 instead of mFlipInterval as the delay.
     */
    public void startAutoFlipNow() {
        if (!mIsAlive) {
            MLog.debug(TAG, "not alive but want start " + LiveActViewPager.this);
            return;
        }
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            YYTaskExecutor.removeRunnableFromMainThread(mAutoTimer);
            YYTaskExecutor.postToMainThread(mAutoTimer, 0);
        }
    }

    public void stopAutoFlip() {
        YYTaskExecutor.removeRunnableFromMainThread(mAutoTimer);
    }

    /**
     * Takes effect on the next start call; a flip already posted keeps the delay it was posted
     * with.
     */
    public void setFlipInterval(int interval) {
        mFlipInterval = interval;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isScrollable) {
            return false;
        }
        // An IllegalArgumentException from the parent handler is logged, and the event is reported
        // as not handled instead of ending the app.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            MLog.error(TAG, " onTouchEvent error");
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isScrollable) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            MLog.error(TAG, " onInterceptTouchEvent error");
        }
        return false;
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    /**
     * Cancels any pending flip and makes all later start calls and timer runs return early.
     */
    public void release() {
        MLog.debug(TAG, "release it " + this);
        mIsAlive = false;
        stopAutoFlip();
    }
}
