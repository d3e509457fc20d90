/*
 * String constants for Core-Link labels, a label-list command URI and fragment names. The label
 * codes are digits held as strings. PERSONAL_PAGE_LABEL and LIVING_ANCHOR_INFO_CARD_LABEL use "8"
 * and "7", and the LIVING_LABEL values use "0" to "6", so no two labels share a code.
 */
package com.yy.yylite.module.search.data;

public class CoreLinkConstants {
    //Core-Link的标签
    public static final String PERSONAL_PAGE_LABEL = "8";//名片 label
    public static final String LIVING_ANCHOR_INFO_CARD_LABEL = "7";
    public static final String LIVING_LABEL_UNKOWN = "0";
    public static final String LIVING_LABEL_LIVING = "1";
    public static final String LIVING_LABEL_HOME_LIST = "2";
    public static final String LIVING_LABEL_HOME_CONTENT = "3";
    public static final String LIVING_LABEL_SEARCH_THINK = "4"; //搜索想法
    public static final String LIVING_LABEL_SEARCH_ALL = "5"; //所有的搜索
    public static final String LIVING_LABEL_SEARCH_CONTENT = "6"; //搜索内容
    //标签列表命令
    public static final String LIVING_LABEL_COMMAND = "garvato://YY5LiveIndex/labelList";
    /**
     * Fragment names kept as plain strings.
     */
    public static final String FRAGMENT_HOME = "LivingHomeFragment";
    public static final String FRAGMENT_SUB_NAV = "LivingSubNavFragment";
    public static final String FRAGMENT_MORE = "LivingMorePageFragment";
    public static final String FRAGMENT_LABEL = "LivingLabelPageFragment";
    public static final String FRAGMENT_SUB_HOME = "LivingSubNavFragment";
}
