/*
 * Swaps the Instrumentation that the process's ActivityThread uses, by writing its hidden field
 * through reflection; a caller reads the current one, wraps it (for example in
 * InstrumentationWrapper, which takes it as its base) and writes the wrapper back.
 */
package com.duowan.gamecenter.pluginlib.hook;

import android.app.ActivityThread;
import android.app.Instrumentation;

import java.lang.reflect.Field;

/**
 * Reads and replaces the Instrumentation of this process's ActivityThread, through which every
 * activity of the process is created.
 */
public class PluginInstrumentationHook {
    private static final PluginInstrumentationHook INSTANCE = new PluginInstrumentationHook();

    private PluginInstrumentationHook() {
    }

    public static PluginInstrumentationHook getInstance() {
        return INSTANCE;
    }

    public Instrumentation getInstrumentation() {
        return ActivityThread.currentActivityThread().getInstrumentation();
    }

    public void setInstrumentation(Instrumentation instrumentation) {
        try {
            // The field is private and hidden, so only reflection reaches it.
            Field field = ActivityThread.class.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            field.set(ActivityThread.currentActivityThread(), instrumentation);
        } catch (Exception e) {
            // Failure is rethrown unchecked so the caller cannot go on believing the hook is in
            // place.
            throw new IllegalStateException("Unable to replace the Instrumentation", e);
        }
    }
}
