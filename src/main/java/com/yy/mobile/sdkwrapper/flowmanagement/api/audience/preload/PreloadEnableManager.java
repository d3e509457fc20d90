/*
 * Decides whether video preload may run. It requires mEnableVideoPreload; when
 * mDisableVideoPreloadOnBadNetwork is set (the default), it also needs a recent good-network
 * report. onConnectionQualityChange stores the quality and its timestamp, and shouldPreload reads
 * them through isGoodConnection.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.preload;

import android.annotation.SuppressLint;

import com.yy.base.logger.MLog;
import com.yy.base.utils.optional.Optional;
import com.yy.mobile.sdkwrapper.yylive.event.entity.ConnectionQualityEvent;

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerEventCodes;

/**
 * 管理预加载是否可用
 *
 */

public class PreloadEnableManager{
    private static final String TAG = "PreloadEnableManager";
    private boolean mEnableVideoPreload = false;
    private boolean mDisableVideoPreloadOnBadNetwork = true;
    /**
     * Wall-clock milliseconds of the last report with quality 0.
     */
    private long mLasGoodNetworkMillis;
    /**
     * A good report counts for this many seconds after it arrives.
     */
    private int mGoodNetworkExpireInSeconds = 60;
    /**
     * Stays -1 until the first report arrives; after that only 0 or 2 are ever stored.
     */
    private int mNetworkQuality = -1;

    private static class Holder {
        private static final PreloadEnableManager INSTANCE = new PreloadEnableManager();
    }

    public static PreloadEnableManager getInstance() {
        return PreloadEnableManager.Holder.INSTANCE;
    }


    private PreloadEnableManager() {
        onEventBind();
    }


    public void onEventBind() {
    }

    public void onEventUnBind() {

    }

    @SuppressLint("CheckResult")
    void initConfig(){
        MLog.info(TAG, "initConfig called");

    }





    boolean shouldPreload() {
        if (!mEnableVideoPreload) {
            return false;
        }

        if (mDisableVideoPreloadOnBadNetwork) {
            if (isGoodConnection()) {
            MLog.info(TAG, "shouldPreload, good network");
                return true;
            }
            MLog.info(TAG, "ignore preload, bad network or good network expire");
            return false;
        }
        return true;
    }

    private boolean isGoodConnection() {
        // Example: a good report at time T, checked at T+61000 ms, gives a duration of 61000 > 60
        // * 1000, so the result is false.
        if (mNetworkQuality == 0){
            long duration = System.currentTimeMillis() - mLasGoodNetworkMillis;
            if (duration > mGoodNetworkExpireInSeconds * 1000) {
                MLog.info(TAG, "isGoodConnection, good network expires, duration: %d", duration);
                return false;
            }
            return true;
        }
        return false;
    }

    public void onConnectionQualityChange(ConnectionQualityEvent e) {
        if (e.qualityMap == null) return;
        // A missing key maps to -1, which matches neither branch, so the stored state is left
        // unchanged.
        int value = (int) Optional.ofNullable(e.qualityMap.get(PlayerEventCodes.DefaultCodes.index)).orElse(-1);
        MLog.info(TAG, "onConnectionQualityChange, value: %d", value);
        if (value == 0) {
            mNetworkQuality = value;
            mLasGoodNetworkMillis = System.currentTimeMillis();
        } else if (value == 2) {
            mNetworkQuality = value;
        }
        //如果value为1则不变
    }

}
