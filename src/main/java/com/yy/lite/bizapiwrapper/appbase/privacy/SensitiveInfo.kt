/*
 * Exposes device identifiers (IMSI, IMEI, OAID, ShuMei id, MAC address), each of which reads as an
 * empty string until the stored policy consent flag is true. Each one is a delegated property
 * whose getter checks consent and then runs its fetch lambda again on every read.
 */
package com.yy.lite.bizapiwrapper.appbase.privacy

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.HardwareUtils
import com.yy.hiidostatis.defs.controller.OaidController
import kotlin.reflect.KProperty

object SensitiveInfo {
    private const val TAG = "SensitiveInfo"

    /**
     * Once storage reports true, the backing field latches to true, so later checks skip storage
     * and the grant is logged only once. While consent is false, every check reads storage again.
     */
    private var mIsAllowedToFetchSensitiveInfo: Boolean = false
        get() = field || PolicyPermission.hasPolicyPermission.also {
            if (it) {
                KLog.i(TAG) { "permission granted" }
                field = true
            }
        }

    private val mSensitiveInfoFetcher = SensitiveInfoFetcher()

    val imsi: String by CheckPermissionProperty<String>("") {
        mSensitiveInfoFetcher.getIMSI(RuntimeContext.sApplicationContext)
    }

    val imei: String by CheckPermissionProperty<String>("") {
        mSensitiveInfoFetcher.getImei(RuntimeContext.sApplicationContext)
    }

    val oaid:String by CheckPermissionProperty<String>("") { OaidController.INSTANCE.oaid() }

    val shumeiid: String by CheckPermissionProperty<String>("") {
        mSensitiveInfoFetcher.getShumeiId()
    }
    val macAddress: String by CheckPermissionProperty<String>("") {
        HardwareUtils.getMac(RuntimeContext.sApplicationContext)
    }

    private class CheckPermissionProperty<T>(
        private val defaultValue: T,
        private val doFetchInfo: () -> T
    ) {

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return if (!mIsAllowedToFetchSensitiveInfo) {
                defaultValue
            } else {
                doFetchInfo()
            }
        }

    }
}
