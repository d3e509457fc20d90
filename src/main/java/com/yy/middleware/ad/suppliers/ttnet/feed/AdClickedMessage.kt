/*
 * Supplies the log text for a TT feed ad click, built on call.
 */
package com.yy.middleware.ad.suppliers.ttnet.feed

internal val adClickedMessage: () -> String = { "TT 广告点击:::::::" }
