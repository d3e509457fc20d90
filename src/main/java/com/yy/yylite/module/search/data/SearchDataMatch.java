/*
 * Plain record of a matched search entry. topCid and subCid start at zero, and the other fields
 * keep their Java defaults.
 */
package com.yy.yylite.module.search.data;

public class SearchDataMatch implements SearchData {
    public int liveType;
    public boolean isLiving;
    public String url;
    public String tpl;
    public long topAsid;
    public String title;
    public String channelLogo;
    public int onlineCount;
    public int sizeRatio, speedTpl;
    public int viewType;
    public String filterWord;
    public long topCid = 0;
    public long subCid = 0;
    public int type;
}
