/*
 * Binds a list of chat messages to rows of a list view, where each row is one TextView. The text,
 * background, padding and margins of that TextView depend on the message's concrete type and on
 * the current PublicChatStyle template. getView renders a message through
 * updateMsgAndGetSpannable, which refreshes the message's style and picks its horizontal, vertical
 * or plain spannable. For gift and merged messages, the bound TextView is tagged with the
 * message's id and kept in the message as a weak reference. This lets onUpdateGiftDrawable and
 * onUpdateMergeMessage re-render that row later, but only while the view still shows the same
 * message.
 */
package com.yy.live.module.chat.view.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.StringUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.CustomChatMessage;
import com.yy.live.module.chat.channelmessage.FlowerChinneMessage;
import com.yy.live.module.chat.channelmessage.GiftChannelMessage;
import com.yy.live.module.chat.channelmessage.MergeChannelMessage;
import com.yy.live.module.chat.channelmessage.NobleEnterChannelMessage;
import com.yy.live.module.chat.channelmessage.TrueLoveUpgradeMessage;
import com.yy.live.module.chat.model.PublicChatStyle;
import com.yy.live.module.chat.utils.ChatLinkMovementMethod;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ChatFragmentAdapter extends BaseAdapter {
    private static final String TAG = "ChatFragmentAdapter";
    private List<ChannelMessage> chatData;
    private Context mContext;
    /**
     * Side margin of 13dp, used by rows for which setMessageBg applied no bubble background.
     */
    private final int offsetX = (int) ResolutionUtils.convertDpToPixel(13, RuntimeContext.sApplicationContext);
    /**
     * Side margin of 7dp, used by rows for which setMessageBg reported a bubble background.
     */
    private final int originX = (int) ResolutionUtils.convertDpToPixel(7, RuntimeContext.sApplicationContext);
    // 礼物气泡 距离周边的padding
    private final int giftPanddingLeft = DensityUtil.dp2px(12);
    private final int giftPanddingtop = DensityUtil.dp2px(6);
    /**
     * Top margin of 10dp, given to the layout params of every row.
     */
    private final int topMargin = DensityUtil.dp2px(10);

    public ChatFragmentAdapter(Context context) {
        mContext = context;
        chatData = new ArrayList<>();
    }

    //设置聊天数据
    public void setChatData(List<ChannelMessage> chars) {
        if (null != chars) {
            chatData = chars;
            notifyDataSetChanged();
        }
    }

    //多线新增聊天数据
    public void addChatData(ConcurrentLinkedQueue<ChannelMessage> chars) {
        if (null != chars) {
            try {
                chatData.addAll(chars);
            } catch (Throwable e) {
                MLog.error(this, e);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null list and an empty list.
        return chatData != null && chatData.size() > 0 ? chatData.size() : 0;
    }

    @Override
    public ChannelMessage getItem(int position) {
        // Does no bounds check; getView checks the position before calling this.
        return chatData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id names a slot in the list and not a message.
        return position;
    }

    /**
     * Stored as the row's tag, so a recycled row reuses its TextView without another findViewById.
     */
    class ViewHolder {
        public TextView tvMessage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_chat_item_view_vertical_fullscreen, null);
            mHolder.tvMessage = (TextView) convertView.findViewById(R.id.tv_chat_content);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        convertView.setBackgroundDrawable(null);
        // A position outside the list returns the recycled row unchanged, apart from its cleared
        // background.
        if (chatData != null && chatData.size() > 0 && position < chatData.size()) {
            ChannelMessage curMsg = getItem(position);
            MLog.debug(TAG, "class= " + curMsg.getClass().getSimpleName() + " text= " + curMsg.text);
            boolean isSetBg = false;
            if (curMsg.spannable != null) {
                // Clears the tag first, so a recycled view no longer matches the id of the gift or
                // merge message it showed before. Without this, that message's update callbacks
                // could overwrite this row.
                mHolder.tvMessage.setTag(null);
                try {
                    Spannable spannable = updateMsgAndGetSpannable(curMsg, false);
                    mHolder.tvMessage.setText(spannable);
                    // The result is used below to choose the side margins: 7dp when true, 13dp
                    // when false.
                    isSetBg = setMessageBg(curMsg, mHolder.tvMessage);
                    if (mHolder.tvMessage != null) {
                        if (curMsg instanceof GiftChannelMessage) {
                            // Gift rows wrap their content and get the gift bubble drawable with
                            // 12dp horizontal and 6dp vertical padding.
                            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lParams.topMargin = topMargin;
                            mHolder.tvMessage.setLayoutParams(lParams);
                            mHolder.tvMessage.setBackground(DrawableUtil.getDrawable(R.drawable.live_bg_live_chat_gift_message));
                            mHolder.tvMessage.setPadding(giftPanddingLeft, giftPanddingtop, giftPanddingLeft, giftPanddingtop);
                        } else {
                            // Every other rich message fills its parent with no background.
                            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            lParams.topMargin = topMargin;
                            mHolder.tvMessage.setLayoutParams(lParams);
                            mHolder.tvMessage.setBackground(null);
                            //带气泡的消息，不需要添加内边距
                            //设置花钱前面的mini花图，做缩进使正文内容向右移动一个花的距离
                            if (curMsg instanceof FlowerChinneMessage) {
                                mHolder.tvMessage.setPadding(DensityUtil.dp2px(6), 0, 0, 0);
                            } else {
                                mHolder.tvMessage.setPadding(0, 0, 0, 0);
                            }
                        }
                    }

                    if (curMsg instanceof GiftChannelMessage) {
                        // The tag is the gift type id as a string, which is the form
                        // onUpdateGiftDrawable compares against.
                        mHolder.tvMessage.setTag("" + ((GiftChannelMessage) curMsg).giftTypeId);
                        // Held weakly, so the message does not keep a scrolled-away view alive.
                        curMsg.spannableTarget = new WeakReference<TextView>(mHolder.tvMessage);
                    } else if (curMsg instanceof MergeChannelMessage) {
                        // Merged messages are matched by uniqueId, which onUpdateMergeMessage
                        // compares with equals.
                        mHolder.tvMessage.setTag(((MergeChannelMessage) curMsg).uniqueId);
                        curMsg.spannableTarget = new WeakReference<TextView>(mHolder.tvMessage);
                    }
                } catch (Throwable e) {
                    // If rendering fails, falls back to the raw text, but only when it is
                    // non-empty.
                    if (!TextUtils.isEmpty(curMsg.text)) {
                        mHolder.tvMessage.setText(curMsg.text);
                    }
                    MLog.error(this, "getView", e, new Object[0]);
                }
            } else {
                if (null != mHolder.tvMessage) {
                    mHolder.tvMessage.setTag(null);
                    FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lParams.topMargin = topMargin;
                    mHolder.tvMessage.setLayoutParams(lParams);
                    mHolder.tvMessage.setBackground(null);
                    mHolder.tvMessage.setPadding(0, 0, 0, 0);
                    mHolder.tvMessage.setText(curMsg.text);
                }
            }

            // A fresh listener is made on each bind, so desTime belongs to this binding. An up
            // arriving more than 500 ms after its down is consumed, so the TextView never sees it.
            // For example, down at 1000 and up at 1600 gives 600, so the up is consumed; an up at
            // 1300 gives 300, so it passes through.
            mHolder.tvMessage.setOnTouchListener(new View.OnTouchListener() {
                private long desTime = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        desTime = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        long time = System.currentTimeMillis();
                        if (time - desTime > 500) {
                            return true;
                        }
                    }
                    return false;
                }
            });

            if (mHolder.tvMessage != null) {
                // Lets clickable spans in the message receive taps.
                mHolder.tvMessage.setMovementMethod(ChatLinkMovementMethod.getInstance());
                FrameLayout.LayoutParams orgLayoutParmas = (FrameLayout.LayoutParams) mHolder.tvMessage.getLayoutParams();
                // Can be null on a freshly inflated row (inflated with no parent) when an
                // exception skipped the branches above that set params. In that case the margin
                // step is skipped.
                if (orgLayoutParmas == null) {
                    MLog.error(this, "PublicChat orgLayoutParmas is null!");
                    return convertView;
                }
                // 模板2下，贵族进场消息不做margin处理，所以将消息的margin设置为0
                if (PublicChatStyle.instance.getTemplateId() == 2 &&
                        curMsg instanceof NobleEnterChannelMessage) {
                    orgLayoutParmas.leftMargin = 0;
                    orgLayoutParmas.rightMargin = 0;
                    mHolder.tvMessage.setLayoutParams(orgLayoutParmas);
                } else {
                    if (!isSetBg) {
                        orgLayoutParmas.leftMargin = offsetX;
                        orgLayoutParmas.rightMargin = offsetX;
                        mHolder.tvMessage.setLayoutParams(orgLayoutParmas);
                    } else {
                        orgLayoutParmas.leftMargin = originX;
                        orgLayoutParmas.rightMargin = originX;
                        mHolder.tvMessage.setLayoutParams(orgLayoutParmas);
                    }
                }
            }
        }
        return convertView;
    }

    //消息类型判断，判断是否需要加背景
    private boolean setMessageBg(ChannelMessage curMsg, TextView tvContent) {
        // Resets padding and background first, so a recycled view drops any earlier bubble. In
        // template 2, gift and flower messages get no bubble and return false. In template 2,
        // noble entry gets 12dp/2dp padding with the gift background and returns true. Any other
        // listed type, or a tailMap "isSongPluginUp" value that parses as true, gets 6dp/2dp
        // padding with that background and returns true. Everything else returns false.
        if (curMsg != null && tvContent != null) {
            boolean isSet = false;
            tvContent.setPadding(0, 0, 0, 0);
            // setBackground exists only from API 16, so older devices use the deprecated setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvContent.setBackground(null);
            } else {
                tvContent.setBackgroundDrawable(null);
            }

            //只有相应类型的消息才加背景
            if (curMsg instanceof TrueLoveUpgradeMessage
                    || curMsg instanceof NobleEnterChannelMessage
                    || curMsg instanceof GiftChannelMessage
                    || curMsg instanceof FlowerChinneMessage
                    || curMsg instanceof CustomChatMessage
                    || StringUtils.parseBoolean(curMsg.tailMap.get("isSongPluginUp"))) {
                // 鲜花气泡与礼物气泡 使用新样式时不需要气泡
                if ((curMsg instanceof FlowerChinneMessage ||
                        curMsg instanceof GiftChannelMessage) && PublicChatStyle.instance.getTemplateId() == 2) {
                    return isSet;
                } else if (curMsg instanceof NobleEnterChannelMessage && PublicChatStyle.instance.getTemplateId() == 2) {
                    // 贵族进场，新模板使用更大的左右内边距
                    tvContent.setPadding((int) ResolutionUtils.convertDpToPixel(12, mContext),
                            (int) ResolutionUtils.convertDpToPixel(2, mContext),
                            (int) ResolutionUtils.convertDpToPixel(12, mContext),
                            (int) ResolutionUtils.convertDpToPixel(2, mContext));
                    tvContent.setBackgroundResource(PublicChatStyle.instance.getGiftBackground());
                    isSet = true;
                    return isSet;
                }

                //给内容加背景
                tvContent.setPadding((int) ResolutionUtils.convertDpToPixel(6, mContext),
                        (int) ResolutionUtils.convertDpToPixel(2, mContext),
                        (int) ResolutionUtils.convertDpToPixel(6, mContext),
                        (int) ResolutionUtils.convertDpToPixel(2, mContext));
                tvContent.setBackgroundResource(PublicChatStyle.instance.getGiftBackground());
                isSet = true;
            }
            return isSet;
        }
        return false;
    }

    /**
     * 更新礼物图片
     */
    public void onUpdateGiftDrawable(GiftChannelMessage msg) {
        // Updates the message's style with animation first and discards that spannable. It then
        // re-renders the row only if the weakly held view still exists and its tag equals the gift
        // type id, so a view recycled for another message is left alone.
        MLog.info(this, "onUpdateGiftDrawable msg=" + msg);
        if (msg != null) {
            updateMsgAndGetSpannable(msg, true);
        }
        if (null != msg && null != msg.spannableTarget) {
            TextView mTvMessage = msg.spannableTarget.get();
            if (null != mTvMessage) {
                Object curMsg = mTvMessage.getTag();
                if (("" + msg.giftTypeId).equals(curMsg)) {
                    mTvMessage.setText(updateMsgAndGetSpannable(msg, false));
                }
            }
        }
    }

    /**
     * Works like onUpdateGiftDrawable but without the animated style pass, matching the view tag
     * against uniqueId.
     */
    public void onUpdateMergeMessage(MergeChannelMessage msg) {
        if (null != msg && null != msg.spannableTarget) {
            TextView mTvMessage = msg.spannableTarget.get();
            if (null != mTvMessage) {
                Object curMsg = mTvMessage.getTag();
                if ((msg.uniqueId).equals(curMsg)) {
                    mTvMessage.setText(updateMsgAndGetSpannable(msg, false));
                }
            }
        }
    }

    public void destory() {
        // Only drops the context reference; the data list and any views stay as they are.
        mContext = null;
    }

    /**
     * A failure in updateStyleIfNeed is logged at info level and ignored, so the message keeps its
     * old spannables. The horizontal or vertical variant is returned only when the style matches
     * and that variant exists; otherwise the base spannable is returned, which can itself be null.
     */
    private Spannable updateMsgAndGetSpannable(ChannelMessage curMsg, boolean isAnimate) {
        try {
            curMsg.updateStyleIfNeed(PublicChatStyle.instance.getTemplateId(), isAnimate);
        } catch (Exception e) {
            MLog.info(TAG, "updateStyleIfNeed error = " + e);
        }

        if (PublicChatStyle.instance.isHorizontal() && curMsg.getHorizontalSpannable() != null) {
            return curMsg.getHorizontalSpannable();
        } else if (PublicChatStyle.instance.isVertical() && curMsg.getVerticalSpannable() != null) {
            return curMsg.getVerticalSpannable();
        }
        return curMsg.spannable;
    }
}
