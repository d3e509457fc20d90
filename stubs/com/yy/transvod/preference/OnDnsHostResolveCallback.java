// Stand-in for the transvod player SDK's DNS hook (com.yy.transvod.preference.OnDnsHostResolveCallback):
// the player asks the app to resolve a host; null lets the player resolve it itself.
package com.yy.transvod.preference;

public interface OnDnsHostResolveCallback {
    DnsHostInfo onDnsHostResolve(String host);
}
