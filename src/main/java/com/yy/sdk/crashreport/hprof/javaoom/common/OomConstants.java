package com.yy.sdk.crashreport.hprof.javaoom.common;

/**
 * Units the memory monitors' thresholds are given in.
 */
public class OomConstants {
    public static class ByteUnits {
        /** One megabyte, in bytes. */
        public static final float UNIT = 1024f * 1024f;
    }
}
