/*
 * Holds received protocol packets back until the playback timestamp (PTS) of their anchor catches
 * up, then hands them out in PTS order. addReceiveProtocol finds the anchor's VideoPtsInfo by uid
 * and returns false, leaving the caller to handle the packet now, when no entry exists or the
 * packet is already due; otherwise it queues the packet. updateCurrentPts advances an entry's PTS
 * and drains every queued packet at the head that has become due.
 */
package com.yy.yyprotocol.core;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.protos.PMobcli;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

/**
 * des : 推送延迟管理类
 *
 */
public class PtsProtocolManager {

    private static final String TAG = "PtsProtocolManager";

    /**
     * PTS state per anchor, searched linearly by uid; the first matching entry wins and an empty
     * list makes getVideoPtsInfo return null.
     */
    private final List<VideoPtsInfo> mVideoPtsList = new ArrayList<>(3);

    private PostPtsProtocolListener mListener;

    public PtsProtocolManager() {
        MLog.info(TAG, "PtsProtocolManager init ");
    }

    /**
     * A packet is due when it lags the current PTS (pts < currentPts), or leads it by more than
     * 60000; an equal PTS or a lead of 1..60000 waits. Example: current 100000, pts 90000 is due;
     * pts 130000 waits; pts 200000 is due. Gaps beyond Integer.MAX_VALUE skip these checks:
     * current far above pts waits, current far below pts is due.
     */
    private static boolean shouldProtocolPost(long currentPts, long pts) {
        if (isPtsRecall(currentPts, pts) < 0) {
            return false;
        } else if (isPtsRecall(currentPts, pts) > 0) {
            return true;
        } else {
            if (Math.abs(pts - currentPts) > 60 * 1000) {
                return true;
            } else {
                if (pts < currentPts) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * 是否回绕 (pts1-pts2)<0
     */
    private static int isPtsRecall(long pts1, long pts2) {
        // Returns 1 when pts1 is more than Integer.MAX_VALUE below pts2 (treated as wraparound),
        // -1 when it is that far above, and 0 for any smaller gap.
        if (Math.abs(pts1 - pts2) > Integer.MAX_VALUE) {
            if (pts1 < pts2) {// 回绕
                return 1;
            } else {
                return -1;//突变
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns null for an unknown uid.
     */
    @Nullable
    public VideoPtsInfo getVideoPtsInfo(long anchorUid) {
        VideoPtsInfo result = null;
        for (VideoPtsInfo videoPtsInfo : mVideoPtsList) {
            if (videoPtsInfo != null && videoPtsInfo.mAnchorUid == anchorUid) {
                result = videoPtsInfo;
                break;
            }
        }
        return result;
    }

    public void setPostPtsProtocolListener(PostPtsProtocolListener listener) {
        mListener = listener;
    }

    /**
     * Returns true only when the packet was queued. A false result means either no state exists
     * for the anchor or the packet is already due.
     */
    public boolean addReceiveProtocol(PMobcli.MobPacket proto, EntContextV2 eventContext, IEntProtocol protocol) {
        long anchorUid = proto.head.getAnchorUid();
        long pts = proto.head.getPTS();
        VideoPtsInfo videoPtsInfo = getVideoPtsInfo(anchorUid);
        if (videoPtsInfo == null) {
            return false;
        }

        //pts已到的协议不进入缓存队列
        if (shouldProtocolPost(videoPtsInfo.mCurrentPts, pts)) {
            return false;
        }

        videoPtsInfo.addReceiveProtocolToQueue(new ReceiveProtocol(proto, eventContext, protocol));
        return true;
    }

    public static class ReceiveProtocol {
        PMobcli.MobPacket packet;
        EntContextV2 entContext;
        long anchorUid;
        long pts;
        IEntProtocol entProtocol;

        public ReceiveProtocol(PMobcli.MobPacket packet, EntContextV2 entContext, IEntProtocol entProtocol) {
            this.packet = packet;
            this.entContext = entContext;
            this.entProtocol = entProtocol;
            this.pts = packet.head.getPTS();
            anchorUid = packet.head.getAnchorUid();
        }

        @Override
        public String toString() {
            return "ReceiveProtocol{" +
                    "pts=" + pts +
                    ", anchorUid='" + anchorUid + '\'' +
                    ", packet=" + packet +
                    ", entContext=" + entContext +
                    ", entProtocol=" + entProtocol +
                    '}';
        }
    }

    /**
     * Per-anchor PTS state. Its queue keeps the head at the packet that QUEUE_COMPARATOR ranks
     * lowest, so draining always looks at the earliest pending PTS first.
     */
    public static class VideoPtsInfo {
        long mAnchorUid;
        long mCurrentPts;

        // key:pts
        final Queue<ReceiveProtocol> mReceiveProtocolQueue = new PriorityQueue<>(50, QUEUE_COMPARATOR);

        private VideoPtsInfo(long anchorUid) {
            mAnchorUid = anchorUid;
        }

        static VideoPtsInfo newEmpty(long anchorUid) {
            return new VideoPtsInfo(anchorUid);
        }

        /**
         * A PTS of zero or below resets the entry and drops every pending packet. A mismatched uid
         * changes nothing. Both of these paths return null; otherwise the due packets are
         * returned, possibly as an empty list.
         */
        @Nullable
        List<ReceiveProtocol> updateCurrentPts(long anchorUid, long pts) {
            if (pts <= 0) {
                reset();
            } else if (mAnchorUid == anchorUid){
                mCurrentPts = pts;
                return getOutReceiveProtocols();
            }
            return null;
        }

        /**
         * Polls only while the head is due and stops at the first head that is not, so packets
         * behind it wait for a later update.
         */
        @Nullable
        private List<ReceiveProtocol> getOutReceiveProtocols() {
            List<ReceiveProtocol> result = new ArrayList<>();
            while (!mReceiveProtocolQueue.isEmpty()) {
                ReceiveProtocol peekProtocol = mReceiveProtocolQueue.peek();
                if (shouldProtocolPost(mCurrentPts, peekProtocol.pts)) {
                    mReceiveProtocolQueue.poll();
                    result.add(peekProtocol);
                } else {
                    break;
                }
            }
            return result;
        }

        /**
         * Logs before the null check, so a null protocol is still logged, then rejected with
         * false.
         */
        boolean addReceiveProtocolToQueue(ReceiveProtocol protocol) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "addReceiveProtocolToQueue protocol: %s", protocol);
            }
            if (protocol == null) {
                return false;
            }
            return mReceiveProtocolQueue.add(protocol);
        }

        void reset() {
            mCurrentPts = 0;
            mReceiveProtocolQueue.clear();
        }

        public long getAnchorUid() {
            return mAnchorUid;
        }

        public long getCurrentPts() {
            return mCurrentPts;
        }

        @Override
        public String toString() {
            return "VideoPtsInfo{" +
                    "mAnchorUid = '" + mAnchorUid + '\'' +
                    ", mCurrentPts = " + mCurrentPts +
                    ", mReceiveProtocolQueue.size = " + (mReceiveProtocolQueue != null ? mReceiveProtocolQueue.size() : "0") +
                    '}';
        }

        /**
         * Sorts by ascending PTS, except when two values are more than Integer.MAX_VALUE apart. In
         * that case the far smaller one sorts after the larger, so after wraparound 10 sorts after
         * 3000000000. Equal PTS values compare as 0, so their relative order is not fixed.
         */
        public final static Comparator<ReceiveProtocol> QUEUE_COMPARATOR = new Comparator<ReceiveProtocol>() {
            @Override
            public int compare(ReceiveProtocol info1, ReceiveProtocol info2) {
                int recall = isPtsRecall(info1.pts, info2.pts);
                if (recall != 0) {
                    return recall;
                } else {
                    int result;
                    long diff = info1.pts - info2.pts;
                    if (diff == 0) {
                        result = 0;
                    } else {
                        result = diff > 0 ? 1 : -1;
                    }
                    return result;
                }
            }
        };
    }

    public interface PostPtsProtocolListener {
        void onPost(PMobcli.MobPacket proto, EntContextV2 eventContext, IEntProtocol protocol);
    }
}
