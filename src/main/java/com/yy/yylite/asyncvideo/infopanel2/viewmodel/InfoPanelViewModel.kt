/*
 * Backs the video info panel with LiveData for the title, like status, anchor card, chapters,
 * recommended videos and scroll requests. doRequestData resets the panel state, then sends
 * protocol requests, user, profile and subscribe requests, and a like query. Replies come back
 * through protocolCallback, notificationListener or a like callback, and each one writes into the
 * matching LiveData. registerCallBack must run before requests are sent and unRegisterCallBack
 * when the panel goes away, so replies are handled only while the panel is active. Scroll events
 * pass a coroutine continuation that completeScrollEvent or postScrollEvent resumes exactly once.
 */
package com.yy.yylite.asyncvideo.infopanel2.viewmodel

import androidx.lifecycle.MutableLiveData

import com.yy.appbase.notify.NotificationIds
import com.yy.appbase.like.VideoLikeEntity
import com.yy.appbase.like.VideoLikeRepository
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.appbase.profile.IHostProfileService
import com.yy.appbase.profile.event.QueryAnchorTagEventArgs
import com.yy.appbase.profile.event.QueryFansNumEventArgs
import com.yy.appbase.profile.event.RequestProfileEventArgs
import com.yy.appbase.service.IAsyncVideoExtService
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.AppLogger
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.utils.json.JsonParser
import com.yy.base.utils.ValueUtils
import com.yy.sv.videoinfo.bean.proto.nano.SpeedVerHotRecommend
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.INotify
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvvm.BaseViewModel
import com.yy.router.ServiceRouter
import com.yy.yylite.asyncvideo.infopanel2.data.AsyncVideoItem
import com.yy.yylite.asyncvideo.infopanel2.data.RecommendAdapter
import com.yy.yylite.asyncvideo.infopanel2.data.ChaptersInfo
import com.yy.yylite.asyncvideo.infopanel2.data.AnchorProfile
import com.yy.yylite.asyncvideo.infopanel2.data.LikeStatus
import com.yy.yylite.asyncvideo.infopanel2.data.AnchorInfo
import com.yy.yylite.asyncvideo.infopanel2.data.TitleValue
import com.yy.yylite.asyncvideo.infopanel2.event.ScrollToInsertPositionEvent
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoManager
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.yylite.asyncvideo.protocol.QueryShenquInfoReq
import com.yy.yylite.asyncvideo.protocol.QueryShenquInfoRsp
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

import kotlin.coroutines.resume

/**
 * Holds the per-video request state, anchorUid and videoInfo, which every reply handler reads to
 * decide whether a reply belongs to the current video.
 */
class InfoPanelViewModel(baseEnv: BaseEnv) : BaseViewModel(baseEnv) {
    val chaptersInfoLiveData = StatusMutableLiveData<ChaptersInfo>()
    val titleValueLiveData = StatusMutableLiveData<TitleValue>()
    val likeStatusLiveData = StatusMutableLiveData<LikeStatus>()
    val anchorInfoLiveData = StatusMutableLiveData<AnchorInfo>()
    val recommendAdapter = RecommendAdapter()
    val scrollEventLiveData = MutableLiveData<ScrollToInsertPositionEvent>()
    /**
     * The last video passed to loadVideoData; when the recommend reply arrives it is used to cache
     * the list under the interactive series id.
     */
    private var videoInfo: AsyncVideoInfo? = null
    private var recommendToken = ""
    /**
     * Handles broadcast replies for the video-info query and the recommend list. Other reply
     * types, and the context and error callbacks, are ignored, so a failed recommend request is
     * ended only by recommendTimeoutTask.
     */
    private val protocolCallback = object : IYYProtocolCallBack {
        override fun onReceive(data: IEntProtocol?) {
            when (data) {
                is QueryShenquInfoRsp -> {
                    onQueryVideoInfoRsp(data)
                }
                is SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListResp -> {
                    onReceiveRecommendedResp(data)
                }
                else -> {

                }
            }
        }

        override fun onReceiveWithContext(response: IEntProtocol?, context: EntContextV2?) {
        }

        override fun onError(response: IEntProtocol?, errorEntity: EntError?) {
        }

    }
    /**
     * The anchor of the current video, set in requestAnchorInfo. User, fans, profile and subscribe
     * events for other uids are dropped by comparing against it. It stays 0 until an anchor is
     * requested.
     */
    private var anchorUid: Long = 0L
    /**
     * One listener for the user, profile and subscribe notification ids. It dispatches by the type
     * of notification.obj, so the three ids can share it.
     */
    private val notificationListener = object : INotify {
        override fun notify(notification: Notification) {
            when (val obj = notification.obj) {
                is RequestDetailUserInfoEventArgs -> {
                    if (obj.userId == anchorUid) {
                        onGetAnchorInfo(obj.info)
                    }
                }
                is QueryAnchorTagEventArgs -> {
                    onQueryAnchorTagRsp(obj)
                }
                is QueryFansNumEventArgs -> {
                    onQueryFansNumRsp(obj)
                }
                is RequestProfileEventArgs -> {
                    onRequestProfileEventRsp(obj)
                }
                is QueryBookAnchorBatchResultEventArgs -> {
                    onQueryBookAnchorBatchResultRsp(obj)
                }
                is SubscribeResultEventArgs -> {
                    onSubscribeResult(obj)
                }
                is UnSubscribeResultEventArgs -> {
                    onUnSubscribeResult(obj)
                }
                else -> {

                }
            }

        }

    }

    /**
     * Runs 10 s after a recommend request if no reply has come. It empties the list and resolves
     * any pending scroll request with false, so a waiting caller is not left suspended.
     */
    private val recommendTimeoutTask = Runnable {
        recommendAdapter.updateList(arrayListOf())
        completeScrollEvent(false)
    }

    /**
     * Registers the same callback objects that unRegisterCallBack removes, so calls must be paired
     * on this instance.
     */
    fun registerCallBack() {
        AppLogger.info("tag_info_panel_req", msgF = { "[registerCallBack]" })
        ServiceRouter.instance.yyProtocolService?.registerBroadcast(QueryShenquInfoRsp::class.java, protocolCallback)
        ServiceRouter.instance.yyProtocolService?.registerBroadcast(SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListResp::class.java, protocolCallback)
        NotificationCenter.instance().registerObserver(NotificationIds.USER_NOTIFY_ID, notificationListener)
        NotificationCenter.instance().registerObserver(NotificationIds.PROFILE_NOTIFY_ID, notificationListener)
        NotificationCenter.instance().registerObserver(NotificationIds.SUBSCRIBE_NOTIFY_ID, notificationListener)
    }

    fun unRegisterCallBack() {
        AppLogger.info("tag_info_panel_req", msgF = { "[unRegisterCallBack]" })
        ServiceRouter.instance.yyProtocolService?.unRegisterBroadcast(QueryShenquInfoRsp::class.java, protocolCallback)
        ServiceRouter.instance.yyProtocolService?.unRegisterBroadcast(SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListResp::class.java, protocolCallback)
        NotificationCenter.instance().unregisterObserver(NotificationIds.USER_NOTIFY_ID, notificationListener)
        NotificationCenter.instance().unregisterObserver(NotificationIds.PROFILE_NOTIFY_ID, notificationListener)
        NotificationCenter.instance().unregisterObserver(NotificationIds.SUBSCRIBE_NOTIFY_ID, notificationListener)
    }

    /**
     * Returns true only when a recommend request was sent with a push payload. Null data only
     * resets the panel and returns false.
     */
    fun doRequestData(data: AsyncVideoInfo?, fromInteractive: Boolean?): Boolean {
        AppLogger.info("tag_info_panel_req", msgF = {
            "[doRequestData] videoId=${data?.videoId} isFromInteractive=$fromInteractive " +
                    "interactVideoSeriesId=${data?.interactVideoSeriesId} " +
                    "pushPayload=${data?.pushPayload}"
        })
        // 请求视频信息协议需要pid,先清除原数据
        resetState(data)
        data?.let { asyncVideo ->
            val pid = asyncVideo.pid
            // An empty pid skips the video-info and like queries, but chapters still get a
            // ChaptersInfo built from that empty pid.
            if (pid.isNotEmpty()) {
                requestVideoInfo(pid)
                requestLikeStatus(pid)
            }
            if (asyncVideo.anchorUid != 0L) {
                requestAnchorInfo(asyncVideo.anchorUid)
            }
            chaptersInfoLiveData.value = ChaptersInfo(pid)
        }
        return loadVideoData(data, fromInteractive)
    }


    /**
     * Non-interactive videos request the list from the server. Interactive videos reuse the list
     * that onReceiveRecommendedResp cached for their series id, falling back to an empty list. The
     * interactive branch and a null argument return false.
     */
    fun loadVideoData(data: AsyncVideoInfo?, fromInteractive: Boolean?): Boolean {
        this.videoInfo = data
        data?.let { asyncVideo ->
            if (fromInteractive != true) {
                return requestRecommendList(asyncVideo.pid, asyncVideo.anchorUid, asyncVideo.pushPayload)
            } else {
                val interactVideoSeriesId = asyncVideo.interactVideoSeriesId
                val recommendList = InteractVideoManager.instance.getRecommendList(interactVideoSeriesId)
                    ?: arrayListOf()
                // 互动短视频使用前端缓存的推荐列表，不需要请求后端接口
                recommendAdapter.updateList(recommendList)
            }
        }
        return false
    }

    /**
     * The pid is parsed with safeParseLong before it is sent. The query is skipped when the title
     * status is already UPDATE_DATA, for example after an earlier reply for the same panel.
     */
    private fun requestVideoInfo(pid: String) {
        AppLogger.info("tag_info_panel_req", msgF = {
            "[requestVideoInfo] pid = $pid titleValueStatus = ${titleValueLiveData.status}"
        })
        // 已经是更新数据状态时不需要再次查询
        if (titleValueLiveData.status != StatusMutableLiveData.Status.UPDATE_DATA) {
            ServiceRouter.instance.yyProtocolService?.yyProtocolCore?.send(QueryShenquInfoReq(ValueUtils.safeParseLong(pid)))
        }
    }

    /**
     * Watch count is narrowed with toInt, so values beyond Int range wrap around.
     */
    private fun onQueryVideoInfoRsp(rsp: QueryShenquInfoRsp) {
        AppLogger.info("tag_info_panel_rsp", msgF = { "[onQueryVideoInfoRsp] rsp = $rsp" })
        rsp.info.let { response ->
            val desc = response.resdesc
            val watchCount = response.getWatchCount().toInt()
            titleValueLiveData.value = TitleValue(desc, watchCount)
        }

    }

    /**
     * The like callback only changes the existing LikeStatus object when one is present, such as
     * the default that resetState installs. Errors leave the default in place.
     */
    private fun requestLikeStatus(pid: String) {
        VideoLikeRepository.queryLikeStatus(pid, object : VideoLikeRepository.LikeStatusCallback {
            override fun onError() {
            }

            override fun onGet(response: VideoLikeEntity) {
                // Only likeStatus 1 counts as liked; any other value is treated as not liked.
                val hasLike = response.likeStatus == 1
                likeStatusLiveData.value?.let {
                    it.likeCount = response.likeCount
                    it.liked = hasLike
                    it.pid = pid
                    // Reassigns the same mutated object so observers are notified of the in-place
                    // change.
                    likeStatusLiveData.value = it
                }
            }
        })
    }

    /**
     * Storing anchorUid first lets the notification handlers accept replies for this anchor. A
     * cached UserInfo is applied at once; otherwise a detail request is sent and
     * RequestDetailUserInfoEventArgs delivers it later.
     */
    private fun requestAnchorInfo(anchorUid: Long) {
        AppLogger.info("tag_info_panel_req", msgF = { "[requestAnchorInfo] anchorUid = $anchorUid" })
        this.anchorUid = anchorUid
        // 查询UserInfo
        val userInfo = ServiceRouter.instance.userService?.getCacheUserInfoByUid(anchorUid)
        if (userInfo != null) {
            onGetAnchorInfo(userInfo)
        } else {
            ServiceRouter.instance.userService?.requestDetailUserInfo(anchorUid, false)
        }
        (ServiceRouter.instance.getService("/appbase/ProfileController") as? IHostProfileService)?.updateProfileId(anchorUid)
        ServiceRouter.instance.profileService?.queryFansNum(anchorUid)
        ServiceRouter.instance.profileService?.requestProfile(anchorUid)
        // 查询主播订阅信息
        val anchorUidList = ArrayList<Long>()
        anchorUidList.add(anchorUid)
        // The subscribe state is queried for the logged-in uid against a one-element list holding
        // this anchor.
        ServiceRouter.instance.subscribeService?.queryBookAnchorBatchReq(LoginUtil.getUid(), anchorUidList)
    }

    /**
     * The avatar is the first non-empty URL in the order 100, 144, 640, then the base icon. For
     * example, an empty 100 URL and a set 144 URL gives the 144 one; if all are empty the avatar
     * is "".
     */
    private fun onGetAnchorInfo(userInfo: UserInfo) {
        AppLogger.info("tag_info_panel_rsp", msgF = { "[onGetAnchorInfo] userInfo = $userInfo" })
        val urlList = listOf(
            userInfo.iconUrl_100_100,
            userInfo.iconUrl_144_144,
            userInfo.iconUrl_640_640,
            userInfo.iconUrl
        ).filter { it.isNotEmpty() }
        val headImga = if (urlList.isNotEmpty()) {
            urlList[0]
        } else {
            ""
        }
        // Like the other anchor handlers, this mutates the current AnchorInfo and reassigns it,
        // and does nothing when no value is present.
        anchorInfoLiveData.value?.let {
            it.uid = userInfo.userId
            it.nickName = userInfo.nickName
            it.headUrl = headImga
            anchorInfoLiveData.value = it
        }
    }

    /**
     * Unlike the other anchor handlers, this one does not compare a uid with anchorUid. Any
     * successful, valid tag reply sets verifyDesc.
     */
    private fun onQueryAnchorTagRsp(rsp: QueryAnchorTagEventArgs) {
        AppLogger.info("tag_info_panel_rsp", msgF = { "[onQueryAnchorTagRsp] rsp = $rsp" })
        if (rsp.result == 0) {
            if (rsp.anchorTag.isValid()) {
                anchorInfoLiveData.value?.let {
                    it.verifyDesc = rsp.anchorTag.tagName
                    anchorInfoLiveData.value = it
                }
            }
        }
    }

    private fun onQueryFansNumRsp(rsp: QueryFansNumEventArgs) {
        AppLogger.info("tag_info_panel_rsp", msgF = { "[onQueryFansNumRsp] rsp = $rsp" })
        // Both a zero result and a matching anchor are required, so fan counts for other anchors
        // are ignored.
        if (rsp.result == 0 && rsp.anchorId == anchorUid) {
            anchorInfoLiveData.value?.let {
                it.fansNum = rsp.count
                anchorInfoLiveData.value = it
            }
        }
    }

    private fun onRequestProfileEventRsp(rsp: RequestProfileEventArgs) {
        AppLogger.info("tag_info_panel_rsp", msgF = { "[onRequestProfileEventRsp] rsp = $rsp" })
        if (rsp.userInfo.uid == anchorUid) {
            anchorInfoLiveData.value?.let {
                // Only isLiving 1 counts as live. The room ids and template values are copied into
                // an AnchorProfile.
                it.isLiving = rsp.userInfo.isLiving == 1
                val anchorProfile = AnchorProfile(
                    rsp.userInfo.topId,
                    rsp.userInfo.subId,
                    rsp.userInfo.liveTemplate,
                    rsp.userInfo.liveType,
                    rsp.userInfo.speedTpl,
                    rsp.userInfo.sizeRatio
                )
                it.anchorProfile = anchorProfile
                anchorInfoLiveData.value = it
            }
        }
    }

    private fun onQueryBookAnchorBatchResultRsp(rsp: QueryBookAnchorBatchResultEventArgs) {
        AppLogger.info("tag_info_panel_rsp", msgF = { "[onQueryBookAnchorBatchResultRsp] rsp.uid = ${rsp.uid}" })
        // Accepts the result only for the logged-in user, and not when logged out (uid 0). An
        // anchor missing from the map counts as not subscribed.
        if (rsp.uid == LoginUtil.getUid() && rsp.uid != 0L) {
            val hadSubscribed = rsp.attentionFriendBatchMap[anchorUid] == true
            AppLogger.info("tag_info_panel_rsp", msgF = { "[onQueryBookAnchorBatchResultRsp] hadSubscribed = $hadSubscribed" })
            anchorInfoLiveData.value?.let {
                it.subscribed = hadSubscribed
                anchorInfoLiveData.value = it
            }
        }

    }

    /**
     * The fan count is adjusted locally instead of queried again, so it shows the change at once.
     */
    private fun onSubscribeResult(rsp: SubscribeResultEventArgs) {
        // 订阅成功，粉丝数+1,更改订阅状态
        if (rsp.anchorUid == anchorUid && rsp.isResult) {
            anchorInfoLiveData.value?.let {
                it.subscribed = true
                it.fansNum = it.fansNum + 1
                anchorInfoLiveData.value = it

            }
        }
    }

    private fun onUnSubscribeResult(rsp: UnSubscribeResultEventArgs) {
        // 取消订阅成功，粉丝数-1,更改订阅状态
        if (rsp.uid == anchorUid && rsp.isResult) {
            anchorInfoLiveData.value?.let {
                it.subscribed = false
                // Keeps the count from going negative: 0 stays 0, while 5 becomes 4.
                if (it.fansNum > 0) {
                    it.fansNum = it.fansNum - 1
                }
                anchorInfoLiveData.value = it

            }
        }
    }


    /**
     * Sends nothing and returns false when the pid is empty or the anchor is 0. Otherwise it asks
     * for 10 videos and returns whether a push payload was attached.
     */
    private fun requestRecommendList(pid: String, anchorUid: Long, pushPayload: String?): Boolean {
        AppLogger.info("tag_info_panel_req", msgF = { "[requestRecommendList] pid = $pid anchorUid = $anchorUid pushPayload = $pushPayload" })
        if (pid.isNotEmpty() && anchorUid != 0L) {
            val reRecommend = SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListReq().apply {
                curAnchorId = anchorUid
                curVideoType = 2
                playingvid = pid
                count = 10
            }
            var hasPayload = false
            if (pushPayload != null) {
                AppLogger.info("tag_info_panel_req", msgF = { "[PushAddParam] has pushPayload, length: ${pushPayload.length}" })
                AppLogger.debug("tag_info_panel_req", msgF = { "[PushAddParam] pushPayload: $pushPayload" })
                hasPayload = true
                // The payload is wrapped as JSON {"push_payload": payload} under the extJson key.
                // If serialization returns null, an empty map is still set as extendInfo.
                val extJsonParams = mutableMapOf<String, String>()
                val payloadJson = JsonParser.toJson(
                    mapOf(
                        "push_payload" to pushPayload
                    )
                )
                payloadJson?.let { json ->
                    extJsonParams["extJson"] = json
                }
                reRecommend.extendInfo = extJsonParams
            }

            ServiceRouter.instance.yyProtocolService?.yyProtocolCore?.send(reRecommend)
            // Removing before posting restarts the 10 s timeout, so a repeated request leaves only
            // one pending timeout.
            TaskExecutor.removeTask(recommendTimeoutTask)
            TaskExecutor.postDelayed(recommendTimeoutTask, 10000L)
            return hasPayload
        }
        return false
    }


    private fun onReceiveRecommendedResp(rsp: SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListResp) {
        // Cancels the timeout first, even when datalist is null. In that case the list and any
        // pending scroll request are left as they are.
        TaskExecutor.removeTask(recommendTimeoutTask)
        rsp.datalist?.let { asyncVideos ->
            this.recommendToken = rsp.token
            val reRecommendList = arrayListOf<AsyncVideoItem>()
            if (asyncVideos.isNotEmpty()) {
                // Each item keeps its index in the reply as its position, for example the third
                // video gets 2.
                asyncVideos.forEachIndexed { index, video ->
                    val item = AsyncVideoItem(
                        video.owneruid.toLong(),
                        video.ownername,
                        video.id,
                        video.resurl,
                        video.videoType.toInt(),
                        video.imgUrl,
                        video.watchCount.toInt(),
                        video.title,
                        video.startTime,
                        video.duration.toLong(),
                        index
                    )
                    reRecommendList.add(item)
                }
            }
            AppLogger.debug("tag_info_panel_rsp", msgF = { "onReceiveRecommendedResp,init reRecommendList $reRecommendList " })
            recommendAdapter.updateList(reRecommendList)
            this.videoInfo?.let {
                val interactVideoSeriesId = it.interactVideoSeriesId
                // Caching under the series id is what lets a later interactive loadVideoData show
                // this list without a request.
                if (interactVideoSeriesId != null) {
                    InteractVideoManager.instance.saveRecommendList(interactVideoSeriesId, reRecommendList)
                }
            }
        }
    }

    /**
     * Applies a like result that the UI already has, using the same rules as requestLikeStatus:
     * likeStatus 1 means liked, and nothing happens without a current value.
     */
    fun updateLikeStatus(entity: VideoLikeEntity?) {
        entity?.let {
            likeStatusLiveData.value?.let { status ->
                status.likeCount = entity.likeCount
                status.liked = entity.likeStatus == 1
                likeStatusLiveData.value = status
            }
        }
    }

    /**
     * setDefaultValue is called for title, like and anchor before any reply arrives. When the
     * video carries shortVideoInfo, its desc and users fill the title straight away.
     */
    private fun resetState(data: AsyncVideoInfo?) {
        titleValueLiveData.setDefaultValue(TitleValue("标题", 0))
        likeStatusLiveData.setDefaultValue(LikeStatus(0, false, ""))
        anchorInfoLiveData.setDefaultValue(AnchorInfo())
        data?.let {
            it.shortVideoInfo?.let { videoInfo ->
                titleValueLiveData.value = TitleValue(videoInfo.desc, videoInfo.users)
            }
        }
    }

    /**
     * True only when the title, like and anchor data all have status UPDATE_DATA; chapters and
     * recommendations are not checked.
     */
    fun isAllDataLoaded(): Boolean {
        return titleValueLiveData.status == StatusMutableLiveData.Status.UPDATE_DATA
                && likeStatusLiveData.status == StatusMutableLiveData.Status.UPDATE_DATA
                && anchorInfoLiveData.status == StatusMutableLiveData.Status.UPDATE_DATA
    }

    /**
     * An event that is still held is resolved with false before it is replaced, so each
     * continuation is resumed once and its waiting coroutine does not hang.
     */
    fun postScrollEvent(scrollEvent: ScrollToInsertPositionEvent) {
        scrollEventLiveData.value?.let {
            it.callback?.resume(false)
        }
        scrollEventLiveData.value = scrollEvent
    }

    fun hasPendingScrollEvent(): Boolean {
        // A null value counts as no pending event.
        return scrollEventLiveData.value?.handled == false
    }

    /**
     * Marks the event handled but keeps it, so completeScrollEvent can still resume its callback
     * later.
     */
    fun markScrollEventDone() {
        scrollEventLiveData.value?.handled = true
    }

    /**
     * Resumes the waiting caller with the result, clears the event so it cannot be resumed again,
     * then sets the ext service's scroll-finish LiveData to true when that service is available.
     */
    fun completeScrollEvent(result: Boolean) {
        scrollEventLiveData.value?.callback?.resume(result)
        scrollEventLiveData.value = null
        val infoPanelValue = ((ServiceRouter.instance.getService("/asyncvideo/AsyncVideoExtService")) as IAsyncVideoExtService?)
            ?.getMScrollFinishLiveData()
        infoPanelValue?.let {
            it.value = true
        }
    }
}
