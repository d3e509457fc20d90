/*
 * Carries the parameters for joining a live channel as public mutable serializable fields. Each
 * obtain overload builds through the five-argument obtain, then sets one more field: template
 * type, device type, or the kick flag and context. Fields no overload takes, such as uid,
 * channelType or the anchor fields, keep their defaults. hashCodeImportField hashes only sid, ssid
 * and yyLiteTemplate.
 */
package com.yy.appbase.data.live;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * 加入频道业务数据
 */
public class JoinChannelData implements Serializable {

    /**
     * 房间号
     */
    public long sid = -1;

    /**
     * 子房间号
     */
    public long ssid = -1;

    /**
     * 加入频道的来源 from
     */
    public String from = "";

    /**
     * 直播间模版ID
     */
    public String templateId = "";

    /**
     * 直播间模版类型
     */
    public int yyLiteTemplate;

    /**
     * 开播设备类型
     */
    public int type;

    /**
     * 扩展信息
     */
    public Map<String, String> extendInfo = null;

    /**
     * from and templateId are stored as given, so passing null replaces their "" defaults;
     * yyLiteTemplate and type stay 0.
     */
    public static JoinChannelData obtain(long sid, long ssid, String from, String templateId, Map<String, String> extendInfo) {
        JoinChannelData data = new JoinChannelData();
        data.sid = sid;
        data.ssid = ssid;
        data.from = from;
        data.templateId = templateId;
        data.extendInfo = extendInfo;
        return data;
    }

    public static JoinChannelData obtain(long sid, long ssid, String from, int yyLiteTemplate, String templateId, Map<String, String> extendInfo) {
        JoinChannelData data = obtain(sid, ssid, from, templateId, extendInfo);
        data.yyLiteTemplate = yyLiteTemplate;
        return data;
    }

    public static JoinChannelData obtain(long sid, long ssid, String from, String templateId, int type, Map<String, String> extendInfo) {
        JoinChannelData data = obtain(sid, ssid, from, templateId, extendInfo);
        data.type = type;
        return data;
    }

    /**
     * Stores the caller's kickContext array reference itself, so later writes to that array show
     * through this object.
     */
    public static JoinChannelData obtain(long sid, long ssid, String from, String templateId, boolean isMutiKick, byte[] kickContext, Map<String, String> extendInfo) {
        JoinChannelData data = obtain(sid, ssid, from, templateId, extendInfo);
        data.isMutiKick = isMutiKick;
        data.mKickContext = kickContext;
        return data;
    }

    public byte[] mKickContext;

    public boolean isMutiKick;

    public int mainStreamSizeRatio;

    public ChannelInfo.ChannelType channelType;

    public boolean isLianMai;

    public String mAnchorName;

    public String mAnchorIcon;

    public String iconUrl;

    @Override
    public String toString() {
        // Leaves out from, extendInfo, uid and the kick and anchor fields.
        String str = "sid:" + sid + " ssid:" + ssid + " deviceType:" + type + " tpl:" + templateId + " yylitetpl:" + yyLiteTemplate + " sizeRatio:" + mainStreamSizeRatio + " islianmai:" + isLianMai;
        return str;
    }

    public long uid;

    public int hashCodeImportField() {
        // Values are boxed to Long, Long and Integer and folded with the 31-multiplier rule; e.g.
        // sid 1, ssid 2, yyLiteTemplate 0 give 31*1+1=32, then 31*32+2=994, then 31*994+0=30814.
        Object[] vals = { sid, ssid, yyLiteTemplate};
        return calcHashCode(vals);
    }

    private int calcHashCode(Object[] vals) {
        // A null array gives 0 and a null element adds 0; hashCodeImportField always passes a
        // three-element array.
        if (vals == null)
            return 0;
        int hash = 1;

        for (Object e : vals) {
            hash = 31 * hash + (e == null ? 0 : e.hashCode());
        }
        return hash;
    }
}
