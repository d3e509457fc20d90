package com.yy.middleware.ad.kinds.nativead

/**
 * onError's msg defaults to empty, so callers may pass only the code.
 */
interface INativeAdLoadResultListener {
    /**
     * 请求成功
     * @param ads 原生广告列表
     */
    fun onSuccess(ads: List<NativeAd>)

    /**
     * 请求失败
     * @param code 错误码
     * @param msg 错误信息
     */
    fun onError(code: Int, msg: String = "")
}
