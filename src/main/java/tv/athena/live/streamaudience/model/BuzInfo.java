/*
 * A value object for a stream's business fields, with equality and hashing over all three fields.
 */
package tv.athena.live.streamaudience.model;

import java.util.Collections;
import java.util.Map;

/**
 * Business info of a stream: the lianmai (co-host) type, the seat, and the other business keys.
 */
public class BuzInfo {
    public final int lianmaiType;
    public final int seat;
    public final Map<String, String> extend;

    public BuzInfo(int lianmaiType, int seat) {
        // Without extra keys, extend is an empty immutable map, never null.
        this(lianmaiType, seat, Collections.<String, String>emptyMap());
    }

    public BuzInfo(int lianmaiType, int seat, Map<String, String> extend) {
        this.lianmaiType = lianmaiType;
        this.seat = seat;
        this.extend = extend;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BuzInfo)) return false;
        BuzInfo b = (BuzInfo) o;
        // extend is compared by content, and Objects.equals accepts null maps.
        return lianmaiType == b.lianmaiType && seat == b.seat && java.util.Objects.equals(extend, b.extend);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances hash alike.
        return java.util.Objects.hash(lianmaiType, seat, extend);
    }

    @Override
    public String toString() {
        return "BuzInfo{lianmaiType=" + lianmaiType + ", seat=" + seat + ", extend=" + extend + '}';
    }
}
