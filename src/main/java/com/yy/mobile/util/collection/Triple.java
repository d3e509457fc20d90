/*
 * Immutable holder of three values; CollectionDiffUtils returns the left-only part, the
 * intersection and the right-only part in a, b and c.
 */
package com.yy.mobile.util.collection;

/**
 * 配合CollectionDiffUtils 使用
 */
public class Triple<A, B, C> {

    /**
     * [左边] A集合比B集合多的部分
     */
    public final A a;

    /**
     * [中间] AB集合的交集
     */
    public final B b;

    /**
     * [右边] B集合比A集合多的部分
     */
    public final C c;

    public Triple(A a, B b, C c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public String toString() {
        // Each part is printed with its own toString, so list and set parts show their elements.
        return "Triple{" +
                "a=" + a +
                ", b=" + b +
                ", c=" + c +
                '}';
    }
}
