/*
 * Shows two caller-supplied lists as one: admin entries first, then ordinary audience, with a
 * header text on the first row of each part. The adapter keeps the caller's list objects, not
 * copies. Later changes the caller makes to them reach the rows once the adapter is notified. Each
 * row binds name, identity badge, portrait and a role icon looked up from ChannelModel at bind
 * time.
 */
package com.yy.live.module.onlineuser.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yy.base.image.CircleImageView;
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.TaskCommon;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.noble.model.EntIdentityIconSet;
import com.yy.live.module.noble.model.audience.AudienceInfo;
import com.yy.live.module.noble.model.role.RoleMobuleUtil;

import java.util.List;

public class OnlineUserListAdapter extends BaseAdapter {

    /**
     * 用户信息缓存
     */
    @NonNull
    protected List<AudienceInfo> mAudienceList;
    @NonNull
    protected List<AudienceInfo> mAdminAudienceList;

    private Context mContext;

    /**
     * Both lists are stored as given, so the adapter and the caller share them.
     */
    public OnlineUserListAdapter(Context context, @NonNull List<AudienceInfo> audiences,
                                 @NonNull List<AudienceInfo> adminAudience) {
        this.mContext = context;
        this.mAudienceList = audiences;
        this.mAdminAudienceList = adminAudience;
    }

    @Override
    public int getCount() {
        // For example, 2 admins and 5 audience members give 7 rows.
        return mAudienceList.size() + mAdminAudienceList.size();
    }

    /**
     * Empties only the shared audience list; admin rows stay in the count, and the view updates
     * once the adapter is notified.
     */
    public void clear() {
        mAudienceList.clear();
    }

    @Override
    public AudienceInfo getItem(int position) {
        // With 2 admins, positions 0 and 1 are admins and position 3 maps to audience index 1.
        // With no admins, positions map straight onto the audience list.
        if (mAdminAudienceList.size() > 0) {
            if (position < mAdminAudienceList.size()) {
                return mAdminAudienceList.get(position);
            } else {
                return mAudienceList.get(position - mAdminAudienceList.size());
            }
        } else {
            return mAudienceList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NobleViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof NobleViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_online_info_online_item, null, false);
            holder = new NobleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NobleViewHolder) convertView.getTag();
        }

        initView(holder, position, getItem(position));

        return convertView;
    }

    private void initView(NobleViewHolder holder, int position, AudienceInfo item) {
        // The header is hidden first because rows are recycled, and a reused row would otherwise
        // keep an old header.
        holder.channelUserType.setVisibility(View.GONE);
        // With admins, row 0 gets the admin header. With no admins, the check below gives row 0
        // the audience header instead, since the admin count is 0.
        if (position == 0 && mAdminAudienceList.size() > 0) {
            holder.channelUserType.setText(R.string.channel_online_admin);
            holder.channelUserType.setVisibility(View.VISIBLE);
        }
        // With 2 admins, row 2 is the first audience row. If the audience list is empty, that row
        // never exists and no audience header appears.
        if (position == mAdminAudienceList.size()) {
            holder.channelUserType.setText(R.string.channel_online_audience);
            holder.channelUserType.setVisibility(View.VISIBLE);
        }

        holder.nameTv.setText(item.name);

        if (item.nobleLevel != 0) {
            holder.mNobleIv.setVisibility(View.VISIBLE);
            // Same split as the noble list: 20003 gives age 2 and level 3. Here zero uses GONE, so
            // the badge's space collapses.
            if (item.nobleLevel > 10000) {
                int vipResId;
                int age = item.nobleLevel / 10000;
                int level = item.nobleLevel % 10000;
                vipResId = TaskCommon.vulgarResIds(level, age);
                holder.mNobleIv.setImageResource(vipResId);
            } else {
                holder.mNobleIv.setImageResource(EntIdentityIconSet.getIconResId(item.nobleLevel));
            }
        } else {
            holder.mNobleIv.setVisibility(View.GONE);
        }

        if (item != null) {
            FaceHelperFactory.loadFace(item.portraitUrl, item.portraitIndex, holder.portraitIv, R.drawable.default_portrait);
        }
        //角色标志
        if (ChannelModel.instance.getChannelAdminRoles(item.uid) != null) {
            Drawable drawable = RoleMobuleUtil.getModuleDrawable(item.uid);
            if (drawable != null) {
                holder.role.setVisibility(View.VISIBLE);
                holder.role.setImageDrawable(drawable);
            } else {
                holder.role.setVisibility(View.GONE);
            }
        } else {
            holder.role.setVisibility(View.GONE);
        }
    }

    /**
     * Caches each row's child views once, at inflation, for reuse on later binds.
     */
    static class NobleViewHolder {

        public View itemView;
        public CircleImageView portraitIv;
        public ImageView role;
        public ImageView addV;
        public ImageView onepieceVip;
        public ImageView mNobleIv;
        public ImageView onlineUserForbiden;
        public TextView nameTv;
        public TextView channelUserType;
        public View mTvTitleCountDivier;
        public View item;
        public int position;

        public NobleViewHolder(View itemView) {
            this.itemView = itemView;
            channelUserType = (TextView) itemView.findViewById(R.id.channel_user_type_tv);
            item = itemView.findViewById(R.id.list_item_normal);
            portraitIv = (CircleImageView) itemView.findViewById(R.id.iv_portrait);
            addV = (ImageView) itemView.findViewById(R.id.iv_icon_add_v);
            mNobleIv = (ImageView) itemView.findViewById(R.id.iv_icon_nobel);
            nameTv = (TextView) itemView.findViewById(R.id.tv_nick_name);
            onlineUserForbiden = (ImageView) itemView.findViewById(R.id.onlineUserForbiden);
            role = (ImageView) itemView.findViewById(R.id.role);
            mTvTitleCountDivier = itemView.findViewById(R.id.tv_title_count_divier);
            onepieceVip = (ImageView) itemView.findViewById(R.id.onepiece_vip);

        }

    }

}
