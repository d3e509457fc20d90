package tv.athena.live.streamaudience.model;

/**
 * How a video fills its view.
 */
public enum VideoScale {
    /** Stretched to the view. */
    FillParent,
    /** Whole video inside the view, keeping its aspect. */
    AspectFit,
    /** The view covered, keeping the aspect; the overflow is cut. */
    ClipToBounds
}
