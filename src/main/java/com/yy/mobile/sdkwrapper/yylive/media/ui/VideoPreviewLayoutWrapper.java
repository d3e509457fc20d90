/*
 * Subclasses the media proxy's VideoPreviewLayout with only its two XML-inflation constructors,
 * each handing its arguments straight to the superclass, so it adds no behavior of its own.
 */
package com.yy.mobile.sdkwrapper.yylive.media.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.mobile.mediaproxy.VideoPreviewLayout;

/**
 * @Description:视频预览view的wrapper layout
 */
public class VideoPreviewLayoutWrapper extends VideoPreviewLayout {



    public VideoPreviewLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public VideoPreviewLayoutWrapper(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

}
