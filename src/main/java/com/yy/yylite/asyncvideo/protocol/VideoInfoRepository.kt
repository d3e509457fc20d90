/*
 * Keeps one MutableLiveData of ShortVideoInfo per video id. requestVideoInfo fetches details only
 * while that holder is empty and posts the parsed result into it. postVideoInfo fills the holder
 * directly, after which requests for that id skip the network.
 */
package com.yy.yylite.asyncvideo.protocol

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.base.utils.json.JsonParser
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.util.LRUMap
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.repository.RepositoryRequest
import com.yy.repository.execute2

class VideoInfoRepository {

    companion object {
        private const val TAG = "VideoInfoRepository"
    }

    /**
     * Keyed by video id and created with a size of 30; holders are added through
     * getOrCreateLiveData.
     */
    private val videoInfoCache = LRUMap<String, MutableLiveData<ShortVideoInfo>>(30)

    fun getOrCreateLiveData(id: String): MutableLiveData<ShortVideoInfo> {
        var liveData = videoInfoCache[id]
        if (liveData == null) {
            liveData = MutableLiveData()
            videoInfoCache[id] = liveData
        }
        return liveData
    }

    /**
     * 通过id请求视频详情数据
     */
    fun requestVideoInfo(id: String) {
        KLog.i(TAG) { "request video id=$id" }
        val liveData = getOrCreateLiveData(id)
        // A pending postValue is not yet visible in value, so two quick calls for one id can both
        // send a request; once a value is set, this method never refetches that id.
        if (liveData.value != null) {
            return
        }
        val request = RepositoryRequest()
        request.onResponse { result, error ->
            try {
                val tempModel = JsonParser.parseJsonObject(result, ShortVideoInfo::class.java)
                KLog.i("RepositoryEx") { "response model $tempModel " }
                liveData.postValue(tempModel)
            } catch (e: Exception) {
                KLog.e("RepositoryEx", error = e) { "request Exception" }
            }
        }
        request.url(UriProvider.GET_PUSH_VIDEO_URL)
        request.tag("VideoInfoRepository")
        request.params {
            put("resid", id)
            put("biz", "")
            put("subbiz", "")
        }
        request.onError { _, error, _ ->
            KLog.e(TAG, error) { "request push video info error" }
        }
        // Parses via ShortVideoModel; a null body still posts whatever getShortVideoInfo returns
        // for an unparsed model.
        request.onResponse { json, _ ->
            val model = ShortVideoModel()
            json?.apply { model.parseJson(this) }
            liveData.postValue(model.getShortVideoInfo())
            KLog.i(TAG) { "response videoInfo=$model" }
        }
        execute2(request)
    }

    fun postVideoInfo(pid: String, info: ShortVideoInfo) {
        // Uses setValue, so callers must be on the main thread, unlike the postValue calls above.
        getOrCreateLiveData(pid).value = info
    }
}
