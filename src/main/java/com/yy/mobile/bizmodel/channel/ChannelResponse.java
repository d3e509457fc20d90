/*
 * Carries a result code plus payloads in a TreeMap keyed by Long, so iterating the map runs in
 * ascending key order.
 */
package com.yy.mobile.bizmodel.channel;

import android.util.SparseArray;

import java.util.TreeMap;

public class ChannelResponse {
    public static final int CODE_200 = 200;

    public static final int CODE_404 = 404;
    public static final int CODE_408 = 408;
    public static final int CODE_504 = 504;

    private final int resultCode;
    private final TreeMap<Long, SparseArray<byte[]>> sparseDataByTime;

    public ChannelResponse(int resultCode, TreeMap<Long, SparseArray<byte[]>> sparseDataByTime) {
        this.resultCode = resultCode;
        // A null map becomes an empty TreeMap, so getDataByTime never returns null; a non-null map
        // is kept by reference, not copied.
        if (sparseDataByTime != null) {
            this.sparseDataByTime = sparseDataByTime;
        } else {
            this.sparseDataByTime = new TreeMap<>();
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public TreeMap<Long, SparseArray<byte[]>> getDataByTime() {
        return sparseDataByTime;
    }
}
