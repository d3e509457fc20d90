// Stand-in for the video renderer SDK's player facade (com.yy.videoplayer.VideoPlayer): facts about a stream's
// video; the resolution is the size of the stream's video header as the views reported it (ViewLiveStatManager).
package com.yy.videoplayer;

import java.util.Map;

import com.yy.videoplayer.decoder.ViewLiveStatManager;

public final class VideoPlayer {
    private static final VideoPlayer INSTANCE = new VideoPlayer();

    public enum VideoPlayerInfoEnum {
        RESOLUTION
    }

    public static VideoPlayer getInstance() { return INSTANCE; }

    /** "WxH" of the last video header seen, or "-" when none was. */
    public String getVideoPlayerInfo(long streamId, VideoPlayerInfoEnum which) {
        Map<String, String> stat = ViewLiveStatManager.getInstace().getLiveStatContent();
        String w = stat.get("w");
        String h = stat.get("h");
        return w == null || h == null ? "-" : w + "x" + h;
    }
}
