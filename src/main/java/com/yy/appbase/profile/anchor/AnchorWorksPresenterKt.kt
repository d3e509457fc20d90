/*
 * Log tag and delay used when posting the works-request timeout.
 */
@file:JvmName("AnchorWorksPresenterKt")

package com.yy.appbase.profile.anchor

internal const val TAG = "AnchorWorksPresenter"
internal const val REQUEST_TIMEOUT_INTERVAL = 10000L
