/*
 * Holds three view settings: the scale mode, media-overlay z-order and top z-order.
 * MediaPlayManager keeps one instance and pushes it to each player. The setters return this so
 * calls can chain, and equals and hashCode cover all three fields.
 */
package tv.athena.live.streamaudience.audience.play;

import tv.athena.live.streamaudience.model.VideoScale;

/**
 * Desc: 播放器的view的设置类，每个播放器都有2D的窗口内容，改变窗口内容表现的参数放在该类中
 */

public class PlayerViewConfig {
    /**
     * 视频的scale方式
     */
    public VideoScale scale = VideoScale.AspectFit;

    /**
     * 视频是否放置在media overlay层
     */
    public boolean zOrderMediaOverlay = false;

    /**
     * 视频是否放置在top层
     */
    public boolean zOrderTop = false;

    /**
     * A null scale is ignored and the current value is kept, so the field stays non-null unless
     * the public field is assigned directly.
     */
    public PlayerViewConfig setScale(VideoScale scale) {
        if (scale != null) {
            this.scale = scale;
        }
        return this;
    }

    public PlayerViewConfig setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
        this.zOrderMediaOverlay = zOrderMediaOverlay;
        return this;
    }

    public PlayerViewConfig setZOrderTop(boolean zOrderTop) {
        this.zOrderTop = zOrderTop;
        return this;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlayerViewConfig config = (PlayerViewConfig) o;

        if (zOrderMediaOverlay != config.zOrderMediaOverlay) {
            return false;
        }
        if (zOrderTop != config.zOrderTop) {
            return false;
        }
        // Scale is compared by reference.
        return scale == config.scale;
    }

    @Override
    public int hashCode() {
        // The null check covers a null assigned straight to the public scale field.
        int result = scale != null ? scale.hashCode() : 0;
        result = 31 * result + (zOrderMediaOverlay ? 1 : 0);
        result = 31 * result + (zOrderTop ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlayerViewConfig{" +
                "scale=" + scale +
                ", zOrderMediaOverlay=" + zOrderMediaOverlay +
                ", zOrderTop=" + zOrderTop +
                '}';
    }
}
