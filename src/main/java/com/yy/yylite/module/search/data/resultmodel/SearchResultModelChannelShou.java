/*
 * Channel entry with resultType 112 holding online user count, logo, name, id, mobile URL and top
 * sid, all set by callers.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

public class SearchResultModelChannelShou extends BaseSearchResultModel {

    public SearchResultModelChannelShou() {
        resultType = 112;
    }

    public long onlineUserNum;
    public String channelLogo;
    public String channelName;
    public String channelId;
    public String mobileurl;
    public long topSid;
}
