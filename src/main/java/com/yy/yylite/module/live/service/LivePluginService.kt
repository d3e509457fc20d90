/*
 * Implements ILivePluginService by passing each call on to an app-side singleton or constructor.
 * The calls cover title bars, retry policy, protocol registration, connectivity, media-info
 * display, continue-play arguments, newer-task reporting and the watch report interval. The only
 * state is one LiveData, which is handed out as it is. The route annotation registers the class
 * under "/app/LivePluginService" so it can be looked up by path.
 */
package com.yy.yylite.module.live.service

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.madia.VideoCodecStore
import com.yy.base.connectivity.ConnectvityUtil
import com.yy.base.connectivity.IConnectivityCore
import com.yy.lite.bizapiwrapper.appbase.ui.ICommonTitle
import com.yy.lite.bizapiwrapper.appbase.web.titlebar.CommonTitle
import com.yy.lite.bizapiwrapper.service.live.ILivePluginService
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncContinuePlayEventArgs
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.AutoPlayController
import com.yy.yylite.unifyconfig.UnifyConfigRepository
import com.yy.yyprotocol.base.EntNoRetryPolicy
import com.yy.yyprotocol.base.EntRetryPolicy
import com.yy.yyprotocol.base.ProtosMapper
import com.yy.yyprotocol.base.protos.IEntProtocol

@Route(path = "/app/LivePluginService")
class LivePluginService : ILivePluginService {

    /**
     * Created with no value, so observers get nothing until a holder of the returned mutable
     * instance posts one; this class never sets it.
     */
    private val isLivePluginInitedLiveData: MutableLiveData<Boolean> = MutableLiveData()

    override fun isLivePluginInitedLiveData(): MutableLiveData<Boolean> = isLivePluginInitedLiveData

    override fun createCommonTitle(context: Context, isShowBackBtn: Boolean): ICommonTitle {
        return CommonTitle(context, isShowBackBtn)
    }

    /**
     * The declared return type is EntRetryPolicy, so callers get the no-retry variant without
     * referring to it by name.
     */
    override fun createEntNoRetryPolicy(): EntRetryPolicy {
        return EntNoRetryPolicy()
    }

    /**
     * The vararg array is spread back into ProtosMapper.add, so a call with no classes passes on
     * an empty list.
     */
    override fun addProtosMapper(vararg protocolClasses: Class<out IEntProtocol>) {
        ProtosMapper.add(*protocolClasses)
    }

    override fun init(context: Context?) {}

    override fun getConnectivityState(): IConnectivityCore.ConnectivityState {
        return ConnectvityUtil.connectivityState
    }

    override val shouldShowLiveMediaInfo: Boolean
        get() = VideoCodecStore.getShouldShowLiveMediaInfo()

    override fun setAsyncContinuePlayEventArgs(args: AsyncContinuePlayEventArgs?) {
        AutoPlayController.mContinuePlayEventArgs = args
    }

    /**
     * When no newer-task service is registered, nothing is reported and false is returned;
     * otherwise the service's result is returned unchanged.
     */
    override fun reportNewerTaskWatchLivingDone(): Boolean {
        return RouterServiceManager.newerTaskService?.reportNewerTaskDone(2) ?: false
    }

    /**
     * Does nothing when the newer-task service is absent.
     */
    override fun revertIsFailOrTaskNotOpen() {
        RouterServiceManager.newerTaskService?.revertIsFailOrTaskNotOpen()
    }

    override fun getLiveWatchReportInterval(): Int {
        return UnifyConfigRepository.getLiveWatchReportInterval()
    }
}
