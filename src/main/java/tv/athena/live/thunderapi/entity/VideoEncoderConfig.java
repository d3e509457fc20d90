package tv.athena.live.thunderapi.entity;

/**
 * What the local video is encoded for: the play type and publish mode pick the engine's preset,
 * width and height the picture size.
 */
public class VideoEncoderConfig {
    public int playType;
    public int publishMode;
    public int width;
    public int height;

    public VideoEncoderConfig() {
    }

    public VideoEncoderConfig(int playType, int publishMode) {
        this.playType = playType;
        this.publishMode = publishMode;
    }
}
