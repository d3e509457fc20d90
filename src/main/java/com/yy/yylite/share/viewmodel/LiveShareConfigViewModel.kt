/*
 * Fetches share text for a live room by building a ShareLiveReq from the channel ids and anchor
 * uid and passing it to the base class's timed request. A response counts as the answer when its
 * topSid equals the request's, and only code 0 yields an entity. When the base returns null, the
 * text is built locally instead, and the anchor's name becomes "我" when the anchor is the
 * logged-in user.
 */
package com.yy.yylite.share.viewmodel

import com.yy.appbase.ui.widget.ShareConfigEntity
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.videoshare.bean.proto.nano.ShareConfig

class LiveShareConfigViewModel(baseEnv: BaseEnv) :
        AbsShareConfigViewModel<ShareConfig.ShareLiveReq, ShareConfig.ShareLiveResp>(
                ShareConfig.ShareLiveResp::class.java, baseEnv) {
    companion object {
        private const val TAG = "LiveShareConfigViewModel"
    }

    override fun getResponseClass(): Class<ShareConfig.ShareLiveResp> {
        return ShareConfig.ShareLiveResp::class.java
    }

    /**
     * Only topSid is compared, so two pending requests for the same topSid but different subSid
     * accept the same reply.
     */
    override fun ShareConfig.ShareLiveResp.match(request: ShareConfig.ShareLiveReq): Boolean {
        return topSid == request.topSid
    }

    suspend fun getShareConfig(topSid: Long, subSid: Long, anchorUid: Long, nickname: String, liveTitle: String): ShareConfigEntity {
        val req = ShareConfig.ShareLiveReq()
        req.anchorUid = anchorUid
        req.topSid = topSid
        req.subSid = subSid
        val entity = getShareConfig(req, liveTitle, nickname)

        // The log says overtime, but this fallback runs for any null result: timeout, error reply
        // or non-zero code.
        return entity ?: buildEntity(nickname, liveTitle, anchorUid).also {
            KLog.i(TAG) { "request overtime" }
        }
    }


    override fun ShareConfig.ShareLiveResp.transformRspToShareConfig(): ShareConfigEntity? {
        // Non-zero code gives null, which sends getShareConfig to the local fallback.
        return if (code.toInt() != 0) {
            null
        } else ShareConfigEntity(title, desc)
    }

    private fun buildEntity(nickname: String, liveTitle: String, uid: Long): ShareConfigEntity {
        val shareTitle: String = buildLiveTitle(nickname, liveTitle, uid)
        val shareContent: String = buildWatchText(nickname, uid)
        return ShareConfigEntity(shareTitle, shareContent)
    }

    private fun buildLiveTitle(nickname: String, liveTitle: String, uid: Long): String {
        // For another user with nickname "Ann" and title "Chess" this gives "Ann 正在直播:Chess".
        return (if (isSelf(uid)) "我" else nickname) + " 正在直播:" + liveTitle
    }

    private fun buildWatchText(nickname: String, uid: Long): String {
        return (if (isSelf(uid)) "我" else nickname) + " 正在追看视频直播，打开追看视频APP，和大家一起围观！"
    }

    private fun isSelf(uid: Long): Boolean {
        // Both checks must pass; a uid equal to that of a logged-out user still shows the
        // nickname.
        return uid == LoginUtil.getUid() && LoginUtil.isLogined()
    }

}
