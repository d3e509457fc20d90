@file:JvmName("ILiveTabTaskControllerKt")

package com.yy.lite.bizapiwrapper.service.live

/**
 * 延时查询是否弹出新人任务弹窗时间间隔
 */
const val LIVE_TAB_NEWER_DIALOG_DELAY: Long = 2000
