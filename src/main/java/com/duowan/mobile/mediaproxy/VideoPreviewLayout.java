package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layout the camera preview is shown in: a frame holding the preview surface, filling it.
 */
public class VideoPreviewLayout extends FrameLayout {

    private final SurfaceView previewView;

    public VideoPreviewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPreviewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The surface the camera frames are drawn on. */
    public SurfaceView getPreviewView() {
        return previewView;
    }
}
