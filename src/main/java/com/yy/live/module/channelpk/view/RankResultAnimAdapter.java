/*
 * Callback contract for a rank-result animation: receives the two created SVGADynamicEntity
 * objects, is told when playback starts and stops, and returns the display duration as a long.
 */
package com.yy.live.module.channelpk.view;

import com.opensource.svgaplayer.SVGADynamicEntity;

public interface RankResultAnimAdapter {

    /**
     * 返回SVGADynamicEntity的创建结果的ResultEntity.
     */
    void onCreatedResultEntity(SVGADynamicEntity entity);

    /**
     * 返回SVGADynamicEntity的创建结果的UpgradeEntity.
     */
    void onCreateUpgradeEntity(SVGADynamicEntity entity);

    /**
     * 开始播放动画回调
     */
    void onStart();

    /**
     * 播放动画停止回调
     */
    void onFinished();

    /**
     * 播放动画显示时长
     */
    long onShowNum();
}
