package tv.athena.live.thunderapi.entity;

/**
 * One seat's rectangle in a multi-seat video view, in pixels of that view.
 */
public class VideoPosition {
    public int index;
    public int left;
    public int top;
    public int width;
    public int height;

    /** The left edge, as the engine's coordinates name it. */
    public int getX() {
        return left;
    }

    /** The top edge, as the engine's coordinates name it. */
    public int getY() {
        return top;
    }

    @Override
    public String toString() {
        return "VideoPosition{index=" + index + ", left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + '}';
    }
}
