/*
 * Gets the title and description for sharing a video by asking the server through the inherited
 * getShareConfig, and falls back to local text when that gives nothing. The overridden match ties
 * a response to its request by videoId. transformRspToShareConfig turns only a code-0 response
 * into a ShareConfigEntity.
 */
package com.yy.yylite.share.viewmodel

import com.yy.appbase.ui.widget.ShareConfigEntity
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.lite.videoshare.bean.proto.nano.ShareConfig

class VideoShareConfigViewModel(baseEnv: BaseEnv) : AbsShareConfigViewModel<ShareConfig.ShareVideoReq,ShareConfig.ShareVideoResp>(
    ShareConfig.ShareVideoResp::class.java , baseEnv) {

    companion object {
        private const val TAG = "VideoShareConfigViewModel"
    }

    /**
     * Never returns null in practice: a null from the inherited call is replaced by a locally
     * built entity, which cannot be null.
     */
    suspend fun getShareConfig(videoId: String, upId: Long, description: String , title: String): ShareConfigEntity? {
        val shareVideoReq = ShareConfig.ShareVideoReq()
        shareVideoReq.videoId = videoId
        shareVideoReq.upId = upId
        var entity: ShareConfigEntity? = getShareConfig(shareVideoReq , title , description)
        if (entity == null) { //超时，由客户端自己生成
            // The fallback keeps the caller's title but takes the fixed default text, not the
            // description argument.
            entity = buildShareConfigEntity(title)
            KLog.i(TAG) { "request overtime" }
        }
        return entity
    }

    override fun getResponseClass(): Class<ShareConfig.ShareVideoResp> {
        return ShareConfig.ShareVideoResp::class.java
    }

    override fun ShareConfig.ShareVideoResp.match(request: ShareConfig.ShareVideoReq): Boolean {
        // Only videoId is compared, so upId plays no part in pairing a response with its request.
        return videoId == request.videoId
    }


    override fun ShareConfig.ShareVideoResp.transformRspToShareConfig(): ShareConfigEntity? {
        // Any nonzero code gives null, and getShareConfig then treats that the same as a timeout.
        if ( code != 0) return null
        return ShareConfigEntity(
            title,
            desc
        )
    }


    private fun buildShareConfigEntity(title: String): ShareConfigEntity{
        val desc = getDefaultShareText()
        return ShareConfigEntity(title , desc)
    }

    private fun getDefaultShareText() : String {
        return "我正在看一条精彩视频，打开追看视频APP，我们一起看吧！"
    }
}
