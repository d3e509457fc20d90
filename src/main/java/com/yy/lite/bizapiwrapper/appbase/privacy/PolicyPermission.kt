package com.yy.lite.bizapiwrapper.appbase.privacy

import com.yy.base.utils.SharedPreferencesUtils

object PolicyPermission {

    private const val SETTINT_POLICY_PERMISSION = "setting_policy_permission"

    var hasPolicyPermission: Boolean
        // Defaults to false, so no consent is assumed until true has been stored.
        get() = SharedPreferencesUtils.getDefaultPrf().getBoolean(
            SETTINT_POLICY_PERMISSION, false)
        set(hasPermission) {
            SharedPreferencesUtils.getDefaultPrf().edit()
                .putBoolean(SETTINT_POLICY_PERMISSION, hasPermission).apply()
        }
}
