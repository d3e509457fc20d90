/*
 * Log tags shared by the ad kinds. TAG_RETRY marks the retry loop's messages, and TAG marks reward
 * video fetches.
 */
@file:JvmName("LogTagKt")

package com.yy.middleware.ad.kinds.rewardvideo

const val TAG = "RewardVideo"

const val TAG_FULL = "ad_full"

const val TAG_DRAW = "ad_draw"

const val TAG_FEED = "ad_feed_simple"
const val TAG_FEED_DETAIL = "ad_feed_detail"

const val GDT_SPLASH_TAG = "gdtSplashAd"
const val ADMOB_SPLASH_TAG = "admobSplashAd"
const val TT_SPLASH_TAG = "ttSplashAd"

const val TAG_RETRY = "ad_retry"
