/*
 * Wraps one possibly-null reference: of and ofNullable both accept null, empty returns one cached
 * instance, and isPresent, get and orElse all decide by testing the held value against null.
 */
package com.yy.base.utils.optional;

/**
 * A value that may be missing (null is allowed in of, unlike java.util.Optional).
 */
public final class Optional<T> {
    /**
     * Shared by every empty() call; the unchecked cast there is sound because this instance holds
     * no value of any type.
     */
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T mValue;

    private Optional(T value) {
        mValue = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    public static <T> Optional<T> ofNullable(T value) {
        return new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public boolean isPresent() {
        return mValue != null;
    }

    public T get() {
        if (mValue == null) {
            throw new java.util.NoSuchElementException("No value present");
        }
        return mValue;
    }

    public T orElse(T other) {
        return mValue != null ? mValue : other;
    }
}
