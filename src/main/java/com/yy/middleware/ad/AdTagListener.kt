/*
 * Callbacks for one ad's lifecycle, each identified by its AdTag.
 */
package com.yy.middleware.ad

interface AdTagListener {
    fun onAdLoaded(key: AdTag)
    fun onAdFailed(key: AdTag, errorCode: Int, errorMsg: String)
    fun onAdClicked(key: AdTag)
    fun onAdClosed(key: AdTag)
}
