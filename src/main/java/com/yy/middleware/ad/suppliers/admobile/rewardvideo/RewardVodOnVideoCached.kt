/*
 * Function object returning a fixed label saying the reward video was cached.
 */
package com.yy.middleware.ad.suppliers.admobile.rewardvideo

object RewardVodOnVideoCached: () -> String {
    override fun invoke(): String {
        return "激励视频广告缓存成功::::::: "
    }

}
