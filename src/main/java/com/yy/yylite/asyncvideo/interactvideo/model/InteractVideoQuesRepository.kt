package com.yy.yylite.asyncvideo.interactvideo.model

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.repository.RepositoryRequest
import com.yy.repository.execute2

/**
 * The questions of interactive videos: asked of the question url (UriProvider.INTERACT_VIDEO_QUESTION)
 * by the video (resid), its series and the question id, each kept under its question id once the
 * answer parses (InteractVideoQuesEntity, with the video, series and question it was asked for).
 */
class InteractVideoQuesRepository {

    companion object {
        private const val TAG = "InteractVideoQuesRepository"
    }

    private val quesData = HashMap<String, MutableLiveData<InteractVideoQuesEntity>>()

    fun getQuesData(quesId: String): MutableLiveData<InteractVideoQuesEntity> {
        return quesData.getOrPut(quesId) { MutableLiveData() }
    }

    fun fetchQuestion(pid: String, seriesId: String, questionId: String) {
        KLog.i(TAG) { "fetchQuestion pid=$pid seriesId=$seriesId questionId=$questionId" }
        val liveData = getQuesData(questionId)
        val request = RepositoryRequest()
        request.url(UriProvider.INTERACT_VIDEO_QUESTION)
        request.tag(TAG)
        request.params {
            put("resid", pid)
            put("seriesId", seriesId)
            put("quesId", questionId)
        }
        request.onError { _, error, _ ->
            KLog.e(TAG, error) { "fetchQuestion error" }
        }
        request.onResponse { json, _ ->
            val entity = InteractVideoQuesEntity()
            json?.let { entity.parseJson(it) }
            KLog.i(TAG) { "fetchQuestion response code=${entity.code} $entity" }
            if (entity.isSuccess()) {
                entity.videoId = pid
                entity.seriesId = seriesId
                entity.quesId = questionId
                // the answer may come on the request's thread
                liveData.postValue(entity)
            }
        }
        execute2(request)
    }
}
