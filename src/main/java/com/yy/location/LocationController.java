/*
 * Process-wide singleton that connects the app to LocationCoreImpl. init creates the core and
 * registers for connectivity changes, location-permission notifications and activity lifecycle
 * callbacks; deinit undoes all of these and drops the singleton. Results come back as event
 * objects through dispatch, which fans them out to weakly held LocationObserver instances, while
 * connectivity events go to the core. Activity start and stop are used to detect foreground and
 * background transitions, which are forwarded to the core. Members that touch mLocationCore
 * directly, such as dispatch, the lifecycle callbacks and notify, expect init to have run.
 */
package com.yy.location;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.yy.base.connectivity.ConnectivityChangedCallBack;
import com.yy.base.connectivity.ConnectivityReceiver;
import com.yy.base.connectivity.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.base.connectivity.IConnectivityCore;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.permission.IPermissionManager;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LocationController implements ConnectivityChangedCallBack, NotificationListener
{
    /**
     * Read once at class load from IPermissionManager; notify compares incoming notification IDs
     * against it.
     */
    public static final int ID_PERMISSION_GRANTED = IPermissionManager.Companion.getID_LOCATION_PERMISSION_GRANTED();

    private static final String TAG = "LocationController";

    /**
     * volatile so the double-checked locking in getInstance never lets another thread see a partly
     * constructed controller.
     */
    private static volatile LocationController mController;

    private LocationCoreImpl mLocationCore;

    /**
     * Weak references, so registering does not keep an observer alive. Entries whose referent has
     * been collected are skipped by dispatch and are dropped only by removeAllObserver.
     */
    private List<WeakReference<LocationObserver>> mObservers;

    private Application.ActivityLifecycleCallbacks mActivityCallbacks;

    private boolean hasInit = false;

    /**
     * Starts true, so the first onActivityStarted that finds the app in the foreground fires
     * onBack2foreground.
     */
    private boolean mIsAppOnBackground = true;
    private LocationController()
    {
        mObservers = new ArrayList<>();
    }
    public static LocationController getInstance()
    {
        // The check outside the lock skips synchronization once the instance exists. The second
        // check inside the lock stops two threads from both creating one.
        if (mController == null)
        {
            synchronized (LocationController.class)
            {
                if (mController == null)
                {
                    mController = new LocationController();
                }
            }
        }

        return mController;
    }

    public void init(Context context)
    {
        // A second init is a no-op until deinit resets the flag, so callbacks and observers are
        // never registered twice.
        if (hasInit) return;
        hasInit = true;
        initBackgroundCallback();
        ConnectivityReceiver.Companion.getInstance().addCallback(this);
        mLocationCore = new LocationCoreImpl(context);

        NotificationCenter.getInstance().addObserver(ID_PERMISSION_GRANTED, this);
    }

    public void deinit()
    {
        if (!hasInit) return;
        hasInit = false;
        NotificationCenter.getInstance().removeObserver(ID_PERMISSION_GRANTED, this);
        ((Application)RuntimeContext.sApplicationContext).unregisterActivityLifecycleCallbacks(mActivityCallbacks);
        if (mLocationCore != null)
        {
            mLocationCore.onTerminate();
            mLocationCore = null;
        }
        ConnectivityReceiver.Companion.getInstance().removeCallback(this);
        removeAllObserver();
        // Clearing the singleton means the next getInstance builds a new controller with an empty
        // observer list and hasInit false, which must be initialized again.
        mController = null;
    }

    public void startLocation()
    {
        if (hasInit) {
            // Does nothing before init. Otherwise it requests a live location tagged with a new
            // task ID and returns without waiting for the result.
            mLocationCore.getRealRecentLocation(TaskIDUtil.getInstance().getTaskID(), 3);
        }
    }

    public LocationCache getPersistLocation() {
        if (hasInit) {
            // Before init, this falls back to LocationCoreImpl's static reader, so callers can get
            // a stored location without starting the core. getCurLocation, by contrast, returns
            // null in that case.
            return mLocationCore.getPersistCacheLocation();
        }
        return LocationCoreImpl.readCurLocation();
    }

    public void register(LocationObserver locationObserver)
    {
        if (null != locationObserver)
        {
            // A null observer is ignored. Registering the same observer twice adds two entries, so
            // it gets two callbacks per event until both are unregistered.
            mObservers.add(new WeakReference<>(locationObserver));
        }
    }

    public void unregister(LocationObserver locationObserver)
    {
        if (null != locationObserver)
        {
            for (WeakReference<LocationObserver> r : mObservers)
            {
                if (locationObserver.equals(r.get()))
                {
                    // Removing inside the for-each loop works only because break follows at once.
                    // Continuing the loop after remove would throw
                    // ConcurrentModificationException.
                    mObservers.remove(r);
                    break;
                }
            }
        }
    }

    private void removeAllObserver(){
        mObservers.clear();
    }

    /**
     * Routes by runtime type: connectivity events go to the core, while failure and success go to
     * every observer whose reference is still set. Any other object is ignored.
     */
    void dispatch(Object msg)
    {
        if (msg instanceof IConnectivityClient_onConnectivityChange_EventArgs)
        {
            IConnectivityClient_onConnectivityChange_EventArgs evt = (IConnectivityClient_onConnectivityChange_EventArgs)msg;
            mLocationCore.onConnectivityChange(evt);

        }
        else if (msg instanceof GetIpAddressError)
        {
            for (int i = 0; i < mObservers.size(); ++i)
            {
                WeakReference<LocationObserver> reference = mObservers.get(i);
                if (null != reference && null != reference.get())
                {
                    reference.get().onAllLocationFail();
                }
            }
        }
        else if (msg instanceof GetLocationSuccess)
        {
            GetLocationSuccess evt = (GetLocationSuccess)msg;
            for (int i = 0; i < mObservers.size(); ++i)
            {
                WeakReference<LocationObserver> reference = mObservers.get(i);
                if (null != reference && null != reference.get())
                {
                    reference.get().onGetLocation(evt.mLocation);
                }
            }
        }
    }

    private void initBackgroundCallback() {
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (activity != null) {
                        // Fires only on the transition, so later activity starts while the app is
                        // already foreground do not call the core again.
                        if (mIsAppOnBackground && !isBackgroundRunning(activity)) {
                            mIsAppOnBackground = false;
                            mLocationCore.onBack2foreground();
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (activity != null) {
                        boolean isRunningInBackground = isBackgroundRunning(activity);
                        // The core hears about background only when the state flips from
                        // foreground. The flag is updated on every stop, so a stop that still
                        // leaves the app visible keeps it foreground.
                        if (!mIsAppOnBackground && isRunningInBackground) {
                            mLocationCore.onFore2background();
                        }
                        mIsAppOnBackground = isRunningInBackground;
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
        }
        ((Application)RuntimeContext.sApplicationContext).registerActivityLifecycleCallbacks(mActivityCallbacks);
    }

    /**
     * 当前应用程序是否在后台运行
     *
     * @return true if running in background, false otherwise.
     */
    private boolean isBackgroundRunning(Activity activity) {
        // Finds the process whose name equals the package name, ignoring case. The app counts as
        // background if its importance is neither FOREGROUND nor VISIBLE, or if the keyguard is
        // restricting input. A missing service or process list, or any exception, returns false,
        // which is treated as foreground.
        try {
            String packageName = activity.getPackageName();
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (activityManager == null) return false;
            // get running application processes
            List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
            if (processList == null) return false;
            for (ActivityManager.RunningAppProcessInfo process : processList) {
                if (process.processName.equalsIgnoreCase(packageName)) {
                    boolean isBackground = process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                    boolean isLockedState = keyguardManager.inKeyguardRestrictedInputMode();
                    return isBackground || isLockedState;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    @Override
    public void onConnectivityChanged(IConnectivityCore.ConnectivityState preState, IConnectivityCore.ConnectivityState curState)
    {
        MLog.info(TAG, "onConnectivityChanged : preState=" + preState + " ,curState=" + curState);
        // Goes through getInstance rather than this, so the event reaches whichever controller is
        // current.
        LocationController.getInstance().dispatch(new IConnectivityClient_onConnectivityChange_EventArgs(preState, curState));
    }
    public LocationCache getCurLocation() {
        return mLocationCore != null?mLocationCore.getPersistCacheLocation():null;
    }
    @Override
    public void notify(@NonNull Notification2 notification) {
        if (notification.id == ID_PERMISSION_GRANTED) {
            // The core is told about the grant before startLocation, so the new location request
            // runs after the core has handled the permission change.
            mLocationCore.notifyOnReceiveLocation();
            startLocation();
        }
    }
}
