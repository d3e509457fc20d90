/*
 * Keeps one optional availability check plus a map of enabled checks keyed by ad position, and
 * answers whether a position may show an ad. isReady consults the availability check first; if
 * that check is present and passes, every position counts as ready. Otherwise the answer comes
 * from that position's own check. show drops one position's check and load clears all of them, so
 * checks have to be registered again after those calls. Both setters return this so calls can be
 * chained.
 */
package com.yy.middleware.ad.adconfig.interceptor

import com.yy.middleware.ad.adconfig.AdAvailabilityCheck
import com.yy.middleware.ad.adconfig.AdEnabledCheck
import com.yy.middleware.ad.adconfig.AdManager
import com.yy.middleware.ad.adconfig.AdPosition

class AdInterceptorManager : AdManager {
    /**
     * The map is only created on first access, through the delegated property below.
     */
    private val adInterceptorsLazy = lazy { mutableMapOf<AdPosition, AdEnabledCheck>() }

    private var uniformInterceptor: AdAvailabilityCheck? = null

    override fun setAvailability(adUniformInterceptor: AdAvailabilityCheck): AdManager {
        uniformInterceptor = adUniformInterceptor
        return this
    }

    override fun setCondition(position: AdPosition, adInterceptor: AdEnabledCheck): AdManager {
        mAdInterceptorsMap[position] = adInterceptor
        return this
    }

    override fun show(position: AdPosition) {
        if(mAdInterceptorsMap.containsKey(position)){
            mAdInterceptorsMap.remove(position)
        }

    }

    override fun load() {
        if(mAdInterceptorsMap.isNotEmpty()){
            mAdInterceptorsMap.clear()
        }
    }

    override fun isReady(position: AdPosition): Boolean {
        uniformInterceptor?.let {
            if(it.isAvailable()) return true
        }
        // The loop finds the entry whose key equals the position; a position with no entry falls
        // through to false.
        for((k,v) in mAdInterceptorsMap){
            if(k == position)
                return v.isEnabled()
        }
        return false
    }

    private val mAdInterceptorsMap: MutableMap<AdPosition, AdEnabledCheck>
            by adInterceptorsLazy

    companion object{
        const val TAG = "AdInterceptorManager"
    }
}
