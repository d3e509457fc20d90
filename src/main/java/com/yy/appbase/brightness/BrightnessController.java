/*
 * Keeps a room's screen brightness level. The constructor reads the system level as the start
 * value. setBrightness and adjust clamp a level, apply it to the activity window through
 * BrightnessUtil, and record it as both the current and the room value. resetBrightnessToStart
 * drops the window override and sets the room value back to 0, which getRealRoomBrightness treats
 * as unset by returning the system level instead.
 */
package com.yy.appbase.brightness;

import android.app.Activity;

import com.yy.appbase.live.objectpool.ILiteObj;
import com.yy.framework.core.BaseEnv;

/**
 * 亮度管理控制器
 * 控制调整屏幕亮度的量，以及房间的亮度
 */
public class BrightnessController implements ILiteObj {

    /**
     * 亮度值,[0-1]
     */
    private float brightness;
    /**
     * 房间的亮度值,[0-1]
     */
    private float roomBrightness;

    /**
     * 进入房间的初始亮度值
     */
    private float startBrightness;

    public BrightnessController(BaseEnv env) {
        // The env's context must be an Activity, or the cast throws ClassCastException.
        startBrightness = BrightnessUtil.getScreenBrightness((Activity) env.getContext());
        brightness = startBrightness;
        roomBrightness = 0f;
    }

    public float getRoomBrightness() {
        return roomBrightness;
    }

    public float getRealRoomBrightness(Activity activity) {
        return roomBrightness > 0 ? roomBrightness : BrightnessUtil.getScreenBrightness(activity);
    }

    public float getStartBrightness() {
        return startBrightness;
    }

    public void setStartBrightness(float startBrightness) {
        this.startBrightness = startBrightness;
    }

    public void setBrightness(Activity activity, float value) {
        if (value > 1f) {
            value = 1f;
        }

        // The 0.01 floor keeps the value above 0, because BrightnessUtil.setBrightness turns 0 or
        // less into -1 and so drops the override.
        if (value < 0.01f) {
            value = 0.01f;
        }

        BrightnessUtil.setBrightness(activity, value);
        this.brightness = value;
        this.roomBrightness = value;
    }

    public void adjust(Activity activity, int touchX) {
        if (this.brightness == -1f) {
            this.brightness = BrightnessUtil.getScreenBrightness(activity);
        }
        // Each unit of touchX moves the level by 1/500. For example, 0.5 plus touchX 50 gives 0.6,
        // and a negative touchX dims.
        this.brightness += (float) touchX / 500;
        setBrightness(activity, brightness);
    }

    public float getBrightness() {
        return brightness;
    }

    public boolean hasAdjustBrightness() {
        return startBrightness != brightness;
    }

    public void resetBrightnessToStart(Activity activity) {
        BrightnessUtil.resetBrightness(activity);
        roomBrightness = 0;
    }
}
