/*
 * Resolves a cache directory either under the app's internal cache or under a package-named folder
 * at the root of external storage. setAppContext must be called first, because it stores the
 * context that every path and permission lookup uses and it starts the one-time storage check.
 * That check reads the current mount state into two flags and registers a receiver that refreshes
 * the flags on mount and remove broadcasts. The availability getters combine those cached flags
 * with a fresh permission query on each call.
 */
package com.yy.base.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import com.yy.base.env.ConstDef;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

import java.io.File;

public class FileStorageUtils {

	/**
	 * Created eagerly, but mContext stays null until setAppContext runs, so getDir and the
	 * permission check cannot be used before then.
	 */
	private static FileStorageUtils mInstance = new FileStorageUtils();

	public static FileStorageUtils getInstance() {
		return mInstance;
	}

	private static boolean isExternalStorageRemovable() {
		// Below Gingerbread the storage is treated as removable, so getDir falls back to internal
		// cache whenever external storage is not available.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	private static File getExternalCacheDir(Context context) {
		// The folder name comes from RuntimeContext.sPackageName, or ConstDef.DEFAULT_PACKAGE_NAME
		// when that is empty; the context argument is not read.
		final String packageName = RuntimeContext.sPackageName;
		return new File(Environment.getExternalStorageDirectory().getPath() + File.separator +
            (StringUtils.isEmpty(packageName) ? ConstDef.DEFAULT_PACKAGE_NAME : packageName));
	}

	private Context mContext;

	public void setAppContext(Context context) {
		mContext = context;
		startExternalState();
	}

	private Boolean hasStoragePermission() {
	    boolean hasPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        MLog.info("FileStorageUtils","hasStoragePermission: hasPermission=" + hasPermission);
        return hasPermission;
    }

	/**
	 * Only builds the path and never creates it. For example, with internalOnly false, permission
	 * granted and media mounted, the result is <external root>/<package>/<dir>.
	 */
	public File getDir(boolean internalOnly, String dir) {
		final Context context = mContext;
		String resPath;
		if (internalOnly || !hasStoragePermission()) {
			resPath = context.getCacheDir().getPath();
		} else {
			// Both conditions must hold to fall back, so non-removable external storage is still
			// chosen even when it is reported unavailable.
			if (!getInstance().isExternalStorageAvailable() && isExternalStorageRemovable()) {
				resPath = context.getCacheDir().getPath();
			} else {
				resPath = getExternalCacheDir(context).getPath();
			}
		}
		File f = new File(resPath + File.separator + dir);
		return f;
	}

	public File getDirAndCreate(boolean internalOnly, String dir) {
		File f = getDir(internalOnly, dir);
		if (!f.exists()) {
			// A failed mkdirs is only logged and the File is returned anyway, so callers should
			// check exists() before writing.
			if (!f.mkdirs()) {
				MLog.error(this, "Can't create dir: " + f.getAbsolutePath());
			}
		}
		return f;
	}

	boolean mExternalStorageAvailable = false;
	boolean mExternalStorageWriteable = false;
	/**
	 * Set only after the first state read and receiver registration finish inside the synchronized
	 * block, so later calls skip both steps.
	 */
	private volatile boolean mExternalStorageChecked = false;
	BroadcastReceiver mExternalStorageReceiver;

	public boolean isExternalStorageAvailable() {
		startExternalState();
		return mExternalStorageAvailable && hasStoragePermission();
	}

	public boolean isExternalStorageWriteable() {
		startExternalState();
		return mExternalStorageWriteable && hasStoragePermission();
	}

	public synchronized void startExternalState() {
		// Runs once per instance; if mContext is still null at that moment, no receiver is
		// registered and, because the flag is still set, registration is not attempted again.
		if (!mExternalStorageChecked) {
			updateExternalStorageState();
			startWatchingExternalStorage();
			mExternalStorageChecked = true;
		}
	}

	public synchronized void updateExternalStorageState() {
		String state = Environment.getExternalStorageState();
		// Mounted means readable and writable, read-only mounted means readable only, and every
		// other state clears both flags.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
	}

	public synchronized void startWatchingExternalStorage() {
		if (mContext == null) {
			MLog.error(this, "mContext null when startWatchingExternalStorage");
			return;
		}
		mExternalStorageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				MLog.info("ExternalStorageReceiver", "Storage: " + intent.getData());
				updateExternalStorageState();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		// Media broadcasts carry a file: URI, and a filter without a matching data scheme would
		// not receive intents that have data.
		filter.addDataScheme("file");
		mContext.registerReceiver(mExternalStorageReceiver, filter);
	}

	public synchronized void stopWatchingExternalStorage() {
		if (mContext == null) {
			MLog.error(this, "mContext null when stopWatchingExternalStorage");
			return;
		}
		// Unregisters only when a receiver was created.
		if (mExternalStorageReceiver != null) {
			mContext.unregisterReceiver(mExternalStorageReceiver);
		}
	}
}
