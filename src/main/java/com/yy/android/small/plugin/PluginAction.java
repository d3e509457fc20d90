package com.yy.android.small.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * An action waiting for its plugin to be activated: the intent, where it was started from, and
 * who to tell how it went.
 */
public class PluginAction {
    public interface ActionCallback {
        void onActionFinish(boolean success);
    }

    private final Intent intent;
    private final Activity activity;
    private final ViewGroup parentView;
    private final ActionCallback callback;

    public PluginAction(Intent intent, Activity activity, ViewGroup parentView, ActionCallback callback) {
        this.intent = intent;
        this.activity = activity;
        this.parentView = parentView;
        this.callback = callback;
    }

    public Intent intent() {
        return intent;
    }

    public Activity activity() {
        return activity;
    }

    public ViewGroup parentView() {
        return parentView;
    }

    public ActionCallback actionCallback() {
        return callback;
    }
}
