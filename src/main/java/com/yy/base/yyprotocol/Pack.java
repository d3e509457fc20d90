package com.yy.base.yyprotocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Writes protocol values into a growing little-endian buffer. Strings and byte arrays carry a
 * 16-bit length in front (pushBytes32 a 32-bit one); every push returns this pack for chaining.
 */
public class Pack {
    private ByteBuffer mBuffer;

    public Pack() {
        this(128);
    }

    public Pack(int capacity) {
        mBuffer = ByteBuffer.allocate(Math.max(capacity, 16)).order(ByteOrder.LITTLE_ENDIAN);
    }

    private void ensure(int more) {
        if (mBuffer.remaining() >= more) {
            return;
        }
        int size = Math.max(mBuffer.capacity() * 2, mBuffer.position() + more);
        ByteBuffer bigger = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        mBuffer.flip();
        bigger.put(mBuffer);
        mBuffer = bigger;
    }

    public Pack push(boolean value) {
        return push((byte) (value ? 1 : 0));
    }

    public Pack push(byte value) {
        ensure(1);
        mBuffer.put(value);
        return this;
    }

    public Pack push(short value) {
        ensure(2);
        mBuffer.putShort(value);
        return this;
    }

    public Pack push(int value) {
        ensure(4);
        mBuffer.putInt(value);
        return this;
    }

    public Pack push(long value) {
        ensure(8);
        mBuffer.putLong(value);
        return this;
    }

    public Pack push(Uint8 value) {
        return push((byte) value.intValue());
    }

    public Pack push(Uint16 value) {
        return push((short) value.intValue());
    }

    public Pack push(Uint32 value) {
        return push(value.intValue());
    }

    public Pack push(Uint64 value) {
        return push(value.longValue());
    }

    public Pack push(Int64 value) {
        return push(value.longValue());
    }

    /** UTF-8 bytes with a 16-bit length; null is written as an empty string. */
    public Pack push(String value) {
        return push(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    public Pack pushString(String value) {
        return push(value);
    }

    /** Bytes with a 16-bit length; null is written as empty. */
    public Pack push(byte[] value) {
        byte[] bytes = value == null ? new byte[0] : value;
        if (bytes.length > 0xFFFF) {
            throw new IllegalArgumentException("bytes too long for a 16-bit length: " + bytes.length);
        }
        push((short) bytes.length);
        return pushRaw(bytes);
    }

    /** Bytes with a 32-bit length. */
    public Pack pushBytes32(byte[] value) {
        byte[] bytes = value == null ? new byte[0] : value;
        push(bytes.length);
        return pushRaw(bytes);
    }

    public Pack pushString32(String value) {
        return pushBytes32(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    /** Bytes with no length in front. */
    public Pack pushRaw(byte[] value) {
        ensure(value.length);
        mBuffer.put(value);
        return this;
    }

    public Pack push(Marshallable value) {
        value.marshall(this);
        return this;
    }

    /** Number of bytes written so far. */
    public int size() {
        return mBuffer.position();
    }

    public byte[] toBytes() {
        byte[] out = new byte[mBuffer.position()];
        System.arraycopy(mBuffer.array(), 0, out, 0, out.length);
        return out;
    }

    @Override
    public String toString() {
        return "Pack{size=" + size() + "}";
    }
}
