/*
 * Hosts a GL barrage view along with two text views, one for the user's own barrage text and one
 * for others', and turns the stored barrage preferences into calls on that view. Construction
 * inflates the layout and resets an invalid stored text size or speed to a default, saving the
 * default back. It then applies size and alpha and makes the layout auto-adjust to the screen's
 * width-to-height ratio. The host must forward onResume and onPause so the GL view starts and
 * stops rendering. Display mode is a model number: 0 when hidden, 1 for full screen, and 2 with
 * position 1 (top) or 2 (bottom).
 */
package com.yy.live.module.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.appbase.module.glbarrage.LiteGLBarrageView;
import com.yy.appbase.module.glbarrage.pubtext.PubTextCallback;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.utils.AutoAdjustFrameLayout;
import com.yy.live.module.danmu.utils.LiveDanMuUtilV2;

public class DanmuComponentV2 extends YYFrameLayout implements IDanmuComponent {
    private static final String TAG = "DanmuComponentV2";
    protected LiteGLBarrageView tanmuView;
    protected float totalWidth;
    private AutoAdjustFrameLayout mTanMuLayout;
    private TextView mBarrageTextMySelf;
    private TextView mBarrageTextOther;

    public DanmuComponentV2(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_room_danmu2, this, true);
        mTanMuLayout = (AutoAdjustFrameLayout) findViewById(R.id.danmu_layout);
        mBarrageTextMySelf = (TextView) findViewById(R.id.barrage_text_face_myself);
        mBarrageTextOther = (TextView) findViewById(R.id.barrage_text_face_other);
        initDanmu();
        int replaceScreenWidth = ResolutionUtils.getScreenWidth(getContext());
        int replaceScreenHeight = ResolutionUtils.getScreenHeight(getContext());
        mTanMuLayout.setAutoAdjust(true);
        // For a 1080x1920 screen the rate is 1080/1920 = 0.5625.
        float rate = ((float) replaceScreenWidth) / replaceScreenHeight;
        mTanMuLayout.setScaleRate(rate);
    }

    public void onResume() {
        // Resume and pause mirror each other: ceaseFire leaves rendering on request until the
        // next barrage turns it continuous, and it is on request before the GL view pauses.
        tanmuView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        tanmuView.onResume();
        tanmuView.ceaseFire();
        // Made visible here even when the stored preference hides barrages.
        tanmuView.setVisibility(View.VISIBLE);
    }

    public void onPause() {
        tanmuView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        tanmuView.ceaseFire();
        tanmuView.onPause();
    }

    @Override
    public void onDestroy() {
    }

    private void initDanmu() {
        tanmuView = (LiteGLBarrageView) findViewById(R.id.danmu_view);
        initDefaultSetting();
        // Reads the stored size again, which initDefaultSetting has just made valid, and also
        // tells the view its barrage size changed.
        setTextSize(LiveDanMuUtilV2.getInstance().getDanmuTextSize());
        // The stored alpha is a percentage; setAlpha divides it by 100, so 80 becomes 0.8.
        setAlpha(LiveDanMuUtilV2.getInstance().getAlpha());
        totalWidth = getResources().getDisplayMetrics().widthPixels;
    }

    private void initDefaultSetting() {
        //设置弹幕字体大小，非法值重置为18
        int textSize = LiveDanMuUtilV2.getInstance().getDanmuTextSize();
        // Only 16, 18 and 20 are accepted. A stored 22, for example, becomes 18 and is written
        // back.
        if (textSize != 20 && textSize != 18 && textSize != 16) {
            LiveDanMuUtilV2.getInstance().setDanmuTextSize(18);
            textSize = 18;
        }
        // The size is treated as dp and converted to pixels.
        tanmuView.setTextSize(ResolutionUtils.dip2Px(textSize));
        //设置弹幕速度，非法值重置为8
        int speed = LiveDanMuUtilV2.getInstance().getSpeed();
        // Only 5, 8 and 15 are accepted; anything else becomes 8 and is saved.
        if (speed != 5
                && speed != 8
                && speed != 15) {
            speed = 8;
            LiveDanMuUtilV2.getInstance().setSpeed(speed);
        }
        tanmuView.setSpeed(speed);
    }

    public void setDanmuViewVisibility(boolean isShow) {
        if (isShow)
            tanmuView.setVisibility(View.VISIBLE);
        else
            tanmuView.setVisibility(View.GONE);
    }

    public void onPubText(PubTextCallback.PubText pt) {
        if (tanmuView != null)
            tanmuView.onPubText(pt);
    }

    public void onReceiveBitmap(Bitmap bm) {
        if (tanmuView != null)
            tanmuView.onReceiveBitmap(bm);
    }

    @Override
    public void adjust() {
        // When barrages are wanted, shows the view and applies the stored top, bottom or full
        // mode. Otherwise it hides the view with GONE and sets model 0.
        if (LiveDanMuUtilV2.getInstance().isNeedShowDanmu()) {
            setDanmuViewVisibility(true);
            setDanmuModel(LiveDanMuUtilV2.getInstance().getDanmuModel());
        } else {
            setDanmuViewVisibility(false);
            setModel(0);
        }
    }

    @Override
    public void setModel(int model) {
        tanmuView.setModel(model);
        // Logs only when the log level is not above debug.
        if (!MLog.isLogLevelAboveDebug())
            MLog.info(TAG, "setModel model=" + model);
    }

    public void setAlpha(int alpha) {
        if (tanmuView != null)
            tanmuView.setBarrageAlpha((alpha / 100.0f));

    }

    public void setDanmuModel(DanmuModel model) {
        // TOP maps to model 2 with position 1, BOTTOM to model 2 with position 2, and FULL to
        // model 1. Any other value changes nothing.
        if (model == DanmuModel.TOP) {
            tanmuView.setModel(2);
            tanmuView.setPosition(1);
        } else if (model == DanmuModel.BOTTOM) {
            tanmuView.setModel(2);
            tanmuView.setPosition(2);
        } else if (model == DanmuModel.FULL) {
            tanmuView.setModel(1);
        }
    }

    public TextView getBarrageTextMySelf() {
        return mBarrageTextMySelf;
    }

    public TextView getBarrageTextOther() {
        return mBarrageTextOther;
    }

    public void setTextSize(int sp) {
        // Converted with dip2Px, as in initDefaultSetting.
        int px = ResolutionUtils.dip2Px(sp);
        tanmuView.setTextSize(px);
        tanmuView.onBarrageSizeChanged(px);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Switches to model 0 when hidden, unless it is already 0.
        if (tanmuView.getBarrageModel() != 0) {
            tanmuView.setModel(0);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // On show, switches to model 1, the number setDanmuModel uses for FULL, but only if
        // barrages are wanted and the model is not already 1.
        if (tanmuView.getBarrageModel() != 1 && LiveDanMuUtilV2.getInstance().isNeedShowDanmu()) {
            tanmuView.setModel(1);
        }
    }

    public void setSpeed(int speed) {
        tanmuView.setSpeed(speed);
    }

}
