/*
 * Bundles a list of channels with the request settings (location, service type, module, biz,
 * recommendation, tag or search keywords) that go with it. Each constructor fills one combination
 * of fields. Those taking a list copy its elements into a new ArrayList, so later changes to the
 * caller's list do not reach this object.
 */
package com.yy.yylite.module.homepage.social.data;

import java.util.ArrayList;
import java.util.List;

public class SlipParam {

    public List<SlipChannelInfo> slipChannelInfos;

    public static final String DEFAULT_LOCATION = "附近";

    public String selLocation;
    public int servType;
    public int moduleId;
    public String biz;
    public String subBiz;
    public int recommend;
    public String tag;
    public String searchType;
    public String keyWords;


    public SlipParam(List<SlipChannelInfo> slipChannelInfos, String selLocation) {
        this(slipChannelInfos);
        this.selLocation = selLocation;
    }

    public SlipParam(List<SlipChannelInfo> slipChannelInfos) {
        this.slipChannelInfos = new ArrayList<>();
        this.slipChannelInfos.addAll(slipChannelInfos);
    }

    /**
     * slipChannelInfos stays null here and in the keyword and module constructors until
     * setSlipChannelInfos is called.
     */
    public SlipParam() {

    }

    public SlipParam(List<SlipChannelInfo> slipChannelInfos, int servType, int moduleId, String biz, String subBiz, int recommend, String tag) {
        this.slipChannelInfos = new ArrayList<>();
        this.slipChannelInfos.addAll(slipChannelInfos);
        this.servType = servType;
        this.moduleId = moduleId;
        this.biz = biz;
        this.subBiz = subBiz;
        this.recommend = recommend;
        this.tag = tag;
    }

    public SlipParam(String keyWords, String searchType) {
        this.keyWords = keyWords;
        this.searchType = searchType;
    }

    public SlipParam(int servType, int moduleId, String biz, String subBiz, int recommend) {
        this.servType = servType;
        this.moduleId = moduleId;
        this.biz = biz;
        this.subBiz = subBiz;
        this.recommend = recommend;
    }

    /**
     * Replaces rather than appends; a null argument makes addAll throw NullPointerException.
     */
    public void setSlipChannelInfos(List<SlipChannelInfo> slipChannelInfos) {
        this.slipChannelInfos = new ArrayList<>();
        this.slipChannelInfos.addAll(slipChannelInfos);
    }
}
