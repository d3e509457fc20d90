/*
 * Extends the video layout wrapper with per-view state that the media layer reads and writes: a
 * pip index, its stream, video state, code-rate info, scale mode, a preview-stream limit and a
 * stream-to-index map. Apart from the XML constructors, the methods here only get and set these
 * fields. The XML constructors read idx from the style_videoview attributes and call recreateView
 * at once, while the Context-only constructor leaves idx at 0 and does not call it.
 */
package com.yy.mobile.sdkwrapper.yylive.media.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.yy.mobile.sdkwrapper.yylive.media.IVideoView;
import com.yy.mobile.sdkwrapper.yylive.media.Stream;
import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;
import com.yy.ycloud.R;
import com.garvato.core.media.IYYVideoView;
import com.garvato.core.media.YYVideoCodeRateInfo;

import java.util.HashMap;
import java.util.Map;

public class YYVideoView extends YVideoViewLayoutWrapper  implements IVideoView {
    private int idx = 0;
    private com.yy.videoplayer.videoview.c[] videoPositions;
    /**
     * Starts as Video_NULL until setVideoState changes it.
     */
    private IYYVideoView.VideoState videoState = IYYVideoView.VideoState.Video_NULL;
    private Stream stream;
    /**
     * 当理前view对应的视频源码类信息
     */
    private YYVideoCodeRateInfo videoCodeRateInfo;
    /**
     * 当前view设的显示模式
     */
    private ConstantsWrapper.ScaleMode videoScaleMode;//视频拉伸模式

    private int maxPreviewStreamSize = 1; // 最大开启的子流数.

    /**
     * pip index和Stream的对应关系
     */
    private Map<Stream, Integer> streamAndIndexs = new HashMap<Stream, Integer>();

    public YYVideoView(Context context) {
        super(context);
    }

    @Override
    public com.yy.videoplayer.videoview.c[] getVideoPositions() {
        return videoPositions;
    }

    public YYVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // defStyle is passed as the default style attribute, so the 0 from the two-argument
        // constructor means no default style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.style_videoview, defStyle, 0);
        // Falls back to index 0 when the layout XML sets no idxAttr.
        idx = typedArray.getInt(R.styleable.style_videoview_idxAttr, 0);
        // Recycling returns the TypedArray to the framework; it must come after every read from
        // it.
        typedArray.recycle();

        // Builds the inner video view during inflation, so views declared in XML have one before
        // any playback call.
        recreateView();
    }

    public YYVideoView(Context context, AttributeSet attrs) {
        // Passes defStyle 0, so two-argument XML inflation still goes through the attribute read
        // and view creation above.
        this(context, attrs, 0);
    }

    @Override
    public IYYVideoView.VideoState getVideoState() {
        return videoState;
    }

    public void setVideoState(IYYVideoView.VideoState mvideoState) {
        videoState = mvideoState;
    }

    @Override
    public Stream getStream() {
        return stream;
    }

    @Override
    public void setStream(Stream stream) {
        this.stream = stream;
    }

    @Override
    public void setVideoCodeRateInfo(YYVideoCodeRateInfo videoCodeRateInfo) {
        this.videoCodeRateInfo = videoCodeRateInfo;
    }

    @Override
    public YYVideoCodeRateInfo getVideoCodeRateInfo() {
        return videoCodeRateInfo;
    }

    @Override
    public void setVideoScaleMode(ConstantsWrapper.ScaleMode scaleMode) {
        videoScaleMode = scaleMode;
    }

    @Override
    public ConstantsWrapper.ScaleMode getVideoScaleMode() {
        return videoScaleMode;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
    }


    @Override
    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    @Override
    public int getMaxPreviewStreamSize() {
        return maxPreviewStreamSize;
    }

    public void setMaxPreviewStreamSize(int maxPreviewStreamSize) {
        this.maxPreviewStreamSize = maxPreviewStreamSize;
    }

    /**
     * Returns the live map rather than a copy, so changes a caller makes alter this view's
     * stream-to-index mapping.
     */
    public Map<Stream, Integer> getStreamAndIndexs() {
        return streamAndIndexs;
    }
}
