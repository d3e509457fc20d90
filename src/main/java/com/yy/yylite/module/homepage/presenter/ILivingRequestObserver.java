package com.yy.yylite.module.homepage.presenter;

import com.yy.appbase.live.data.LineData;

import java.util.List;

/**
 * 首页视图变化回调
 *
 */
public interface ILivingRequestObserver {

    /**
     * 第一次刷新数据
     *
     * @param newDatas 最终数据
     * @param lastTypeModuleIdIfPageable 最后一个类型模块ID 可能为0
     */
    void onLivingDataResponse(List<LineData> newDatas, int lastTypeModuleIdIfPageable);

    /**
     * 通知 List 结束刷新
     */
    void onRefresh();

    /**
     * 更多数据返回
     *
     * @param lineDataList 数据，可变
     * @param lastTypeModuleIdIfPageable 最后一个类型模块ID
     */
    void onLivingMoreDataResponse(List<LineData> lineDataList, int lastTypeModuleIdIfPageable);

    /**
     * 请求数据失败
     *
     * @param fromLoadMore true 为底部加载更多逻辑的请求
     */
    void onRequestError(boolean fromLoadMore);
}
