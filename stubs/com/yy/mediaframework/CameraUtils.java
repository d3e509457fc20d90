// Stand-in for the media framework's camera helpers (com.yy.mediaframework.CameraUtils): the camera facings and a
// preview size.
package com.yy.mediaframework;

public class CameraUtils {
    public enum CameraFacing {
        FacingFront,
        FacingBack
    }

    public static class PreviewSize {
        public int width;
        public int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
