/*
 * Holds an 8-bit unsigned value as a masked int in 0 .. 255; byteValue() gives the same bits as a
 * signed byte, which is the byte Pack writes, while the other getters give the unsigned value.
 */
package com.yy.base.yyprotocol;

/**
 * Unsigned 8-bit integer of the protocol (0 .. 255); larger values keep their low 8 bits.
 */
public class Uint8 extends Number implements Comparable<Uint8> {
    private final int mValue;

    public Uint8() {
        this(0);
    }

    public Uint8(int value) {
        // Masking keeps the low 8 bits: 256 becomes 0 and -1 becomes 255.
        mValue = value & 0xFF;
    }

    public Uint8(long value) {
        this((int) value);
    }

    public Uint8(String value) {
        // Bad text is not caught: Integer.parseInt throws NumberFormatException.
        this(value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim()));
    }

    public static Uint8 toUInt(int value) {
        return new Uint8(value);
    }

    @Override
    public byte byteValue() {
        // 200 comes back as -56.
        return (byte) mValue;
    }

    @Override
    public int intValue() {
        return mValue;
    }

    @Override
    public long longValue() {
        return mValue;
    }

    @Override
    public float floatValue() {
        return mValue;
    }

    @Override
    public double doubleValue() {
        return mValue;
    }

    @Override
    public int compareTo(Uint8 other) {
        // Cannot overflow, as both values lie in 0 .. 255.
        return mValue - other.mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint8 && ((Uint8) o).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return mValue;
    }

    @Override
    public String toString() {
        return Integer.toString(mValue);
    }
}
