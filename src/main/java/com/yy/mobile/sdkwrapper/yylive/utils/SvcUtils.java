/*
 * Static helpers that build SvcRequest objects and send them through the ProtoManager singleton's
 * svc, returning sendRequest's result. Any exception thrown while building or sending is logged
 * and replaced by a fixed code: ERROR_CODE from the subscribe calls and -1 from both sendData
 * overloads.
 */
package com.yy.mobile.sdkwrapper.yylive.utils;

import com.yy.base.logger.MLog;
import com.yyproto.base.ProtoManager;
import com.yyproto.base.SvcRequest;

public class SvcUtils {
    /**
     * ERROR_CODE is returned only by subscribe and cancelSubscribe. sendData returns -1 instead,
     * so callers must check the value that belongs to the method they called.
     */
    private static final int ERROR_CODE = -2;

    /**
     *
     * 订阅信令数据
     *
     * @return 发送异常时返回 ERROR_CODE
     *
     */
    public static int subscribe(int... uid) {
        try {
            SvcRequest.SubscribeReq req = new SvcRequest.SubscribeReq(uid);
            // The varargs array goes into the request as given; a call with no arguments sends an
            // empty array.
            return ProtoManager.getInstance().getSvc().sendRequest(req);
        } catch (Exception e) {
            MLog.error("SvcUtils", "Subscribe error", e);
        }

        return ERROR_CODE;
    }

    /**
     *
     * 取消订阅信令数据
     *
     * @return 发送异常时返回 ERROR_CODE
     *
     */
    public static int cancelSubscribe(int... uid) {
        try {
            SvcRequest.CancelSubscribeReq req = new SvcRequest.CancelSubscribeReq(uid);
            return  ProtoManager.getInstance().getSvc().sendRequest(req);
        } catch (Exception e) {
            MLog.error("SvcUtils", "CancelSubscribe error", e);
        }

        return ERROR_CODE;
    }

    /**
     *
     * 发送信令数据
     *
     * @param content 信令数据
     * @return 发送异常时返回 -1
     *
     */
    public static int sendData(byte[] content, int uri, long uid) {
        try {
            SvcRequest.SendDataReq req = new SvcRequest.SendDataReq(uri, uid, content);
            return ProtoManager.getInstance().getSvc().sendRequest(req);
        } catch (Exception e) {
            MLog.error("SvcUtils", "SendData error", e);
        }
        // Both sendData overloads use -1 as their failure value, not ERROR_CODE.
        return -1;
    }

    /**
     *
     * 发送信令数据
     *
     * @param content 信令数据
     * @return 发送异常时返回 -1
     *
     */
    public static int sendData(byte[] content, int uri, long uid, long caller) {
        // Same as the overload above, except that caller is also passed into the request.
        try {
            SvcRequest.SendDataReq req = new SvcRequest.SendDataReq(uri, uid, caller, content);
            return ProtoManager.getInstance().getSvc().sendRequest(req);
        } catch (Exception e) {
            MLog.error("SvcUtils", "SendData error", e);
        }

        return -1;
    }
}
