/*
 * Shows home-page module items one at a time in a flipping strip, building each slot's view from a
 * layout and binding the item at a given index of mData into it. Each view keeps its child views
 * in a private ViewHolder stored as the view's tag, so binding needs no repeated lookups. A click
 * on an item with a non-empty url is passed to HomePageController's item-click observable along
 * with the module type, module id, item position and navigation tags. Those values are read when
 * the click happens, so setModuleType and setNavInfo affect clicks on views that are already
 * bound.
 */
package com.yy.yylite.module.homepage.ui.viewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.image.RoundConerImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.ILivingItemCallback;
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo;
import com.yy.yylite.module.homepage.model.livedata.HomeTagCombineInfo;
import com.yy.yylite.module.homepage.ui.viewholder.IFlipperViewHolder;

import java.util.ArrayList;
import java.util.List;

import satellite.yy.com.Satellite;

/**
 * 首页 模块卡片 轮播条
 */
public class RollListViewFlipper extends BaseViewFlipper<HomeItemInfo> {

    /**
     * 模块业务类型
     */
    private int moduleType;
    /**
     * 模块id
     */
    private int moduleId;
    /**
     * 导航 一级标签
     */
    private LiveNavInfoItem mNavInfo;
    /**
     * 导航 二级标签
     */
    private LiveNavInfoItem mSubNavInfo;

    public RollListViewFlipper(Context context) {
        super(context);
    }

    public RollListViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 生成item布局
     * */
    @Override
    public View getItemView() {
        // The three small head images are added in a fixed order, so index i of headThumb later
        // matches entry i of the item's data list.
        ViewHolder vh = new ViewHolder();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_living_ranking_loop, null);
        vh.container = view.findViewById(R.id.living_ranking_container);
        vh.headThumb.add((CircleImageView) view.findViewById(R.id.img_living_ranking_thumb1));
        vh.headThumb.add((CircleImageView) view.findViewById(R.id.img_living_ranking_thumb2));
        vh.headThumb.add((CircleImageView) view.findViewById(R.id.img_living_ranking_thumb3));
        vh.desc = (TextView) view.findViewById(R.id.tx_living_ranking_desc);
        vh.title = (TextView) view.findViewById(R.id.tx_living_ranking_title);
        vh.thumb = (RoundConerImageView) view.findViewById(R.id.img_living_ranking_thumb);
        vh.arrow = (ImageView) view.findViewById(R.id.img_living_ranking_arrow_more);
        // The holder is stored as the tag so the bind step can reach these child views again
        // without calling findViewById.
        view.setTag(vh);
        return view;
    }

    @Override
    public void bindViewHolder(final int currentPos, IFlipperViewHolder holder) {
        // Binding is skipped for a null holder, empty data or an index past the end, so an
        // out-of-date position cannot throw.
        if (null == holder || FP.empty(mData) || currentPos >= mData.size()) {
            return;
        }
        final HomeItemInfo currentItem = mData.get(currentPos);
        final ViewHolder vh = (ViewHolder) holder;
        // Only items with a url show the arrow and get a click handler. Other items hide the arrow
        // and turn off clicks on the container.
        if (!TextUtils.isEmpty(currentItem.url)) {
            vh.arrow.setVisibility(VISIBLE);
            vh.container.setOnClickListener(new View.OnClickListener() {
                // Holds the time of the previous click on this container. It starts at zero, so
                // the first click always passes the 250 ms check.
                private long _mStart_;

                @Override
                public void onClick(View v) {
                    // Tracking runs before the repeat-click check, so every tap is reported,
                    // including ignored ones.
                    Satellite.INSTANCE.trackView(v,null);
                    Log.d("ViewPlugin", "onclick sate!");
                    // 250ms 内的重复点击被忽略
                    if (System.currentTimeMillis() - _mStart_ < 250) {
                        Log.d("ViewPlugin", "click abort!");
                    } else {
                        HomePageController.LivingItemCallbackObservable.onLivingItemClick(ILivingItemCallback.OnLivingItemClickParam.getBuilder()
                                .itemView(v).moduleType(moduleType).lineDataId(moduleId).position(currentItem.pos).itemData(currentItem)
                                .navInfo(mNavInfo).subNav(mSubNavInfo)
                                .extend(null).build());
                    }
                    // The time is saved after every click, ignored ones included, so steady
                    // tapping faster than every 250 ms keeps being ignored.
                    _mStart_ = System.currentTimeMillis();
                }
            });
        } else {
            vh.arrow.setVisibility(GONE);
            vh.container.setClickable(false);
        }

        ImageLoader.loadImage(vh.thumb, currentItem.thumb);

        // Style 0 hides all head images and style 1 shows them. Any other style leaves them as the
        // view's last bind left them.
        switch (currentItem.style) {
            case 0:
                for (ImageView image : vh.headThumb) {
                    image.setVisibility(View.GONE);
                }
                break;
            case 1:
                for (ImageView image : vh.headThumb) {
                    image.setVisibility(View.VISIBLE);
                }
                // If the list is empty, all three head images stay visible and nothing new is
                // loaded into them.
                List<HomeTagCombineInfo> list = currentItem.data;
                if (!FP.empty(list)) {
                    // At most three images are loaded. For example, a list of 2 gives loadCount 2:
                    // slots 0 and 1 are loaded and slot 2 is hidden by the loop below.
                    int loadCount = list.size() <= 3 ? list.size() : 3;
                    for (int i = 0; i < loadCount; i++) {
                        loadImageForThumb(list.get(i).thumb, vh.headThumb.get(i));
                    }
                    for (int i = 0; i < vh.headThumb.size(); i++) {
                        if (i > loadCount - 1) {
                            vh.headThumb.get(i).setVisibility(GONE);
                        }
                    }
                }
                break;
        }
        vh.title.setText(currentItem.title);
        vh.desc.setText(currentItem.desc);
    }

    @Override
    public void bindData(List<HomeItemInfo> list) {
        super.bindData(list);
        // The same check runs after new data and after each flip animation ends, so it always
        // looks at the item currently shown.
        loadHiido();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        loadHiido();
    }

    private void loadHiido() {
        int currentPos = getCurPos();
        if (FP.empty(mData) || currentPos >= mData.size()) {
            return;
        }
        HomeItemInfo currentItem = mData.get(currentPos);


    }

    /**
     * Skips the load when the url is empty or no view is given, leaving the image as it was.
     */
    private void loadImageForThumb(String src, RecycleImageView thumb) {
        if (FP.empty(src) || thumb == null) {
            return;
        }
        ImageLoader.loadImage(thumb, src);
    }

    /**
     * 私有viewholder，实现{@link IFlipperViewHolder}接口以在{@link BaseViewFlipper#bindViewHolder(int, IFlipperViewHolder)}方法当中使用
     */
    private class ViewHolder implements IFlipperViewHolder {
        View container;
        /**
         * Always holds the three head images added in getItemView, in layout order.
         */
        List<RecycleImageView> headThumb = new ArrayList<>();
        TextView desc;
        TextView title;
        RecycleImageView thumb;
        ImageView arrow;
    }


    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * The navKey is used as the module id sent with each click.
     */
    public void setNavInfo(LiveNavInfoItem navInfo, LiveNavInfoItem subNavInfo, int navKey, String tagInfoStr) {
        mNavInfo = navInfo;
        mSubNavInfo = subNavInfo;
        this.moduleId = navKey;
    }
}
