/*
 * Defines a request asking for one user's quota, grade and points data by uid, and the response
 * carrying it. They use max type 1102 with min types 207 and 208. The request packs only uid. The
 * response unpacks eight Uint32 values in a fixed order: result, uid, used quota, maximum quota,
 * grade, current points, points to the next grade, and points for the current grade. Both classes
 * override toString() for readable logs, and registerProtocols adds the pair to ProtosMapper.
 */
package com.yy.appbase.profile;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.ProtosMapper;
import com.yy.yyprotocol.base.protos.IEntProtocol;

public class ChannelHeartProtocol {
    public final static class MsgMaxType {
        public static final Uint32 ARTIST_FANS_GROWTH_SYS = new Uint32(1102);
    }

    public static class MsgMinType {
        public static final Uint32 LA_QUERY_USER_EXPERIENCE_REQ = new Uint32(207);
        public static final Uint32 LA_QUERY_USER_EXPERIENCE_RESP = new Uint32(208);
    }

    //query
    public static class PQueryUserInfo implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.ARTIST_FANS_GROWTH_SYS;
        public static final Uint32 sMinType = MsgMinType.LA_QUERY_USER_EXPERIENCE_REQ;
        public Uint32 uid = new Uint32(0);

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public void unString(ByteString string) {
        }

        @Override
        public void toString(ByteString string) {
            Pack pack = new Pack();
            // The request body is uid alone; unlike the other requests here, it has no extendInfo
            // map.
            pack.push(uid);
            string.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PQueryUserInfo{" +
                    "uid=" + uid +
                    '}';
        }
    }

    public static class PQueryUserInfoRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.ARTIST_FANS_GROWTH_SYS;
        public static final Uint32 sMinType = MsgMinType.LA_QUERY_USER_EXPERIENCE_RESP;

        /**
         * result is not checked in this class, and the fields after it are read whatever its
         * value, so callers must inspect it themselves.
         */
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        /**
         * 用户已使用配额
         */
        public Uint32 ballot = new Uint32(0);
        /**
         * 用户最大配额
         */
        public Uint32 quota = new Uint32(0);
        /**
         * 用户等级
         */
        public Uint32 grade = new Uint32(0);
        /**
         * 当前积分
         */
        public Uint32 experience = new Uint32(0);
        /**
         * 升级到下个等级所需积分，最高级别时为该等级满意度需要的积分
         */
        public Uint32 expToUpgrade = new Uint32(0);
        /**
         * 满足当前等级所需积分
         */
        public Uint32 totalExp = new Uint32(0);

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public void unString(ByteString string) {
            // Every field is a Uint32, so the body is eight consecutive values whose meaning comes
            // only from position. For example, swapping the ballot and quota lines would silently
            // exchange used and maximum quota.
            Unpack unpack = new Unpack(string.getBytes());
            result = unpack.popUint32();
            uid = unpack.popUint32();
            ballot = unpack.popUint32();
            quota = unpack.popUint32();
            grade = unpack.popUint32();
            experience = unpack.popUint32();
            expToUpgrade = unpack.popUint32();
            totalExp = unpack.popUint32();
        }

        @Override
        public void toString(ByteString string) {
        }

        @Override
        public String toString() {
            // Lists all eight decoded values in wire order, which makes it easy to compare a
            // logged response with the packet layout.
            return "PQueryUserInfoRsp{" +
                    "result=" + result +
                    ", uid=" + uid +
                    ", ballot=" + ballot +
                    ", quota=" + quota +
                    ", grade=" + grade +
                    ", experience=" + experience +
                    ", expToUpgrade=" + expToUpgrade +
                    ", totalExp=" + totalExp +
                    '}';
        }
    }

    public static void registerProtocols() {
        ProtosMapper.add(PQueryUserInfo.class,
                PQueryUserInfoRsp.class
        );
    }
}
