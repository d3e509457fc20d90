package com.yy.sdk.crashreport.hprof.javaoom.monitor;

/**
 * What a threshold's values count: bytes, a number of things (e.g. threads), or a percentage.
 */
public enum ThresholdValueType {
    BYTES,
    COUNT,
    PERCENT
}
