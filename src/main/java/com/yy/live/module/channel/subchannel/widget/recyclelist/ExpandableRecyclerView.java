/*
 * A RecyclerView whose adapter flattens one header, a list of groups and each expanded group's
 * children into a single run of positions. The nested Adapter keeps an expanded flag per group
 * index in a SparseBooleanArray. getItemCount, getItemViewType and onBindViewHolder each walk the
 * groups in order to map a flat position to a header, group or child row. expand and collapse
 * recompute a group's flat position so they can send insert and remove notifications. Subclasses
 * supply the counts and view holders, and clicks are passed on to listener interfaces held by the
 * adapter.
 */
package com.yy.live.module.channel.subchannel.widget.recyclelist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.base.logger.KLog;
import com.yy.lite.plugin.live.R;

import kotlin.jvm.functions.Function0;

/**
 * Recyclerview 展开收缩实现, 具有header项，group项，child项
 */
public class ExpandableRecyclerView extends RecyclerView {
    private static final String TAG = "ExpandableRecyclerView";

    public ExpandableRecyclerView(Context context) {
        super(context, null);
        initRecycler();
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecycler();
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRecycler();
    }

    /**
     * The default animator animates the ranges that expand inserts and collapse removes.
     */
    private void initRecycler() {
        setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter also fails this instanceof test, so setAdapter(null) throws rather than
        // detaching the adapter.
        if (!(adapter instanceof Adapter)) {
            throw new IllegalArgumentException("adapter has to be of type ExpandableRecyclerView.Adapter");
        }
        super.setAdapter(adapter);
    }


    /**
     * Base adapter that subclasses fill with counts and view holders for the three row kinds; all
     * mapping between flat positions and group or child indices is done here from those counts.
     */
    public static abstract class Adapter<CVH extends ViewHolder, GVH extends ViewHolder, HVH extends ViewHolder, C, G, H> extends RecyclerView.Adapter<ViewHolder> {
        private static final int TYPE_GROUP = 0;
        private static final int TYPE_CHILD = 1;
        private static final int TYPE_HEADER = 2;
        /**
         * Keyed by group index; absent keys read as false, so a group starts collapsed unless
         * setAutoExpend marks it. The keys are indices, not ids, so they do not shift when groups
         * are inserted or removed.
         */
        SparseBooleanArray expanded = new SparseBooleanArray();
        private OnChildItemClickedListener onChildItemClickedListener;
        public OnGroupItemClickedListener onGroupItemClickedListener;
        public OnHeaderItemClickedListener onHeaderItemClickedListener;

        /**
         * Sets the default expanded-state of a group.
         *
         * @param groupPosition the group index
         */
        public void setAutoExpend(int groupPosition) {
            // Only records the flag and sends no notification, so it belongs before the list is
            // first shown or must be followed by notifyDataSetChanged.
            expanded.put(groupPosition, true);
        }

        /**
         * Checks if a group is currently expanded.
         *
         * @param groupPosition the group index
         */
        public boolean isExpanded(int groupPosition) {
            return expanded.get(groupPosition);
        }

        /**
         * Expands a group.
         *
         * @param groupPosition the group index
         */
        public boolean expand(int groupPosition) {
            // An already expanded group returns true without any notification.
            try {
                if (isExpanded(groupPosition))
                    return true;
                // The group's flat position is one row for each earlier group, plus the children
                // of each earlier expanded group, plus one for the header at position 0. Example:
                // group 0 expanded with 3 children and group 1 collapsed; expanding group 2 gives
                // 4 + 1 + 1 = 6 (header 0, group 0 at 1, its children at 2-4, group 1 at 5).
                int flatPosition = 0;
                for (int i = 0; i < groupPosition; i++) {
                    flatPosition++;
                    if (isExpanded(i))
                        flatPosition += getChildItemCount(i);
                }

                flatPosition++;
                // The flag is set before notifying so getItemCount already includes the new
                // children when RecyclerView checks the count.
                expanded.put(groupPosition, true);
                // Rebinding the group row lets onBindGroupViewHolder push the new expanded state
                // into its holder; the children are inserted directly after it.
                notifyItemChanged(flatPosition);
                notifyItemRangeInserted(flatPosition + 1, getChildItemCount(groupPosition));
                return true;
            } catch (Throwable throwable) {
                // Any failure, including one thrown by the subclass count methods, is logged and
                // reported as false; the Function0 builds the message only when the log needs it.
                KLog.INSTANCE.e(TAG, throwable, new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        return "expand error, throwable = " + throwable.toString();
                    }
                });
                return false;
            }
        }

        /**
         * Collapses a group.
         *
         * @param groupPosition the group index
         */
        public boolean collapse(int groupPosition) {
            try {
                // Mirror of expand: a collapsed group returns true at once; otherwise the same
                // position walk runs, and the flag is cleared before the removal is notified.
                if (!isExpanded(groupPosition))
                    return true;
                int flatPosition = 0;
                for (int i = 0; i < groupPosition; i++) {
                    flatPosition++;
                    if (isExpanded(i))
                        flatPosition += getChildItemCount(i);
                }

                flatPosition++;
                expanded.put(groupPosition, false);
                notifyItemChanged(flatPosition);
                notifyItemRangeRemoved(flatPosition + 1, getChildItemCount(groupPosition));
                return true;
            } catch (Throwable throwable) {
                KLog.INSTANCE.e(TAG, throwable, new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        return "collapse error, throwable = " + throwable.toString();
                    }
                });
                return false;
            }
        }

        public abstract int getGroupItemCount();

        public abstract int getChildItemCount(int groupPosition);

        protected abstract int getHeaderItemCount();

        @Override
        public int getItemCount() {
            // One row per group, plus the children of expanded groups, plus getHeaderItemCount();
            // the mapping methods reserve only position 0 for a header. Example: two groups, the
            // first expanded with 3 children, and one header gives 1 + 3 + 1 + 1 = 6.
            int result = 0;
            for (int i = 0; i < getGroupItemCount(); i++) {
                if (isExpanded(i))
                    result += getChildItemCount(i);
                result++;
            }
            return result + getHeaderItemCount();
        }

        protected abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

        protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

        protected abstract HVH onCreateHeaderViewHolder(ViewGroup parent);

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Position 0 is always the header; the rest is resolved by the same walk as
            // getItemViewType, so the two must stay in step.
            if (position == 0) {
                onBindHeaderViewHolder((HVH) holder);

                return;
            }
            // realPosition counts the rows after the header. At each group, 0 means this group's
            // row; otherwise the group row is used up and, if the group is expanded, a value below
            // its child count picks that child, else its children are skipped as well. Example
            // with group 0 expanded with 3 children: position 3 gives 2, then 1, so child 1 of
            // group 0; position 5 gives 4, then 3, minus 3 leaves 0 at group 1, so group 1's row.
            int realPosition = position - 1;
            for (int i = 0; i < getGroupItemCount(); ) {
                if (realPosition > 0 && !isExpanded(i)) {
                    --realPosition;
                    ++i;
                } else if (realPosition > 0 && isExpanded(i)) {
                    --realPosition;
                    if (realPosition < getChildItemCount(i)) {
                        onBindChildViewHolder((CVH) holder, i, realPosition);
                        return;
                    } else {
                        realPosition -= getChildItemCount(i);
                        ++i;
                    }
                } else if (realPosition == 0) {
                    onBindGroupViewHolder((GVH) holder, i);
                    return;
                } else {
                    ++i;
                }
            }
            // Reached only when position lies beyond every group's rows.
            throw new IndexOutOfBoundsException();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType comes from getItemViewType, so children arrive with TYPE_CHILD; any other
            // value also falls through to the child branch.
            if (viewType == TYPE_HEADER) {
                return onCreateHeaderViewHolder(parent);
            } else if (viewType == TYPE_GROUP) {
                return onCreateGroupViewHolder(parent);
            } else {
                return onCreateChildViewHolder(parent, viewType);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            int realPosition = position - 1;
            for (int i = 0; i < getGroupItemCount(); ) {
                if (realPosition > 0 && !isExpanded(i)) {
                    --realPosition;
                    ++i;
                } else if (realPosition > 0 && isExpanded(i)) {
                    --realPosition;
                    if (realPosition < getChildItemCount(i)) {
                        return TYPE_CHILD;
                    } else {
                        realPosition -= getChildItemCount(i);
                        ++i;
                    }
                } else if (realPosition == 0) {
                    return TYPE_GROUP;
                } else {
                    ++i;
                }
            }
            throw new IndexOutOfBoundsException();
        }

        public void setOnChildItemClickedListener(OnChildItemClickedListener onChildItemClickedListener) {
            this.onChildItemClickedListener = onChildItemClickedListener;
        }

        public void setOnGroupItemClickedListener(OnGroupItemClickedListener onGroupItemClickedListener) {
            this.onGroupItemClickedListener = onGroupItemClickedListener;
        }

        public void onBindChildViewHolder(CVH holder, final int groupPosition, final int childPosition) {
            // The indices are captured at bind time and the listener is read at click time, so a
            // listener set after binding still gets clicks; overrides that skip super lose this
            // wiring.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onChildItemClickedListener != null) {
                        onChildItemClickedListener.onChildItemClicked(groupPosition, childPosition);
                    }
                }
            });
        }

        public void onBindHeaderViewHolder(HVH holder) {
            // The listener is a public field with no setter, read when the click happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHeaderItemClickedListener != null) {
                        onHeaderItemClickedListener.onHeaderItemClicked();
                    }
                }
            });
        }

        public void onBindGroupViewHolder(GVH holder, int groupPosition) {
            // Only restates the holder's flag; SimpleGroupViewHolder.setExpanded leaves its icon
            // alone, which only expand() and collapse() change.
            if (holder instanceof GroupViewHolder) {
                ((GroupViewHolder) holder).setExpanded(isExpanded(groupPosition));
            }
        }
    }


    /**
     * Group holders implement these four methods so the adapter can restate a group's expanded
     * flag when the row is bound.
     */
    public static abstract class GroupViewHolder extends RecyclerView.ViewHolder {
        public GroupViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void expand();

        public abstract void collapse();

        public abstract void setExpanded(boolean expanded);

        public abstract boolean isExpanded();
    }

    public interface OnChildItemClickedListener {
        /**
         * groupId receives the group index and childPosition the index within that group, both as
         * captured in onBindChildViewHolder.
         */
        void onChildItemClicked(int groupId, int childPosition);
    }

    public interface OnHeaderItemClickedListener {
        void onHeaderItemClicked();
    }

    public interface OnGroupItemClickedListener {
        void onGroupExpendClicked(int position, ChannelGroupBean groupData);
        void onGroupItemClicked(int position);
    }

    /**
     * GroupViewHolder
     */
    public static class SimpleGroupViewHolder extends GroupViewHolder {
        private boolean expanded;
        public View groupRootView;
        public View itemGroup;
        public ImageView ivGroupState;
        public TextView tvGroupTitle;
        public TextView tvGroupOnlineNum;

        public SimpleGroupViewHolder(Context context) {
            super(View.inflate(context, R.layout.live_item_channel_group, null));
            // Inflated with no parent, the row has no layout params, so they are set here: full
            // width and content height.
            itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            itemGroup = itemView.findViewById(R.id.item_group_ll);
            groupRootView = itemView.findViewById(R.id.group_root);
            ivGroupState = (ImageView) itemView.findViewById(R.id.iv_groupState);
            tvGroupTitle = (TextView) itemView.findViewById(R.id.tv_groupTitle);
            tvGroupOnlineNum = (TextView) itemView.findViewById(R.id.tv_groupOnlineNum);
        }

        @Override
        public void expand() {
            ivGroupState.setBackgroundResource(R.drawable.live_ico_channel_close);
            expanded = true;
        }

        @Override
        public void collapse() {
            ivGroupState.setBackgroundResource(R.drawable.live_ico_channel_expend);
            expanded = false;
        }

        @Override
        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        @Override
        public boolean isExpanded() {
            return expanded;
        }
    }
}
