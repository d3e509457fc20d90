/*
 * A thin subclass of YYVideoView whose constructors all chain to the three-argument form, with
 * null attrs and a zero style when those are omitted. The setVideoState override only delegates to
 * the superclass.
 */
package com.yy.live.module.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.mobile.sdkwrapper.yylive.media.ui.YYVideoView;
import com.garvato.core.media.IYYVideoView;

public class VideoView extends YYVideoView {

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVideoState(IYYVideoView.VideoState videoState) {
        super.setVideoState(videoState);
    }

}
