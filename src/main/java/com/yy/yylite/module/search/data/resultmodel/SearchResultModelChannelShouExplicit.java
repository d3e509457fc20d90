/*
 * Has exactly the fields of SearchResultModelChannelShou and differs from it only by resultType
 * 1121; callers fill every field.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

/**
 * desc:多语言 的 频道
 */
public class SearchResultModelChannelShouExplicit extends BaseSearchResultModel {

    public SearchResultModelChannelShouExplicit() {
        resultType = 1121;
    }

    public long onlineUserNum;
    public String channelLogo;
    public String channelName;
    public String channelId;
    public String mobileurl;
    public long topSid;
}
