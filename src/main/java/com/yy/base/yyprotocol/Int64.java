/*
 * Wraps a signed long for the protocol's 64-bit fields; Pack writes it through longValue(), and
 * equality, hashing, ordering and text all follow the plain long.
 */
package com.yy.base.yyprotocol;

/**
 * Signed 64-bit integer of the protocol.
 */
public class Int64 extends Number implements Comparable<Int64> {
    private final long mValue;

    public Int64() {
        this(0L);
    }

    public Int64(long value) {
        mValue = value;
    }

    public Int64(String value) {
        // Null or blank text gives 0; any other text must be a decimal long, or Long.parseLong
        // throws NumberFormatException, e.g. for "12a".
        this(value == null || value.trim().isEmpty() ? 0L : Long.parseLong(value.trim()));
    }

    public static Int64 toUInt(long value) {
        return new Int64(value);
    }

    @Override
    public int intValue() {
        // Keeps only the low 32 bits, so 4294967297 gives 1.
        return (int) mValue;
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
    public int compareTo(Int64 other) {
        return Long.compare(mValue, other.mValue);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Int64 && ((Int64) o).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mValue);
    }

    @Override
    public String toString() {
        return Long.toString(mValue);
    }
}
