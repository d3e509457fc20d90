// Stand-in for the protocol SDK's request base (com.yyproto.base.ProtoRequest): a request is its
// kind (the class) and the values it was built from, plus the sid and the byte properties that are
// set on it before it is sent.
package com.yyproto.base;

import android.util.SparseArray;

public class ProtoRequest {
    private final Object[] args;
    private long sid;
    private String context = "";
    private String appId = "";
    private String content;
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

    public void setTopSid(long sid) {
        this.sid = sid;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void putInfo(int key, byte[] value) {
        bytes.put(key, value);
    }

    public void putMsgProp(int key, byte[] value) {
        ext.put(key, value);
    }

    public void putUserProp(int key, byte[] value) {
        bytes.put(key, value);
    }

    public void setProperty(short key, byte[] value) {
        bytes.put(key, value);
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
