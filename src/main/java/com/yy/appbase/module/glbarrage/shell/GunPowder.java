/*
 * Describes one barrage item for ShellBuilder: either text with a color, effect type, direction
 * and duration, or a prebuilt cache object, or an attached object. ShellBuilder uses mCacheObject
 * first and returns no shell for an attached object without one; otherwise it draws mPowder. Text
 * constructors fill unspecified fields with DefColor, left-to-right direction and duration 1000.
 */
package com.yy.appbase.module.glbarrage.shell;

import com.yy.base.env.RuntimeContext;
import com.yy.lite.plugin.live.R;

public class GunPowder {
    /**
     * 爆炸特效的类型：无特效
     */
    public static final int EXPLOSIVE_LOW = 0;
    /**
     * 爆炸特效的类型：普通
     */
    public static final int EXPLOSIVE_NORMAL = 1;
    /**
     * 爆炸特效的类型：增强
     */
    public static final int EXPLOSIVE_HIGH = 2;

    /**
     * 弹幕方向，从左到右
     */
    public static final int DIRECTION_LTR = 0;

    /**
     * 弹幕方向，从上到下
     */
    public static final int DIRECTION_TTB = 1;

    /**
     * 爆炸特效的类型
     */
    public int mExplosive;
    /**
     * 弹幕的文本
     */
    public String mPowder;
    /**
     * 弹幕文字的颜色
     */
    public int mColor;
    /**
     * 弹幕的滚动方向
     */
    protected int mDirection;
    /**
     * 弹幕的时长
     */
    protected float mDuration;
    /**
     * Read from application resources when the class initializes, so
     * RuntimeContext.sApplicationContext must already be set before any GunPowder is used.
     */
    private static final int DefColor = RuntimeContext.sApplicationContext.getResources().getColor(R.color.live_barrage_base);
    protected boolean mNeedClean;
    protected ShellCache.CacheObject mCacheObject;
    protected Object mAttachObject;

    public GunPowder(String powder) {
        this(powder, EXPLOSIVE_NORMAL, DefColor, DIRECTION_LTR, 1000);
    }

    public GunPowder(String powder, int exp) {
        this(powder, exp, DefColor, DIRECTION_LTR, 1000);
    }

    public GunPowder(String powder, int exp, int color) {
        this(powder, exp, color, DIRECTION_LTR, 1000);
    }

    /**
     * Leaves mPowder null, mColor 0 and mCacheObject null, so horizontalShell returns null for
     * this form.
     */
    public GunPowder(final Object attachObj, int exp, int direction, float duration) {
        mAttachObject = attachObj;
        mExplosive = exp;
        mDirection = direction;
        mDuration = duration;
    }

    /**
     * Left-to-right items of this form skip text drawing and reuse the given bitmap as it is;
     * mPowder stays null.
     */
    public GunPowder(final ShellCache.CacheObject cacheObject, int exp, int direction, float duration) {
        mCacheObject = cacheObject;
        mExplosive = exp;
        mDirection = direction;
        mDuration = duration;
    }

    public GunPowder(String powder, int exp, int color, float duration) {
        this(powder, exp, color, DIRECTION_LTR, duration);
    }

    public GunPowder(String powder, int explosive, int color, int direction, float duration) {
        mPowder = powder;
        mExplosive = explosive;
        mColor = color;
        mDirection = direction;
        mDuration = duration;
    }

    public GunPowder(final boolean needCleanText, String powder, int explosive, int color, int direction, float duration) {
        mNeedClean = needCleanText;
        mPowder = powder;
        mExplosive = explosive;
        mColor = color;
        mDirection = direction;
        mDuration = duration;
    }
}
