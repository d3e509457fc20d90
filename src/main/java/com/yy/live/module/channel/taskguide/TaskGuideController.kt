package com.yy.live.module.channel.taskguide

/**
 * GetSpConfigCallback and InitCallGetSpErrorCallback log with the same tag text as a literal.
 */
private const val TASK_GUIDE_TAG = "TaskGuideController"
private const val TASK_GUDIE_SP_NAME = "TASK_GUDIE_SP_NAME"
/**
 * GetSpConfigCallback uses this key text as a literal; change both together.
 */
private const val TASK_GIUDE_SHOW_TIME_MILLIS = "TASK_GIUDE_SHOW_TIME_MILLIS"
private const val TASK_GIUDE_SUBSCRIBE_TASK_SHOW_TIMES = "TASK_GIUDE_SUBSCRIBE_TASK_SHOW_TIMES"
private const val TASK_GIUDE_SHARE_TASK_SHOW_TIMES = "TASK_GIUDE_SHARE_TASK_SHOW_TIMES"
private const val TASK_GIUDE_SIGN_IN_SHOW_TIMES = "TASK_GIUDE_SIGN_IN_SHOW_TIMES"
private const val TASK_CODE_SHOW_UNLOGIN_TIP = 0x1//未登录
private const val TASK_CODE_SHOW_SUBSCRIBE_TIP = 0x2//订阅
private const val TASK_CODE_SHOW_SHARE_TIP = 0x3//分享
private const val TASK_CODE_SHOW_WATCH_LIVE_TIP = 0x4//观看直播
private const val TASK_CODE_LOGIN_BACK = 0x5

private const val TASK_CODE_SHOW_NEWER_TASK_TIP = 0x6//新手任务提示
private const val TASK_CODE_SIGN_IN_TIP = 0x7 // 签到提示
private const val POST_DELAY_GET_CONFIG = 100

class TaskGuideController {

      // 订阅已显示次数
      internal var mSubscribeTipCurrentShowTimes = 0
      // 分享已显示次数
      internal var mShareTipCurrentShowTimes = 0
      // 签到已显示次数
      internal var mSignInTipCurrentShowtimes = 0
}
