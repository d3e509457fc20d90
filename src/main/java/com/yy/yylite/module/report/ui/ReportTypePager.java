/*
 * Shows a list of complaint types and reports which one the user taps. Each constructor calls
 * createView, which inflates the layout into this frame, finds the ListView, and attaches a
 * ReportTypeAdapter and a click listener. setTypeList copies a SparseArray of type codes to labels
 * into the adapter. A tap passes that row's key and label to the callback given through
 * setTypeClick. Rows appear in SparseArray order, which is ascending key order, not the order the
 * caller inserted them.
 */
package com.yy.yylite.module.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.yylite.R;
import com.yy.yylite.module.report.UerReportUiCallback;

/**
 * <p>Description: 用户投诉类型界面
 */
public class ReportTypePager extends YYFrameLayout {

    /**
     * Receives row taps. It stays null until setTypeClick is called, and taps are dropped while it
     * is null.
     */
    private UerReportUiCallback mTypeClick;
    private ListView mListView;
    private ReportTypeAdapter mAdapter;

    public ReportTypePager(Context context) {
        super(context);
        createView(context);
    }

    public ReportTypePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public ReportTypePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    /**
     * 创建唯一的一个View
     */
    private void createView(Context context) {
        // Passing this as root attaches the inflated views as children of the frame, so the
        // findViewById call below can find the list.
        LayoutInflater.from(context).inflate(R.layout.layout_user_report_type, this);
        //初始化ListView
        mListView = (ListView) findViewById(R.id.report_type_list_view);
        //然后配置Adapter
        mAdapter = new ReportTypeAdapter();
        mListView.setAdapter(mAdapter);
        // The list position is used directly as a SparseArray index. For data {3:"Spam",
        // 1:"Abuse"}, position 0 gives type 1 with label "Abuse".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked on every tap, so the callback can be set or replaced at any time after
                // construction.
                if (mTypeClick != null) {
                    mTypeClick.onTypeClick(mAdapter.getType(position), mAdapter.getTypeValue(position));
                }
            }
        });
    }

    public void setTypeClick(UerReportUiCallback mTypeClick) {
        this.mTypeClick = mTypeClick;
    }

    /**
     * Replaces every row with the given entries. A null list leaves the current rows unchanged.
     */
    public void setTypeList(SparseArray<String> typeList) {
        if (mAdapter != null) {
            mAdapter.setDatas(typeList);
        }
    }

    protected class ReportTypeAdapter extends BaseAdapter {

        /**
         * Internal copy keyed by type code. setDatas refills this same instance, so later edits to
         * the caller's array do not show in the list.
         */
        final SparseArray<String> typeArray;//用于保存数据

        public ReportTypeAdapter() {
            this.typeArray = new SparseArray<>();
        }

        public void setDatas(SparseArray<String> typeList) {
            if (typeList == null) {
                return;
            }
            // Clearing first removes keys that are absent from the new list. SparseArray keys are
            // unique, so duplicates cannot build up.
            this.typeArray.clear();
            for (int i = 0; i < typeList.size(); i++) {
                this.typeArray.put(typeList.keyAt(i), typeList.valueAt(i));
            }
            // Makes the ListView query getCount and getView again.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.typeArray.size();
        }

        @Override
        public String getItem(int position) {
            return this.typeArray.valueAt(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself, not the type key.
            return position;
        }

        public int getType(int position) {
            return this.typeArray.keyAt(position);
        }

        public String getTypeValue(int position) {
            return this.typeArray.valueAt(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a new row is inflated and has its child views looked up. A recycled row reuses
            // the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_user_report_type_item, parent, false);
                holder.tvType = (TextView) convertView.findViewById(R.id.tv_im_report_type);
                holder.ivArr = (ImageView) convertView.findViewById(R.id.iv_im_report_type_arr);
                holder.vline = convertView.findViewById(R.id.iv_im_report_type_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvType.setText(getItem(position));
            // Hides the divider on the last row: with 3 items, position 2 gives 3 >= 3, so GONE.
            // Both states are set because a recycled row may carry either one.
            if (position + 1 >= getCount()) {
                holder.vline.setVisibility(View.GONE);
            } else {
                holder.vline.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView skips repeated lookups.
     */
    static class ViewHolder {
        TextView tvType;
        ImageView ivArr;
        View vline;
    }
}
