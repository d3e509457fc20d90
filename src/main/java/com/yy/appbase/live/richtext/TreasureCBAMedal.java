/*
 * Decides whether a string is one of a fixed set of names by filling a static list on the first
 * call to isCBATreasure and then scanning it for an exact match.
 */
package com.yy.appbase.live.richtext;

import com.yy.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CBA球队冠军勋章
 */
public class TreasureCBAMedal {

    private static boolean isFirstInit = false;
    private static List<String> cbaList = new ArrayList<>();

    //判断是否属于CBA联赛球队冠军
    public static boolean isCBATreasure(String value) {
        // The flag is set before init runs, so the list is filled once and later calls go straight
        // to the lookup.
        if (!isFirstInit) {
            isFirstInit = true;
            init();
        }

        // An empty value or an empty list yields false without scanning.
        if (StringUtils.isEmpty(value) || cbaList.size() == 0) {
            return false;
        }
        // The match is a linear, exact, case-sensitive comparison against each stored name.
        for (String team : cbaList) {
            if (value.equals(team)) {
                return true;
            }
        }

        return false;
    }

    private static void init() {
        cbaList.add("猛狮群");
        cbaList.add("海鲨帮");
        cbaList.add("辽骚团");
        cbaList.add("飞虎队");
        cbaList.add("深圳队");
        cbaList.add("虎门营");
        cbaList.add("御林军");
        cbaList.add("天津队");
        cbaList.add("青城派");
        cbaList.add("青岛队");
        cbaList.add("英雄会");
        cbaList.add("吉林队");
        cbaList.add("山西队");
        cbaList.add("福建队");
        cbaList.add("江苏队");
        cbaList.add("浙江队");
        cbaList.add("北控队");
        cbaList.add("同曦队");
        cbaList.add("八一队");
        cbaList.add("广州队");
    }

}
