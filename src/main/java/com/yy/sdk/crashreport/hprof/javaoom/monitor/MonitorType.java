package com.yy.sdk.crashreport.hprof.javaoom.monitor;

/**
 * What a memory monitor watches.
 */
public enum MonitorType {
    HEAP,
    THREAD,
    FD,
    PSS
}
