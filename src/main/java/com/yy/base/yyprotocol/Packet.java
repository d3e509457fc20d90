package com.yy.base.yyprotocol;

/**
 * A message body as raw bytes, filled by a protocol's marshall and read by its unmarshall.
 */
public class Packet {
    private byte[] mData;

    public Packet() {
        this(new byte[0]);
    }

    public Packet(byte[] data) {
        mData = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        mData = data == null ? new byte[0] : data;
    }
}
