// Stand-in for the video renderer SDK's decoder centre (com.yy.videoplayer.decoder.VideoDecoderCenterExt): the
// hard decoder of each stream (registered by the media engine when the stream's video starts) and the view linked
// to it; a view linked to a stream whose decoder exists is told to take it (holdDecoderStaff).
package com.yy.videoplayer.decoder;

import com.yy.videoplayer.videoview.VideoViewControl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoDecoderCenterExt {
    public enum HardDecoderStaffVersion {
        VSYNCSIMPLIFIED
    }

    private static final Map<Long, HardDecodeWay> DECODERS = new ConcurrentHashMap<>();
    private static final Map<Long, VideoViewControl> VIEWS = new ConcurrentHashMap<>();

    private VideoDecoderCenterExt() {}

    /** The media engine's side: the stream's decoder is ready (null removes it). */
    public static void registerDecoderStaff(long streamId, HardDecodeWay decoder) {
        if (decoder == null) {
            DECODERS.remove(streamId);
            return;
        }
        DECODERS.put(streamId, decoder);
        VideoViewControl view = VIEWS.get(streamId);
        if (view != null) view.holdDecoderStaff();
    }

    public static HardDecodeWay getDecoderStaff(long streamId) { return DECODERS.get(streamId); }

    public static void Link(long streamId, VideoViewControl view) {
        if (view == null) return;
        VIEWS.put(streamId, view);
        if (DECODERS.containsKey(streamId)) view.holdDecoderStaff();
    }

    public static void Unlink(long streamId) { VIEWS.remove(streamId); }
}
