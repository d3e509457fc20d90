package com.yy.yylite.module.upgrade.model;

/**
 * Values passed as res to IUpgradeClient.onUpdateResult.
 */
public enum UpgradeResult {
	Updating,				// 正在升级, 升级过程中再次进行检查
	Error,                  // 升级文件解析或使用错误
	Recent,					// 已经是最新版本
	NetworkError,			// 网络问题, 查询升级失败
	NeedDownload,			// 查询升级成功, 需要更新, 但未下载
	Downloading,			// 下载中
	DownloadError,			// 下载失败
	DownloadSuccess,
	Ready,					// 准备就绪, 安装包已下载
	InstallError,
	SilentDownload,
	SilentInstall,
	NeedInstall,
}
