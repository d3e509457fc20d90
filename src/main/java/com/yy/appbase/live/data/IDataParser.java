package com.yy.appbase.live.data;

/**
 * 直播数据解析器
 */
public interface IDataParser {
    //解析直播数据, dataString=服务器返回的原始JSON数据，from令牌信息
    void parseLiveRecommendData(String dataString, IDataParseListener resultListener, String from);

}
