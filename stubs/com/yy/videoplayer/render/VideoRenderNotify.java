// Stand-in for the video renderer SDK's render record (com.yy.videoplayer.render.VideoRenderNotify): one frame of
// a stream drawn, with its pts and the render and decode-out times.
package com.yy.videoplayer.render;

public class VideoRenderNotify {
    public final long mUserGroupId;
    public final long mStreamId;
    public final long mPts;
    public final long mRenderTs;
    public final long mDecodeOutTs;

    public VideoRenderNotify(long userGroupId, long streamId, long pts, long renderTs, long decodeOutTs) {
        mUserGroupId = userGroupId;
        mStreamId = streamId;
        mPts = pts;
        mRenderTs = renderTs;
        mDecodeOutTs = decodeOutTs;
    }
}
