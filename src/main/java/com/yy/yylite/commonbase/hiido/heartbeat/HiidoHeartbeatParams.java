/*
 * Holds the fields of one heartbeat event and reuses instances through a static pool capped at 50.
 * Objects come only from obtain(), which pops the pool head or allocates. Both paths run clear(),
 * so per-event fields start reset and the device and app values (appkey, version, channel, hdid,
 * imei, mac, ip) are read again. Callers set fields and setExtendInfo pairs, and HiidoHeartbeat
 * converts and reports them. recycle() then clears the object and pushes it back unless the pool
 * is full.
 */
package com.yy.yylite.commonbase.hiido.heartbeat;

import android.text.TextUtils;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.VersionUtil;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.yylite.commonbase.hiido.HiidoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *   desc    : 心跳打点参数
 * </pre>
 */
@SuppressWarnings("FieldCanBeLocal")
public class HiidoHeartbeatParams {
    /**
     * HiidoHeartbeat compares act against these three values to pick which extra field group it
     * sends.
     */
    public static final String APP_PROTOCOL_ACT = "sjyyappdo";
    public static final String CHANNEL_PROTOCOL_ACT = "sjyychndo";
    public static final String VIDEO_PROTOCOL_ACT = "sjyyvediodo";

    //1: 属性名
    public String act;

    //1：事件时间
    public long time;

    //2: appkey
    public String appkey;

    //3：会话id
    public String sessid;

    //5: 版本号
    public String ver;

    //7: 用户id
    public long uid;

    //8：频道id
    public long sid;

    //9：子频道id
    public long subsid;

    //10：渠道信息
    public String source;

    //10: hdid
    public String hdid;

    //11: imei
    public String imei;

    //12: mac地址
    public String mac;

    //13：打点上报的扩展信息
    public String info;

    //14：客户端IP
    public String ip;

    //15：dr
    public long dr;

    //3: 心跳类型
    public int type;

    //4：当前网络状态
    public int net;

    //=============================用于登录情况统计=========================
    //1: 心跳类型
    public int btype;

    //2：会话id2
    public String sessid2;

    //3：dr2
    public long dr2;

    //=============================用于换频道情况统计=========================
    //1：换频道时id
    public String tsed;

    //2：换频道的dr值标志
    public long tdr;

    //3：来源
    public String from;

    //4：频道心跳(token)
    public String rk;

    //5：拉流反馈
    public String rt;

    //6：频道入口
    public String chnent;

    //=============================用于点播统计=========================
    //1: 回放房间id
    public long hostid;

    //2: 回放对应的id
    public long mid;

    //3: 点赞的值
    public int lk;

    //4: 回放分辨率
    public String res;

    //5: 回放码率
    public String rate;

    //6: 回放帧率
    public int hz;

    //7: 回放K帧率
    public int fs;

    //对象池头
    private static HiidoHeartbeatParams sPool;

    //同步对象池
    private static final Object sPoolSync = new Object();

    //对象池的最大size
    private static final int MAX_POOL_SIZE = 50;

    //当前对象池的size
    private static int sPoolSize = 0;

    //下一个对象
    private HiidoHeartbeatParams next;

    //额外添加的参数对象，最终将格式化成json字符串添加到info字段中
    private Map<String, String> extendInfo;

    /**
     * Private so that instances are made only through obtain(), which always starts them from the
     * clear() state.
     */
    private HiidoHeartbeatParams () {
    }

    public static HiidoHeartbeatParams obtain() {
        // The pool is a singly linked list through next, with sPool as its head. Pops here and
        // pushes in recycle both hold sPoolSync, so sPoolSize stays equal to the list length.
        synchronized (sPoolSync) {
            if (sPool != null) {
                HiidoHeartbeatParams m = sPool;
                sPool = m.next;
                // Detaches the object so the one handed out no longer points into the pool.
                m.next = null;
                sPoolSize--;
                clear(m);
                return m;
            }
        }
        // Empty pool: allocate outside the lock. The new object joins the pool only when it is
        // later recycled.
        HiidoHeartbeatParams m = new HiidoHeartbeatParams();
        clear(m);
        return m;
    }

    private static void clear(HiidoHeartbeatParams m) {
        if (m ==  null) {
            return;
        }
        m.act = "";
        m.time = 0;
        // These device and app values are fetched again on every clear. Each obtain and each
        // recycle therefore pays for the lookups, and a pooled object picks up changes such as a
        // new local IP.
        m.appkey = HiidoUtils.getHiidoAppkey();
        m.sessid = "";
        m.ver = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot();
        m.uid = 0l;
        m.sid = 0l;
        m.subsid = 0l;
        m.source = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext);
        m.hdid = HiidoUtils.getHdid();
        m.imei = HiidoUtils.getImei();
        m.mac = HiidoUtils.getMac();
        m.info = null;
        m.ip = NetworkUtils.getLocalIpAddress();
        m.dr = 0;
        m.type = -1;// 参数必须设置, 此处设个无效值方便判定是否设置该属性
        m.btype = -1;// 参数必须设置, 此处设个无效值方便判定是否设置该属性
        m.sessid2 = "";
        m.dr2 = 0;
        m.tsed = "";
        m.tdr = 0;
        m.from = "";
        m.rk = "";
        m.rt = "";
        m.hostid = 0;
        m.mid = 0;
        m.lk = 0;
        m.res = "";
        m.rate = "";
        m.hz = 0;
        m.fs = 0;
        m.chnent = "";
        // Dropping the map also drops pairs from the previous use, which would otherwise end up in
        // the next event's info.
        m.extendInfo = null;
    }

    /**
     * 添加扩展信息到"info"字段
     * 以键值对的方式添加，最终以json形式格式化到"info"里面
     * 可以通过多次调用{@link #setExtendInfo(String, String)}达到给"info"添加多个key的效果
     * @param extendKey   扩展参数的key
     * @param extendValue 扩展参数的value
     */
    public void setExtendInfo(String extendKey, String extendValue) {
        // A null or empty key or value is ignored, and a repeated key replaces the earlier value.
        // The map is created only when the first pair is accepted.
        if (TextUtils.isEmpty(extendKey) || TextUtils.isEmpty(extendValue)) {
            return;
        }
        if (extendInfo == null) {
            extendInfo = new HashMap<>();
        }
        extendInfo.put(extendKey, extendValue);

    }

    /**
     * 将{@link #extendInfo} 转换为json，并保存到{@link #info}属性
     */
    public void convertExtendInfoToJson() {
        // With no pairs added, info is left untouched, so a directly assigned info survives. With
        // pairs, info is overwritten by the JSON of the map.
        if (extendInfo != null) {
            info = JsonParser.toJson(extendInfo);
        }
    }

    /**
     * Package-private, so only code in this package, such as HiidoHeartbeat, returns objects.
     * Fields are cleared before the push. When 50 objects are already pooled, the instance is not
     * linked in and is left to the garbage collector.
     */
    void recycle(){
        clear(this);
        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    @Override
    public String toString() {
        // next is null for any object returned by obtain(), because obtain detaches it from the
        // pool list.
        return "HiidoHeartbeatParams{" +
                "act='" + act + '\'' +
                ", time=" + time +
                ", appkey='" + appkey + '\'' +
                ", sessid='" + sessid + '\'' +
                ", ver='" + ver + '\'' +
                ", uid=" + uid +
                ", sid=" + sid +
                ", subsid=" + subsid +
                ", net=" + net +
                ", source='" + source + '\'' +
                ", hdid='" + hdid + '\'' +
                ", imei='" + imei + '\'' +
                ", mac='" + mac + '\'' +
                ", info='" + info + '\'' +
                ", ip='" + ip + '\'' +
                ", dr=" + dr +
                ", type=" + type +
                ", btype=" + btype +
                ", sessid2='" + sessid2 + '\'' +
                ", dr2=" + dr2 +
                ", tsed='" + tsed + '\'' +
                ", tdr=" + tdr +
                ", from='" + from + '\'' +
                ", rk='" + rk + '\'' +
                ", rt='" + rt + '\'' +
                ", hostid=" + hostid +
                ", mid=" + mid +
                ", lk=" + lk +
                ", res='" + res + '\'' +
                ", rate='" + rate + '\'' +
                ", hz=" + hz +
                ", fs=" + fs +
                ", chnent=" + chnent +
                ", extendInfo=" + extendInfo +
                ", next=" + next +
                '}';
    }
}
