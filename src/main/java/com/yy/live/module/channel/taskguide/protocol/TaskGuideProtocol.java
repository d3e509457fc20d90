/*
 * Defines the task-guide wire messages: one outgoing request, one response and one pushed finish
 * notice, plus the task element type that the response carries. Each IEntProtocol class reports a
 * fixed pair of values from MsgMaxType and MsgMinType to identify the message. The request encodes
 * its body with Pack. The response and notice decode theirs with Unpack, reading fields in a fixed
 * order. TaskProgress is the element type that UnmarshalContainer builds once for each entry of
 * the response's task list.
 */
package com.yy.live.module.channel.taskguide.protocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Marshallable;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskGuideProtocol {

    /**
     * 任务完成事件通知(YY回包)
     */
    public static class NotifyTaskFinishResp implements IEntProtocol {
        /**
         * The pair 7118 / 7027 identifies this notice; it is the only message here that uses
         * TASK_GUIDE_MAX rather than MOBENT_MAX.
         */
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_FINISH_BROADCAST;
        public static final Uint32 sMaxType = MsgMaxType.TASK_GUIDE_MAX;

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Encoding writes nothing, so this class is only useful for decoding through unString.
         */
        @Override
        public void toString(ByteString bs) {

        }

        @Override
        public void unString(ByteString bs) {
            // Fields must be popped in the sender's order: an int, three strings, then a string
            // map. Reordering any of them misreads every field after it.
            Unpack unpack = new Unpack(bs.getBytes());
            taskTypeId = unpack.popInt();
            title = unpack.popString();
            msg = unpack.popString();
            skipLink = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
        
        private int taskTypeId;
        /**
         * The empty defaults mean the getters return non-null strings even if unString has not
         * run.
         */
        private String title=""; //标题
        private String msg=""; //提示信息
        private String skipLink=""; //跳转链接
        private Map<String, String> extendInfo = new HashMap<String, String>();

        public int getTaskTypeId() {
            return taskTypeId;
        }

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }

        public String getSkipLink() {
            return skipLink;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }
    }
 
    /**
    * 任务进度查询请求包（YY Resp）
    */
    public static class TaskProgressInfoResp implements IEntProtocol {
        /**
         * This response shares max type 7134 with the request and differs only in its min type:
         * 1020 here, 1019 for the request.
         */
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_FINISH_RESPONSE;
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void toString(ByteString bs) {

        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            code = unpack.popInt();
            message = unpack.popString();
            // Each list entry is built from TaskProgress and consumes three uint32 values through
            // its unmarshall before the trailing map is read.
            UnmarshalContainer.unmarshalColMarshallable(unpack, tasks,TaskProgress.class);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * The result code is boxed and stays null until unString fills it.
         */
        public Integer code;
        public String message;
        public List<TaskProgress> tasks=new ArrayList<>(); //任务列表
        public Map<String, String> extendInfo = new HashMap<String, String>();

    }
    
    /**
    * 任务进度请求包(YY)
    */
   public static class TaskProgressInfoReq implements IEntProtocol {

       public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_FINISH_REQUEST;
       public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;

       @Override
       public Uint32 getMaxType() {
           return sMaxType;
       }

       @Override
       public Uint32 getMinType() {
           return sMinType;
       }

       @Override
       public void toString(ByteString bs) {
           Pack pack = new Pack();
           // The request body is just the extendInfo map; nothing else is packed.
           MarshalContainer.marshalMapStringString(pack, extendInfo);
           bs.setBytes(pack.toBytes());
       }

       @Override
       public void unString(ByteString bs) {

       }

       public Long uid;
       public Map<String, String> extendInfo = new HashMap<String, String>();

   }


    /**
     * 任务包
     */
    public static class TaskProgress implements Marshallable {

        public Uint32 taskId; //任务id
        public Uint32 status;//任务状态
        public Uint32 gold;//任务获取金币数

        /**
         * Consecutive task codes 0xCB, 0xCC and 0xCD, which are 203, 204 and 205.
         */
        public static final int WATCH_LIVE_TASK_CODE = 0xCB;//进入直播间
        public static final int SHARE_TASK_CODE = 0xCC;//分享直播间
        public static final int SUBSCRIBE_TASK_CODE = 0xCD;//关注主播

        /**
         * Encoding is empty; entries only arrive inside TaskProgressInfoResp.
         */
        @Override
        public void marshall(Pack pack) {
        }

        @Override
        public void unmarshall(Unpack unpack) {

            // Each entry is read as three unsigned 32-bit values in the order taskId, status,
            // gold.
            taskId = unpack.popUint32();
            status = unpack.popUint32();
            gold = unpack.popUint32();
        }
    }

    /**
     * Max types shared by the messages above; the min types below select a specific message within
     * them.
     */
    public static final class MsgMaxType {
        public static final Uint32 MOBENT_MAX = new Uint32(7134);
        public static final Uint32 TASK_GUIDE_MAX = new Uint32(7118);
    }

    public static class MsgMinType {
        public static final Uint32 MSGMIN_TASK_FINISH_REQUEST = new Uint32(1019);
        public static final Uint32 MSGMIN_TASK_FINISH_RESPONSE = new Uint32(1020);
        public static final Uint32 MSGMIN_TASK_FINISH_BROADCAST = new Uint32(7027);

    }


}
