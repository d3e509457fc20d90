// Stand-in for a row of the protocol SDK's local tables (com.yyproto.db.DbRow).
package com.yyproto.db;

import android.util.SparseArray;
import android.util.SparseIntArray;

public class DbRow {
    private final SparseIntArray ints = new SparseIntArray();
    private final SparseArray<byte[]> bytes = new SparseArray<>();

    public int getInt(int column) {
        return ints.get(column);
    }

    public byte[] getBytes(int column) {
        return bytes.get(column, new byte[0]);
    }

    public void putInt(int column, int value) {
        ints.put(column, value);
    }

    public void putBytes(int column, byte[] value) {
        bytes.put(column, value);
    }
}
