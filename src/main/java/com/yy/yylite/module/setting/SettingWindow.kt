package com.yy.yylite.module.setting

/**
 * Private top-level constants are file-scoped, so this does not clash with the presenter's TAG.
 */
private const val TAG = "SettingWindow"
