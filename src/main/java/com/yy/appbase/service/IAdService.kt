/*
 * Declares the ad service contract: one accessor for each ad kind (reward video, splash, feed,
 * full screen, draw and native), one for a game API, and a check on an AdPosition. Each accessor
 * returns a non-null interface, so callers get an object without a null check.
 */
package com.yy.appbase.service

import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.draw.IDrawAd
import com.yy.middleware.ad.kinds.feed.IFeedAd
import com.yy.middleware.ad.kinds.full.IFullAd
import com.yy.middleware.ad.kinds.game.IGameApi
import com.yy.middleware.ad.kinds.nativead.IMiddlewareNativeAd
import com.yy.middleware.ad.kinds.rewardvideo.IRewardVideoAd
import com.yy.middleware.ad.kinds.splash.ISplashAd

interface IAdService : IService {
    fun getRewardVideoAd(): IRewardVideoAd

    fun getSplashAd(): ISplashAd

    fun getFeedVideoAd(): IFeedAd

    fun getFullAd(): IFullAd

    fun getDrawAd(): IDrawAd

    fun getNativeAd(): IMiddlewareNativeAd

    fun getGameApi(): IGameApi

    /**
     * Tells whether the given ad position counts as a native ad, as a yes or no answer.
     */
    fun checkIsNativeAd(adPosition: AdPosition): Boolean

}
