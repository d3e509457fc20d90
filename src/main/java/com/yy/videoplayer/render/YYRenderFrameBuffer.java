/*
 * Wraps a native render-frame-buffer context: the constructor creates it as a long handle, and it
 * is then linked to a decoded video stream by group id and stream id. Most native calls first
 * check that the video library is loaded and catch UnsatisfiedLinkError, returning false instead
 * of throwing. A direct ByteBuffer is sized by createByteBufferIfNeed, then setYUVBufferInfo
 * records the plane layout and marks the data complete, while getFrame marks the frame consumed.
 * Checking that flag at the next setYUVBufferInfo gives a missed-render count, reported as a
 * per-second rate every six seconds.
 */
package com.yy.videoplayer.render;

import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.utils.TimeUtils;
import com.yy.videoplayer.utils.VideoLog;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class YYRenderFrameBuffer implements YYSoftDecRender {

    /**
     * A value of -1 in both ids means no stream is linked; release uses this to decide whether it
     * must unlink first.
     */
    private long mStreamId = -1;
    private long mGroupId = -1;;
    
    /**
     * Handle passed to every native method; it stays -1 if the library is missing or creation
     * fails, and becomes 0 after release.
     */
    private long mContext = -1;
    private ByteBuffer mFrameBuffer = null;
    // frame buffer info
    private int mWidth = 0;
    private int mHeight = 0;
    private int mPixWidth = 0;
    /**
     * Starts unknown; the constructor switches it to RGB565 when lite YUV is off, and
     * setYUVBufferInfo overwrites it with the caller's format.
     */
    private int mFrameFormat = FORMAT_UNKNOWN;
    //new add for yuv cpu render
    private int mWidthY = 0;
    private int mHeightY = 0;
    private int mWidthUV = 0;
    private int mHeightUV = 0;
    private int mOffsetY = 0;
    private int mOffsetU = 0;
    private int mOffsetV = 0;
    /**
     * Wall-clock milliseconds, reset each time createByteBufferIfNeed allocates a new buffer.
     */
    public long mFirstFrameArrivedTime = 0;
    /**
     * Set by getFrame and cleared at the end of setYUVBufferInfo; if it is still false at the next
     * setYUVBufferInfo, the previous frame was never fetched and counts as a miss.
     */
    private AtomicBoolean mFrameRendered = new AtomicBoolean(false);
    /**
     * Start of the current six-second miss window; 0 means no window has started.
     */
    private long mLastStatisticsTime = 0;
    private AtomicInteger mMissRenderFrameCount = new AtomicInteger(0);
    private AtomicLong mLastDecodeTimeStamp = new AtomicLong(0);
    /**
     * False while a buffer is being reallocated, true once setYUVBufferInfo has described its
     * contents; read by checkDataComplete.
     */
    private AtomicBoolean mFrameReady = new AtomicBoolean(false);

    public static final  int FORMAT_RGB = 0;
    public static final  int FORMAT_NV12 = 1;
    public static final  int FORMAT_I420 = 2;
    public static final  int FORMAT_RGB565 = 3;
    public static final  int FORMAT_UNKNOWN = 4;

    /**
     * If the library is missing this returns early, leaving mContext at -1 and the format unknown
     * even when isUseLiteYuv is false.
     */
    public YYRenderFrameBuffer(boolean isUseLiteYuv){
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.YYRenderFrameBuffer");
            return;
        }
        if (!isUseLiteYuv) {
            mFrameFormat = FORMAT_RGB565;
        }
        try{
            // A link failure is logged and swallowed, so mContext stays -1 and later calls pass
            // that handle on.
            mContext = createRenderFrameBufferContext(isUseLiteYuv);
        } catch (UnsatisfiedLinkError e) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.createRenderFrameBufferContext " + e.getMessage());
        }
    }
    
    @Override
    public boolean linkToStream(long groupId, long streamId) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.linkToStream");
            return false;
        }
        
        int linkResult = -1;
        try {
            // The ids are stored whenever the native call returns, whatever its result code, so
            // release will still try to unlink after a failed link.
            linkResult = linkToVideoStream(mContext, groupId, streamId);
            mStreamId = streamId;
            mGroupId = groupId;
            // Each 64-bit id is logged as its high 32 bits (arithmetic shift, sign kept) and its
            // low 32 bits; for example 0x0000000100000002 prints as 1 2.
            VideoLog.logFormat(this, "[Render][call] YYRenderFrameBuffer.linkFromVideo groupId %d %d, streamId %d %d, res %d context: %d", groupId >> 32, groupId & 0x00000000ffffffffL, streamId >> 32, streamId & 0x00000000ffffffffL, linkResult, mContext);
        } catch (UnsatisfiedLinkError e) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.linkToVideoStream " + e.getMessage());
        }
        
        // Native 0 means success; the -1 default makes a caught UnsatisfiedLinkError report
        // failure.
        return linkResult == 0 ? true : false;
    }
    
    @Override
    public boolean unLinkFromStream(long groupId, long streamId) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.unLinkFromStream");
            return false;
        }
        
        int unlinkResult = -1;
        try {
            unlinkResult = unLinkFromVideoStream(mContext, groupId, streamId);
            // The ids are cleared whenever the native call returns, even with a nonzero result, so
            // release will not retry the unlink.
            mStreamId = -1;
            mGroupId = -1;
            VideoLog.logFormat(this, "[Render][call] YYRenderFrameBuffer.unLinkFromStream groupId %d %d, streamId %d %d, res %d context: %d", groupId >> 32, groupId & 0x00000000ffffffffL, streamId >> 32, streamId & 0x00000000ffffffffL, unlinkResult, mContext);
        } catch (UnsatisfiedLinkError e) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.unLinkFromVideoStream " + e.getMessage());
        }
        
        return unlinkResult == 0 ? true : false;
    }
    
    public boolean render() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.render");
            return false;
        }
        
        boolean renderSuccess = false;
        try {
            renderSuccess = renderFrame(mContext);
        } catch (UnsatisfiedLinkError e) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.newFrameArrived " + e.getMessage());
        }
        
        return renderSuccess;
    }
    
    public boolean hasFrame() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.render");
            return false;
        }
        
        boolean hasFrame = false;
        try {
            hasFrame = newFrameArrived(mContext);
        } catch (UnsatisfiedLinkError e) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.newFrameArrived " + e.getMessage());
        }
        
        return hasFrame;
    }
    
    public boolean setFrameRendered() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.render");
            return false;
        }
        
        boolean setSuccess = false;
        try {
            setSuccess = setFrameRendered(mContext);
        } catch (UnsatisfiedLinkError e) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.setFrameRendered " + e.getMessage());
        }
        
        return setSuccess;
    }
    
    public ByteBuffer getFrame() {
        // Calling this is what counts the current frame as rendered for the miss statistics,
        // whether or not the caller draws it.
        mFrameRendered.set(true);
        return mFrameBuffer;
    }
    
    public long getLastDecodeTimeStamp() {
        return mLastDecodeTimeStamp.get();
    }
    
    /**
     * Unlike the other wrappers, this and getInputTime pass mContext straight through, with no
     * library check and no error catch.
     */
    public int getCurFramePts() {
        return getCurFramePts(mContext);
    }
    
    public int getInputTime() {
        return getInTime(mContext);
    }
    
    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getPixWidth() {
        return mPixWidth;
    }
    
    public int getFrameFormat() {
        return mFrameFormat;
    }
    
    public int getWidthY() {
        return mWidthY;
    }
    
    public int getHeightY() {
        return mHeightY;
    }
    
    public int getWidthUV() {
        return mWidthUV;
    }
    
    public int getHeightUV() {
        return mHeightUV;
    }
    
    public int getOffsetY() {
        return mOffsetY;
    }
    
    public int getOffsetU() {
        return mOffsetU;
    }
    
    public int getOffsetV() {
        return mOffsetV;
    }
    
    /**
     * The buffer is reused only when width and height both match and a buffer exists; a change in
     * pixWidth or bytesPerPix alone keeps the old buffer and leaves mPixWidth unchanged.
     */
    public ByteBuffer createByteBufferIfNeed(int width, int height, int bytesPerPix, int pixWidth) {
        if (mWidth == width && mHeight == height && mFrameBuffer != null) {
            VideoLog.debug("createByteBufferIfNeed",  "[Render]width " + width + " height " + height + " pixwidth " + pixWidth + ", orgin pixWidth:" + mPixWidth + ", frameBuffer:" + mFrameBuffer);
            return mFrameBuffer;
        }
        
        mFrameReady.set(false);
        mWidth = width;
        mHeight = height;
        mPixWidth = pixWidth;
        VideoLog.debug("createByteBufferIfNeed",  "[Render]width " + width + " height " + height + " pixwidth " + pixWidth);

        try {
            // bytesPerPix is divided by 8 using integer division, so it acts as bits per pixel:
            // 640x360 at 16 gives 640*360*2 = 460800 bytes, and any value below 8 gives a
            // zero-length buffer.
            mFrameBuffer = ByteBuffer.allocateDirect(width * height * (bytesPerPix / 8));
        } catch (Throwable e) {
            VideoLog.error(this, "[Render]allocate frame buffer failed: " + e.getMessage());
            // On failure null is returned but the new size stays recorded, so the next call with
            // the same size allocates again instead of reusing.
            mFrameBuffer = null;
        }
        mFirstFrameArrivedTime = System.currentTimeMillis();
        return mFrameBuffer;
    }

    public boolean checkDataComplete(){
        return mFrameReady.get();
    }
    
    /**
     * Called after each frame is written; it stores the layout, updates the miss statistics,
     * stamps the decode time, then resets the two flags, in that order.
     */
    public void setYUVBufferInfo(final int frameFormat, final int widthY, final int heightY, final int widthUV, final int heightUV, final int offsetY, final int offsetU, final int offsetV) {
        mFrameFormat = frameFormat;
        mWidthY = widthY;
        mHeightY = heightY;
        mWidthUV = widthUV;
        mHeightUV = heightUV;
        mOffsetY = offsetY;
        mOffsetU = offsetU;
        mOffsetV = offsetV;
        //statistic frame miss render
        if (mLastStatisticsTime == 0) {
            mLastStatisticsTime = System.currentTimeMillis();
        }
        
        // Here the flag still refers to the previous frame, so it must be read before it is
        // cleared below.
        if (mFrameRendered.get() == false) {
            mMissRenderFrameCount.getAndIncrement();
        }
        
        long curTime = System.currentTimeMillis();
        if (curTime - mLastStatisticsTime >= 6 * 1000) {
            // Gives misses per second over the elapsed window: 12 misses in 6000 ms gives
            // 1000*12/6000 = 2.0, and getAndSet(0) starts the next window's count at zero.
            float lostRate = 1000 * mMissRenderFrameCount.getAndSet(0) / (float)(curTime - mLastStatisticsTime);
            StateMonitor.NotifyRenderLostRate(mStreamId, lostRate);
            mLastStatisticsTime = curTime;
        }
        
        mLastDecodeTimeStamp.set(TimeUtils.getTimestamp());
        mFrameRendered.set(false);
        mFrameReady.set(true);
    }
    
    public void release() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.release");
            return;
        }
        VideoLog.info(this, "[Render][call] YYRenderFrameBuffer.release");
        try {
            // The unlink must happen before release(mContext), because it needs the live context;
            // afterwards the buffer and handle are dropped even if the native calls failed.
            if (mStreamId != -1 || mGroupId != -1) {
                VideoLog.warn(this, "YYRenderFrameBuffer not unlink stream, release first !");
                unLinkFromStream(mGroupId, mStreamId);
            }
            release(mContext);
        } catch (UnsatisfiedLinkError e) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.release " + e.getMessage());
        }
        
        mFrameBuffer = null;
        mContext = 0;
    }
    
    // Native method
    private native long createRenderFrameBufferContext(boolean isUseLiteYuv);
    
    private native int linkToVideoStream(long context, long groupId, long streamId);
    
    private native int unLinkFromVideoStream(long context, long groupId, long streamId);
    
    private native void release(long context);
    
    private native boolean renderFrame(long context);
    
    private native boolean newFrameArrived(long context);
    
    private native boolean setFrameRendered(long context);

    private native int getCurFramePts(long context);
    
    private native int getInTime(long context);

    private native boolean GetCurrentPictureDataRGB565(long context, RGB565ImageWithNoPadding imageNoPadding);
    
    public static native int  LoadTest();

    /**
     * Holder filled through GetCurrentPictureDataRGB565; setImage stores the given array reference
     * along with its size.
     */
    public static class RGB565ImageWithNoPadding {
        public byte[] mData;
        public int mWidth;
        public int mHeight;

        public void setImage(byte[] data, int w, int h){
            mData = data;
            mWidth = w;
            mHeight = h;
        }
    }

    /**
     * There is no library-loaded check here, but a missing native method is caught and reported as
     * false.
     */
    public boolean GetCurrentPictureDataRGB565 ( RGB565ImageWithNoPadding rgb565ImageWithNoPadding){

        boolean res = false;
        try {
            res = GetCurrentPictureDataRGB565(mContext, rgb565ImageWithNoPadding);
        } catch (UnsatisfiedLinkError e) {
            VideoLog.error(this, "[Render][call] LoadLibarary failed, YYRenderFrameBuffer.GetCurrentPictureDataRGB565 " + e.getMessage());
        }

        return res;
    }

    @Override
    public long getContext() {
        return mContext;
    }
    
}
