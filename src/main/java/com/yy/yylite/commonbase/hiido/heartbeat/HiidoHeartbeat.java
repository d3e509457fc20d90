/*
 * Sends one heartbeat statistics event to the Hiido SDK per call. The caller fills a pooled
 * HiidoHeartbeatParams and passes it to sendHiidoHeartbeat, which moves the work onto
 * YYTaskExecutor. There the extend pairs become JSON, the SDK is initialized if the helper says it
 * is not, the params become a StatisContent reported under the act name, and the object goes back
 * to the pool. Every event carries the same common fields, and act chooses which extra group is
 * added.
 */
package com.yy.yylite.commonbase.hiido.heartbeat;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.yylite.baseapi.AESUtils;
import com.yy.yylite.commonbase.hiido.HiidoStatisInit;
import com.yy.yylite.hiido.HiidoStatisticHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *   desc    : 心跳打点
 * </pre>
 */
public class HiidoHeartbeat {

    private static final String TAG = "HiidoHeartbeat";

    /**
     * 心跳打点
     * @param params    打点参数
     */
    public static void sendHiidoHeartbeat(final HiidoHeartbeatParams params) {
        // A null params is only logged: nothing is queued and nothing is recycled.
        if (params == null) {
            MLog.error(TAG, "sendHiidoHeartbeat failed , params is null");
            return;
        }
        // The object is read and then recycled by the background task, so after this call the
        // caller must not read, change or reuse it. recycle() clears every field and may hand the
        // same instance to a later obtain().
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Must run before reportToSDK so that info holds the JSON of any setExtendInfo
                // pairs. With no pairs, info keeps whatever was assigned directly, which is null
                // after obtain().
                params.convertExtendInfoToJson();
                MLog.debug(TAG, "sendHiidoHeartbeat, param: %s", params);
                reportToSDK(params);
                // Runs after the report because it wipes the fields the StatisContent was built
                // from.
                params.recycle();
            }
        });

    }

    /**
     * 通过 Hiido SDK 上报
     * @param params 打点参数
     */
    private static void reportToSDK(HiidoHeartbeatParams params) {

        // Initializes the SDK on demand when the statistics helper reports it has not been set up,
        // so reportContentAtOnce is not reached before init.
        if (!HiidoStatisticHelper.INSTANCE.isHadInit()) {
            HiidoStatisInit.INSTANCE.iniHiidoSdk(true);
        }

        // act serves both as the event name here and as the value toStatisContent branches on.
        HiidoSDK.instance().reportContentAtOnce(params.act, toStatisContent(params));
    }

    /**
     * 将打点参数转换为 StatisContent
     * @param params 打点参数
     * @return 上报内容
     */
    private static StatisContent toStatisContent(@NonNull HiidoHeartbeatParams params) {
        // The fifteen common fields go in for every act. time, type and dr are turned into strings
        // with String.valueOf (dr 0 becomes "0"), while uid, sid, subsid and net are passed to put
        // as they are.
        StatisContent statisContent = new StatisContent();
        //1：事件时间
        statisContent.put("time", String.valueOf(params.time));
        //2：会话id
        statisContent.put("sessid", params.sessid);
        //3: 心跳类型
        statisContent.put("type", String.valueOf(params.type));
        //4: appkey
        statisContent.put("appkey", params.appkey);
        //5: 版本号
        statisContent.put("ver", params.ver);
        //6：imei
        statisContent.put("imei", params.imei);
        //7: mac地址
        statisContent.put("mac", params.mac);
        //8：渠道信息
        statisContent.put("source", params.source);
        //9：用户id
        statisContent.put("uid", params.uid);
        //10：频道主id
        statisContent.put("sid", params.sid);
        //11：子频道id
        statisContent.put("subsid", params.subsid);
        //12：dr
        statisContent.put("dr", String.valueOf(params.dr));
        //13：当前网络状态
        statisContent.put("net", params.net);
        //14：打点上报的扩展信息
        statisContent.put("info", params.info);
        //15：客户端IP
        statisContent.put("ip", params.ip);

        // Only the three act values from HiidoHeartbeatParams add extra fields. Any other act,
        // including the empty string left by obtain(), is reported with the common fields alone.
        // The video act also sends rk a second time, under the key token.
        if ("sjyyappdo".equals(params.act)) {
            statisContent.put("btype", params.btype);

            statisContent.put("sessid2", params.sessid2);

            statisContent.put("dr2", String.valueOf(params.dr2));
        } else if ("sjyychndo".equals(params.act)) {
            statisContent.put("btype", params.btype);
            //换频道时id
            statisContent.put("tsed", params.tsed);
            //换频道的dr值标志
            statisContent.put("tdr", String.valueOf(params.tdr));
            //来源
            statisContent.put("from", params.from);
            //频道心跳(token)
            statisContent.put("rk", params.rk);
            //拉流反馈
            statisContent.put("rt", params.rt);

            // Type 2 on the channel act also sends the channel entry, URL-encoded as UTF-8. If
            // encoding throws, for example on a null chnent, the error is logged, chn_ent is left
            // out, and the rest is still sent.
            if (params.type == 2) {
                try {
                    //频道入口
                    statisContent.put("chn_ent", URLEncoder.encode(params.chnent, "UTF-8"));
                } catch (Throwable e) {
                    MLog.error(TAG, "URLEncoder.encode: params.chnent error");
                }
            }
        } else if ("sjyyvediodo".equals(params.act)) {
            //回放房间id
            statisContent.put("hostid", String.valueOf(params.hostid));
            //回放对应的id
            statisContent.put("mid", String.valueOf(params.mid));
            //点赞
            statisContent.put("lk", String.valueOf(params.lk));
            //回放分辨率
            statisContent.put("res", params.res);
            //回放码率
            statisContent.put("rate", params.rate);
            //回放帧率
            statisContent.put("hz", String.valueOf(params.hz));
            //回放K帧率
            statisContent.put("fs", String.valueOf(params.fs));
            //token
            statisContent.put("token", String.valueOf(params.rk));
        }

        return statisContent;
    }

    /**
     * Builds the same event as a plain map with short keys, for example time under ot and sessid
     * under sed. Unlike toStatisContent, every numeric field goes through String.valueOf, and
     * imei, mac and ip pass through AESUtils.aesEncryptHttpParam. The key in always holds the
     * literal text "null" rather than info, and hdid is included. The channel branch has no
     * chn_ent and the video branch has no token.
     */
    private static Map<String, String> toMap(@NonNull HiidoHeartbeatParams params) {
        Map<String, String> map = new HashMap<>();

        //1：事件时间
        map.put("ot", String.valueOf(params.time));
        //2：会话id
        map.put("sed", params.sessid);
        //3: 心跳类型
        map.put("te", String.valueOf(params.type));
        //4: appkey
        map.put("ak", params.appkey);
        //5: 版本号
        map.put("vr", params.ver);
        //6：imei
        map.put("ii", AESUtils.aesEncryptHttpParam(params.imei));
        //7: mac地址
        map.put("mc", AESUtils.aesEncryptHttpParam(params.mac));
        //8：渠道信息
        map.put("sr", params.source);
        //9：用户id
        map.put("ud", String.valueOf(params.uid));
        //10：频道主id
        map.put("sd", String.valueOf(params.sid));
        //11：子频道id
        map.put("sbd", String.valueOf(params.subsid));
        //12：dr
        map.put("dr", String.valueOf(params.dr));
        //13：客户端IP
        map.put("y13", AESUtils.aesEncryptHttpParam(params.ip));
        //14：当前网络状态
        map.put("nt", String.valueOf(params.net));
        //15：打点上报的扩展信息
        map.put("in", "null");
        //16: hdid
        map.put("hdid", params.hdid);

        if ("sjyyappdo".equals(params.act)) {
            map.put("bte", String.valueOf(params.btype));

            map.put("sed2", params.sessid2);

            map.put("dr2", String.valueOf(params.dr2));
        } else if ("sjyychndo".equals(params.act)) {
            map.put("bte", String.valueOf(params.btype));

            //换频道时id
            map.put("tsed", params.tsed);
            //换频道的dr值标志
            map.put("tdr", String.valueOf(params.tdr));
            //来源
            map.put("from", params.from);
            //频道心跳(token)
            map.put("rk", params.rk);
            //拉流反馈
            map.put("rt", params.rt);
        } else if ("sjyyvediodo".equals(params.act)) {
            //回放房间id
            map.put("hostid", String.valueOf(params.hostid));
            //回放对应的id
            map.put("mid", String.valueOf(params.mid));
            //点赞
            map.put("lk", String.valueOf(params.lk));
            //回放分辨率
            map.put("res", params.res);
            //回放码率
            map.put("rate", params.rate);
            //回放帧率
            map.put("hz", String.valueOf(params.hz));
            //回放K帧率
            map.put("fs", String.valueOf(params.fs));
        }

        return map;
    }
}
