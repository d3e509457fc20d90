/*
 * Describes how a mixed video is laid out: a style plus one Params per mic, giving that mic's
 * picture size and position. Two layouts are equal only when the styles match and the params lists
 * are equal element by element in the same order. The same pictures listed in another order
 * therefore count as a different layout.
 */
package tv.athena.live.streamaudience.model;

import java.util.List;

/**
 * Where each mic's picture is in a mixed video: one {@link Params} a mic.
 */
public class MixVideoLayout {
    public enum Style {
        NA,
        FILL,
        STROKE
    }

    public final Style style;
    /**
     * May be null; equals and hashCode go through Objects, so two layouts with null params are
     * equal.
     */
    public final List<Params> params;

    public MixVideoLayout(Style style, List<Params> params) {
        this.style = style;
        this.params = params;
    }

    /** The picture of mic mic (of user uid) in the mixed video: its size and place. */
    public static class Params {
        public final int height;
        public final int width;
        public final int x;
        public final int y;
        public final int mic;
        public final long uid;

        public Params(int height, int width, int x, int y, int mic, long uid) {
            this.height = height;
            this.width = width;
            this.x = x;
            this.y = y;
            this.mic = mic;
            this.uid = uid;
        }

        @Override
        public boolean equals(Object o) {
            // A null argument fails the instanceof check, so it returns false rather than
            // throwing.
            if (!(o instanceof Params)) return false;
            Params p = (Params) o;
            return height == p.height && width == p.width && x == p.x && y == p.y && mic == p.mic && uid == p.uid;
        }

        @Override
        public int hashCode() {
            // Hashes exactly the six fields equals compares, so equal params always share a hash.
            return java.util.Objects.hash(height, width, x, y, mic, uid);
        }

        @Override
        public String toString() {
            return "Params{w=" + width + ", h=" + height + ", x=" + x + ", y=" + y + ", mic=" + mic + ", uid=" + uid + '}';
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MixVideoLayout)) return false;
        MixVideoLayout m = (MixVideoLayout) o;
        // Enum constants are singletons, so == is enough for style.
        return style == m.style && java.util.Objects.equals(params, m.params);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(style, params);
    }

    @Override
    public String toString() {
        return "MixVideoLayout{style=" + style + ", params=" + params + '}';
    }
}
