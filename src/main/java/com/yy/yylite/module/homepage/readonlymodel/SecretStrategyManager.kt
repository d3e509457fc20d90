/*
 * Caches the current permission strategy and keeps it in step with the permission service's
 * policy-confirmation LiveData. The first getStrategy call subscribes to that LiveData and picks a
 * strategy from its current value. After that, each reported change replaces the cached strategy,
 * which the views and handlers read on every call.
 */
package com.yy.yylite.module.homepage.readonlymodel

import com.yy.appbase.service.ISecretPermissionStrategy
import com.yy.base.logger.KLog
import com.yy.base.permission.IPermissionService
import com.yy.router.RouterServiceManager

/**
 * WHAT: 管理 ISecretPermissionStrategy 策略
 */
object SecretStrategyManager {

    // 策略的缓存
    @Volatile
    private var mStrategy: ISecretPermissionStrategy? = null

    private fun ensureInit() {
        val permissionService =
            RouterServiceManager.getService("/app/PermissionService") as IPermissionService?
        permissionService?.policyConfirmLiveData?.let {
            // observeForever keeps this observer registered; nothing here removes it, so each
            // later confirmation change swaps the strategy.
            it.observeForever { t ->
                mStrategy = selectStrategy(t)
            }
            // A null value counts as not confirmed, so the blocking strategy is used until the
            // LiveData holds true.
            mStrategy = selectStrategy(it.value == true)
        }
    }

    fun selectStrategy(hadSecretPermission: Boolean): ISecretPermissionStrategy {
        KLog.i(ReadOnlyModelLogTag.ReadOnlyModel) { "[SecretStrategyManager] get Strategy, hadSecretPermission = $hadSecretPermission" }
        return if (!hadSecretPermission) {
            NoSecretPermissionStrategy()
        } else {
            HadSecretPermissionStrategy()
        }
    }

    fun getStrategy(): ISecretPermissionStrategy {
        if (mStrategy == null) {
            // The second null check inside the lock keeps ensureInit, and so the observer
            // registration, from running twice when threads race, once a strategy has been set.
            synchronized(this) {
                if (mStrategy == null) {
                    ensureInit()
                }
            }
        }
        return mStrategy!!
    }
}
