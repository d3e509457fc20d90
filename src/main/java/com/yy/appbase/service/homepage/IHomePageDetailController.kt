/*
 * Contract for a controller that shows video detail from given parameters.
 */
package com.yy.appbase.service.homepage

import com.yy.yylite.baseapi.data.GotoVideoDetailParam

interface IHomePageDetailController {

    /**
     * 显示视频详情
     */
    fun showHomePageDetail(data: GotoVideoDetailParam)
}
