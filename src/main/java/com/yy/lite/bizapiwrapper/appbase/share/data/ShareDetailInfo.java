/*
 * Plain holder for share text settings: a topic string, title and description templates with their
 * defaults, an initial description and a list of candidate share words. Its toString gives a
 * readable dump for logging.
 */
package com.yy.lite.bizapiwrapper.appbase.share.data;

public class ShareDetailInfo {
    public String weiboTopic;
    public String titleFormat;
    public String defaultTitle;
    public String descFormat;
    public String defaultDesc;
    public String initDesc;
    public String[] shareWords;

    @Override
    public String toString() {
        return "ShareDetailInfo{" +
                "weiboTopic='" + weiboTopic + '\'' +
                ", titleFormat='" + titleFormat + '\'' +
                ", defaultTitle='" + defaultTitle + '\'' +
                ", descFormat='" + descFormat + '\'' +
                ", defaultDesc='" + defaultDesc + '\'' +
                ", initDesc='" + initDesc + '\'' +
                ", shareWords=" + shareWords +
                '}';
    }
}
