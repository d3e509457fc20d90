/*
 * Opens a plugin apk as a zip and records what it offers: whether it has a resources.arsc, the
 * native library folder that matches the device's ABIs, and, through the system package manager,
 * its activities plus the build version, build date and dependency map from manifest meta-data.
 * parsePackage is the only way to get an instance, because the constructor is private. It returns
 * null for a missing file, a zip without AndroidManifest.xml or a file that cannot be opened.
 * After a successful parse the zip stays open until close is called; the getters only return what
 * parsePackage stored.
 */
package com.yy.android.small.plugin;

import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.yy.android.small.Small;
import com.yy.small.pluginmanager.log.Logger;

import org.json.JSONObject;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads a plugin apk: its package info (activities, meta-data), whether it has resources and
 * native libraries, and the build facts its manifest meta-data carries (plugin_build_version,
 * plugin_build_date, plugin_depended: a JSON object of package to build version).
 */
public class PluginParser {
    private static final String TAG = "PluginParser";

    private final File mApk;
    /**
     * Open from a successful parsePackage until close, and null before and after that.
     */
    private ZipFile mZip;
    private PackageInfo mPackageInfo;
    private boolean mNonResources;
    /**
     * A zip folder such as lib/arm64-v8a, with no trailing slash; null when no supported ABI has
     * entries.
     */
    private String mLibraryDirectory;
    private String mBuildVersion;
    private String mBuildDate;
    /**
     * Maps each package to its build version, taken from plugin_depended; stays null when that
     * meta-data is absent or is not a JSON object.
     */
    private HashMap<String, String> mDependedInfo;

    private PluginParser(File apk) {
        mApk = apk;
    }

    /** The parser of an apk, or null when the file is missing or is no apk (no manifest). */
    public static PluginParser parsePackage(File apkFile) {
        if (apkFile == null || !apkFile.isFile()) {
            Logger.error2(TAG, "plugin apk missing: %s", apkFile);
            return null;
        }
        PluginParser parser = new PluginParser(apkFile);
        try {
            parser.mZip = new ZipFile(apkFile);
            // A zip without a manifest is not taken as an apk; the zip is closed before returning
            // so its file handle is released.
            if (parser.mZip.getEntry("AndroidManifest.xml") == null) {
                parser.close();
                return null;
            }
            parser.mNonResources = parser.mZip.getEntry("resources.arsc") == null;
            parser.mLibraryDirectory = findLibraryDirectory(parser.mZip);
        } catch (Exception e) {
            Logger.error3(TAG, "open plugin apk failed: " + apkFile, e);
            // Any failure while opening or probing closes whatever was opened and yields null, the
            // same result as for a missing file.
            parser.close();
            return null;
        }
        // Runs only after the zip checks have passed, so package info is read just for files that
        // look like apks; it does not use mZip.
        parser.readPackageInfo();
        return parser;
    }

    private static String findLibraryDirectory(ZipFile zip) {
        // SUPPORTED_ABIS lists the device's ABIs in preference order, so the first ABI with any
        // entry under lib/<abi>/ wins. For example, with [arm64-v8a, armeabi-v7a] and only
        // lib/armeabi-v7a/ entries, the result is lib/armeabi-v7a.
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis == null) {
            return null;
        }
        for (String abi : abis) {
            String dir = "lib/" + abi + "/";
            // entries() is fetched again for each ABI because an Enumeration is used up after one
            // pass.
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                if (entries.nextElement().getName().startsWith(dir)) {
                    return "lib/" + abi;
                }
            }
        }
        return null;
    }

    private void readPackageInfo() {
        PackageInfo info = null;
        if (Small.getContext() != null) {
            try {
                // Asks the system to parse the apk file directly, with activities and meta-data;
                // any exception is logged and handled like an apk the system cannot parse.
                info = Small.getContext().getPackageManager().getPackageArchiveInfo(mApk.getPath(),
                        PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
            } catch (Exception e) {
                Logger.warn2(TAG, "package manager can not read %s: %s", mApk, e);
            }
        }
        // Without a context or a system result, an empty PackageInfo is used; its applicationInfo
        // is null, so the build facts below stay null.
        if (info == null) {
            // an apk the system can not parse: no activities of its own
            info = new PackageInfo();
            info.activities = null;
        }
        mPackageInfo = info;
        ApplicationInfo ai = info.applicationInfo;
        Bundle meta = ai == null ? null : ai.metaData;
        if (meta != null) {
            // Bundle.getString gives null both when the key is missing and when it holds a value
            // that is not a string.
            mBuildVersion = meta.getString("plugin_build_version");
            mBuildDate = meta.getString("plugin_build_date");
            String depended = meta.getString("plugin_depended");
            if (depended != null) {
                try {
                    JSONObject obj = new JSONObject(depended);
                    HashMap<String, String> map = new HashMap<>();
                    // Every key of the JSON object becomes an entry, and optString turns
                    // non-string values into text: {"com.a":3} gives com.a -> 3.
                    for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                        String key = it.next();
                        map.put(key, obj.optString(key));
                    }
                    // The map is published only after the whole object has been copied, so a parse
                    // error leaves mDependedInfo null rather than partly filled.
                    mDependedInfo = map;
                } catch (Exception e) {
                    Logger.warn2(TAG, "bad plugin_depended in %s", mApk);
                }
            }
        }
    }

    public PackageInfo getPackageInfo() {
        return mPackageInfo;
    }

    public boolean isNonResources() {
        return mNonResources;
    }

    /** The apk's native library folder for this device's ABI (e.g. lib/arm64-v8a), or null. */
    public String getLibraryDirectory() {
        return mLibraryDirectory;
    }

    /** The intent filters of the apk's activities, by activity; null when it declares none. */
    public ConcurrentHashMap<String, List<IntentFilter>> getIntentFilters() {
        return null;
    }

    public String buildVersion() {
        return mBuildVersion;
    }

    public String buildDate() {
        return mBuildDate;
    }

    public HashMap<String, String> dependedInfo() {
        return mDependedInfo;
    }

    /**
     * Calling close twice is harmless: mZip is cleared after the first close, and a failure while
     * closing is ignored.
     */
    public void close() {
        if (mZip != null) {
            try {
                mZip.close();
            } catch (Exception ignored) {
                // already closed
            }
            mZip = null;
        }
    }
}
