package com.yy.yylite.module.homepage.ui.viewholder;

import androidx.lifecycle.LifecycleOwner;

import com.yy.appbase.ad.IAdItemCallBack;

/**
 * Gives a view holder access to its host fragment for continuous video play, the lifecycle owner
 * and ad callbacks.
 */
public interface IViewHolderCallback {
    /**
     * 实现视频持续播放
     *
     * @param position 当前触发持续播放的视频角标
     */
    void onShortVideoContinuousPlay(int position);

    /**
     * 持续播放自动播放下一个视频
     * @param position  当前触发持续播放的视频角标
     * @return  下一个需要播放的直播间角标
     */
    int getNextPlayPosition(int position);

    /**
     * 获得Fragment的Life-Cycle
     *
     * @return LifecycleOwner
     */
    LifecycleOwner getFragmentLifeCycleOwner();

    /**
     * 获得广告相关的回调接口
     *
     * @return 广告回调接口
     */
    IAdItemCallBack getAdItemCallBack();


}
