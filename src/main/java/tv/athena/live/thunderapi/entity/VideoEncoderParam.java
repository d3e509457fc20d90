/*
 * Plain holder of encoder settings, all zero until set. toString prints the size as width x
 * height, then codecType, encodedType, frameRate and codeRate.
 */
package tv.athena.live.thunderapi.entity;

/**
 * The encoder settings the engine picked for a VideoEncoderConfig.
 */
public class VideoEncoderParam {
    public int width;
    public int height;
    public int codecType;
    public int encodedType;
    public int frameRate;
    public int codeRate;

    @Override
    public String toString() {
        return "VideoEncoderParam{" + width + "x" + height + ", codecType=" + codecType + ", encodedType=" + encodedType
                + ", frameRate=" + frameRate + ", codeRate=" + codeRate + '}';
    }
}
