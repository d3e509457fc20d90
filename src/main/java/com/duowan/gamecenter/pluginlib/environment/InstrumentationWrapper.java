package com.duowan.gamecenter.pluginlib.environment;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.gamecenter.pluginlib.DynamicActivity;
import com.duowan.gamecenter.pluginlib.PluginConstants;
import com.duowan.gamecenter.pluginlib.PluginManager2;
import com.duowan.gamecenter.pluginlib.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The process's Instrumentation in the plugin process. A start of the proxy {@link DynamicActivity}
 * that carries a {@link CreateActivityData} creates the plugin's activity instead, from the plugin's
 * class loader, and that activity then runs on the plugin's resources. Everything else goes to the
 * Instrumentation it replaces, whose state it takes over.
 */
public class InstrumentationWrapper extends Instrumentation {
    private final Instrumentation base;

    public InstrumentationWrapper(Instrumentation base) {
        this.base = base;
        // The framework calls hidden members (execStartActivity, ...) that read the Instrumentation's
        // own fields, so they must hold the replaced one's values.
        for (Field field : Instrumentation.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(this, field.get(base));
            } catch (Throwable e) {
                Logger.debug("InstrumentationWrapper copy " + field.getName() + " fail: " + e);
            }
        }
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        CreateActivityData data = null;
        if (intent != null && DynamicActivity.class.getName().equals(className)) {
            data = (CreateActivityData) intent.getSerializableExtra(PluginConstants.FLAG_ACT_FP);
        }
        if (data == null) {
            return base.newActivity(cl, className, intent);
        }
        PlugInfo plugInfo = PluginManager2.getInstance().findPlugin(data.pluginPkg);
        if (plugInfo == null) {
            throw new ClassNotFoundException("plugin not loaded: " + data.pluginPkg);
        }
        ClassLoader pluginLoader = plugInfo.getClassLoader();
        intent.setExtrasClassLoader(pluginLoader);
        return base.newActivity(pluginLoader, data.activityName, intent);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        ClassLoader loader = activity.getClass().getClassLoader();
        if (loader instanceof PluginClassLoader) {
            PlugInfo plugInfo = ((PluginClassLoader) loader).getPlugInfo();
            try {
                Field baseField = ContextWrapper.class.getDeclaredField("mBase");
                baseField.setAccessible(true);
                baseField.set(activity, new PluginContextWrapper(activity.getBaseContext(), plugInfo));
                Field appField = Activity.class.getDeclaredField("mApplication");
                appField.setAccessible(true);
                appField.set(activity, plugInfo.getApplication());
            } catch (Throwable e) {
                Logger.error("plugin activity context fail: " + e);
            }
        }
        base.callActivityOnCreate(activity, icicle);
    }
}
