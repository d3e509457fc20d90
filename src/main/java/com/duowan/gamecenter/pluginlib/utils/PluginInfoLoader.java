package com.duowan.gamecenter.pluginlib.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.duowan.gamecenter.pluginlib.environment.PlugInfo;

/**
 * Reads a plugin apk's package: its components and its main activity (the first activity its
 * manifest declares).
 */
public class PluginInfoLoader {

    public static void load(Context context, String apkPath, PlugInfo plugInfo) throws Exception {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                        | PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA);
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            throw new Exception("not a plugin apk: " + apkPath);
        }
        // The apk is the plugin's code and resources wherever the framework looks for them.
        packageInfo.applicationInfo.sourceDir = apkPath;
        packageInfo.applicationInfo.publicSourceDir = apkPath;
        plugInfo.setPackageInfo(packageInfo);

        ActivityInfo[] activities = packageInfo.activities;
        if (activities != null && activities.length > 0) {
            ResolveInfo main = new ResolveInfo();
            main.activityInfo = activities[0];
            plugInfo.setMainActivity(main);
        }
    }
}
