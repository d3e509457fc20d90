/*
 * Control group for layer value 1, the layer default: logs when built and leaves join data
 * untouched.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest
import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

@KindsItemTest(layerValue = 1, description = "对照组")
class ShitingLiveFullControl: ShitingLiveFullBase(){

    /**
     * Logs once per instance.
     */
    init {
        KLog.i("YYABTestSDKWrapper") {"[ShiTingLiveFullTestGroup] use case 对照组 "}
    }

    override fun onJoinChannel(joinChannelData: JoinChannelData) {

    }
}
