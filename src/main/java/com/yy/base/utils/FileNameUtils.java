package com.yy.base.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * File name parts.
 */
public final class FileNameUtils {
    private static final AtomicInteger sCounter = new AtomicInteger();

    private FileNameUtils() {
    }

    /** A text unique within this process and across runs: the time and a counter, "1700000000000_3". */
    public static String uniqueSuffix() {
        return System.currentTimeMillis() + "_" + sCounter.incrementAndGet();
    }
}
