/*
 * Starts radio audio playback only once the video side has begun loading, by listening for video
 * play status changes. A play request made before any LOADING status either waits in a 3-second
 * delayed task or, if delay is turned off, plays at once. A LOADING status that arrives while the
 * task is pending cancels it and plays straight away. For example, if startPlay comes at t=0 and
 * LOADING at t=1200 ms, playback starts at 1200 rather than 3000. Playback itself is handed to the
 * Callback, so this class only decides when to play.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.radioplayer;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

/**
 * Description:
 * 电台播放拉流辅助类，通过监听开始拉画面流事件，处理开始播放电台音频流动作。
 */
public class RadioPlayHelper implements VideoPlayStatusListener {
    private static final String TAG = "RadioPlayHelper";

    /**
     * Shared by scheduling and cancelling, so removeTask can find and drop the pending play.
     */
    private Runnable mDelayRunnable;
    private Callback mCallback;
    /**
     * Defaults to true, so requests made before video loads wait 3 seconds unless delay is
     * switched off.
     */
    private boolean mShouldDelayPlayRadio = true;
    /**
     * Set by the first LOADING status; only release sets it back to false, so later requests play
     * at once.
     */
    private boolean mCanPlay;
    /**
     * True while a delayed play is pending; a LOADING status checks it to play early.
     */
    private boolean mIsRadioDelay;

    public RadioPlayHelper(Callback callback) {
        mCallback = callback;
        mDelayRunnable = new Runnable() {
            @Override
            public void run() {
                executePlay();
            }
        };
        // Registering here means every instance receives play status changes from construction
        // onward.
        VideoPlayStatusEventHandler.getInstance().addVideoPlayStatusListener(this);
    }

    /**
     * 播放电台流
     * 视频已开始加载时直接播放，否则延迟播放，并记录下要播放电台流的请求，等待视频开始加载的通知
     */
    public void startPlay() {
        MLog.info(TAG, "startPlay called");
        if (canPlay()) {
            // Calls mCallback directly, without the null check that innerPlay applies.
            mCallback.onPlayRadio();
        } else {
            delayPlayRadio();
        }
    }

    public void setShouldDelayPlayRadio(boolean shouldDelayPlayRadio) {
        MLog.info(TAG, "setShouldDelayPlayRadio called with: = [" + shouldDelayPlayRadio + "]");
        mShouldDelayPlayRadio = shouldDelayPlayRadio;
    }

    /**
     * 取消延迟播放任务并重置可播放状态
     */
    public void release() {
        MLog.info(TAG, "release called");
        cancelDelayPlayRadio();
        mCanPlay = false;
    }

    private void delayPlayRadio() {
        long delayTime = 0L;
        if (mShouldDelayPlayRadio) {
            delayTime = 3 * 1000L;
        }
        MLog.info(TAG, "delayPlayRadio called, delay: %d", delayTime);
        // Removing any earlier pending task first means repeated startPlay calls leave at most one
        // delayed play queued.
        YYTaskExecutor.removeTask(mDelayRunnable);
        // 需要延迟时3S后再播放电台流，否则立即播放
        mIsRadioDelay = true;
        if (!mShouldDelayPlayRadio) {
            executePlay();
            return;
        }
        YYTaskExecutor.execute(mDelayRunnable, delayTime);
    }

    private void executePlay() {
        mIsRadioDelay = false;
        innerPlay();
        MLog.info(TAG, "delay play radio executed");
    }

    @Override
    public void onPlayStatusChanged(VideoPlayInfo playInfo, VideoPlayStatus status) {
        if (status == VideoPlayStatus.LOADING) {
            MLog.info(TAG, "video is loading, set can play to true");
            mCanPlay = true;
            if (mIsRadioDelay) {
                MLog.info(TAG, "radio is delay play, cancel delay task, start play directly");
                // Cancelling first stops the delayed task from playing a second time after this
                // direct play.
                cancelDelayPlayRadio();
                innerPlay();
            }
        }
    }

    private void innerPlay() {
        MLog.info(TAG, "innerPlay called");
        if (mCallback != null) {
            mCallback.onPlayRadio();
        }
    }

    private void cancelDelayPlayRadio() {
        MLog.info(TAG, "cancelDelayPlayRadio called");
        YYTaskExecutor.removeTask(mDelayRunnable);
        mIsRadioDelay = false;
    }

    /**
     * Only drops a pending delayed play; mCanPlay is kept, so the next startPlay plays without
     * delay.
     */
    public void stopPlay() {
        MLog.info(TAG, "stopPlay called");
        cancelDelayPlayRadio();
    }

    private boolean canPlay() {
        MLog.info(TAG, "canPlay called: %b", mCanPlay);
        return mCanPlay;
    }

    public interface Callback {
        void onPlayRadio();
    }
}
