/*
 * Renders a row of three live-channel cells in the nearby list. initViewHolder fills a
 * CommonHolder.ThreeViewHolder by looking up each cell's views and giving every thumbnail the
 * configured triple-row height. bindViewHolder takes a ThreeLiveInfo and binds each slot with
 * bindSingleViewHolder, which shows or hides icons, labels and text and installs a click listener.
 * Clicks go through doOnClick, which opens the item's url for type 3 items and otherwise builds
 * JoinChannelData and asks NearbyController to join the channel. Because views are recycled, most
 * bind steps set visibility explicitly in both branches.
 */
package com.yy.yylite.module.homepage.social.module;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RoundConerPressedImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.social.IListTypeView;
import com.yy.yylite.module.homepage.social.IViewHolder;
import com.yy.yylite.module.homepage.social.ItemTypeData;
import com.yy.yylite.module.homepage.social.NearbyController;
import com.yy.yylite.module.homepage.social.common.CommonHolder;
import com.yy.yylite.module.homepage.social.data.LiveItemInfo;
import com.yy.yylite.module.homepage.social.data.ThreeLiveInfo;
import com.yy.yylite.module.homepage.social.utils.NearStatisticUtil;
import com.yy.yylite.module.homepage.ui.viewitem.CoverHeightConfig;

import satellite.yy.com.Satellite;

/**
 * 类说明：普通类型Item：左，中，右3个频道item
 */
public class CommonLiveModule implements IListTypeView {

    public CommonLiveModule() {
    }

    @Override
    public View inflateView(Context ctx, ViewGroup parent) {
        return LayoutInflater.from(ctx).inflate(R.layout.item_near_by_live_content, parent, false);
    }

    @Override
    public IViewHolder initViewHolder(Context context, View convertView, Object... params) {
        // Read once per holder; all three cells share this height.
        int height = CoverHeightConfig.getInstance().getNearByTripleHeight();

        CommonHolder.ThreeViewHolder threeViewHolder = new CommonHolder.ThreeViewHolder();
        this.initSingleViewHolder(threeViewHolder.left, convertView.findViewById(R.id.rl_near_by_live_left), height);
        this.initSingleViewHolder(threeViewHolder.middle, convertView.findViewById(R.id.rl_near_by_live_middle), height);
        this.initSingleViewHolder(threeViewHolder.right, convertView.findViewById(R.id.rl_near_by_live_right), height);

        return threeViewHolder;
    }

    @Override
    public void bindViewHolder(Context context, IViewHolder holder, ItemTypeData data, Object... params) {
        // Null data, context, info or holder skip binding, leaving whatever the recycled view
        // showed before.
        if (data != null) {
            CommonHolder.ThreeViewHolder threeViewHolder = (CommonHolder.ThreeViewHolder) holder;
            ThreeLiveInfo info = (ThreeLiveInfo) data.data;
            if (context == null || info == null || threeViewHolder == null) {
                return;
            }
            this.bindSingleViewHolder(context, info.left, threeViewHolder.left);
            this.bindSingleViewHolder(context, info.middle, threeViewHolder.middle);
            this.bindSingleViewHolder(context, info.right, threeViewHolder.right);
        }
    }

    /**
     * Fills the passed SingleViewHolder in place, so the three slots must already exist in
     * ThreeViewHolder; the corner radius is 5 dp converted to pixels with the application context.
     */
    private void initSingleViewHolder(CommonHolder.SingleViewHolder holder, View container, int nearByTripleHeight) {
        holder.container = container;
        holder.thumb = (RoundConerPressedImageView) container.findViewById(R.id.near_by_live_thumb);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nearByTripleHeight);
        holder.thumb.setLayoutParams(lp);
        holder.thumb.setRoundConerRadius((int) ResolutionUtils.convertDpToPixel(5, RuntimeContext.sApplicationContext));

        //links
        holder.linkMic = (ImageView) container.findViewById(R.id.near_by_live_link_mic);
        //desc
        holder.desc = (TextView) container.findViewById(R.id.near_by_live_desc);
        holder.site = (TextView) container.findViewById(R.id.near_by_live_site);
        holder.tvTag = (TextView) container.findViewById(R.id.near_by_live_tag);
        holder.arGame = (ImageView) container.findViewById(R.id.near_by_live_ar_game);
        //site背景
        holder.siteBg = container.findViewById(R.id.near_by_live_site_bg);
    }

    public void bindSingleViewHolder(final Context context, final LiveItemInfo info, CommonHolder.SingleViewHolder holder) {
        if(holder == null){
            return;
        }
        // INVISIBLE rather than GONE keeps the empty cell's space, so the remaining cells stay in
        // their columns.
        if (info == null) {
            holder.container.setVisibility(View.INVISIBLE);
        } else {
            // A recycled cell may have been hidden by an earlier empty slot, so it is made visible
            // again.
            if (holder.container.getVisibility() == View.INVISIBLE) {
                holder.container.setVisibility(View.VISIBLE);
            }
            String imageUrl = info.getImageUrl();
            ImageLoader.loadCorpImageWithNineBg(holder.thumb, imageUrl, R.drawable.mobile_live_topic_default_bg, false);
            // Type 3 items hide the site label and its background; clicking them opens a url
            // instead of joining a channel (see doOnClick).
            if (info.type == 3) {
                holder.siteBg.setVisibility(View.GONE);
                holder.site.setVisibility(View.GONE);
            } else {
                holder.siteBg.setVisibility(View.VISIBLE);
                holder.site.setVisibility(View.VISIBLE);
            }

            //是否链麦的表示
            if (info.linkMic == 1) {
                holder.linkMic.setImageResource(R.drawable.live_link_mic_icon);
                holder.linkMic.setVisibility(View.VISIBLE);
            } else if (info.linkMic == 2) {
                holder.linkMic.setImageResource(R.drawable.live_link_mic_mini_icon_se);
                holder.linkMic.setVisibility(View.VISIBLE);
            } else if (info.linkMic == 3) {
                holder.linkMic.setImageResource(R.drawable.live_link_mul_mini_icon_se);
                holder.linkMic.setVisibility(View.VISIBLE);
            } else {//没有就不显示icon
                holder.linkMic.setVisibility(View.GONE);
            }

            if (info.arGame == 1) {
                holder.arGame.setVisibility(View.VISIBLE);
            } else {
                holder.arGame.setVisibility(View.GONE);
            }

            if (!FP.empty(info.desc)) {
                holder.desc.setVisibility(View.VISIBLE);
                holder.desc.setText(parseLongStr(info.desc));
            } else {
                holder.desc.setVisibility(View.GONE);
            }
            // The text colour comes from bgcolor only when ColorUtils.isRGB accepts it, so
            // Color.parseColor never gets an unchecked string; otherwise the resource colour is
            // used.
            if (ColorUtils.isRGB(info.bgcolor)) {
                holder.desc.setTextColor(Color.parseColor(info.bgcolor));
            } else {
                holder.desc.setTextColor(context.getResources().getColor(R.color.txt_color_two));
            }

            if (!FP.empty(info.site)) {
                holder.site.setVisibility(View.VISIBLE);
                // Site text starting with a digit is shown in full; other text is cut to 8
                // characters by parseLongStr.
                if (Character.isDigit(info.site.charAt(0))) {
                    holder.site.setText(info.site);
                } else {
                    holder.site.setText(parseLongStr(info.site));
                }
            } else {
                // An empty site gets a single space and keeps the visibility set by the type check
                // above.
                holder.site.setText(" ");
            }

            if (FP.empty(info.tag)) {
                holder.tvTag.setVisibility(View.GONE);
            } else {
                holder.tvTag.setText(parseLongStr(info.tag));
                holder.tvTag.setVisibility(View.VISIBLE);
            }


            // Set anew on every bind with the current info; a tap within 250 ms of the previous
            // tap, accepted or not, is ignored.
            holder.container.setOnClickListener(new View.OnClickListener() {
                private long lastClickTime;

                @Override
                public void onClick(View view) {
                    Satellite.INSTANCE.trackView(view, null);
                    Log.d("ViewPlugin", "onclick sate!");
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime < 250) {   // 在2次点击之间做拦截处理
                        Log.d("ViewPlugin", "click abort!");
                    } else {
                        doOnClick(context, info);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * Cuts strings longer than 8 chars to their first 8 plus an ellipsis: "abcdefghij" becomes
     * "abcdefgh..."; strings of 8 or fewer chars and null pass through unchanged.
     */
    private String parseLongStr(String str) {
        if (str != null && str.length() > 8) {
            return str.substring(0, 8) + "...";
        }
        return str;
    }

    private void doOnClick(Context context, LiveItemInfo info) {
        // For type 3 the statistics event is sent even when url is empty and nothing opens.
        if (info.type == 3) {
            if (!TextUtils.isEmpty(info.url)) {
                NearbyController.getInstance().onUrlClick(info.url);
            }
            NearStatisticUtil.playEntryNearClickEvent(info);
        } else {
            // The remaining fields copy the cover image, link flag, template, stream size ratio
            // and anchor identity from the item before NearbyController joins.
            JoinChannelData data =
                    JoinChannelData.obtain(info.sid, info.ssid, "near_by_live", String.valueOf(info.tpl), info.type, null);
            data.iconUrl = info.getImageUrl();
            data.isLianMai = info.linkMic == 1 || info.linkMic == 2 || info.linkMic == 3;
            data.yyLiteTemplate = info.speedTpl;
            data.mainStreamSizeRatio = info.sizeRatio;
            data.mAnchorName = info.name;
            data.mAnchorIcon = info.avatar;
            data.uid = info.uid;
            NearbyController.getInstance().joinChannel(data);
            NearStatisticUtil.nearCommonClickEvent(info);
        }
    }

}
