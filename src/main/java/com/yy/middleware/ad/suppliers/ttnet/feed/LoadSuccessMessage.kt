/*
 * Supplies the log text for a successful TT feed ad load, built on call.
 */
package com.yy.middleware.ad.suppliers.ttnet.feed

internal val loadSuccessMessage: () -> String = { " TT 获取广告成功::: " }
