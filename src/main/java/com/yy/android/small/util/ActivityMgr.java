/*
 * Maps plugin activity class names onto stub activity class names declared by the host app, and
 * keeps weak references to running activities. init should run first: it records the host's
 * declared activity names and the context whose resources the standard-mode path uses to read
 * themes. dequeueStubActivity and inqueueStubActivity work as a pair. The first picks a stub for a
 * class and, for non-standard launch modes, reserves a slot for it. The second frees that slot.
 * Host activities bypass both and keep their own names.
 */
package com.yy.android.small.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;

import com.yy.small.pluginmanager.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ActivityMgr {
    private static final String TAG = "ActivityMgr";

    private static final String PACKAGE_NAME = ActivityMgr.class.getPackage().getName();

    private static final int STUB_ACTIVITIES_COUNT = 4; // There are MAX 4 instances for every single stub
    /**
     * Stub names are this package plus ".A". The bare prefix is the stub for opaque standard
     * activities. Non-standard stubs append the launch mode and a slot index, such as ".A21" for
     * singleTask slot 1.
     */
    private static final String STUB_ACTIVITY_PREFIX = PACKAGE_NAME + ".A";
    private static final String STUB_ACTIVITY_TRANSLUCENT = STUB_ACTIVITY_PREFIX + "1"; // Stub for translucent standard activities

    /**
     * Names of activities declared by the host; a target in this set is launched directly instead
     * of through a stub. It starts empty, so before init, or when init fails, every class is
     * treated as a plugin activity.
     */
    private HashSet<String> hostActivityClasses = new HashSet<String>();
    private Context mContext;
    /**
     * Three groups of four slots, one group each for singleTop, singleTask and singleInstance. A
     * slot holds the plugin class currently bound to that stub, or null when it is free.
     */
    private String[] mStubActivityQueue; // Allocate lazily
    /**
     * Weak references, so listing an activity here does not keep it from being collected; cleared
     * entries stay in the list.
     */
    private List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

    /**
     * The JVM creates INSTANCE only when instance() first touches this holder, and class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final ActivityMgr INSTANCE = new ActivityMgr();
    }

    public static ActivityMgr instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Stores the context and rebuilds the host activity set from the package's declared
     * activities. If the package lookup fails, the context is still kept but the set is left as it
     * was; the set is also unchanged when no activities are declared.
     */
    public void init(Context context) {
        mContext = context;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getpackageinfo error: " + e.getMessage());
            return;
        }

        ActivityInfo[] hostActivityInfos = packageInfo.activities;
        if (hostActivityInfos != null) {
            hostActivityClasses = new HashSet<String>();
            for (ActivityInfo info : hostActivityInfos) {
                hostActivityClasses.add(info.name);
            }
        }
    }

    /**
     * Returns the class name to put in the launching intent: the target itself when the host
     * declares it, otherwise a stub chosen from the effective launch mode.
     */
    public String dequeueStubActivity(ActivityInfo targetActivityInfo, Intent targetIntent, String targetClassName) {
        if (isHostActivity(targetClassName)) {
            return targetClassName;
        }
        return dequeueStubActivity(getLaunchMode(targetActivityInfo, targetIntent), targetActivityInfo, targetClassName);
    }

    /**
     * Releases the slot taken by the matching dequeue call, using the same effective launch mode
     * so the same group is searched; host activities never took a slot.
     */
    public void inqueueStubActivity(ActivityInfo targetActivityInfo, Intent targetIntent, String targetClassName) {
        if (isHostActivity(targetClassName)) {
            return;
        }
        inqueueStubActivity(getLaunchMode(targetActivityInfo, targetIntent), targetActivityInfo, targetClassName);
    }

    public void push2ActivityStack(Activity activity) {
        activityList.add(new WeakReference<Activity>(activity));
    }

    /**
     * Drops the entry referring to this exact activity, compared by identity; cleared references
     * are skipped but left in place.
     */
    public void popFromActivityStack(Activity activity) {
        for (int i = 0; i < activityList.size(); i++) {
            WeakReference<Activity> activityRef = activityList.get(i);
            if (activityRef == null || activityRef.get() == null) {
                continue;
            }
            if (activityRef.get() == activity) {
                activityList.remove(activityRef);
            }
        }
    }

    /**
     * Returns the live list itself, so changes made by a caller change what this manager tracks.
     */
    public List<WeakReference<Activity>> getActivityList() {
        return activityList;
    }

    /**
     * Dequeue an stub activity name
     *
     * @return always exists, never null
     */
    private String dequeueStubActivity(int launchMode, ActivityInfo targetActivityInfo, String targetClassName) {
        // Standard launches share one stub and take no slot. The only choice is whether the
        // target's theme asks for a translucent window, which is read by applying its theme to a
        // fresh Theme built from mContext's resources.
        if (launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
            Resources.Theme resourcesTheme = mContext.getResources().newTheme();
            resourcesTheme.applyStyle(targetActivityInfo.getThemeResource(), true);
            TypedArray obtainStyledAttributes = resourcesTheme.obtainStyledAttributes(new int[] { android.R.attr.windowIsTranslucent });
            boolean translucent = obtainStyledAttributes.getBoolean(0, false);
            // TypedArray instances are pooled by the framework and must be recycled once read.
            obtainStyledAttributes.recycle();
            return translucent ? STUB_ACTIVITY_TRANSLUCENT : STUB_ACTIVITY_PREFIX;
        } else {
            if (mStubActivityQueue == null) {
                // Allocated on the first non-standard launch: four slots times three groups.
                mStubActivityQueue = new String[STUB_ACTIVITIES_COUNT * 3];
            }
            // Shifts singleTop=1, singleTask=2 and singleInstance=3 down to groups 0 to 2. The
            // offset then points at the group's first slot, so singleTask gives offset 4 and slots
            // 4 to 7.
            launchMode -= 1;

            int offset = launchMode * 4;
            int emptyIndex = -1;
            int sameIndex = -1;
            // Scans all four slots without stopping, recording the first free slot and any slot
            // already bound to this class. A repeat launch therefore reuses its earlier stub
            // instead of taking a second one.
            for (int index = 0; index < STUB_ACTIVITIES_COUNT; ++index) { // search whether repeat launch
                int index_in_queue = index + offset;
                String as = mStubActivityQueue[index_in_queue];
                if (as == null) {
                    if (emptyIndex == -1) {
                        emptyIndex = index; // Do not break
                    }
                } else if (as.equals(targetClassName)) {
                    sameIndex = index;
                }
            }
            int index = -1;
            if (sameIndex != -1) {
                index = sameIndex;
            } else { // There is no repeat
                if (emptyIndex != -1) { // We get un-used stub
                    index = emptyIndex;
                    mStubActivityQueue[index + offset] = targetClassName;
                } else {
                    // All four slots in this group hold other classes, so nothing is claimed and
                    // the standard stub, which always exists, is used instead.
                    Logger.error2(TAG, "Launch mode " + (launchMode + 1) + " is full");
                    return STUB_ACTIVITY_PREFIX;
                }
            }
            // Example: singleTask with slot 4 held by another class, slot 5 free and no match
            // gives emptyIndex 1. The class is stored in slot 5 and the result is the prefix plus
            // "21".
            return STUB_ACTIVITY_PREFIX + (launchMode + 1) + index;
        }
    }

    /**
     * Inqueue an stub activity name
     */
    private void inqueueStubActivity(int launchMode, ActivityInfo targetActivityInfo, String targetClassName) {
        // Standard launches never reserve a slot, and a null queue means nothing was ever
        // reserved, so both cases return at once.
        if (launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
            return;
        }
        if (mStubActivityQueue == null) {
            return;
        }

        // Uses the same group mapping as dequeue. Dequeue fills a new slot only when no slot in
        // the group already names the class, so at most one slot matches and the loop stops there.
        launchMode -= 1;
        int offset = launchMode * 4;
        for (int index = 0; index < STUB_ACTIVITIES_COUNT; ++index) {
            int index_in_queue = index + offset;
            String as = mStubActivityQueue[index_in_queue];
            if (as != null && as.equals(targetClassName)) {
                mStubActivityQueue[index + offset] = null;
                break;
            }
        }
    }

    /**
     * Get launch mode of target activity.
     */
    private int getLaunchMode(ActivityInfo targetActivityInfo, Intent targetIntent) {
        // Starts from the declared launch mode. Only a standard activity is promoted to singleTop
        // by FLAG_ACTIVITY_SINGLE_TOP, so a singleTask target keeps its group even when the flag
        // is set.
        int launchMode = targetActivityInfo.launchMode;
        if (targetActivityInfo.launchMode == ActivityInfo.LAUNCH_MULTIPLE) { // Only "standard" can change like this!
            int flags = targetIntent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP) {
                launchMode = ActivityInfo.LAUNCH_SINGLE_TOP;
            }
        }
        return launchMode;
    }

    private boolean isHostActivity(String targetClassName) {
        return hostActivityClasses != null && hostActivityClasses.contains(targetClassName);
    }

    /**
     * Callback that receives an activity class name and answers with a boolean whether it passes
     * as the first activity.
     */
    public interface FirstActivityMonitor {
        boolean checkIsFirstActivityValid(String activityName);
    }
}
