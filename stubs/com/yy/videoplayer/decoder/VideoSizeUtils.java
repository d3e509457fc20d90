// Stand-in for the video renderer SDK's fitting of a video into its parent (com.yy.videoplayer.decoder
// .VideoSizeUtils): AspectFit letter-boxes, ClipToBounds fills and crops (centred), FillParent stretches.
package com.yy.videoplayer.decoder;

public final class VideoSizeUtils {
    private VideoSizeUtils() {}

    public static class Size {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public static Size CalcFitSize(int videoWidth, int videoHeight, int parentWidth, int parentHeight,
                                   VideoConstant.ScaleMode mode) {
        Size size = new Size();
        if (videoWidth <= 0 || videoHeight <= 0 || mode == VideoConstant.ScaleMode.FillParent) {
            size.width = parentWidth;
            size.height = parentHeight;
            return size;
        }
        double scaleW = (double) parentWidth / videoWidth;
        double scaleH = (double) parentHeight / videoHeight;
        double scale = mode == VideoConstant.ScaleMode.ClipToBounds ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
        size.width = (int) Math.round(videoWidth * scale);
        size.height = (int) Math.round(videoHeight * scale);
        size.x = (parentWidth - size.width) / 2;
        size.y = (parentHeight - size.height) / 2;
        return size;
    }
}
