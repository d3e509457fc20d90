/*
 * Accumulates written bytes and hands out only the part not yet taken, keeping a read offset into
 * the full stream.
 */
package com.yy.base.yyprotocol;

import java.io.ByteArrayOutputStream;

/**
 * Growing byte buffer of a message: writes append, readBytes() takes everything not read yet.
 */
public class PacketBuffer {
    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
    private int mReadPosition;

    public PacketBuffer() {
    }

    public PacketBuffer(byte[] data) {
        writeBytes(data);
    }

    public void writeBytes(byte[] bytes) {
        if (bytes != null) {
            mOut.write(bytes, 0, bytes.length);
        }
    }

    public byte[] readBytes() {
        byte[] all = mOut.toByteArray();
        byte[] rest = new byte[all.length - mReadPosition];
        System.arraycopy(all, mReadPosition, rest, 0, rest.length);
        // Marks everything as read: writing 5 bytes, reading, then writing 3 more makes the next
        // readBytes return just those 3.
        mReadPosition = all.length;
        return rest;
    }

    public int size() {
        return mOut.size() - mReadPosition;
    }
}
