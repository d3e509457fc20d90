/*
 * Suspends until an Array<Float> wallet result arrives by storing the continuation on
 * LiveApiProvider, then asks the pay service for the balance.
 */
package com.yy.live.module.channel

import com.yy.live.PluginServiceManager
import com.yy.live.module.channel.LiveChannelWindowPresenter.LiveApiProvider

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 等待钱包信息
 * @return 数
 */
internal suspend fun LiveApiProvider.awaitWallet() = suspendCancellableCoroutine<Array<Float>> {
    mWalletContinuation = it
    // 发起请求
    val payService = PluginServiceManager.payExternalService
    // With no pay service the continuation is cancelled, so the awaiting caller gets a
    // CancellationException.
    if (payService == null) it.cancel() else payService.queryBalance()
}
