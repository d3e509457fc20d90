/*
 * Task-center service contract covering experiment group lookup, log upload, current channel,
 * clipboard saving, today's watch-time counters, sign-in, game center, launcher icon, the invite
 * red dot and the login dialog. Share entry points all take a params string plus a callback
 * string, and several other calls also take a callback name as a string.
 */
package com.yy.lite.bizapiwrapper.appbase.task

import com.yy.appbase.service.IService

/**
 * isInChannel returns a String despite its "is" prefix.
 */
interface ITaskService : IService {
    /**
     * 通过接口试验的X组,上报给相应的接口 X组包括{0,1,2}
     */
    fun getMyExperimentTeam(experiment: String): String

    fun uploadLog(name: String)

    /**
     * 返回当前进入哪个房间
     */
    fun isInChannel(): String

    /**
     * 保存剪切板内容
     */
    fun saveTextToClipBoard(code: String, cbName: String)

    /**
     * 获取今天浏览时长
     */
    fun getTodayWatchLiveTime(): Int

    /**
     * 获取今天浏览时长
     */
    fun getTodayWatchLiveTimeMinte(): Int

    /**
     * 领取签到接口
     */
    fun getSignSignStatus()

    /**
     * 游戏中心接口
     */
    fun startGameCenter()

    /**
     * 进入任务中心,只有其中一个任务有新的红点机会就显示首次红点,其他情况下显示其他资源
     */
    fun getLauncherIcon(): Int

    fun checkIsFirstTimeGotoTaskCenter(): Boolean

    /**
     * 检查是否需要显示邀请提醒
     */
    fun isInviteNewMsg(): Boolean

    /**
     * 点击邀请好友红点
     */
    fun clearInviteRedDot()

    /**
     * 点击登录按钮，显示登录对话框
     */
    fun showLoginTaskDialog(cbName: String)


    /**
     * 分享接口
     */
    fun shareIncoming(params: String, callback: String)


    /**
     * Takes the same params and callback string pair as shareIncoming and doShare.
     */
    fun shareImage(params: String, callback: String)


    fun shareInviteFriends(params: String, callback: String)

    //通用分享接口
    fun doShare(params: String, callback: String)

    /**
     * Returns a nullable String, so callers must handle null.
     */
    fun getCommandJsonData(): String?
}
