/*
 * Wraps a SparseArray of byte arrays marked @NonNull, reads entries by int key with a non-null
 * fallback, and declares a set of named int codes.
 */
package com.yy.mobile.bizmodel.channel;

import android.util.SparseArray;

import androidx.annotation.NonNull;

public class ProtocolCodes {
    public static final int CODE_262 = 262;
    public static final int CODE_274 = 274;
    public static final int CODE_275 = 275;
    public static final int CODE_256 = 256;
    public static final int CODE_257 = 257;
    public static final int CODE_292 = 292;
    public static final int CODE_8196 = 8196;
    public static final int CODE_290 = 290;
    public static final int CODE_293 = 293;

    public static final String EMPTY_STRING = "";

    private final SparseArray<byte[]> sparseBytes;

    public ProtocolCodes(@NonNull SparseArray<byte[]> sparseBytes) {
        this.sparseBytes = sparseBytes;
    }

    public SparseArray<byte[]> getSparseBytes() {
        return sparseBytes;
    }

    /**
     * A missing key returns a new array built from EMPTY_STRING rather than null, the same rule as
     * ChannelBytesHolder.getBytes2.
     */
    public byte[] getBytes3(int index) {
        return sparseBytes.get(index, EMPTY_STRING.getBytes());
    }
}
