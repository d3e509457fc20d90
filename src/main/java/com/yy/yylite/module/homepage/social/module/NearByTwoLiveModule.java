/*
 * Renders two near-by live items side by side in one list row, each half driven by its own
 * CommonHolder.SingleViewHolderV2 inside a CommonHolder.TwoViewHolder. initViewHolder finds the
 * left and right sub-containers and sizes both covers to the height passed in params.
 * bindViewHolder splits a TwoLiveInfo into its left and right LiveItemInfo and binds each half on
 * its own. Each half gets a debounced click handler that joins the item's channel, plus a like
 * icon that, for logged-in users, turns red, hides after a delay and also joins. joinChannel
 * builds the JoinChannelData request, hands it to NearbyController and records statistics.
 */
package com.yy.yylite.module.homepage.social.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.yy.base.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.social.IListTypeView;
import com.yy.yylite.module.homepage.social.IViewHolder;
import com.yy.yylite.module.homepage.social.ItemTypeData;
import com.yy.yylite.module.homepage.social.LiveTagView;
import com.yy.yylite.module.homepage.social.NearbyController;
import com.yy.yylite.module.homepage.social.common.CommonHolder;
import com.yy.yylite.module.homepage.social.data.LiveItemInfo;
import com.yy.yylite.module.homepage.social.data.TwoLiveInfo;
import com.yy.yylite.module.homepage.social.utils.NearByReportUtil;
import com.yy.yylite.module.homepage.social.utils.NearStatisticUtil;

import satellite.yy.com.Satellite;

public class NearByTwoLiveModule implements IListTypeView {
    @Override
    public View inflateView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_near_by_live_2_column_content, parent, false);
    }

    @Override
    public IViewHolder initViewHolder(Context context, View mContainer, Object... params) {
        // params[0] must be a boxed Integer giving the cover height in pixels; the same height is
        // applied to both halves.
        int height = (int) params[0];
        CommonHolder.TwoViewHolder viewHolder = new CommonHolder.TwoViewHolder();
        // left and right are taken from the TwoViewHolder as they are, so its constructor must
        // already have created them.
        CommonHolder.SingleViewHolderV2 leftContainer = viewHolder.left;
        CommonHolder.SingleViewHolderV2 rightContainer = viewHolder.right;
        View leftHolderContainer = mContainer.findViewById(R.id.rl_near_by_live_left);
        View rightHolderContainer = mContainer.findViewById(R.id.rl_near_by_live_right);
        initSingleViewHolder(leftContainer, leftHolderContainer, height);
        initSingleViewHolder(rightContainer, rightHolderContainer, height);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(Context context, IViewHolder viewHolder, ItemTypeData itemTypeData, Object... params) {
        if (itemTypeData != null) {
            CommonHolder.TwoViewHolder holder = (CommonHolder.TwoViewHolder) viewHolder;
            TwoLiveInfo data = (TwoLiveInfo) itemTypeData.data;
            // A null TwoLiveInfo binds nothing and leaves the row as it was last bound, while a
            // null half hides only that half.
            if (context != null && data != null && holder != null) {
                bindSingleViewHolder(context, data.left, holder.left);
                bindSingleViewHolder(context, data.right, holder.right);
            }
        }
    }


    private void initSingleViewHolder(CommonHolder.SingleViewHolderV2 singleViewHolder, View mContainer, int height) {
        singleViewHolder.container = mContainer;
        singleViewHolder.thumb = (RoundConerPressedImageView) mContainer.findViewById(R.id.near_by_live_thumb);
        singleViewHolder.aboveView = mContainer.findViewById(R.id.near_by_live_thumb_above_view);
        // Width -1 is MATCH_PARENT. The cover and the overlay above it get the same fixed height
        // so they cover the same area. Replacing the layout params drops any RelativeLayout rules
        // or margins the layout file gave these two views.
        singleViewHolder.thumb.setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
        singleViewHolder.aboveView.setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
        // The corner radius is 5 dp converted to pixels with the application context, so it scales
        // with density; for example it is 10 px at density 2.
        singleViewHolder.thumb.setRoundConerRadius((int)
                ResolutionUtils.convertDpToPixel(5.0F, RuntimeContext.sApplicationContext));
        singleViewHolder.liveTagView = (LiveTagView) mContainer.findViewById(R.id.near_by_live_tav_view);
        singleViewHolder.desc = (TextView) mContainer.findViewById(R.id.near_by_live_desc);
        singleViewHolder.authorName = (TextView) mContainer.findViewById(R.id.near_by_author_name);
        singleViewHolder.distanceTv = (TextView) mContainer.findViewById(R.id.near_by_distance_tv);
        singleViewHolder.likeIv = (ImageView) mContainer.findViewById(R.id.near_by_like_iv);
    }


    public void bindSingleViewHolder(Context context, final LiveItemInfo data, final CommonHolder.SingleViewHolderV2 holder) {
        if (holder != null) {
            if (data == null) {
                holder.container.setVisibility(View.INVISIBLE);
            } else {
                if (holder.container.getVisibility() == View.INVISIBLE) {
                    holder.container.setVisibility(View.VISIBLE);
                }
                String imageUrl = data.getImageUrl();
                ImageLoader.loadCorpImageWithNineBg(holder.thumb, imageUrl,
                        R.drawable.mobile_live_topic_default_bg, false);
                if (!FP.empty(data.desc)) {
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.setText(data.desc);
                } else {
                    // INVISIBLE rather than GONE keeps the description's space, so the half keeps
                    // its height when the text is empty.
                    holder.desc.setVisibility(View.INVISIBLE);
                }
                holder.authorName.setText(data.name);
                Drawable sexIcon;
                // Only sex 0 gets the female icon; any other value gets the male icon.
                if (data.sex == 0) {
                    sexIcon = DrawableUtil.getDrawable(R.drawable.near_by_female_icon);
                } else {
                    sexIcon = DrawableUtil.getDrawable(R.drawable.near_by_male_icon);
                }
                // setCompoundDrawables draws each drawable at its current bounds, so the bounds
                // are first set to its minimum size; without them the icon would have empty bounds
                // and not show.
                sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(), sexIcon.getMinimumHeight());
                holder.authorName.setCompoundDrawables(null, null, sexIcon, null);
                if (!FP.empty(data.site)) {
                    holder.distanceTv.setVisibility(View.VISIBLE);
                    // This line is only reached after FP.empty reports a non-empty site, so
                    // charAt(0) is readable. A site starting with a digit is shown whole; any
                    // other site is cut to eight characters plus "...".
                    boolean startChinese = Character.isDigit(data.site.charAt(0));
                    if (startChinese) {
                        holder.distanceTv.setText(data.site);
                    } else {
                        holder.distanceTv.setText(parseLongStr(data.site));
                    }
                } else {
                    // Replaces text left from the previously bound item with a single space.
                    holder.distanceTv.setText(" ");
                }
                holder.liveTagView.setTagType(data.getNearByLiveTagType(), false);

                // A new listener is made on every bind and captures this half's item, so a
                // recycled half always joins what it currently shows.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    private long _mStart_;

                    @Override
                    public void onClick(View v) {
                        Satellite.INSTANCE.trackView(v, null);
                        Log.d("ViewPlugin", "onclick sate!");
                        long _mNow_ = System.currentTimeMillis();
                        // A click within 250 ms of the previous one is dropped, and the timestamp
                        // is updated after dropped clicks too. For taps at 0, 100 and 300 ms only
                        // the first joins, because each later tap is under 250 ms after the one
                        // before it.
                        if (_mNow_ - _mStart_ < 250) {
                            Log.d("ViewPlugin", "click abort!");
                        } else {
                            joinChannel(data, "near_by_live");
                        }
                        _mStart_ = System.currentTimeMillis();

                    }
                });

                // The tag records the uid the icon was last reset for. The same uid keeps the
                // current state, such as hidden after a like. A new uid, or no tag, restores the
                // white idle icon and makes it visible.
                if (holder.likeIv.getTag() != null) {
                    if (((Long) holder.likeIv.getTag()).longValue() != data.uid) {
                        holder.likeIv.setTag(data.uid);
                        holder.likeIv.setImageResource(R.drawable.near_by_white_like_icon);
                        holder.likeIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.likeIv.setTag(data.uid);
                    holder.likeIv.setImageResource(R.drawable.near_by_white_like_icon);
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
                            // A logged-out user only sees the login dialog; the icon stays as it
                            // is and no channel is joined.
                            if (!LoginUtil.INSTANCE.isLogined()) {
                                RouterServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
                            } else {
                                // The icon turns red immediately and is hidden 500 ms later.
                                holder.likeIv.setImageResource(R.drawable.near_by_red_like_icon);
                                holder.likeIv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Object tag = holder.likeIv.getTag();
                                        // The half may have been rebound to another item during
                                        // the 500 ms. Hiding only when the tag still holds this
                                        // item's uid leaves the new item's icon alone.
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
     * Strings over eight characters are cut to eight plus an ellipsis, e.g. "abcdefghij" becomes
     * "abcdefgh..."; shorter strings and null come back unchanged.
     */
    private String parseLongStr(String longStr) {
        if (longStr != null && longStr.length() > 8) {
            return longStr.substring(0, 8) + "...";
        } else {
            return longStr;
        }
    }

    /**
     * Builds the join request from the item and hands it to NearbyController, then logs
     * statistics. Passing "near_by_live_like" as statisticEview marks the click as coming from the
     * like icon.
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
