/*
 * Groups monitoring label strings by feature; each label is built from that feature's prefix, and
 * each group also holds a show-time key and its upper bound.
 */
package com.yy.base.monitor;

/**
 * <p> 各个label, 便于统计
 */
public class MonitorLabel {

    /**
     * Gift labels carry the Gift- prefix, so DELAY_TO_SHOW_PANEL is Gift-DelayToShowPanel, while
     * SHOW_TIME is a standalone key without the prefix.
     */
    public static class Gift{
        private static final String TOP_LABEL = "Gift-";
        public static final String DELAY_TO_SHOW_PANEL = TOP_LABEL+"DelayToShowPanel";
        //时间的key
        public static final String SHOW_TIME = "GIFT_SHOW_TIME";
        //showtime的上限
        public static final int SHOW_TIME_MAX = 2000;

        public static final String PARSER_DATA_ERROR = TOP_LABEL+"ParserDataError";
    }

    /**
     * HomePager labels carry the HomePager- prefix, for example HomePager-ParserNavDataError,
     * while SHOW_TIME again has no prefix.
     */
    public static class HomePager{
        private static final String TOP_LABEL = "HomePager-";
        public static final String DELAY_TO_SHOW = TOP_LABEL+"DelayToShow";
        //时间的key
        public static final String SHOW_TIME = "HOMEPAGE_SHOW_TIME";
        //showtime的上限
        public static final int SHOW_TIME_MAX = 2000;
        public static final String PARSER_DATA_ERROR = TOP_LABEL+"ParserDataError";
        public static final String PARSER_NAV_DATA_ERROR = TOP_LABEL+"ParserNavDataError";
    }
}
