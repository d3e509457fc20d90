/*
 * Ad service with one call that opens the try-play mission list page.
 */
package com.yy.lite.bizapiwrapper.service.ad

interface IAdApiService{

    /**
     * 跳转到试玩任务列表页
     */
    fun gotoTryPlayMissionPage()
}
