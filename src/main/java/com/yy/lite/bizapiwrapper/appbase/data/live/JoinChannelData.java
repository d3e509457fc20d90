/*
 * Carries the parameters needed to enter a live channel (room), built through the obtain
 * factories. Each obtain overload fills the common identifiers plus one or two extra fields, and
 * leaves every other field at its declared default. toString gives a one-line log summary, and
 * hashCodeImportField gives a hash over sid, ssid and templateId only.
 */
package com.yy.lite.bizapiwrapper.appbase.data.live;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * 进入房间需要用到的数据
 */

public class JoinChannelData implements Serializable {

    public static final String KEY_PASSWORD = "password";

    /**
     * Both stay at -1 until an obtain factory assigns them, so -1 marks an instance whose ids were
     * never set.
     */
    public long sid = -1L;
    public long ssid = -1L;
    public ChannelInfo.ChannelType channelType;
    public long uid;
    public String iconUrl;
    //设备类型
    public int type;
    /**
     * These start as empty strings, but obtain assigns the caller's values directly, so a null
     * argument makes them null.
     */
    public String from = "";
    public String templateId = "";
    public int yyLiteTemplate;

    public String mAnchorName;
    public Map<String, String> extendInfo = null;//扩展信息
    public int mainStreamSizeRatio;

    public boolean isShiTing=false;//视频试听

    public boolean isLianMai;//是否开启连麦
    public boolean isMutiKick;
    public byte[] mKickContext;
    public String mAnchorIcon;


    /**
     * Every overload builds a fresh instance and stores the extendInfo map by reference, so later
     * changes to the caller's map show up here.
     */
    public static JoinChannelData obtain(long sid, long ssid, String froms, String templateId, Map<String, String> extendInfo) {
        JoinChannelData channelData = new JoinChannelData();
        channelData.sid = sid;
        channelData.ssid = ssid;
        channelData.from = froms;
        channelData.templateId = templateId;
        channelData.extendInfo = extendInfo;
        return channelData;
    }

    /**
     * Same as the first overload, plus yyLiteTemplate; type and the kick fields keep their
     * defaults.
     */
    public static JoinChannelData obtain(long sid, long ssid, String froms, int yyLiteTemplate, String templateId, Map<String, String> extendInfo) {
        JoinChannelData channelData = new JoinChannelData();
        channelData.sid = sid;
        channelData.ssid = ssid;
        channelData.from = froms;
        channelData.yyLiteTemplate = yyLiteTemplate;
        channelData.templateId = templateId;
        channelData.extendInfo = extendInfo;
        return channelData;
    }

    public static JoinChannelData obtain(long sid, long ssid, String froms, String templateId, int type, Map<String, String> extendInfo) {
        JoinChannelData channelData = new JoinChannelData();
        channelData.sid = sid;
        channelData.ssid = ssid;
        channelData.from = froms;
        channelData.templateId = templateId;
        channelData.type = type;
        channelData.extendInfo = extendInfo;
        return channelData;
    }


    /**
     * The kick flag and the context array are stored as passed, and the array is shared with the
     * caller.
     */
    public static JoinChannelData obtain(long sid, long ssid, String froms, String templateId, boolean isMutiKick, byte[] mKickContext, Map<String, String> extendInfo) {
        JoinChannelData channelData = new JoinChannelData();
        channelData.sid = sid;
        channelData.ssid = ssid;
        channelData.from = froms;
        channelData.templateId = templateId;
        channelData.isMutiKick = isMutiKick;

        channelData.mKickContext = mKickContext;
        channelData.extendInfo = extendInfo;
        return channelData;
    }


    @Override
    public String toString() {
        // Leaves out from, extendInfo, the anchor fields and the kick fields.
        return "sid:" + sid + " ssid:" + ssid + " deviceType:"
                + type + " tpl:" + templateId + " yylitetpl:" + yyLiteTemplate + " sizeRatio:" + mainStreamSizeRatio
                + " islianmai:" + isLianMai + " isShiTing:" + isShiTing;
    }

    /**
     * Both paths hash the same three values, so two instances with equal sid, ssid and templateId
     * always give the same result, whatever their other fields hold.
     */
    public int hashCodeImportField() {
        if (templateId != null &&
                "268435460".equals(templateId)) {
            return calcHashCode(new Object[]{sid, ssid, templateId});
        }
        return calcHashCode(new Object[]{sid, ssid, templateId});
    }

    /**
     * Uses the 31-multiplier scheme of Arrays.hashCode. A null array gives 0, and a null element
     * adds 0. For example, {1L, 2L, null} goes 1 → 31+1=32 → 32*31+2=994 → 994*31+0=30814.
     */
    private int calcHashCode(Object[] objs) {
        if (objs == null) {
            return 0;
        }
        int hashCode = 1;
        for (Object obj : objs) {
            hashCode = 31 * hashCode + (obj == null ? 0 : obj.hashCode());
        }
        return hashCode;
    }
}
