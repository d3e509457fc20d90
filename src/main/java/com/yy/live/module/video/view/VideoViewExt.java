/*
 * Extends the video view with a hint overlay inflated from layout_video_hint and added as a
 * full-size child. References to the title, click text, hint container and blurred cover image are
 * kept for later use. The only constructor takes attrs.
 */
package com.yy.live.module.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.base.image.RecycleImageView;
import com.yy.live.R;

public class VideoViewExt extends VideoView {

    private View hintRoot;
    private View hintLayout;
    private RecycleImageView blurCoverView; //模糊视频底图
    private TextView titleView;
    private TextView clickView;

    public VideoViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated with a null parent, so its root layout attributes are dropped.
        // The explicit params below supply the size instead.
        hintRoot = LayoutInflater.from(context).inflate(R.layout.layout_video_hint, null);
        hintLayout = hintRoot.findViewById(R.id.layout_hint);
        blurCoverView = (RecycleImageView)hintRoot.findViewById(R.id.iv_blur_cover);
        titleView = (TextView) hintRoot.findViewById(R.id.tv_title);
        clickView = (TextView) hintRoot.findViewById(R.id.tv_click);
        // Both -1 values mean MATCH_PARENT, so the overlay covers the whole video view.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        addView(hintRoot, params);
    }
}
