/*
 * Declares the shiting live full screen layer; subclasses decide in onJoinChannel whether to
 * rewrite the join data.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.ExperimentKind
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

@KindsLayer(key = "yylite_android_shiting_live_full", description = "视听品类直播间全屏实验", defaultValue = 1)
abstract class ShitingLiveFullBase: ExperimentKind, IShiTingLiveFullCase {
    /**
     * Uses the shared key constant, equal to the annotation key.
     */
    override fun experimentKey(): String {
        return ShitingLiveFullKeys.KEY
    }

    abstract override fun onJoinChannel(joinChannelData: JoinChannelData)
}
