/*
 * Reports statistics events for the recommendation flows. Every event carries key1 with the
 * current display template's id. The event id comes from getEventIdByType, except in
 * seeAgainEvent, which always uses "51033". The label tells the actions apart.
 */
package com.yy.live.module.youlike;

import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.live.module.channel.state.StateManager;
import com.yy.live.module.heartbeat.ChannelHeartbeat;
import com.yy.live.module.heartbeat.JoinChannelHiidoEvent;
import com.yy.live.module.youlike.data.LiveEndType;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * <p> 关注选择 统计 </p>
 */
public class YouLikeStatisticUtil {

    private static final String TAG = "YouLikeStatisticUtil";

    /**
     * 推荐页曝光事件，结束页热门标签曝光事件
     *
     * @param type 进入场景枚举类型
     */
    public static void leaveRecommendExposeEvent(LiveEndType type) {
        // Label "0001" marks exposure; the click, close and see-again methods use "0002", "0003"
        // and "0004".
        HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId(getEventIdByType(type))
            .label("0001")
            .put("key1",
                StateManager.getInstance().getTemplateManager().getDisplayTemplate()
                    .getHiddoTemplateId()));
    }

    /**
     * 推荐页主播点击事件，结束页热门主播点击事件
     */
    public static void recommendClickEvent(LiveEndType type, JoinChannelData data) {
        // The same event is reported and also stored on ChannelHeartbeat together with the join's
        // sid and ssid, so data must be non-null.
        HiidoEvent event = HiidoEvent.obtain()
            .eventId(getEventIdByType(type))
            .label("0002")
            .put("key1",
                StateManager.getInstance().getTemplateManager().getDisplayTemplate()
                    .getHiddoTemplateId());
        HiidoStatis.reportEvent(event);
        ChannelHeartbeat.INSTANCE
            .setJoinChannelHiidoEvent(new JoinChannelHiidoEvent(data.sid, data.ssid, event));
    }

    /**
     * 关闭点击事件
     *
     * @param type 进入场景枚举类型
     */
    public static void leaveClickEvent(LiveEndType type) {
        HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId(getEventIdByType(type))
            .label("0003")
            .put("key1",
                StateManager.getInstance().getTemplateManager().getDisplayTemplate()
                    .getHiddoTemplateId()));
    }

    /**
     * 再看一场点击，<只有关注选择页有>
     */
    public static void seeAgainEvent() {
        HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("51033")
            .label("0004")
            .put("key1",
                StateManager.getInstance().getTemplateManager().getDisplayTemplate()
                    .getHiddoTemplateId()));
    }

    /**
     * 关注或取消关注
     *
     * @param type 进入场景枚举类型，
     * @param subAnchor 是否订阅游戏
     */
    public static void followClickEvent(LiveEndType type, boolean subAnchor) {
        // The label depends on both flags. Following with any type other than BACK_PRESS gives
        // "0004", and with BACK_PRESS gives "0005". Unfollowing gives "0005" and "0006" in the
        // same way. For example, subAnchor false with LIVE_END yields event "51034" with label
        // "0005".
        String label;
        if (subAnchor) {
            label = type != LiveEndType.BACK_PRESS ? "0004" : "0005";
        } else {
            label = type != LiveEndType.BACK_PRESS ? "0005" : "0006";
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId(getEventIdByType(type))
            .label(label)
            .put("key1",
                StateManager.getInstance().getTemplateManager().getDisplayTemplate()
                    .getHiddoTemplateId()));
    }

    /**
     * 根据进入场景分配事件id，结束页 or 关注选择页
     *
     * @param type 进入类型
     * @return 对应eventid
     */
    private static String getEventIdByType(LiveEndType type) {
        // Only LIVE_END maps to "51034"; every other type, null included, falls through to
        // "51033".
        if (type == LiveEndType.LIVE_END) {
            return "51034";
        }
        return "51033";
    }
}
