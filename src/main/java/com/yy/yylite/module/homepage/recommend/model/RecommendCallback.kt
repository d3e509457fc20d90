package com.yy.yylite.module.homepage.recommend.model

import com.yy.yylite.module.homepage.model.livedata.ShortVideoInfo

/**
 * Answer of one recommend request: the recommended videos, or why none came.
 */
interface RecommendCallback {

    fun onSuccess(list: List<ShortVideoInfo>)

    fun onFail(reason: String)
}
