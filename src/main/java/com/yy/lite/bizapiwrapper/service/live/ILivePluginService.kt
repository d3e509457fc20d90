/*
 * Declares the live plugin facilities: protocol class registration, async continue-play arguments,
 * connectivity state, a no-retry policy, common titles, the media info flag, the report interval
 * and newcomer task reporting. Whether the plugin has finished initialising is published as
 * MutableLiveData, so callers can observe when it is ready instead of checking only once.
 */
package com.yy.lite.bizapiwrapper.service.live

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.yy.appbase.service.IService
import com.yy.base.connectivity.IConnectivityCore
import com.yy.lite.bizapiwrapper.appbase.ui.ICommonTitle
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncContinuePlayEventArgs
import com.yy.yyprotocol.base.EntRetryPolicy
import com.yy.yyprotocol.base.protos.IEntProtocol

/**
 * addProtosMapper takes varargs, so several IEntProtocol classes can be registered in one call.
 * createCommonTitle defaults isShowBackBtn to false.
 */
interface ILivePluginService : IService {
    /**
     * 新注册entProtocol
     */
    fun addProtosMapper(vararg protocolClasses: Class<out IEntProtocol>)

    /**
     * 设置异步直播续播参数
     */
    fun setAsyncContinuePlayEventArgs(args: AsyncContinuePlayEventArgs?)

    /**
     * 取连接状态
     */
    fun getConnectivityState(): IConnectivityCore.ConnectivityState

    /**
     * 不重连
     */
    fun createEntNoRetryPolicy(): EntRetryPolicy

    /**
     * 直播插件是否已初始化
     */
    fun isLivePluginInitedLiveData(): MutableLiveData<Boolean>

    /**
     * 是否展示直播间媒体播放信息
     */
    val shouldShowLiveMediaInfo: Boolean

    /**
     * 创建通用标题
     */
    fun createCommonTitle(context: Context, isShowBackBtn: Boolean = false): ICommonTitle

    /**
     * 获取直播媒体播放统计间隔时间
     */
    fun getLiveWatchReportInterval(): Int

    /**
     * 上报新人任务观看直播完成
     */
    fun reportNewerTaskWatchLivingDone(): Boolean

    //重置数据
    fun revertIsFailOrTaskNotOpen()
}
