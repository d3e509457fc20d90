/*
 * Renders a home-page row that holds two live items side by side, each in its own container filled
 * by a child holder. bindViewHolder builds a key from both items' types and moduletypeId and
 * compares it with the id stored on the root view. Only when the key differs does it rebuild both
 * child holders and reset the divider and margins. It then rebinds both children and the divider
 * colour from the current row. initView must run first, because every step uses the views it looks
 * up. doExposure reports one exposure event per side.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.LineData;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.ExposureUtils;
import com.yy.yylite.module.homepage.model.livedata.DoubleItemInfo;
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo;
import com.yy.yylite.module.homepage.ui.viewholder.item.BaseLiveModuleVHolder;
import com.yy.yylite.module.homepage.ui.viewholder.item.GuessYouLikeModuleVholder;
import com.yy.yylite.module.homepage.ui.viewholder.item.LiveCommonModuleVHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 双直播配置化ViewHolder
 * <p>
 * 基本复用机制是initDoubleLiveVHolder根据需求初始化里面的成员变量viewHolder，<br/>
 * 然后后面才开始进行bindDoubleLiveVHolder绑定数据到成员变量viewHolder
 * </p>
 */
public class DoubleViewHolder extends BaseLivingViewHolder {
    /**
     * The two child holders are rebuilt only when the left/right type pair, or whether either side
     * has moduletypeId 2020, changes. Otherwise they are reused and just rebound.
     */
    private static final String TAG = "DoubleViewHolder";

    /**
     * Containers for the left and right items; each is emptied and refilled whenever its child
     * holder is rebuilt.
     */
    RelativeLayout left;
    RelativeLayout right;
    /**
     * Divider whose visibility is set at rebuild time and whose colour is set on every bind.
     */
    YYView divider;
    /**
     * Child holders for each side; null when that side's type is not supported, and binding then
     * skips that side.
     */
    private BaseLiveModuleVHolder leftSingleVHolder;
    private BaseLiveModuleVHolder rightSingleVHolder;
    /**
     * moduleType of the last bound row, returned by getType; 0 before the first bind.
     */
    private int type;
    /**
     * Row most recently bound; both children receive it as their LineData.
     */
    private LineData mLineData;
    /**
     * Root item view; its view id doubles as the key from generateViewId, so the child holders
     * survive recycling while the key matches.
     */
    View rootView;

    protected Context mContext;

    public DoubleViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    @Override
    public void setInfo(LiveNavInfoItem navInfo, LiveNavInfoItem subNavInfo) {
        super.setInfo(navInfo, subNavInfo);

    }

    @Override
    public void bindViewHolder(LineData data) {
        // The row's moduleType and id are copied into the item info so bindDoubleLiveVHolder can
        // pass them to each child.
        type = data.moduleType;
        mLineData = data;
        DoubleItemInfo info = (DoubleItemInfo) data.data;
        info.fromType = data.moduleType;
        info.lineDataId = data.id;
        View convertView = rootView;
        int viewId = generateViewId(info);
        MLog.debug(TAG, "[bindViewHolder] convertView.getId() = " + convertView.getId() + ", viewId = " + viewId);
        // The rebuild must happen before binding, because binding uses the child holders; the id
        // is written only after the rebuild, so a later bind with the same key skips it.
        if (convertView.getId() != viewId) {
            initDoubleLiveVHolder(info);
            convertView.setId(viewId);
        }
        bindDoubleLiveVHolder(info);
        initLoadStatic(info, convertView);
    }

    @Override
    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public void initView(@NotNull View view) {
        // Stores the views that bindViewHolder depends on; mContext is also used to inflate the
        // child layouts.
        mContext = view.getContext();
        rootView = view;
        left = rootView.findViewById(R.id.living_container_left);
        right = rootView.findViewById(R.id.living_container_right);
        divider = rootView.findViewById(R.id.living_double_live_divider);
    }

    /**
     * 初始化双页的ViewHolder。
     *
     * @param info 需要展示的数据
     */
    private void initDoubleLiveVHolder(DoubleItemInfo info) {
        // Each call clears its container first, so the old child views go away along with the old
        // holders.
        leftSingleVHolder = initSingleLiveVHolder(left, info.first);
        rightSingleVHolder = initSingleLiveVHolder(right, info.second);

        // When both sides have moduletypeId 2020, the divider is hidden and the outer margins are
        // 5dp; any other pair shows the divider with 6dp margins. Margins apply only when the
        // containers' layout params are LinearLayout ones.
        if (info.first.moduletypeId == 2020 && info.second.moduletypeId == 2020) {
            divider.setVisibility(View.GONE);
            if (left.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) left.getLayoutParams();
                linearLayoutParams.leftMargin = ResolutionUtils.dip2Px(5);
                left.setLayoutParams(linearLayoutParams);
            }
            if (right.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) right.getLayoutParams();
                linearLayoutParams.rightMargin = ResolutionUtils.dip2Px(5);
                right.setLayoutParams(linearLayoutParams);
            }
        } else {
            divider.setVisibility(View.VISIBLE);
            if (left.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) left.getLayoutParams();
                linearLayoutParams.leftMargin = ResolutionUtils.dip2Px(6);
                left.setLayoutParams(linearLayoutParams);
            }
            if (right.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) right.getLayoutParams();
                linearLayoutParams.rightMargin = ResolutionUtils.dip2Px(6);
                right.setLayoutParams(linearLayoutParams);
            }
        }
    }

    /**
     * 根据数据初始化一个单页的ViewHolder。
     *
     * @param container containerView
     * @param itemInfo  需要展示的数据
     */
    private BaseLiveModuleVHolder initSingleLiveVHolder(RelativeLayout container, HomeItemInfo itemInfo) {
        BaseLiveModuleVHolder baseLiveModuleVHolder = null;
        // Emptying the container keeps a rebuilt holder from stacking on top of the previous child
        // views.
        container.removeAllViews();
        switch (itemInfo.type) {
            case 1:
            case 4:
            case 8:
                if (itemInfo.moduletypeId == 2020) {
                    // With attachToRoot true, the layout is added to the container and the
                    // container itself is returned, so it becomes the holder's view.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_living_live_guess_you_like_module, container, true);
                    baseLiveModuleVHolder = new GuessYouLikeModuleVholder(view);
                } else {
                    View view;
                    // The recommend page uses its own layout but the same holder class.
                    if (mFrom != null && "from_live_recommend".equals(mFrom)) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.item_living_live_recommend_module, container, true);
                    } else {
                        view = LayoutInflater.from(mContext).inflate(R.layout.item_living_live_common_module, container, true);
                    }
                    baseLiveModuleVHolder = new LiveCommonModuleVHolder(view, mFrom);
                }
                break;
            case 21:
                // Type 21 is given the container directly; no layout is inflated here.
                baseLiveModuleVHolder = new LiveTagsModuleVHolder(container);
                break;
            default:
                // Any other type leaves the container empty and returns null, so binding skips
                // this side.
                MLog.error(TAG, "服务器下发错误的类型或者数据解析出错");
                break;
        }

        if (baseLiveModuleVHolder != null) {
            // These values are copied in only when the holder is built; a reused holder keeps what
            // it received here.
            initBaseLiveModule(baseLiveModuleVHolder);
        }
        return baseLiveModuleVHolder;
    }

    /**
     * 初始化BaseLiveModuleVHolder共同的变量
     *
     * @param baseLiveModuleVHolder targetViewHolder
     */
    private void initBaseLiveModule(BaseLiveModuleVHolder baseLiveModuleVHolder) {
        baseLiveModuleVHolder.setPageId(mPageId);
        baseLiveModuleVHolder.setContext(mContext);
        baseLiveModuleVHolder.setFrom(mFrom);
        baseLiveModuleVHolder.setNavInfo(getMNavInfo());
        baseLiveModuleVHolder.setSubNavInfo(getMSubNavInfo());
    }

    /**
     * 绑定数据到相应的单页的ViewHolder上。
     *
     * @param info 需要展示的数据
     */
    private void bindDoubleLiveVHolder(DoubleItemInfo info) {
        //底部分割线颜色设置
        setDividerColor(info);
        //绑定数据
        // Both sides receive the same LineData, the whole row.
        if (leftSingleVHolder != null) {
            leftSingleVHolder.setLineData(mLineData);
            // info.first goes to the left and info.second to the right; tagType, fromType and
            // lineDataId are shared.
            leftSingleVHolder.bindItemLive(info.first, info.tagType, info.fromType, info.lineDataId);
        }
        if (rightSingleVHolder != null) {
            rightSingleVHolder.setLineData(mLineData);
            rightSingleVHolder.bindItemLive(info.second, info.tagType, info.fromType, info.lineDataId);
        }
    }

    /**
     * 分割线的颜色设置
     *
     * @param info 包含数据的类
     */
    private void setDividerColor(DoubleItemInfo info) {
        //分割线的颜色设置
        if (info.first.showBg && ColorUtils.isRGB(info.first.bgColor)) {
            // Only the left item decides the colour, and only when showBg is set and bgColor
            // passes ColorUtils.isRGB before it reaches parseColor.
            divider.setBackgroundColor(Color.parseColor(info.first.bgColor));
        } else {
            // Otherwise the divider is transparent on the recommend page and white elsewhere.
            if (mFrom != null && "from_live_recommend".equals(mFrom)) {
                divider.setBackgroundColor(Color.parseColor("#00000000")); //透明色
            } else {
                divider.setBackgroundColor(Color.parseColor("#FFFFFFFF"));//白色
            }
        }
    }

    /**
     * 曝光上报的入口，目前只取出了类型，并没有进行上报
     *
     * @param info        包含数据的类
     * @param convertView 根View
     */
    private void initLoadStatic(DoubleItemInfo info, View convertView) {
        if (info.first != null && !TextUtils.isEmpty(info.first.adId)) {
            if (info.first.type != 1 && info.first.type != 4) {
                int type = info.first.type;
            }
        }
        if (info.second != null && !TextUtils.isEmpty(info.second.adId)) {
            if (info.second.type != 1 && info.second.type != 4) {
                int type = info.second.type;
            }
        }
    }

    /**
     * Types 1, 4, 8 and 2020 count as 1 and every other type counts as 0, so the key records only
     * which group each side is in. For example, left 21 and right 1 with moduletypeId 2020 gives 1
     * + (0 + 1 * 10) + 0 + 1000 = 1011.
     */
    private int getTypeCount(int type) {

        if (type == 1 ||
                type == 4 ||
                type == 8 ||
                type == 2020) {
            return 1;
        }
        return 0;
    }

    /**
     * 根据左右两项的类型生成id，用于判断是否需要重新创建单页的ViewHolder
     *
     * @param info 包含数据的类
     * @return 生成的id
     */
    private int generateViewId(DoubleItemInfo info) {
        // A null info or a missing side gives key 1.
        if (info == null) {
            return 1;
        }

        if (info.first == null) {
            return 1;
        }

        if (info.second == null) {
            return 1;
        }

        // The second side is multiplied by 10, and a moduletypeId of 2020 adds 100 on the left and
        // 1000 on the right. For example, left 1 and right 8, neither 2020, gives 1 + (1 + 1 * 10) = 12.
        return 1 + (getTypeCount(info.first.type) + getTypeCount(info.second.type) * 10)
                + (info.first.moduletypeId == 2020 ? 100 : 0)
                + (info.second.moduletypeId == 2020 ? 1000 : 0);
    }

    @Override
    protected void doExposure(@NotNull LineData info, @Nullable LiveNavInfoItem navInfoItem, @Nullable LiveNavInfoItem subNavInfoItem) {
        super.doExposure(info, navInfoItem, subNavInfoItem);

        // The base exposure always runs; the per-side events are sent only when the row's data is
        // a DoubleItemInfo.
        if (info == null || !(info.data instanceof DoubleItemInfo)) {
            return;
        }

        DoubleItemInfo doubleItemInfo = (DoubleItemInfo) info.data;

        // One event per side, left then right, tagged with the current page id.
        HiidoStatis.reportEvent(ExposureUtils.INSTANCE.generateEvent(doubleItemInfo.first, mPageId));
        HiidoStatis.reportEvent(ExposureUtils.INSTANCE.generateEvent(doubleItemInfo.second, mPageId));
    }
}
