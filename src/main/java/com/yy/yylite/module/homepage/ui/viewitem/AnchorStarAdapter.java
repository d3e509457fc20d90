/*
 * Feeds a list with anchor cards: setData copies the items and stores the hosting row's context,
 * getView reuses each row view with a holder cached in its tag, and render loads the avatar,
 * toggles the live label and installs a click handler. A click passes a debounce and a network
 * check, then goes to HomePageController's living-item observable with the row context and the
 * item's index. setData must run before any card is clicked, since the handler reads
 * mLineDataInfo, and it does not notify the view, so callers refresh the list themselves.
 */
package com.yy.yylite.module.homepage.ui.viewitem;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.live.base.utils.SingleToastUtil;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.ILivingItemCallback;
import com.yy.yylite.module.homepage.model.livedata.AnchorStarItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import satellite.yy.com.Satellite;

public class AnchorStarAdapter extends BaseAdapter {

    /**
     * Owned copy of the items; setData clears and refills it, so later changes to the caller's
     * list are not seen here.
     */
    private List<AnchorStarItemInfo> mData = new ArrayList<>();

    /**
     * Row context that is forwarded with every click; the type field is stored but not read in
     * this class.
     */
    public static class LineDataInfo {
        private int type;
        private int lineDataId;
        private int moduleType;
        private LiveNavInfoItem navInfoItem;
        private LiveNavInfoItem subNavInfo;

        public LineDataInfo(int type, int lineDataId, int moduleType, LiveNavInfoItem navInfoItem, LiveNavInfoItem subNavInfo) {
            this.type = type;
            this.lineDataId = lineDataId;
            this.moduleType = moduleType;
            this.navInfoItem = navInfoItem;
            this.subNavInfo = subNavInfo;
        }
    }

    private LineDataInfo mLineDataInfo;

    /**
     * A null list leaves the adapter empty rather than keeping the old items.
     */
    public void setData(LineDataInfo info, List<AnchorStarItemInfo> data) {
        mLineDataInfo = info;
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AnchorStarItemInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnchorStarViewHolder holder;
        View result = convertView;
        if (result == null) {
            // With a null root, the layout's own root layout params are not applied.
            result = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_living_anchor_star, null);
        }

        holder = (AnchorStarViewHolder) result.getTag();
        if (holder == null) {
            holder = new AnchorStarViewHolder(result);
            result.setTag(holder);
        }
        AnchorStarItemInfo info = getItem(position);
        holder.name.setText(info.nick);
        holder.desc.setText(info.desc);
        render(holder, info);
        return result;
    }

    private void render(AnchorStarViewHolder holder, final AnchorStarItemInfo info) {
        CircleImageViewNotRecycle bigHead = holder.head.getBigCircleImageView();
        ImageView label = holder.head.getSmallCircleImageView();
        Glide.with(RuntimeContext.sApplicationContext.getApplicationContext()).load(info.avatar).into(bigHead);
        // Status 1 shows the label and starts its frames if the drawable is an AnimationDrawable;
        // any other value hides it with GONE.
        if (info.status == 1) {
            label.setVisibility(View.VISIBLE);
            if (label.getDrawable() != null && label.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) label.getDrawable()).start();
            }
        } else {
            label.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so it captures the current item; its timestamp
        // starts at 0, so the first click passes.
        holder.container.setOnClickListener(new View.OnClickListener() {
            private long _mStart_;
            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");

                // Clicks within 250 ms of the previous one are dropped and the timestamp updates
                // anyway, so clicks at 1000, 1200 and 1400 ms pass only the first.
                if(System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else if (checkNetToast()) {
                    // Only status goes in the extra map; the position comes from indexOf, which
                    // gives the first equal entry in the current list.
                    HashMap<String, Object> extend = new HashMap<>();
                    extend.put("status", info.status);
                    HomePageController.LivingItemCallbackObservable.onLivingItemClick(
                            ILivingItemCallback.OnLivingItemClickParam.getBuilder()
                                    .itemView(v)
                                    .lineDataId(mLineDataInfo.lineDataId)
                                    .position(mData.indexOf(info))
                                    .itemData(info)
                                    .navInfo(mLineDataInfo.navInfoItem)
                                    .subNav(mLineDataInfo.subNavInfo)
                                    .moduleType(mLineDataInfo.moduleType)
                                    .extend(extend)
                                    .build());
                }
                _mStart_ = System.currentTimeMillis();
            }
        });
    }

    /**
     * When offline, shows the network toast and returns false, so the click is not forwarded.
     */
    private static boolean checkNetToast() {
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            SingleToastUtil.showToast(RuntimeContext.sApplicationContext.getString(R.string.str_network_not_capable));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Finds the four child views once per row view; head must be an IdentityImageView or the cast
     * fails.
     */
    class AnchorStarViewHolder {
        View container;
        IdentityImageView head;
        TextView name;
        TextView desc;

        AnchorStarViewHolder(View root) {
            container = root.findViewById(R.id.anchor_star_container);
            head = (IdentityImageView) root.findViewById(R.id.anchor_star_head);
            name = (TextView) root.findViewById(R.id.anchor_star_name);
            desc = (TextView) root.findViewById(R.id.anchor_start_desc);
        }
    }
}
