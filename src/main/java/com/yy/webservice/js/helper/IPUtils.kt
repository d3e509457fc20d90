/*
 * Logs every resolved IP address of each host in the host_address string array resource, for
 * diagnostics. printIpAddress reads that list through the application context and passes each host
 * to parseHostToIPAddress. An unresolvable host is logged and the loop continues. Any other
 * exception stops the loop and is logged once by printIpAddress.
 */
package com.yy.webservice.js.helper

import android.content.Context

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.webservice.R

import java.net.InetAddress
import java.net.UnknownHostException

object IPUtils {
    fun printIpAddress() {
        try {
            val context: Context = RuntimeContext.sApplicationContext
            val hostList = context.resources.getStringArray(R.array.host_address)
            for (host in hostList) {
                parseHostToIPAddress(host)
            }
        } catch (e: Exception) {
            KLog.e("IPUtils", e) {
                "LiteWebView printIpAddress fail"
            }
        }
    }

    private fun parseHostToIPAddress(host: String) {
        KLog.i("IPUtils") {
            "----------" + "LiteWebView " + host + "----------"
        }
        try {
            val addrs = InetAddress.getAllByName(host)
            if (addrs != null && addrs.size > 0) {
                // Numbering starts at 1, so a host with two addresses logs "host 1 = ..." and
                // "host 2 = ...".
                for (n in addrs.indices)
                    KLog.i("IPUtils") {
                        "LiteWebView " + host + " " + (n + 1) + " = " + addrs[n].hostAddress
                    }
            }
        } catch (e: UnknownHostException) {
            KLog.e("", e) {
                "LiteWebView parseHostToIPAddress fail"
            }
        }
    }
}
