package com.yy.yylite.module.upgrade.model;

/**
 * Actions the upgrade flow can be asked to perform.
 */
public enum UpgradeRequest {
	ManualCheck,	// 手动检查升级
	Check,	//	检查升级
	RemindLater,	// 稍后提醒
	Download,	//	下载
	Install,	//	安装
	SilentDownload,
}
