// Stand-in for the media SDK's encoder settings (com.thunder.livesdk.ThunderVideoEncodeParam).
package com.thunder.livesdk;

public class ThunderVideoEncodeParam {
    public int width;
    public int height;
    public int codecType;
    public int encodedType;
    public int frameRate;
    public int codeRate;
}
