/*
 * Holds the fields of one channel message as public mutable fields; most strings start empty,
 * while treeholeName, paoSaoGroupName and commonMedals start null, and numbers and flags start at
 * zero or false.
 */
package com.yy.appbase.live.richtext;

import java.util.List;
import java.util.Map;

public class XmlChannelMessage {

    public String text = "";
    public String treeholeName;
    public String trueloveMedal = "";
    public String likelampId = "";
    public boolean songchooseTail;
    public int comboTaskLevel;
    public int trueLoveLevel = 0;
    public String paoSaoGroupName;
    public int paoSaoGroupLevel;
    public String trueLoveFansLv = "";
    public String trueLoveMedalUrl = "";
    public List<Map<String, String>> commonMedals;
    public int nobleLevel;
    public boolean isCBA;
    public String truelovev5duanweiLv = "";
    public String actMedalLevel = "";
    public String actMedalUrl = "";
    public String avatarUrl = "";
    public int medalId;
    public int knightLevel;
    public int vulgarLevel;
}
