package com.yy.base.yyprotocol;

/**
 * Reads the values of a message in order, as {@link Unpack} does, with Uint32 results for ints.
 */
public class ProtocolReader {
    private final Unpack mUnpack;

    public ProtocolReader(byte[] data) {
        mUnpack = new Unpack(data);
    }

    public Uint32 readInt() {
        return mUnpack.popUint32();
    }

    public Uint16 readShort() {
        return mUnpack.popUint16();
    }

    public Uint64 readLong() {
        return mUnpack.popUint64();
    }

    public String readString() {
        return mUnpack.popString();
    }

    public byte[] readBytes() {
        return mUnpack.popBytes();
    }

    /** Bytes not read yet. */
    public int remaining() {
        return mUnpack.size();
    }
}
