/*
 * Supplies the live page's recommendation view and keeps it fed. getRecommendComponent builds the
 * view once and asks for a parser by message. The reply arrives in handleMessage, which hands the
 * parser's adapter and data parser to the view. While the room view is shown, mic-queue updates
 * trigger a new request when the top mic holder differs from the anchor the list was fetched for.
 */
package com.yy.live.module.recommend

import android.os.Message
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType
import com.yy.lite.bizapiwrapper.live.module.recommend.data.RecommendParser
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.core.LiveContentWindowController
import com.yy.live.module.model.MicModel
import com.yy.live.module.recommend.view.RecommendComponent
import com.yy.live.msg.LiveMsgDef

/**
 *
 *  @description    推荐
 */
@FlowModeType(modelID = 13, priority = 5)
class RecommendController(env: BaseEnv) : LiveContentWindowController(env), IRecommendCallback {

    private var recommendComponent: RecommendComponent? = null

    init {
        registerMessage(LiveMsgDef.LIVEPAGE_RECOMMEND_PARSE_CALLBACK_MESSAGE);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE, this)

    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        if (notification.id == LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE) {
            if (isChanneViewShown) {
                val currentTopMicId = MicModel.instance.getCurrentTopMicId()
                // No refresh happens when no one holds the top mic (id 0 or less) or when the list
                // already belongs to that anchor.
                recommendComponent?.let { comp ->
                    if (currentTopMicId > 0 && comp.getReqAnchorId() != currentTopMicId) {
                        // 重新刷新推荐
                        comp.reqRecommendList();
                    }
                }
            }
        }
    }

    override fun handleMessage(msg: Message?) {
        // A reply that arrives while no view exists is dropped. The view is created before the
        // request is sent, so normally it is there.
        if (msg!!.what == LiveMsgDef.LIVEPAGE_RECOMMEND_PARSE_CALLBACK_MESSAGE) {

            recommendComponent?.let {
                var mRecommendParser = msg.obj as RecommendParser

                it.setAdapter(mRecommendParser.adapter, mRecommendParser.dataParser);
                it.setParserEnable(true)
            }
        }
    }

    public fun getRecommendComponent(): RecommendComponent {
        if (recommendComponent == null) {
            recommendComponent = RecommendComponent(mContext)
            // This is sent only when the view is first created, so the parser is requested once
            // per view instance.
            sendMessage(LiveMsgDef.LIVEPAGE_RECOMMEND_GET_PARSE_MESSAGE);

        }
        return recommendComponent!!
    }


    override fun modelBegin() {
        super.modelBegin()
        recommendComponent?.onShow()
    }

    /**
     * Clears and destroys the view but keeps the reference, so modelBegin later calls onShow on
     * that same instance.
     */
    override fun onChannelViewExited() {
        super.onChannelViewExited()
        recommendComponent?.let {
            it.clearData()
            it.onDestroy()
        }
    }

    override fun onAppExit() {
        super.onAppExit()
        // Dropping the reference makes the next getRecommendComponent build a new view and request
        // a parser again.
        recommendComponent = null
    }
}
