/*
 * Returns fixed text for exposure callbacks, noting the exposure report may have failed.
 */
package com.yy.middleware.ad.suppliers.admobile.rewardvideo

object RewardVodOnAdExposure: () -> String {
    override fun invoke(): String {
        return "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败::::::: "
    }

}
