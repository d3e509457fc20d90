/*
 * Supplies the log text for a TT feed ad exposure, built on call.
 */
package com.yy.middleware.ad.suppliers.ttnet.feed

internal val adShowMessage: () -> String = { "TT 广告曝光:::::::" }
