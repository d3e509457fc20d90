// Stand-in for the media engine's video constants (com.medialib.video.MediaVideoConstants): the play states of a
// video.
package com.medialib.video;

public class MediaVideoConstants {
    public enum PlayState {
        IDLE,
        PREPARING,
        PLAYING,
        PAUSED,
        ERROR,
        CLOSE,
        DESTROY
    }
}
