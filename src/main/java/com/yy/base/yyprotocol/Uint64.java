/*
 * Stores a 64-bit unsigned value as raw long bits; the constructors turn ints, BigIntegers and
 * decimal text into those bits, and each unsigned view (comparison, text, float and double) goes
 * through the unsigned Long helpers or BigInteger.
 */
package com.yy.base.yyprotocol;

import java.math.BigInteger;

/**
 * Unsigned 64-bit integer of the protocol, kept as its raw bits: longValue() gives them as a
 * signed long, toString() and toBigInteger() the unsigned value.
 */
public class Uint64 extends Number implements Comparable<Uint64> {
    private final long mValue;

    public Uint64() {
        this(0L);
    }

    public Uint64(int value) {
        // The int is taken as unsigned, not sign-extended: -1 gives 4294967295.
        mValue = value & 0xFFFFFFFFL;
    }

    public Uint64(long value) {
        mValue = value;
    }

    public Uint64(BigInteger value) {
        // Keeps the low 64 bits, so 2^64 gives 0 and 2^64 - 1 gives the bits of -1L.
        mValue = value == null ? 0 : value.longValue();
    }

    /** Parses an unsigned decimal number; an empty or bad string gives 0. */
    public Uint64(String value) {
        long v = 0;
        if (value != null && !value.trim().isEmpty()) {
            try {
                // Text with a minus sign or above 18446744073709551615 throws here and leaves 0.
                v = Long.parseUnsignedLong(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        mValue = v;
    }

    public static Uint64 toUInt(long value) {
        return new Uint64(value);
    }

    public BigInteger toBigInteger() {
        return new BigInteger(Long.toUnsignedString(mValue));
    }

    @Override
    public int intValue() {
        return (int) mValue;
    }

    @Override
    public long longValue() {
        return mValue;
    }

    @Override
    public float floatValue() {
        // Going through BigInteger keeps values at or above 2^63 positive.
        return toBigInteger().floatValue();
    }

    @Override
    public double doubleValue() {
        return toBigInteger().doubleValue();
    }

    @Override
    public int compareTo(Uint64 other) {
        return Long.compareUnsigned(mValue, other.mValue);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint64 && ((Uint64) o).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mValue);
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(mValue);
    }
}
