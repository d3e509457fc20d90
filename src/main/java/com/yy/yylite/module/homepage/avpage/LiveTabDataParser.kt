/*
 * Builds the JoinChannelData used to enter a channel from two kinds of list item: home page items
 * and nearby live items. Each method gets an object from JoinChannelData.obtain using the item's
 * sid, ssid, tpl and type plus a fixed source string. It then copies the image, anchor, uid,
 * template and stream ratio fields onto it.
 */
package com.yy.yylite.module.homepage.avpage

import android.text.TextUtils
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo
import com.yy.yylite.module.homepage.social.data.LiveItemInfo

object LiveTabDataParser {

    fun parseHomeItemToJoinData(commonItem: HomeItemInfo): JoinChannelData {
        val extendValues = mutableMapOf<String, String>()
        val data = JoinChannelData.obtain(
            commonItem.sid,
            commonItem.ssid,
            "living_home_page",
            commonItem.tpl.toString(),
            commonItem.type,
            extendValues
        )
        data.uid = commonItem.getUid()
        data.iconUrl = commonItem.getImage()
        // isLianMai is true only when linkMic is 1, 2 or 3; any other value gives false.
        data.isLianMai = 0x1 == commonItem.linkMic || 0x2 == commonItem.linkMic || 0x3 == commonItem.linkMic
        data.yyLiteTemplate = commonItem.speedTpl
        data.mainStreamSizeRatio = commonItem.sizeRatio
        //设置主播名字
        if (!TextUtils.isEmpty(commonItem.name)) {
            data.mAnchorName = commonItem.name
        }
        // An empty name or avatar leaves the value from obtain in place, whereas
        // parseLiveItemToJoinData copies both as given.
        if (!TextUtils.isEmpty(commonItem.avatar)) {
            data.mAnchorIcon = commonItem.avatar
        }
        val extMap: MutableMap<String, String> = data.extendInfo
        // Stores the item's token under the key "token" in the join data's extension map.
        extMap.put("token", commonItem.token)
        return data
    }

    fun parseLiveItemToJoinData(info: LiveItemInfo): JoinChannelData {
        val data: JoinChannelData = JoinChannelData.obtain(
            info.sid,
            info.ssid,
            "near_by_live",
            info.tpl.toString(),
            info.type,
            null
        )
        data.iconUrl = info.getImageUrl()
        data.isLianMai = 0x1 == info.linkMic || 0x2 == info.linkMic || 0x3 == info.linkMic
        data.yyLiteTemplate = info.speedTpl
        data.mainStreamSizeRatio = info.sizeRatio
        data.mAnchorName = info.name
        data.mAnchorIcon = info.avatar
        data.uid = info.uid
        return data
    }
}
