/*
 * Navigation data for entering a channel. templateId starts as an empty string, not null, while
 * extendInfo starts as null.
 */
package com.yy.yylite.module.search.data.nav;

import java.util.HashMap;

public class SearchNavChannelData {
    public long uid;
    public long sid;//channelid
    public long ssid;
    public String from;
    public int liveType;
    public int sizeRatio;
    public int speedTpl;
    public String templateId = "";
    public HashMap<String, String> extendInfo;
}
