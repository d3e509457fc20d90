/*
 * Immutable pair; matchSets puts the matched set1 elements in a and the matched set2 elements in
 * b, and toString prints both.
 */
package com.yy.mobile.util.collection;

public class Tuple<A, B> {

    public final A a;
    public final B b;

    public Tuple(A a, B b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "Tuple{" +
                "a=" + a +
                ", b=" + b +
                '}';
    }
}
