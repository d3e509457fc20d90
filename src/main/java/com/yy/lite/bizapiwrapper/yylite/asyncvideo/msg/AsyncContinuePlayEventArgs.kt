package com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg

/**
 * 继续播放的消息。
 *
 * @property url String 大流的URL
 * @property isLand Boolean 切换到的是否为横屏
 * @property isPause Boolean 切换到的是否为暂停状态
 */
data class AsyncContinuePlayEventArgs(
    var url : String,
    var time : Int,
    var isLand : Boolean,
    var isPause : Boolean,
    var isEnd : Boolean)
