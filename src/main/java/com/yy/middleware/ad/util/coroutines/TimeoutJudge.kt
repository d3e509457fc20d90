package com.yy.middleware.ad.util.coroutines

/**
 * 用于标记是否已经超时的控制类。
 */
class TimeoutJudge {

    /** 超时标记 **/
    @Volatile
    var isTimedOut: Boolean = false
}
