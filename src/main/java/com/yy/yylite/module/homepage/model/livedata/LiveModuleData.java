/*
 * Cached state for one module on one page, written by HomeListInfo.saveData and read on its next
 * conversion. It holds the items already shown, the running position count, other modules' groups
 * not yet placed and titles still waiting for their module.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.yy.appbase.live.data.LineData;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo;
import com.yy.yylite.module.homepage.social.data.SlipChannelInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class LiveModuleData {
    public List<HomeItemInfo> liveList = new ArrayList();
    public int duplicate;
    public int recommend;
    public int moduleType;
    public int posInList;
    public int posCount = 0;
    public LinkedHashSet<Long> sendUids = new LinkedHashSet<>();
    public List<SlipChannelInfo> liveData = new ArrayList<>();
    public List<List<LineData>> modulesLineData = new ArrayList<>();
    public List<CommonTitleInfo> moduleTitleData = new ArrayList<>();
    public HomeListInfo homeListInfo;
}
