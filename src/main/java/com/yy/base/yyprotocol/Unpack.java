package com.yy.base.yyprotocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads protocol values in the order a {@link Pack} wrote them. Reading past the end throws
 * {@link UnpackException}.
 */
public class Unpack {
    private final ByteBuffer mBuffer;

    public Unpack(byte[] bytes) {
        this(bytes, 0, bytes == null ? 0 : bytes.length);
    }

    public Unpack(byte[] bytes, int offset, int length) {
        mBuffer = ByteBuffer.wrap(bytes == null ? new byte[0] : bytes, offset, length).slice()
                .order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Bytes not read yet. */
    public int size() {
        return mBuffer.remaining();
    }

    private void need(int count) {
        if (count < 0 || mBuffer.remaining() < count) {
            throw new UnpackException("need " + count + " bytes, " + mBuffer.remaining() + " left");
        }
    }

    public boolean popBoolean() {
        return popByte() != 0;
    }

    public byte popByte() {
        need(1);
        return mBuffer.get();
    }

    public short popShort() {
        need(2);
        return mBuffer.getShort();
    }

    public int popInt() {
        need(4);
        return mBuffer.getInt();
    }

    public long popLong() {
        need(8);
        return mBuffer.getLong();
    }

    public Uint8 popUint8() {
        return new Uint8(popByte());
    }

    public Uint16 popUint16() {
        return new Uint16(popShort());
    }

    public Uint32 popUint32() {
        return new Uint32(popInt());
    }

    public Uint64 popUint64() {
        return new Uint64(popLong());
    }

    public Int64 popInt64() {
        return new Int64(popLong());
    }

    /** Bytes with a 16-bit length in front. */
    public byte[] popBytes() {
        return popRaw(popShort() & 0xFFFF);
    }

    /** Bytes with a 32-bit length in front. */
    public byte[] popBytes32() {
        long length = popInt() & 0xFFFFFFFFL;
        if (length > Integer.MAX_VALUE) {
            throw new UnpackException("length too large: " + length);
        }
        return popRaw((int) length);
    }

    public byte[] popBytesUint32() {
        return popBytes32();
    }

    /** The next count bytes, with no length in front. */
    public byte[] popRaw(int count) {
        need(count);
        byte[] out = new byte[count];
        mBuffer.get(out);
        return out;
    }

    /** A UTF-8 string with a 16-bit length in front. */
    public String popString() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    public String popString32() {
        return new String(popBytes32(), StandardCharsets.UTF_8);
    }

    public <T extends Marshallable> T popMarshallable(T value) {
        value.unmarshall(this);
        return value;
    }

    @Override
    public String toString() {
        return "Unpack{left=" + size() + "}";
    }
}
