/*
 * Builds the live room's public chat panel from one inflated layout and wires up the chat list,
 * anchor follow bar, bottom input bar, popcorn tip slot and activity bar container. Touch
 * pre-dispatch, scroll state and login prompts go to the IPublicChatController given at
 * construction. Follow bar clicks go to an IFollowCallBack, and long presses on chat lines go to
 * an IKeyboardListener. The follow bar state lives in one field shared by
 * setAnchorFollowLayoutState, keepAnchorFollowLayoutState, resetState and adjust. adjust reads the
 * template id from PublicChatStyle and sets list stacking, background and whether the bar may
 * show, then calls the controller's onCreate.
 */
package com.yy.live.module.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.util.IntervalClickedListener;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.widget.CommonTipView;
import com.yy.live.module.bottomBar.BaseBottomBar;
import com.yy.live.module.chat.IPublicChatController;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.GiftChannelMessage;
import com.yy.live.module.chat.channelmessage.MergeChannelMessage;
import com.yy.live.module.chat.channelmessage.PublicChatMessage;
import com.yy.live.module.chat.interfacer.IKeyboardListener;
import com.yy.live.module.chat.model.PublicChatStyle;
import com.yy.live.module.chat.view.adapter.ChatFragmentAdapter;
import com.yy.live.module.gift.ui.GiftLiveGuideStatistic;
import com.yy.live.module.model.MicModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.jetbrains.annotations.Nullable;

public class PublicChatComponent extends YYRelativeLayout implements IPublicChatView {
    private static final String TAG = "PublicChatComponent";

    protected ComplexTouchListView mChatList;
    protected RelativeLayout mChatListLayout;

    private LinearLayout mPopcornTipView;
    private RelativeLayout mActBarLayout;

    private LinearLayout mInputLayout;
    private ChatFragmentAdapter mAdapter;
    private IKeyboardListener mKeyboardListener;
    private ViewGroup mAnchorFollowLayout;
    private ImageView mAnchorImg;
    private TextView mAnchorFollow;

    /**
     * The current follow bar state; null means no state is applied or kept.
     * setAnchorFollowLayoutState returns early when the new state equals this one, so clearing it
     * to null (resetState, adjust) makes the next call apply its views again.
     */
    private AnchorFollowLayoutState mAnchorFollowState;
    private IFollowCallBack mFollowCallBack;

    private IPublicChatController mPublicChatPresenter;
    /**
     * Set only by adjust: true for template 2, false for template 1, and left unchanged for any
     * other template.
     */
    private boolean enableFollowBar;

    public PublicChatComponent(Context context, IPublicChatController controller) {
        super(context);
        mPublicChatPresenter = controller;
        init();
    }

    private void init() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflates with attach set to true, so the layout's views become children of this
        // component and the findViewById calls below find them.
        layoutInflater.inflate(R.layout.live_layout_chat_component, this, true);
        mInputLayout = (LinearLayout) findViewById(R.id.input_layout);
        mChatList = (ComplexTouchListView) findViewById(R.id.basic_live_plugin_chat_screen);
        mChatListLayout = (RelativeLayout) findViewById(R.id.chatlist_layout);
        // Every touch on the list is first offered to the controller. When it returns true, the
        // ListView does not handle the event at all (see ComplexTouchListView).
        mChatList.setPreDispatchTouchEventListener(new ComplexTouchListView.OnPreDispatchTouchEventListener() {
            @Override
            public boolean onPreDispatchTouchEvent(MotionEvent ev) {
                return mPublicChatPresenter.onPreDispatchTouchEvent(ev);
            }
        });

        mAdapter = new ChatFragmentAdapter(getContext());
        mChatList.setAdapter(mAdapter);

        // Only scroll state changes reach the controller; the positions passed to onScroll are
        // dropped.
        mChatList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mPublicChatPresenter.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        //长按弹软键盘@
        mChatList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press from a user who is not logged in opens the login prompt and is
                // consumed, so no further long-press handling runs.
                if (!LoginUtil.INSTANCE.isLogined()) {
                    mPublicChatPresenter.onShowLoginDialog();
                    return true;
                }
                // Out-of-range positions return false, which leaves the long press
                // unconsumed.
                if (position >= 0 && position < mAdapter.getCount()) {
                    ChannelMessage channelMessage  = mAdapter.getItem(position);
                    // Only plain chat lines, and only while a keyboard listener is attached, hand
                    // their pureText to the keyboard and get counted. Other message types, or a
                    // missing listener, fall through to return false.
                    if (channelMessage instanceof PublicChatMessage) {
                        String pureText = ((PublicChatMessage) channelMessage).pureText;
                        if (mKeyboardListener != null) {
                            mKeyboardListener.showKeyBroad(false, pureText);
                            statisLongPress();
                        return true;
                    }
                }
                }
                return false;
            }
        });

        mAnchorFollowLayout = (ViewGroup) findViewById(R.id.layout_anchor_follow);
        mAnchorImg = findViewById(R.id.iv_anchor);
        mAnchorFollow = findViewById(R.id.tv_anchor_follow);
        mAnchorFollowLayout.setOnClickListener(new IntervalClickedListener() {
            @Override
            public void onClicked(@Nullable View v) {
                // A current top mic id of 0 shows a toast instead of acting. Otherwise the click
                // goes to the callback according to the state, and a HIDE or null state does
                // nothing.
                if (MicModel.instance.getCurrentTopMicId() == 0) {
                    ToastUtils.showToast(PublicChatComponent.this.getContext(),
                            ResourceUtils.getString(R.string.live_subscribe_clicked_tip),
                            Toast.LENGTH_SHORT);
                } else {
                    if (mFollowCallBack != null) {
                        if (mAnchorFollowState == AnchorFollowLayoutState.SHOW_SUBSCRIBE) {
                            mFollowCallBack.onFollowClicked();
                        } else if (mAnchorFollowState == AnchorFollowLayoutState.SHOW_TRUELOVE) {
                            mFollowCallBack.onTrueLoveClicked();
                        }
                    }
                }
            }
        });

        mActBarLayout = (RelativeLayout) findViewById(R.id.act_bar_layout);
        //popcorn布局
        mPopcornTipView = (LinearLayout) findViewById(R.id.view_popcorn);
    }

    private void statisLongPress() {
        String label = "1";
        // The label depends on the template: 2 gives "1", 1 gives "2", and any other id keeps the
        // default "1".
        if (PublicChatStyle.instance.getTemplateId() == 2) {
            label = "1";
        } else if (PublicChatStyle.instance.getTemplateId() == 1) {
            label = "2";
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0033").put("key1", label));
    }

    public RelativeLayout getActBarContainer() {
        return mActBarLayout;
    }

    public void setKeyboardListener(IKeyboardListener keyboardListener) {
        mKeyboardListener = keyboardListener;
    }

    public void resetAnchorInfo () {
        resetState();
    }

    public void setAnchorFollowLayoutState(AnchorFollowLayoutState state) {
        // Returns without change when the views are absent or the state equals the current one, so
        // repeated calls neither reload drawables nor log. A null state is stored but changes no
        // view.
        if (mAnchorFollowLayout != null && mAnchorFollowState != state) {
            mAnchorFollowState = state;
            MLog.info(TAG, "[setAnchorFollowLayoutState] state = %s", state);
            if (state == AnchorFollowLayoutState.SHOW_SUBSCRIBE) {
                mAnchorFollowLayout.setVisibility(VISIBLE);
                mAnchorFollowLayout.setBackgroundResource(R.drawable.live_ic_live_public_chat_follow_bg);
                mAnchorImg.setBackgroundResource(R.drawable.live_ic_live_public_chat_follow);
                mAnchorFollow.setText("关注");
            } else if (state == AnchorFollowLayoutState.SHOW_TRUELOVE) {
                mAnchorFollowLayout.setVisibility(VISIBLE);
                mAnchorFollowLayout.setBackgroundResource(R.drawable.live_ic_live_public_chat_zhenai_bg);
                mAnchorImg.setBackgroundResource(R.drawable.live_ic_live_public_chat_zhenai);
                mAnchorFollow.setText("珍爱团");
            } else if (state == AnchorFollowLayoutState.HIDE) {
                mAnchorFollowLayout.setVisibility(GONE);
            }
        }
    }

    /** Keeps a state that came while the bar was off (a room switched to, whose views come late) for adjust(). */
    public void keepAnchorFollowLayoutState(AnchorFollowLayoutState state) {
        mAnchorFollowState = state;
    }

    public boolean isEnableFollowBar () {
        return enableFollowBar;
    }
    public void setAnchorImg(String url, int resId) {
    }

    public void adjust() {
        // Resets to transparent first, so a template other than 2 never keeps the dark ground set
        // below. An id other than 1 or 2 also leaves list stacking as it was.
        setBackgroundColor(0);
        if (PublicChatStyle.instance.getTemplateId() == 1) {
            mChatList.setStackFromBottom(true);
            enableFollowBar = false;
        } else if (PublicChatStyle.instance.getTemplateId() == 2) {
            mChatList.setStackFromBottom(false);
            enableFollowBar = true;
            // A page of the tabs under the video: a translucent dark ground, so the white and pale
            // texts read there as over the video.
            setBackgroundColor(0x99000000);
        }
        // Controller setup runs after the list stacking is chosen and before the follow bar state
        // is applied.
        mPublicChatPresenter.onCreate();
        // Only template 2 shows the bar. The kept state is copied out and the field nulled before
        // the call, because setAnchorFollowLayoutState ignores a state equal to the stored one and
        // would otherwise show nothing. In any other case, HIDE replaces the kept state, which
        // discards it.
        if (mAnchorFollowState != null && PublicChatStyle.instance.getTemplateId() == 2) {
            AnchorFollowLayoutState state = mAnchorFollowState;
            // A state kept while the bar was off (keepAnchorFollowLayoutState) shows now.
            mAnchorFollowState = null;
            setAnchorFollowLayoutState(state);
        } else {
            setAnchorFollowLayoutState(AnchorFollowLayoutState.HIDE);
        }
    }

    public void setChatListPadding(int right) {
        // Sets only the right padding of the list's container and zeroes the other three sides.
        mChatListLayout.setPadding(0, 0, right, 0);
    }

    @Override
    public ChatFragmentAdapter getAdapter() {
        return mAdapter;
    }

    public void updateAdapter() {
        if (mChatList != null && mAdapter != null) {
            // Setting the same adapter again makes the ListView drop its current rows and rebuild
            // them from the adapter.
            mChatList.setAdapter(mAdapter);
        }
    }

    @Override
    public void scrollToBottom() {
        if (mChatList != null && mAdapter != null) {
            // Selects the last index; for example, 30 items select 29. An empty adapter is
            // skipped, so setSelection never gets -1.
            if (mAdapter.getCount() > 0) {
                mChatList.setSelection(mAdapter.getCount() - 1);
            }
        }
    }

    /**
     * Tip views are accepted and ignored in this panel.
     */
    @Override
    public void addTipView(View view) {

    }

    /**
     * Also does nothing, matching addTipView.
     */
    @Override
    public void removeTipView(View view) {

    }

    /**
     * 获取可视区域中相应postion的View
     *
     * @param position postion
     * @return view
     */
    @Override
    public View getViewByPosition(int position) {
        // Maps an adapter position to a laid-out child. With first visible position 10 and 5
        // children, the range is 10 to 14: position 12 returns child 2, and position 15 returns
        // null because rows off screen have no view.
        final int firstListItemPosition = mChatList.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + mChatList.getChildCount() - 1;

        if (position < firstListItemPosition || position > lastListItemPosition) {
            return null;
        } else {
            final int childIndex = position - firstListItemPosition;
            return mChatList.getChildAt(childIndex);
        }
    }

    @Override
    public void updateGiftDrawable(GiftChannelMessage gift) {
        // Forwards to the adapter; the null check covers calls made when no adapter is set.
        if (mAdapter != null) {
            mAdapter.onUpdateGiftDrawable(gift);
        }
    }

    public void updateMergeMessage(MergeChannelMessage mergeChannelMessage) {
        if (mAdapter != null) {
            mAdapter.onUpdateMergeMessage(mergeChannelMessage);
        }
    }

    public void setFollowCallBack(IFollowCallBack callback) {
        mFollowCallBack = callback;
    }

    public interface IFollowCallBack {
        public void onFollowClicked();
        public void onTrueLoveClicked();
    }

    public void setBottomBar(BaseBottomBar bottomBar) {
        // A null bar is ignored. The bar is first detached from any earlier parent, since a view
        // that already has a parent cannot be added again. It then fills the input layout, which
        // is made visible.
        if (null != bottomBar) {
            if (bottomBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bottomBar.getParent()).removeView(bottomBar);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mInputLayout.addView(bottomBar, layoutParams);
            mInputLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomBar (){
        // INVISIBLE keeps the input layout's space in the panel, unlike GONE.
        mInputLayout.setVisibility(View.INVISIBLE);
    }

    public void resetState() {
        // Forgets the follow bar state without touching its visibility, so the next
        // setAnchorFollowLayoutState always applies.
        mAnchorFollowState = null;
    }

    public void updatePopcornView(final View view) {
        // Replaces any previous tip with this one view, at full width and its own height.
        mPopcornTipView.removeAllViews();
        mPopcornTipView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mPopcornTipView.setVisibility(VISIBLE);
    }

    public void removePopcornView() {
        // Empties the tip slot of all its views.
        mPopcornTipView.removeAllViews();
        mPopcornTipView.setVisibility(VISIBLE);
    }

    public void showFollowTip() {
        // The follow bar is needed as the anchor; without it, or without a context, no tip shows.
        if (mAnchorFollowLayout == null || getContext() == null) {
            return;
        }
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CommonTipView contentView = new CommonTipView(getContext(), 1);
        contentView.setTipsText(getContext().getString(R.string.live_follow_tip));
        contentView.setArrowsMarginRight(ResolutionUtils.dip2Px(40f));
        popupWindow.setContentView(contentView);
        // A transparent background drawable together with outside touches enabled lets a tap
        // outside close the popup on platform versions that need a background for that.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        // Offsets of -140dp and -90dp shift the tip left and up from the usual drop-down spot
        // under the bar's left edge.
        popupWindow.showAsDropDown(mAnchorFollowLayout, ResolutionUtils.dip2Px(-140f), ResolutionUtils.dip2Px(-90f));
        // Closes the tip after 5000 ms on the main thread even if the user never touches it;
        // dismissing a popup that is already closed has no effect.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }, 5000);
        // Each showing is counted once with 0007; a tap on the tip is counted with 0008 and also
        // closes it.
        GiftLiveGuideStatistic.INSTANCE.reportGiftLiveGuideExposure("0007");
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftLiveGuideStatistic.INSTANCE.reportGiftLiveGuideClick("0008");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }
}
