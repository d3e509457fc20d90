/*
 * Turns callback-style follow queries and updates into suspend functions. Each call stores its
 * continuation under the uid in a map on the provider, sends the request through the subscribe
 * service, and waits at most 5000 ms. Whatever resumes that map entry supplies the answer; a null
 * answer and a timeout both end as false.
 */
package com.yy.live.module.channel

import androidx.lifecycle.MutableLiveData

import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.service.love.ILiveFollowController
import com.yy.live.PluginServiceManager
import com.yy.live.module.channel.LiveChannelWindowPresenter.LiveApiProvider

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * LiveApi关注控制器
 */
class LiveApiFollowController(private val provider: LiveApiProvider) : ILiveFollowController {
    /** 关注状态更新回调数据 **/
    private val followStateChangeReceiverLiveData = MutableLiveData<ILiveFollowController.IFollowStateChangeReceiver>()

    override fun getFollowStateChangeReceiverLiveData() = followStateChangeReceiverLiveData

    /**
     * 查询关注状态
     * @param uid 用户id
     * @return Boolean（true：关注，false：未关注或查询失败）
     */
    override suspend fun checkIsFollow(uid: Long): Boolean {
        KLog.i("TAG_LiveApi", { "[checkIsFollow] uid:${uid}" })
        // Waits at most 5000 ms. A timeout gives false, the same as a failed query.
        return withTimeoutOrNull(5000) {
            // If the subscribe service is null, nothing is sent, so the call waits the full 5000
            // ms and returns false.
            suspendCancellableCoroutine<Boolean?> {
                // A second call for the same uid replaces the earlier continuation, so the map
                // keeps only the latest waiter.
                provider.checkIsFollowContinuationMap[uid] = it
                // 发起请求
                PluginServiceManager.subscribeService?.querySubscribe(uid)
            }.also {
                // Runs only after a resumption; a null result also drops the map entry.
                if (it == null) provider.checkIsFollowContinuationMap.remove(uid)
            }
        } ?: false
    }

    /**
     * 更新关注状态
     * @param isFollow Boolean（true：关注；false：取关）
     * @param uid 用户id
     * @return Boolean（false：操作失败；true：操作成功）
     */
    override suspend fun updateFollowState(isFollow: Boolean, uid: Long): Boolean {
        KLog.i("TAG_LiveApi", { "[updateFollowState] isFollow:${isFollow}, uid:${uid}" })
        return withTimeoutOrNull(5000) {
            suspendCancellableCoroutine<Boolean?> {
                // This map is separate from the query map, so a query and an update for the same
                // uid can wait at the same time.
                provider.updateFollowStateContinuationMap[uid] = it
                if (isFollow) {
                    // 发起订阅
                    PluginServiceManager.subscribeService?.subscribe(uid)
                } else {
                    // 发起取关
                    PluginServiceManager.subscribeService?.unSubscribe(uid)
                }
            }.also {
                if (it == null) provider.updateFollowStateContinuationMap.remove(uid)
            }
        } ?: false
    }
}
