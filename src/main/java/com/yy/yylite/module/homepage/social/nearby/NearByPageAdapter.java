/*
 * Backs the nearby-page list: holds a list of ItemTypeData and, for each row, asks ListTypeFactory
 * for the view module matching the item's moduleType, which inflates, holds and binds that row's
 * view. setData appends pages of items, can add a footer item, and on the first page reports
 * exposure events for the leading items through NearStatisticUtil. getView also reports load
 * events for live and column rows, but only while the INearState given by setINearState says the
 * page is visible. The row height is worked out once in the constructor from screen width and the
 * nearby version, and is handed to every view holder.
 */
package com.yy.yylite.module.homepage.social.nearby;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.model.livedata.ColumnInfo;
import com.yy.yylite.module.homepage.social.IListTypeView;
import com.yy.yylite.module.homepage.social.IViewHolder;
import com.yy.yylite.module.homepage.social.ItemTypeData;
import com.yy.yylite.module.homepage.social.ListTypeFactory;
import com.yy.yylite.module.homepage.social.NearbyController;
import com.yy.yylite.module.homepage.social.common.NearByVersion;
import com.yy.yylite.module.homepage.social.data.LiveItemInfo;
import com.yy.yylite.module.homepage.social.data.ParseData;
import com.yy.yylite.module.homepage.social.data.ThreeLiveInfo;
import com.yy.yylite.module.homepage.social.data.TwoLiveInfo;
import com.yy.yylite.module.homepage.social.module.ColumnModule;
import com.yy.yylite.module.homepage.social.module.CommonLiveModule;
import com.yy.yylite.module.homepage.social.module.SearchModule;
import com.yy.yylite.module.homepage.social.utils.NearStatisticUtil;
import com.yy.yylite.module.homepage.ui.search.ScrollItem;

import java.util.ArrayList;
import java.util.List;

public class NearByPageAdapter extends BaseAdapter {

    /**
     * Cast to Activity in initHeight, so the adapter must be built with an Activity context.
     */
    private Context mContext;

    /**
     * Only set through setScrollItem; getView hands it the search row's view when that row is
     * first inflated.
     */
    private ScrollItem mScrollItem;

    /**
     * Row height given to each view holder; set once in initHeight and 0 when the nearby version
     * matches neither known version.
     */
    private int commonHeight;

    public static final String TAG = "NearByPageAdapter";

    /**
     * May stay null, and then getView reports no load events at all.
     */
    private INearState mNearState;

    /**
     * Exposed as the live list by getData and getmData, so callers that change it must call
     * notifyDataSetChanged themselves.
     */
    List<ItemTypeData> mData = new ArrayList<>();

    public NearByPageAdapter(Context context) {
        this.mContext = context;
        this.initHeight();
    }

    /**
     * Works out the row height from the screen width. Example for VERSION_COMMON with width 1080
     * and a spacing of 10: (1080 - 10*4)/3 = 346, then 346*10/11 = 314 in integer math. For
     * VERSION_1 with a spacing of 10: (1080 - 10*3)/2 = 525, giving 477.
     */
    private void initHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = (NearbyController.getInstance().getNearByVersion() == NearByVersion.VERSION_COMMON ? (metrics.widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.near_by_live_horizontal_space) * 4) / 3
                :
                (NearbyController.getInstance().getNearByVersion() == NearByVersion.VERSION_1 ?
                        (metrics.widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.near_by_live_horizontal_space_v2) * 3) / 2
                        :
                        0)) * 10 / 11;
        commonHeight = height;
    }

    public void setScrollItem(ScrollItem item) {
        mScrollItem = item;
    }


    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Takes the type from the item's viewType, while getView picks the module from moduleType; the
     * two must agree for view recycling to match.
     */
    @Override
    public int getItemViewType(int position) {
        ItemTypeData data = getItem(position);
        int type = data.viewType;
        return type;
    }

    /**
     * 总共有几种类型的item View。
     * 有几种view就是几。
     */
    @Override
    public int getViewTypeCount() {
        return ListTypeFactory.getListTypeViewsSize();
    }

    @Override
    public ItemTypeData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The show time is reset on every bind, including re-binds while scrolling.
        ItemTypeData data = getItem(position);
        data.startshowtime = System.currentTimeMillis();
        // With no module for this moduleType, a blank View is returned and nothing is bound.
        IListTypeView listTypeView = ListTypeFactory.getListTypeView(data.moduleType);
        if (listTypeView != null) {
            IViewHolder viewHolder;
            if (convertView == null) {
                convertView = listTypeView.inflateView(mContext, parent);
                viewHolder = listTypeView.initViewHolder(mContext, convertView, commonHeight);
                convertView.setTag(viewHolder);
                // The module class is stored under a second tag so that a recycled view can be
                // checked against the module it was built for.
                convertView.setTag(R.id.home_list_item_tag_id, listTypeView.getClass());
                if (listTypeView instanceof SearchModule && mScrollItem != null) {
                    SearchModule.ViewHolder searchViewHolder = (SearchModule.ViewHolder) viewHolder;
                    mScrollItem.setInsideContainer(convertView); //把inside和手势需要响应的view传递出去
                    mScrollItem.setReactiveView(searchViewHolder.mSearchLayout);
                }
            } else {
                viewHolder = (IViewHolder) convertView.getTag();
                //验证复用view在type不同的时候，是否完成了重新定义
                Object tag = convertView.getTag(R.id.home_list_item_tag_id);//之前存储ViewHolder的id，其实就是存储的相应的ItemView的Class
                // A recycled view built by a different module class is thrown away and inflated
                // again, so the cast ViewHolder always matches the module binding it.
                if (tag == null || !tag.equals(listTypeView.getClass())) {
                    convertView = listTypeView.inflateView(mContext, parent);
                    viewHolder = listTypeView.initViewHolder(mContext, convertView, commonHeight);
                    convertView.setTag(viewHolder);
                    convertView.setTag(R.id.home_list_item_tag_id, listTypeView.getClass());
                }
            }
            listTypeView.bindViewHolder(mContext, viewHolder, data);
            // Load statistics are sent on each bind while the page is visible, so scrolling back
            // to a row reports it again.
            if (listTypeView instanceof CommonLiveModule) {
                if (mNearState != null && mNearState.isVisible()) {
                    // Rows from CommonLiveModule are expected to carry a ThreeLiveInfo; empty
                    // slots are skipped in loadEvent.
                    ThreeLiveInfo info = (ThreeLiveInfo) data.data;
                    loadEvent(info.left);
                    loadEvent(info.middle);
                    loadEvent(info.right);
                }
            } else if (listTypeView instanceof ColumnModule) {
                if (mNearState != null && mNearState.isVisible()) {
                    NearStatisticUtil.columnLoadEvent((ColumnInfo) data.data);
                }
            }
        } else {
            convertView = new View(mContext);
        }
        return convertView;
    }

    /**
     * Reports a loading event only for non-null items whose type is 3; others are ignored.
     */
    private void loadEvent(LiveItemInfo info) {
        if (info != null) {
            if (info.type == 3) {
                NearStatisticUtil.playEntryNearLoadingEvent(info);
            }
        }
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * With isFirstPage the list is replaced, and otherwise the new items are appended. A null or
     * empty data still clears the list on the first page and can still add the footer.
     */
    public void setData(List<ItemTypeData> data, boolean isFirstPage, boolean showfooterView) {
        MLog.info(TAG, "setData data = " + data);
        if (isFirstPage) {
            mData.clear();
        }
        if (!FP.empty(data)) {
            mData.addAll(data);
        }

        if (showfooterView) {
            // The footer is built from 210 and that value's index in ParseData.typeList.
            ItemTypeData footerView = new ItemTypeData<>(210, ParseData.typeList.indexOf(210));
            mData.add(footerView);
        }

        if (isFirstPage) {
            // Exposure is reported only on the first page, and the loop stops at the first item
            // whose indexOf is above 5, so at most the items at indices 0 to 5 are reported; a
            // footer counts among them.
            for (ItemTypeData itemData : mData) {
                int index = mData.indexOf(itemData);
                if (index > 5) {
                    break;
                }
                // Items of module type 2000 carry a ThreeLiveInfo, while 2001 carries a
                // TwoLiveInfo, 2002 a single LiveItemInfo and 1004 a ColumnInfo; other types are
                // not reported.
                if (itemData.moduleType == 2000) {
                    //统计曝光
                    ThreeLiveInfo threeLiveInfo = (ThreeLiveInfo) itemData.data;
                    // fromid and fromtypeid must be set before reporting, since the exposure event
                    // reads them as key4 and key3. left must be non-null, while middle and right may be null.
                    threeLiveInfo.left.fromid = itemData.id;
                    threeLiveInfo.left.fromtypeid = itemData.moduleType;
                    NearStatisticUtil.livEexposeEvent(threeLiveInfo.left);

                    if (threeLiveInfo.middle != null) {
                        threeLiveInfo.middle.fromid = itemData.id;
                        threeLiveInfo.middle.fromtypeid = itemData.moduleType;
                        NearStatisticUtil.livEexposeEvent(threeLiveInfo.middle);
                    }

                    if (threeLiveInfo.right != null) {
                        threeLiveInfo.right.fromid = itemData.id;
                        threeLiveInfo.right.fromtypeid = itemData.moduleType;
                        NearStatisticUtil.livEexposeEvent(threeLiveInfo.right);
                    }
                } else if (itemData.moduleType == 2001) {
                    // Same order as above: the source ids go onto each item before its report.
                    // Here left must be non-null, and the right slot is reported with isRight set.
                    TwoLiveInfo info = (TwoLiveInfo) itemData.data;
                    info.left.fromid = itemData.id;
                    info.left.fromtypeid = itemData.moduleType;
                    NearStatisticUtil.livEexposeEvent(info.left, true);
                    if (info.right != null) {
                        info.right.fromid = itemData.id;
                        info.right.fromtypeid = itemData.moduleType;
                        NearStatisticUtil.livEexposeEvent(info.right, true);
                    }
                } else if (itemData.moduleType == 2002) {
                    LiveItemInfo itemInfo = (LiveItemInfo) itemData.data;
                    itemInfo.fromid = itemData.id;
                    itemInfo.fromtypeid = itemData.moduleType;
                    NearStatisticUtil.livEexposeEvent(itemInfo, true);
                } else if (itemData.moduleType == 1004) {
                    ColumnInfo columnInfo = (ColumnInfo) itemData.data;
                    NearStatisticUtil.livEexposeEvent(columnInfo);
                }
            }
        }

        notifyDataSetChanged();
    }

    public List<ItemTypeData> getData() {
        return mData;
    }

    public void setINearState(INearState nearState) {
        mNearState = nearState;
    }

    public List<ItemTypeData> getmData() {
        return mData;
    }

    public void setmData(List<ItemTypeData> mData) {
        this.mData = mData;
    }

    /**
     * Empty body; callers can invoke it without effect.
     */
    public void removeClient() {

    }

    /**
     * Lets the adapter ask whether the page is on screen before sending load statistics.
     */
    public interface INearState {
        boolean isVisible();
    }
}
