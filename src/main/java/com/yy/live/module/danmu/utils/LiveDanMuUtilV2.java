/*
 * Holds the user's danmu display settings (visibility switch, gift-effect switch, text size,
 * alpha, scroll speed and display mode) in a lazily created process-wide singleton. The private
 * constructor loads every value once from the default SharedPreferences, falling back to the
 * constants declared here. Each setter updates the in-memory field first and then saves the same
 * key with apply, which writes to disk in the background, so getters reflect a change at once. The
 * danmu switch is also published through a MutableLiveData so observers can react to it.
 */
package com.yy.live.module.danmu.utils;

import androidx.lifecycle.MutableLiveData;

import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.live.config.LiveBasicConfig;
import com.yy.live.module.danmu.DanmuModel;

public class LiveDanMuUtilV2 {

    //弹幕字体大小 18
    public static final int TEXT_SIZE_DEFAULT = 18;

    //最小字体
    public static final int SIZE_SMALL = 16;

    //中等字体
    public static final int SIZE_MIDDLE = 18;

    //大字体
    public static final int SIZE_BIG = 20;

    //弹幕透明度默认值 100
    public static final int ALPHA_DEFAULT = 100;

    //弹幕模式默认值,顶部模式
    public static final int MODEL_DEFAULT = DanmuModel.TOP.getValue();

    //弹幕滚动速度 8
    public static final int SPEED_DEFAULT = 8;

    //中等速度
    public static final int SPEED_MIDDLE = 8;

    //很快
    public static final int SPEED_FAST = 5;

    //很慢
    public static final int SPEED_LOW = 15;

    //默认显示弹幕
    public static final boolean SHOW_DANMU_DEFAULT = true;

    //默认开启礼物特效
    public static final boolean SHOW_GIFT_EFFECT_DEFAULT = true;

    //是否显示弹幕
    private static final String ENV_LIVE_ROOM_DANMU_SWITCH = "ENV_LIVE_ROOM_DANMU_SWITCH";

    /**
     * The only public key; a write under it from elsewhere does not reach isCanShowGiftEffect,
     * which keeps the copy loaded in the constructor.
     */
    public static final String ENV_LIVE_ROOM_GIFT_EFFECT_SWITCH = "ENV_LIVE_ROOM_GIFT_EFFECT_SWITCH";

    //弹幕的字体大小
    private static final String DANMU_TEXT_SIZE = "DANMU_TEXT_SIZE";

    //弹幕的透明度
    private static final String DANMU_ALPHA = "DANMU_ALPHA";

    //弹幕的模式
    private static final String DANMU_MODEL = "DANMU_MODEL";

    //弹幕的滚动速度
    private static final String DANMU_SPEED = "DANMU_SPEED";

    /**
     * Created by the first getInstance call and then reused.
     */
    private static LiveDanMuUtilV2 mInstance;

    private int mTextSize = TEXT_SIZE_DEFAULT;

    //透明度
    private int mAlpha = ALPHA_DEFAULT;

    //弹幕速度
    private int mSpeed = SPEED_DEFAULT;

    /**
     * These initial values last only until the constructor, which replaces every one of them with
     * the stored preference or its default.
     */
    private DanmuModel mDanmuModel = DanmuModel.getModel(MODEL_DEFAULT);

    //弹幕显隐标记
    public MutableLiveData<Boolean> mIsDanmuOpenLiveData = new MutableLiveData<>();

    private boolean isCanShowGiftEffect = true;

    private LiveDanMuUtilV2() {
        mAlpha = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getInt(DANMU_ALPHA, ALPHA_DEFAULT);
        mSpeed = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getInt(DANMU_SPEED, SPEED_DEFAULT);
        mTextSize = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getInt(DANMU_TEXT_SIZE, TEXT_SIZE_DEFAULT);
        mDanmuModel = DanmuModel.getModel(SharedPreferencesUtils.INSTANCE.getDefaultPrf().getInt(DANMU_MODEL, MODEL_DEFAULT));
        mIsDanmuOpenLiveData.setValue(SharedPreferencesUtils.INSTANCE.getDefaultPrf().getBoolean(ENV_LIVE_ROOM_DANMU_SWITCH, SHOW_DANMU_DEFAULT));
        isCanShowGiftEffect = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getBoolean(ENV_LIVE_ROOM_GIFT_EFFECT_SWITCH, SHOW_GIFT_EFFECT_DEFAULT);
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each building one.
     */
    public static LiveDanMuUtilV2 getInstance() {
        if (mInstance == null) {
            synchronized (LiveDanMuUtilV2.class) {
                if (mInstance == null) {
                    mInstance = new LiveDanMuUtilV2();
                }
            }
        }
        return mInstance;
    }

    /**
     * True only when the LiveData holds true, with null counting as hidden, and
     * LiveBasicConfig.getLiveDanmuIsInvalidTime() is false; that time check never changes the
     * stored switch.
     */
    public boolean isNeedShowDanmu() {
        return mIsDanmuOpenLiveData.getValue() != null && mIsDanmuOpenLiveData.getValue()
                && !LiveBasicConfig.INSTANCE.getLiveDanmuIsInvalidTime();
    }

    /**
     * Observers are notified before the preference write is queued.
     */
    public void setDanmuSwitch(boolean isShow) {
        mIsDanmuOpenLiveData.setValue(isShow);
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean(ENV_LIVE_ROOM_DANMU_SWITCH, isShow).apply();
    }

    public boolean isCanShowGiftEffect() {
        return isCanShowGiftEffect;
    }

    public void setCanShowGiftEffect(boolean canShowGiftEffect) {
        isCanShowGiftEffect = canShowGiftEffect;
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean(ENV_LIVE_ROOM_GIFT_EFFECT_SWITCH, isCanShowGiftEffect).apply();
    }

    public int getDanmuTextSize() {
        return mTextSize;
    }

    /**
     * No range check: a size outside SIZE_SMALL to SIZE_BIG, such as 30, is stored and returned as
     * is.
     */
    public void setDanmuTextSize(int size) {
        mTextSize = size;
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt(DANMU_TEXT_SIZE, mTextSize).apply();
    }

    public int getAlpha() {
        return mAlpha;
    }

    public void setAlpha(int a) {
        mAlpha = a;
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt(DANMU_ALPHA, mAlpha).apply();
    }

    public int getSpeed() {
        return mSpeed;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt(DANMU_SPEED, mSpeed).apply();
    }

    /**
     * The stored speed widened to float, e.g. 8 gives 8.0f.
     */
    public float getSpeedV2() {
        return (float) mSpeed;
    }

    public DanmuModel getDanmuModel() {
        return mDanmuModel;
    }

    /**
     * danmuModel must be non-null, since its value is read to save it.
     */
    public void setDanmuModel(DanmuModel danmuModel) {
        mDanmuModel = danmuModel;
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt(DANMU_MODEL, mDanmuModel.getValue()).apply();
    }
}
