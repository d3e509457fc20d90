// Stand-in for the video renderer SDK's software render target (com.yy.videoplayer.render.YYSoftDecRender): a
// frame buffer that decoded frames of a linked stream are written into.
package com.yy.videoplayer.render;

public interface YYSoftDecRender {
    boolean linkToStream(long groupId, long streamId);

    boolean unLinkFromStream(long groupId, long streamId);

    long getContext();
}
