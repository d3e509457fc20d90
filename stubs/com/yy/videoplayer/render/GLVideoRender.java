// Stand-in for the video renderer SDK's GL renderer of one stream (com.yy.videoplayer.render.GLVideoRender).
// Frames come from the linked stream's YYRenderFrameBuffer, which the native video library fills; that library
// is not here, so the renderer clears its surface to black and no frame is ever drawn (no DrawNotify, no bitmap).
package com.yy.videoplayer.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.videoview.YSpVideoView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoRender implements GLSurfaceView.Renderer {
    protected PlayNotify playNotify;
    protected boolean swapXY;
    protected volatile boolean stopped;
    protected VideoConstant.ScaleMode scaleMode = VideoConstant.ScaleMode.AspectFit;
    protected YSpVideoView.OrientationType orientationType = YSpVideoView.OrientationType.Normal;
    protected int degree;
    protected boolean mirroring;
    protected final YYRenderFrameBuffer frameBuffer = new YYRenderFrameBuffer(false);
    protected long linkedGroupId;
    protected long linkedStreamId;

    public GLVideoRender(PlayNotify playNotify, boolean swapXY) { init(playNotify, swapXY); }

    public void init(PlayNotify playNotify, boolean swapXY) {
        this.playNotify = playNotify;
        this.swapXY = swapXY;
        this.stopped = false;
    }

    public void linkToStream(long groupId, long streamId) {
        linkedGroupId = groupId;
        linkedStreamId = streamId;
        frameBuffer.linkToStream(groupId, streamId);
    }

    public void unLinkFromStream(long groupId, long streamId) {
        frameBuffer.unLinkFromStream(groupId, streamId);
        if (linkedStreamId == streamId) {
            linkedGroupId = 0;
            linkedStreamId = 0;
        }
    }

    public long getLinkedStreamId() { return linkedStreamId; }

    public void stopRender() { stopped = true; }

    public void release() {
        stopped = true;
        playNotify = null;
    }

    public void setOrientation(YSpVideoView.OrientationType type, int degree, boolean mirroring) {
        this.orientationType = type;
        this.degree = degree;
        this.mirroring = mirroring;
    }

    public boolean setScaleMode(VideoConstant.ScaleMode mode) {
        if (mode == null) return false;
        scaleMode = mode;
        return true;
    }

    public VideoConstant.ScaleMode getScaleMode() { return scaleMode; }

    /** The last drawn frame; null, as no frame is drawn without the native library. */
    public Bitmap getBitmap() { return null; }

    public YYRenderFrameBuffer getRenderFrameBuffer() { return frameBuffer; }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!stopped) GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
