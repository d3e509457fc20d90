/*
 * Returns fixed text for playback completion, noting this callback does not always arrive.
 */
package com.yy.middleware.ad.suppliers.admobile.rewardvideo

object RewardVodOnVideoComplete: () -> String {
    override fun invoke(): String {
        return "该回调不一定都有，激励视频播放完成回调::::::: "
    }

}
