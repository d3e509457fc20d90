/*
 * Process-wide singleton, created lazily through a holder class, that tells SmallVideoPlayerV3
 * whether to switch to an IPv6 url. init registers a DNS resolve callback with the transvod
 * Preference. Each lookup queries GslbService.getIpsByHost and shouldUseV6 before returning a new
 * DnsHostInfo. shouldUseV6 returns false, so SmallVideoPlayerV3.start keeps the url it was given.
 */
package com.yy.live.module.channelpk.player.smallplayer;

import android.content.Context;

import com.yy.base.logger.MLog;
import com.yy.gslbsdk.GslbService;
import com.yy.transvod.preference.DnsHostInfo;
import com.yy.transvod.preference.OnDnsHostResolveCallback;
import com.yy.transvod.preference.Preference;

public class TransVodIpV6Manager {
    private static final String TAG = "TransVodIpV6Manager";

    public interface Callback {
        boolean hasHitIpv6();
    }
    private Callback mCallback;


    public void init(Context context) {
        MLog.info(TAG, "init called with: context = " + context);
        Preference.setDnsHostResolveCallback(new OnDnsHostResolveCallback() {
            @Override
            public DnsHostInfo onDnsHostResolve(String host) {
                DnsHostInfo hostInfo = new DnsHostInfo();
                GslbService.getInstance().getIpsByHost(host);
                shouldUseV6();
                return hostInfo;
            }
        });
    }

    /**
     * Joins entries as [a,b,] with a trailing comma. A null array gives an empty string, and an
     * empty array gives [].
     */
    private String printArray(String[] ipList) {
        if (ipList == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        result.append("[");
        for (String s : ipList) {
            result.append(s);
            result.append(",");
        }
        result.append("]");
        return result.toString();
    }


    public void setCallback(Callback callback) {
        MLog.info(TAG, "setCallback called with: callback = " + callback);
        mCallback = callback;
    }

    /**
     * The JVM initializes Holder, and with it the instance, on the first getInstance call, without
     * explicit locking.
     */
    public static TransVodIpV6Manager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final TransVodIpV6Manager INSTANCE = new TransVodIpV6Manager();
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private TransVodIpV6Manager() {
    }

    public boolean shouldUseV6() {
        return false;
    }
}
