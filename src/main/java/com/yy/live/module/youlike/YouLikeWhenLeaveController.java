/*
 * Shows the leave-channel recommendation panel when called directly and relays its callbacks.
 * showPanel records the end type and the ActionListener before showing the panel. Leaving goes to
 * that listener. Picking a recommendation joins the channel and reports a click statistic tagged
 * with the end type recorded last.
 */
package com.yy.live.module.youlike;

import android.os.Message;

import androidx.fragment.app.FragmentManager;

import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.util.FastClickChecker;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.youlike.data.LiveEndType;
import com.yy.live.module.youlike.data.YouLikeData;
import com.yy.live.module.youlike.view.YouLikeWhenLeavePanel;
import com.yy.live.msg.LiveMsgDef;

/**
 * <p>离开频道控制器 </p>
 */
public class YouLikeWhenLeaveController extends BaseLiveWindowController implements IYouLikeCallbacks {

    private YouLikeWhenLeavePanel panel;

    ActionListener mActionListener;
    private LiveEndType mEndType;

    public YouLikeWhenLeaveController(BaseEnv env) {
        super(env);
        registerMessage(LiveMsgDef.OPEN_YOULIKE_WHEN_LEAVE_PANEL);
    }

    /**
     * Adds nothing to the base handling, so the registered open message does not show the panel
     * here; showPanel does that.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    public void showPanel(LiveEndType endType, ActionListener actionListener) {
        // Passes a null FragmentManager to the full overload.
        showPanel(endType, null, actionListener);
    }

    public void showPanel(LiveEndType endType, FragmentManager fm, ActionListener actionListener) {
        // The listener and end type are stored even when the panel ends up not shown, replacing
        // those from any earlier call.
        this.mActionListener = actionListener;
        if (panel == null) {
            panel = new YouLikeWhenLeavePanel(this);
        }

        mEndType = endType;

        // The panel shows only when it is not already added and the fast click check returns true.
        if (!panel.isAdded() && FastClickChecker.Companion.checkFastClick500()) {
            panel.show(endType, fm);
        }
    }

    /**
     * 显示中
     */
    public boolean isShow() {
        // Returns false until a panel has been created.
        return panel != null ? panel.isVisible() : false;
    }

    public void dismiss() {
        if (panel != null) {
            panel.dismiss();
        }
    }

    @Override
    public void onLeavePanel() {
        if (mActionListener != null) {
            mActionListener.onLeave();
        }
    }

    @Override
    public void navToChannel(YouLikeData youLikeData) {
        // The panel is hidden before the null check, so a null pick still closes it.
        if (panel != null) {
            panel.hidePanel(false);
        }
        if (youLikeData == null) {
            return;
        }
        JoinChannelData data = JoinChannelData
            .obtain(youLikeData.sid, youLikeData.ssid, "recommand", String.valueOf(youLikeData.tpl),
                youLikeData.type, null);
        data.iconUrl = youLikeData.img;
        data.uid = youLikeData.uid;
        data.yyLiteTemplate = youLikeData.speedTpl;
        data.mainStreamSizeRatio = youLikeData.sizeRatio;
        // If the proxy service or the live service is missing, no join happens, but the statistic
        // below is still reported.
        if (PluginServiceManager.INSTANCE.getLiveProxyService() != null
            && PluginServiceManager.INSTANCE.getLiveProxyService().getLiveService() != null) {
            PluginServiceManager.INSTANCE.getLiveProxyService().getLiveService().joinChannel(data);
        }
        //进入频道统计
        YouLikeStatisticUtil.recommendClickEvent(mEndType, data);
    }

    public interface ActionListener {

        /**
         * 离开
         */
        void onLeave();
    }
}
