package com.yy.base.yyprotocol;

/**
 * Unsigned 32-bit integer of the protocol. Kept as its raw bits: intValue() gives the bits as a
 * signed int, longValue() the unsigned value (0 .. 4294967295).
 */
public class Uint32 extends Number implements Comparable<Uint32> {
    private final int mValue;

    public Uint32() {
        this(0);
    }

    public Uint32(int value) {
        mValue = value;
    }

    /** Keeps the low 32 bits of value. */
    public Uint32(long value) {
        mValue = (int) value;
    }

    /** Parses a decimal number; an empty or bad string gives 0. */
    public Uint32(String value) {
        int v = 0;
        if (value != null && !value.trim().isEmpty()) {
            try {
                v = (int) Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        mValue = v;
    }

    public static Uint32 toUInt(int value) {
        return new Uint32(value);
    }

    public static Uint32 toUInt(long value) {
        return new Uint32(value);
    }

    @Override
    public int intValue() {
        return mValue;
    }

    @Override
    public long longValue() {
        return mValue & 0xFFFFFFFFL;
    }

    @Override
    public float floatValue() {
        return longValue();
    }

    @Override
    public double doubleValue() {
        return longValue();
    }

    @Override
    public int compareTo(Uint32 other) {
        return Integer.compareUnsigned(mValue, other.mValue);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return mValue;
    }

    @Override
    public String toString() {
        return Long.toString(longValue());
    }
}
