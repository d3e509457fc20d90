// Stand-in for the video renderer SDK's constants (com.yy.videoplayer.decoder.VideoConstant): how a frame is
// scaled into its view, and the kinds of video view.
package com.yy.videoplayer.decoder;

public class VideoConstant {
    public enum ScaleMode {
        /** The whole frame inside the view, letter-boxed. */
        AspectFit,
        /** The view filled, the frame cropped. */
        ClipToBounds,
        /** The frame stretched to the view. */
        FillParent
    }

    /** The kinds of video view, in the renderer's order (callers map them by ordinal). */
    public enum ViewType {
        SURFACE_VIDEO_VIEW,
        NO_GL_VIDEO_VIEW,
        NO_GL_VIDEO_VIEW_MULTIVIDEO,
        CUSTOM_GL_VIDEO_VIEW_LOW,
        CUSTOM_GL_VIDEO_VIEW_LOW_MULTIVIDEO,
        CUSTOM_GL_VIDEO_VIEW_HIGH,
        CUSTOM_GL_VIDEO_VIEW_HIGH_MULTIVIDEO,
        GL_VIDEO_VIEW,
        GL_VIDEO_VIEW_MULTIVIDEO,
        GL_VIDEO_VIEW_GLSURFACE
    }
}
