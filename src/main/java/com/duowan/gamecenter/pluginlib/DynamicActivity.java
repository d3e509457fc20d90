package com.duowan.gamecenter.pluginlib;

import android.app.Activity;

/**
 * The proxy that the manifest declares for every plugin activity. In the plugin process the
 * Instrumentation (environment.InstrumentationWrapper) creates the plugin's own activity in its
 * place, as named by the launch intent's {@link PluginConstants#FLAG_ACT_FP}.
 */
public class DynamicActivity extends Activity {
}
