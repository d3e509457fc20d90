package com.yy.android.small.internal;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The framework's hidden Instrumentation calls that starting an activity goes through; the plugin
 * launcher's instrumentation overrides them to redirect plugin activities.
 */
public interface InstrumentationInternal {
    Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                                     Activity target, Intent intent, int requestCode,
                                                     Bundle options) throws Throwable;

    Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                                     Activity target, Intent intent, int requestCode) throws Throwable;
}
