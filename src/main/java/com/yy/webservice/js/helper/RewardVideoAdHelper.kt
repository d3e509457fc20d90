/*
 * Fetches and shows a rewarded video ad and reports the outcome to onFinish as an integer code.
 * With no network, it reports RewardVideoAdFailureByNetwork.errorCode at once, before any
 * coroutine is started. Otherwise it launches on CoroutinesTask.UI, looks up the ad service by
 * route and maps RewardVideoAdSuccess to REWARD_VIDEO_AD_SUCCESS (1). Any RewardVideoAdFailure is
 * passed on as its own errorCode.
 */
package com.yy.webservice.js.helper

import android.app.Activity

import com.yy.appbase.service.IAdService
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.network.NetworkUtils
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdFailure
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdFailureByNetwork
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdSuccess
import com.yy.router.RouterServiceManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RewardVideoAdHelper {

    fun start(activity: Activity, adPosition: AdPosition, pageId: String, onFinish: (Int) -> Unit) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            onFinish(RewardVideoAdFailureByNetwork.errorCode)
            return
        }

        CoroutineScope(CoroutinesTask.UI).launch {
            (RouterServiceManager.getService("/ad/AdService") as IAdService?).apply {
                if (this == null) {
                    return@launch
                }

                val result = getRewardVideoAd().fetchAndShow(
                    activity,
                    adPosition, pageId
                )
                // Success is matched by equality and failure by type. A result that matches
                // neither does not reach onFinish.
                if (result == RewardVideoAdSuccess) {
                    onFinish(REWARD_VIDEO_AD_SUCCESS)
                } else if (result is RewardVideoAdFailure) {
                    onFinish(result.errorCode)
                }
            }
        }
    }

    companion object {
        const val REWARD_VIDEO_AD_CUSTOM_ERROR_WRONG_PARAM = 201
        const val REWARD_VIDEO_AD_SUCCESS = 1
    }
}
