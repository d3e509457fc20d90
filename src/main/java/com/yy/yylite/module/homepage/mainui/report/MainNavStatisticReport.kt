/*
 * Sends Hiido analytics events for the bottom navigation bar and for page switches. The bottom-bar
 * functions map a tab tag to a type code in key1 and add a positive id as key2. Each sends under
 * event 50013, with a different second code for show, click, refresh, tab click and red dot.
 * reportPageChange builds a HiidoEvent for page switches instead.
 */
package com.yy.yylite.module.homepage.mainui.report

import com.yy.base.logger.KLog
import com.yy.lite.api.ApiHolder
import com.yy.lite.api.service.HiidoStatis2
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**底部按钮展示*/
fun reportBottomBarShow(){
    ApiHolder.hiidoStatis.reportEventWithParams("50013", "0001")
}

/**底部按钮点击*/
fun reportBottomBarClick(tag: String, id: Int = 0){
    val params = mutableMapOf<String, String>()
    // Tags outside the four listed send "0", for example "home" gives key1 = "0".
    val typeParams = when(tag){
        "video"-> "1" //视频
        "live" -> "2" //直播
        "task" -> "3" //任务
        "mine" -> "4" //个人中心
        else -> "0"
    }

    params["key1"] = typeParams

    // Only a positive id is reported: id = 12 sends key2 = "12", while 0 or -3 leaves key2 out.
    val showingId = if(id>0){id}else{0}
    if(showingId>0){
        params["key2"] = showingId.toString()
    }
    ApiHolder.hiidoStatis.reportEventWithParams("50013", "0002", params)
}

/**底部刷新按钮点击*/
fun reportBottomBarFresh(tag:String, id:Int = 0){
    val params = mutableMapOf<String, String>()
    val typeParams = when(tag){
        "video"-> "5" //视频
        "live" -> "6" //直播
        else -> "0"
    }
    params["key1"] = typeParams

    val showingId = if(id>0){id}else{0}
    if(showingId>0){
        params["key2"] = showingId.toString()
    }
    // A refresh uses the same second code as a click and is told apart only by key1 being "5" or
    // "6".
    ApiHolder.hiidoStatis.reportEventWithParams("50013", "0002", params)
}

/**短视频tab点击*/
fun reportAVPageTabClick(biz:String){
    val params = mutableMapOf<String, String>()
    params["key1"] = biz
    ApiHolder.hiidoStatis.reportEventWithParams("50013", "0003", params)
}

/**底部tab栏红点展示*/
fun reportBottomTabRedShow(
    tag: String,
    id: Int = 0,
    // 用于区分视频tab的红点展示是属于【刷啊刷】还是【切换红点】
    isRefreshStatus: Boolean
){
    val params = mutableMapOf<String, String>()
    // For video and live, the refresh-state dot reuses the refresh codes "5"/"6" and otherwise the
    // click codes "1"/"2"; task and mine ignore the flag.
    val typeParams = when(tag){
        "video"-> if(isRefreshStatus) "5" else "1" //视频
        "live" -> if(isRefreshStatus) "6" else "2" //直播
        "task" -> "3" //任务
        "mine" -> "4" //个人中心
        else -> "0"
    }

    params["key1"] = typeParams
    val showingId = if(id>0){id}else{0}
    if(showingId>0){
        params["key2"] = showingId.toString()
    }
    ApiHolder.hiidoStatis.reportEventWithParams("50013", "0004", params)
}

/**页面切换，pageId 去掉结尾的 "idx" 后作为上报的 label*/
fun reportPageChange(pageId: String, from: Int) {
    // "homeidx" gives "home", "idx" gives "", and an id without the suffix such as "home" is also
    // sent as an empty label.
    val hiidoPageId = if (pageId.isNotEmpty() && pageId.endsWith("idx") ) {
        pageId.substring(0, pageId.length - 3)
    } else {
        ""
    }
    KLog.i { "[reportPageChange] pageId: $pageId, hiidoPageId: $hiidoPageId" }
    // Also attaches the last login uid and the from value as key1.
    HiidoStatis.reportEvent(
        HiidoEvent
            .obtain()
            .eventId("50001")
            .label(hiidoPageId)
            .uid(LoginUtil.getLastLoginUid())
            .put("key1", from.toString())
    )
}
