/*
 * Treatment group for layer value 2: on joining a shiting channel, switches yyLiteTemplate 2 to 3
 * in place.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest
import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

@KindsItemTest(layerValue = 2, description = "实验组")
class ShitingLiveFullTreatment : ShitingLiveFullBase() {

    init {
        KLog.i("YYABTestSDKWrapper") {"[ShiTingLiveFullTestGroup] use case 实验组 "}
    }

    override fun onJoinChannel(joinChannelData: JoinChannelData) {
        if (joinChannelData.isShiTing) {
            // The literal receiver makes a null templateId count as not equal; only template 2
            // outside id 268435460 becomes 3.
            if (!"268435460".equals(joinChannelData.templateId) && (2 == joinChannelData.yyLiteTemplate)) {
                KLog.i("YYABTestSDKWrapper") {"[ShiTingLiveFullTestGroup] changeTemplateType"}
                joinChannelData.yyLiteTemplate = 3
            }
        }
    }
}
