package com.yy.live.module.recommend;

/**
 * 推荐模块的回调。
 */
public interface IRecommendCallback {
}
