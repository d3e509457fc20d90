/*
 * Defines the wire messages for two live-tab config queries, a window config and a newer config.
 * Each is a request/response pair that shares one max type and is told apart by min type. Requests
 * carry an empty body. Responses are decoded in unString by popping fields in a fixed order. The
 * window response carries a binary list of TaskConfig entries, while the newer response carries
 * its config as a JSON string that getConfig turns into a TaskConfig with Gson.
 */
package com.yy.yylite.module.homepage.avpage.task;

import com.google.gson.Gson;
import com.yy.base.yyprotocol.ByteString;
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

public class LiveTabTaskProtocol {

    /**
     * 协议标识
     */
    public static final class MsgMaxType {
        /**
         * All four messages below share this max type, so the min type alone tells them apart.
         */
        public static final Uint32 MOBENT_MAX = new Uint32(7134);
    }

    public static class MsgMinType {
        /**
         * Each response id is its request id plus one: window config uses 1115/1116 and newer
         * config uses 1111/1112.
         */
        public static final Uint32 MSGMIN_LIVE_TAB_WINDOW_CONFIG_REQ = new Uint32(1115);
        public static final Uint32 MSGMIN_LIVE_TAB_WINDOW_CONFIG_RES = new Uint32(1116);
        public static final Uint32 MSGMIN_LIVE_TAB_NEWER_CONFIG_REQ = new Uint32(1111);
        public static final Uint32 MSGMIN_LIVE_TAB_NEWER_CONFIG_RES = new Uint32(1112);

    }


    /**
     * Decoded in two ways: as a binary entry inside LiveTabWindowConfigResp, and from JSON by Gson
     * in LiveTabNewerConfigResp.getConfig, where the JSON keys must match these field names.
     */
    public static class TaskConfig implements Marshallable {

        public TaskConfig() {
        }

        public String skipLink;
        public Integer liveFloatType;
        /**
         * Created up front because unmarshall fills the existing map in place instead of assigning
         * a new one.
         */
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void marshall(Pack pack) {

        }

        @Override
        public void unmarshall(Unpack unpack) {
            // The pop order (string, then int, then string map) is the wire layout; reordering
            // these lines would misread every later field.
            skipLink = unpack.popString();
            liveFloatType = unpack.popInt();
            com.yy.base.yyprotocol.UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    public static class LiveTabWindowConfigReq implements IEntProtocol {
        public static final Uint32 sMaxType = LiveTabTaskProtocol.MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = LiveTabTaskProtocol.MsgMinType.MSGMIN_LIVE_TAB_WINDOW_CONFIG_REQ;

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public LiveTabWindowConfigReq() {
        }

        /**
         * Writes an empty Pack, so the request consists of its max and min type with no body
         * fields.
         */
        public void toString(ByteString string) {
            Pack pack = new Pack();
            string.setBytes(pack.toBytes());
        }

        public void unString(ByteString string) {

        }
    }

    public static class LiveTabNewerConfigReq implements IEntProtocol {
        public static final Uint32 sMaxType = LiveTabTaskProtocol.MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = LiveTabTaskProtocol.MsgMinType.MSGMIN_LIVE_TAB_NEWER_CONFIG_REQ;

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public LiveTabNewerConfigReq() {

        }

        /**
         * Same empty body as the window request; only the min type differs.
         */
        public void toString(ByteString string) {
            Pack pack = new Pack();
            string.setBytes(pack.toBytes());
        }

        public void unString(ByteString string) {
            
        }
    }


    public static class LiveTabNewerConfigResp implements IEntProtocol {
        public static final Uint32 sMaxType = LiveTabTaskProtocol.MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = LiveTabTaskProtocol.MsgMinType.MSGMIN_LIVE_TAB_NEWER_CONFIG_RES;

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public Integer code;
        public String message;
        public String config;

        public LiveTabNewerConfigResp() {
            
        }

        public void toString(ByteString string) {

        }

        /**
         * Fields are read in wire order: int code, then string message, then the whole config JSON
         * as one string.
         */
        public void unString(ByteString string) {
            Unpack unpack = new Unpack(string.getBytes());
            this.code = unpack.popInt();
            this.message = unpack.popString();
            this.config = unpack.popString();
        }

        /**
         * Parses config with a new Gson each call. Returns null when no config string was decoded,
         * and otherwise whatever Gson builds from that JSON.
         */
        public TaskConfig getConfig(){
            Gson gson = new Gson();
            if(config!=null)
            return gson.fromJson(config,TaskConfig.class);
            else
                return null;
        }
    }




    public static class LiveTabWindowConfigResp implements IEntProtocol {
        public static final Uint32 sMaxType = LiveTabTaskProtocol.MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = LiveTabTaskProtocol.MsgMinType.MSGMIN_LIVE_TAB_WINDOW_CONFIG_RES;

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public Integer code;
        public String message;
        public List<TaskConfig> config = new ArrayList();

        public LiveTabWindowConfigResp() {

        }

        public void toString(ByteString string) {

        }

        /**
         * Reads code and message, then decodes the TaskConfig entries into the pre-created config
         * list in place rather than into a new list.
         */
        public void unString(ByteString string) {
            Unpack unpack = new Unpack(string.getBytes());
            this.code = unpack.popInt();
            this.message = unpack.popString();
            UnmarshalContainer.unmarshalColMarshallable(unpack, this.config, TaskConfig.class);
        }
    }


}
