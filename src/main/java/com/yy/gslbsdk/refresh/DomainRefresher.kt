/*
 * Finds hosts whose in-memory cached DNS record for the current network is older than the update
 * time carried in a new DNS result, and schedules them for re-preloading. It reads the current net
 * key from DataCacheMgr, filters the result's host entries, then submits a WorkerTask whose
 * completion callback passes the collected hosts to DomainPreloader.
 */
package com.yy.gslbsdk.refresh

import com.yy.gslbsdk.cache.DataCacheMgr
import com.yy.gslbsdk.preload.DomainPreloader
import com.yy.gslbsdk.result.DnsResult
import com.yy.gslbsdk.thread.TaskExecutor
import com.yy.gslbsdk.thread.WorkerTask

object DomainRefresher {
    /**
     * 刷新超过有效期的域名数据
     */
    fun refreshStaleDomains(dnsResult: DnsResult?) {
        // A null result, a null host list or an empty list does nothing.
        if (dnsResult?.hostList() == null || dnsResult.hostList().isEmpty()) {
            return
        }

        val netKey = DataCacheMgr.INSTANCE.cachedNetStatusInfo.currentNetKey()
        // 本次解析需要强制刷新的域名
        val doRefreshDomains: MutableList<String> = mutableListOf()
        dnsResult.hostList().forEach { map ->
            if (map.isNullOrEmpty()) {
                return@forEach
            }
            // Entries without a "dm" host are skipped.
            val hostName = map["dm"] ?: return@forEach
            // ut 是域名更新时间戳，单位秒
            val dnsExpireTime = (map["ut"]
                ?: "0").toLongOrNull()?.times(1000) ?: 0L
            // A missing or non-numeric "ut" becomes 0 and skips the host; "1700" becomes
            // 1,700,000.
            if (dnsExpireTime == 0L) return@forEach

            val cachedDns = DataCacheMgr.INSTANCE.getHttpDNSFromMemCache(netKey, hostName)
            // 本地内存没有记录时不触发刷新
            val cacheUpdateTime = cachedDns?.getUpdateTime() ?: Long.MAX_VALUE
            // 本地内存中的域名记录的更新时刻，比当前获取的这条域名记录的更新的时刻旧，表示本地有一条过期的数据，需要强制刷新
            if (cacheUpdateTime < dnsExpireTime) {
                // For example, a cached update time of 1,699,000 is below 1,700,000, so the host
                // is refreshed.
                doRefreshDomains.add(hostName)
            }
        }
        // No task is submitted when nothing is stale.
        if (doRefreshDomains.isEmpty()) {
            return
        }

        // The task name joins the net key and hosts, such as "Refresh-<netKey>-a.com|b.com".
        val task = WorkerTask("Refresh-${netKey}-${doRefreshDomains.joinToString("|")}")
        task.setTaskCallback(object : WorkerTask.TaskCallback {
            override fun onComplete(taskName: String) {
                // The preload runs only in the task's completion callback, using the list captured
                // here.
                DomainPreloader.getInstance().preloadDomains(doRefreshDomains.toTypedArray(), "")
            }
        })
        TaskExecutor.getInstance().submit(task)
    }
}
