/*
 * Holds shared constants for login and register statistics, login-method labels, result codes and
 * argument keys. JvmName exposes them to Java as LoginWindowKt.
 */
@file:JvmName("LoginWindowKt")

package com.yy.yylite.login.ui

// 登录&注册 页面统计事件
const val statEventId = "51410"

// 登录方式
const val labelPhoneLogin = "0001" // 手机一键登录
const val labelSmsLogin = "0002" // 短信验证码登录

const val labelPasswordLogin = "0004" // 密码登录

// 结果
const val resultFail = "0"
const val resultSuccess = "1"
const val resultPending = "2" // 返回主页，但还有登录框的行为

// 参数
const val keyIsUserInputPassword = "isUserInputPassword"

const val keyJustShowLoading = "justShowLoading"
const val keyIsMainEntry = "isMainEntry"
const val keyIsYYAccount = "isYYAccount"

private const val animDurationMs = 200L // 选择登录方式面板动画执行时长
private const val panelHeight = 140f

// 日志 tag
private const val logTag = "LoginWindow"
