/*
 * Holds one parsed official-channel response: a status code, a message and a list of entries, each
 * giving ssid, sid and a logo number.
 */
package com.yy.live.module.program.model;

import com.yy.base.utils.DontProguardClass;

import java.util.List;

/**
 * 官方频道的数据
 */
@DontProguardClass
public class OfficialChannelInfo {
    public int code;

    public String message;

    public List<Data> data;

    @DontProguardClass
    public static class Data {
        public long ssid;
        public long sid;
        public int logo;
    }
}
