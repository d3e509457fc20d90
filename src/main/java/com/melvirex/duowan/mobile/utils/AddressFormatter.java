package com.melvirex.duowan.mobile.utils;

/** Writes raw IP address bytes as text. */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    /**
     * Four bytes give dotted IPv4 ("10.0.0.1"); sixteen give IPv6 as eight colon-separated hex
     * groups; anything else gives "".
     */
    public static String format(byte[] addr) {
        if (addr == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (addr.length == 4) {
            for (int i = 0; i < 4; i++) {
                if (i > 0) {
                    sb.append('.');
                }
                sb.append(addr[i] & 0xff);
            }
        } else if (addr.length == 16) {
            for (int i = 0; i < 16; i += 2) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(Integer.toHexString(((addr[i] & 0xff) << 8) | (addr[i + 1] & 0xff)));
            }
        }
        return sb.toString();
    }
}
