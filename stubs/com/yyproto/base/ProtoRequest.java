// Stand-in for the protocol SDK's request base (com.yyproto.base.ProtoRequest): a request is its
// kind (the class) and the values it was built from, plus the sid and the byte properties that are
// set on it before it is sent.
package com.yyproto.base;

import android.util.SparseArray;

public class ProtoRequest {
    private final Object[] args;
    private long sid;
    private final SparseArray<byte[]> bytes = new SparseArray<>();
    private final SparseArray<byte[]> ext = new SparseArray<>();

    public ProtoRequest(Object... args) {
        this.args = args == null ? new Object[0] : args;
    }

    /** The kind of request, e.g. "OnlineCountReq". */
    public String getName() {
        return getClass().getSimpleName();
    }

    public Object[] getArgs() {
        return args;
    }

    /** Argument i as a number (0 when absent or not a number). */
    public long argLong(int i) {
        if (i < args.length && args[i] instanceof Number) {
            return ((Number) args[i]).longValue();
        }
        return 0;
    }

    public Object arg(int i) {
        return i < args.length ? args[i] : null;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getSid() {
        return sid;
    }

    public void putBytes(int key, byte[] value) {
        bytes.put(key, value);
    }

    public void putExt(int key, byte[] value) {
        ext.put(key, value);
    }

    public SparseArray<byte[]> getBytes() {
        return bytes;
    }

    public SparseArray<byte[]> getExt() {
        return ext;
    }

    @Override
    public String toString() {
        return getName() + java.util.Arrays.toString(args);
    }
}
