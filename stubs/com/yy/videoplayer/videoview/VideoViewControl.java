// Stand-in for the video renderer SDK's view side of the hard decoder (com.yy.videoplayer.videoview
// .VideoViewControl): what VideoDecoderCenterExt asks of a view linked to a stream's decoder.
package com.yy.videoplayer.videoview;

public interface VideoViewControl {
    /** The stream's decoder exists now: the view takes it and hands it its surface. */
    void holdDecoderStaff();

    void onParentSizeChanged(int innerWidth, int innerHeight);

    void setAudioDeny(long userGroupId, long streamId, int audioDeny);

    RenderInfo getVideoViewInfo(long streamId);

    void refreshSurface();
}
