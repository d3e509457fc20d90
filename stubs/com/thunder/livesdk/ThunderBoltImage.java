// Stand-in for the media SDK's watermark image (com.thunder.livesdk.ThunderBoltImage).
package com.thunder.livesdk;

public class ThunderBoltImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}
