/*
 * Turns a list of channel groups, each with optional child channels, plus an optional header, into
 * an expandable RecyclerView list. setChannelData replaces the data and can expand and scroll to a
 * target group or child. notifyItemOnlineCount installs a map from subSid to online count, which
 * the bind methods prefer over counts stored on the beans. Group rows pass expand and click taps
 * to onGroupItemClickedListener but collapse themselves locally. Flat row positions for scrolling
 * come from walking the groups and adding the child count of each expanded group.
 */
package com.yy.live.module.channel.subchannel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.subchannel.widget.recyclelist.ChannelBean;
import com.yy.live.module.channel.subchannel.widget.recyclelist.ChannelChildBean;
import com.yy.live.module.channel.subchannel.widget.recyclelist.ChannelGroupBean;
import com.yy.live.module.channel.subchannel.widget.recyclelist.ChannelHeaderBean;
import com.yy.live.module.channel.subchannel.widget.recyclelist.ExpandableRecyclerView;
import com.yy.live.module.channel.utils.NumUtil;

import java.util.List;
import java.util.TreeMap;

public class ChannelSubListAdapter extends ExpandableRecyclerView.Adapter<ChannelSubListAdapter.ChildViewHolder, ExpandableRecyclerView.SimpleGroupViewHolder, ChannelSubListAdapter.HeaderViewHolder, ChannelChildBean, ChannelGroupBean, ChannelHeaderBean> {

    private Context mContext;
    private List<ChannelGroupBean> mChannelGroupBean;
    private RecyclerView mRecyclerView;
    private ChannelHeaderBean mChannelHeaderBean;
    /**
     * Keyed by subSid. A missing or zero entry falls back to the bean's own onnlineCount.
     * notifyItemOnlineCount replaces this map as a whole rather than merging into it.
     */
    private TreeMap<Long, Integer> mOnlineCountMap = new TreeMap<>();

    //如果加入新频道事滚动位置
    private int autoScrollToGroup = -1;
    /**
     * -1 means no child target. Together with autoScrollToGroup it decides which branch of
     * setChannelData runs.
     */
    private int autoScrollToChild = -1;

    private static String TAG = "ChannelSubListAdapter";

    public ChannelSubListAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;

    }

    @Override
    public int getGroupItemCount() {
        if (mChannelGroupBean != null) {
            return mChannelGroupBean.size();
        }
        return 0;
    }

    /**
     * Keeps the given list and header references as they are. With scrollToGroup set to -1 neither
     * branch runs, so this method does not call notifyDataSetChanged and the caller must refresh
     * the list.
     */
    public void setChannelData(List<ChannelGroupBean> channelGroupBean, ChannelHeaderBean channelHeaderBean, int scrollToGroup, int scrollToChild) {
        mChannelGroupBean = channelGroupBean;
        mChannelHeaderBean = channelHeaderBean;
        autoScrollToGroup = scrollToGroup;
        autoScrollToChild = scrollToChild;
        if (autoScrollToGroup != -1 && autoScrollToChild != -1) {
            // Runs before notifyDataSetChanged and the scroll, so the rebuilt rows and the index
            // computed in scrollToChildPosition both see the target group's new expansion state.
            setAutoExpend(autoScrollToGroup);
            notifyDataSetChanged();
            scrollToChildPosition(autoScrollToGroup, autoScrollToChild);
        }
        if (autoScrollToGroup != -1 && autoScrollToChild == -1) {
            notifyDataSetChanged();
            scrollToGroupPosition(autoScrollToGroup);
        }
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        if (mChannelGroupBean != null) {
            // Requires every group to have a non-null childList once data is set. Only the group
            // binder tolerates a null childList.
            return mChannelGroupBean.get(groupPosition).childList.size();
        }
        return 0;
    }

    @Override
    protected int getHeaderItemCount() {
        // The header is either one row or none. Both scroll methods add this number to step past
        // it.
        return (mChannelHeaderBean == null ? 0 : 1);
    }

    @Override
    protected ExpandableRecyclerView.SimpleGroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new ExpandableRecyclerView.SimpleGroupViewHolder(parent.getContext());
    }

    @Override
    protected ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_channel_child, parent, false);
        return new ChildViewHolder(itemView);
    }

    @Override
    protected HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_channel_header, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindGroupViewHolder(ExpandableRecyclerView.SimpleGroupViewHolder holder, final int group) {
        super.onBindGroupViewHolder(holder, group);
        final ChannelGroupBean channelGroupBean = mChannelGroupBean.get(group);
        // The group total comes from getGroupOnlineCount, which sums the group's own count and the
        // counts of all its children.
        String strChannelOnlineCount = mContext.getResources().getString(R.string.channel_online_num) + NumUtil.INSTANCE.formatTotalNumberToK(getGroupOnlineCount(channelGroupBean, false), 1, true);
        holder.tvGroupOnlineNum.setText(strChannelOnlineCount);
        holder.tvGroupTitle.setText(channelGroupBean.channelName);
        // A group with no children shows a lock or normal icon and disables the button, so it
        // cannot be tapped to expand.
        if (mChannelGroupBean.get(group).childList == null || mChannelGroupBean.get(group).childList.size() == 0) {
            if (mChannelGroupBean.get(group).hasPassWord) {
                holder.ivGroupState.setBackgroundResource(R.drawable.live_ico_channel_lock);
            } else {
                holder.ivGroupState.setBackgroundResource(R.drawable.live_ico_channel_normal);
            }
            holder.ivGroupState.setEnabled(false);
        } else {
            if (isExpanded(group)) {
                holder.ivGroupState.setBackgroundResource(R.drawable.live_ico_channel_close);
            } else {
                holder.ivGroupState.setBackgroundResource(R.drawable.live_ico_channel_expend);
            }
            holder.ivGroupState.setEnabled(true);
        }

        if (channelGroupBean.isSelected) {
            holder.groupRootView.setBackgroundColor(Color.parseColor("#FF7000"));
        } else {
            holder.groupRootView.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // Collapsing happens right here. Expanding is left to the listener, so when no listener is
        // set, tapping a collapsed group does nothing.
        holder.ivGroupState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded(group)) {
                    collapse(group);
                } else {
                    MLog.info(TAG, "ivGroupState-->expand");
                    if (onGroupItemClickedListener != null) {
                        onGroupItemClickedListener.onGroupExpendClicked(group, channelGroupBean);
                    }
                }
            }
        });
        holder.itemGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGroupItemClickedListener != null) {
                    onGroupItemClickedListener.onGroupItemClicked(group);
                }
            }
        });
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        // headerState 0 shows the close icon; every other value shows the expand icon.
        if (mChannelHeaderBean.headerState == 0) {
            holder.ivHeaderState.setBackgroundResource(R.drawable.live_ico_channel_close);
        } else {
            holder.ivHeaderState.setBackgroundResource(R.drawable.live_ico_channel_expend);
        }
        holder.tvHeaderTitle.setText(mChannelHeaderBean.channelName);
        // The header uses the count stored by notifyItemOnlineCount, not a lookup in
        // mOnlineCountMap.
        String strChannelOnlineCount = mContext.getResources().getString(R.string.channel_online_num) + NumUtil.INSTANCE.formatTotalNumberToK(mChannelHeaderBean.onnlineCount, 1, true);
        holder.tvHeaderSubTitle.setText(strChannelOnlineCount);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int group, int child) {
        super.onBindChildViewHolder(holder, group, child);
        ChannelChildBean channelChildBean = mChannelGroupBean.get(group).childList.get(child);
        // childState 1 shows the lock icon; any other value shows the normal icon.
        if (channelChildBean.childState == 1) {
            holder.ivChildState.setBackgroundResource(R.drawable.live_ico_channel_lock);
        } else {
            holder.ivChildState.setBackgroundResource(R.drawable.live_ico_channel_normal);
        }
        if (channelChildBean.isSelected) {
            holder.childRoot.setBackgroundColor(Color.parseColor("#FF7000"));
        } else {
            holder.childRoot.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // needFresh is false here, so binding a child never writes the count from the map back to
        // its bean.
        String strChannelOnlineCount = mContext.getResources().getString(R.string.channel_online_num) + NumUtil.INSTANCE.formatTotalNumberToK(getChildOnlineCount(channelChildBean, false), 1, true);
        holder.tvChildOnlineNum.setText(strChannelOnlineCount);
        holder.tvChildTitle.setText(channelChildBean.channelName);
    }

    /**
     * The layout manager must be a LinearLayoutManager, or the cast fails. Example: group 0 is
     * expanded with 3 children and there is a header. For group 1, child 2, getChildIndex gives
     * 3+1, then +1 for the group row, then +2, which is 7. Adding the header gives position 8.
     */
    public void scrollToChildPosition(int groupPosition, int childPosition) {
        int position = getChildIndex(groupPosition,childPosition);
        // getHeaderItemCount() steps past the header row. Offset 0 puts the row at the top of the list.
        mRecyclerView.scrollToPosition(position + getHeaderItemCount());
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position + getHeaderItemCount(), 0);
    }

    /**
     * Example: group 0 is expanded with 2 children, group 1 is collapsed, and there is a header.
     * For group 2, getGroupIndex gives 3+1 = 4, and adding the header gives position 5.
     */
    public void scrollToGroupPosition(int groupPosition) {
        int position = getGroupIndex(groupPosition);
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position + getHeaderItemCount(), 0);
    }

    /**
     * Both the header count and the map go stale until this call. A full notifyDataSetChanged is
     * used because any visible row's count may have changed.
     */
    public void notifyItemOnlineCount(int headerOnlineCount, TreeMap<Long, Integer> onlineCountMap) {
        if (mChannelHeaderBean != null) {
            mChannelHeaderBean.onnlineCount = headerOnlineCount;
        }
        mOnlineCountMap = onlineCountMap;
        notifyDataSetChanged();
    }

    /**
     * Static, and it forces full width on the inflated header row whatever the layout itself says.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivHeaderState;
        public TextView tvHeaderTitle;
        public TextView tvHeaderSubTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ivHeaderState = (ImageView) itemView.findViewById(R.id.iv_headerState);
            tvHeaderTitle = (TextView) itemView.findViewById(R.id.tv_headerTitle);
            tvHeaderSubTitle = (TextView) itemView.findViewById(R.id.tv_headerSubTitle);
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        public View childRoot;
        public ImageView ivChildState;
        public TextView tvChildTitle;
        public TextView tvChildOnlineNum;

        public ChildViewHolder(View itemView) {
            super(itemView);
            childRoot = itemView.findViewById(R.id.child_root);
            ivChildState = (ImageView) itemView.findViewById(R.id.iv_childState);
            tvChildTitle = (TextView) itemView.findViewById(R.id.tv_childTitle);
            tvChildOnlineNum = (TextView) itemView.findViewById(R.id.tv_childOnlineNum);
        }
    }

    /**
     * 根据频道位置，获索引（把头部的索引算作0）
     *
     * @param groupPosition 一行频道位置
     */
    private int getGroupIndex(int groupPosition) {
        // Counts the rows before the target. Each earlier group adds one row, plus its children
        // when it is expanded. If groupPosition is past the end of the list, the total row count
        // is returned.
        int result = 0;
        for (int i = 0; i < mChannelGroupBean.size(); i++) {
            if (i < groupPosition) {
                if (isExpanded(i)) {
                    result += mChannelGroupBean.get(i).childList.size();
                }
                result++;
            } else if (i == groupPosition) {
                return result;
            }
        }
        return result;
    }

    /**
     * 根据展开行、子行位置，获索引（把头部的索引算作0）
     *
     * @param groupPosition 一行频道位置
     * @param childPosition 子频道位置
     */
    private int getChildIndex(int groupPosition, int childPosition) {
        int result = 0;
        for (int i = 0; i < mChannelGroupBean.size(); i++) {
            if (i < groupPosition) {
                if (isExpanded(i)) {
                    result += mChannelGroupBean.get(i).childList.size();
                }
                result++;
            } else if (i == groupPosition) {
                // The +1 steps past the group's own row, so child 0 lands right below it.
                result++;
                return result + childPosition;
            }
        }
        // This is reached only when groupPosition is out of range. It returns the total row count,
        // and childPosition is not added.
        return result;
    }

    /**
     * The group's count comes from the map or its bean, just like a child's. Each child is looked
     * up with needFresh true, so child beans pick up the map values as a side effect. When
     * needFresh is true, the summed total is also stored on the group.
     */
    private int getGroupOnlineCount(ChannelGroupBean groupBean, boolean needFresh) {
        int count = 0;
        count += getChildOnlineCount(groupBean, false);
        try{
            if (!FP.empty(groupBean.childList)) {
                for (ChannelChildBean tempChild:groupBean.childList) {
                    count += getChildOnlineCount(tempChild, true);
                }
            }
        } catch(Throwable throwable) {
            MLog.error(TAG,"getGroupOnlineCount error! " + throwable);
        }
        if (needFresh) {
            groupBean.onnlineCount = count;
        }

        return count;
    }

    /**
     * Example: the map holds 120 for this subSid and the bean holds 80. The result is 120, and it
     * is written to the bean when needFresh is true. If the map entry is missing or 0, the result
     * is 80 and the bean is left unchanged.
     */
    private int getChildOnlineCount(ChannelBean bean, boolean needFresh) {
        int count = 0;
        if (mOnlineCountMap != null && mOnlineCountMap.get(bean.subSid) != null) {
            count = mOnlineCountMap.get(bean.subSid);
        }
        // Zero counts as "not found," so a map value of 0 can never override a nonzero count on
        // the bean.
        if (count == 0) {//如果本地找不到值，用下发的
            count = bean.onnlineCount;
        } else {
            if (needFresh) {
                bean.onnlineCount = count;
            }
        }
        return count;
    }
}
