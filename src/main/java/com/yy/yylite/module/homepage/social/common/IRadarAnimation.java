/*
 * Contract for a radar-style animation: show its views, start and stop it, report whether it is
 * running, and release its resources.
 */
package com.yy.yylite.module.homepage.social.common;

/**
 * @function 雷达动画接口
 **/
public interface IRadarAnimation {

    boolean isRadarAnimationRunning();

    void onReleaseRadarResource();

    //展示出雷达的view
    void makeRadarViewsVisible();

    //开始动画
    void startRadarAnimation();

    //结束动画
    void stopRadarAnimation();
}
