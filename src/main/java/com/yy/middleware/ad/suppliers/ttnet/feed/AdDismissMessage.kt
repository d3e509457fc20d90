/*
 * Supplies the log text for a TT feed ad dismissal, built on call.
 */
package com.yy.middleware.ad.suppliers.ttnet.feed

internal val adDismissMessage: () -> String = { "TT onAdDismiss:::::::" }
