/*
 * Decodes an H.264 stream in hardware, one step per display vsync tick, and sizes the video view
 * to fit its parent. Producer threads only enqueue packets into a concurrent queue through
 * OnVideoConfig and OnVideoDataArrived. Each OnVsyncArrived call then feeds at most one packet to
 * the decoder and renders one output, or replays stored packets after a reset, all under a fair
 * lock. A dedicated Looper thread created by Start runs RenderHandler messages to create the
 * decoder on a surface change, reset it on config, and tear it down on destroy, end of stream and
 * quit. Public calls are ignored until that thread sets mReady, and mStopFlag blocks vsync work
 * until a config succeeds.
 */
package com.yy.videoplayer.decoder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.videoplayer.render.VideoRenderNotify;
import com.yy.videoplayer.utils.TimeUtils;
import com.yy.videoplayer.utils.VideoEntities;
import com.yy.videoplayer.utils.VideoLog;
import com.yy.videoplayer.videoview.RenderInfo;
import com.yy.videoplayer.videoview.RenderRegistry;
import com.yy.videoplayer.videoview.VideoInfoCallback;
import com.yy.videoplayer.videoview.YSpVideoView;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs its own message thread through run() and gets vsync ticks through OnVsyncArrived once
 * OnVideoConfig registers it with RenderRegistry.
 */
public class VsyncHardDecodeWaySimplified implements HardDecodeWay,RenderRegistry.RenderListener,Runnable{
    private static final String TAG = "VsyncHardDecodeWaySimplified";
    /**
     * OnVideoDataArrived logs one packet in every 500, at counts 0, 500, 1000 and so on.
     */
    private static final int VIDEO_DATA_LOG = 500;
    /**
     * Message codes posted to RenderHandler, so the work they name runs on the looper thread.
     */
    private static final int MSG_VIDEO_SURFACE_CHANGED = 1;
    private static final int MSG_VIDEO_SURFACE_DESTROYED = 2;
    private static final int MSG_VIDEO_SURFACE_REDRAW = 3;
    private static final int MSG_GET_SCREENSHOT = 4;
    private static final int MSG_VIDEO_CONFIG = 5;
    private static final int MSG_VIDEO_DATA = 6;
    private static final int MSG_END_OF_STREAM = 7;
    private static final int MSG_QUIT = 8;
    private static final int MSG_SETVIDEINFOCALLBACK = 9;//设置视频尺寸变化回调
    /**
     * Reset to 0 by handleVideoConfig, so the first packet after each config is always logged.
     */
    private long mVideoDataCnt = 0;
    private Thread mThread;
    private RenderHandler mHandler;
    private long mUserGroupId;
    private long mStreamId;
    private boolean mRecIFrame = false;
    private Surface mVideoSurface;
    private SurfaceScaleInfo mSurfaceScaleInfo = new SurfaceScaleInfo();
    private VideoEntities.VideoLayout mVideoSizes = new VideoEntities.VideoLayout();
    private HardDecRender mDecoder;
    /**
     * True only while the looper thread is running. Every public entry point checks it first,
     * because mHandler is null until run() creates it.
     */
    private AtomicBoolean mReady;
    /**
     * Each lock below backs a wait/notify handshake between a caller thread and the looper thread,
     * and the callers wait at most 500 ms.
     */
    private final Object mStartLock = new Object();
    private final Object mQuitLock = new Object();
    private final Object mScreenShotLock = new Object();
    private final Object mSurfaceDestroyLock = new Object();
    private PlayNotify mPlayNotify;
    private VideoHeaderInfo mVideoHeaderInfo;
    /**
     * Capacity of mRawDataBuf. Packets after the 200th since the last NAL type 5 are not stored.
     */
    private final int MAX_SUPPORTED_GOP_SIZE = 200;
    /**
     * Allocated by Init with 200 reusable holders. Only the first mRawDataCount entries hold data.
     */
    private RawH264Data[] mRawDataBuf;

    /**
     * Set when the decoder reports an exception after a reset. While it is set, handleVideoData
     * stops passing packets on. The next successful config clears it.
     */
    private boolean mIsDecoderNeedReconfig = false;
    private int mRawDataCount = 0;

    /**
     * -1 after a release and 0 after a config. processVideoData increments it and stops inspecting
     * packets once it passes 50.
     */
    private int mFrames = -1;
    private boolean mFirstFrameOut = false;
    private long mFirstFrameTs = 0;
    private SmoothnessCounter mSmoothnessCounter = new SmoothnessCounter(5000);

    /**
     * Batching thresholds for onVideoRenderNotify: a batch is flushed at 15 entries, or once a pts
     * is at least 500 past the oldest entry.
     */
    static final int kNofifySizeGap = 15;
    static final long kNotifyTimeGap = 500;
    private ArrayList<VideoRenderNotify> mVideoRenderNotifys = new ArrayList<VideoRenderNotify>();

    
    /**
     * Written by producer threads and drained by the vsync thread. The concurrent queue lets adds
     * happen without mDecoderLock.
     */
    private Queue<VideoEntities.VideoPacket> decodingQueue = new ConcurrentLinkedQueue<VideoEntities.VideoPacket>();
    /**
     * Packets since the last type 0 packet, fed again into the decoder after each reset.
     */
    private Queue<VideoEntities.VideoPacket> freeLastDecodedQueue = new ConcurrentLinkedQueue<VideoEntities.VideoPacket>();

    /**
     * Starts true, so vsync ticks do nothing until handleVideoConfig succeeds. Surface destroy,
     * stream end and every decoder release set it back.
     */
    private AtomicBoolean mStopFlag = new AtomicBoolean(true);

    /**
     * Per-second counters that decodeAndRenderOnce publishes and then resets.
     */
    private int mDecodeNum = 0;
    private long lastStatisticTime = 0l;
    private int mMissRenderNum=0;
    private VideoInfoCallback mVideoInfoCallback=null;
    public RenderInfo mYspVideoViewInfo = new RenderInfo();

    /**
     * Fair lock that serializes decoder use between the vsync thread and the looper thread's reset
     * and release.
     */
    private ReentrantLock mDecoderLock = new ReentrantLock(true);
    /**
     * True at start and after each config. The next vsync tick then replays the history instead of
     * decoding a new packet.
     */
    private AtomicBoolean mDecodeResetFlag = new AtomicBoolean(true);
    /**
     * Does one unit of decoder work per vsync tick: either a replay after a reset, or feeding one
     * packet and rendering one output.
     */
    @Override
    public void OnVsyncArrived(long miliTimestamp) {

        // Returns early when stopped or when no decoder exists. Both are checked again under the
        // lock.
        if( mStopFlag.get() == true || mDecoder == null ){
            return ;
        }

        mDecoderLock.lock();
        try {
            if( mStopFlag.get() == true || mDecoder == null ){
                return ;
            }
            // With a backlog over 100 packets, drops leading type 2 packets until the head is
            // another type or the queue is empty. For example, a head of three type 2 packets
            // followed by a type 1 loses three, and mMissRenderNum grows by 3. The size is not
            // rechecked while dropping.
            if(decodingQueue.size() > 100){
                VideoEntities.VideoPacket videoPacket =decodingQueue.peek();
                while(null!=videoPacket && videoPacket.frameType == 2){
                    videoPacket = decodingQueue.poll();
                    mMissRenderNum++;
                    videoPacket =decodingQueue.peek();
                }
            }

            // After a reset, feeds the stored header at pts 0 and then every history packet in
            // order, all in one tick and without rendering. Clearing the flag returns the next
            // tick to normal decoding. With an empty history the flag stays set and this tick
            // decodes normally.
            if(mDecodeResetFlag.get() == true && freeLastDecodedQueue.size()>0){
                mDecoder.feedInputBuffer(mVideoHeaderInfo.header, 0);
                for (VideoEntities.VideoPacket videoPacket : freeLastDecodedQueue) {
                    mDecoder.feedInputBuffer(videoPacket.data, videoPacket.pts);
                }
                mDecodeResetFlag.set(false);
            }else{
                decodeAndRenderOnce(miliTimestamp);

            }
        } finally {
            mDecoderLock.unlock();
        }

    }

    /**
     * Peeks rather than polls, so a packet the decoder rejects stays at the head and is retried
     * next tick. The exception is a type 2 packet that gets -1, which is dropped and counted as
     * missed. A result of 0 or more means the packet was accepted.
     */
    private void decodeAndRenderOnce(long miliTimestamp){
        VideoEntities.VideoPacket videoPacket = decodingQueue.peek();

        // Starts the one-second statistics window on the first call, even when the queue is empty.
        if(lastStatisticTime==0){
            lastStatisticTime= System.currentTimeMillis();
        }

        if(null == videoPacket){
            return;
        }

        int ret = mDecoder.feedInputBuffer(videoPacket.data, videoPacket.pts);
        if(ret==-1 && videoPacket.frameType == 2){
            decodingQueue.poll();
            mMissRenderNum++;
        }else if(ret>=0){
            decodingQueue.poll();
        }

        // Replay history: a type 0 packet starts a new history, and type 1 packets the decoder
        // accepted are appended to it. Type 2 packets are never kept, so a replay only ever
        // contains the last type 0 packet and the type 1 packets after it.
        if(videoPacket.frameType==0){
            freeLastDecodedQueue.clear();
            freeLastDecodedQueue.add(videoPacket);
        }else if(videoPacket.frameType == 1 && ret>=0){
            freeLastDecodedQueue.add(videoPacket);
        }

        // A positive return is the timestamp of a frame that was rendered. Only those frames are
        // counted and reported.
        long rnderOutTs = mDecoder.renderOutputBuffer();
        //add for live stat
        if(rnderOutTs > 0){
            mDecodeNum ++;
            handleOnVideoFrameDraw(rnderOutTs);
            ViewLiveStatManager.getInstace().reportFrameEvent(1);
        }


        long currentTs = System.currentTimeMillis();
        // Once 1000 ms or more have passed, publishes the window's counts. Both the decode and the
        // render rate use mDecodeNum, so 30 frames rendered in 1.02 s reports 30 for each before
        // the counters reset.
        if( currentTs - lastStatisticTime >= 1000){


            //add for live stat
            StateMonitor.NotifyDecoderFrameRateOUT(mStreamId,mDecodeNum);
            StateMonitor.NotifyRenderFrameRate(mStreamId,mDecodeNum);
            StateMonitor.NotifyLastFrameNotRenderStatistic(mStreamId,mMissRenderNum);
            StateMonitor.NotifyDecodingQueueSize(mStreamId,decodingQueue.size());


            mDecodeNum = 0;
            mMissRenderNum=0;
            lastStatisticTime = currentTs;
        }
    }

    /**
     * 获取解码方案标识
     */
    @Override
    public VideoDecoderCenterExt.HardDecoderStaffVersion getHardDecodeType() {
        return VideoDecoderCenterExt.HardDecoderStaffVersion.VSYNCSIMPLIFIED;
    }

    @Override
    public long getUserGroupId() {
        return mUserGroupId;
    }

    /**
     * Passes the callback to the looper thread so mVideoInfoCallback is written only there. The
     * callback is dropped when the thread is not ready.
     */
    @Override
    public void setVideoInfoCallback(VideoInfoCallback videoInfoCallback) {
        if(mReady.get()){
            VideoLog.info(this, " setVideoInfoCallback ");
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SETVIDEINFOCALLBACK,videoInfoCallback));

        }
    }

    /**
     * Holder for one stored packet in mRawDataBuf.
     */
    private static class RawH264Data
    {
        public byte[] data;
        public long pts;
    }

    /**
     * Filled by the looper thread and read by GetScreenShot after its wait ends.
     */
    private static class ScreenShotInfo
    {
        public boolean isSuccess;
        public Buffer pixelBuffer;
        public int width;
        public int height;
    }

    /**
     * Codec config from OnVideoConfig. Kept as mVideoHeaderInfo and used again when a new surface
     * forces a decoder reset.
     */
    private static class VideoHeaderInfo
    {
        public byte[] header;
        public int width;
        public int height;
        public String mime;
    }

    /**
     * Layout inputs for updateDisplayRegion. The sizes default to 64 until a surface change
     * supplies real ones.
     */
    private static class SurfaceScaleInfo{
        public Surface surface;
        public int width = 64;
        public int height = 64;
        public View videoView;
        public int parentWidth = 64;
        public int parentHeight = 64;
        public int rotateAngle = 0;
        public YSpVideoView.OrientationType orientationType = YSpVideoView.OrientationType.Normal;
        public VideoConstant.ScaleMode scaleMode = VideoConstant.ScaleMode.AspectFit;
    }

    /**
     * The thread is not started here. Until Start completes, every public call that checks mReady
     * does nothing.
     */
    public VsyncHardDecodeWaySimplified(){
        mReady = new AtomicBoolean(false);
        VideoLog.debug(TAG," VsyncHardDecodeWaySimplified create");
    }

    /**
     * Starts the thread while holding mStartLock. run() then blocks on that monitor until wait
     * releases it, so its notifyAll cannot fire before the wait begins. If readiness takes more
     * than 500 ms, this returns anyway.
     */
    @Override
    public void Start() {
        VideoLog.info(this, "[Decoder][fastVideo]VsyncHardDecodeWaySimplified Start");
        mThread = new Thread(this);
        mThread.setName("YY_yylivesdk_VsyncHardDecodeWaySimplified_Thread");
        synchronized(mStartLock){
            try{
                mThread.start();
                mStartLock.wait(500);
            }catch(Throwable throwable){
                VideoLog.error(this, throwable.getMessage());
            }
        }
        VideoLog.info(this, "[Decoder][fastVideo]VsyncHardDecodeWaySimplified Start done Stack");
    }

    @Override
    public boolean IsDecoderNeedReconfig() {
        return mIsDecoderNeedReconfig;
    }

    @Override
    public void SetPlayNotify(PlayNotify playNotify) {
        mPlayNotify = playNotify;
    }

    @Override
    public void SetVideoIds(long userGroupId, long streamId) {
        VideoLog.info(this, "[Decoder]VsyncHardDecodeWaySimplified SetVideoIds userGroupId: " + userGroupId + ", streamId: " + streamId);
        mUserGroupId = userGroupId;
        mStreamId = streamId;
    }


    @Override
    public void OnSurfaceCreated() {


    }

    @Override
    public void OnSurfaceRedraw() {
        if(mReady.get()){
            mHandler.sendMessage(mHandler.obtainMessage(MSG_VIDEO_SURFACE_REDRAW));
        }
    }

    /**
     * Copies the arguments into a fresh SurfaceScaleInfo so the looper thread handles one
     * consistent snapshot.
     */
    @Override
    public void OnSurfaceChanged(View videoView, Surface surface, int width, int height, int parentWidth, int parentHeight, int rotateAngle, YSpVideoView.OrientationType orientationType, VideoConstant.ScaleMode scaleMode) {
        if(mReady.get()){
            VideoLog.info(this, "[Decoder]VsyncHardDecodeWaySimplified OnSurfaceChanged width " + width + " height " + height + " parentWidth " + parentWidth + " parentHeight " + parentHeight);
            SurfaceScaleInfo scaleInfo = new SurfaceScaleInfo();
            scaleInfo.videoView = videoView;
            scaleInfo.surface = surface;
            scaleInfo.width = width;
            scaleInfo.height = height;
            scaleInfo.parentWidth = parentWidth;
            scaleInfo.parentHeight = parentHeight;
            scaleInfo.rotateAngle = rotateAngle;
            scaleInfo.orientationType = orientationType;
            scaleInfo.scaleMode = scaleMode;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_VIDEO_SURFACE_CHANGED, scaleInfo));
        }
    }

    /**
     * Sets the stop flag on the caller's thread at once, so vsync ticks stop before the looper
     * thread releases the decoder.
     */
    @Override
    public void OnSurfaceDestroyed(Surface surface) {
        if(mReady.get()){
            mStopFlag.set(true);
            VideoLog.info(this, "[Decoder]VsyncHardDecodeWaySimplified OnSurfaceDestroyed");
            mHandler.sendMessage(mHandler.obtainMessage(MSG_VIDEO_SURFACE_DESTROYED, surface));
        }
    }

    /**
     * Sets the stop flag before clearing both queues, so a vsync tick that has not yet taken the
     * lock returns early instead of decoding.
     */
    @Override
    public void OnStreamEnd() {
        if(mReady.get()){
            mStopFlag.set(true);
            decodingQueue.clear();
            freeLastDecodedQueue.clear();
            VideoLog.info(this, "[Decoder]VsyncHardDecodeWaySimplified OnStreamEnd");
            mHandler.sendMessage(mHandler.obtainMessage(MSG_END_OF_STREAM));
        }
    }

    /**
     * Sends the request while holding mScreenShotLock, so the handler's notify cannot arrive
     * before the wait. A Bitmap is built from the pixel buffer only when isSuccess was set, and
     * null is returned otherwise or on timeout.
     */
    @Override
    public Bitmap GetScreenShot() {
        Bitmap bitmap = null;
        ScreenShotInfo info = new ScreenShotInfo();
        info.isSuccess = false;
        if(mReady.get()){
            synchronized(mScreenShotLock){
                mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_SCREENSHOT, info));
                try{
                    mScreenShotLock.wait(500);
                }catch(Throwable throwable){
                    VideoLog.info(this, throwable.getMessage());
                }
            }
        }

        if(info.isSuccess){
            bitmap = Bitmap.createBitmap(info.width, info.height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(info.pixelBuffer);
        }

        VideoLog.info(this, "[Decoder]VsyncHardDecodeWaySimplified GetScreenShot isSuccess " + info.isSuccess + " width " + info.width + " height " + info.height);
        return bitmap;
    }

    /**
     * The header goes into decodingQueue as a type 0 packet at pts 0. The vsync path therefore
     * feeds it first, and it starts a new replay history. Registration turns on vsync ticks, but
     * they stay idle until the config handled on the looper thread clears mStopFlag.
     */
    @Override
    public void OnVideoConfig(byte[] data, int width, int height, String mime, boolean useSurfaceTex) {
        if(mReady.get()){
            VideoLog.info(this, "[Decoder]VsyncHardDecodeWaySimplified OnVideoConfig width " + width + " height " + height + " mime " + mime + ", streamId:" + mStreamId);

            VideoHeaderInfo info = new VideoHeaderInfo();
            info.header = data;
            info.width = width;
            info.height = height;
            info.mime = mime;

            VideoEntities.VideoPacket videoPacket = new VideoEntities.VideoPacket();
            videoPacket.data = data;
            videoPacket.pts = 0;
            videoPacket.frameType = 0;
            
            decodingQueue.add(videoPacket);

            mHandler.sendMessage(mHandler.obtainMessage(MSG_VIDEO_CONFIG, info));

            RenderRegistry.getInstance().register(this);
            StateMonitor.NotifyCreateRender(mStreamId,0);
        }
    }
    
    /**
     * Only enqueues the packet, with frameType kept as given. Decoding happens later on the vsync
     * thread.
     */
    @Override
    public void OnVideoDataArrived(byte[] data, long pts ,int frameType) {
        if(mReady.get()){
            if(mVideoDataCnt++ % VIDEO_DATA_LOG == 0){
                VideoLog.info(this, "[Decoder]VsyncHardDecodeWaySimplified OnVideoDataArrived streamId:" + mStreamId +  ", pts " + pts);
            }

            VideoEntities.VideoPacket videoPacket = new VideoEntities.VideoPacket();
            videoPacket.data = data;
            videoPacket.pts = pts;
            videoPacket.frameType = frameType;
            decodingQueue.add(videoPacket);
        }
    }
    
    /**
     * Posts MSG_QUIT and waits up to 500 ms for run()'s finally block to finish DeInit and notify.
     */
    @Override
    public void Quit() {
        if(mReady.get()){
            synchronized(mQuitLock){
                try{
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_QUIT));
                    mQuitLock.wait(500);
                    VideoLog.info(this, "[Decoder]VsyncHardDecodeWaySimplified Quit");
                }catch(Throwable throwable){
                    VideoLog.error(this, "[Decoder]VsyncHardDecodeWaySimplified Quit throwable " + throwable.getMessage());
                }
            }
        }
    }
    
    /**
     * Runs on the looper thread before mReady is set, so no message can reach the buffer before it
     * exists.
     */
    private void Init(){
        mVideoRenderNotifys.clear();
        mRawDataBuf = new RawH264Data[MAX_SUPPORTED_GOP_SIZE];

        for(int i = 0; i < MAX_SUPPORTED_GOP_SIZE; ++i){
            mRawDataBuf[i] = new RawH264Data();
        }
    }

    /**
     * Sets mSurfaceScaleInfo to null, so any later updateDisplayRegion call, or a layout Runnable
     * still pending, returns early.
     */
    private void DeInit(){
        RenderRegistry.getInstance().unregister(this);

        if(mSurfaceScaleInfo != null){
            mSurfaceScaleInfo.videoView = null;
            mSurfaceScaleInfo.surface = null;
            mSurfaceScaleInfo = null;
        }

        for(int i = 0; i < mRawDataCount; ++i){
            mRawDataBuf[i].data = null;
        }

        mRawDataBuf = null;
        mRawDataCount = 0;
        releaseDecoderStaffs();
    }

    /**
     * Looper.prepare must come before the Handler is created, because the Handler binds to the
     * current thread's looper. mReady is set before the start waiter is notified. Looper.loop
     * returns after MSG_QUIT, and the finally block always runs DeInit and wakes Quit, even when
     * setup throws.
     */
    @Override
    public void run() {
        try{
            Looper.prepare();
            mHandler = new RenderHandler(this);
            Init();
            mReady.set(true);
            VideoLog.info(this, "[Decoder][fastVideo]VsyncHardDecodeWaySimplified construct thread done");
            synchronized(mStartLock){
                mStartLock.notifyAll();
            }
            Looper.loop();
            mReady.set(false);
        }catch(Throwable throwable){
            VideoLog.error(this, "[Decoder]VsyncHardDecodeWaySimplified init throwable " + throwable.getMessage());
        }finally{
            VideoLog.info(this, "[Decoder][fastVideo]VsyncHardDecodeWaySimplified thread end");
            try{
                DeInit();
            }catch(Throwable throwable){
                VideoLog.error(this, "[Decoder]VsyncHardDecodeWaySimplified DeInit throwable " + throwable.getMessage());
            }
            synchronized(mQuitLock){
                mQuitLock.notifyAll();
            }
        }
    }

    /**
     * Holds the decoder through a weak reference so queued messages do not keep it alive. MSG_QUIT
     * is handled before the reference check, so the looper quits even after the object is
     * collected.
     */
    private static class RenderHandler extends Handler{
        private WeakReference<VsyncHardDecodeWaySimplified> mWeakWay;

        public RenderHandler(VsyncHardDecodeWaySimplified way){
            mWeakWay = new WeakReference<VsyncHardDecodeWaySimplified>(way);
        }

        @Override
        public void handleMessage(Message message){
            int what = message.what;

            if(MSG_QUIT == what){
                Looper myLooper = Looper.myLooper();
                if(myLooper != null){
                    myLooper.quit();
                }
                
                return;
            }

            VsyncHardDecodeWaySimplified hardDecodeWay = mWeakWay.get();
            if(hardDecodeWay == null){
                VideoLog.warn(TAG, "[Decoder]VsyncHardDecodeWaySimplified RenderHandler.handleMessage: hardDecodeWay is null");
                return;
            }

            switch(what){
                case MSG_VIDEO_CONFIG:
                    hardDecodeWay.handleVideoConfig((VideoHeaderInfo)message.obj);
                    break;
                case MSG_VIDEO_DATA:
                    VideoEntities.VideoPacket videoPacket = (VideoEntities.VideoPacket) message.obj;
                    hardDecodeWay.handleVideoData(videoPacket.data, videoPacket.pts);
                    break;
                case MSG_END_OF_STREAM:
                    hardDecodeWay.handleEndofStream();
                    break;
                case MSG_VIDEO_SURFACE_CHANGED:
                    hardDecodeWay.handleVideoSurfaceChanged((SurfaceScaleInfo)message.obj);
                    break;
                case MSG_VIDEO_SURFACE_REDRAW:
                    hardDecodeWay.handleVideoSurfaceRedraw();
                    break;
                case MSG_GET_SCREENSHOT:
                    hardDecodeWay.handleGetScreenShot((ScreenShotInfo)message.obj);
                    break;
                case MSG_VIDEO_SURFACE_DESTROYED:
                    hardDecodeWay.handleVideoSurfaceDestroyed((Surface)message.obj);
                    break;
                case  MSG_SETVIDEINFOCALLBACK:
                    hardDecodeWay.handleSetVideoInfoCallback((VideoInfoCallback)message.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Leaves isSuccess false and wakes the caller. The notify waits for the monitor, which the
     * caller holds until it enters wait.
     */
    private void handleGetScreenShot(ScreenShotInfo info){
        try{
            info.isSuccess = false;
            VideoLog.error(this, "[Decoder]VsyncHardDecodeWaySimplified handleGetScreenShot Not Supported");
        }catch(Throwable throwable){
            VideoLog.error(this, "[Decoder]VsyncHardDecodeWaySimplified handleGetScreenShot throwable " + throwable.getMessage());
        }
        synchronized(mScreenShotLock){
            mScreenShotLock.notifyAll();
        }
    }

    /**
     * A different surface, including any surface after a destroy set mVideoSurface to null,
     * releases the old decoder and creates an H264DecRender bound to the new one. If a config is
     * already known, handleVideoConfig runs again to reset the decoder on that surface. In that
     * case mSurfaceScaleInfo becomes scaleInfo, so the comparison below finds no change.
     */
    private void handleVideoSurfaceChanged(SurfaceScaleInfo scaleInfo){
        if(mVideoSurface != scaleInfo.surface){
            releaseDecoderStaffs();

            try{
                mDecoder = new H264DecRender(scaleInfo.surface);
                mDecoder.setStreamId(mStreamId);
                mVideoSurface = scaleInfo.surface;

                if(mVideoHeaderInfo != null){
                    mVideoSizes.viewWidth = scaleInfo.width;
                    mVideoSizes.viewHeight = scaleInfo.height;
                    mVideoSizes.parentWidth = scaleInfo.parentWidth;
                    mVideoSizes.parentHeight = scaleInfo.parentHeight;
                    mSurfaceScaleInfo = scaleInfo;
                    handleVideoConfig(mVideoHeaderInfo);
                }
            }catch(Throwable throwable){
                VideoLog.error(this, throwable.getMessage());
            }
        }

        // View and parent sizes always update. The layout is recomputed only when a field compared
        // by IsScaleInfoEqual changes.
        mVideoSizes.viewWidth = scaleInfo.width;
        mVideoSizes.viewHeight = scaleInfo.height;
        mVideoSizes.parentWidth = scaleInfo.parentWidth;
        mVideoSizes.parentHeight = scaleInfo.parentHeight;
        mSurfaceScaleInfo.videoView = scaleInfo.videoView;
        mSurfaceScaleInfo.surface = scaleInfo.surface;

        if(!IsScaleInfoEqual(mSurfaceScaleInfo, scaleInfo)){
            mSurfaceScaleInfo = scaleInfo;
            updateDisplayRegion();
        }
    }

    /**
     * Ignores view width and height, surface and view, so a change to those alone does not trigger
     * a layout update.
     */
    private boolean IsScaleInfoEqual(SurfaceScaleInfo info1, SurfaceScaleInfo info2){
        return info1.parentHeight == info2.parentHeight &&
                info1.parentWidth == info2.parentWidth &&
                info1.orientationType == info2.orientationType &&
                info1.scaleMode == info2.scaleMode &&
                info1.rotateAngle == info2.rotateAngle;
    }

    /**
     * Fits the video into the parent by scale mode. Under Force, or under Auto when video and
     * parent differ in orientation, a rotation of 90 or 270 swaps the video dimensions. For
     * example, Auto with 1280x720 video, a 720x1280 parent and rotateAngle 90 calls
     * CalcFitSize(720, 1280, ...).
     */
    private void updateDisplayRegion(){
        if(mSurfaceScaleInfo == null || mVideoHeaderInfo == null)
            return;

        VideoSizeUtils.Size size = null;
        if(mSurfaceScaleInfo.orientationType == YSpVideoView.OrientationType.Force ||
           (mSurfaceScaleInfo.orientationType == YSpVideoView.OrientationType.Auto &&
            (mVideoSizes.videoWidth < mVideoSizes.videoHeight) != (mVideoSizes.parentWidth < mVideoSizes.parentHeight))){
            if(mSurfaceScaleInfo.rotateAngle == 0 || mSurfaceScaleInfo.rotateAngle == 180){
                size = VideoSizeUtils.CalcFitSize(mVideoSizes.videoWidth, mVideoSizes.videoHeight, mVideoSizes.parentWidth, mVideoSizes.parentHeight, mSurfaceScaleInfo.scaleMode);
            }else{
                size = VideoSizeUtils.CalcFitSize(mVideoSizes.videoHeight, mVideoSizes.videoWidth, mVideoSizes.parentWidth, mVideoSizes.parentHeight, mSurfaceScaleInfo.scaleMode);
            }
        }else{
            size = VideoSizeUtils.CalcFitSize(mVideoSizes.videoWidth, mVideoSizes.videoHeight, mVideoSizes.parentWidth, mVideoSizes.parentHeight, mSurfaceScaleInfo.scaleMode);
        }

        mVideoSizes.x = size.x;
        mVideoSizes.y = size.y;
        mVideoSizes.width = size.width;
        mVideoSizes.height = size.height;

        if(mSurfaceScaleInfo.videoView != null){
            // Runs later on the view's UI thread and reads mVideoSizes when it runs, not when it
            // was posted.
            mSurfaceScaleInfo.videoView.post(new Runnable() {
                @Override
                public void run() {
                    // Read the shared state once, since the render thread may change it meanwhile
                    SurfaceScaleInfo scaleInfo = mSurfaceScaleInfo;
                    if(scaleInfo == null)
                        return;

                    View videoView = scaleInfo.videoView;
                    if(videoView != null){
                        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)videoView.getLayoutParams();
                        p.leftMargin = mVideoSizes.x;
                        // Negative margins let the view extend past the parent. With a parent
                        // width of 1080, x = -60 and width 1200, both the left and right margins
                        // are -60.
                        p.rightMargin = mVideoSizes.parentWidth - (mVideoSizes.x + mVideoSizes.width);
                        p.width = mVideoSizes.width;
                        p.topMargin = mVideoSizes.y;
                        p.bottomMargin = mVideoSizes.parentHeight - (mVideoSizes.y + mVideoSizes.height);
                        p.height = mVideoSizes.height;

                        VideoLog.infof(TAG,"[Decoder]updateDisplayRegion set sizes viewX = %d, viewY = %d, viewWidth = %d, viewHeight = %d", mVideoSizes.x, mVideoSizes.y, mVideoSizes.width, mVideoSizes.height);
                        videoView.setLayoutParams(p);

                        // setClipBounds needs API 18. It clips the part outside the parent: in the
                        // example above, left = 60 and right = 1200 - 60 = 1140.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                            int left = p.leftMargin < 0 ? -p.leftMargin : 0;
                            int top = p.topMargin < 0 ? -p.topMargin : 0;
                            int right = p.rightMargin < 0 ? p.width + p.rightMargin : p.width;
                            int bottom = p.bottomMargin < 0 ? p.height + p.bottomMargin : p.height;

                            videoView.setClipBounds(new Rect(left, top, right, bottom));
                        }
                    }
                }
            });
        }
    }

    /**
     * Forgets the surface so the next surface change builds a new decoder, then wakes anything
     * waiting on mSurfaceDestroyLock.
     */
    private void handleVideoSurfaceDestroyed(Surface surface){
        releaseDecoderStaffs();
        mVideoSurface = null;
        if(mSurfaceScaleInfo != null){
            mSurfaceScaleInfo.videoView = null;
            mSurfaceScaleInfo.surface = null;
        }

        synchronized(mSurfaceDestroyLock){
            mSurfaceDestroyLock.notifyAll();
        }
    }

    /**
     * Adds the new entry, then checks only the oldest entry, because the loop breaks after one
     * pass. With the oldest pts at 1000, pts 1400 and 10 entries returns without flushing, while
     * pts 1500 flushes the whole batch and clears it.
     */
    private void onVideoRenderNotify(long userGroupId, long streamId, long pts, long renderTs, long decodeOutTs){
        if(mVideoRenderNotifys == null){
            return;
        }

        mVideoRenderNotifys.add(new VideoRenderNotify(userGroupId, streamId, pts, renderTs, decodeOutTs));

        for(VideoRenderNotify notify : mVideoRenderNotifys){
            long size = pts - notify.mPts;
            if(size < kNotifyTimeGap && mVideoRenderNotifys.size() < kNofifySizeGap){
                return;
            }
            break;
        }

        YYVideoLibMgr.instance().onVideoRenderNotify(mVideoRenderNotifys);
        mVideoRenderNotifys.clear();
    }

    /**
     * Runs on the vsync thread for each rendered frame. The first-frame report gives the time
     * since mFirstFrameTs, which handleVideoConfig set. handleVideoConfig and handleEndofStream
     * clear mFirstFrameOut to re-arm it.
     */
    private void handleOnVideoFrameDraw(long renderTs){
        if(renderTs > 0){
            onVideoRenderNotify(mUserGroupId, mStreamId, renderTs, TimeUtils.now(), TimeUtils.now());
        }

        // calculate variance of video render interval
        long curTS = System.currentTimeMillis();
        
        if(mSmoothnessCounter.RenderOneFrame(renderTs)){
            double cfv = mSmoothnessCounter.ComputeCoefficientOfVariationAndReset();

            YYVideoLibMgr.instance().onCoefficientOfVariationOfRenderInterval(mUserGroupId, mStreamId, mSmoothnessCounter.GetIntervalMilliTs(), cfv);
        }

        if(!mFirstFrameOut){
            YYVideoLibMgr.instance().onFirstFrameRenderNotify(mUserGroupId, mStreamId, curTS, curTS - mFirstFrameTs, mFrames);
            ViewLiveStatManager.getInstace().notifyEventTime(3,0);
        }

        if(mPlayNotify != null){
            mPlayNotify.DrawNotify();
        }

        if(!mFirstFrameOut){
            VideoLog.info(this, "[Decoder][fastVideo]VsyncHardDecodeWaySimplified handleOnVideoFrameAvailable draw, eaten frames = " + mFrames);
        }

        mFirstFrameOut = true;
        if(mVideoInfoCallback != null) {
            mYspVideoViewInfo.renderTime = renderTs;
            mVideoInfoCallback.onRenderFrame(mStreamId, renderTs);
        }

    }

    /**
     * Returns null for null or empty input. Otherwise each byte becomes two lowercase hex digits
     * and a space, so {0x00, 0x1f} gives "00 1f ".
     */
    private String bin2hex(byte[] data){
        int len = (data == null ? 0 : data.length);
        String hexString = null;
        for (int i = 0; i < len; i++){
            if(hexString != null){
                hexString += String.format("%02x ", data[i]);
            }else{
                hexString = String.format("%02x ", data[i]);
            }
        }
        return hexString;
    }

    /**
     * Stores the header and video size. Without a decoder it stops there, and
     * handleVideoSurfaceChanged calls it again once a surface exists. Under the lock it resets the
     * decoder and counters and sets mDecodeResetFlag so the next tick replays history. If the
     * decoder then reports an exception, it marks a reconfig as needed and mStopFlag stays true.
     * Otherwise it enables vsync decoding and reports the size.
     */
    private void handleVideoConfig(VideoHeaderInfo info)
    {
        VideoLog.info(this, "[Decoder]VsyncHardDecodeWaySimplified::handleVideoConfig: width:" + info.width + ", height:" + info.height + ", mine:" + info.mime
                + ", streamId:" + mStreamId + ", data:" + bin2hex(info.header));

        ViewLiveStatManager.getInstace().notifyEventTime(1,0,new ViewLiveStatManager.StatVideoHeaderInfo(info.width,info.height));

        mVideoHeaderInfo = info;
        mVideoSizes.videoWidth = info.width;
        mVideoSizes.videoHeight = info.height;

        if(mDecoder == null)
            return;

        mDecoderLock.lock();
        mFirstFrameTs = System.currentTimeMillis();

        updateDisplayRegion();
        mDecoder.reset(mVideoSurface, info.width, info.height);
        mDecoder.ConfigDone();
        mFrames = 0;
        mFirstFrameOut = false;
        mIsDecoderNeedReconfig = false;
        mRecIFrame = false;
        mVideoDataCnt = 0;

        mDecodeResetFlag.set(true);
        mDecoderLock.unlock();

        if(mDecoder.GetAndClearExceptionFlag()){
            mIsDecoderNeedReconfig = true;
            mDecoder.EndofStream();
        }else{
            mSmoothnessCounter.ResetToInitialState();

            mStopFlag.set(false);
            if(mVideoInfoCallback != null){
                if(mYspVideoViewInfo != null){
                    if(mYspVideoViewInfo.videoWidth != mVideoSizes.videoWidth ||
                            mYspVideoViewInfo.videoHeight != mVideoSizes.videoHeight){
                        mYspVideoViewInfo.videoWidth = mVideoSizes.videoWidth;
                        mYspVideoViewInfo.videoHeight = mVideoSizes.videoHeight;
                    }
                    mVideoInfoCallback.onVideoSizeChanged(mStreamId,mVideoSizes.videoWidth,mVideoSizes.videoHeight);
                }

                if(mYspVideoViewInfo.videoX != mVideoSizes.x || mYspVideoViewInfo.videoY != mVideoSizes.y){
                    mYspVideoViewInfo.videoX = mVideoSizes.x;
                    mYspVideoViewInfo.videoY = mVideoSizes.y;
                }
            }
        }
    }

    /**
     * Sets the stop flag first, so ticks that have not yet locked return at once. Taking the lock
     * waits for any tick already running before release. mFrames = -1 makes processVideoData
     * report its first-packet event again.
     */
    private void releaseDecoderStaffs(){
        mStopFlag.set(true);
        mDecoderLock.lock();
        if(mDecoder != null){
            mDecoder.release();
            mDecoder = null;
        }
        mDecoderLock.unlock();
        mFrames = -1;
    }

    /**
     * Reads the NAL type at byte 4, which assumes a four-byte start code. Type 5, which
     * processVideoData marks as IDR, empties the stored packets so storage restarts there. Packets
     * are passed on only when a decoder exists and no reconfig is pending.
     */
    private void handleVideoData(byte[] data, long pts){
        //check gop inner
        int type = data[4] & 0x1f;
        if(type == 5){
            for(int i = 0 ; i < mRawDataCount; ++i){
                mRawDataBuf[i].data = null;
            }

            mRawDataCount = 0;
        }

        if(mRawDataCount < MAX_SUPPORTED_GOP_SIZE){
            mRawDataBuf[mRawDataCount].data = data;
            mRawDataBuf[mRawDataCount].pts = pts;
            ++mRawDataCount;
        }

        if(mDecoder != null && !mIsDecoderNeedReconfig){
            processVideoData(data, pts);
        }
    }

    /**
     * Counts every packet but inspects only the first 50 after a config, and only until the first
     * frame is drawn. It handles three- and four-byte start codes, and gives type -1 when neither
     * matches and 0xFF for null data. It always returns true.
     */
    private boolean processVideoData(byte[] data, long pts){
        if(mFrames <= 0) {
            ViewLiveStatManager.getInstace().notifyEventTime(2,0);
        }
        ViewLiveStatManager.getInstace().reportFrameEvent(0);

        ++mFrames;
        if(mDecoder == null ||mFirstFrameOut || mFrames > 50){
            return true;
        }

        int type = 0xFF;

        if(data == null){
        }else if(data[0] == 0 && data[1] == 0 && data[2] == 1){
            type = data[3] & 0x1f;
        }else if(data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1){
            type = data[4] & 0x1f;
        }else{
            type = -1;
        }

        if(type == 0x05){      //IDR frame
            mRecIFrame = true;
        }

        VideoLog.info(this, "[Decoder][fastVideo]VsyncHardDecodeWaySimplified processVideoData streamId:" + mStreamId + ", frames:" + mFrames + ", type:" + type + ", len:" + (data != null ? data.length : 0) + ", pts:" + pts);

        return true;
    }

    /**
     * Unregistering stops vsync ticks. Clearing the header keeps a later surface change from
     * reconfiguring the decoder.
     */
    private void handleEndofStream(){
        RenderRegistry.getInstance().unregister(this);
        mFirstFrameOut = false;
        mVideoHeaderInfo = null;
        if(mDecoder != null){
            mDecoder.EndofStream();
        }
    }

    /**
     * Runs on the looper thread through MSG_SETVIDEINFOCALLBACK.
     */
    public void handleSetVideoInfoCallback(VideoInfoCallback videoInfoCallback){
        VideoLog.info(this, " handleSetVideoInfoCallback ");
        mVideoInfoCallback = videoInfoCallback;
    }

    /**
     * Returns the same RenderInfo even when the id does not match, and only logs the mismatch.
     */
    @Override
    public RenderInfo getVideoViewInfo(long streamId) {
        if(streamId!=mStreamId){
            VideoLog.error(TAG,"getVideoViewInfo error : mStreamId:"+mStreamId+",streamid " +streamId);
        }
        return mYspVideoViewInfo;
    }

    @Override
    public void setVrStream(boolean isSupport) {

    }

    private void handleVideoSurfaceRedraw(){

    }
}
