/*
 * Holds constants for the login window presenter's statistics events and its idempotent retry
 * limit.
 */
@file:JvmName("LoginWindowPresenterKt")

package com.yy.yylite.login.ui

const val presenterStatEventId = "00011178"

const val maxRetryCount = 20 // 幂等最大重试次数

// 退出登录统计
const val statEventIdSecond = "90001"

// 日志 tag
private const val presenterLogTag = "LoginWindowPresenter"
