package com.yy.mobile.bizmodel.channel;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The properties of a (sub) channel: int keys to bytes.
 */
public class SubInfo {
    private final Map<Integer, byte[]> props;

    public SubInfo(Map<Integer, byte[]> props) {
        this.props = props;
    }

    public Map<Integer, byte[]> getProps() {
        return props;
    }

    public byte[] getBytes(int key) {
        return props == null ? null : props.get(key);
    }

    /** The value of key as text, "" when absent. */
    public String getString(int key) {
        byte[] b = getBytes(key);
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /** The value of key as a number, defaultValue when absent or not a number. */
    public long getLong(int key, long defaultValue) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
