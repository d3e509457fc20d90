package com.yy.base.yyprotocol;

/**
 * Holder of a message body's bytes, filled by {@link ByteStringable#toString(ByteString)} and read
 * by {@link ByteStringable#unString(ByteString)}.
 */
public class ByteString {
    private byte[] mBytes;

    public ByteString() {
        this(new byte[0]);
    }

    public ByteString(byte[] bytes) {
        mBytes = bytes == null ? new byte[0] : bytes;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    public void setBytes(byte[] bytes) {
        mBytes = bytes == null ? new byte[0] : bytes;
    }

    public int size() {
        return mBytes.length;
    }

    @Override
    public String toString() {
        return "ByteString{size=" + mBytes.length + "}";
    }
}
