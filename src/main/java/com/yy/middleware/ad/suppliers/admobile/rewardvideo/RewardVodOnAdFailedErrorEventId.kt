/*
 * Returns fixed text for an ad failure that arrives after the job is no longer active.
 */
package com.yy.middleware.ad.suppliers.admobile.rewardvideo

object RewardVodOnAdFailedErrorEventId: () -> String {
    override fun invoke(): String {
        return "onAdFailed but job not active"
    }

}
