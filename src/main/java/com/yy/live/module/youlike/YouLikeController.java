/*
 * Shows and hides the recommendation panel in response to its two registered live messages, and
 * turns a chosen recommendation into a channel join. The first open message creates the panel, and
 * later messages reuse it. The panel reports back through IYouLikeCallbacks, reaching navToChannel
 * and onLeavePanel.
 */
package com.yy.live.module.youlike;

import android.os.Message;

import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.youlike.data.YouLikeData;
import com.yy.live.module.youlike.view.YouLikePanel;
import com.yy.live.msg.LiveMsgDef;

/**
 * YouLikeController.
 *
 * 猜你喜欢
 */
public class YouLikeController extends BaseLiveWindowController implements IYouLikeCallbacks {

    private YouLikePanel panel;

    public YouLikeController(BaseEnv env) {
        super(env);
        registerMessage(LiveMsgDef.OPEN_YOULIKE_PANEL);
        registerMessage(LiveMsgDef.HIDE_YOULIKE_PANEL);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == LiveMsgDef.OPEN_YOULIKE_PANEL) {
            if (panel == null) {
                panel = new YouLikePanel(this);
            }

            // A panel that is already added is not shown again and does not request data a second
            // time.
            if (panel.isAdded()) {
                return;
            }

            panel.showNow();
            panel.reqRecommendData();
        } else if (msg.what == LiveMsgDef.HIDE_YOULIKE_PANEL) {
            if (panel != null) {
                panel.hidePanel(true);
            }
        }
    }

    /**
     * Leaving the panel triggers nothing in this controller.
     */
    @Override
    public void onLeavePanel() {

    }

    @Override
    public void navToChannel(YouLikeData youLikeInfo) {
        // The panel is hidden even when the data is null, so a null pick still closes it.
        if (panel != null) {
            panel.hidePanel(false);
        }

        if (youLikeInfo == null) {
            return;
        }

        // The recommendation's ids, template and type become a join request tagged with the source
        // "recommand"; tpl is passed as its decimal string.
        JoinChannelData data = JoinChannelData
            .obtain(youLikeInfo.sid, youLikeInfo.ssid, "recommand",
                String.valueOf(youLikeInfo.tpl), youLikeInfo.type, null);
        data.iconUrl = youLikeInfo.img;
        data.uid = youLikeInfo.uid;
        data.yyLiteTemplate = youLikeInfo.speedTpl;
        data.mainStreamSizeRatio = youLikeInfo.sizeRatio;
        // If the proxy service or the live service is missing, the join is dropped and nothing is
        // reported.
        if (PluginServiceManager.INSTANCE.getLiveProxyService() != null
            && PluginServiceManager.INSTANCE.getLiveProxyService().getLiveService() != null) {
            PluginServiceManager.INSTANCE.getLiveProxyService().getLiveService()
                .joinChannel(data);
        }
    }

    /**
     * Only a panel that exists and is currently visible is hidden.
     */
    public void checkDismissPanel() {
        if (panel != null && panel.isVisible()) {
            panel.hidePanel(true);
        }
    }

}
