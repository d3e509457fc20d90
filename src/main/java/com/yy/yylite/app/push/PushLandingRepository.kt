/*
 * Loads video info for a push landing page. Each call to requestPushVideoInfo cancels earlier
 * requests that carry this tag. It then publishes the request parameters to mPushReqLiveData,
 * sends them to GET_PUSH_VIDEO_URL, and posts a parsed result to mPushVideoInfoLiveData. Observers
 * read both LiveData fields.
 */
package com.yy.yylite.app.push

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.base.utils.json.JsonParser
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.repository.RepositoryRequest
import com.yy.repository.cancelTag2
import com.yy.repository.execute2

class PushLandingRepository {

    companion object {

        private const val TAG = "PushLanding"

        /**
         * Compared against the elapsed wall-clock time, measured in milliseconds.
         */
        const val MAX_REQUEST_TIME_MS = 2000

    }

    val mPushVideoInfoLiveData by lazy {
        MutableLiveData<PushVideoInfoData>()
    }

    val mPushReqLiveData by lazy {
        MutableLiveData<PushLandingReqData>()
    }

    var landingRequested = false

    /**
     * Responses arriving later than MAX_REQUEST_TIME_MS after the request are not posted.
     */
    fun requestPushVideoInfo(biz: String?, subBiz: String?, resId: String?) {
        KLog.i(TAG) { " request push video info: biz=$biz, subbiz=$subBiz, resId=$resId" }
        // Uses the same tag that is set on the new request, so an earlier tagged request for
        // another resource is cancelled first.
        cancelTag2(TAG)
        postPushReq(biz, subBiz, resId)
        // Taken before execute2, so the elapsed time includes queueing and network time.
        val startRequestTime = System.currentTimeMillis()
        val data = mPushVideoInfoLiveData
        val request = RepositoryRequest()
        // Unlike the later onSuccess handler, this one posts any parsed model without timing or
        // validity checks. Which handler takes effect depends on RepositoryRequest.
        request.onSuccess { s, i ->
            try {
                val o = JsonParser.parseJsonObject(s, PushVideoInfoData::class.java)
                KLog.i("RepositoryEx") { "response model $o " }
                data.postValue(o)
            } catch (e: Exception) {
                KLog.e("RepositoryEx", e) { "request Exception" }
            }
        }
        request.url(UriProvider.GET_PUSH_VIDEO_URL)
        request.tag(TAG)
        request.params {
            // Null parameters are sent as empty strings.
            put("resid", resId ?: "")
            put("biz", biz ?: "")
            put("subbiz", subBiz ?: "")
        }
        request.onError { call, e, errorCode ->
            KLog.e(TAG, e) { "request push video info error" }
        }
        request.onSuccess { s, i ->
            try {
                val requestTime = System.currentTimeMillis() - startRequestTime
                KLog.i(TAG) { "request time=${requestTime}" }
                // A response after 1500 ms is posted, and one after exactly 2000 ms is too. One
                // after 2500 ms is dropped even if it is valid.
                if (requestTime <= MAX_REQUEST_TIME_MS) {
                    val model = JsonParser.parseJsonObject(s, PushVideoInfoData::class.java)
                    // Copies the request keys into the model, so observers can match the result to
                    // the request.
                    model.biz = biz ?: ""
                    model.subBiz = subBiz ?: ""
                    model.resId = resId ?: ""
                    if (model.isSuccess() && model.data != null) {
                        mPushVideoInfoLiveData.postValue(model)
                    } else {
                        KLog.i(TAG) { "response model is error or short video is null  $model " }
                    }
                } else {
                    KLog.i(TAG) { " the request time=$requestTime is more than max request time , not to update the push value" }
                }
            } catch (e: Exception) {
                KLog.e("RepositoryEx", e) { "request Exception" }
            }
        }
        execute2(request)
    }

    /**
     * Uses the value setter instead of postValue, so the change is visible at once. LiveData only
     * accepts this on the main thread.
     */
    private fun postPushReq(biz: String?, subBiz: String?, resId: String?) {
        mPushReqLiveData.value = PushLandingReqData(biz, subBiz, resId, System.currentTimeMillis())
    }

}
