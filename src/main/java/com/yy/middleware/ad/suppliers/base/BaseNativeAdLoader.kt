/*
 * Base for native ad loaders holding a config, load parameters and result listener as public
 * mutable fields, each null until set.
 */
package com.yy.middleware.ad.suppliers.base

import com.yy.middleware.ad.kinds.nativead.INativeAdLoadResultListener
import com.yy.middleware.ad.kinds.nativead.INativeAdLoader
import com.yy.middleware.ad.kinds.nativead.NativeAdConfig
import com.yy.middleware.ad.kinds.nativead.NativeAdParam

abstract class BaseNativeAdLoader : INativeAdLoader {

    var config: NativeAdConfig? = null
    var loadParam: NativeAdParam? = null
    var listener: INativeAdLoadResultListener? = null

}
