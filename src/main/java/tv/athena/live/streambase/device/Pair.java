/*
 * Holds two values in public final fields that callers read directly; toString prints them as
 * "(first, second)".
 */
package tv.athena.live.streambase.device;

/**
 * Two values kept together.
 */
public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
