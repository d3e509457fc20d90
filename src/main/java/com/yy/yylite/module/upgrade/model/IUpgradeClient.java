/*
 * Callback pair for an upgrade check outcome and download progress counts.
 */
package com.yy.yylite.module.upgrade.model;

public interface IUpgradeClient {

	public void onUpdateResult(UpgradeResult res, boolean isForceUpdate , boolean isCheckUpdate);

	public void onUpdateProgress(long progress, long total);

}
