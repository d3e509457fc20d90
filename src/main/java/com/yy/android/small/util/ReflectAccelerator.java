/*
 * Reaches into private framework state by reflection so plugin activities and resources can run
 * inside the host app. init must succeed first: it finds the process's ActivityThread. The
 * instrumentation and handler-callback accessors need it and throw a NullPointerException while it
 * is null. Launch records and LaunchActivityItems have their intent read and their ActivityInfo
 * replaced. mergeResources builds one AssetManager over the host and plugin apks and stores it
 * with the application. ensureCacheResources, updateResource and resetResourcesAndTheme later
 * write that same AssetManager back into Resources objects. Every field lookup goes through field
 * and findField, which also search superclasses.
 */
package com.yy.android.small.util;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.yy.small.pluginmanager.log.Logger;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The framework internals the plugin launcher works through, by reflection: the app's
 * ActivityThread (its Instrumentation and message handler), activity launch records, the
 * resources of the app (to add the plugins' apks) and the class loader's native library path.
 */
public class ReflectAccelerator {
    private static final String TAG = "ReflectAccelerator";

    /** Activity.mInstrumentation. */
    public static Field sActivity_mInstrumentation;

    /**
     * Set by init; stays null when init failed before finding it or was never called, and lazyInit
     * then tries again.
     */
    private static Object sActivityThread;
    /**
     * Null until mergeResources succeeds; while it is null, the methods below leave the
     * AssetManager of every Resources untouched.
     */
    private static AssetManager sMergedAssets;
    /**
     * The application whose Resources ensureCacheResources refreshes; taken from init's context
     * and replaced by mergeResources.
     */
    private static Application sApp;

    /** Finds the app's ActivityThread; false when this system has none to work with. */
    public static boolean init(Context context) {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, hence the null receiver.
            sActivityThread = at.getMethod("currentActivityThread").invoke(null);
            if (sActivityThread == null) {
                Logger.error2(TAG, "no ActivityThread");
                return false;
            }
            sActivity_mInstrumentation = field(Activity.class, "mInstrumentation");
            // Uses the context itself when it is the Application, otherwise its application
            // context; a null context, or one whose application context is not an Application,
            // leaves sApp as it was.
            if (context instanceof Application) {
                sApp = (Application) context;
            } else if (context != null && context.getApplicationContext() instanceof Application) {
                sApp = (Application) context.getApplicationContext();
            }
            return true;
        } catch (Throwable e) {
            Logger.error3(TAG, "init failed", e);
            return false;
        }
    }

    /** Nothing more is needed before plugins load: the members used later are looked up when used. */
    public static void lazyInit(Context context) {
        // Retries init only while no ActivityThread has been found, so repeated calls after a
        // success do nothing.
        if (sActivityThread == null) {
            init(context);
        }
    }

    public static Instrumentation getHostInstrumentation() throws Exception {
        // Reads mInstrumentation on the ActivityThread's runtime class or a superclass, and throws
        // NoSuchFieldException when no class in that chain declares it.
        return (Instrumentation) field(sActivityThread.getClass(), "mInstrumentation").get(sActivityThread);
    }

    public static void setHostInstrumentation(Instrumentation instrumentation) throws Exception {
        field(sActivityThread.getClass(), "mInstrumentation").set(sActivityThread, instrumentation);
    }

    /** Lets callback see the ActivityThread's messages before it handles them. */
    public static void setActivityThreadHandlerCallback(Handler.Callback callback) throws Exception {
        // mH is the handler on which ActivityThread receives its messages. Handler.dispatchMessage
        // asks mCallback first and skips the handler's own handleMessage when the callback returns
        // true, so callback can inspect, change or consume each message.
        Handler h = (Handler) field(sActivityThread.getClass(), "mH").get(sActivityThread);
        field(Handler.class, "mCallback").set(h, callback);
    }

    public static Instrumentation.ActivityResult execStartActivity(
            Instrumentation instrumentation, Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) throws InvocationTargetException {
        try {
            // The hidden method is looked up again on every call. An exception thrown inside it
            // reaches the caller as InvocationTargetException, while a missing or inaccessible
            // method becomes IllegalStateException.
            Method m = Instrumentation.class.getDeclaredMethod("execStartActivity", Context.class, IBinder.class,
                    IBinder.class, Activity.class, Intent.class, int.class, Bundle.class);
            m.setAccessible(true);
            return (Instrumentation.ActivityResult) m.invoke(instrumentation, who, contextThread, token, target,
                    intent, requestCode, options);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("no execStartActivity on this system", e);
        }
    }

    public static Instrumentation.ActivityResult execStartActivity(
            Instrumentation instrumentation, Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode) throws InvocationTargetException {
        // Forwards to the full overload with null options.
        return execStartActivity(instrumentation, who, contextThread, token, target, intent, requestCode, null);
    }

    /** The intent of an activity launch record (ActivityThread.ActivityClientRecord). */
    public static Intent getIntent(Object record) {
        try {
            // Any failure gives null, including a null record or a record whose class chain has no
            // intent field.
            return (Intent) field(record.getClass(), "intent").get(record);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setActivityInfo(Object record, ActivityInfo info) {
        try {
            // A failure is logged and not thrown, so the record keeps its original ActivityInfo.
            field(record.getClass(), "activityInfo").set(record, info);
        } catch (Exception e) {
            Logger.error3(TAG, "setActivityInfo failed", e);
        }
    }

    /** The activity launches (LaunchActivityItem) of a client transaction, or null. */
    public static List<Object> getLaunchActivityItems(Object transaction) {
        try {
            // Calls getCallbacks by reflection. A null list or any failure yields null, while a
            // transaction with no matching items yields an empty list.
            List<?> callbacks = (List<?>) transaction.getClass().getMethod("getCallbacks").invoke(transaction);
            if (callbacks == null) {
                return null;
            }
            List<Object> items = new ArrayList<>();
            for (Object o : callbacks) {
                // Matched by class-name suffix, so an item of any class whose name ends in
                // LaunchActivityItem counts; null entries are skipped.
                if (o != null && o.getClass().getName().endsWith("LaunchActivityItem")) {
                    items.add(o);
                }
            }
            return items;
        } catch (Exception e) {
            return null;
        }
    }

    public static Intent getIntentOfLaunchActivityItem(Object item) {
        try {
            // Reads mIntent of the item, and returns null on any failure.
            return (Intent) field(item.getClass(), "mIntent").get(item);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setActivityInfoToLaunchActivityItem(Object item, ActivityInfo info) {
        try {
            // Like setActivityInfo, but for a LaunchActivityItem's mInfo; a failure is only
            // logged.
            field(item.getClass(), "mInfo").set(item, info);
        } catch (Exception e) {
            Logger.error3(TAG, "setActivityInfoToLaunchActivityItem failed", e);
        }
    }

    /**
     * Gives the app one AssetManager over all the given apks (the host's first), so plugin
     * resources resolve through the app's Resources. One path (the host's alone) changes nothing.
     */
    public static synchronized void mergeResources(Application app, String[] paths) throws Exception {
        // A null array or a single path returns before anything changes, so any earlier merge
        // stays in place.
        if (paths == null || paths.length <= 1) {
            return;
        }
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
        addAssetPath.setAccessible(true);
        for (String path : paths) {
            Object cookie = addAssetPath.invoke(assets, path);
            // addAssetPath returns an int cookie, and 0 means the path was not added. Any 0 aborts
            // before sApp and sMergedAssets are assigned, so a failed merge keeps the previous
            // state.
            if (cookie instanceof Integer && (Integer) cookie == 0) {
                throw new IllegalStateException("can not add asset path " + path);
            }
        }
        // Both are kept so the other methods can apply the merged assets again later; the app's
        // own Resources get them right away.
        sApp = app;
        sMergedAssets = assets;
        applyAssets(app.getResources());
    }

    /** Puts the merged assets back into the app's Resources if the system replaced them. */
    public static synchronized void ensureCacheResources() {
        if (sMergedAssets != null && sApp != null) {
            try {
                // applyAssets writes only when the AssetManager differs, so frequent calls are
                // cheap; a failure is logged and not thrown.
                applyAssets(sApp.getResources());
            } catch (Exception e) {
                Logger.error3(TAG, "ensureCacheResources failed", e);
            }
        }
    }

    /** Keeps the context's resources on the merged assets (after a configuration change etc.). */
    public static void updateResource(Context context) {
        if (context != null && sMergedAssets != null) {
            try {
                // Swaps in the merged assets first, then runs updateConfiguration with the
                // Resources' current configuration and display metrics so they are applied against
                // the new AssetManager.
                applyAssets(context.getResources());
                Resources res = context.getResources();
                res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
            } catch (Exception e) {
                Logger.error3(TAG, "updateResource failed", e);
            }
        }
    }

    /** An activity of a plugin: its resources on the merged assets, and its theme applied again. */
    public static void resetResourcesAndTheme(Activity activity, int themeResId) {
        try {
            if (sMergedAssets != null) {
                applyAssets(activity.getResources());
            }
            // ContextThemeWrapper keeps its Theme in mTheme; clearing it makes the next setTheme
            // or getTheme build a new Theme from the activity's current resources.
            Field theme = field(android.view.ContextThemeWrapper.class, "mTheme");
            theme.set(activity, null);
            // With themeResId 0 the theme stays cleared until the activity next asks for it.
            if (themeResId != 0) {
                activity.setTheme(themeResId);
            }
        } catch (Exception e) {
            Logger.error3(TAG, "resetResourcesAndTheme failed", e);
        }
    }

    /** Adds the plugins' native library folders to the class loader's library search path. */
    public static void expandNativeLibraryDirectories(ClassLoader cl, List<File> dirs, boolean checkPermission) {
        try {
            Class<?> base = Class.forName("dalvik.system.BaseDexClassLoader");
            // Only BaseDexClassLoader and its subclasses hold a pathList; any other loader is left
            // as it is, with a warning.
            if (!base.isInstance(cl)) {
                Logger.warn2(TAG, "class loader has no native library path: %s", cl);
                return;
            }
            Object pathList = field(base, "pathList").get(cl);
            Field dirsField = field(pathList.getClass(), "nativeLibraryDirectories");
            Object current = dirsField.get(pathList);
            // When the field holds a List, it is extended in place. When checkPermission is set,
            // unreadable folders are skipped, and folders already present are not added twice.
            if (current instanceof List) {
                @SuppressWarnings("unchecked")
                List<File> list = (List<File>) current;
                for (File dir : dirs) {
                    if (checkPermission && !dir.canRead()) {
                        continue;
                    }
                    if (!list.contains(dir)) {
                        list.add(dir);
                    }
                }
            } else if (current != null && current.getClass().isArray()) {
                int n = Array.getLength(current);
                File[] expanded = new File[n + dirs.size()];
                for (int i = 0; i < n; i++) {
                    expanded[i] = (File) Array.get(current, i);
                }
                for (int i = 0; i < dirs.size(); i++) {
                    expanded[n + i] = dirs.get(i);
                }
                dirsField.set(pathList, expanded);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so callers cannot tell whether the search path
            // changed.
            Logger.error3(TAG, "expandNativeLibraryDirectories failed", e);
        }
    }

    private static void applyAssets(Resources res) throws Exception {
        Object target = res;
        // Where Resources has mResourcesImpl, the AssetManager sits on that impl object; otherwise
        // it sits on Resources itself. findField returns null instead of throwing, so both cases
        // are handled.
        Field implField = findField(Resources.class, "mResourcesImpl");
        if (implField != null) {
            target = implField.get(res);
        }
        Field assetsField = field(target.getClass(), "mAssets");
        // Writes only when the current AssetManager is not already the merged one.
        if (assetsField.get(target) != sMergedAssets) {
            assetsField.set(target, sMergedAssets);
        }
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field f = findField(cls, name);
        if (f == null) {
            throw new NoSuchFieldException(cls.getName() + "." + name);
        }
        return f;
    }

    /**
     * Walks from cls up through its superclasses and returns the first declared field with that
     * name, made accessible; null when no class declares it. A subclass field therefore hides a
     * superclass field of the same name.
     */
    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
