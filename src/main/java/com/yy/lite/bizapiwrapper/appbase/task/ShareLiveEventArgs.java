/*
 * Holds the share platform, cid, tid, pid and an extra string map, which starts as an empty
 * HashMap so entries can be added directly.
 */
package com.yy.lite.bizapiwrapper.appbase.task;

import com.yy.base.share.SharePlatform;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 分享直播事件参数
 * @file ShareLiveEventArgs.java
 *
 */

public class ShareLiveEventArgs {
    public SharePlatform shareChannel;

    public long cid;
    public long tid;
    public String pid;

    /**
     * 拓展信息
     */
    public Map<String,String> extendInfo = new HashMap<>();


}
