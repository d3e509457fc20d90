/*
 * Tracks, per feed item, whether recommendation data may be requested and inserted next to it.
 * recommendState works as a small state machine whose transitions happen only through the four
 * methods below.
 */
package com.yy.lite.bizapiwrapper.yylite.module.homepage.listrecommend

import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

import java.io.Serializable

class ListRecommendRecord : Serializable {

    companion object {
        const val STATE_INIT = 0 //初始化状态，可以请求插入推荐数据
        const val STATE_REQUESTING = 1 //请求中
        const val STATE_HAD_INSERT = 2 //已经插入了推荐数据
        const val STATE_REFUSE_REQUEST = 3 //拒绝请求状态
        const val MAX_RETRY_COUNT = 5 //最多重试次数
    }

    //当前item关连的推荐信息
    var relevanceVideoInfo: ShortVideoInfo? = null

    //是否是推荐流
    var isRecommendItem: Boolean = false

    //记录是否重试过
    var retryCount: Int = 0

    //插入推荐数据状态
    var recommendState: Int = STATE_INIT
        /**
         * Logs every transition with the identity string from Any.toString, so separate records
         * can be told apart in logs.
         */
        private set(value) {
            KLog.i("ListRecommendRecord"){"change state recommendState = $value this = ${super.toString()}"}
            field = value
        }

    /**
     * True only in STATE_INIT; callers should follow it with startRequest so repeat checks return
     * false while a request is in flight.
     */
    fun canRequest() = recommendState == STATE_INIT

    fun startRequest() {
        recommendState = STATE_REQUESTING
    }

    /**
     * The only transition back to STATE_INIT, which lets canRequest allow another attempt.
     */
    fun insertFail() {
        recommendState = STATE_INIT
    }

    fun insertSuccess() {
        recommendState = STATE_HAD_INSERT
    }

    fun refuseRequest() {
        recommendState = STATE_REFUSE_REQUEST
    }
}
