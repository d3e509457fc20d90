/*
 * BaseAdapter that turns LineData rows into view holders from ViewHolderFactory, chosen by
 * moduleType. setData either replaces or appends, and tracks the "no more" row (moduleType 109) so
 * an older copy is removed before the next page is added. Before binding, addid2item writes the
 * nav biz and module type and id into each row's nested items. getItemViewType remaps some module
 * types so double items of different scale, and short videos, get their own view types.
 */
package com.yy.yylite.module.homepage.avpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.live.data.LineData;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.appbase.live.adapter.ILivingListAdapter;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo;
import com.yy.yylite.R;
import com.yy.yylite.baseapi.homepage.viewholder.IViewHolder;
import com.yy.yylite.module.homepage.model.livedata.BannerItemInfo;
import com.yy.yylite.module.homepage.model.livedata.DoubleItemInfo;
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo;
import com.yy.yylite.module.homepage.model.livedata.HomeTagInfo;
import com.yy.yylite.module.homepage.model.livedata.MySubscribedListItemInfo;
import com.yy.yylite.module.homepage.ui.viewholder.BaseLivingViewHolder;
import com.yy.yylite.module.homepage.ui.viewholder.ExposureViewHolder;
import com.yy.yylite.module.homepage.ui.viewholder.IViewHolderCallback;
import com.yy.yylite.module.homepage.ui.viewholder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

public class LivingListAdapter extends BaseAdapter implements ILivingListAdapter {
    private static final String TAG = "LivingListAdapter";


    private final List<LineData> mData = new ArrayList<>();
    private final IViewHolderCallback mViewHolderCallback;
    /**
     * Set once a 109 row has been added. While true, every later setData removes the first 109 row
     * already in the list.
     */
    private boolean hadNoMoreItem;

    public LivingListAdapter() {
        this(null);
    }

    public LivingListAdapter(IViewHolderCallback viewHolderCallback) {
        mViewHolderCallback = viewHolderCallback;
    }

    private String mPageId = "";

    @Override
    public void setData(List<LineData> data, boolean clear) {
        // Null or empty input is ignored entirely, even with clear set, so the old rows stay on
        // screen.
        if (FP.empty(data)) {
            return;
        }
        if (clear) {
            mData.clear();
            hadNoMoreItem = false;
        }
        // Runs before addAll, so any removal applies only to rows already shown and never to the
        // incoming batch.
        checkDuplicateNoMore(data);
        mData.addAll(data);

        if (clear) {
            // Stamps only the first rows: the loop stops after the first row whose index is above
            // 5, so about seven rows are stamped here and getView stamps the rest. indexOf finds
            // the first equal element.
            for (LineData each : mData) {
                addid2item(each);
                if (mData.indexOf(each) > 5) {
                    break;
                }
            }
        }

        notifyDataSetChanged();
        MLog.info(TAG,"[setData] mData = " + mData.size() + ", mPageId = " + mPageId);
    }

    /**
     * Example: page one contains a 109 row, so the flag is set. When page two arrives, that old
     * 109 row is removed before page two is appended.
     */
    private void checkDuplicateNoMore(List<LineData> data) {
        if(hadNoMoreItem){
            int removeIndex = -1;
            for (int j = 0; j < mData.size(); ++j) {
                LineData old = mData.get(j);
                if (old.moduleType == 109) {
                    removeIndex = j;
                    break;
                }
            }
            if (removeIndex >= 0 && removeIndex < mData.size() ) {
                mData.remove(removeIndex);
            }
            MLog.info(TAG,"[checkDuplicateNoMore] hadNoMoreItem removeIndex = %d",removeIndex);
        }else{
            for (LineData line : data) {
                if(line.moduleType == 109){
                    hadNoMoreItem = true;
                    break;
                }
            }
            MLog.info(TAG,"[checkDuplicateNoMore] had not NoMoreItem hadNoMoreItem = %b",hadNoMoreItem);
        }
    }

    /**
     * hadNoMoreItem is left unchanged here.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public List<LineData> getmData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        LineData lineData = mData.get(position);
        if (lineData == null) {
            return super.getItemViewType(position);
        }
        int moduleType = lineData.moduleType;
        // Double items with first.scale 0 use the 1005 view type, and scale 1 uses the separate
        // key -1005. Any other scale, or a null first item, keeps the original type.
        if ((moduleType == 1005 || moduleType == 2020) && lineData.data instanceof DoubleItemInfo) {
            DoubleItemInfo doubleItem = (DoubleItemInfo) lineData.data;
            if (doubleItem.first != null) {
                if (doubleItem.first.scale == 0) {
                    moduleType = 1005;
                } else if (doubleItem.first.scale == 1) {
                    moduleType = -1005;
                }
            }
        }
        if (moduleType == 2022 && lineData.data instanceof ShortVideoInfo) {
            // This changes the row itself, so getView, which reads lineData.moduleType, then
            // creates the 2026 holder that matches this view type.
            lineData.moduleType = 2026;
            moduleType = lineData.moduleType;
        }
        return ViewHolderFactory.INSTANCE.indexOf(moduleType);
    }

    @Override
    public int getViewTypeCount() {
        return ViewHolderFactory.INSTANCE.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when rows change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LineData lineData = mData.get(position);
        IViewHolder viewHolder;
        // Display time is overwritten on every bind, including rebinds of a recycled view.
        lineData.showtime = System.currentTimeMillis();
        addid2item(lineData);


        if (convertView == null) {
            viewHolder = ViewHolderFactory.INSTANCE.createViewHolder(parent, lineData.moduleType, mViewHolderCallback);
            convertView = viewHolder.getItemView(parent);
            convertView.setTag(R.id.home_list_item_tag_id, viewHolder);
        } else {
            viewHolder = (IViewHolder) convertView.getTag(R.id.home_list_item_tag_id);
            // A recycled view whose holder type differs from the row's type is discarded and a
            // fresh holder is built rather than binding data to the wrong layout.
            if (lineData.moduleType != viewHolder.getType()) {
                MLog.warn(TAG, "reuse viewHolder chaos, pageId: %s, position: %d, convertView: %s, type: %s", mPageId, position, convertView, lineData.moduleType);
                viewHolder = ViewHolderFactory.INSTANCE.createViewHolder(parent, lineData.moduleType, mViewHolderCallback);
                convertView = viewHolder.getItemView(parent);
                convertView.setTag(R.id.home_list_item_tag_id, viewHolder);
            }
        }

        if (viewHolder instanceof ExposureViewHolder) {
            ((ExposureViewHolder) viewHolder).setInfo(mNavInfo, mSubNavInfo);
        }

        if (viewHolder instanceof BaseLivingViewHolder) {
            BaseLivingViewHolder baseView = (BaseLivingViewHolder) viewHolder;
            baseView.setFrom(mFrom);
            baseView.setPageId(mPageId);
            baseView.updateScrollState(RecyclerView.SCROLL_STATE_IDLE);
        }

        viewHolder.doBindViewHolder(lineData, position);
        return convertView;
    }

    private LiveNavInfoItem mSubNavInfo;
    private LiveNavInfoItem mNavInfo;
    private String mFrom;

    /**
     * Ignored only when both navs are null. Otherwise all three values are replaced, even if one
     * nav is null.
     */
    public void setNavInfo(LiveNavInfoItem navInfo, LiveNavInfoItem subNavInfo, String from) {
        if (navInfo == null && subNavInfo == null) {
            return;
        }
        mNavInfo = navInfo;
        mSubNavInfo = subNavInfo;
        mFrom = from;
    }

    @Override
    public void setFrom(String source) {
        this.mFrom = source;
    }

    public void setPageId(String pageId) {
        this.mPageId = pageId;
    }

    private void addid2item(LineData item) {
        MLog.info(TAG, "addid2item : item=" + item);
        // Each row is tagged with the parent nav biz when one is known; the branches below then
        // copy the row's module type and id into its nested items.
        if (mNavInfo != null && mNavInfo.biz != null) {
            item.nav = mNavInfo.biz;
        }
        if (item.moduleType == 1005 || item.moduleType == 2020) {
            if (item.data instanceof DoubleItemInfo) {
                if (((DoubleItemInfo) item.data).first != null) {
                    ((DoubleItemInfo) item.data).first.moduletypeId = item.moduleType;
                }
                ((DoubleItemInfo) item.data).second.moduletypeId = item.moduleType;
            }
        } else if (item.moduleType == 1006) {
            // Banner items get their index in the banner list, counted from 0.
            int k = 0;
            ArrayList<BannerItemInfo> infoList = (ArrayList<BannerItemInfo>) item.data;
            for (BannerItemInfo info : infoList) {
                info.fromtypeid = item.moduleType;
                info.typeid = item.id;

                info.postion = k++;
            }
        } else if (item.moduleType == 2004 || item.moduleType == 1118) {
            ArrayList<HomeItemInfo> itemInfos = (ArrayList<HomeItemInfo>) item.data;
            for (HomeItemInfo info : itemInfos) {
                info.moduletypeId = item.moduleType;
                info.moduleId = item.id;
            }
        } else if (item.moduleType == 1011) {
            ArrayList<HomeTagInfo> itemInfos = (ArrayList<HomeTagInfo>) item.data;
            for (HomeTagInfo info : itemInfos) {
                info.moduletypeId = item.moduleType;
                info.moduleId = item.id;
            }
        } else if (item.moduleType == 2019) {
            if (item.data instanceof MySubscribedListItemInfo) {
                ((MySubscribedListItemInfo) item.data).setModuletypeId(item.moduleType);
                ((MySubscribedListItemInfo) item.data).setModuleId(item.id);
            }
        }
    }
}
