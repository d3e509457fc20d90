/*
 * Tracks the front activity by registering activity lifecycle callbacks once through init. Each
 * resume replaces the weak reference and destroying that same activity clears it.
 * getCurrentActivity reads the reference, so it returns null before init, after the front activity
 * is destroyed, or once the activity was collected.
 */
package com.yy.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity currently in front (weakly), from the application's activity callbacks.
 */
public final class AppMonitor {
    private static final AppMonitor sInstance = new AppMonitor();

    private WeakReference<Activity> mCurrentActivity;
    /**
     * Guards against registering the callbacks twice when init is called again.
     */
    private boolean mInited;

    private AppMonitor() {
    }

    public static AppMonitor getInstance() {
        return sInstance;
    }

    public synchronized void init(Application application) {
        if (mInited) {
            return;
        }
        mInited = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The reference is weak, so the tracked activity can still be collected.
                mCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only clears when the destroyed activity is the one held, so destroying a
                // background activity leaves the front one in place.
                if (mCurrentActivity != null && mCurrentActivity.get() == activity) {
                    mCurrentActivity = null;
                }
            }
        });
    }

    /** The activity last resumed, or null once it is destroyed. */
    public Activity getCurrentActivity() {
        // Reads the field once, so a clear between the null check and get cannot cause a null
        // dereference.
        WeakReference<Activity> ref = mCurrentActivity;
        return ref == null ? null : ref.get();
    }
}
