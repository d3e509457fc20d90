/*
 * Package lookups through PackageManager: whether a given package is installed, and the app's
 * display name.
 */
package com.yy.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yy.base.logger.MLog;

import java.util.ArrayList;
import java.util.List;

/**
* @Description 包相关的工具类
*/

public class PackageUtils {
	private static final String TAG = "PackageUtils";

    /**
     * 检测手机是否安装了某应用
     * @param packageName 应用的包名
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        // Collects the name of every visible installed package and then tests membership; a null
        // list, or a null context, gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String str = pinfo.get(i).packageName;
                pName.add(str);
            }
        }
        return pName.contains(packageName);
    }

    public static String getAppName(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			// Reads the app's label resource; if this fails the error is logged and the fixed name
			// "YYLite" is returned.
			PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(), 0);
			int labelRes = packinfo.applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (Exception e) {
			MLog.error(TAG, e);
			return "YYLite";
		}
	}
}
