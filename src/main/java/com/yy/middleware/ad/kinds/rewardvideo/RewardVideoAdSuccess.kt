/*
 * Single shared instance standing for a successful reward video result.
 */
package com.yy.middleware.ad.kinds.rewardvideo

object RewardVideoAdSuccess : RewardVideoAdResult()
