/*
 * Turns plugin events into Property records and hands each one to PluginFailureStore.report as
 * event, reason and properties. Load events carry the plugin record's id, package and version,
 * plus an optional detail. Action events carry the action and the plugins that match it. Activity
 * start failures carry the failing place as the reason and the cause as a property.
 */
package com.yy.android.small.util;

import android.text.TextUtils;

import com.yy.android.small.plugin.Plugin;
import com.yy.android.small.plugin.PluginRecord;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.small.report.PluginFailureStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin framework's statistics: plugin loads (with the plugin's id, package and version),
 * actions started on plugins and plugin activities that failed to start.
 */
public class StatisticsUtils {

    public static void report(String event, PluginRecord record) {
        // Passes an empty reason and detail, so no detail property is added.
        report(event, record, "", "");
    }

    /** A load event of a plugin, with the reason and details of a failure. */
    public static void report(String event, PluginRecord record, String reason, String detail) {
        Property property = new Property();
        // A null record leaves out id, package and version instead of failing.
        if (record != null) {
            property.putString("id", record.id());
            property.putString("package", record.packageName());
            property.putString("version", record.version());
        }
        if (!TextUtils.isEmpty(detail)) {
            property.putString("detail", detail);
        }
        PluginFailureStore.report(event, reason, property);
    }

    public static void startAction(String action, List<Plugin> plugins) {
        reportAction("START_ACTION", action, plugins, "");
    }

    public static void startActionSuccess(String action, List<Plugin> plugins) {
        reportAction("START_ACTION_SUCCESS", action, plugins, "");
    }

    public static void startActionFailure(String action, List<Plugin> plugins, String reason) {
        reportAction("START_ACTION_FAILURE", action, plugins, reason);
    }

    public static void startActivityFailed(String where, String cause) {
        Property property = new Property();
        property.putString("cause", cause);
        PluginFailureStore.report("START_ACTIVITY_FAILURE", where, property);
    }

    private static void reportAction(String event, String action, List<Plugin> plugins, String reason) {
        Property property = new Property();
        // A null action is reported as an empty string, but matchAction below still receives null.
        property.putString("action", action == null ? "" : action);
        List<String> ids = new ArrayList<>();
        if (plugins != null) {
            for (Plugin p : plugins) {
                // Only plugins that match the action are listed, each as id:version and joined by
                // commas: two matches give a:1.0,b:2.1, and none gives an empty string.
                if (p != null && p.matchAction(action)) {
                    ids.add(p.id() + ":" + p.version());
                }
            }
        }
        property.putString("plugins", TextUtils.join(",", ids));
        PluginFailureStore.report(event, reason, property);
    }
}
