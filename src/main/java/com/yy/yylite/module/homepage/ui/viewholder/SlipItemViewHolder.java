/*
 * Builds and fills one card of a horizontally sliding row. getView inflates the layout and caches
 * its child views, along with the container's and description's original backgrounds and text
 * colors. bindViewHolder then writes one HomeItemInfo into those views, first restoring the cached
 * defaults so that a reused card does not keep another item's colors. Clicks pass through a short
 * debounce to setOnClick, which builds a click parameter from the item plus the module type, line
 * id and navigation info the owner sets through the three setters. getView must run before any
 * bind, because every bind step uses the views it stores.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.ContentStyleInfo;
import com.yy.base.image.RecycleImageView;
import com.yy.base.image.RoundPressImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ColorUtils;
import com.yy.lite.bizapiwrapper.appbase.util.FontUtilKt;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.ILivingItemCallback;
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo;
import com.yy.yylite.module.homepage.ui.LivingClientConstant;

import satellite.yy.com.Satellite;

public class SlipItemViewHolder {
    private Context mContext;
    private View mContainer;
    private RecycleImageView mLogo;
    private RoundPressImageView mThumb;
    private TextView mDesc;
    private TextView mEverSeen;
    private TextView mTag;
    private RecycleImageView linkMicIcon;
    /**
     * Captured once in getView so that setContentStyleForView can put the layout's own look back
     * on every bind.
     */
    private Drawable mContainerDefaultBg;
    private Drawable mDescDefaultBg;
    private ColorStateList mDescDefaultTextColors;

    /**
     * Not touched by binding; set through setModuleType and setLineDataId and read only when a
     * click is dispatched.
     */
    private int moduleType;
    private int lineDataId;
    // 当前线分主导航信息
    private LiveNavInfoItem mNavInfo;
    // 当前线分子导航信息
    private LiveNavInfoItem mSubNavInfo;

    @NonNull
    public View getView(@NonNull ViewGroup parent) {
        // A later call replaces every cached view reference, so the holder only drives the last
        // view it inflated; passing false leaves attaching the view to the caller.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_living_gold_sideslip, parent, false);
        mContainer = view.findViewById(R.id.living_common_container);
        mThumb = (RoundPressImageView) view.findViewById(R.id.living_common_thumb);
        mLogo = (RecycleImageView) view.findViewById(R.id.living_common_logo);
        mDesc = (TextView) view.findViewById(R.id.living_common_livedesc);
        mEverSeen = (TextView) view.findViewById(R.id.living_common_ever_seen);
        mTag = (TextView) view.findViewById(R.id.living_common_tag);
        linkMicIcon = (RecycleImageView) view.findViewById(R.id.live_common_linkMic_img);
        mContainerDefaultBg = mContainer.getBackground();
        mDescDefaultBg = mDesc.getBackground();
        mDescDefaultTextColors = mDesc.getTextColors();
        return view;
    }

    public void bindViewHolder(HomeItemInfo item) {
        bindView(item);
    }

    /**
     * Each step rewrites every view it touches, including hiding them, so a reused card carries
     * nothing over from its previous item.
     */
    private final void bindView(HomeItemInfo item) {
        bindViewForDesc(item);
        bindViewForContentStyle(item);
        bindViewForEverSeen(item);
        bindViewForlinkMic(item);
        bindViewForLogo(item);
        bindViewForOnclick(item);
        bindViewForThumb(item);
    }

    private void bindViewForDesc(HomeItemInfo item) {
        // Live and replay items (see isLivingAndReplay) show their desc; any other type shows its
        // name instead.
        if (isLivingAndReplay(item)) {
            mDesc.setText(item.desc);
        } else {
            mDesc.setText(item.name);
        }
    }

    private void bindViewForThumb(HomeItemInfo item) {
        ImageLoader.loadCorpImageWithNineBg(mThumb, item.getImage(), R.drawable.mobile_live_topic_default_bg, false);
    }

    private void bindViewForLogo(HomeItemInfo item) {
        if (TextUtils.isEmpty(item.logo)) {
            mLogo.setVisibility(View.GONE);
        } else {
            mLogo.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mLogo, item.logo, -1);
        }
    }

    private void bindViewForEverSeen(HomeItemInfo item) {
        // The viewer count is shown only for live or replay items, formatted by
        // LivingClientConstant and set in the DIN font; other types hide the view so a reused card
        // shows no old count.
        if (isLivingAndReplay(item)) {
            mEverSeen.setVisibility(View.VISIBLE);
            mEverSeen.setText(LivingClientConstant.INSTANCE.formatCount(item.users));
            FontUtilKt.useDINFont(mEverSeen);
        } else {
            mEverSeen.setVisibility(View.GONE);
        }
    }

    private void bindViewForTag(HomeItemInfo item)  {
        LivingClientConstant.INSTANCE.setLiveTagFromTagStyle(mContext, mTag, item);
    }

    private void bindViewForOnclick(HomeItemInfo itemInfo)  {
        // A new listener replaces the old one on each bind, so it closes over the current item,
        // and its _mStart_ timestamp starts at zero for every bind.
        mContainer.setOnClickListener(new View.OnClickListener()  {
            private long _mStart_;

            public void onClick(View view) {
               Satellite.INSTANCE.trackView(view,null);
                Log.d("ViewPlugin", "onclick sate!");
                // A click within 250 ms of the previous one is dropped: clicks at 1000 ms and 1200
                // ms dispatch only the first. The timestamp is also refreshed on dropped clicks,
                // so a steady run of taps under 250 ms apart stays dropped after the first.
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    MLog.info("JOIN_CHANNEL_OPT", "bindViewForOnClick:" + System.currentTimeMillis());
                    setOnClick(view, itemInfo);
                }
                _mStart_ = System.currentTimeMillis();
            }
        });
    }

    private void bindViewForlinkMic(HomeItemInfo itemInfo)  {
        // A linkMic value of 1 shows the icon; 0 and any other value hide it. The drawable is set
        // only when the view has none, so rebinding does not reload the resource.
        if (itemInfo.linkMic == 0) {
            linkMicIcon.setVisibility(View.GONE);
        } else if (itemInfo.linkMic == 1) {
            linkMicIcon.setVisibility(View.VISIBLE);
            if (linkMicIcon.getDrawable() == null) {
                linkMicIcon.setImageResource(R.drawable.live_link_mic_icon);
            }
        } else {
            linkMicIcon.setVisibility(View.GONE);
        }
    }

    private void bindViewForContentStyle(HomeItemInfo item)  {
        setContentStyleForView(item.contentStyleInfo);
    }

    /**
     * The layout colors are restored first. A null style then returns early and keeps them.
     */
    private void setContentStyleForView(ContentStyleInfo styleInfo) {
        mContainer.setBackground(mContainerDefaultBg);
        mDesc.setBackground(mDescDefaultBg);
        mDesc.setTextColor(mDescDefaultTextColors);
        if (styleInfo == null) {
            return;
        }
        // A background image URL or a background color clears both backgrounds to transparent so
        // whatever is drawn behind the card shows through; this holder itself loads neither.
        if (!TextUtils.isEmpty(styleInfo.contentBgUrl) || !TextUtils.isEmpty(styleInfo.bgColor)) {
            mDesc.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
            mContainer.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        }
        // The text color is applied only when ColorUtils.isRGB accepts the string, which is
        // checked before Color.parseColor gets it; otherwise the default colors restored above
        // remain.
        if (ColorUtils.isRGB(styleInfo.textColor)) {
            int textColor = Color.parseColor(styleInfo.textColor);
            mDesc.setTextColor(textColor);
        }
    }

    /**
     * True for the same four type codes that setOnClick accepts; it decides the description text
     * and whether the viewer count is shown.
     */
    private boolean isLivingAndReplay(HomeItemInfo itemInfo)  {
        return itemInfo.type == 1 ||
                itemInfo.type == 4 ||
                itemInfo.type == 8 ||
                itemInfo.type == 2020;
    }

    /**
     * 对listview的item设置onClick事件
     */
    private void setOnClick(View view, HomeItemInfo itemInfo) {
        // Only these type codes dispatch a click; other items ignore it silently. Here extend is
        // null, unlike the extend maps built by the tag rows.
        if (itemInfo.type == 1 ||
                itemInfo.type == 4 ||
                itemInfo.type == 8 ||
                itemInfo.type == 2020) {

            ILivingItemCallback.OnLivingItemClickParam clickParam = ILivingItemCallback.OnLivingItemClickParam.getBuilder()
                    .itemView(view)
                    .moduleType(moduleType)
                    .lineDataId(lineDataId)
                    .position(itemInfo.pos)
                    .itemData(itemInfo)
                    .navInfo(mNavInfo)
                    .subNav(mSubNavInfo)
                    .extend(null)
                    .build();
            // The click goes to HomePageController's observable rather than to a listener held by
            // this holder.
            HomePageController.LivingItemCallbackObservable.onLivingItemClick(clickParam);
        }
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setLineDataId(int lineDataId) {
        this.lineDataId = lineDataId;
    }

    public void setNavInfo(LiveNavInfoItem navInfo, LiveNavInfoItem subNavInfo)  {
        // Both references are read at click time, so changing them after a bind affects later
        // clicks.
        mNavInfo = navInfo;
        mSubNavInfo = subNavInfo;
    }
}
