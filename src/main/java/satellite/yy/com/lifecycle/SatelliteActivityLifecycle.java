/*
 * Application-wide activity callbacks that drive Satellite tracking. On creation, an activity
 * whose decor view is a ViewGroup gets a full-size TrackLayout overlay, and a FragmentActivity
 * gets the shared fragment callbacks. Start and stop keep a list of started activities. The list
 * going from empty to non-empty reports foreground, and back to empty reports background. Resume
 * and pause report page enter and exit unless the activity opts out through TrackingSuppressible.
 */
package satellite.yy.com.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import satellite.yy.log.Logger;
import satellite.yy.com.Satellite;
import satellite.yy.com.layout.TrackLayout;

/**
 * 监听Activity的生命周期。
 */
public class SatelliteActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * A single instance is registered on every FragmentActivity at creation. Destroy unregisters
     * this same object, so the two calls match.
     */
    private SatelliteFragmentLifecycle fragmentLifecycle = new SatelliteFragmentLifecycle();

    /**
     * Holds activities that are started but not yet stopped; an empty list means no activity is
     * visible. Weak references keep this list from holding activities in memory.
     */
    private ArrayList<WeakReference<Activity>> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity != null) {
            View decorView = null;
            try {
                // peekDecorView returns null when the window has no decor view yet, so
                // getDecorView is used to create it. Any exception is logged and the overlay is
                // skipped.
                decorView = activity.getWindow().peekDecorView();
                if (decorView == null) {
                    decorView = activity.getWindow().getDecorView();
                }
            } catch (Exception e) {
                Logger.error("Satellite", "onActivityCreated decorView NullPointerException");
            }

            // Width and height of -1 are MATCH_PARENT, and addView without an index appends the
            // layout as the last child, so it covers the whole window above the content.
            if (decorView != null && decorView instanceof ViewGroup) {
                TrackLayout touchLayout = new TrackLayout(activity);
                ((ViewGroup) decorView).addView(touchLayout, new ViewGroup.LayoutParams(-1, -1));
            }
        }

        // The true flag registers recursively, so nested child fragments are reported too, not
        // just the top-level ones.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.fragmentLifecycle, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Foreground is reported only on the move from zero started activities to one. Example: A
        // starts with an empty list, onForeground fires and the list becomes [A]. B then starts
        // while A is still started, and no call is made.
        if (activities.isEmpty() && activity != null) {
            Satellite.INSTANCE.onForeground();
        }
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // An activity reporting tracking disabled skips the resume page event, and
        // onActivityPaused skips the matching pause event.
        if (activity instanceof TrackingSuppressible) {
            TrackingSuppressible suppressible = (TrackingSuppressible) activity;
            if (!suppressible.isTrackingDisabled()) {
                Satellite.INSTANCE.trackPage(activity, true);
            }
        } else {
            Satellite.INSTANCE.trackPage(activity, true);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof TrackingSuppressible && ((TrackingSuppressible) activity).isTrackingDisabled()) {
            return;
        }
        Satellite.INSTANCE.trackPage(activity, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the first reference identical to the stopped activity is removed. Example: A is
        // started, B starts before A stops, giving [A, B]. A stops, leaving [B], and no background
        // call is made; background fires only when B stops too.
        if (activity != null) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> weakReference = iterator.next();
                if (weakReference.get() == activity) {
                    iterator.remove();
                    break;
                }
            }
            if (activities.isEmpty()) {
                Satellite.INSTANCE.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * Mirrors the registration in onActivityCreated, using the same shared callbacks object.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.fragmentLifecycle);
        }
    }
}
