/*
 * Holds a 16-bit unsigned value as a masked int, so the getters, comparison and hashing work on 0
 * .. 65535 directly; Pack writes it as a 2-byte short.
 */
package com.yy.base.yyprotocol;

/**
 * Unsigned 16-bit integer of the protocol (0 .. 65535); larger values keep their low 16 bits.
 */
public class Uint16 extends Number implements Comparable<Uint16> {
    private final int mValue;

    public Uint16() {
        this(0);
    }

    public Uint16(int value) {
        // Masking keeps the low 16 bits: -1 becomes 65535 and 65536 becomes 0.
        mValue = value & 0xFFFF;
    }

    public Uint16(long value) {
        this((int) value);
    }

    public Uint16(String value) {
        // Unlike Uint32, bad text is not caught: Integer.parseInt throws NumberFormatException.
        this(value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim()));
    }

    public static Uint16 toUInt(int value) {
        return new Uint16(value);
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
    public int compareTo(Uint16 other) {
        // Subtraction cannot overflow since both values lie in 0 .. 65535.
        return mValue - other.mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint16 && ((Uint16) o).mValue == mValue;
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
