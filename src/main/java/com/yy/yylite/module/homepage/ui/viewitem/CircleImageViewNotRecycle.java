/*
 * onDraw rebuilds the clip each frame from the current size: a circle at the view's centre with a
 * radius of half its shorter side, for example radius 30 at (50, 30) for a 100×60 view.
 */
package com.yy.yylite.module.homepage.ui.viewitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像，图片不参与回收：绘制时裁成内切圆。
 */
public class CircleImageViewNotRecycle extends ImageView {
    private final Path mClipPath = new Path();

    public CircleImageViewNotRecycle(Context context) {
        super(context);
    }

    public CircleImageViewNotRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving first lets restore drop the clip once the image is drawn.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
