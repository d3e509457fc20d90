/*
 * Search result model for one video item. It stores the video's ids, title, poster and play URL,
 * duration, watch count, publish time, owner name, and the type and resid of the category it
 * belongs to. It tags itself with result type 117 and defines equality by uploader and play URL.
 */
package com.yy.yylite.module.search.data.resultmodel

import com.yy.yylite.module.search.model.BaseSearchResultModel

/**
 * description：实际视频类型的搜索model
 */
open class SearchResultModelVideo: BaseSearchResultModel() {

    companion object {
        //分类
        const val CLASS = 1
        //标签
        const val LABEL = 2
        //专题
        const val SUBJECT = 3
    }

    //用户id
    @JvmField
    var uid: String? = null
    //视频id
    @JvmField
    var aid: String? = null
    //标题
    @JvmField
    var name: String? = null
    //缩略图
    @JvmField
    var posterurl: String? = null
    //视频播放地址
    @JvmField
    var playurl: String? = null
    //时长
    @JvmField
    var duration: Long = 0
    //观看数
    @JvmField
    var watchCount: Int = 0
    //发布时间
    @JvmField
    var publishtime: Long = 0
    //作者
    @JvmField
    var ownerName: String? = null
    //type 类型：1分类，2标签，3专题
    @JvmField
    var type: Int = 0
    //该类型的resid
    @JvmField
    var resid: String? = null

    /**
     * Set in init, after the base constructor has run, so it overrides whatever default the base
     * class gives resultType.
     */
    init {
        // 视频结果类型
        resultType = 117
    }

    /**
     * Uses the same two fields as equals so that hash-based sets and maps agree with it; a null
     * field contributes 0, so uid = null and playurl = null hash to 0.
     */
    override fun hashCode(): Int {
        return (uid?.hashCode() ?: 0) * 31 + (playurl?.hashCode() ?: 0)
    }

    /**
     * Two results count as the same video when uid and playurl match, even if their titles or
     * counts differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is SearchResultModelVideo) {
            uid == other.uid && playurl == other.playurl
        } else {
            false
        }
    }
}
