/*
 * Module-internal singleton holding the current AdTagListener, or null when none is set.
 */
package com.yy.middleware.ad.common

import com.yy.middleware.ad.AdTagListener

internal object CurrentAdHolder {

    var currentAd : AdTagListener? = null
}
