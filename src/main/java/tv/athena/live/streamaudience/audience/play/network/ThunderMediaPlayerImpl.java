/*
 * Plays a Thunder stream by binding a player view to a remote user's video and switching that
 * user's audio and video on or off through the engine from ThunderManager. The constructor gets
 * the engine and creates the view. startPlay records the stream's ThunderInfo, sets the remote
 * canvas once, then calls enableAudio and enableVideo. Those two subscribe or unsubscribe only
 * when the stream's room differs from ThunderManager's current room. Each keeps a three-state
 * flag, so a side disabled before startPlay stays off. View settings are kept in fields and sent
 * on only when they change.
 */
package tv.athena.live.streamaudience.audience.play.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yyproto.utils.StringUtils;

import java.util.concurrent.Executor;

import tv.athena.live.streamaudience.audience.play.screenshot.ScreenShotCallback;
import tv.athena.live.streamaudience.audience.play.MediaPlayer;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoScale;
import tv.athena.live.streamaudience.model.ThunderInfo;
import tv.athena.live.streamaudience.utils.ScaleUtils;
import tv.athena.live.streambase.report.ThunderReportUtil;
import tv.athena.live.streambase.report.ThunderFunction;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.thunder.ThunderEventListener;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.entity.ThunderVideoCanvas2;
import tv.athena.live.thunderapi.factory.ViewType;

/**
 * Thunder流播放器类，内部没有重复startPlay的检测，直接执行。
 */
public class ThunderMediaPlayerImpl extends ThunderEventListener implements MediaPlayer {

    private static final String TAG = "all==pl==td==ThunderMediaPlayerImpl";

    /**
     * The three values used by videoState and audioState. After stopPlay or destroy the state is
     * UNSET, and startPlay then decides only from whether the stream carries audio or video.
     */
    private static final int UNSET = -1;
    private static final int ENABLED = 1;
    private static final int DISABLED = 0;

    /**
     * Desc: 当前媒体播放器的视频窗口的view，2D内容。
     */
    private View videoView;

    /**
     * Desc: 视频开关状态
     */
    private int videoState = UNSET;

    /**
     * Desc: 音频开关状态
     */
    private int audioState = UNSET;

    /**
     * Desc: 播放窗口是否已经设置过canvas
     */
    private boolean hasSetVideoView = false;

    /**
     * Starts as ClipToBounds. MediaPlayManager pushes its own scale before startPlay, so the
     * canvas set on the first startPlay normally uses the configured mode.
     */
    private VideoScale scale = VideoScale.ClipToBounds;

    private boolean zOrderMediaOverlay;

    private boolean zOrderTop;

    private IAthThunderEngineApi engine;

    /**
     * 播放器工作所需信息在{@link #startPlay(StreamInfo, boolean)}时
     * 通过{@link StreamInfo#getThunderInfo()} 获取。
     *
     * @param context 用于创建渲染view。
     */
    public ThunderMediaPlayerImpl(Context context) {
        // The engine may be null. Then no view is created, getVideoView returns null and the
        // engine calls below are skipped.
        engine = ThunderManager.getInstance().getThunderEngine();

        if (engine != null) {
            videoView = (View) engine.getPlayerFactoryManager()
                    .createPlayerView(context, ViewType.WATCH);
        }

        // Stays registered as a ThunderManager listener until destroy unregisters it.
        ThunderManager.getInstance().registerListener(this);
    }

    /**
     * Set by startPlay and kept across stopPlay; enable calls, setScale and screenshots use the
     * uid and roomId of the last started stream.
     */
    private ThunderInfo thunderInfo;

    @Override
    public void startPlay(StreamInfo streamInfo, boolean killBySwitch) {
        if (streamInfo == null) {
            StreamLog.error(TAG, "startPlay: null streamInfo");
            return;
        }
        // 只处理type为0的thunder流
        if (streamInfo.type != 0) {
            StreamLog.errorFormatted(TAG, "startPlay: ignore type:%s", streamInfo.type);
            return;
        }

        // Assigned before the null check, so a stream without ThunderInfo also clears the earlier
        // one.
        thunderInfo = streamInfo.getThunderInfo();

        if (thunderInfo == null) {
            StreamLog.error(TAG, "startPlay: null thunderInfo");
            return;
        }

        StreamLog.infoFormatted(TAG, "startPlay: mHasSetVideoView:%b, thunderInfo:%s, streamInfo:%s", hasSetVideoView, thunderInfo, streamInfo);

        // The canvas is bound only on the first startPlay in this player's life, for that first
        // stream's uid; later startPlay calls reuse that binding. The flag is set even when the
        // engine or view is null.
        if (!hasSetVideoView) {
            hasSetVideoView = true;
            String suid = String.valueOf(thunderInfo.uid);
            int scaleMode = ScaleUtils.toThunderScaleMode(scale);
            if (engine != null && videoView != null) {

                engine.setRemoteVideoCanvas(new ThunderVideoCanvas2(videoView,scaleMode,suid));
                engine.setRemoteCanvasScaleMode(suid, scaleMode);

            }
        }


        // Example: after enableAudio(false) the state is DISABLED, so a stream with audio still
        // starts muted. After stopPlay the state is UNSET, and audio then follows whether
        // streamInfo.audio is non-null.
        boolean enableAudio = streamInfo.audio != null && audioState != DISABLED;
        enableAudio(enableAudio);
        boolean enableVideo = streamInfo.video != null && videoState != DISABLED;
        enableVideo(enableVideo);
    }

    @Override
    public void stopPlay(boolean needWithAudio) {
        StreamLog.infoFormatted(TAG, "stopPlay: delayStopAudio:%b", needWithAudio);
        ThunderManager thunderManager = ThunderManager.getInstance();

        // Only remote play is stopped and the flags are reset. The canvas binding and thunderInfo
        // stay, and needWithAudio is used only in the log.
        thunderManager.stopRemotePlay();

        audioState = UNSET;
        videoState = UNSET;
    }



    /**
     * Desc: 开关视频，区别于{@link #enableAudio(boolean)}.
     */
    @Override
    public void enableVideo(boolean enable) {

        StreamLog.infoFormatted(TAG, "enableVideo: %d to %b", videoState, enable);

        // The state is recorded before the checks, so a call made before startPlay still counts
        // when startPlay later reads videoState.
        videoState = enable ? ENABLED : DISABLED;

        if (thunderInfo == null) {
            StreamLog.error(TAG, "enableVideo: null thunderInfo");
            return;
        }


        if (engine == null) {
            StreamLog.info(TAG, "enableVideo: null engine");
            return;
        }

        // In the current room only stopRemoteVideoStream is called. For another room, addSubscribe
        // or removeSubscribe for that room and uid runs first, and subStatus stays 0 when neither
        // runs.
        boolean sameChannel = isSameChannel();
        int subStatus = 0;
        if (!sameChannel) {
            if (enable) {
                subStatus = engine.addSubscribe(thunderInfo.roomId, thunderInfo.uid);
            } else {
                subStatus = engine.removeSubscribe(thunderInfo.roomId, thunderInfo.uid);
            }
        }

        // The stop flag is the inverse of enable, so enabling passes false and disabling passes
        // true.
        int res = engine.stopRemoteVideoStream(thunderInfo.uid, !enable);

        // Records which direction the call took for ThunderReportUtil.
        if (enable) {
            ThunderReportUtil.INSTANCE.recordFunctionCall(new ThunderFunction.CallStopRemoteVideoStreamByFalse(thunderInfo.uid));
        } else {
            ThunderReportUtil.INSTANCE.recordFunctionCall(new ThunderFunction.CallStopRemoteVideoStreamByTrue(thunderInfo.uid));
        }

        StreamLog.infoFormatted(TAG, "enableVideo: sameChannel:%b, result:%d, %d", sameChannel, subStatus, res);
    }

    /**
     * Desc: 开关音频，区别于{@link #enableVideo(boolean)}.
     */
    @Override
    public void enableAudio(boolean enable) {
        StreamLog.infoFormatted(TAG, "enableAudio: %d to %b", audioState, enable);

        // Same order as enableVideo: the state is set first, so a call made before startPlay is
        // honoured when startPlay runs.
        audioState = enable ? ENABLED : DISABLED;

        if (thunderInfo == null) {
            StreamLog.error(TAG, "enableAudio: null thunderInfo");
            return;
        }


        if (engine == null) {
            StreamLog.info(TAG, "enableAudio: null engine");
            return;
        }

        boolean sameChannel = isSameChannel();
        int subStatus = 0;
        if (!sameChannel) {
            if (enable) {
                subStatus = engine.addSubscribe(thunderInfo.roomId, thunderInfo.uid);
            } else {
                subStatus = engine.removeSubscribe(thunderInfo.roomId, thunderInfo.uid);
            }
        }


        int res = engine.stopRemoteAudioStream(thunderInfo.uid, !enable);

        StreamLog.infoFormatted(TAG, "enableAudio: sameChannel:%b, result:%d, %d", sameChannel, subStatus, res);
    }


    /**
     * Desc: 音视频一起开关
     */
    @Override
    public void setVideoAudioEnabled(boolean enabled) {

        StreamLog.infoFormatted(TAG, "setVideoAudioEnabled: %b", enabled);

        // Video first, then audio. Each may call addSubscribe or removeSubscribe for the same
        // room, so a room other than the current one gets two such calls.
        enableVideo(enabled);

        enableAudio(enabled);
    }

    /**
     * 没有延迟关闭的音频操作，只打日志
     */
    @Override
    public void clearDelayedAudio() {
        StreamLog.info(TAG, "clearDelayedAudio: ");
    }



    @Override
    public View getVideoView() {
        return videoView;
    }

    @Override
    public void destroy() {
        StreamLog.info(TAG, "destroy: ");

        // With the engine dropped, later enable, setScale and screenshot calls only log or report
        // null. The listener is unregistered last.
        engine = null;
        videoView = null;
        hasSetVideoView = false;
        audioState = UNSET;
        videoState = UNSET;
        zOrderTop = false;
        zOrderMediaOverlay = false;
        scale = VideoScale.ClipToBounds;

        thunderInfo = null;

        ThunderManager.getInstance().stopRemotePlay();
        ThunderManager.getInstance().unregisterListener(this);
    }

    /**
     * 将播放器view的zorder至于media overlay层
     * <p>
     * 状态保存在播放器内部
     */
    @Override
    public void setZOrderMediaOverlay2(boolean on) {
        StreamLog.infoFormatted(TAG, "setZOrderMediaOverlay: %b to %b", zOrderMediaOverlay, on);
        // Only a change reaches the SurfaceView. The field is updated even when no SurfaceView is
        // found, so a repeat call with the same value does nothing.
        if (zOrderMediaOverlay != on) {
            zOrderMediaOverlay = on;

            SurfaceView surfaceView = findSurfaceView();

            if (surfaceView != null) {
                surfaceView.setZOrderMediaOverlay(on);
            } else {
                StreamLog.info(TAG, "setZOrderMediaOverlay: no surface view");
            }
        }
    }

    /**
     * 将播放器view的zorder至于top层
     * <p>
     * 状态保存在播放器内部
     */
    @Override
    public void setZOrderTop(boolean on) {
        StreamLog.infoFormatted(TAG, "setZOrderTop: %b to %b", zOrderTop, on);

        // Same rule as setZOrderMediaOverlay2, applied through setZOrderOnTop.
        if (zOrderTop != on) {
            zOrderTop = on;

            SurfaceView surfaceView = findSurfaceView();

            if (surfaceView != null) {
                surfaceView.setZOrderOnTop(on);
            } else {
                StreamLog.info(TAG, "setZOrderTop: no surface view");
            }
        }
    }

    /**
     * 控制播放器的缩放方式
     *
     * @param scale 缩放方式
     */
    @Override
    public void setScale(VideoScale scale) {
        // MIN_VALUE in the log means the engine was not called. The new scale is stored even
        // without an engine or thunderInfo, and the first startPlay's canvas uses it.
        int res = Integer.MIN_VALUE;
        if (this.scale != scale) {
            this.scale = scale;
            if (engine != null && thunderInfo != null) {
                res = engine.setRemoteCanvasScaleMode(thunderInfo.uid, ScaleUtils.toThunderScaleMode(scale));
            }
        }

        StreamLog.infoFormatted(TAG, "setScale: %s to %s, result:%d, mThunderInfo:%s", this.scale, scale, res, thunderInfo);

    }

    /**
     * 截取当前播放流的画面，executor不为空时在executor上执行。
     *
     * @param screenShotCallback
     * @param executor
     */
    @Override
    public void getVideoScreenShot(@NonNull ScreenShotCallback screenShotCallback, Executor executor) {
        // With an executor, the capture and the callback both run there; otherwise they run on the
        // caller's thread.
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    captureScreenShot(screenShotCallback);
                }
            });
        } else {
            captureScreenShot(screenShotCallback);
        }
    }

    /**
     * Calls back exactly once: null with no engine or no thunderInfo, and otherwise whatever
     * captureRemoteScreenShot returns.
     */
    private void captureScreenShot(@NonNull ScreenShotCallback callback) {
        if (engine == null) {
            StreamLog.error(TAG, "getVideoScreenShotInner: null engine");
            callback.onScreenShot(null);
        } else {
            Bitmap ret = null;
            if (thunderInfo != null) {

                ret = engine.captureRemoteScreenShot(thunderInfo.uid);

            } else {
                StreamLog.error(TAG, "getVideoScreenShotInner: null info");
            }

            callback.onScreenShot(ret);
        }
    }

    /**
     * Checks only the direct children of the player view and returns the first SurfaceView. A
     * nested SurfaceView, or a view that is not a ViewGroup, gives null.
     */
    private SurfaceView findSurfaceView() {
        if (videoView instanceof ViewGroup) {
            final int count = ((ViewGroup) videoView).getChildCount();
            for (int i = 0; i < count; i++) {
                View child = ((ViewGroup) videoView).getChildAt(i);
                if (child instanceof SurfaceView) {
                    return (SurfaceView) child;
                }
            }
        }

        return null;
    }

    /**
     * True only when both the stored roomId and ThunderManager's current room are known and equal.
     * Otherwise it is false, and the enable methods then call addSubscribe or removeSubscribe.
     */
    private boolean isSameChannel() {
        String croom = ThunderManager.getInstance().getCurrentRoomId();

        if (thunderInfo != null && croom != null) {
            return StringUtils.isEqual(thunderInfo.roomId, croom);
        } else {
            StreamLog.infoFormatted(TAG, "sameChannelStream: null currentRoomId:%s, thunderInfo:%s", croom, thunderInfo);
        }

        return false;
    }

}
