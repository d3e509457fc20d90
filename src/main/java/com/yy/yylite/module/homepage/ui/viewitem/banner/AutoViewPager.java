/*
 * A ViewPager that moves forward one page every flipIntervalMs and wraps from the last page back
 * to the first, while it is attached to a window. Attaching registers a receiver for screen-off
 * and user-present broadcasts and starts the cycle. Detaching unregisters the receiver and stops
 * the cycle. Each flip schedules the next one through startAutoFlip, so the cycle is a chain of
 * delayed tasks on TaskExecutor that the receiver pauses and resumes.
 */
package com.yy.yylite.module.homepage.ui.viewitem.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.yy.base.taskexecutor.TaskExecutor;

//自动滚动viewpager
public class AutoViewPager extends ViewPager {
    /**
     * Delay between flips in milliseconds, 10000 by default. setFlipInterval affects only flips
     * posted after the change.
     */
    private int flipIntervalMs = 10000;

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        getContext().registerReceiver(screenStateReceiver, intentFilter);
        
        startAutoFlip();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registerReceiver call in onAttachedToWindow; without it the receiver would
        // stay registered after the view leaves the window.
        getContext().unregisterReceiver(screenStateReceiver);
        stopAutoFlip();
    }

    public void startAutoFlip() {
        // With fewer than two pages there is nothing to flip. Removing the task before posting
        // means that repeated calls, for example on attach and then on user present, replace the
        // pending flip instead of queuing a second one.
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            TaskExecutor.removeTask(autoFlipTask);
            TaskExecutor.postDelayed(autoFlipTask, flipIntervalMs);
        }
    }

    public void stopAutoFlip() {
        TaskExecutor.removeTask(autoFlipTask);
    }

    public void setFlipInterval(int intervalMs) {
        flipIntervalMs = intervalMs;
    }

    private final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //息屏时停止轮播
                stopAutoFlip();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                //开屏时恢复轮播
                startAutoFlip();
            }
        }
    };

    private Runnable autoFlipTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() == null) {
                return;
            }
            int currentIndex = getCurrentItem();

            // With 3 pages, index 2 wraps to 0 and index 0 moves to 1.
            if (currentIndex == getAdapter().getCount() - 1) {
                currentIndex = 0;
            } else {
                currentIndex++;
            }

            setCurrentItem(currentIndex, true);
            // Reschedules the chain. Because startAutoFlip checks the page count again, flipping
            // stops once the adapter has fewer than two pages.
            startAutoFlip();
        }
    };


}
