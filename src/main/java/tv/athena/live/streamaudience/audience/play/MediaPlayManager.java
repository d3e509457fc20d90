/*
 * Owns one video container and at most one player at a time. It picks a CDN player or a Thunder
 * player from the stream's type. It carries the caller's audio, video and view settings across
 * player changes. createMediaView must run first, because subscribe does nothing while the
 * container is null. Each subscribe creates the first player, replaces one of the wrong kind, or
 * reuses the current one, then reapplies the view config and starts play. unSubscribe stops play
 * but keeps the player, and destroy tears the player down and resets the enable flags.
 */
package tv.athena.live.streamaudience.audience.play;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import tv.athena.live.streamaudience.audience.play.screenshot.ScreenShotCallback;
import tv.athena.live.streamaudience.audience.play.network.ThunderMediaPlayerImpl;
import tv.athena.live.streamaudience.audience.play.cdn.CdnMediaPlayerImpl;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streambase.log.StreamLog;

/**
 * Desc: 播放器管理器，其初始化和最终销毁时和mediaview绑定的，type changed只会针对播放器的切换。
 *
 * <p>这个类里面不应该有具体的功能实现，具体实现需要放到自己的播放器。
 */
public class MediaPlayManager {

    /**
     * Desc: 当前订阅的流
     */
    private StreamInfo streamInfo;
    /**
     * Desc: 当前的媒体播放器
     */
    private MediaPlayer mediaPlayer;
    /**
     * Desc: 当前媒体播放器的视频窗口容器view，切换播放器时需要清除容器里原来的view。
     */
    private ViewGroup mediaContainer;

    /**
     * Remembered switch state that is pushed into every newly created player; destroy resets it to
     * true.
     */
    private boolean videoEnabled = true;

    private boolean audioEnabled = true;

    /**
     * Passed only to CdnMediaPlayerImpl when it is created; the Thunder player is built from the
     * Context instead.
     */
    private VideoGearCallback callback;

    private static final String TAG = "all==pl==mp==MediaPlayManager";

    /**
     * Held for the life of the manager and changed in place by setPlayerViewConfig rather than
     * replaced, so applyPlayerViewConfig always reads the latest values.
     */
    private PlayerViewConfig playerViewConfig = new PlayerViewConfig();

    public MediaPlayManager(VideoGearCallback callback) {
        this.callback = callback;
    }

    /**
     * Desc: 切换视频
     * @param video
     */
    public void setVideoEnabled(boolean video) {
        StreamLog.infoFormatted(TAG, "setVideoEnabled: %b", video);

        // Stored even when no player exists yet, so the next player built by initMediaPlayer or
        // switchMediaPlayer starts with this value.
        videoEnabled = video;

        // Read into a local so the null check and the call use the same reference.
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.enableVideo(video);
        }
    }

    /**
     * Desc: 切换音频
     * @param audio
     */
    public void setAudioEnabled(boolean audio) {
        StreamLog.infoFormatted(TAG, "setAudioEnabled: %b", audio);

        audioEnabled = audio;

        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.enableAudio(audio);
        }
    }

    public void setVideoAudioEnabled(boolean enabled) {
        StreamLog.infoFormatted(TAG, "setVideoAudioEnabled: %b", enabled);

        // Both remembered flags move together, so a player created later gets the combined value
        // for audio and video.
        videoEnabled = enabled;
        audioEnabled = enabled;

        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.setVideoAudioEnabled(enabled);
        }
    }

    public void destroy() {
        StreamLog.info(TAG, "destroy: ");
        // Clearing streamInfo makes a later unSubscribe return at once instead of calling stopPlay
        // on a player that is gone.
        streamInfo = null;
        playerViewConfig = null;

        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.destroy();
            mediaPlayer = null;
        }

        if (mediaContainer != null) {
            // The container itself is kept, so createMediaView returns the same FrameLayout after
            // destroy and the next player's view goes into it.
            mediaContainer.removeAllViews();
        }
        videoEnabled = true;
        audioEnabled = true;
    }

    /**
     * Desc: 触发媒体播放器的状态变化，根据type可能需要切换播放器。
     */
    public void subscribe(StreamInfo streamInfo, boolean switchByUser) {
        // Without the container there is nowhere to attach a player view, so the call is dropped
        // and the recorded streamInfo stays as it was.
        if (mediaContainer == null) {
            StreamLog.info(TAG, "subscribe: no video view do nothing");
            return;
        }

        // A switch happens only when a player exists and its type does not match the new stream.
        // Otherwise initMediaPlayer creates a player only if there is none.
        boolean changePlayer = needSwitchPlayer(streamInfo);
        StreamLog.infoFormatted(TAG, "subscribe: changePlayer:%b, switchByUser:%b, streamInfo:%s", changePlayer, switchByUser, streamInfo);
        // type 2 为cdn流
        if (changePlayer) {
            // Like initMediaPlayer, this path pushes videoEnabled and audioEnabled to the new player.
            switchMediaPlayer(streamInfo.type == 2, mediaContainer.getContext());
        } else {
            initMediaPlayer(streamInfo.type == 2, mediaContainer.getContext());
        }
        // The view config is pushed on every subscribe, even when the player is reused; the
        // Thunder player ignores values equal to the ones it already holds.
        applyPlayerViewConfig();

        // mediaPlayer is non-null here because both branches above leave a player in place.
        mediaPlayer.startPlay(streamInfo, switchByUser);

        // Recorded only after startPlay, once the new stream is playing.
        this.streamInfo = streamInfo;
    }

    /**
     * Desc: 停止订阅流
     */
    public void unSubscribe() {
        unSubscribe(true);
    }

    /**
     * delayStopAudio goes straight to the player, and the no-argument overload passes true. With
     * nothing subscribed the call returns early, so a second call does not stop the player again.
     */
    public void unSubscribe(boolean delayStopAudio) {
        StreamLog.infoFormatted(TAG, "unSubscribe: cur delayStopAudio:%b, streamInfo:%s", delayStopAudio, streamInfo);
        if (streamInfo == null) {
            return;
        }

        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.stopPlay(delayStopAudio);
        }

        // The player stays alive, and the next subscribe reuses it if its kind still matches the
        // new stream.
        streamInfo = null;
    }

    /**
     * Desc: 清空停止订阅流时的延迟关闭音频操作
     */
    public void clearDelayedAudio() {
        if (mediaPlayer != null) {
            StreamLog.info(TAG, "clearDelayedAudio: ");
            mediaPlayer.clearDelayedAudio();
        }
    }
    /**
     * Desc: 创建并返回视频窗口，播放流之前需要用到。
     */
    public View createMediaView(Context context) {
        // Builds the container once; later calls return that first FrameLayout even with another
        // Context, and subscribe builds players from its Context.
        if (mediaContainer == null) {
            StreamLog.info(TAG, "createMediaView: ");
            mediaContainer = new FrameLayout(context);
        }
        return mediaContainer;
    }

    /**
     * Desc: 销毁视频窗口，目前只打日志。
     */
    public void destroyMediaView() {
        StreamLog.info(TAG, "destroyMediaView: ");
    }

    /**
     * Desc: 获取视频窗口，展示流之后需要用到。
     */
    public View getMediaView() {
        return mediaContainer;
    }

    /**
     * Desc: 设置播放器窗口的配置
     *
     * @param config 播放器窗口配置
     */
    public void setPlayerViewConfig(PlayerViewConfig config) {
        StreamLog.infoFormatted(TAG, "setPlayerViewConfig: config:%s to %s", playerViewConfig, config);
        // Only the three fields are copied into the held instance, and setScale ignores null, so a
        // config with a null scale keeps the previous scale. With no player yet, the values wait
        // for the next subscribe.
        playerViewConfig.setScale(config.scale)
                .setZOrderMediaOverlay(config.zOrderMediaOverlay)
                .setZOrderTop(config.zOrderTop) ;

        applyPlayerViewConfig();
    }

    /**
     * Always answers through the callback. With no player it reports null, on the executor when
     * one is given and otherwise synchronously on the caller's thread.
     */
    public void getScreenShot(@NonNull ScreenShotCallback callback, Executor executor) {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.getVideoScreenShot(callback, executor);
        } else {
            StreamLog.error(TAG, "getScreenShot: null mMediaPlayer");
            if (executor != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScreenShot(null);
                    }
                });
            } else {
                callback.onScreenShot(null);
            }
        }
    }

    /**
     * Desc: 将viewConfig的内容传递到播放器的视图中
     * 每个配置传递一次，目前是反复重用一个配置，所以每次是全部传递
     */
    private void applyPlayerViewConfig() {
        // All three values are pushed each time; the Thunder player skips any value that has not
        // changed.
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            StreamLog.infoFormatted(TAG, "setPlayerViewConfigToPlayer: %s", playerViewConfig);
            player.setScale(playerViewConfig.scale);
            player.setZOrderMediaOverlay2(playerViewConfig.zOrderMediaOverlay);
            player.setZOrderTop(playerViewConfig.zOrderTop);
        }
    }

    /**
     * The old player is destroyed before the new one is built. The container's view is replaced
     * only when the new player has one, so with a null view the previous view stays in the
     * container.
     */
    private void switchMediaPlayer(boolean isCdnStream, Context context) {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.destroy();
        }

        mediaPlayer = createMediaPlayer(isCdnStream, context);
        // For the Thunder player this is null when no engine was available at construction.
        View videoView = mediaPlayer.getVideoView();
        mediaPlayer.enableAudio(audioEnabled);
        mediaPlayer.enableVideo(videoEnabled);
        if (videoView != null) {
            mediaContainer.removeAllViews();
            mediaContainer.addView(videoView, -1, -1);
        } else {
            StreamLog.error(TAG, "switchMediaPlayer: null videoView");
        }
    }

    /**
     * Does nothing when a player already exists, so repeated subscribes of the same kind keep one
     * player and one view.
     */
    private void initMediaPlayer(boolean isCdnStream, Context context) {
        if (mediaPlayer == null) {
            mediaPlayer = createMediaPlayer(isCdnStream, context);

            View videoView = mediaPlayer.getVideoView();
            // Every newly created player applies the remembered enable flags.
            mediaPlayer.enableAudio(audioEnabled);
            mediaPlayer.enableVideo(videoEnabled);
            if (videoView != null) {
                mediaContainer.removeAllViews();
                mediaContainer.addView(videoView, -1, -1);
            } else {
                StreamLog.error(TAG, "initMediaPlayer: null videoView");
            }

        }
    }

    /**
     * With no player this returns false, which sends subscribe to initMediaPlayer. Example: a
     * Thunder player and a stream of type 2 give true != false, so the player is switched.
     */
    private boolean needSwitchPlayer(StreamInfo streamInfo) {
        if (mediaPlayer == null) {
            return false;
        }

        // Switches whenever the existing player's kind does not match the new stream's type.
        return (streamInfo.type == 2) != (mediaPlayer instanceof CdnMediaPlayerImpl);
    }

    /**
     * Type 2 gives the CDN player built with the gear callback; every other type gives a Thunder
     * player built with the Context.
     */
    private MediaPlayer createMediaPlayer(boolean isCdnStream, Context context) {
        MediaPlayer retPlayer;
        if (isCdnStream) {
            retPlayer = new CdnMediaPlayerImpl(callback);
        } else {
            retPlayer = new ThunderMediaPlayerImpl(context);
        }

        return retPlayer;
    }

}
