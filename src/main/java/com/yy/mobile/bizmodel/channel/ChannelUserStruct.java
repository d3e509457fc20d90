/*
 * Keeps a record as two sparse maps keyed by int, one of ints and one of byte arrays, and
 * substitutes empty maps for null constructor arguments. Lookups fall back to KEY_MISSING or
 * EMPTY_STRING bytes, the getValue methods widen int entries to unsigned longs, and getChannelList
 * decodes the KEY_106 bytes into ChannelUserEntry records.
 */
package com.yy.mobile.bizmodel.channel;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class ChannelUserStruct {
    public static final int KEY_MISSING = -1;

    public static final String EMPTY_STRING = "";

    public static final int KEY_1 = 1;
    public static final int KEY_2 = 2;
    public static final int KEY_3 = 3;
    public static final int KEY_4 = 4;
    public static final int KEY_5 = 5;

    public static final int KEY_100 = 100;
    public static final int KEY_101 = 101;
    public static final int KEY_102 = 102;
    public static final int KEY_103 = 103;
    public static final int KEY_104 = 104;
    public static final int KEY_105 = 105;
    public static final int KEY_106 = 106;
    public static final int KEY_107 = 107;

    private final SparseIntArray intValues;
    private final SparseArray<byte[]> byteValues;

    /**
     * Masks to the low 32 bits, so -1 (KEY_MISSING) becomes 4294967295 while 5 stays 5.
     */
    private static long toUnsigned(int k) {
        return (k & 0xFFFFFFFFL);
    }

    public ChannelUserStruct(SparseIntArray sparseIntArray, SparseArray<byte[]> strVal) {
        if (sparseIntArray != null) {
            this.intValues = sparseIntArray;
        } else {
            this.intValues = new SparseIntArray();
        }
        if (strVal != null) {
            this.byteValues = strVal;
        } else {
            this.byteValues = new SparseArray<>();
        }
    }

    public int getIntValue(int key) {
        return intValues.get(key, KEY_MISSING);
    }

    public byte[] getByteValue(int key) {
        return byteValues.get(key, EMPTY_STRING.getBytes());
    }

    public long getValue1(){
        return toUnsigned(getIntValue(KEY_1));
    }
    public long getValue4(){
        return toUnsigned(getIntValue(KEY_4));
    }
    public long getValue5(){
        return toUnsigned(getIntValue(KEY_5));
    }

    public List<ChannelUserEntry> getChannelList() {
        List<ChannelUserEntry> channelList = new ArrayList<>();
        byte[] data106 = getByteValue(KEY_106);
        // Data shorter than 4 bytes, including an absent key, gives an empty list.
        if (null != data106 && data106.length >= 4) {
            // little-endian: entry count, then per entry an unsigned int and a short
            ByteBuffer buffer = ByteBuffer.wrap(data106);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            int count = buffer.getInt();
            // Each record needs 6 bytes, so a count larger than the data allows is cut short:
            // count 3 with 14 bytes after it yields two entries.
            for (int i = 0; i < count && buffer.remaining() >= 6; i++) {
                // Java evaluates arguments left to right, so the int is read before the short; the
                // short is sign-extended into index, e.g. bytes FF FF give -1.
                channelList.add(new ChannelUserEntry(toUnsigned(buffer.getInt()), buffer.getShort()));
            }
        }
        return channelList;
    }

    public SparseIntArray getIntValues() {
        return intValues;
    }

    public SparseArray<byte[]> getByteValues() {
        return byteValues;
    }

    @Override
    public String toString() {
        return "ChannelUserStruct{" +
                "sparseIntArray=" + intValues +
                ", strVal=" + byteValues +
                '}';
    }

}
