/*
 * Keeps the client in one broadcast group across login changes. On login it leaves the last joined
 * group, sends an allocation request and arms a 10-second timer. A response that arrives before
 * the timer schedules a join of the returned group after 2 seconds. If the timer fires first, a
 * group is derived from the user id and joined at once. The shared state is isTimeOut, the two
 * pending runnables and the static current group id, and all delayed work runs on one main-looper
 * handler; onReceive must be given incoming messages for the response path to work.
 */
package com.yy.yyprotocol.core.v2.broadcast;

import android.os.Looper;

import com.yy.base.logger.MLog;
import com.yy.base.utils.SafeDispatchHandler;
import com.yy.lite.bizapiwrapper.yyprotocol.core.v2.broadcast.broadcase.MobileBroadCastServers;
import com.yy.mobile.sdkwrapper.servicespi.ServiceManager;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.IEntCoreV2;

public class YYProtocolBroadCastCoreImpl {
    public static final int TIMEOUT = 10 * 1000;
    /** 组类型，加入和离开广播组时使用 */
    public static final int USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_TYPE = 5;
    /** 当前所在的广播组ID，默认为1 */
    public static int USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID = 1;
    /** userid hash值，用于所有用户所在组的计算*/
    public static int USER_GROUP_ID_HASHCODE = 50;


    public SafeDispatchHandler safeDispatchHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Set to true only by the timeout runnable; while it is true, a response still cancels the
     * timer but does not lead to a join.
     */
    public boolean isTimeOut = false;
    private SvcJoinGroupRunnable mSvcJoinGroupRunnable = null;
    /**
     * 回调接口
     */
    private IBroadCastCallBack mCallBack;

    public YYProtocolBroadCastCoreImpl(IBroadCastCallBack callback) {
        AllocGroupProtocol.registerProtocols();
        this.isTimeOut = false;
        mCallBack = callback;
    }

    public void onLoginSucceed() {
        MLog.info("YYProtocolBroadCastCoreImpl", "onLoginSucceed  SvcUtils setCancelSvcJoinGroupReq  and setSvcJoinGroupReq");
        // Leaves the last joined group before a fresh one is requested.
        setCancelSvcJoinGroupReq(USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID);
        isTimeOut = false;
        // false selects the account user type AND (2).
        sendAllocGroup(false);
    }

    public void onLogout() {
        MLog.info("YYProtocolBroadCastCoreImpl", "onLogout SvcUtils setCancelSvcJoinGroupReq");
        setCancelSvcJoinGroupReq(USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID);
        // Cancels both the pending timeout and any delayed join, so nothing rejoins after logout.
        safeDispatchHandler.removeCallbacks(sendAllocGroupRunnable);
        if (mSvcJoinGroupRunnable != null) {
            safeDispatchHandler.removeCallbacks(mSvcJoinGroupRunnable);
            mSvcJoinGroupRunnable = null;
        }
        isTimeOut = false;
    }

    public void onLoginAccountOnAnonymous(boolean check) {
        // When check is false, nothing happens.
        if (check) {
            MLog.info("YYProtocolBroadCastCoreImpl", "onLoginAccountOnAnonymous SvcUtils setCancelSvcJoinGroupReq  and setSvcJoinGroupReq");
            setCancelSvcJoinGroupReq(USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID);
            isTimeOut = false;
            safeDispatchHandler.removeCallbacks(sendAllocGroupRunnable);
            sendAllocGroup(check);
        }
    }


    public void onReceive(IEntProtocol ientProtocol) {
        if (ientProtocol == null) {
            return;
        }
        // Handles only the allocation response (3223/2); every other message is ignored.
        if (ientProtocol.getMaxType().equals(AllocGroupProtocol.MsgMaxType.MOBILE_BCSRV_MAX) && ientProtocol.getMinType().equals(AllocGroupProtocol.AllocGroupRsp.sMinType)) {
            AllocGroupProtocol.AllocGroupRsp rsp = (AllocGroupProtocol.AllocGroupRsp) ientProtocol;
            MLog.info("YYProtocolBroadCastCoreImpl", "AllocJoinGroupRsp isTimeOut = " + isTimeOut + " :" + rsp);
            safeDispatchHandler.removeCallbacks(sendAllocGroupRunnable);
            if (!isTimeOut) {//返回在超时之前
                setCancelSvcJoinGroupReq(USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID);
                // Replaces any pending join, so only the latest group id is joined.
                if (mSvcJoinGroupRunnable != null) {
                    safeDispatchHandler.removeCallbacks(mSvcJoinGroupRunnable);
                    mSvcJoinGroupRunnable = null;
                }
                mSvcJoinGroupRunnable = new SvcJoinGroupRunnable(rsp.groupid.intValue());
                // The join runs 2 seconds after the leave call above.
                safeDispatchHandler.postDelayed(mSvcJoinGroupRunnable, 2000);
            }
        }
    }

    public void sendAllocGroup(boolean check) {
        isTimeOut = false;
        AllocGroupProtocol.AllocGroupReq req = new AllocGroupProtocol.AllocGroupReq();
        // check true marks anonymous login (ANON_AND = 4); otherwise the type is AND = 2.
        if (check) {
            req.usertype = AllocGroupProtocol.AllocGroupReq.ANON_AND;
        } else {
            req.usertype = AllocGroupProtocol.AllocGroupReq.AND;
        }
        MLog.info("YYProtocolBroadCastCoreImpl", "sendAllocGroup :" + req);
        // With no callback or no core, nothing is sent, but the timer below is still armed, so the
        // fallback join still runs after TIMEOUT.
        if (mCallBack != null) {
            IEntCoreV2 iEntCoreV2 = mCallBack.getEntCoreV2ByApp(MobileBroadCastServers.sServiceBroadCastApp);
            if (iEntCoreV2 != null) {
                iEntCoreV2.send(req);
            }
        }
        // Removing first keeps at most one timeout pending when this method is called again.
        safeDispatchHandler.removeCallbacks(sendAllocGroupRunnable);
        safeDispatchHandler.postDelayed(sendAllocGroupRunnable, TIMEOUT);
    }

    /**
     * 超时之后，根据用户ID计算广播组ID并加入该组
     */
    public Runnable sendAllocGroupRunnable = new Runnable() {
        @Override
        public void run() {
            // Group 1 is used when neither account nor anonymous login is reported.
            int groupId = 1;
            isTimeOut = true;
            if (mCallBack != null && mCallBack.isLogined()) {
                long uid = mCallBack.getUid();
                // Example: uid 1234567 gives 1234567 % 50 = 17, so group 18; for non-negative ids
                // account users land in 1 to 50.
                groupId = (int) (uid % USER_GROUP_ID_HASHCODE + 1);
                MLog.info("YYProtocolBroadCastCoreImpl", "sendAllocJoinGroupRunnable  isLogined userid = " + uid + " USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID = " + groupId);
            } else if (mCallBack != null && mCallBack.isAnoymousLogined()) {
                long uid = mCallBack.getAnoymousUid();
                // Anonymous ids are offset by 50, giving 50 to 99 for non-negative ids; for
                // example 1234567 gives 17 + 50 = 67.
                groupId = (int) (mCallBack.getAnoymousUid() % USER_GROUP_ID_HASHCODE + 50);
                MLog.info("YYProtocolBroadCastCoreImpl", "sendAllocJoinGroupRunnable  isAnoymousLogined  userid = " + uid + " USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID = " + groupId);
            }
            setSvcJoinGroupReq(groupId);
        }
    };

    /**
     * 延时2s
     */
    public class SvcJoinGroupRunnable implements Runnable {
        /**
         * Fixed at construction, so a pending runnable joins the group from the response that
         * created it.
         */
        private int mGroupId;

        public SvcJoinGroupRunnable(int groupId) {
            mGroupId = groupId;
        }

        @Override
        public void run() {
            setSvcJoinGroupReq(mGroupId);
        }
    }

    public void setSvcJoinGroupReq(int groupId) {
        // Records the group before joining, so the next leave call uses this id.
        USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID = groupId;
        ServiceManager.INSTANCE.getGroupService().joinGroup(5L, groupId);
    }

    public void setCancelSvcJoinGroupReq(int GroupId) {
        ServiceManager.INSTANCE.getGroupService().leaveGroup(5L, GroupId);
    }

}
