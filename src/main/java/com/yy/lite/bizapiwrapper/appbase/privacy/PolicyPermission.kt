package com.yy.lite.bizapiwrapper.appbase.privacy

import com.yy.base.utils.SharedPreferencesUtils

object PolicyPermission {

    private const val SETTINT_POLICY_PERMISSION = "setting_policy_permission"

    fun getHasPolicyPermission(): Boolean {
        // Defaults to false, so no consent is assumed until setHasPolicyPermission(true) has been
        // stored.
        return SharedPreferencesUtils.getDefaultPrf().getBoolean(
            SETTINT_POLICY_PERMISSION, false)
    }

    fun setHasPolicyPermission(hasPermission: Boolean) {
        SharedPreferencesUtils.getDefaultPrf().edit()
            .putBoolean(SETTINT_POLICY_PERMISSION, hasPermission).apply()
    }
}
