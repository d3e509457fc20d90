package tv.athena.live.streamaudience.audience.play;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import tv.athena.live.streamaudience.audience.play.screenshot.ScreenShotCallback;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoScale;

/**
 * Desc: 表示一个播放器，只要不stopPlay就一直指代一个流，切换流先换播放器再startPlay新的流。
 */
public interface MediaPlayer {

    /**
     * Desc: 播放一路流，之前的流会被替换。
     *
     */
    void startPlay(StreamInfo streamInfo, boolean switchByUser);

    /**
     * Desc: 开关视频，区别于{@link #enableAudio(boolean)}.
     */
    void enableVideo(boolean enable);

    /**
     * Desc: 开关音频，区别于{@link #enableVideo(boolean)}.
     */
    void enableAudio(boolean enable);

    /**
     * Desc: 音视频一起开关
     */
    void setVideoAudioEnabled(boolean enabled);

    /**
     * Desc: 停止播放原来的流，原来的流如果是已经startPlay过的。
     * @param delayStopAudio 是否延迟关闭音频
     */
    void stopPlay(boolean delayStopAudio);

    /**
     * Desc: 清空{@link #stopPlay(boolean)} 时的延迟关闭音频操作
     */
    void clearDelayedAudio();

    /**
     * Desc: 获取该播放器指代的view。每个播放器在其生命周期内是维护自己的渲染view的。
     * 该view应该由播放器使用者持有并放到合适的ui hierarchy中。
     *
     * @return 当前播放器的渲染view。
     */
    View getVideoView();

    /**
     * Desc: 销毁该播放器，表示该播放器不再维系View与流之间的关系。
     */
    void destroy();

    /**
     * Desc: 控制player view的显示顺序，将播放器view的zorder至于media overlay层
     *
     * @param on true 将播放器view的zorder至于media overlay层
     */
    void setZOrderMediaOverlay2(boolean on);

    /**
     * Desc: 控制player view的显示顺序，将播放器view的zorder至于top层
     *
     * @param on true 将播放器view的zorder至于top层
     */
    void setZOrderTop(boolean on);

    /**
     * Desc: 控制播放器的缩放方式
     *
     * @param scale 缩放方式
     */
    void setScale(VideoScale scale);

    /**
     * Desc: 获取当前播放流的截图
     * @param executor 异步查询可以在调用方使用自己的线程查询
     */
    void getVideoScreenShot(@NonNull ScreenShotCallback callback, Executor executor);
}
