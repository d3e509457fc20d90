package com.yy.appbase.profile.entity

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.baseapi.data.ISmallVideoDetail

class SmallVideoWorks(
    override var uid: Long,
    override var resId: String,
    override var resUrl: String,
    /**
     * video mode type
     */
    override var videoModuleType: Int,
    /**
     * 作品的类型
     */
    override var videoType: String,
    override var anchorHeader: String? = null,
    override var anchorName: String? = null,
    override var cover: String? = null,
    override var desc: String? = null
) : ISmallVideoDetail {

    /** The video's details as the list that opened it had them (an interactive video's series and option), or null. */
    var shortVideoInfo: ShortVideoInfo? = null

    /**
     * The video id is resId itself, so changing resId also changes what getVideoId returns.
     */
    override fun getVideoId(): String {
        return resId
    }

}
