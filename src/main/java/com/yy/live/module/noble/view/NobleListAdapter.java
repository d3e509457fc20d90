/*
 * Binds a list of audience members to rows showing name, identity badge, portrait and role icon.
 * addData appends members and, for each one, stores the channel admin roles from ChannelModel in a
 * uid map. initView checks that map before asking RoleMobuleUtil for a drawable. getView reuses
 * rows through a view holder kept in each row's tag.
 */
package com.yy.live.module.noble.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.appbase.user.UserInfo;
import com.yy.base.image.CircleImageView;
import com.yy.base.logger.MLog;
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.TaskCommon;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.noble.model.EntIdentityIconSet;
import com.yy.live.module.noble.model.audience.AudienceInfo;
import com.yy.live.module.noble.model.role.AdminInfo;
import com.yy.live.module.noble.model.role.RoleMobuleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NobleListAdapter extends BaseAdapter {

    /**
     * 用户信息缓存
     */
    protected List<AudienceInfo> mAudienceList = new ArrayList<AudienceInfo>();
    private Context mContext;
    /**
     * After addData, each uid it received has an entry here, whatever getChannelAdminRoles
     * returned for it.
     */
    protected HashMap<Long, AdminInfo> mAdminInfoList = new HashMap<Long, AdminInfo>();

    public NobleListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null or empty list changes nothing and triggers no refresh. Duplicate uids overwrite their
     * map entry, but the list keeps each copy.
     */
    public void addData(List<AudienceInfo> audienceInfos) {
        if (audienceInfos != null && audienceInfos.size() != 0) {
            List<AudienceInfo> newAudienceInfos = new ArrayList<>();
            for(int i=0;i<audienceInfos.size();i++){
                long uid = audienceInfos.get(i).uid;
                AdminInfo adminInfo = ChannelModel.instance.getChannelAdminRoles(uid);
                mAdminInfoList.put(uid, adminInfo);
            }

            mAudienceList.addAll(audienceInfos);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the row list is emptied; mAdminInfoList keeps its entries.
     */
    public void clear() {
        mAudienceList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns MicModel's map, not data held by this adapter.
     */
    public Map<Long, UserInfo> getUserInfoMap() {
        return MicModel.instance.getMicUserInfos();
    }

    @Override
    public int getCount() {
        return mAudienceList.size();
    }

    @Override
    public AudienceInfo getItem(int position) {
        return mAudienceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move when rows are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NobleViewHolder holder;
        // A recycled view is reused only if its tag is this holder type; otherwise a new row is
        // inflated without a parent.
        if (convertView == null || !(convertView.getTag() instanceof NobleViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_noble_item, null, false);
            holder = new NobleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NobleViewHolder) convertView.getTag();
        }

        initView(holder, position, getItem(position));

        return convertView;
    }

    private void initView(NobleViewHolder holder, int position, AudienceInfo item) {

        MLog.info("hhh","position = "+position);
        holder.nameTv.setText(item.name);

        // Values above 10000 are split: 30005 gives age 3 and level 5, passed as vulgarResIds(5,
        // 3). Other non-zero values go to EntIdentityIconSet. Zero hides the badge with INVISIBLE,
        // which keeps its space.
        if (item.nobleLevel != 0) {
            holder.mNobleIv.setVisibility(View.VISIBLE);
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
            holder.mNobleIv.setVisibility(View.INVISIBLE);
        }

        if(item != null) {
            FaceHelperFactory.loadFace(item.portraitUrl, item.portraitIndex,holder.portraitIv, R.drawable.default_portrait);
        }

        // The role icon shows only when the uid has a map entry and RoleMobuleUtil returns a
        // drawable; otherwise it is GONE.
        if (mAdminInfoList.containsKey(item.uid)) {
            Drawable drawable = RoleMobuleUtil.getModuleDrawable(item.uid);
            if(drawable != null) {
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
     * Looks up the child views once per inflated row so rebinding avoids repeated findViewById
     * calls.
     */
    static class NobleViewHolder {

        public View itemView;
        public CircleImageView portraitIv;
        public ImageView role;
        public ImageView addV;
        public ImageView onepieceVip;
        public ImageView mNobleIv;
        public TextView nameTv;
        public int position;

        public NobleViewHolder(View itemView) {
            this.itemView = itemView;
            portraitIv = (CircleImageView) itemView.findViewById(R.id.iv_portrait);
            addV = (ImageView)itemView.findViewById(R.id.iv_icon_add_v);
            mNobleIv = (ImageView) itemView.findViewById(R.id.iv_icon_nobel);
            nameTv = (TextView) itemView.findViewById(R.id.tv_nick_name);
            role = (ImageView) itemView.findViewById(R.id.role);
            onepieceVip = (ImageView) itemView.findViewById(R.id.onepiece_vip);

        }

    }

}
