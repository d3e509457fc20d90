/*
 * Builds the bottom area of a live-channel window and wires it to chat data. Depending on a
 * display template it returns a danmu view, a standalone public-chat view, or a paged tab view
 * (chat, anchor, rich-top/noble, recommend), plus the matching bottom bar. It owns a set of
 * sub-controllers created in the constructor. It routes channel messages from
 * ChatMessageController to whichever view is active by replacing a single append callback. Other
 * modules query or drive it through the synchronous messages registered in the constructor. The
 * channel-view shown and exited hooks reset the notice flag, the movie tab and that callback, so
 * the views can be rebuilt for the next channel.
 */
package com.yy.live.module.channel;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.base.utils.LiveStaticsUtils;
import com.yy.live.base.utils.SingleToastUtil;
import com.yy.live.base.widget.tabView.TwoTabView;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.bottomBar.BaseBottomBar;
import com.yy.live.module.bottomBar.BottomBarController;
import com.yy.live.module.channel.tabview.ChannelTabView;
import com.yy.live.module.channel.tabview.ChatView;
import com.yy.live.module.channel.taskguide.TaskGuideController;
import com.yy.live.module.channelpk.gift.giftview.GiftView;
import com.yy.live.module.chat.ChatMessageController;
import com.yy.live.module.chat.PublicChatController;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.GiftChannelMessage;
import com.yy.live.module.chat.channelmessage.MergeChannelMessage;
import com.yy.live.module.chat.model.PublicChatStyle;
import com.yy.live.module.chat.send.ChatBarController;
import com.yy.live.module.chat.send.TextChatParserUtil;
import com.yy.live.module.chat.view.AnchorFollowLayoutState;
import com.yy.live.module.chat.view.PublicChatComponent;
import com.yy.live.module.danmu.DanmuControllerV2;
import com.yy.live.module.danmu.IDanmuComponent;
import com.yy.live.module.danmu.IDanmuController;
import com.yy.live.module.noble.NobleController;
import com.yy.live.module.noble.view.NobleComponent;
import com.yy.live.module.program.AnchorTabController;
import com.yy.live.module.program.model.OfficialChannelModel;
import com.yy.live.module.program.view.AnchorTabComponent;
import com.yy.live.module.recommend.RecommendController;
import com.yy.live.module.richtop.RichTopController;
import com.yy.live.module.richtop.view.RichTopComponent;
import com.yy.live.msg.LiveMsgDef;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;

@FlowModeType(modelID = 10, priority = 3)
public class BottomController extends BaseLiveWindowController {

    private static final String TAG = "BottomController";

    private PublicChatController mPublicChatController;
    BottomBarController          mBottomBarController;
    /**
     * Created lazily by initDanmuController, so it stays null until a content view or a danmu
     * bottom bar is requested. releaseView relies on that null to skip danmu cleanup.
     */
    IDanmuController             mDanmuController;
    private RichTopController    mRichTopController;
    private ChatBarController    mChatBarController;
    /**
     * Created on the first tab-template request and reused afterwards. Several message handlers
     * return defaults or do nothing while it is still null.
     */
    private ChannelTabView       mChannelTabView;
    private ChatView             mChatView;
    private RecommendController  mRecommendController;
    private ChatMessageController mChatMessageController;
    /**
     * Lets showNotice post the notice message once per channel visit. onChannelViewExited sets it
     * back to true.
     */
    private boolean              isNeedShowNotice = true;
    private AnchorTabController mAnchorTabController;
    private TaskGuideController mTaskGuideController;

    /**
     * Sub-controllers are created first. The message handlers and view builders dereference
     * mPublicChatController and mChatBarController without null checks.
     */
    public BottomController(BaseEnv env) {
        super(env);
        init(env);
        registerMessage(LiveMsgDef.FATCHED_LIVE_TAB_LOCATION);
        registerMessage(LiveMsgDef.FATCHED_LIVE_TAB_CURRENT_SELECTED);
        registerMessage(LiveMsgDef.LIVE_GET_PUBLIC_CHAT_COMPONENT);
        registerMessage(LiveMsgDef.LIVE_GET_MOVIE_COMPONENT);
        registerMessage(LiveMsgDef.LIVE_UPDATE_MOVIE_COMPONENT);
        registerMessage(LiveMsgDef.JUMP_LIVE_TAB);
        registerMessage(LiveMsgDef.SHOW_CHANNEL_TAB_TIP_VIEW);
    }

    @Override
    public Object handleMessageSync(Message msg) {
        // Returns null when the tab view has not been built yet.
        if (msg.what == LiveMsgDef.FATCHED_LIVE_TAB_LOCATION) {
            if (mChannelTabView != null) {
                return mChannelTabView.getTabRect();
            }
            return null;
        } else if (msg.what == LiveMsgDef.FATCHED_LIVE_TAB_CURRENT_SELECTED) {
            // A missing or hidden tab view yields 0, the same value as a selected first tab.
            if (mChannelTabView != null && mChannelTabView.isShown()) {
                return mChannelTabView.getCurrentSelect();
            } else {
                return 0;
            }
        } else if (msg.what == LiveMsgDef.LIVE_GET_PUBLIC_CHAT_COMPONENT) {
            // Prepares the shared chat component the same way getChatView does, but without the
            // ChatView wrapper. It then binds the message callback to chat, which replaces any
            // danmu callback bound earlier.
            PublicChatStyle.instance.setTemplateId(1);
            PublicChatComponent publicChatComponent = mPublicChatController.getPublicChatComponent();
            publicChatComponent.setKeyboardListener(mChatBarController.getKeyboardListener());
            publicChatComponent.hideBottomBar();
            publicChatComponent.setAnchorFollowLayoutState(AnchorFollowLayoutState.HIDE);
            publicChatComponent.adjust();
            associateChatWithMessageController(publicChatComponent);
            return publicChatComponent;
        } else if (msg.what == LiveMsgDef.LIVE_GET_MOVIE_COMPONENT) {

        } else if (msg.what == LiveMsgDef.LIVE_UPDATE_MOVIE_COMPONENT) {
            MLog.info(TAG, "LIVE_UPDATE_MOVIE_COMPONENT");
            // Any other payload type is ignored without logging.
            if (msg.obj instanceof View) {
                updateMovieView((View) msg.obj);
            }
        } else if (msg.what == LiveMsgDef.JUMP_LIVE_TAB) {
            // The index in arg1 is passed to setTab unchecked, and only when the tab view is built
            // and shown.
            if (mChannelTabView != null && mChannelTabView.isShown()) {
                int index = msg.arg1;
                MLog.info(TAG, "setTab index = " + index);
                mChannelTabView.setTab(index);
            }
        } else if (msg.what == LiveMsgDef.SHOW_CHANNEL_TAB_TIP_VIEW) {
            if (mChannelTabView != null) {
                // The payload must be a String; arg1 selects which tab gets the tip.
                String content = (String) msg.obj;
                int i = msg.arg1;
                mChannelTabView.addViewTipUnderChannelTab(i, content);
            }
        }
        // Branches that return nothing above, such as the movie update and tab jump, fall through
        // to the base class result.
        return super.handleMessageSync(msg);
    }

    /**
     * Checks run in a fixed order. A parser error shows a toast, a missing login opens the login
     * dialog, and otherwise the input dialog opens if a chat bar controller exists. It returns
     * true only in that last case.
     */
    public boolean tryToShowChatInputDialog() {
        String error;
        MLog.info(TAG, "[tryToShowChatInputDialog]");
        // A non-null error string means chatting is currently blocked, and its text is shown to
        // the user as is.
        if ((error = TextChatParserUtil.instance.getErrorResultForInvalidChat()) != null) {
            SingleToastUtil.showToast(error);
            MLog.info(TAG, "[tryToShowChatInputDialog] error: %s", error);
        } else if (!LoginUtil.INSTANCE.isLogined()) {
            mBottomBarController.onShowLoginDialog();
            MLog.info(TAG, "[tryToShowChatInputDialog] not login");
        } else if (mChatBarController != null) {
            MLog.info(TAG, "[tryToShowChatInputDialog] showChatInputDialog");
            mChatBarController.showChatInputDialog(true, null);
            return true;
        }
        return false;
    }

    /**
     * 根据模板类型返回弹幕、公屏或频道Tab视图
     */
    public View getContentView(ChannelDisplayTemplate template) {
        // Runs for every template, so the danmu controller exists for getDanmuView and for cleanup
        // in releaseView.
        initDanmuController();
        View contentView;
        // Template type 3 selects danmu, type 1 the chat view, and anything else the channel tab
        // view. For example, type 2 ends in the last branch with show model 4.
        if (template.templateType == 3) {
            MLog.info(TAG, "getComponent danmu");
            PublicChatStyle.instance.setShowModel(3);
            contentView = getDanmuView();
        } else if (template.templateType == 1) {
            MLog.info(TAG, "getComponent publicChat");
            PublicChatStyle.instance.setShowModel(5);
            contentView = getChatView(template);
        } else {
            MLog.info(TAG, "getComponent ChannelTab");
            PublicChatStyle.instance.setShowModel(4);
            contentView = getChannelTabView(template);
        }
        return contentView;
    }

    /**
     * The bar always gets the chat bar's keyboard listener and the template. The chat bar
     * controller also receives the template, so both stay in step.
     */
    public BaseBottomBar getBottomBar(ChannelDisplayTemplate template) {
        BaseBottomBar bottomBar = mBottomBarController.getBottomBarComponent(template);
        // Only the danmu template links the bar's danmu switch to the danmu controller, creating
        // that controller first if needed.
        if (template.templateType == 3) {
            initDanmuController();
            mBottomBarController.setDanmuSwitchCallback(mDanmuController.getDanmuSwitchCallback());
        }
        bottomBar.setKeyboardListener(mChatBarController.getKeyboardListener());
        mChatBarController.setTemplate(template);
        bottomBar.setTemplate(template);
        return bottomBar;
    }

    private void initDanmuController() {
        if (mDanmuController == null) {
            mDanmuController = new DanmuControllerV2(mEnvironment);
        }
    }

    public GiftView getPkGiftView(ChannelDisplayTemplate template) {
        return mBottomBarController.getGiftView(template);
    }

    /**
     * Returns null when the chat controller has no component to take the container from.
     */
    public RelativeLayout getActBarContainer() {
        PublicChatComponent publicChatComponent = mPublicChatController.getPublicChatComponent();
        if (publicChatComponent != null) {
            return publicChatComponent.getActBarContainer();
        }
        return null;
    }

    private void init(BaseEnv env) {
        this.mPublicChatController = new PublicChatController(env);
        this.mRichTopController = new RichTopController(env);
        // mNobleController is declared at the end of the class but assigned here with the others.
        this.mNobleController = new NobleController(env);
        this.mChatBarController = new ChatBarController(env);
        this.mRecommendController = new RecommendController(env);
        this.mChatMessageController = new ChatMessageController(env);
        this.mBottomBarController = new BottomBarController(env);
        this.mAnchorTabController = new AnchorTabController(env);
        this.mTaskGuideController = new TaskGuideController(env);
    }

    /**
     * Builds parallel title and page lists in the same order: chat, anchor or official, audience,
     * hot. When a movie view is stored, it is inserted at index 1 of both lists. For example, the
     * titles become 聊天, 点播, 主播, 观众, 热门 and every later page shifts right by one.
     */
    private ChannelTabView getChannelTabView(ChannelDisplayTemplate template) {
        PublicChatStyle.instance.setTemplateId(2);
        if (mChannelTabView == null) {
            mChannelTabView = new ChannelTabView(mContext);
        }

        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<View> views = new ArrayList<View>();
        titles.add("聊天");
        // The current channel id decides whether the second title reads 官频 or 主播.
        long cur = OfficialChannelModel.instance().getCurrentSid();
        if (OfficialChannelModel.instance().isOfficialChannel(cur)) {
            titles.add("官频");
        } else {
            titles.add("主播");
        }
        titles.add("观众");
        titles.add("热门");

        final PublicChatComponent chatComponent = mPublicChatController.getPublicChatComponent();
        // Pages inside a ViewPager need ViewPager.LayoutParams. A component reused from another
        // layout may still carry a different type.
        if (!(chatComponent.getLayoutParams() instanceof ViewPager.LayoutParams)) {
            chatComponent.setLayoutParams(new ViewPager.LayoutParams());
        }

        // A View can have only one parent, and adding it to the pager while still attached
        // elsewhere would throw IllegalStateException.
        if (chatComponent.getParent() instanceof ViewGroup) {
            ((ViewGroup) chatComponent.getParent()).removeView(chatComponent);
        }
        // getBottomBar also passes this template to the chat bar controller, so the chat page and
        // the input stay on the same template.
        chatComponent.setBottomBar(getBottomBar(template));
        views.add(chatComponent);
        chatComponent.adjust();
        chatComponent.setKeyboardListener(mChatBarController.getKeyboardListener());

        // Posts the notice message only on the first build of this channel visit.
        showNotice();

        //主播tab
        final AnchorTabComponent anchorTabComponent = mAnchorTabController.getAnchorTabComponent();
        if (!(anchorTabComponent.getLayoutParams() instanceof ViewPager.LayoutParams)) {
            anchorTabComponent.setLayoutParams(new ViewPager.LayoutParams());
        }
        if (anchorTabComponent.getParent() instanceof ViewGroup) {
            ((ViewGroup) anchorTabComponent.getParent()).removeView(anchorTabComponent);
        }
        views.add(anchorTabComponent);

        TwoTabView twoTabView = new TwoTabView(mContext);
        RichTopComponent richTopComponent = mRichTopController.getRichTopComponent();
        if (!(richTopComponent.getLayoutParams() instanceof ViewPager.LayoutParams)) {
            richTopComponent.setLayoutParams(new ViewPager.LayoutParams());
        }
        if (richTopComponent.getParent() instanceof ViewGroup) {
            ((ViewGroup) richTopComponent.getParent()).removeView(richTopComponent);
        }
        // The rich-top list fills the left half of a two-tab page, and the noble list fills the
        // right half.
        twoTabView.setLeftContentView("7天贡献榜", richTopComponent);

        NobleComponent nobleComponent = mNobleController.getNobleComponent();
        if (nobleComponent.getParent() instanceof ViewGroup) {
            ((ViewGroup) nobleComponent.getParent()).removeView(nobleComponent);
        }
        twoTabView.setRightContentView("贵族", nobleComponent);
        twoTabView.setTabClickedListener(new TwoTabView.ITabClickedListener() {
            @Override
            public void onClicked(@NotNull View v, @NotNull TwoTabView.TAB tab) {
                // Tab clicks only report statistics; switching halves is left to TwoTabView.
                if (tab == TwoTabView.TAB.LEFT) {
                    LiveStaticsUtils.INSTANCE.onClickedRichTopTab();
                } else if (tab == TwoTabView.TAB.RIGHT) {
                    LiveStaticsUtils.INSTANCE.onClickedNobleTab();
                }
            }
        });
        views.add(twoTabView);

        views.add(mRecommendController.getRecommendComponent());

        // Re-inserts a movie view stored earlier by updateMovieView, so a rebuild keeps the movie
        // tab at position 1.
        if (mMovieTabView != null) {
            titles.add(1, "点播");
            views.add(1, mMovieTabView);
        }

        // Clears the previous pages before the new lists are set, because the same tab view
        // instance is reused.
        mChannelTabView.reset();
        mChannelTabView.setData(titles, views);
        sendMessage(LiveMsgDef.LIVE_ROOM_ON_ORIENTATION_CHANGE);
        if (mPublicChatController.getPublicChatComponent() != null) {
            associateChatWithMessageController(mPublicChatController.getPublicChatComponent());
        }

        // 计算业务是否可用
        boolean available = isJoinChannelSuccess() || isChanneViewShown();
        if(!available) {
            if (anchorTabComponent != null && anchorTabComponent.getVisibility() != View.GONE) {
                anchorTabComponent.setVisibility(View.GONE);
            }

            if (richTopComponent != null && richTopComponent.getVisibility() != View.GONE) {
                richTopComponent.setVisibility(View.GONE);
            }

            if (nobleComponent != null && nobleComponent.getVisibility() != View.GONE) {
                nobleComponent.setVisibility(View.GONE);
            }

            if (mRecommendController.getRecommendComponent() != null && mRecommendController.getRecommendComponent().getVisibility() != View.GONE) {
                mRecommendController.getRecommendComponent().setVisibility(View.GONE);
            }
        }
        return mChannelTabView;
    }

    /**
     * Wraps the shared chat component in a reused ChatView. It hides the component's own bottom
     * bar, binds the message callback to chat, and posts the notice once per visit.
     */
    private ChatView getChatView(ChannelDisplayTemplate template) {
        if (mChatView == null) {
            mChatView = new ChatView(mContext);
        }
        PublicChatStyle.instance.setTemplateId(1);

        PublicChatComponent chatComponent = mPublicChatController.getPublicChatComponent();
        chatComponent.setKeyboardListener(mChatBarController.getKeyboardListener());
        mChatView.setPublicChatView(chatComponent);
        chatComponent.hideBottomBar();
        chatComponent.adjust();
        associateChatWithMessageController(chatComponent);
        showNotice();
        return mChatView;
    }

    /**
     * Depends on initDanmuController having run, which getContentView does first. The component is
     * cast to View, so its implementation must be a View subclass.
     */
    private View getDanmuView() {
        IDanmuComponent danmuComponent = mDanmuController.getDanmuComponent();
        danmuComponent.adjust();
        associateDanmuWithMessageController();
        return (View) danmuComponent;
    }

    /**
     * ChatMessageController holds one append callback at a time. Binding chat here replaces any
     * danmu binding, and refresh then pushes the data it already has through the new callback.
     */
    private void associateChatWithMessageController(PublicChatComponent comp) {
        if (comp == null || mChatMessageController == null || mPublicChatController == null) {
            return;
        }
        mChatMessageController.setAppendDataCallback(new ChatMessageController.IFlushDataCallBack() {
            @Override
            public void flushChatData(ConcurrentLinkedQueue<ChannelMessage> chatMsgQueue) {
                mPublicChatController.flushChatData(chatMsgQueue);
            }

            @Override
            public void updateGiftDrawable(GiftChannelMessage giftMessage) {
                mPublicChatController.updateGiftDrawable(giftMessage);
            }

            @Override
            public void updateMergeMessage(MergeChannelMessage mergeMessage) {
                mPublicChatController.updateMergeMessage(mergeMessage);
            }
        });
        mChatMessageController.refresh();
    }

    /**
     * The component argument is not used; the callback is simply cleared.
     */
    private void dissociateChatWithMessageController(PublicChatComponent comp) {
        if (mChatMessageController != null) {
            mChatMessageController.setAppendDataCallback(null);
        }
    }

    /**
     * Danmu consumes only newly flushed messages. Gift drawable and merge updates are dropped in
     * this mode.
     */
    private void associateDanmuWithMessageController() {
        if (mChatMessageController == null || mDanmuController == null) {
            return;
        }
        mChatMessageController.setAppendDataCallback(new ChatMessageController.IFlushDataCallBack() {

            @Override
            public void flushChatData(ConcurrentLinkedQueue<ChannelMessage> appendMsgQueue) {
                mDanmuController.addDammu(appendMsgQueue);
            }

            @Override
            public void updateGiftDrawable(GiftChannelMessage message) {
            }

            @Override
            public void updateMergeMessage(MergeChannelMessage mergeMessage) {
            }
        });

        // Passes the chat adapter's current item count to the danmu controller. With an empty chat
        // list the controller's own index is left unchanged.
        PublicChatComponent publicChatComponent = mPublicChatController.getPublicChatComponent();
        int lastIndex = publicChatComponent.getAdapter().getCount();
        if (lastIndex > 0) {
            mDanmuController.setLastIndex(lastIndex);
        }
    }

    private void dissociateDanmuWithMessageController() {
        if (mChatMessageController != null) {
            mChatMessageController.setAppendDataCallback(null);
        }
    }

    /**
     * The flag makes repeated view builds within one channel visit show the notice only once.
     */
    private void showNotice() {
        if (isNeedShowNotice) {
            mPublicChatController.showNoticeMessage();
            isNeedShowNotice = false;
        }
    }

    /**
     * Both dissociate calls clear the same single callback. Dropping mMovieTabView stops the next
     * getChannelTabView from re-inserting a stale movie page.
     */
    private void releaseView() {
        if (mChannelTabView != null) {
            mChannelTabView.releaseView();
        }
        if (mPublicChatController != null) {
            dissociateChatWithMessageController(mPublicChatController.getPublicChatComponent());
        }
        if (mDanmuController != null) {
            dissociateDanmuWithMessageController();
        }
        mMovieTabView = null;
    }

    /**
     * Reverses the hiding done in getChannelTabView when the business was unavailable, but only
     * after the tab view has been built.
     */
    private void setUpChannelTabView() {
        if (mChannelTabView != null) {
            if (mNobleController.getNobleComponent() != null && mNobleController.getNobleComponent().getVisibility() == View.GONE) {
                mNobleController.getNobleComponent().setVisibility(View.VISIBLE);
            }

            if (mRichTopController.getRichTopComponent() != null && mRichTopController.getRichTopComponent().getVisibility() == View.GONE) {
                mRichTopController.getRichTopComponent().setVisibility(View.VISIBLE);
            }

            if (mAnchorTabController.getAnchorTabComponent() != null && mAnchorTabController.getAnchorTabComponent().getVisibility() == View.GONE) {
                mAnchorTabController.getAnchorTabComponent().setVisibility(View.VISIBLE);
            }

            if (mRecommendController.getRecommendComponent() != null && mRecommendController.getRecommendComponent().getVisibility() == View.GONE) {
                mRecommendController.getRecommendComponent().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests an orientation-change pass, restores the hidden tab pages, and then lets the task
     * guide finish its setup.
     */
    @Override
    protected void onChannelViewShown() {
        sendMessage(LiveMsgDef.LIVE_ROOM_ON_ORIENTATION_CHANGE);
        // 开启所有业务
        setUpChannelTabView();
        mTaskGuideController.postInit();
    }

    /**
     * Resets per-visit state so the next channel shows the notice again and can accept a new movie
     * tab.
     */
    @Override
    protected void onChannelViewExited() {
        releaseView();
        isNeedShowNotice = true;
        mMovieTabAdd = false;
    }

    /**
     * Guards updateMovieView so only one movie tab is added per channel visit.
     */
    private boolean mMovieTabAdd = false;
    private View mMovieTabView;

    /**
     * When the tab view exists, the movie page is inserted at index 1 at once. A notification is
     * also posted on the main thread 1000 ms later. Otherwise the view is only stored, and
     * getChannelTabView inserts it on the next build.
     */
    private void updateMovieView(View movieView) {
        if (mMovieTabAdd) {
            return;
        }
        MLog.info(TAG, "updateMovieView  ", movieView);
        if (mChannelTabView != null) {
            mMovieTabAdd = true;
            mChannelTabView.addData(1, "点播", movieView);

            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    NotificationCenter.instance().postNotification(Notification2.obtain(NotificationIdDef.LIVE_ROOM_EXT_COMMAND));
                }
            }, 1000);
        }
        // Stored even after a direct insert, so a later rebuild within the same visit includes the
        // movie page again.
        mMovieTabView = movieView;
    }

    /**
     * Does nothing when the chat controller is absent; the component returned by the controller is
     * used without a null check.
     */
    public void showChatComponentFollowTip() {
        if (mPublicChatController != null) {
            mPublicChatController.getPublicChatComponent().showFollowTip();
        }
    }

    private NobleController mNobleController;
}
