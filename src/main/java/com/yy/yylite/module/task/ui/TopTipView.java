/*
 * Implements a tip bar that inflates its layout, shows text in a scrolling single line, and hides
 * itself when tapped. It can also shrink away with an animation. HeightUpdateListener sets
 * pendingHide when an expanding height reaches tipHeight. Only after that does collapse animate
 * the height from 30dp to zero over 300 ms. animationStarted keeps a second collapse from
 * starting, and both flags reset when the height reaches zero.
 */
package com.yy.yylite.module.task.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.base.utils.DimensUtils;
import com.yy.yylite.R;

public class TopTipView extends RelativeLayout {

    /**
     * Package-private so HeightUpdateListener can clear it when the height reaches tipHeight.
     */
    boolean animationRunning = false;
    private boolean animationStarted = false;

    /**
     * Set by HeightUpdateListener at full height and required by collapse, then reset once the
     * collapse reaches zero.
     */
    boolean pendingHide = false;

    private TextView tipText;
    private ImageView closeButton;

    /**
     * 30dp converted to pixels, the target HeightUpdateListener compares against; collapse
     * converts 30dp again for its start value.
     */
    final int tipHeight = DimensUtils.dpToPx(30.0f);

    private TipListener listener;

    public TopTipView(Context context) {
        super(context);
        initView(context);
    }

    public TopTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopTipView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.task_top_tip_view, this, true);
        tipText = (TextView) findViewById(R.id.task_top_tip_tv);
        closeButton = (ImageView) findViewById(R.id.task_top_tip_close);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // TipListener declares no callbacks
                }
            }
        });

        // Tapping anywhere on the bar sets it to GONE, which leaves the layout height and both
        // flags unchanged.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // TipListener declares no callbacks
                }

                setVisibility(View.GONE);
            }
        });
    }

    public void setContent(String content) {
        tipText.setText(content);

        //长文本滚动效果
        tipText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tipText.setSingleLine(true);
        // Marquee text only scrolls while the TextView is selected or focused, so selection and
        // focusability are both enabled here.
        tipText.setSelected(true);
        tipText.setFocusable(true);
        tipText.setFocusableInTouchMode(true);
    }

    public final void collapse() {
        // Calling collapse before full expansion, or while a collapse is already running, does
        // nothing.
        if (!animationStarted && pendingHide) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(DimensUtils.dpToPx(30.0f), 0);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = value;
                    requestLayout();

                    // Zero is the final value, so resetting the flags here allows a later expand
                    // and collapse cycle.
                    if (value == 0) {
                        animationStarted = false;
                        pendingHide = false;

                        if (listener != null) {
                            // TipListener declares no callbacks
                        }
                    }
                }
            });
            valueAnimator.setInterpolator(new AccelerateInterpolator(1.2f));
            // Setting the flag before start keeps repeat calls from launching a second animator.
            animationStarted = true;
            valueAnimator.start();
        }
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    public static interface TipListener {
    }
}
