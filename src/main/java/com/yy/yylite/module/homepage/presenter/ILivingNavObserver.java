package com.yy.yylite.module.homepage.presenter;

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;

import java.util.List;

/**
 * 首页导航数据获取回调
 */
public interface ILivingNavObserver {
    /**
     * 第一次进入更新数据
     *
     * @param newNavsInfos
     */
    void notifyNavDatasBack(List<LiveNavInfoItem> newNavsInfos);

    /**
     * 再次请求数据后更新数据
     *
     * @param newNavsInfos
     */
    void notifyNavUpdate(List<LiveNavInfoItem> newNavsInfos);

    /**
     * 获取数据失败
     */
    void onNavsRequestError();
}
