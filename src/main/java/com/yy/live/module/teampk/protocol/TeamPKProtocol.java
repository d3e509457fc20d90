/*
 * Defines the team PK messages, which all share one max type and are told apart by their min type.
 * TeamPKLoadReq is the outgoing request: its only body is the extendsInfo string map, marshalled
 * by toString(ByteString). TeamPKNotifyResponse is the incoming push: unString reads fixed scalar
 * fields in sequence, then the anchor maps, then an extension map. Its toString() gives a readable
 * dump for logs. Each class implements only the direction it is used in, and the other direction's
 * method is left empty.
 */
package com.yy.live.module.teampk.protocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Uint64;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamPKProtocol {
    /**
     * The max type is returned by both message classes, so a request and a push of this feature
     * share one channel and differ only in min type.
     */
    public static final class MsgMaxType {
        //消息大类型
        public static final Uint32 MSG_MAX_TYPE_TEAMPK = new Uint32(9887);
    }

    public static class MsgMinType {
        public static final Uint32 MSG_MIN_TYPE_REQLOAD = new Uint32(1);
        //PK推送
        public static final Uint32 MSG_MIN_TYPE_PKNOTIFY = new Uint32(2);

        public static final Uint32 MSG_MIN_TYPE_CONTINUE_INVITE_RSP = new Uint32(30);
    }

    /************************************************请求************************************************************/
    public static class TeamPKLoadReq implements IEntProtocol {
        /**
         * This map is the entire request payload, and entries put here before toString(ByteString)
         * is called are what get sent.
         */
        public Map<String, String> extendsInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MSG_MAX_TYPE_TEAMPK;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.MSG_MIN_TYPE_REQLOAD;
        }

        @Override
        public void toString(ByteString byteString) {
            // A new Pack is built on every call, so calling it again re-encodes the map as it is
            // now rather than appending to earlier output.
            Pack marshal = new Pack();
            MarshalContainer.marshalMapStringString(marshal, extendsInfo);
            byteString.setBytes(marshal.toBytes());
        }

        @Override
        public void unString(ByteString byteString) {

        }
    }

    /************************************************推送************************************************************/
    public static class TeamPKNotifyResponse implements IEntProtocol {

        //结果
        public Uint32 result = new Uint32(0);

        //游戏信息
        public Uint32 pluginState = new Uint32(0);
        /**
         * All scalars default to zero and title defaults to empty, so a push that was never
         * decoded still prints and reads without nulls.
         */
        public Uint32 state = new Uint32(0);
        public Uint32 phase = new Uint32(0);
        public String title = "";
        public Uint32 ltime = new Uint32(0);
        public Uint32 tlen = new Uint32(0);
        public Uint64 now = new Uint64(0L);

        //主播信息
        public List<Map<String, String>> anchors = new ArrayList<Map<String, String>>();

        //可扩展信息
        public Map<String, String> extendsInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MSG_MAX_TYPE_TEAMPK;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.MSG_MIN_TYPE_PKNOTIFY;
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public void unString(ByteString byteString) {
            // Unpack reads sequentially with no field tags, so the pop order here must match the
            // sender's packing order exactly. Moving one pop would shift every later field.
            Unpack unmarshal = new Unpack(byteString.getBytes());
            result = unmarshal.popUint32();
            pluginState = unmarshal.popUint32();
            state = unmarshal.popUint32();
            phase = unmarshal.popUint32();
            title = unmarshal.popString();
            ltime = unmarshal.popUint32();
            tlen = unmarshal.popUint32();
            now = unmarshal.popUint64();
            // The anchors list and extendsInfo map are filled through their existing objects
            // rather than being reassigned.
            UnmarshalContainer.unmarshalColMapStringString(unmarshal, anchors);
            UnmarshalContainer.unmarshalMapStringString(unmarshal, extendsInfo);
        }

        @Override
        public String toString() {
            // The label is a fixed string that means "game info notification", and every decoded
            // field is appended for logging.
            return "游戏信息通知{" +
                    "result=" + result +
                    ", pluginState=" + pluginState +
                    ", state=" + state +
                    ", phase=" + phase +
                    ", title='" + title + '\'' +
                    ", ltime=" + ltime +
                    ", tlen=" + tlen +
                    ", now=" + now +
                    ", anchors=" + anchors +
                    ", extendsInfo=" + extendsInfo +
                    '}';
        }
    }


}
