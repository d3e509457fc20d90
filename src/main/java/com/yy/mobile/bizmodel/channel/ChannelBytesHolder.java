/*
 * Wraps a SparseArray of byte arrays keyed by int and reads its entries with a non-null fallback.
 */
package com.yy.mobile.bizmodel.channel;

import android.util.SparseArray;

public class ChannelBytesHolder {
    private static final String EMPTY_STRING = "";

    private final SparseArray<byte[]> sparseBytes;

    public ChannelBytesHolder(SparseArray<byte[]> sparseBytes) {
        this.sparseBytes = sparseBytes;
    }

    public SparseArray<byte[]> getSparseBytes() {
        return sparseBytes;
    }

    /**
     * A missing key returns a new array built from EMPTY_STRING on each call, so callers get no
     * null for absent keys.
     */
    public byte[] getBytes2(int index) {
        return sparseBytes.get(index, EMPTY_STRING.getBytes());
    }
}
