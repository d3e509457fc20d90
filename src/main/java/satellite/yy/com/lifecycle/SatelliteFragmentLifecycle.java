/*
 * Fragment callbacks that report fragment content to Satellite. Only resume and pause do work:
 * resume reports the fragment as shown and records it, and pause reports it as hidden and drops
 * it. Every other override just calls super, which keeps the default behavior. One instance is
 * shared across all activities, so its list mixes fragments from every FragmentManager it is
 * registered on.
 */
package satellite.yy.com.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import satellite.yy.com.Satellite;

/**
 * 监听fragment的生命周期。
 */
public class SatelliteFragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * Weak references to fragments that have been resumed and not yet paused, across all managers.
     * Entries are added on resume and removed on pause, and the weak references let destroyed
     * fragments be collected.
     */
    private ArrayList<WeakReference<Fragment>> fragments = new ArrayList<>();

    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        super.onFragmentPreAttached(fm, f, context);
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        super.onFragmentAttached(fm, f, context);
    }

    @Override
    public void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        super.onFragmentPreCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStarted(fm, f);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        // The shown event is reported before the fragment is recorded, and super runs last.
        Satellite.INSTANCE.trackContent(f, true);
        // The parameter is declared @NonNull; this check only guards the add.
        if (f != null) {
            fragments.add(new WeakReference<>(f));
        }
        super.onFragmentResumed(fm, f);
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        // The hidden event is reported before the entry is removed.
        Satellite.INSTANCE.trackContent(f, false);
        // Only the first identical entry is removed. Example: F resumes, then pauses, and the list
        // returns to empty. If F were resumed twice without a pause, one entry would remain after
        // its pause.
        Iterator<WeakReference<Fragment>> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            WeakReference<Fragment> fragmentWeakReference = iterator.next();
            if (fragmentWeakReference.get() == f) {
                iterator.remove();
                break;
            }
        }
        super.onFragmentPaused(fm, f);
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStopped(fm, f);
    }

    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
        super.onFragmentSaveInstanceState(fm, f, outState);
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentDestroyed(fm, f);
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentDetached(fm, f);
    }
}
