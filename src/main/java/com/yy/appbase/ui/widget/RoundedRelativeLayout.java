/*
 * Clips its children to a rounded rectangle. init sets the radius to 10dp, onLayout rebuilds the
 * outline path whenever the size changes, and dispatchDraw clips every child draw to that path.
 */
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.framework.core.ui.statusbar.SystemUI;

public class RoundedRelativeLayout extends YYRelativeLayout {

    private Path mPath;
    private int width;
    private int height;
    private float cornerRadius;

    private static final String TAG = "RoundedRelativeLayout";

    public RoundedRelativeLayout(Context context) {
        super(context);
        init();
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Path clipping is not hardware accelerated before API 18, so a software layer is used
        // there and when the Flyme check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || SystemUI.INSTANCE.isMeizuWithFlymeOS()) {
            MLog.info(TAG , "use software layer");
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        cornerRadius = dpToPx(getContext(),10);
    }

    /**
     * Traces the outline clockwise from the top edge, with each corner a 90-degree arc in a square
     * whose side is twice the radius; for width 200 and radius 30, the top-right arc sits in (140,
     * 0, 200, 60) and sweeps from 270 to 360 degrees.
     */
    private void createPath() {
        if (mPath == null) {
            mPath = new Path();
        }
        mPath.reset();
        mPath.moveTo(cornerRadius, 0);
        mPath.lineTo(width - cornerRadius, 0);
        mPath.arcTo(new RectF(width - cornerRadius * 2, 0, width, cornerRadius * 2), 270, 90);
        mPath.lineTo(width, height - cornerRadius);
        mPath.arcTo(new RectF(width - cornerRadius * 2, height - cornerRadius * 2, width, height), 0, 90);
        mPath.lineTo(cornerRadius, height);
        mPath.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90, 90);
        mPath.lineTo(0, cornerRadius);
        mPath.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), 180, 90);
        mPath.close();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilding only on size changes keeps drawing from allocating a new path each frame.
        if (changed) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            createPath();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Needs onLayout to have run with a change first, since mPath is created there.
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * The new radius takes effect only when onLayout next rebuilds the path after a size change.
     */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
    }

    private float dpToPx(Context displayContext, int dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                displayContext.getResources().getDisplayMetrics()
        );
    }
}
