/*
 * Process-wide singleton over a private SharedPreferences file named "UpgradePref" that keeps
 * upgrade bookkeeping: the time of the last cancelled prompt, the pending upgrade's source and
 * target versions and update type, a rule id per saved target version, and an install time. Writes
 * use apply, so each one is asynchronous and committed separately.
 */
package com.yy.yylite.module.upgrade.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.VersionUtil;

public class UpgradePref {
	private static final String LAST_CANCEL_VERSION_TIME = "LAST_CANCEL_VERSION_TIME";
	private static final String INSTALL_TIME = "INSTALL_TIME";
	private static final String SOURCE_VER = "SOURCE_VER";
	private static final String TARGET_VER = "TARGET_VER";
	private static final String UPDATE_TYPE = "UPDATE_TYPE";
	private SharedPreferences sharedPreferences;
	private static UpgradePref sInst;

	private UpgradePref(){
		sharedPreferences = SharedPreferencesUtils.INSTANCE.getSharedPreferences(RuntimeContext.sApplicationContext, "UpgradePref",
				Context.MODE_PRIVATE);
	}

	/**
	 * Creates the instance lazily under the class lock; RuntimeContext.sApplicationContext must
	 * already be set, because the constructor reads it.
	 */
	public synchronized static UpgradePref instance(){
		if (sInst == null){
			sInst = new UpgradePref();
		}

		return sInst;
	}

	public void setLastCancelTime(){
		sharedPreferences.edit().putLong(LAST_CANCEL_VERSION_TIME, System.currentTimeMillis()).apply();
	}

	public long getLastCancelTime(){
		return sharedPreferences.getLong(LAST_CANCEL_VERSION_TIME, 0);
	}

	public void saveUpdateInfo(UpgradeInfo info, int updateType){
		// The target version string is itself the key for its rule id, so each saved version keeps
		// its own entry and saving the same version again overwrites it.
		sharedPreferences.edit().putInt(info.getVer(), info.getRuleId()).apply();
		sharedPreferences.edit().putString(TARGET_VER, info.getVer()).apply();
		String localVersionName = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext)
				.getVersionName(RuntimeContext.sApplicationContext);
		sharedPreferences.edit().putString(SOURCE_VER, localVersionName).apply();
		sharedPreferences.edit().putInt(UPDATE_TYPE, updateType).apply();
	}

	/**
	 * Returns 0 when no rule id was saved for that version.
	 */
	public int getRuleIdByVer(String ver){
		return sharedPreferences.getInt(ver, 0);
	}

	public String getSourceVer() {
		return sharedPreferences.getString(SOURCE_VER, null);
	}

	public String getTargetVer() {
		return sharedPreferences.getString(TARGET_VER, null);
	}

	public int getUpdateType() {
		return sharedPreferences.getInt(UPDATE_TYPE, 0);
	}

	public long getInstallTime(){
		// Returns -1 when no install time has been recorded.
		return sharedPreferences.getLong(INSTALL_TIME, -1l);
	}

	public void setInstallTime(long time){
		sharedPreferences.edit().putLong(INSTALL_TIME, time).apply();
	}

	/**
	 * Removes every key in the file, including the per-version rule ids.
	 */
	public void clear(){
		sharedPreferences.edit().clear().apply();
	}
}
