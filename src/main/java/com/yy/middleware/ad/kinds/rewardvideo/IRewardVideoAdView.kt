/*
 * A loaded reward video that shows itself on an activity and reports the outcome.
 */
package com.yy.middleware.ad.kinds.rewardvideo

import android.app.Activity

interface IRewardVideoAdView {

    suspend fun showOn(activity: Activity): RewardVideoAdResult?


}
