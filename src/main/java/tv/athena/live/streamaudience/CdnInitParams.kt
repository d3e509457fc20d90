/*
 * Holds the optional CDN player and GSLB settings that AudienceKit.init passes to CdnSdkInit;
 * either may be null.
 */
package tv.athena.live.streamaudience

import tv.athena.live.player.config.GslbConfig
import tv.athena.live.streamaudience.model.CdnPlayerInitParams

/**
 * cdn 拉流模块初始化参数
 */
class CdnInitParams(var cdnPlayerInitParams: CdnPlayerInitParams?,
                    var gslbSdkConfig: GslbConfig?
) {

    override fun toString(): String {
        return "CdnInitParams(mCdnPlayerInitParams=$cdnPlayerInitParams, mGslbSDKConfig=$gslbSdkConfig)"
    }

}
