// Stand-in for the media SDK's encoder choice (com.thunder.livesdk.ThunderVideoEncoderConfiguration).
package com.thunder.livesdk;

public class ThunderVideoEncoderConfiguration {
    public int playType;
    public int publishMode;

    public ThunderVideoEncoderConfiguration(int playType, int publishMode) {
        this.playType = playType;
        this.publishMode = publishMode;
    }
}
