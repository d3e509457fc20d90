/*
 * Computes the home page's cover and banner heights in pixels once, from the screen width at the
 * time of first use, and hands them out through a lazily created singleton. Each getter returns
 * the stored value and, if it is 0, logs the whole config, the current width and a stack trace,
 * which shows when the width was not yet known at construction, since the values are never
 * recomputed.
 */
package com.yy.yylite.module.homepage.ui.viewitem;

import android.util.Log;

import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ScreenUtils;

/**
 * 首页Cover 尺寸配置比较多 单独配置所以CoverHeight
 */
public class CoverHeightConfig {
    private static final String TAG = "CoverHeightConfig";
    //banner height
    private int bannerHeight;
    //2类型列表Cover高度
    private int columnHeight;
    //单图封面高度
    private int doubleHeight;
    //横向列表封面高度
    private int columnTopHeight;
    //3类型列表封面高度
    private int tripleHeight;
    //双列小视频高度
    private int doubleGameHeight;
    //附近你的同城列表 tripleHeight
    private int nearByTripleHeight;
    //附近你的同城列表 bannerHeight
    private int nearByBannerHeight;
    // 首页底部广告位
    private int bannerAdHeight;

    private CoverHeightConfig() {
        initHeight();
        MLog.info(TAG, "Constructor");
        MLog.info(TAG, toString());
    }

    public static CoverHeightConfig getInstance() {
        return CoverHeightConfigHolder.mInstance;
    }

    /**
     * The holder class is initialized only on the first getInstance call, so creation is lazy and
     * done once under the JVM's class-initialization lock.
     */
    private static class CoverHeightConfigHolder {
        private static CoverHeightConfig mInstance = new CoverHeightConfig();
    }

    private void initHeight() {
        int widthPixels = ScreenUtils.getInstance().getWidthPixels();
        // Integer math truncates: for a 1080 px width, banner is 1080*250/750 = 360, column is 158
        // and column-top is 1080*9/16 = 607.
        bannerHeight = widthPixels * 250 / 750;
        columnHeight = widthPixels * 110 / 750;
        columnTopHeight = widthPixels * 9 / 16;
        // Evaluated left to right, so the halved width is truncated before scaling; if dip2px(30)
        // gives 90, (1080-90)/2 = 495, times 10 is 4950, divided by 11 is 450.
        doubleHeight = (widthPixels - ScreenUtils.getInstance().dip2px(30)) / 2 * 10 / 11;
        doubleGameHeight = (widthPixels - ScreenUtils.getInstance().dip2px(30)) / 2 * 9 / 16;
        tripleHeight = (widthPixels - ScreenUtils.getInstance().dip2px(2) - ScreenUtils.getInstance().dip2px(2)) / 3 * 10 / 11;

        // These three use float math with ResolutionUtils and are truncated to int by the cast.
        nearByTripleHeight = (int) ((widthPixels - ResolutionUtils.dip2Px(30.0f)) / 3 / 1.1f);
        nearByBannerHeight = (int) ((widthPixels - ResolutionUtils.dip2Px(20.0f)) * 0.147058824f);
        bannerAdHeight = (int) ((widthPixels - ResolutionUtils.dip2Px(20.0f)) * 0.222222222f);
    }

    public int getBannerHeight() {
        logHelper(bannerHeight);
        return bannerHeight;
    }

    public int getColumnHeight() {
        logHelper(columnHeight);
        return columnHeight;
    }

    public int getDoubleHeight() {
        logHelper(doubleHeight);
        return doubleHeight;
    }

    public int getColumnTopHeight() {
        logHelper(columnTopHeight);
        return columnTopHeight;
    }

    public int getTripleHeight() {
        logHelper(tripleHeight);
        return tripleHeight;
    }

    public int getDoubleGameHeight() {
        logHelper(doubleGameHeight);
        return doubleGameHeight;
    }

    public int getNearByTripleHeight() {
        logHelper(nearByTripleHeight);
        return nearByTripleHeight;
    }

    public int getNearByBannerHeight() {
        logHelper(nearByBannerHeight);
        return nearByBannerHeight;
    }

    public int getBannerAdHeight(){
        logHelper(bannerAdHeight);
        return bannerAdHeight;
    }

    /**
     * A 0 height only triggers logging; the 0 is still returned to the caller.
     */
    private void logHelper(int height) {
        if (height == 0) {
            MLog.error(TAG, toString());
            MLog.error(TAG, "ScreenUtil.getInstance().getWidthPixels()" + ScreenUtils.getInstance().getWidthPixels());
            MLog.error(TAG, Log.getStackTraceString(new Throwable()));
        }
    }

    @Override
    public String toString() {
        return "CoverHeightConfig{" +
                "bannerHeight=" + bannerHeight +
                ", columnHeight=" + columnHeight +
                ", doubleHeight=" + doubleHeight +
                ", columnTopHeight=" + columnTopHeight +
                ", tripleHeight=" + tripleHeight +
                ", doubleGameHeight=" + doubleGameHeight +
                ", nearByTripleHeight=" + nearByTripleHeight +
                ", nearByBannerHeight=" + nearByBannerHeight +
                ", bannerAdHeight=" + bannerAdHeight +
                '}';
    }
}
