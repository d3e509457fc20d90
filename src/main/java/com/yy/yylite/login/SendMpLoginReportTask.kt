/*
 * Fills the given Pack with a login report and sends its bytes through the login protocol's signal
 * tunnel on a background task. The fields go in a fixed order: app id, imei, uid, client IP and
 * timestamp. The packed byte layout follows that push order. The tunnel target comes from
 * LoginService.udbSafeReport and LoginService.appId.
 */
package com.yy.yylite.login

import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Uint64
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo

class SendMpLoginReportTask(val yyuid: Long, val pack: Pack) : Runnable {

    override fun run() {

        val appId = Uint32(1)
        val imei = SensitiveInfo.imei
        val uUid = Uint64(yyuid)
        val clientIP = NetworkUtils.getLocalIpAddress()
        // The timestamp is the current time in epoch milliseconds, wrapped as a 64-bit unsigned
        // field.
        val timeStamp = Uint64(System.currentTimeMillis())

        pack.push(appId)
        pack.push(imei)
        pack.push(uUid)
        pack.push(clientIP)
        pack.push(timeStamp)

        // Logging happens only when the log level is not above debug.
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.info(LoginService.logTag, "sendMPLoginReport yyuid=%d, clientIP=%s",
                    uUid.toLong(),
                    clientIP)
        }

        // pack.toBytes runs later on the executor, so the pack must not change after run returns.
        // LoginService.loginProtocol must be set by then, or the !! throws.
        YYTaskExecutor.execute(object : Runnable {
            override fun run() {
                LoginService.loginProtocol!!.transmitDataViaSignalTunel(
                        LoginService.udbSafeReport,
                        LoginService.appId,
                        pack.toBytes())
            }
        }, 0L)

    }
}
