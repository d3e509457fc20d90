package tv.athena.http.interceptor

import java.net.InetAddress
import java.net.UnknownHostException

import okhttp3.Dns

import tv.athena.http.api.IDns

/**
 * Resolves with [proxyDns] and falls back to the system DNS when it returns null.
 */
internal class ProxyDnsAdapter(val proxyDns: IDns) : Dns {

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String?): List<InetAddress> {
        var inetAddresses = proxyDns.lookup(hostname)
        if (inetAddresses == null) {
            inetAddresses = Dns.SYSTEM.lookup(hostname)
        }
        return inetAddresses
    }
}
