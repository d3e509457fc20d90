package com.melvirex.duowan.mobile.utils;

import java.util.regex.Pattern;

/** Tells address literals from host names. */
public final class AddressValidator {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:]+(%\\w+)?$");

    private AddressValidator() {
    }

    /** True for an IPv4 dotted quad or an IPv6 literal (it has a ':'), false for a host name or null. */
    public static boolean isIpAddress(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        if (IPV4.matcher(host).matches()) {
            return true;
        }
        return host.indexOf(':') >= 0 && IPV6.matcher(host).matches();
    }
}
