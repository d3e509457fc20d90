/*
 * Barrage view that, on top of the text path from BaseGLBarrageView, draws each message into a
 * bitmap and queues that bitmap as a shell. onText turns a string into a Spannable with emoticon
 * spans through RichTextManager, lays it out with the shared TextPaint and draws it into an
 * ARGB_8888 bitmap. onReceiveBitmap wraps the bitmap in a ShellCache.CacheObject and hands it to
 * the renderer with a duration derived from setSpeed. Text size and speed are read when each
 * message arrives, so setTextSize and setSpeed must come first.
 */
package com.yy.appbase.module.glbarrage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.yy.appbase.live.richtext.RichTextManager;
import com.yy.appbase.module.glbarrage.pubtext.PubTextCallback;
import com.yy.appbase.module.glbarrage.shell.GunPowder;
import com.yy.appbase.module.glbarrage.shell.ShellCache;
import com.yy.appbase.module.glbarrage.utils.PubTextModule;
import com.yy.base.logger.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用层接口，管理弹幕的开关和切换，弹幕动画由底层OpenGL基类管理
 * 文字弹幕支持SpannableString（含表情），绘制成位图后投放
 */
public class LiteGLBarrageView extends BaseGLBarrageView {

    private static final String TAG = "GLBarrageViewForLiveRoom";
    /**
     * Shared by every getBitmap call; it is white, and its size comes from setTextSize.
     */
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int mSpeed;
    private int mTextSize;

    public LiteGLBarrageView(Context context) {
        super(context);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    public LiteGLBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
        // Re-sends the stored text size to the renderer each time the surface changes; before
        // setTextSize is called this sends 0.
        onBarrageSizeChanged(mTextSize);
    }

    /***
     * 将位图作为弹幕投放
     */
    public void onReceiveBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            ShellCache.CacheObject cacheObject = new ShellCache.CacheObject(bmp);

            int orientation = getResources().getConfiguration().orientation;
            // Duration is 1000 times mSpeed, e.g. setSpeed(6) gives 6000; if setSpeed was never
            // called it is 0.
            int duration = 1000 * mSpeed;

            getRender().offerShell(new GunPowder(cacheObject, 2, 0, duration), 0x1);
            // After queueing, rendering is switched on if the mode and switches allow it.
            fireIfNeed();
        }
    }

    /**
     * 解析公屏事件
     */
    @Override
    public void onPubText(PubTextCallback.PubText pub) {
        PubTextModule.ChatText chatText = pub.mChatText;

        if (!getRender().isBarrageOn()) {
            MLog.info(TAG, "onPubText isBarrageOn false");
            return;
        }

        if (chatText.text != null
                && chatText.showBullet
                && !chatText.fromSystem
                && !chatText.text.isEmpty()
                && chatText.text.length() < KMaxTextLength) {
            // Same filter as the base class: only user text under KMaxTextLength characters with
            // showBullet set is queued, as plain text rather than through getBitmap.
            offerShell(chatText.text, 1, chatText.bulletColor, chatText.speed);
        }
        fireIfNeed();
    }

    public int getTextSize() {
        return mTextSize;
    }

    public LiteGLBarrageView setTextSize(int textSize) {
        mTextSize = textSize;
        mPaint.setTextSize(textSize);
        return this;
    }

    public LiteGLBarrageView setSpeed(int speed) {
        mSpeed = speed;
        return this;
    }

    public void onText(String text) {
        Bitmap bitmap = getBitmap(text);
        if (bitmap != null) {
            onReceiveBitmap(bitmap);
        }
    }

    private Bitmap getBitmap(CharSequence text) {
        // The feature list is built once on first use, holding only emoticons, unless the public
        // field was set beforehand.
        if (features == null) {
            features = new ArrayList<>();
            features.add(RichTextManager.Feature.EMOTICON);
        }
        Spannable spannable = RichTextManager.getInstance().getSpannableString(getContext(),
                text, features,  mTextSize);

        // The layout width is the text's own desired width, so the text stays on one line and the
        // bitmap is no wider than it.
        float text_w = Layout.getDesiredWidth(spannable, mPaint);


        DynamicLayout dynamicLayout = new DynamicLayout(
                spannable,
                mPaint, 
                (int) text_w,
                Layout.Alignment.ALIGN_NORMAL,
                1,
                1,
                false);

        // ascent() is negative, so negating it gives the height above the baseline; e.g. ascent
        // -30 and descent 8 give height (int)38.5 = 38.
        float ascent = - mPaint.ascent();
        int width = (int) (text_w + 0.5f);
        int height = (int) (ascent + mPaint.descent() + 0.5f);

        Bitmap bitmap = null;
        // Empty text has width 0, so no bitmap is made and onText drops the message.
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            dynamicLayout.draw(new Canvas(bitmap));
        } else {
            MLog.error(TAG, "get danmu bitmap error, width: %d, height: %d", width, height);
        }
        return bitmap;
    }

    public List<RichTextManager.Feature> features;


    @Override
    protected boolean isLivingRoom() {
        // Read from the base constructor while BarrageRender is built, and passed as its last
        // argument.
        return false;
    }
}
