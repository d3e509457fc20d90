/*
 * Holds app-wide true-love state for a live room and two record types parsed from string maps.
 * MyTrueLoveInfo keeps static maps keyed by anchor uid, and its checks answer whether the user
 * belongs to an anchor's true-love group, optionally requiring that the entry's room or channel id
 * match the current channel. clear resets MyTrueLoveInfo's map and group state together.
 * TreasureGroupRankInfo and TreasureGroupUserInfo copy known keys from a string map into typed
 * fields, parsing numeric ones with safe-parse helpers. Two further static maps hold Boolean flags
 * keyed by Long for the room's top bar and the audience list.
 */
package com.yy.live.module.richtop.model;

import com.yy.appbase.truelove.TreasureGroupData;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.Uint32;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.truelove.TrueLoveProtocol;

import java.util.HashMap;
import java.util.Map;

public class TrueLoveInfo {

    public static class MyTrueLoveInfo{
        public static final String TRUE_LOVE_CURRENT_DATE = "TRUE_LOVE_CURRENT_DATE_SHOW_ZAN_";

        /**
         * An entry for an anchor uid is what marks the user as that anchor's true love; the
         * entry's room id and cid are compared against the channel's top and sub ids in
         * isTrueLoveUserLv.
         */
        public static Map<Uint32, TrueLoveProtocol.TrueLoveUserData> anchorList = new HashMap<Uint32, TrueLoveProtocol.TrueLoveUserData>();
        /**
         * Only cleared by the code shown; nothing here reads or writes entries.
         */
        public static Map<Long,Long> growthMap = new HashMap<>();

        public static TreasureGroupData currentTreasureGroupData;//当前真爱

        /**
         * 是否是真爱
         */
        public static boolean isTrueLoveUser(Uint32 anchorUid){
            // A null or empty map, or a key mapped to null, all count as not being a true love.
            if(anchorList!=null && anchorList.size()>0 && anchorList.get(anchorUid) != null){
                return true;
            }
            return false;
        }

        /**
         * 是否是真爱
         */
        public static boolean isTrueLoveUserLv(Uint32 anchorUid){
            // Without a current channel the answer is false and the map is never consulted.
            if (ChannelModel.instance.getCurrentChannelInfo()!=null) {
                return isTrueLoveUserLv(anchorUid, ChannelModel.instance.getCurrentChannelInfo().topSid, ChannelModel.instance.getCurrentChannelInfo().subSid);
            }
            return false;
        }

        /**
         * 是否是真爱
         */
        public static boolean isTrueLoveUserLv(Uint32 anchorUid,long sid,long ssid){
            if(anchorList!=null && anchorList.size()>0 && anchorList.get(anchorUid) != null){
                // The debug string is built only when debug logging is enabled, so the lookups and
                // concatenation cost nothing otherwise.
                if(!MLog.isLogLevelAboveDebug()) {
                    MLog.debug("hsj", "isTrueLoveUserLv anchorUid=" + anchorUid + " sid=" + sid + " roomid=" + anchorList.get(anchorUid).getRoomid().longValue() + " ssid=" + ssid + " cid=" + anchorList.get(anchorUid).getCid().longValue());
                }
                // Either id matching is enough: for an entry with roomid 100 and cid 200, sid 100
                // with ssid 999 gives true, as does sid 5 with ssid 200, while sid 5 with ssid 6
                // gives false.
                if(sid == anchorList.get(anchorUid).getRoomid().longValue() || ssid == anchorList.get(anchorUid).getCid().longValue()) {
                    return true;
                }
            }
            return false;
        }
        /**
         * Returns null whenever isTrueLoveUser is false, so callers must null-check.
         */
        public static TrueLoveProtocol.TrueLoveUserData getTrueLoveUserData(Uint32 anchorUid){
            if(isTrueLoveUser(anchorUid)){
                return anchorList.get(anchorUid);
            }
            return null;
        }

        /**
         * Uses the current top mic id as the anchor uid, so the result follows whoever is on the
         * top mic and requires both a map entry and a channel match.
         */
        public static boolean isTrueLoveUserAutoFlower(){
            return getTrueLoveUserData(new Uint32(MicModel.instance.getCurrentTopMicId()))!=null && isTrueLoveUserLv(new Uint32(MicModel.instance.getCurrentTopMicId()));
        }

        /**
         * Leaves richTopTrueLoveList and audienceTrueLoveList untouched; they must be cleared
         * separately.
         */
        public static void clear(){
            anchorList.clear();
            growthMap.clear();
            currentTreasureGroupData = null;
        }
    }

    public static class TreasureGroupRankInfo{

        public TreasureGroupRankInfo(){}

        /**
         * A null or empty map leaves every field at its default (null strings, zero numbers), and
         * each missing key leaves just that field at its default.
         */
        public TreasureGroupRankInfo(Map<String, String> sourceData){
            if(!FP.empty(sourceData)){
                if(sourceData.get("key")!=null){key = sourceData.get("key");}
                if(sourceData.get("rank")!=null){rank = sourceData.get("rank");}
                if(sourceData.get("groupname")!=null){groupname = sourceData.get("groupname");}
                if(sourceData.get("medalid")!=null){medalid = sourceData.get("medalid");}
                if(sourceData.get("medalname")!=null){medalname = sourceData.get("medalname");}
                // numb, vitality, level and anchorid go through StringUtils safe parsers rather
                // than Long.parseLong or Integer.parseInt.
                if(sourceData.get("numb")!=null){numb = StringUtils.safeParseLong(sourceData.get("numb"));}
                if(sourceData.get("vitality")!=null){vitality = StringUtils.safeParseLong(sourceData.get("vitality"));}
                if(sourceData.get("level")!=null){level = StringUtils.safeParseInt(sourceData.get("level"));}
                if(sourceData.get("cardpic")!=null){cardpic = sourceData.get("cardpic");}
                if(sourceData.get("anchorid")!=null){anchorid = StringUtils.safeParseLong(sourceData.get("anchorid"));}
                // The source key is anchor_nick, not anchorNick, so the map must use the
                // underscore form.
                if(sourceData.get("anchor_nick")!=null){anchorNick = sourceData.get("anchor_nick");}
            }
        }

        public String key;//排行榜的key名称
        public String rank;//排名
        public String groupname;//工会名称
        public String medalid;//徽章id
        public String medalname;//徽章名称
        public long numb;
        public long vitality;//活跃度
        public int level;//等级
        public long anchorid;//主播id
        public String anchorNick;//主播昵称
        public String cardpic;//卡片

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("TreasureGroupRankInfo{");
            builder.append("key='")
                    .append(key).append('\'');
            builder.append(", rank='")
                    .append(rank).append('\'');
            builder.append(", groupname='")
                    .append(groupname).append('\'');
            builder.append(", medalid='")
                    .append(medalid).append('\'');
            builder.append(", medalname='")
                    .append(medalname).append('\'');
            builder.append(", numb=").append(numb);
            builder.append(", vitality='")
                    .append(vitality).append('\'');
            builder.append(", level='")
                    .append(level).append('\'');
            builder.append(", anchorid=")
                    .append(anchorid);
            builder.append(", anchor_nick=")
                    .append(anchorNick);
            builder.append(", cardpic='")
                    .append(cardpic).append('\'');
            builder.append('}');
            return builder.toString();
        }
    }

    public static class TreasureGroupUserInfo{

        public TreasureGroupUserInfo(){}

        /**
         * Same parsing rules as TreasureGroupRankInfo: empty input or absent keys keep defaults,
         * and only uid is parsed as a number while rank and score stay strings.
         */
        public TreasureGroupUserInfo(Map<String, String> sourceData){
            if(!FP.empty(sourceData)){
                if(sourceData.get("key")!=null){key = sourceData.get("key");}
                if(sourceData.get("rank")!=null){rank = sourceData.get("rank");}
                if(sourceData.get("uid")!=null){uid = StringUtils.safeParseLong(sourceData.get("uid"));}
                if(sourceData.get("nick")!=null){nick = sourceData.get("nick");}
                if(sourceData.get("score")!=null){score = sourceData.get("score");}
                if(sourceData.get("icon")!=null){icon = sourceData.get("icon");}
            }
        }

        public String key;//榜单名称
        public String rank;//排名
        public long uid;//用户ID
        public String nick;//用户昵称
        /**
         * Kept as the raw string from the source map, so any numeric comparison needs parsing by
         * the caller.
         */
        public String score;//数值 榜单的值
        public String icon;//图标

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("TreasureGroupRankInfo{");
            builder.append("key='")
                    .append(key).append('\'');
            builder.append(", rank='")
                    .append(rank).append('\'');
            builder.append(", uid=").append(uid);
            builder.append(", nick='")
                    .append(nick).append('\'');
            builder.append(", score='")
                    .append(score).append('\'');
            builder.append(", icon='")
                    .append(icon).append('\'');
            builder.append('}');
            return builder.toString();
        }
    }

    /**
     * 房间顶部主播真爱团信息
    */
    public static Map<Long,Boolean> richTopTrueLoveList = new HashMap<>();

    /**
     * 观众列表-》真爱图标展示信息
     */
    public static Map<Long,Boolean> audienceTrueLoveList = new HashMap<>();
}
