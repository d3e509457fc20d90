package com.yy.sdk.crashreport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * The pages the user went through (the last {@link #MAX} activity changes) and whether the app is
 * in the foreground; reports carry the history.
 */
public enum ActivityHistory implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    private static final int MAX = 20;
    private final LinkedList<String> history = new LinkedList<>();
    private int started;
    private boolean registered;

    public synchronized void start(Application application) {
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public synchronized boolean isForeground() {
        return started > 0;
    }

    /** The history, oldest first, one "name state" entry a line. */
    public synchronized String getHistory() {
        StringBuilder sb = new StringBuilder();
        for (String entry : history) {
            sb.append(entry).append('\n');
        }
        return sb.toString();
    }

    private void add(Activity activity, String state) {
        addRecord(activity.getClass().getName() + " " + state);
    }

    /** Adds one entry to the history, e.g. a page (fragment) the user came to. */
    public synchronized void addRecord(String record) {
        history.add(record);
        while (history.size() > MAX) {
            history.removeFirst();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        add(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (this) {
            started++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        add(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        add(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (this) {
            if (started > 0) started--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        add(activity, "destroyed");
    }
}
