/*
 * Wraps a transvod VodPlayer in a RelativeLayout and turns its many callbacks into the small
 * PlayListener contract. The start, startLocal, pause, resume and stop controls first record a
 * PlayState through updatePlayState, which reports LOADING or STOP. Player events then report
 * PLAYING, COMPLETE_ALL, COMPLETE_EVERY or ERROR, plus play and cache progress. The player is
 * built in the constructor unless the lazyInitPlayer attribute is set, in which case initPlayer
 * must run before any control works. Detaching from the window releases the player, so a
 * re-attached view needs initPlayer again.
 */
package com.yy.live.module.channelpk.player.smallplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.lite.plugin.live.R;
import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.OnPlayerCachePositionUpdateListener;
import com.yy.transvod.player.OnPlayerErrorListener;
import com.yy.transvod.player.OnPlayerFirstVideoFrameShowListener;
import com.yy.transvod.player.OnPlayerInfoListener;
import com.yy.transvod.player.OnPlayerLoadingUpdateListener;
import com.yy.transvod.player.OnPlayerPlayCompletionListener;
import com.yy.transvod.player.OnPlayerPlayPositionUpdateListener;
import com.yy.transvod.player.OnPlayerStateUpdateListener;
import com.yy.transvod.player.OnPlayerStatisticsListener;
import com.yy.transvod.player.PlayerOptions;
import com.yy.transvod.player.VodPlayer;

/**
 * View wrapping a VodPlayer. While no player has been created, or since it was released, each
 * public control only logs an error and does nothing.
 */
public class SmallVideoPlayerV3 extends RelativeLayout {
    private static final String TAG = "SmallVideoPlayerV3";
    @Nullable
    private VodPlayer mVodPlayer;
    private PlayerOptions options;
    private Context mContext;
    /**
     * Resource duration reported by the player. start and startLocal reset it to 0, so progress
     * reports a total of 0 until the duration info arrives.
     */
    private long mTotalLength;
    /**
     * Last state requested through the public controls. isPlaying reads only this, so it stays
     * START after an error or completion until pause, stop or release.
     */
    private PlayState mPlayState = PlayState.STOP;
    /**
     * Raw state from the player's state callback, -1 until the first update. It is kept only to
     * detect the transition checked in onPlayerStateUpdate.
     */
    private int mCurrentState = -1;
    private PlayListener mPlayListener;
    /**
     * Read from the lazyInitPlayer XML attribute; when true, the constructor skips creating the
     * player.
     */
    private boolean mLazyInitPlayer = false;
    private OnPlayerStatisticsListener mOnPlayerStatisticsListener = new OnPlayerStatisticsListener() {

        @Override
        public void onPlayerStatistics(VodPlayer vodPlayer, int type, String statistics) {
            MLog.info(TAG, "onPlayerStatistics called with: statistics = " + statistics);
        }
    };
    private OnPlayerLoadingUpdateListener mOnPlayerLoadingUpdateListener = new OnPlayerLoadingUpdateListener() {
        @Override
        public void onLoadingUpdate(VodPlayer vodPlayer, int percent) {
            MLog.info(TAG, "onLoadingUpdate called with: percent = " + percent);
        }
    };
    private OnPlayerPlayPositionUpdateListener mOnPlayerPlayPositionUpdateListener = new OnPlayerPlayPositionUpdateListener() {

        @Override
        public void onPlayerPlayPositionUpdate(VodPlayer vodPlayer, long position) {
            MLog.info(TAG, "onPlayerPlayPositionUpdate called with: position = " + position);
            if (mPlayListener != null) {
                // Both values are narrowed from long to int. The total is whatever the info
                // callback last stored, so an early update can report position 1500 with total 0.
                mPlayListener.onPlayProgress((int) position, (int) mTotalLength);
            }
        }
    };
    private OnPlayerCachePositionUpdateListener mOnPlayerCachePositionUpdateListener = new OnPlayerCachePositionUpdateListener() {
        @Override
        public void onPlayerCachePositionUpdate(VodPlayer vodPlayer, long position) {
            MLog.info(TAG, "onPlayerCachePositionUpdate called with: position = " + position);
            if (mPlayListener != null) {
                // The cache position is also narrowed from long to int before reaching the
                // listener.
                mPlayListener.onCacheProgress((int) position);
            }
        }

        @Override
        public void onPlayerCacheWriteToDiskCompleted(VodPlayer vodPlayer, String cacheName) {
            MLog.info(TAG, "onPlayerCacheWriteToDiskCompleted called with: cachePath = " + cacheName);

        }
    };
    private OnPlayerInfoListener mOnPlayerInfoListener = new OnPlayerInfoListener() {
        @Override
        public void onPlayerInfo(VodPlayer vodPlayer, int infoType, long param) {
            // Only info type 3, logged as the resource duration, updates mTotalLength. Type 2 is
            // only logged, and other types are ignored.
            if (infoType == 3) {
                MLog.info(TAG, "PLAYER_INFO_RESOURCE_DURATION, length: %d", param);
                mTotalLength = param;
            } else if (infoType == 2) {
                MLog.info(TAG, "PLAYER_INFO_RESOURCE_TOTAL_SIZE, size: %d", param);
            }
        }

        @Override
        public void onPlayerVideoSizeUpdate(VodPlayer vodPlayer, int width, int height) {

        }
    };
    /**
     * The whole run finishing reports COMPLETE_ALL, while each single loop finishing reports
     * COMPLETE_EVERY.
     */
    private OnPlayerPlayCompletionListener mOnPlayerPlayCompletionListener = new OnPlayerPlayCompletionListener() {
        @Override
        public void onPlayerPlayCompletion(VodPlayer vodPlayer) {
            MLog.info(TAG, "onPlayerPlayCompletion called with: vodPlayer = " + vodPlayer);
            notifyPlayStatusChange(PlayStatus.COMPLETE_ALL);
        }

        @Override
        public void onPlayerPlayCompletionOneLoop(VodPlayer vodPlayer) {
            MLog.info(TAG, "onPlayerPlayCompletionOneLoop called with: vodPlayer = " + vodPlayer);
            notifyPlayStatusChange(PlayStatus.COMPLETE_EVERY);
        }
    };
    private OnPlayerFirstVideoFrameShowListener mOnPlayerFirstVideoFrameShowListener = new OnPlayerFirstVideoFrameShowListener() {
        @Override
        public void onPlayerFirstVideoFrameShow(VodPlayer vodPlayer, int width, int height, int biterate) {
            MLog.info(TAG, "onPlayerFirstVideoFrameShow called with: vodPlayer = " + vodPlayer);
            // PLAYING is reported at the first shown frame, not when start is called; start itself
            // only reports LOADING.
            notifyPlayStatusChange(PlayStatus.PLAYING);
        }
    };

    private OnPlayerErrorListener mOnPlayerErrorListener = new OnPlayerErrorListener() {
        @Override
        public void onPlayerError(VodPlayer vodPlayer, String error, int what, int extra) {
            MLog.info(TAG, "onPlayerError called with: what = " + what + ", extra = " + extra);
            notifyPlayStatusChange(PlayStatus.ERROR);
        }
    };
    private OnPlayerStateUpdateListener mOnPlayerStateUpdateListener = new OnPlayerStateUpdateListener() {
        @Override
        public void onPlayerStateUpdate(VodPlayer vodPlayer, int state, int precode) {
            // The previous value must be captured before mCurrentState is overwritten, or the
            // transition check below could never see it.
            int lastState = mCurrentState;
            mCurrentState = state;
            MLog.info(TAG, "onPlayerStateUpdate from %d to %d", lastState, mCurrentState);
            // only the transition from state 5 to state 4 reports playing again
            if (state == 4 && lastState == 5) {
                notifyPlayStatusChange(PlayStatus.PLAYING);
            }
        }
    };

    /**
     * Views built in code pass null attrs, so lazyInitPlayer stays false and the player is created
     * immediately.
     */
    public SmallVideoPlayerV3(Context context) {
        super(context);
        init(context, null);
    }

    public SmallVideoPlayerV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SmallVideoPlayerV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Only this constructor passes clearRender through; the other constructors and initPlayer
     * always use false.
     */
    public SmallVideoPlayerV3(Context context, boolean clearRender) {
        super(context);
        init(context, null, clearRender);
    }

    private void init(Context context, AttributeSet attrs) {
        init(context, attrs, false);
    }
    private void init(Context context, AttributeSet attrs, boolean clearRender) {
        if (attrs != null) {
            // Only the lazyInitPlayer flag is read, defaulting to false, and the TypedArray is
            // recycled right after that single read.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmallVideoPlayerV3);
            mLazyInitPlayer = ta.getBoolean(R.styleable.SmallVideoPlayerV3_lazyInitPlayer, false);
            ta.recycle();
        }
        MLog.info(TAG, "init called with: lazyInitPlayer: %b, context: %s", mLazyInitPlayer, context);

        // Kept so that initPlayer can later build the player with this same context.
        mContext = context;
        if (!mLazyInitPlayer) {
            innerInitPlayer(context, clearRender);
        }
    }

    /**
     * Required before use when lazyInitPlayer is set, and again after release or a window detach.
     * A call while a player exists only logs a warning.
     */
    public void initPlayer() {
        innerInitPlayer(mContext, false);
    }

    private void innerInitPlayer(Context context, boolean clearRender) {
        if (options == null) {
            options = new PlayerOptions();
        }
        // This guard keeps one player and one player view in the layout; repeated calls would
        // otherwise add more views.
        if (mVodPlayer != null) {
            MLog.warn(TAG, "innerInitPlayer not null, do nothing");
            return;
        }
        MLog.info(TAG, "innerInitPlayer called with: context = " + context);
        // A fresh local PlayerOptions configures each new player, with its cache under the
        // directory from SmallVideoPlayerPath.
        PlayerOptions options = new PlayerOptions();
        options.cacheDirectory = SmallVideoPlayerPath.getCacheDirectory();
        options.clearRender = clearRender;
        options.avcCodec = 1;
        options.hevcCodec = 1;
        options.audioCodec = 0;
        options.videoSeekMode = 1;
        options.usingSurfaceView = false;
        mVodPlayer = new VodPlayer(context, options);

        // The player view fills this layout. release removes it again through the same
        // getPlayerView reference.
        addView((View) mVodPlayer.getPlayerView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // All listeners are fields, so every player created after a release is wired to the same
        // handlers and the same mPlayListener.
        mVodPlayer.setOnPlayerStatisticsListener(mOnPlayerStatisticsListener);
        mVodPlayer.setOnPlayerLoadingUpdateListener(mOnPlayerLoadingUpdateListener);
        mVodPlayer.setOnPlayerPlayPositionUpdateListener(mOnPlayerPlayPositionUpdateListener);
        mVodPlayer.setOnPlayerCachePositionUpdateListener(mOnPlayerCachePositionUpdateListener);
        mVodPlayer.setOnPlayerInfoListener(mOnPlayerInfoListener);
        mVodPlayer.setOnPlayerPlayCompletionListener(mOnPlayerPlayCompletionListener);
        mVodPlayer.setOnPlayerFirstVideoFrameShowListener(mOnPlayerFirstVideoFrameShowListener);
        mVodPlayer.setOnPlayerErrorListener(mOnPlayerErrorListener);
        mVodPlayer.setOnPlayerStateUpdateListener(mOnPlayerStateUpdateListener);
    }

    public void setScaleMode(ScaleMode scaleMode) {
        if (mVodPlayer != null) {
            MLog.info(TAG, "setScaleMode called: %s", scaleMode);
            // A null scaleMode falls through to mode 1, the same value ASPECT_FIT gives;
            // CLIP_TO_BOUNDS maps to 2.
            int mode = 1;
            if (scaleMode == ScaleMode.ASPECT_FIT) {
                mode = 1;
            } else if (scaleMode == ScaleMode.CLIP_TO_BOUNDS) {
                mode = 2;
            }
            mVodPlayer.setDisplayMode(mode);
        } else {
            MLog.error(TAG, "setScaleMode called failed, player is null");
        }
    }

    /**
     * Resets the duration and reports LOADING before setting the source and starting. With the
     * shown TransVodIpV6Manager, shouldUseV6 returns false, so the given url is used.
     */
    public void start(String url) {
        if (mVodPlayer != null) {
            String ipv6Url = "";
            // An empty IPv6 url leaves the given url in place.
            if (TransVodIpV6Manager.getInstance().shouldUseV6() && !ipv6Url.isEmpty()) {
                url = ipv6Url;
            }
            MLog.info(TAG, "start called，url: %s, ipv6Url: %s", url, ipv6Url);
            mTotalLength = 0;
            updatePlayState(PlayState.START);
            mVodPlayer.setDataSource(new DataSource(url, 0));
            mVodPlayer.start();
        } else {
            MLog.error(TAG, "start called failed, player is null");
        }
    }

    /**
     * Plays a local path for the given number of loops, set after the data source and before
     * start. setAutoReplay also sets the loop count.
     */
    public void startLocal(String localPath, int times) {
        if (mVodPlayer != null) {
            MLog.info(TAG, "start called，url: %s", localPath);
            mTotalLength = 0;
            updatePlayState(PlayState.START);
            mVodPlayer.setDataSource(new DataSource(localPath, 2));
            mVodPlayer.setNumberOfLoops(times);
            mVodPlayer.start();
        } else {
            MLog.error(TAG, "start called failed, player is null");
        }
    }

    /**
     * Unlike the other controls, this one logs nothing when no player exists.
     */
    public void setIsSpecialMp4WithAlpha(final boolean isSpecialMp4WithAlpha) {
        if(mVodPlayer != null) {
            mVodPlayer.setIsSpecialMp4WithAlpha(isSpecialMp4WithAlpha);
        }
    }



    /**
     * PAUSE is reported to the listener as PlayStatus.STOP, the same as stop; resume reports
     * LOADING again.
     */
    public void pause() {
        if (mVodPlayer != null) {
            MLog.info(TAG, "pause called");
            updatePlayState(PlayState.PAUSE);
            mVodPlayer.pause();
        } else {
            MLog.error(TAG, "pause called failed, player is null");
        }
    }

    public void resume() {
        if (mVodPlayer != null) {
            MLog.info(TAG, "resume called");
            updatePlayState(PlayState.START);
            mVodPlayer.resume();

        } else {
            MLog.error(TAG, "resume called failed, player is null");
        }
    }

    public void stop() {
        if (mVodPlayer != null) {
            MLog.info(TAG, "stop called");
            updatePlayState(PlayState.STOP);
            mVodPlayer.stop();
        } else {
            MLog.error(TAG, "stop called failed, player is null");
        }
    }

    public void setAutoReplay(boolean autoReplay) {
        if (mVodPlayer != null) {
            MLog.info(TAG, "setAutoReplay called: %b", autoReplay);
            // True asks for Integer.MAX_VALUE loops and false for one, replacing any count that
            // startLocal set.
            mVodPlayer.setNumberOfLoops(autoReplay ? Integer.MAX_VALUE : 1);
        } else {
            MLog.error(TAG, "setAutoReplay called failed, player is null");
        }

    }

    /**
     * Reports STOP to the listener before releasing the player, which is then dropped with its
     * view, so initPlayer can make a new one.
     */
    public void release() {
        if (mVodPlayer != null) {
            MLog.info(TAG, "release called");
            updatePlayState(PlayState.STOP);
            mVodPlayer.release();
            removeView((View) mVodPlayer.getPlayerView());
            mVodPlayer = null;
        } else {
            MLog.error(TAG, "release called failed, player is null");
        }
    }

    /**
     * Can be set before or after the player exists. Passing null silences all reports, because
     * every report checks for null.
     */
    public void setPlayListener(PlayListener playListener) {
        MLog.info(TAG, "setPlayListener called with: playListener = " + playListener);
        mPlayListener = playListener;
    }

    /**
     * Every status report, whether from the controls or from player callbacks, goes through here.
     */
    private void notifyPlayStatusChange(PlayStatus playStatus) {
        MLog.info(TAG, "notifyPlayStatusChange called with: playStatus = " + playStatus);
        if (mPlayListener != null) {
            mPlayListener.onPlayStatusChange(playStatus);
        }
    }

    /**
     * Records the requested state and maps it to a status: START gives LOADING, while PAUSE and
     * STOP both give STOP.
     */
    private void updatePlayState(PlayState playState) {
        MLog.info(TAG, "updatePlayState from %s to %s", mPlayState, playState);
        mPlayState = playState;
        switch (playState) {
            case START:
                notifyPlayStatusChange(PlayStatus.LOADING);
                break;
            case STOP:
            case PAUSE:
                notifyPlayStatusChange(PlayStatus.STOP);
                break;
            // Only logs; no PlayState value reaches it, since all three are handled above.
            default:
                MLog.error(TAG, "updatePlayState: unknown", playState);
        }
    }

    /**
     * True from start, startLocal or resume until pause, stop or release, including while still
     * loading and after an error or completion.
     */
    public boolean isPlaying() {
        boolean flag = mPlayState == PlayState.START;
        MLog.info(TAG, "isPlaying called: %b, playState: %s", flag, mPlayState);
        return flag;
    }

    /**
     * The value is passed to the player's single volume setting as given.
     */
    public void setVolume(int left) {
        if (mVodPlayer != null) {
            MLog.info(TAG, "setVolume called:%s", left);
            mVodPlayer.setVolume(left);
        } else {
            MLog.error(TAG, "setVolume called failed, player is null");
        }
    }

    /**
     * Detaching always calls release, so a view detached with no player only logs the release
     * error. A re-attached view needs initPlayer before playing again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MLog.info(TAG, "onDetachedFromWindow called");
        release();
    }

}
