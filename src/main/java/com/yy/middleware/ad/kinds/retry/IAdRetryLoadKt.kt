@file:JvmName("IAdRetryLoadKt")

package com.yy.middleware.ad.kinds.retry

/**
 * 最大重试次数
 */
private const val MAX_RETRY = 3
