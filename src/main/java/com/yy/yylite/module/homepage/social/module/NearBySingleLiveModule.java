/*
 * Renders a near-by live item as a one-column list row. inflateView creates the row,
 * initViewHolder caches its child views into a CommonHolder.OneViewHolder, and bindViewHolder
 * fills them from the LiveItemInfo carried in an ItemTypeData. Binding shows the cover,
 * description, name, distance, age/sex and live tag, and installs two debounced click handlers:
 * one on the whole row and one on the like icon. Both handlers end in joinChannel, which builds a
 * JoinChannelData request, hands it to NearbyController and records statistics; the like path
 * first requires a logged-in user. The like icon's tag remembers which uid it was last reset for,
 * so recycled holders can either keep or reset the icon state.
 */
package com.yy.yylite.module.homepage.social.module;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.base.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.social.AgeSexView;
import com.yy.yylite.module.homepage.social.IListTypeView;
import com.yy.yylite.module.homepage.social.IViewHolder;
import com.yy.yylite.module.homepage.social.ItemTypeData;
import com.yy.yylite.module.homepage.social.LiveTagView;
import com.yy.yylite.module.homepage.social.NearbyController;
import com.yy.yylite.module.homepage.social.common.CommonHolder;
import com.yy.yylite.module.homepage.social.data.LiveItemInfo;
import com.yy.yylite.module.homepage.social.utils.NearByReportUtil;
import com.yy.yylite.module.homepage.social.utils.NearStatisticUtil;

import satellite.yy.com.Satellite;

public class NearBySingleLiveModule implements IListTypeView {
    @Override
    public View inflateView(Context context, ViewGroup parent) {
        // attachToRoot is false, so the list adds the row itself; parent is still used to build
        // the row's layout params.
        return LayoutInflater.from(context).inflate(R.layout.item_near_by_live_one_column, parent, false);
    }

    @Override
    public IViewHolder initViewHolder(Context context, View mContainer, Object... params) {

        // params[0] must be a boxed Integer that the cast unboxes; an empty array, a null entry or
        // another type throws here.
        int height = (int) params[0];
        CommonHolder.OneViewHolder viewHolder = new CommonHolder.OneViewHolder();
        initSingleViewHolder(viewHolder, mContainer, height);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(Context context, IViewHolder viewHolder, ItemTypeData itemTypeData, Object... params) {
        if (itemTypeData != null) {
            // The casts assume this module is paired with a holder from initViewHolder and an item
            // whose data is a LiveItemInfo; a null data value is passed on and hides the row.
            CommonHolder.OneViewHolder holder = (CommonHolder.OneViewHolder) viewHolder;
            LiveItemInfo data = (LiveItemInfo) itemTypeData.data;
            if (context != null && holder != null) {
                bindSingleViewHolder(context, data, holder);
            }

        }
    }

    /**
     * Looks up each child view once per holder so later binds reuse them; the casts require the
     * layout's ids to be of these widget types.
     */
    private void initSingleViewHolder(CommonHolder.OneViewHolder singleViewHolder, View mContainer, int height) {
        singleViewHolder.container = mContainer;
        singleViewHolder.thumb = (CircleImageView) mContainer.findViewById(R.id.near_by_live_thumb);
        singleViewHolder.liveTagView = (LiveTagView) mContainer.findViewById(R.id.near_by_live_tav_view);
        singleViewHolder.desc = (TextView) mContainer.findViewById(R.id.near_by_live_desc);
        singleViewHolder.authorName = (TextView) mContainer.findViewById(R.id.near_by_author_name);
        singleViewHolder.distanceTv = (TextView) mContainer.findViewById(R.id.near_by_distance_tv);
        singleViewHolder.likeIv = (ImageView) mContainer.findViewById(R.id.near_by_like_iv);
        singleViewHolder.ageSexView = (AgeSexView) mContainer.findViewById(R.id.near_by_age_sex_view);
    }

    public void bindSingleViewHolder(Context context, final LiveItemInfo data, final CommonHolder.OneViewHolder holder) {
        if (holder != null) {
            // A null item hides the row with INVISIBLE, which keeps its space in the list.
            if (data == null) {
                holder.container.setVisibility(View.INVISIBLE);
            } else {
                // A recycled holder may have been hidden by an earlier null bind, so visibility is
                // restored before filling it.
                if (holder.container.getVisibility() == View.INVISIBLE) {
                    holder.container.setVisibility(View.VISIBLE);
                }
                String imageUrl = data.getImageUrl();
                ImageLoader.loadCorpImageWithNineBg(holder.thumb, imageUrl, R.drawable.mobile_live_topic_default_bg, false);
                // With no description the view is made GONE, so it takes no space at all.
                if (!FP.empty(data.desc)) {
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.setText(data.desc);
                } else {
                    holder.desc.setVisibility(View.GONE);
                }
                holder.authorName.setText(data.name);
                if (!FP.empty(data.site)) {
                    holder.distanceTv.setVisibility(View.VISIBLE);
                    // This line is only reached after FP.empty reports a non-empty site, so
                    // charAt(0) has a character to read. A site starting with a digit is shown
                    // whole; any other site is cut by parseLongStr.
                    boolean startChinese = Character.isDigit(data.site.charAt(0));
                    if (startChinese) {
                        holder.distanceTv.setText(data.site);
                    } else {
                        holder.distanceTv.setText(parseLongStr(data.site));
                    }
                } else {
                    // Overwrites text left from the previously bound item with a single space.
                    holder.distanceTv.setText(" ");
                }
                // Only sex value 1 is passed as true; every other value, including 0, passes
                // false.
                holder.ageSexView.setSexAndAge(data.sex == 1, data.age);
                holder.liveTagView.setTagType(data.getNearByLiveTagType(), true);

                // A new listener is created on every bind and captures this data item, so the row
                // always joins the item it currently shows, and the debounce timer starts over for
                // each bind.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    // Time of the previous click, 0 until the first one, so the first click always
                    // passes.
                    private long _mStart_;

                    @Override
                    public void onClick(View v) {
                        Satellite.INSTANCE.trackView(v, null);
                        Log.d("ViewPlugin", "onclick sate!");
                        long _mNow_ = System.currentTimeMillis();
                        // Clicks within 250 ms of the previous one are dropped, and _mStart_ is
                        // updated after dropped clicks too. For taps at 0, 100 and 300 ms only the
                        // first joins: 100 is 100 ms after 0, and 300 is 200 ms after 100.
                        if (_mNow_ - _mStart_ < 250) {
                            Log.d("ViewPlugin", "click abort!");
                        } else {
                            joinChannel(data, "near_by_live");
                        }
                        _mStart_ = System.currentTimeMillis();

                    }
                });

                // The tag holds the uid the icon was last reset for. Rebinding the same uid keeps
                // the current icon state, such as hidden after a like. A different uid, or no tag
                // yet, resets it to the grey icon and makes it visible.
                if (holder.likeIv.getTag() != null) {
                    if (((Long) holder.likeIv.getTag()).longValue() != data.uid) {
                        holder.likeIv.setTag(data.uid);
                        holder.likeIv.setImageResource(R.drawable.near_by_gray_like_icon);
                        holder.likeIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.likeIv.setTag(data.uid);
                    holder.likeIv.setImageResource(R.drawable.near_by_gray_like_icon);
                    holder.likeIv.setVisibility(View.VISIBLE);
                }
                holder.likeIv.setOnClickListener(new View.OnClickListener() {
                    private long _mStart_;

                    @Override
                    public void onClick(View v) {
                        Satellite.INSTANCE.trackView(v, null);
                        Log.d("ViewPlugin", "onclick sate!");
                        long _mNow_ = System.currentTimeMillis();
                        if (_mNow_ - _mStart_ < 250) {
                            Log.d("ViewPlugin", "click abort!");
                        } else {
                            // A logged-out user only gets the login dialog; the icon is left
                            // unchanged and no channel is joined.
                            if (!LoginUtil.INSTANCE.isLogined()) {
                                RouterServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
                            } else {
                                // The icon turns red at once and is hidden 500 ms later.
                                holder.likeIv.setImageResource(R.drawable.near_by_red_like_icon);
                                holder.likeIv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Object tag = holder.likeIv.getTag();
                                        // The holder may have been rebound to another item during
                                        // the delay. Hiding only while the tag still equals this
                                        // item's uid keeps the new item's icon visible.
                                        if (tag instanceof Long && ((Long) tag).longValue() == data.uid) {
                                            holder.likeIv.setVisibility(View.GONE);
                                        }
                                    }
                                }, 500);
                                joinChannel(data, "near_by_live_like");
                            }

                        }
                        _mStart_ = System.currentTimeMillis();

                    }
                });

            }
        }
    }

    /**
     * Strings longer than eight characters become their first eight plus an ellipsis, e.g.
     * "abcdefghij" becomes "abcdefgh..."; shorter strings and null are returned unchanged.
     */
    private String parseLongStr(String longStr) {
        if (longStr != null && longStr.length() > 8) {
            return longStr.substring(0, 8) + "...";
        } else {
            return longStr;
        }
    }

    /**
     * Builds the join request from the item, passes it to NearbyController, then records the
     * click. statisticEview serves as the request's statistic tag, and when it equals
     * "near_by_live_like" it also tells the statistics call that the join came from the like icon.
     */
    private void joinChannel(LiveItemInfo data, String statisticEview) {
        JoinChannelData param = JoinChannelData.obtain(data.sid, data.ssid,
                statisticEview, String.valueOf(data.tpl), data.type, null);
        param.iconUrl = data.getImageUrl();
        // linkMic values 1, 2 and 3 all set isLianMai; any other value leaves it false.
        param.isLianMai = data.linkMic == 1 || data.linkMic == 2 || data.linkMic == 3;
        param.yyLiteTemplate = data.speedTpl;
        param.mainStreamSizeRatio = data.sizeRatio;
        param.mAnchorName = data.name;
        param.mAnchorIcon = data.avatar;
        param.uid = data.uid;
        NearbyController.getInstance().joinChannel(param);
        NearStatisticUtil.nearCommonClickEvent(data, statisticEview.equals("near_by_live_like"));
        NearByReportUtil.INSTANCE.reportJoinChannelFromNearByTab();
    }


}
