/*
 * Builds and sends statistics events for the nearby page through HiidoStatis: clicks, exposures
 * and loads of live items and columns, plus the location-permission tip. Each method fills a
 * HiidoEvent with an event id, a label and numbered keys taken from LiveItemInfo or ColumnInfo
 * fields, then reports it. Exposure packs several anchor fields into one underscore-joined value
 * using a shared static builder. nearExposure keeps a one-time rule by checking and recording each
 * ThreeLiveInfo in the NearbyController's statistic list.
 */
package com.yy.yylite.module.homepage.social.utils;

import com.yy.lite.bizapiwrapper.service.live.ILiveCommonService;
import com.yy.yylite.LiveServiceLocator;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.model.livedata.ColumnInfo;
import com.yy.yylite.module.homepage.social.NearbyController;
import com.yy.yylite.module.homepage.social.common.NearByLiveTagType;
import com.yy.yylite.module.homepage.social.data.LiveItemInfo;
import com.yy.yylite.module.homepage.social.data.ThreeLiveInfo;

public class NearStatisticUtil {

    private static final String TAG = "NearStatisticUtil";

    /**
     * 附近的主播模块，点击某个主播的事件
     */
    public static void nearCommonClickEvent(Object object) {
        // Sends with isThree false, so key25 is "0".
        nearCommonClickEvent(object, false);
    }

    /**
     * Null or any object that is neither LiveItemInfo nor ColumnInfo sends nothing.
     */
    public static void nearCommonClickEvent(Object object, boolean isThree) {
        if (object == null)
            return;

        if (object instanceof LiveItemInfo) {
            LiveItemInfo info = (LiveItemInfo) object;
            String pay = "";
            // key24 carries the uid only for FIND_PARTNER and FIND_FRIEND tag types, and is empty
            // for all others.
            if (info.getNearByLiveTagType() == NearByLiveTagType.FIND_PARTNER ||
                    info.getNearByLiveTagType() == NearByLiveTagType.FIND_FRIEND) {
                pay = info.uid + "";
            }

            com.yy.yylite.commonbase.hiido.HiidoEvent hiidoEvent = com.yy.yylite.commonbase.hiido.HiidoEvent.obtain().eventId("50002")
                    .label("0001")
                    .put("key1", HomePageController.LivingItemCallbackObservable.getPageStatId())
                    .put("key2", info.fromtypeid + "")
                    .put("key3", info.fromid + "")
                    .put("key4", info.id + "")
                    .put("key5", info.pos + "")
                    .put("key7", info.sid + "")
                    .put("key8", info.anchorUid + "")
                    .put("key9", info.token)
                    .put("key22", info.tpl + "")
                    .put("key23", "2")
                    .put("key24", pay)
                    .put("key25", isThree ? "1" : "0");

            HiidoStatis.reportEvent(hiidoEvent);
            // When a live service exists, the click event's JSON form is stored against the
            // channel's sid and ssid, so a later channel join can carry it; without the service
            // only the report is sent.
            ILiveCommonService liveService = LiveServiceLocator.instance.getLiveCommonService();
            if (liveService != null) {
                String prevHiidoInfo = hiidoEvent.getJsonFormatValue();
                liveService.setJoinChannelHiidoEvent(info.sid, info.ssid, prevHiidoInfo);
            }

        } else if (object instanceof ColumnInfo) {
            // Columns send fewer keys: type, module id, id and position.
            ColumnInfo info = (ColumnInfo) object;
            com.yy.yylite.commonbase.hiido.HiidoEvent hiidoEvent = HiidoEvent.obtain().eventId("50002")
                    .label("0001")
                    .put("key1", HomePageController.LivingItemCallbackObservable.getPageStatId())
                    .put("key2", info.type + "")
                    .put("key3", info.modId + "")
                    .put("key4", info.id + "")
                    .put("key5", info.pos + "");
            HiidoStatis.reportEvent(hiidoEvent);
        }
    }

    /**
     * Expects a non-null info, since its id is read without a check.
     */
    public static void columnLoadEvent(ColumnInfo info) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("52301")
                .label("0018")
                .put("key1", String.valueOf(info.id)));
    }

    //当加载一个item 上报loading事件
    public static void playEntryNearLoadingEvent(LiveItemInfo item) {
        com.yy.yylite.commonbase.hiido.HiidoEvent hiidoEvent =
                com.yy.yylite.commonbase.hiido.HiidoEvent.obtain().eventId("50018")
                        .label("0009")
                        .put("key1", String.valueOf(item.id))
                        .put("key2", String.valueOf(item.pos));
        HiidoStatis.reportEvent(hiidoEvent);
    }

    public static void playEntryNearClickEvent(LiveItemInfo item) {
        com.yy.yylite.commonbase.hiido.HiidoEvent hiidoEvent = com.yy.yylite.commonbase.hiido.HiidoEvent.obtain().eventId("50018")
                .label("0010")
                .put("key1", String.valueOf(item.id))
                .put("key2", String.valueOf(item.pos));
        HiidoStatis.reportEvent(hiidoEvent);
    }

    /**
     * 附近的主播列表曝光事件
     */
    public static void livEexposeEvent(Object object) {
        // Sends with isRight false, so the last field of key2 is "0".
        livEexposeEvent(object, false);
    }

    /**
     * Objects that are neither LiveItemInfo nor ColumnInfo, null included, send nothing.
     */
    public static void livEexposeEvent(Object object, boolean isRight) {
        if (object instanceof LiveItemInfo) {
            LiveItemInfo info = (LiveItemInfo) object;
            String pay = "";
            if (info.getNearByLiveTagType() == NearByLiveTagType.FIND_PARTNER ||
                    info.getNearByLiveTagType() == NearByLiveTagType.FIND_FRIEND) {
                pay = info.uid + "";
            }

            com.yy.yylite.commonbase.hiido.HiidoEvent hiidoEvent = com.yy.yylite.commonbase.hiido.HiidoEvent.obtain().eventId("50001")
                    .label("0002")
                    .put("key1", HomePageController.LivingItemCallbackObservable.getPageStatId())   // 页面id
                    .put("key2", formatHidoParams(info.anchorUid, info.sid, info.pos, info.token, "", "", "", info.tpl + "", pay, isRight ? "1" : "0"))
                    .put("key3", info.fromtypeid + "")
                    .put("key4", info.fromid + "")
                    .put("key26", "2");

            HiidoStatis.reportEvent(hiidoEvent);
        } else if (object instanceof ColumnInfo) {
            ColumnInfo info = (ColumnInfo) object;
            com.yy.yylite.commonbase.hiido.HiidoEvent hiidoEvent = com.yy.yylite.commonbase.hiido.HiidoEvent.obtain().eventId("50001")
                    .label("0002")
                    .put("key1", HomePageController.LivingItemCallbackObservable.getPageStatId())
                    .put("key3", info.type + "")
                    .put("key4", info.id + "");
            HiidoStatis.reportEvent(hiidoEvent);
        }
    }

    /**
     * 主播信息拼装成hiido中格式要求的key
     *
     * @param infos （主播信息）
     * @return 拼装好的数据
     */
    private static String formatHidoParams(Object... infos) {
        final StringBuilder sb = hidoBuilder;
        sb.delete(0, sb.length());
        for (int i = 0; i < infos.length; i++) {
            sb.append(infos[i]);
            if (i != infos.length - 1) {
                sb.append('_');
            }
        }
        return sb.toString();
    }

    private static final StringBuilder hidoBuilder = new StringBuilder();

    /**
     * 附近的主播模块，曝光的事件
     *
     * @param newData 最新数据
     */
    public static void nearExposure(ThreeLiveInfo newData) {
        if (!NearbyController.getInstance().getStatisticItemInfo().contains(newData)) {
            StringBuilder splitKeySb = new StringBuilder();
            // The count goes through all three slots, so with left and right present and middle
            // null, key1 is "2" and key2 holds two "#"-ended entries.
            int livingCount = splitKey(splitKeySb, newData.left, 0);
            livingCount = splitKey(splitKeySb, newData.middle, livingCount);
            livingCount = splitKey(splitKeySb, newData.right, livingCount);
            com.yy.yylite.commonbase.hiido.HiidoEvent hiidoEvent = HiidoEvent.obtain().eventId("52301")
                    .label("0003")
                    .put("key1", String.valueOf(livingCount)) //主播数量
                    .put("key2", splitKeySb.toString());
            HiidoStatis.reportEvent(hiidoEvent);
            NearbyController.getInstance().addStatisticItemInfo(newData);
        }
    }

    /**
     * Appends "uid_distance_pos_token#" for a non-null info and adds one to the count; a null info
     * leaves both unchanged.
     */
    private static int splitKey(StringBuilder sb, LiveItemInfo info, int livingCount) {
        if (info != null) {
            livingCount++;
            sb.append(info.uid).append("_")
                    .append(info.distance).append("_")
                    .append(info.pos).append("_")
                    .append(info.token).append("#");
        }
        return livingCount;
    }

    /**
     * 附近模块，弹开提示开启定位权限的曝光
     */
    public static void nearLocationTipExposure() {
        com.yy.yylite.commonbase.hiido.HiidoEvent event = com.yy.yylite.commonbase.hiido.HiidoEvent.obtain().eventId("56602")
                .label("0001");
        com.yy.yylite.commonbase.hiido.HiidoStatis.reportEvent(event);
    }

    /**
     * 附近模块，点击提示条开启定位权限的点击
     */
    public static void nearLocationTipClick() {
        com.yy.yylite.commonbase.hiido.HiidoEvent event = com.yy.yylite.commonbase.hiido.HiidoEvent.obtain().eventId("56602")
                .label("0002");
        com.yy.yylite.commonbase.hiido.HiidoStatis.reportEvent(event);
    }

}
