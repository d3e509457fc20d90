package com.yy.lite.bizapiwrapper.appbase.share.data;

/**
 * Plain holder for one finished share: topic, title and body text.
 */
public class ShareInfo {
    public String weiboTopic;
    public String titile;
    public String content;
}
