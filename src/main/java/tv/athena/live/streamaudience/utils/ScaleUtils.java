package tv.athena.live.streamaudience.utils;

import tv.athena.live.streamaudience.model.VideoScale;

/**
 * Turns the kit's VideoScale into the thunder engine's remote-canvas scale mode.
 */
public class ScaleUtils {

    /** The view covered, the aspect kept, the overflow cut. */
    public static final int THUNDER_SCALE_CLIP_TO_BOUNDS = 0;
    /** The whole video inside the view, the aspect kept. */
    public static final int THUNDER_SCALE_ASPECT_FIT = 1;
    /** Stretched to the view. */
    public static final int THUNDER_SCALE_FILL = 2;

    public static int toThunderScaleMode(VideoScale scale) {
        if (scale == null) {
            return THUNDER_SCALE_CLIP_TO_BOUNDS;
        }
        switch (scale) {
            case AspectFit:
                return THUNDER_SCALE_ASPECT_FIT;
            case FillParent:
                return THUNDER_SCALE_FILL;
            case ClipToBounds:
            default:
                return THUNDER_SCALE_CLIP_TO_BOUNDS;
        }
    }
}
