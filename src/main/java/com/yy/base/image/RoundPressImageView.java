/*
 * Overlays a pressed-state drawable on the rounded image and keeps its state, bounds and
 * visibility in step with the view. Each constructor calls init, which picks one of two selector
 * drawables. setPressedDrawable hooks the drawable to the view. draw paints the image first and
 * then the overlay on top.
 */
package com.yy.base.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.yy.base.logger.MLog;
import com.yy.lite.framework.R;

/**
 * @FileName: com.yy.base.image.RoundPressImageView
 * @Description: 叠加按压态Drawable的圆角ImageView
 */
public class RoundPressImageView extends RoundImageView {

    private static final int pressedSelector = R.drawable.pressed_recycle_round_corner_pressed_selector;
    private static final int guessPressedSelector = R.drawable.guess_pressed_recycle_round_corner_pressed_selector;
    public Drawable mPressed;

    public RoundPressImageView(Context context) {
        super(context);
        init();
    }

    public RoundPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundPressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A getType() value of 2 selects the guess selector; any other value uses the default
        // pressed selector.
        if(getType() == 2){
            setPressedDrawable(getContext().getResources().getDrawable(guessPressedSelector));
        }else {
            setPressedDrawable(getContext().getResources().getDrawable(pressedSelector));
        }
    }

    @Override
    public boolean closeAutoRecycleDrawables() {
        return true;
    }

    public void setPressedDrawable(Drawable pressed) {
        // A null argument is ignored, so the previously set drawable stays in place.
        if (pressed != null) {
            mPressed = pressed;
            // Registering the view as callback lets the drawable ask this view to redraw when its
            // state animates.
            mPressed.setCallback(this);
            if (mPressed.isStateful()) {
                // The current state is applied at once, so a drawable set while the view is
                // pressed shows pressed right away.
                mPressed.setState(getDrawableState());
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            // The overlay is drawn after super.draw so it covers the image. Any throwable from
            // either step is logged, not propagated.
            mPressed.draw(canvas);
        } catch (Throwable e) {
            MLog.error(this,e);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The overlay bounds track the full view area, from 0,0 to w,h.
        mPressed.setBounds(0, 0, w, h);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mPressed != null && mPressed.isStateful()) {
            mPressed.setState(getDrawableState());
        }
        // Invalidate so the overlay is redrawn with its new pressed state.
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mPressed != null) {
            // The second argument is false, so hiding or showing does not restart the drawable.
            mPressed.setVisible(visibility == VISIBLE, false);
        }
    }
}
