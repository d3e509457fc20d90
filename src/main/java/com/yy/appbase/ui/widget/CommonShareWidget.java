/*
 * A vertical panel that shows an optional centred title above a grid of share entries, each drawn
 * as a TextView with its icon above its label. The ICallBack passed to the constructor supplies
 * the colours and column count while the views are being built, and later receives the title of
 * each clicked entry. updateItems stores the entry list and the title, then tells the grid's
 * anonymous adapter to rebuild. The adapter reads that list directly at each call. Each cell
 * carries its ShareItem as a tag, and the click listener reads that tag back.
 */
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.yy.appbase.R;
import com.yy.base.utils.ResourceUtils;

import java.util.List;

/**
 * 通用分享信息控件
 */
@Deprecated
public class CommonShareWidget extends LinearLayout {

    /**
     * Holds the caller's list reference rather than a copy, and the adapter reads it live on every
     * call.
     */
    private List<ShareItem> mDatas;

    private GridView mGridView;
    private TextView mTitle;

    /**
     * Read during construction for colours and column count, and again whenever a cell is created
     * or clicked.
     */
    private ICallBack mCallBack;

    public CommonShareWidget(Context context, ICallBack callBack) {
        super(context);
        // Must be assigned before init(), because init() calls the callback straight away;
        // reversing the two lines would fail on a null callback.
        mCallBack = callBack;
        init();
    }

    private void init() {
        // These dimensions come back in pixels and are later applied with COMPLEX_UNIT_PX, so they
        // are not scaled a second time.
        int paddingSize = ResourceUtils.getDimen(R.dimen.share_panel_left_padding); // 边距
        int titleSize = ResourceUtils.getDimen(R.dimen.share_panel_title_textsize); // 标题字体大小
        int titleMargin = ResourceUtils.getDimen(R.dimen.share_panel_title_bottom_margin); //标题margin
        int itemHorizontalSpacing = ResourceUtils.getDimen(R.dimen.share_panel_item_right_padding); //item横向间距
        int itemVerticalSpacing = ResourceUtils.getDimen(R.dimen.share_panel_item_bottom_padding);//item纵向间距


        mGridView = new GridView(getContext());
        mTitle = new TextView(getContext());
        mTitle.setGravity(Gravity.CENTER);

        setOrientation(LinearLayout.VERTICAL);
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

        // The title wraps its text, is centred horizontally and has a bottom margin that separates
        // it from the grid.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        llp.bottomMargin = titleMargin;
        mTitle.setLayoutParams(llp);

        // The grid gets its own params object, centred and without the title's margin.
        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        mGridView.setLayoutParams(llp);

        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        mTitle.setTextColor(ResourceUtils.getColor(mCallBack.getItemTextColor()));

        mGridView.setHorizontalSpacing(itemHorizontalSpacing);
        mGridView.setVerticalSpacing(itemVerticalSpacing);
        mGridView.setNumColumns(mCallBack.getNumColumns());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only cells built by getItemView are TextViews, and updateItem gives each of them
                // its ShareItem as a tag.
                if (view instanceof TextView) {
                    ShareItem item = (ShareItem) view.getTag();
                    // view.getTag can be null
                    if (item != null) {
                        // Only the title reaches the callback, so two entries with the same title
                        // cannot be told apart.
                        mCallBack.onItemClicked(item.title);
                    }
                }
            }

        });
        setBackgroundColor(ResourceUtils.getColor(mCallBack.getBgColor()));

        addView(mTitle);
        addView(mGridView);

        mGridView.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // With no data, getCount is 0, so the grid has no positions to request.
                if (mDatas == null || mDatas.size() == 0) {
                    return null;
                }
                // A recycled cell is reused as it is; the updateItem call below rebinds it on
                // every call, so it takes the icon, label and tag of its new position.
                if (convertView == null) {
                    convertView = getItemView(mDatas.get(position));
                }
                // The cast holds because getItemView only builds TextViews and there is a single
                // view type.
                updateItem(mDatas.get(position), (TextView) convertView);

                return convertView;
            }

            @Override
            public long getItemId(int position) {
                // Ids are simply positions, which fits hasStableIds returning false.
                return position;
            }

            @Override
            public Object getItem(int position) {
                // Positions at or past the end of the list yield null instead of an exception.
                if (mDatas != null && position < mDatas.size()) {
                    ShareItem data = mDatas.get(position);
                    return data;
                }
                return null;
            }

            @Override
            public int getCount() {
                int count = 0;
                if (mDatas != null) {
                    count = mDatas.size();
                }
                return count;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return true;
            }

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public boolean isEmpty() {
                return mDatas == null || mDatas.size() == 0;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public int getViewTypeCount() {
                // With a single view type, every convertView handed back by the grid is one of
                // this adapter's TextViews.
                return 1;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        });
        // A transparent selector hides the grid's default highlight when a cell is pressed.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Builds an unbound, styled cell; its icon, text and tag are filled in afterwards by
     * updateItem.
     */
    private TextView getItemView(ShareItem shareItem) {
        int itemTextSize = ResourceUtils.getDimen(R.dimen.share_panel_item_textsize); //标题文字大小
        TextView tv = new TextView(getContext());
        tv.setTextColor(ResourceUtils.getColor(mCallBack.getItemTextColor()));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        return tv;
    }

    /**
     * setCompoundDrawables draws the drawable with the bounds it already has, which is why the
     * bounds are set to an iconSize square first.
     */
    private void updateItem(ShareItem item, TextView view) {
        int iconMargin = ResourceUtils.getDimen(R.dimen.share_panel_item_icon_bottom_margin);//图片margin
        int iconSize = ResourceUtils.getDimen(R.dimen.share_panel_item_icon_height); // 图片大小
        Drawable drawable = ResourceUtils.getDrawable(item.iconRes);
        drawable.setBounds(0, 0, iconSize, iconSize);
        view.setCompoundDrawables(null, drawable, null, null);
        view.setCompoundDrawablePadding(iconMargin);
        view.setText(item.title);
        // The click listener reads this tag back to find the entry that was tapped.
        view.setTag(item);

    }

    /**
     * A null or empty title hides the title view entirely, so the grid moves up to the top
     * padding; any other title is shown.
     */
    public void updateItems(List<ShareItem> datas, String title) {
        mDatas = datas;
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        }

        ((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Both colour methods return colour resource ids, which the widget resolves through
     * ResourceUtils.getColor, not ready-made colour values.
     */
    public interface ICallBack {
        @ColorRes
        int getItemTextColor();

        @ColorRes
        int getBgColor();

        int getNumColumns();

        void onItemClicked(String title);
    }
}
