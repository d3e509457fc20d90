/*
 * Requests anchor tags and anchor works, including paged follow-up requests that carry separate
 * start numbers for each work category. Works are exposed through a LiveData holding a nullable
 * AnchorWorkResp.
 */
package com.yy.appbase.service

import androidx.lifecycle.MutableLiveData

interface IHostProfileService : IProfileService {

    /**
     * 请求主播标签
     */
    fun requestAnchorTag(uid: Long)
    /**
     * 请求主播作品
     */
    fun requestAnchorWorks(pageId: String, anchorId: Long)

    /**
     * 翻页查询主播作品
     * @param startNO 作品数字标识
     * @param startShenquNO 神曲视频数字标识
     */
    fun requestAnchorWorksNextPage(pageId: String,
                                   startNO: Int,
                                   startShenquNO: Int,
                                   startBrightNO: Int,
                                   startUploadNO: Int,
                                   anchorId: Long)

    /**
     * The held value is nullable, so observers must handle a missing AnchorWorkResp.
     */
    fun getAnchorWorksLiveData(): MutableLiveData<AnchorWorkResp?>
}
