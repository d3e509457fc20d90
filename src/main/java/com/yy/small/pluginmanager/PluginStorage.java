/*
 * Persists plugin state in one private SharedPreferences file: a category → package name →
 * ServerPluginInfo map under localPlugins, and two PluginDirectory snapshots under pluginsToRun
 * and pluginsToUpdate. All access goes through a static application context, so init must be
 * called before any other method. Directories are stored as PluginDirectory JSON and read back
 * into new objects, and an empty or unparsable stored value reads as null. getDataDir also uses
 * the context to locate the app's data directory.
 */
package com.yy.small.pluginmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yy.small.pluginmanager.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginStorage {
    private static final String  LOG_TAG = "PluginPreferences";
    private static final String PREFERENCES_NAME = "PLUGIN_PREFERENCES";
    private static Context   appContext;

    private static final String PLUGIN_DIR_KEY = "pluginDir";
    private static final String VERSION_KEY = "version";
    private static final String PLUGINS_KEY = "plugins";
    private static final String ID_KEY = "id";
    private static final String LAUNCH_MODE_KEY = "launchmode";
    private static final String SETUP_ACTION_KEY = "setupAction";
    private static final String VERSION_ALT_KEY = "version";
    private static final String PACKAGE_NAME_KEY = "packageName";

    /**
     * 读取本地存储的插件信息
     */
    public static HashMap<String, HashMap<String, ServerPluginInfo>> loadLocalPlugins() {
        // A parse error stops the loop and is only printed. Categories already parsed are still
        // returned, so a corrupt value yields a partial or empty map, never null.
        HashMap<String, HashMap<String, ServerPluginInfo>> res = new HashMap<>();
        SharedPreferences preferences = getPreferences();
        String str = preferences.getString("localPlugins", null);
        Logger.info2(LOG_TAG, "read local available plugins: %s", str);
        if (str != null) {
            try {
                JSONObject obj = new JSONObject(str);
                Iterator<String> categories = obj.keys();
                while (categories.hasNext()) {
                    String category = categories.next();
                    JSONObject categorysObj = obj.getJSONObject(category);
                    Iterator<String> pkgs = categorysObj.keys();

                    HashMap<String, ServerPluginInfo> categoryMap = new HashMap<>();
                    while (pkgs.hasNext()) {
                        String pkg = pkgs.next();
                        ServerPluginInfo info = new ServerPluginInfo();
                        info.parseFromJson(categorysObj.optJSONObject(pkg));
                        categoryMap.put(pkg, info);
                    }
                    // Categories with no packages are dropped, so a stored empty category does not
                    // appear in the result.
                    if (!categoryMap.isEmpty()) {
                        res.put(category, categoryMap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Writes the whole map as one JSON string under localPlugins, replacing the previous value,
     * and apply() commits asynchronously. If any entry fails to serialise, nothing is written and
     * the error is logged.
     */
    public static void saveLocalPlugins(HashMap<String, HashMap<String, ServerPluginInfo>> localPlugins) {
        try {
            JSONObject obj = new JSONObject();
            for (Map.Entry<String, HashMap<String, ServerPluginInfo>> byCategory :
                localPlugins.entrySet()) {
                String catetory = byCategory.getKey();
                HashMap<String, ServerPluginInfo> byPackageName = byCategory.getValue();
                JSONObject categoryObj = new JSONObject();
                for (Map.Entry<String, ServerPluginInfo> entry :
                    byPackageName.entrySet()) {
                    String packageName = entry.getKey();
                    ServerPluginInfo info = entry.getValue();
                    categoryObj.put(packageName, info.toJson());
                }
                obj.put(catetory, categoryObj);
            }
            String value = obj.toString();
            SharedPreferences preferences = getPreferences();
            preferences.edit().putString("localPlugins", value).apply();
        } catch (Exception e) {
            Logger.error3(LOG_TAG, "save local plugins error", e);
        }
    }

    private static SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    static void init(Context context) {
        // Stores the application context rather than the one passed in, since it sits in a static
        // field for the life of the process.
        appContext = context.getApplicationContext();
        Logger.info2("PluginService", "context: " + context);
    }

    /**
     * 获取需要启动的插件
     */
    static PluginDirectory getPluginsToRun() {
        return readPlugins("pluginsToRun");
    }

    static PluginDirectory getPluginsToUpdate() {
        return readPlugins("pluginsToUpdate");
    }

    static void savePluginsToRun(PluginDirectory plugins) {
        savePlugins(plugins, "pluginsToRun");
    }

    static void savePluginsToUpdate(PluginDirectory plugins) {
        savePlugins(plugins, "pluginsToUpdate");
    }

    /**
     * Stores an empty string rather than removing the key; readPlugins treats an empty value as
     * absent and returns null.
     */
    static void clearPluginsToUpdate() {
        getPreferences().edit()
        .putString("pluginsToUpdate", "")
        .apply();
    }

    /**
     * Returns the parent of getFilesDir, falling back to the package's applicationInfo.dataDir
     * when that is unavailable. Returns null if the package lookup also fails.
     */
    public static String getDataDir() {
        File file = appContext.getFilesDir();
        String path = file != null ? file.getParent() : null;
        if (path == null) {
            PackageManager manager = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            try {
                PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
                path = packageInfo.applicationInfo.dataDir;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error3(LOG_TAG, "Error Package name not found ", e);
            }
        }
        return path;
    }

    private static PluginDirectory readPlugins(String key) {
        SharedPreferences preferences = getPreferences();
        // A missing key and an empty string both return null without any parsing.
        String str = preferences.getString(key, "");
        Logger.info2(LOG_TAG, "read plugins[key = %s]: %s", key, str);
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        // A fresh directory is built on every read, so no two callers get the same instance.
        // Malformed JSON is printed and gives null.
        try {
            PluginDirectory directory = new PluginDirectory();
            directory.parseJson(str);
            return directory;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null directory, or an empty JSON string from a failed toJson, leaves the stored value
     * unchanged instead of overwriting it.
     */
    private static void savePlugins(PluginDirectory plugins, String key) {
        if (plugins == null) {
            return;
        }

        String json = plugins.toJson();
        Logger.info2(LOG_TAG, "save plugins[key = %s]: %s", key, json);
        if (json != null && !json.isEmpty()) {
            getPreferences().edit()
                    .putString(key, json)
                    .apply();
        }
    }

}
