/*
 * Holds one native ad's display text, images, download state, behavior hook and interaction
 * callbacks in a mutable data class. Other ad code fills it in and hands it to views. Its
 * constructor is internal, so only this module creates it. uuid is a constructor property that
 * defaults to a fresh random UUID, so two ads with identical content are still unequal.
 */
package com.yy.middleware.ad.kinds.nativead

import android.graphics.Bitmap
import com.yy.middleware.ad.adconfig.AdPosition
import java.util.UUID

/**
 * 广告的唯一uuid，方便信息流多次出现时区分
 * adTag 为三方广告的对应的信息，需要的时候可以往这个里面塞入信息
 */
data class NativeAd internal constructor(
                                         var logo: String? = null,
                                         var title: String? = null,
                                         var desc: String? = null,
                                         var images: MutableList<String>? = null,
                                         var isAppAd: Boolean = false,
                                         var appDownloadStatus: Int,
                                         var appDownloadProgress: Int,
                                         var action: INativeAdAction? = null,
                                         var interactionCallBack: INativeAdInteractionListener? = null,
                                         var adTag: Any? = null,
                                         val adCategory: Int,
                                         val adPosition: AdPosition? = null,
                                         var adLabel: String? = "广告",
                                         var uuid: String = UUID.randomUUID().toString()) : INativeAd {

    /**
     * logoBmp and adIconImg are declared in the class body, so the generated equals, hashCode,
     * toString and copy ignore them, and copy() leaves both null.
     */
    var logoBmp: Bitmap? = null
    var adIconImg: String? = null
}
